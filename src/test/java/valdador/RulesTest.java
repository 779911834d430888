package valdador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {

	private static GameCanvas2 g;

	/** A game on the pause screen: run() leaves the world alone while the rules are driven. */
	@BeforeClass
	public static void pausedGame() throws Exception {
		Play.boot();
		g = Play.game(1, 21);
		Play.key(21);
		Thread.sleep(100);
	}

	@Test
	public void scriptJumpRewindsToItsTargetRow() {
		Enemy e = new Enemy();
		e.attackType = 21;
		e.scriptStep = 19;
		e.frameCount = 449;
		e.runScript(e);
		assertEquals(19, e.scriptStep);
		e.frameCount = 450;
		e.runScript(e);
		assertEquals(1, e.scriptStep);
		assertEquals(50, e.frameCount);
		e.velocityY = 5;
		e.runScript(e);
		assertEquals(2, e.scriptStep);
		assertEquals(0, e.velocityY);
	}

	@Test
	public void scheduleFiresOnlyRowsInsideItsWindow() {
		Enemy[] units = Sky_moto_MIDlet.optionsScreen.units;
		WaveScheduler.startMode(1);
		WaveScheduler.step = 80;
		WaveScheduler.runSchedule1();
		assertEquals(0, WaveScheduler.tableOffset);
		assertFalse(units[4].active);
		WaveScheduler.step = 50;
		WaveScheduler.runSchedule1();
		assertEquals(3, WaveScheduler.tableOffset);
		assertEquals(51, WaveScheduler.step);
		assertTrue(units[0].active && units[1].active && units[2].active);
		WaveScheduler.step = 55;
		WaveScheduler.runSchedule1();
		assertTrue(units[3].active);
		assertEquals(3, units[3].kind);
		assertEquals(4, WaveScheduler.tableOffset);
	}

	@Test
	public void specialStrengthFollowsTheEnergyThresholds() {
		Player2 p = Sky_moto_MIDlet.gameState;
		int[] energy = { 15, 16, 39, 40, 75, 76 };
		int[] missiles = { 0, 6, 6, 12, 12, 20 };
		int[] beams = { 0, 1, 1, 2, 2, 4 };
		for (int i = 0; i < energy.length; i++) {
			p.energy = energy[i];
			g.menuScreen.reset();
			g.menuScreen.startBurst();
			assertEquals(missiles[i], g.menuScreen.firing ? g.menuScreen.burstCount : 0);
			assertEquals(0, p.energy);

			p.energy = energy[i];
			EffectPool.reset();
			EffectPool.spawn();
			int active = 0;
			for (int k = 0; k < EffectPool.slotCount; k++) {
				active += EffectPool.sprites[k].active ? 1 : 0;
			}
			assertEquals("energy " + energy[i], beams[i], active);
			assertEquals(0, p.energy);
		}
	}

	@Test
	public void recordSaverKeepsOneByteInOneRecord() throws Exception {
		assertEquals(0, RecordSaver.readFirstByte());
		RecordSaver.writeByte((byte) 1);
		assertEquals(1, RecordSaver.readFirstByte());
		RecordSaver.writeByte((byte) 0);
		assertEquals(0, RecordSaver.readFirstByte());
		RecordStore store = RecordStore.openRecordStore("moncter", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
	}
}
