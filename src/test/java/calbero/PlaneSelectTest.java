/*
 * Goes from the title menu through the plane select screen with raw key codes rather than
 * Emu.toGame. It then checks that the shared SkyMIDlet.gameScreen is shown with plane 2 and its
 * image, that GameScreen.running is cleared, and that the sound prompt appears in stage mode 1.
 */
package calbero;

import static org.junit.Assert.*;

import org.junit.Test;

/** The plane select picks the blue plane with right and starts the game with it. */
public class PlaneSelectTest {

	@Test
	public void rightThenConfirmStartsTheGameWithTheBluePlane() {
		Emu.toMenu().keyPressed(-5);
		assertTrue(Emu.await(() -> Emu.current() instanceof GameScreen && SkyMIDlet.inputEnabled, 15000));
		GameScreen select = (GameScreen) Emu.current();
		select.keyPressed(-4);
		assertTrue(Emu.await(() -> SkyMIDlet.playerSide == 2, 15000));
		select.keyPressed(-5);
		assertTrue(Emu.await(() -> Emu.current() instanceof GameCanvas, 15000));
		assertSame(SkyMIDlet.gameScreen, Emu.current());
		assertEquals(2, GameState.plane);
		assertSame(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer2), GameState.player.image);
		assertFalse(GameScreen.running);
		assertTrue(Emu.await(() -> GameCanvas.mode == GameCanvas.MODE_SOUND_PROMPT && Scheduler.mode == 1, 15000));
	}
}
