/*
 * Runs stage 1-1 to its boss, with music on from key 22 and its static player read by reflection.
 * While paused, the scheduler is set to offset 54 and step 649 so that the boss row comes next.
 * Health 1 lets the boss be shot down, which starts the timer. Stage 1-2 then opens with state 3,
 * and forcing the timer leads to state 1 before 1-3, whose answer ends at the title menu.
 */
package valdador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

public class StageFlowTest {

	@Test
	public void bossDeathLeadsOnAndAnUnpaidUnlockEndsTheGame() throws Exception {
		Play.boot();
		final GameCanvas2 g = Play.game(1, 22);
		assertTrue(GameCanvas2.musicEnabled);
		Field f = GameCanvas2.class.getDeclaredField("bgmPlayer");
		f.setAccessible(true);
		final Player first = (Player) f.get(null);
		assertEquals(Player.STARTED, first.getState());
		Sky_moto_MIDlet.invincible = true;
		Play.key(21);
		Thread.sleep(100);
		// Changed only while paused, so the run loop cannot step between the two writes.
		WaveScheduler.tableOffset = 54;
		WaveScheduler.step = 649;
		Play.key(22);
		final Enemy boss = Sky_moto_MIDlet.enemies.units[19];
		Play.until("boss of 1-1", () -> boss.active && boss.kind == 4 && boss.visible);
		boss.health = 1;
		Play.until("boss shot down", () -> g.timerActive);

		Play.until("1-2 and the upload prompt", () -> WaveScheduler.mode == 2 && GameCanvas2.state == 3);
		Play.key(22);
		assertEquals(0, GameCanvas2.state);
		assertEquals("1-2", WaveScheduler.stageNames[2]);

		// Setting timerActive, as the boss death did, ends 1-2 at once.
		g.timerActive = true;
		Play.until("unlock prompt before 1-3", () -> WaveScheduler.mode == 3 && GameCanvas2.state == 1);
		Play.key(22);
		Play.menu();
		assertEquals(0, GameCanvas2.state);
		// Off in the next game stops the first game's music.
		Play.game(1, 21);
		assertNotEquals(Player.STARTED, first.getState());
	}
}
