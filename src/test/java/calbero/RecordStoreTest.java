/*
 * Sets Connection.paid so the purchase on the level-clear prompt succeeds, then forces a stage
 * clear with mode 2 and a fly-off. Accepting must write 1 to SaveStore and to startStage. A second
 * game reads that byte and reaches mode 3 without the prompt.
 */
package calbero;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

/** A bought unlock is kept in record store "moncter" and read by the next game. */
public class RecordStoreTest {

	@Test
	public void boughtUnlockIsStoredAndSkipsThePromptNextGame() {
		Connection.paid = true;
		GameCanvas g = Emu.toPlay(1);
		assertEquals(0, g.startStage);
		assertEquals(0, SaveStore.readByte());
		Scheduler.mode = 2;
		Emu.flyOff(g);
		assertTrue(Emu.await(() -> GameCanvas.mode == GameCanvas.MODE_LEVEL_CLEAR, 15000));
		g.keyPressed(-6);
		assertEquals(GameCanvas.MODE_MAIN, GameCanvas.mode);
		assertEquals(1, g.startStage);
		assertEquals(1, SaveStore.readByte());
		assertFalse(g.finished);

		Emu.leave(g);
		final GameCanvas next = Emu.toPlay(1);
		assertEquals(1, next.startStage);
		Scheduler.mode = 2;
		Emu.flyOff(next);
		assertTrue(Emu.await(() -> Scheduler.mode == 3 && !next.introPending, 15000));
		assertEquals(GameCanvas.MODE_MAIN, GameCanvas.mode);

		// Writing 0 back keeps the stored byte from carrying into later tests in the same JVM.
		SaveStore.writeByte((byte) 0);
		assertEquals(0, SaveStore.readByte());
	}
}
