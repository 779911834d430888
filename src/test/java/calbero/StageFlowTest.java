/*
 * Plays stage 1 through the emulator to check the prompts between stages and the music across
 * games. The sound prompt comes first; answering -6 turns sound on and starts the canvas's player,
 * which is read by reflection. Mode 2 brings the save prompt, and mode 3 the level-clear prompt,
 * whose answer ends the game at the title screen. A new game asks about sound again.
 */
package calbero;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

/** The sound and upload prompts between stages, and the unpaid unlock ending the game. */
public class StageFlowTest {

	/**
	 * Reads the canvas's private player field from the given instance.
	 */
	private static Player music(GameCanvas g) throws Exception {
		Field f = GameCanvas.class.getDeclaredField("player");
		f.setAccessible(true);
		return (Player) f.get(g);
	}

	@Test
	public void soundUploadAndUnpaidUnlockEndTheGame() throws Exception {
		Emu.toMenu();
		GameCanvas g = Emu.toGame(1);
		assertTrue(Emu.await(() -> GameCanvas.mode == GameCanvas.MODE_SOUND_PROMPT, 15000));
		g.keyPressed(-6);
		assertEquals(GameCanvas.MODE_MAIN, GameCanvas.mode);
		assertTrue(GameCanvas.soundEnabled);
		final Player first = music(g);
		assertEquals(Player.STARTED, first.getState());

		Emu.flyOff(g);
		// The first flyOff must reach mode 2 with the save prompt; answering -6 returns to main
		// mode and leaves the game running.
		assertTrue(Emu.await(() -> Scheduler.mode == 2 && GameCanvas.mode == GameCanvas.MODE_SAVE_PROMPT, 15000));
		g.keyPressed(-6);
		assertEquals(GameCanvas.MODE_MAIN, GameCanvas.mode);
		assertFalse(g.finished);

		Emu.flyOff(g);
		// The second flyOff reaches mode 3 and the level-clear prompt. After -6 the game returns
		// to main mode, then the title screen shows and finished is set.
		assertTrue(Emu.await(() -> Scheduler.mode == 3 && GameCanvas.mode == GameCanvas.MODE_LEVEL_CLEAR, 15000));
		g.keyPressed(-6);
		assertEquals(GameCanvas.MODE_MAIN, GameCanvas.mode);
		assertTrue(Emu.await(() -> Emu.current() instanceof GameScreen2, 15000));
		assertTrue(g.finished);

		// The next game starts afresh with the sound prompt; off stops the first game's music.
		final GameCanvas next = Emu.toGame(1);
		assertTrue(Emu.await(() -> GameCanvas.mode == GameCanvas.MODE_SOUND_PROMPT && Scheduler.mode == 1, 15000));
		// Answering -7 turns sound off, and the first game's player, kept from before, must no
		// longer be in the STARTED state.
		next.keyPressed(-7);
		assertFalse(GameCanvas.soundEnabled);
		assertNotEquals(Player.STARTED, first.getState());
		assertEquals(GameCanvas.MODE_MAIN, GameCanvas.mode);
		Emu.leave(next);
	}
}
