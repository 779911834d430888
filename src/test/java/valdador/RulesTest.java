/*
 * Drives the play rules directly on a game paused with key 21, so the run loop leaves state alone
 * while the tests set fields and call methods. It covers script jumps, box overlap, spawning into
 * a wreck's slot, rain rows, laser drawing, the wave table's window, the special's energy levels
 * and the one-byte record store.
 */
package valdador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {

	/**
	 * The paused game that every test shares; its layers and pools are driven by hand.
	 */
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
		// Script 21 at row 19 holds until frame 450. At 450 it jumps to row 1 and rewinds the
		// frame to 50, and the next run moves to row 2 and zeroes vertical speed.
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
	public void boxesOverlapWhenTheyCross() {
		// Both boxes sit at the origin: wide spans x ±20 and y ±2, tall the reverse. They cross in
		// the middle though neither holds a corner of the other.
		Sprite wide = new Sprite();
		Sprite tall = new Sprite();
		wide.boundLeft = tall.boundTop = -20;
		wide.boundRight = tall.boundBottom = 20;
		wide.boundTop = tall.boundLeft = -2;
		wide.boundBottom = tall.boundRight = 2;
		assertTrue(wide.overlaps(tall));
		assertTrue(tall.overlaps(tall));
	}

	@Test
	public void aNewEnemyInAWrecksSlotMovesOncePerUpdate() {
		// Slot 7 becomes a kind-3 wreck by losing all its health, then kind 1 is spawned over it;
		// one update must move it exactly once.
		Enemy e = Sky_moto_MIDlet.enemies.units[7];
		e.spawn(e, 3, 80, 100, 4);
		e.takeDamage(e.health);
		e.velocityY = 3;
		e.spawn(e, 1, 80, 100, 4);
		e.update();
		assertEquals(100 + e.velocityY, e.posY);
	}

	@Test
	public void rainRowsKeepTheXTheyAreDrawnAt() {
		// With rain on and clouds off, row 0 is reset to 263 and -100 before each update. Any row
		// that comes out with a nonzero kind must have a positive column 2.
		Scenery.cloudMode = false;
		Scenery.rainMode = true;
		int[] row = g.backgroundLayer.items[0];
		for (int n = 0; n < 40; n++) {
			row[0] = 263;
			row[2] = -100;
			g.backgroundLayer.update();
			assertTrue("kind " + row[1], row[1] == 0 || row[2] > 0);
		}
	}

	@Test
	public void aLaserLeavesTheClipOpenForTheBulletsAfterIt() {
		// On a black frame, the laser in pool slot 0 is drawn first with state 2, and the shot in
		// slot 1 at (100, 150) after it. That pixel must be white from the shot's new 4x4 image,
		// so the laser's drawing must not clip away the later sprite.
		Image frame = Image.createImage(176, 208);
		Graphics gr = frame.getGraphics();
		gr.setColor(0);
		gr.fillRect(0, 0, 176, 208);
		g.stageView.clear();
		Projectile laser = SpritePool.pool[0];
		Projectile shot = SpritePool.pool[1];
		laser.active = shot.active = true;
		laser.state = 2;
		shot.state = 1;
		laser.posX = 20;
		laser.posY = 40;
		laser.maxSpeed = -2;
		laser.lifetime = 2;
		laser.health = -2;
		shot.posX = 100;
		shot.posY = 150;
		laser.image = shot.image = Image.createImage(4, 4);
		g.stageView.draw(gr);
		int[] pixel = new int[1];
		frame.getRGB(pixel, 0, 1, 100, 150, 1, 1);
		assertEquals(0xFFFFFF, pixel[0] & 0xFFFFFF);
	}

	@Test
	public void theTick110RowsSpawnInModes2To4() {
		// For each of modes 2 to 4, 111 updates from startMode are enough for the tick-110 rows to
		// wake units 9 and 10.
		Enemy[] units = Sky_moto_MIDlet.enemies.units;
		for (int mode = 2; mode <= 4; mode++) {
			WaveScheduler.startMode(mode);
			for (int t = 0; t <= 110; t++) {
				WaveScheduler.update();
			}
			assertTrue("mode " + mode, units[9].active && units[10].active);
		}
	}

	@Test
	public void scheduleFiresOnlyRowsInsideItsWindow() {
		// At step 80 nothing fires and the offset stays 0. At step 50 the first three rows fire,
		// the offset reaches 3 and the step advances to 51. At step 55 the fourth row wakes unit 3
		// as kind 3.
		Enemy[] units = Sky_moto_MIDlet.enemies.units;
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
		// Missiles go 0, 6, 12, 20 and beams 0, 1, 2, 4 across the borders 15/16, 39/40 and 75/76.
		// Each start resets its pool and spends all the energy, and the burst count counts only
		// while firing.
		int[] energy = { 15, 16, 39, 40, 75, 76 };
		int[] missiles = { 0, 6, 6, 12, 12, 20 };
		int[] beams = { 0, 1, 1, 2, 2, 4 };
		for (int i = 0; i < energy.length; i++) {
			p.energy = energy[i];
			g.seekerPool.reset();
			g.seekerPool.startBurst();
			assertEquals(missiles[i], g.seekerPool.firing ? g.seekerPool.burstCount : 0);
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
		// An empty store reads 0, and after two writes store moncter holds one record, so each
		// write replaces the byte rather than adding a record.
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
