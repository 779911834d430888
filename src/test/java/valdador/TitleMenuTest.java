package valdador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TitleMenuTest {

	private static void move(HelpCanvas menu, int key, int section) throws Exception {
		menu.keyPressed(key);
		Play.until("entry " + section, () -> menu.section == section && !menu.downPending && !menu.upPending);
	}

	@Test
	public void entriesWrapPagesTurnAndQuitEndsTheMidlet() throws Exception {
		Play.boot();
		HelpCanvas menu = Play.menu();
		move(menu, 50, 3);
		move(menu, 56, 0);

		move(menu, 56, 1);
		menu.keyPressed(53);
		assertTrue(menu.showingIntro);
		for (int page = 2; page <= 8; page++) {
			menu.keyPressed(56);
			assertEquals(page, menu.pageNo);
		}
		menu.keyPressed(53);
		assertEquals(1, menu.pageNo);
		assertEquals(0, menu.pageOffset);
		menu.keyPressed(50);
		assertEquals(8, menu.pageNo);
		assertEquals(-1120, menu.pageOffset);
		menu.keyPressed(21);
		assertFalse(menu.showingIntro);
		assertEquals(1, menu.pageNo);

		move(menu, 56, 2);
		menu.keyPressed(20);
		assertTrue(menu.showingCopyright);
		menu.keyPressed(22);
		assertEquals(2, menu.pageNo);
		menu.keyPressed(22);
		assertEquals(1, menu.pageNo);
		menu.keyPressed(21);
		assertFalse(menu.showingCopyright);

		move(menu, 56, 3);
		menu.keyPressed(53);
		assertNull(Sky_moto_MIDlet.instance);
		Play.until("menu gone", () -> !(Play.current() instanceof HelpCanvas));
	}
}
