/*
 * Plays through two hits placed on the player. The first, at two lives, drops to one and runs the
 * fly-in, which starts the player below y 200 and ends above it. The second, at one life, opens
 * the continue screen, where the left soft key declines and the game returns to the title menu.
 */
package calbero;

import static org.junit.Assert.*;

import org.junit.Test;

/** A hit costs a life with a fly-in; the last life's continue, unpaid, ends at the title menu. */
public class LivesTest {

	/**
	 * A bullet spawned on the player's position counts as a hit.
	 */
	private static void shoot() {
		EffectPool.spawn(0, GameState.player.x, GameState.player.y, 0, 0);
	}

	@Test
	public void hitRespawnsThenUnpaidContinueEndsAtTheMenu() {
		final GameCanvas g = Emu.toPlay(1);
		GameState.lives = 2;
		shoot();
		assertTrue(Emu.await(() -> GameState.lives == 1, 15000));
		assertTrue(GameState.introActive);
		assertTrue(GameState.player.y > 200);
		assertTrue(Emu.await(() -> !GameState.introActive, 15000));
		assertTrue(GameState.player.y < 200);
		assertEquals(GameCanvas.MODE_MAIN, GameCanvas.mode);

		shoot();
		assertTrue(Emu.await(() -> GameCanvas.mode == GameCanvas.MODE_CONTINUE, 15000));
		g.keyPressed(-6);
		assertEquals(GameCanvas.MODE_MAIN, GameCanvas.mode);
		assertTrue(GameState.paused);
		assertFalse(GameState.player.visible);
		assertTrue(Emu.await(() -> Emu.current() instanceof GameScreen2, 15000));
		assertTrue(g.finished);
		assertFalse(GameState.paused);
	}
}
