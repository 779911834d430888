/*
 * Checks that a hit costs one life and brings the plane back at y 250, flying in above y 180 and
 * then shielded for a time. Losing the last life brings the continue prompt (state 2), where key
 * 22 freezes the player and ends at the title menu.
 */
package valdador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContinueTest {

	@Test
	public void hitCostsALifeAndUnpaidContinueEndsAtTheMenu() throws Exception {
		Play.boot();
		Play.game(1, 21);
		Sky_moto_MIDlet.invincible = true;
		final Player2 p = Sky_moto_MIDlet.gameState;
		p.loseLife(1);
		assertEquals(3, p.lives);
		assertTrue(p.entering);
		assertEquals(250, p.sprite.posY);
		Play.until("fly-in", () -> !p.entering && p.sprite.posY < 180);
		Play.until("respawn shield over", () -> !p.invulnerable);

		p.lives = 1;
		p.loseLife(1);
		Play.until("continue prompt", () -> GameCanvas2.state == 2);
		Play.key(22);
		assertTrue(p.frozen);
		assertEquals(0, GameCanvas2.state);
		Play.menu();
	}
}
