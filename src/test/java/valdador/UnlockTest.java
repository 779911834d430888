package valdador;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import org.microemu.cldc.x.Connection;

public class UnlockTest {

	private static void endStage(GameCanvas2 g, final int mode, final int prompt, int answer) throws Exception {
		g.timerActive = true;
		Play.until("stage after " + mode, () -> WaveScheduler.mode == mode + 1 && GameCanvas2.state == prompt
				|| mode == 4 && GameCanvas2.inMenu);
		if (prompt != 0) {
			g.keyPressed(answer);
		}
	}

	@Test
	public void boughtUnlockIsKeptAndRoundTwoFollowsStageFour() throws Exception {
		Play.boot();
		final GameCanvas2 g = Play.game(1, 21);
		Sky_moto_MIDlet.scoreLocked = true;
		Field address = GameCanvas2.class.getDeclaredField("smsAddress");
		address.setAccessible(true);
		address.set(g, "x://0000");

		endStage(g, 1, 3, 21);
		endStage(g, 2, 1, 22);
		assertEquals("SMS_ORDER_CODE_2", Connection.lastText);
		assertEquals(0, GameCanvas2.state);
		assertEquals(1, g.purchaseStatus);
		assertEquals(1, RecordSaver.readFirstByte());
		endStage(g, 3, 3, 21);
		endStage(g, 4, 0, 0);

		g.keyPressed(53);
		Play.until("round 2", () -> WaveScheduler.mode == 1 && WaveScheduler.ready && !g.introActive);
		assertEquals("2-1", WaveScheduler.stageNames[1]);

		g.keyPressed(21);
		g.keyPressed(21);
		GameCanvas2 next = Play.game(1, 21);
		assertEquals(1, next.purchaseStatus);
	}
}
