package calbero;

import static org.junit.Assert.*;

import org.junit.Test;

/** The left soft key pauses, the right resumes, the left twice leaves to the title menu. */
public class PauseTest {

	@Test
	public void pauseResumeAndLeave() {
		final GameCanvas g = Emu.toPlay(1);
		g.keyPressed(-6);
		assertTrue(g.exitPending);
		assertTrue(g.paused);
		GameState.moveLeft = true;
		int x = GameState.player.x;
		Emu.sleep(300);
		assertEquals(x, GameState.player.x);

		g.keyPressed(-7);
		assertFalse(g.exitPending);
		assertFalse(g.paused);
		assertTrue(Emu.await(() -> GameState.player.x < 80, 15000));
		GameState.moveLeft = false;

		g.keyPressed(-6);
		assertTrue(g.exitPending);
		g.keyPressed(-6);
		assertTrue(Emu.await(() -> Emu.current() instanceof GameScreen2, 15000));
		assertTrue(g.finished);
		assertEquals(0, Scheduler.mode);
	}
}
