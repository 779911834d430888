package calbero;

import static org.junit.Assert.*;

import org.junit.Test;

/** The loading canvas loads every image slot, builds the screens and shows the title menu. */
public class StartTest {

	@Test
	public void startLoadsEverySlotAndShowsTitleMenu() {
		GameScreen2 menu = Emu.toMenu();
		assertSame(menu, SkyMIDlet.titleScreen);
		assertNotNull(SkyMIDlet.gameScreen);
		for (int slot = 0; slot < SkyMIDlet.imageCount; slot++)
			assertNotNull("slot " + slot, SkyMIDlet.ImageLoader.get(slot));
		assertEquals(0, menu.menuIndex);
		assertFalse(Scheduler.running);
	}
}
