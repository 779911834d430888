/*
 * Types two digit sequences through GameCanvas key events and checks CheatCode's flags. It then
 * checks the effects through GameState: a score of 500 is driven back to 0, and a hit taken at two
 * lives ends with the fly-in running and four lives.
 */
package calbero;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Number keys typed during play feed the cheat sequences. */
public class CheatCodeTest {

	private static void type(GameCanvas g, int[] digits) {
		for (int i = 0; i < digits.length; i++) {
			g.keyPressed(Canvas.KEY_NUM0 + digits[i]);
			g.keyReleased(Canvas.KEY_NUM0 + digits[i]);
		}
	}

	@Test
	public void livesSequenceRefillsLivesAndHidesTheScore() {
		final GameCanvas g = Emu.toPlay(1);
		// This first sequence must leave unlocked false before the matching one is typed.
		type(g, new int[] {1, 2, 6, 5, 3});
		assertFalse(CheatCode.unlocked);
		type(g, new int[] {1, 1, 6, 6, 2, 5, 2, 5, 8});
		assertTrue(CheatCode.matched[0]);
		assertFalse(CheatCode.matched[1]);
		assertTrue(CheatCode.unlocked);

		GameState.score = 500;
		assertTrue(Emu.await(() -> GameState.score == 0, 15000));
		GameState.lives = 2;
		EffectPool.spawn(0, GameState.player.x, GameState.player.y, 0, 0);
		assertTrue(Emu.await(() -> GameState.introActive, 15000));
		assertEquals(4, GameState.lives);
	}
}
