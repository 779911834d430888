/*
 * Plays stage 1 twice through the emulator helper to test the dialog after stage 1-4. The first
 * answer leads back to the title screen with the dialog and ready flags cleared. The second answer
 * closes the dialog at once, and once the intro ends, round 2 starts at mode 1 with the label 2-1.
 */
package calbero;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** After stage 1-4 the round menu ends the game or continues to round 2. */
public class RoundMenuTest {

	@Test
	public void roundMenuEndsOrContinuesToRoundTwo() {
		GameCanvas g = Emu.toPlay(1);
		// Setting mode 4 before flyOff puts the cleared stage at 1-4, so the round dialog opens
		// when it ends.
		Scheduler.mode = 4;
		Emu.flyOff(g);
		assertTrue(GameCanvas.dialogOpen);
		assertTrue(Scheduler.ready);
		// Key 6 and then -6 take the branch that ends the game; the title screen must appear
		// within 15 s.
		g.keyPressed(Canvas.KEY_NUM6);
		g.keyPressed(-6);
		assertTrue(Emu.await(() -> Emu.current() instanceof GameScreen2, 15000));
		assertFalse(GameCanvas.dialogOpen);
		assertFalse(Scheduler.ready);

		final GameCanvas next = Emu.toPlay(1);
		Scheduler.mode = 4;
		Emu.flyOff(next);
		assertTrue(GameCanvas.dialogOpen);
		// Keys 4 and then 5 take the branch that continues.
		next.keyPressed(Canvas.KEY_NUM4);
		next.keyPressed(Canvas.KEY_NUM5);
		assertFalse(GameCanvas.dialogOpen);
		assertTrue(Emu.await(() -> !next.introPending, 15000));
		assertEquals("2-1", Scheduler.labels[1]);
		assertEquals(GameCanvas.MODE_MAIN, GameCanvas.mode);
		assertEquals(1, Scheduler.mode);
	}
}
