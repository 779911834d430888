package valdador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class TitleMenuTest {

	/**
	 * Sends one key and waits until the wanted entry is reached and neither slide flag is pending.
	 */
	private static void move(HelpCanvas menu, int key, int section) throws Exception {
		Play.key(key);
		Play.until("entry " + section, () -> menu.section == section && !menu.downPending && !menu.upPending);
	}

	@Test
	public void entriesWrapPagesTurnAndQuitEndsTheMidlet() throws Exception {
		Play.boot();
		HelpCanvas menu = Play.menu();
		move(menu, 50, 3);
		move(menu, 56, 0);

		move(menu, 56, 1);
		Play.key(53);
		assertTrue(menu.showingIntro);
		for (int page = 2; page <= 8; page++) {
			Play.key(56);
			assertEquals(page, menu.pageNo);
		}
		Play.key(53);
		assertEquals(1, menu.pageNo);
		assertEquals(0, menu.pageOffset);
		Play.key(50);
		assertEquals(8, menu.pageNo);
		assertEquals(-1120, menu.pageOffset);
		Play.key(21);
		assertFalse(menu.showingIntro);
		assertEquals(1, menu.pageNo);

		move(menu, 56, 2);
		Play.key(20);
		assertTrue(menu.showingCopyright);
		Play.key(22);
		assertEquals(2, menu.pageNo);
		Play.key(22);
		assertEquals(1, menu.pageNo);
		Play.key(21);
		assertFalse(menu.showingCopyright);

		move(menu, 56, 3);
		// Only the press is sent, without the handled wait that Play.key does; the test then polls
		// until the instance is null and the menu is gone.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(53);
		Play.until("MIDlet ended", () -> Sky_moto_MIDlet.instance == null);
		Play.until("menu gone", () -> !(Play.current() instanceof HelpCanvas));
	}
}
