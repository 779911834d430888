package calbero;

import static org.junit.Assert.*;

import org.junit.Test;

/** The title menu's entries, its rules and about pages, and quit. */
public class TitleMenuTest {

	private static void step(final GameScreen2 menu, int key, final int expected) {
		menu.keyPressed(key);
		assertTrue("menu index " + expected, Emu.await(() -> menu.menuIndex == expected && !menu.downHeld && !menu.upHeld, 15000));
	}

	private static int menuThreads() {
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement e : stack)
				if (e.getClassName().equals("calbero.GameScreen2") && e.getMethodName().equals("run"))
					n++;
		return n;
	}

	@Test
	public void menuMovesAndWrapsPagesTurnAndQuitEndsTheMidlet() {
		final GameScreen2 menu = Emu.toMenu();
		// An interruption hides the menu and shows it again: one animation thread goes on.
		menu.hideNotify();
		menu.showNotify();
		assertTrue("one menu thread", Emu.await(() -> menuThreads() == 1, 15000));
		step(menu, -1, 3);
		step(menu, -2, 0);
		step(menu, 56, 1);

		// Rules: five pages, down and select turn on, up turns back, both wrap; right soft key goes back.
		menu.keyPressed(-5);
		assertTrue(menu.showingRules);
		assertEquals(1, menu.pageNumber);
		menu.keyPressed(50);
		assertEquals(5, menu.pageNumber);
		assertEquals(-653, menu.textOffset);
		menu.keyPressed(-5);
		assertEquals(1, menu.pageNumber);
		assertEquals(19, menu.textOffset);
		menu.keyPressed(56);
		assertEquals(2, menu.pageNumber);
		assertEquals(19 - 168, menu.textOffset);
		menu.keyPressed(-7);
		assertFalse(menu.showingRules);
		assertEquals(1, menu.pageNumber);
		assertEquals(1, menu.menuIndex);

		step(menu, -2, 2);
		menu.keyPressed(53);
		assertTrue(menu.showingAbout);
		menu.keyPressed(-2);
		assertEquals(2, menu.menuIndex);
		menu.keyPressed(-7);
		assertFalse(menu.showingAbout);

		step(menu, -2, 3);
		menu.keyPressed(-5);
		assertNull(SkyMIDlet.instance);
		assertFalse(Emu.current() instanceof GameScreen2);
	}
}
