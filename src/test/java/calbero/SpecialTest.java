/*
 * Plays a game for each plane through the emulator. The first key 9 raises the shield while energy
 * grows, and the second drops it and spends all the energy on the special. The red plane at 40 or
 * more gets more than 6 and at most 12 missiles, and visible effects follow. The blue plane at 16
 * or more lights only the first laser burst.
 */
package calbero;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Key 9 charges, and 9 again fires by energy level: missiles for the red plane, the laser for the blue. */
public class SpecialTest {

	/**
	 * Energy may climb past the level between the wait and the second press, so callers check a
	 * range rather than one count.
	 */
	private static void charge(GameCanvas g, final int level) {
		g.keyPressed(Canvas.KEY_NUM9);
		assertTrue(GameState.shieldActive);
		assertTrue(Emu.await(() -> GameState.energy >= level, 15000));
		g.keyPressed(Canvas.KEY_NUM9);
		assertFalse(GameState.shieldActive);
		assertEquals(0, GameState.energy);
	}

	@Test
	public void redFiresHomingMissilesAndBlueTheLaser() {
		GameCanvas g = Emu.toPlay(1);
		charge(g, 40);
		assertTrue(EffectManager.active);
		assertTrue(EffectManager.spawnCount > 6 && EffectManager.spawnCount <= 12);
		assertFalse(BurstPool.active);
		assertTrue(Emu.await(() -> {
			for (int i = 0; i < EffectManager.poolSize; i++)
				if (EffectManager.effects[i].visible)
					return true;
			return false;
		}, 15000));

		// Leave ends the first game so that toPlay can start a new one with plane 2.
		Emu.leave(g);
		g = Emu.toPlay(2);
		charge(g, 16);
		assertTrue(BurstPool.active);
		assertTrue(BurstPool.bursts[0].visible);
		assertFalse(BurstPool.bursts[1].visible);
		assertFalse(EffectManager.active);
	}
}
