/*
 * Plays with the player invincible to test key 55's bomb. A bomb takes one icon, leaves lives
 * alone and sets the stage view's tick flag. While it runs, a far enemy loses health in multiples
 * of 5 and every pool bullet goes, and the flag clears when the effect ends. With no icons left,
 * the key starts nothing.
 */
package valdador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BombTest {

	@Test
	public void bombSpendsABombHurtsEveryEnemyAndStopsBullets() throws Exception {
		Play.boot();
		final GameCanvas2 g = Play.game(1, 21);
		Sky_moto_MIDlet.invincible = true;
		final Player2 p = Sky_moto_MIDlet.gameState;
		final Enemy far = Sky_moto_MIDlet.enemies.units[0];
		Play.until("first wave", () -> WaveScheduler.step > 52 && far.active);
		// 1000 health keeps the enemy alive through the bomb so that its damage can be measured.
		far.health = 1000;
		Play.key(55);
		assertEquals(2, p.iconCount);
		assertEquals(4, p.lives);
		assertTrue(g.stageView.tick);
		Play.until("bomb damage", () -> far.health < 1000);
		assertEquals(0, (1000 - far.health) % 5);
		Play.until("bullets cleared", () -> {
			for (int i = 0; i < SpritePool.poolSize; i++) {
				if (SpritePool.pool[i].active) {
					return false;
				}
			}
			return true;
		});
		Play.until("bomb over", () -> !g.bombEffect.active);
		assertFalse(g.stageView.tick);

		// With the count at zero, the press must start no effect and cost no life.
		p.iconCount = 0;
		Play.key(55);
		assertFalse(g.bombEffect.active);
		assertFalse(g.stageView.tick);
		assertEquals(4, p.lives);
	}
}
