/*
 * Exercises the scheduler and foe rules without a screen. Setup builds the image cache and a
 * seeded random on first use, then clears the sprites and items and sets mode 2 with ready off
 * before each test. Spawn tables hold rows of six shorts that end with a row starting -1: the tick
 * is in column 0, the slot in column 1, the kind in column 2 and x in column 3. Tests step the
 * scheduler tick by tick and read which foe slots woke, or they step one foe through its script,
 * or they kill one and check its score, drops and the runner it becomes.
 */
package calbero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;

/** Play's rules: the scheduler's window, script jumps and escorts, and each kind's death. */
public class SchedulerRulesTest {

	/**
	 * The renderer's foe array, reset before each test; tables and scripts address foes by index
	 * into it.
	 */
	static Foe[] s;

	@Before
	public void setUp() {
		// Built only in the first test; the fixed seed of 1 keeps random choices the same from run
		// to run.
		if (SkyMIDlet.ImageLoader == null) {
			SkyMIDlet.ImageLoader = new ImageCache(SkyMIDlet.imageCount);
			SkyMIDlet.random = new Random(1);
		}
		s = SpriteRenderer.sprites;
		SpriteRenderer.resetSprites();
		ItemPool.reset();
		Scheduler.mode = 2;
		Scheduler.ready = false;
	}

	@Test
	public void rowFiresOnlyInsideTheWindowAtItsTick() {
		short[][] table = {{2, 0, 1, 50, 50, 4}, {2, 1, 1, 60, 50, 4}, {2, 2, 1, 70, 50, 4}, {2, 3, 1, 80, 50, 4},
				{1, 4, 1, 90, 50, 4}, {9, 5, 1, 100, 50, 4}, {5, 6, 1, 110, 50, 4}, {-1, 0, 0, 0, 0, 0}};
		// Initialize sets the mode to the argument, 1 here, whatever the mode was before, and
		// starts the scheduler running.
		Scheduler.mode = 5;
		Scheduler.initialize(1);
		assertEquals(1, Scheduler.mode);
		assertTrue(Scheduler.running);
		// Ticks 0 and 1 wake nothing, not even the tick-1 row, because that row sits at index 4.
		for (int t = 0; t < 2; t++)
			Scheduler.runSchedule(table);
		for (int i = 0; i < 7; i++)
			assertFalse("slot " + i + " before its tick", s[i].active);
		// Tick 2: the window stretches with each spawn, so all four rows of that tick fire.
		Scheduler.runSchedule(table);
		for (int i = 0; i < 4; i++)
			assertTrue("slot " + i, s[i].active && s[i].x == 50 + i * 10 && s[i].type == 1);
		assertEquals(4, Scheduler.stepIndex);
		// After ticks 3 to 5, the tick-5 row (slot 6) has fired but the tick-9 row (slot 5) waits.
		// The index stops at 5, which is the table length 8 minus 3.
		for (int t = 3; t <= 5; t++)
			Scheduler.runSchedule(table);
		assertTrue("tick 5 inside the window", s[6].active);
		assertFalse("tick 9 not yet", s[5].active);
		assertEquals("clamped to length - 3", 5, Scheduler.stepIndex);
		// By tick 12 the tick-9 row has fired, but the tick-1 row never does because the index
		// passed it; elapsed counts the 13 ticks run.
		for (int t = 6; t <= 12; t++)
			Scheduler.runSchedule(table);
		assertTrue(s[5].active);
		assertFalse("tick 1 row sat outside the window at tick 1", s[4].active);
		assertEquals(13, Scheduler.elapsed);
	}

	@Test
	public void theTick110RowsFireInModes2To4() {
		// For each of modes 2 to 4, 111 ticks from a fresh initialize are enough for the rows at
		// tick 110 to wake slots 9 and 10.
		for (int mode = 2; mode <= 4; mode++) {
			Scheduler.initialize(mode);
			for (int t = 0; t <= 110; t++)
				Scheduler.tick();
			assertTrue("mode " + mode, s[9].active && s[10].active);
		}
	}

