/*
 * Plays the start of stage 1-1 with the player invincible. Holding -2 moves the plane left past x
 * 20. The first wave after step 50 must be kind 5, and the test then waits for that enemy to move,
 * an enemy bullet, a score and an item drop.
 */
package valdador;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayTest {

	@Test
	public void firstWaveComesMovesFiresAndIsShotDown() throws Exception {
		Play.boot();
		final GameCanvas2 g = Play.game(1, 21);
		Sky_moto_MIDlet.invincible = true;
		final Enemy first = Sky_moto_MIDlet.enemies.units[0];
		// Press and release are sent separately so that the key stays held until the plane has
		// moved.
		Play.send(-2, true);
		Play.until("ship moves left", () -> Sky_moto_MIDlet.gameState.sprite.posX < 20);
		Play.send(-2, false);
		Play.until("first wave at tick 50", () -> WaveScheduler.step > 50);
		assertEquals(5, first.kind);
		Play.until("enemy moves", () -> first.posY > -10);
		Play.until("enemy bullet", () -> {
			for (int i = 0; i < SpritePool.poolSize; i++) {
				if (SpritePool.pool[i].active) {
					return true;
				}
			}
			return false;
		});
		Play.until("score", () -> Sky_moto_MIDlet.gameState.score > 0);
		Play.until("drop", () -> {
			for (int i = 0; i < g.itemPool.pool.length; i++) {
				if (g.itemPool.pool[i].active) {
					return true;
				}
			}
			return false;
		});
	}
}
