package calbero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Play and the stage flow: stage 1-1 played from the title menu. */
public class PlayTest {

	static boolean anyBullet() {
		for (int i = 0; i < EffectPool.poolSize; i++)
			if (EffectPool.bullets[i].visible)
				return true;
		return false;
	}

	@Test
	public void firstWaveComesMovesFiresAndDiesThenBossLeadsToNextBanner() {
		final GameCanvas g = Emu.toPlay(1);
		final Foe lead = SpriteRenderer.sprites[0];
		assertFalse("nothing before tick 50", lead.active);

		// schedule1 row 0: tick 50, slot 0, kind 5 at (5, -10) on script 8.
		assertTrue("first wave spawned", Emu.await(() -> lead.active, 15000));
		int at = Scheduler.elapsed;
		assertTrue("spawned at tick 50, seen at " + at, at >= 51 && at < 60);
		assertEquals(5, lead.type);
		assertTrue(SpriteRenderer.sprites[1].active && SpriteRenderer.sprites[2].active);
		int y0 = lead.y;
		assertTrue("moves", Emu.await(() -> lead.y > y0 + 20, 15000));
		assertTrue("fires", Emu.await(PlayTest::anyBullet, 15000));

		// Steer the player under slot 1 (kind 1) until its own shots bring it down.
		final Foe prey = SpriteRenderer.sprites[1];
		final int score0 = GameState.score;
		assertTrue("shot down", Emu.await(() -> {
			GameState.player.x = prey.x;
			return !prey.active;
		}, 15000));
		assertFalse("dead foe hidden from missiles", prey.visible);
		assertTrue("score added", GameState.score >= score0 + 100);

		// Jump the table to its last rows: the boss row (tick 650, slot 19, kind 4) fires.
		Scheduler.stepIndex = 54;
		Scheduler.elapsed = 640;
		final Foe boss = SpriteRenderer.sprites[19];
		assertTrue("boss comes", Emu.await(() -> boss.active && boss.type == 4, 15000));
		assertTrue("boss opens at frame 50", Emu.await(() -> boss.shootable, 15000));
		boss.hit(boss.health);
		assertEquals("boss runner", 23, boss.attackType);
		assertTrue("fly-off starts", Emu.await(() -> g.fading, 15000));
		assertTrue("next banner, table restarted", Emu.await(() -> Scheduler.mode == 2 && Scheduler.elapsed < 100, 15000));
		assertEquals("1-2", Scheduler.labels[Scheduler.mode]);
	}
}