	@Test
	public void jumpReplaysFromItsTargetRowAndRespawnsEscorts() {
		// Slot 19 spawns kind 9 at (88, -136). Stepping it to frame 230 brings its script to row
		// 11, whose next step jumps to row 3 and sets the frame to row 3's 100 plus one for the
		// step.
		Foe boss = s[19];
		Foe.spawn(boss, 9, 88, -136, 25);
		while (boss.frameCount < 230)
			boss.step();
		assertEquals("at the jump row", 11, boss.scriptStep);
		boss.step();
		assertEquals("landed on row 3", 3, boss.scriptStep);
		assertEquals("rewound to row 3's frame, plus this step", 101, boss.frameCount);
		// Slots 0 to 3 are cleared so that the next step's escort spawn shows: kinds 10, 10, 11,
		// 11 at x 4, 136, 3, 135, with the boss at y 0.
		for (int i = 0; i < 4; i++)
			s[i].active = false;
		boss.step();
		int[] kinds = {10, 10, 11, 11};
		int[] xs = {4, 136, 3, 135};
		for (int i = 0; i < 4; i++)
			assertTrue("escort " + i, s[i].active && s[i].type == kinds[i] && s[i].x == xs[i]);
		assertTrue(boss.active && boss.y == 0);
	}

	static int drops(int pattern) {
		int n = 0;
		for (int i = 0; i < ItemPool.items.length; i++)
			if (ItemPool.items[i].visible && ItemPool.items[i].pattern == pattern)
				n++;
		return n;
	}

	/**
	 * Spawns the kind in slot 7 at (80, 100) on a clean field and steps it once. It then hits for
	 * one less than its health and then for the last point; the foe must survive the first hit,
	 * pay its scoreValue and stop being shootable, visible and attacking.
	 */
	static Foe kill(int kind) {
		SpriteRenderer.resetSprites();
		ItemPool.reset();
		Foe f = s[7];
		Foe.spawn(f, kind, 80, 100, 4);
		f.step();
		int score = GameState.score;
		f.hit(f.health - 1);
		assertTrue("alive one short of its health", f.active && f.visible);
		f.hit(1);
		assertEquals("score of kind " + kind, f.scoreValue, GameState.score - score);
		assertFalse(f.shootable || f.visible || f.attacking);
		return f;
	}

	@Test
	public void eachKindDiesWithItsDropsAndRunner() {
		Foe f = kill(1);
		// Kind 1 leaves neither a wreck nor a runner and drops nothing.
		assertFalse(f.active || f.destroyed);
		assertEquals(0, drops(0) + drops(1));

		kill(5);
		assertEquals("kind 5 drops a power-up", 1, drops(0));

		// These kinds turn into harmless runners on script 24, 23 or 26 from step 0. Only kinds 2
		// and 7 drop both patterns 0 and 1, which the product of the two counts being 1 checks.
		int[] runnerKinds = {2, 7, 4, 6, 8, 9};
		int[] scripts = {24, 24, 23, 23, 23, 26};
		for (int k = 0; k < runnerKinds.length; k++) {
			f = kill(runnerKinds[k]);
			assertTrue("runner", f.active && !f.harmful && f.attackType == scripts[k] && f.scriptStep == 0);
			assertEquals("kind " + runnerKinds[k] + " drops", k < 2 ? 1 : 0, drops(0) * drops(1));
		}

		// Kind 3 leaves a destroyed wreck that still moves by its velocity. A new foe spawned into
		// that slot must move once per step, not twice.
		f = kill(3);
		assertTrue(!f.active && f.destroyed);
		int y = f.y;
		f.step();
		assertEquals("the wreck drifts on", y + f.velocityY, f.y);
		Foe.spawn(f, 1, 80, 100, 4);
		f.step();
		assertEquals("a new foe in the wreck's slot moves once a step", 100 + f.velocityY, f.y);

		// Round-2 and stage-1 health rules of spawn.
		Scheduler.mode = 1;
		// In mode 1, kind 2 gets 200 health, or 300 once ready is set; kind 4 gets 2000 and starts
		// unshootable.
		Foe.spawn(f, 2, 80, 100, 4);
		assertEquals(200, f.health);
		Scheduler.ready = true;
		Foe.spawn(f, 2, 80, 100, 4);
		assertEquals(300, f.health);
		Foe.spawn(f, 4, 80, 100, 4);
		assertEquals(2000, f.health);
		assertFalse("kind 4 opens by script", f.shootable);
	}
}
