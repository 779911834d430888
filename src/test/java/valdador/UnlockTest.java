/*
 * Plays one game through its four stages with invincibility on and the purchase stubbed as paid.
 * It checks that buying stores the unlock, that a second round follows stage four, and that a new
 * game keeps the unlock. endStage starts the timer, waits for the next stage's prompt (or the menu
 * after stage four), then answers it.
 */
package valdador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.microemu.cldc.sms.Connection;

public class UnlockTest {

	private static void endStage(GameCanvas2 g, final int mode, final int prompt, int answer) throws Exception {
		g.timerActive = true;
		Play.until("stage after " + mode, () -> WaveScheduler.mode == mode + 1 && GameCanvas2.state == prompt
				|| mode == 4 && GameCanvas2.inMenu);
		// A prompt of 0 means no dialog is expected, as after stage four.
		if (prompt != 0) {
			Play.key(answer);
		}
	}

	@Test
	public void boughtUnlockIsKeptAndRoundTwoFollowsStageFour() throws Exception {
		Play.boot();
		final GameCanvas2 g = Play.game(1, 21);
		Sky_moto_MIDlet.invincible = true;
		Connection.paid = true;

		endStage(g, 1, 3, 21);
		endStage(g, 2, 1, 22);
		assertTrue(Connection.sent.toString().endsWith("SMS_ORDER_CODE_2\n"));
		assertEquals(0, GameCanvas2.state);
		assertEquals(1, g.purchaseStatus);
		assertEquals(1, RecordSaver.readFirstByte());
		endStage(g, 3, 3, 21);
		endStage(g, 4, 0, 0);

		Play.key(53);
		Play.until("round 2", () -> WaveScheduler.mode == 1 && WaveScheduler.ready && !g.introActive);
		assertEquals("2-1", WaveScheduler.stageNames[1]);

		Play.key(21);
		Play.key(21);
		// A fresh game must read purchaseStatus back as 1 from the stored record.
		GameCanvas2 next = Play.game(1, 21);
		assertEquals(1, next.purchaseStatus);
	}
}
