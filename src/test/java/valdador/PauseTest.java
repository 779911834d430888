/*
 * Checks pause by watching the wave step: key 21 hides the game and the step stops, key 22 shows
 * it and the step moves again, and two presses of 21 lead to the title menu.
 */
package valdador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {

	@Test
	public void leftSoftPausesRightResumesLeftAgainQuits() throws Exception {
		Play.boot();
		final GameCanvas2 g = Play.game(1, 21);
		Play.key(21);
		assertTrue(g.hidden);
		// The first sleep lets a step in progress finish before the count is read; then 300 ms
		// must pass with no change.
		Thread.sleep(100);
		int step = WaveScheduler.step;
		Thread.sleep(300);
		assertEquals(step, WaveScheduler.step);

		Play.key(22);
		assertFalse(g.hidden);
		final int paused = step;
		Play.until("play resumes", () -> WaveScheduler.step > paused);

		Play.key(21);
		Play.key(21);
		Play.menu();
	}
}
