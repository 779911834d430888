/*
 * Plays each plane with key 57, which starts charging, and a second 57, which spends all the
 * energy. The red plane at 40 or more sets the seeker pool firing, and some active shot gets an
 * image. After two presses of 21 leave that game, the blue plane at 76 or more lights every effect
 * slot, and the laser and icon get images.
 */
package valdador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpecialTest {

	/**
	 * The first press must start charging; energy can pass the target between the wait and the
	 * second press.
	 */
	private static void charge(final int energy) throws Exception {
		Play.key(57);
		assertTrue(Sky_moto_MIDlet.gameState.charging);
		Play.until("energy " + energy, () -> Sky_moto_MIDlet.gameState.energy >= energy);
		Play.key(57);
		assertEquals(0, Sky_moto_MIDlet.gameState.energy);
	}

	@Test
	public void redFiresHomingMissilesAndBlueTheLaser() throws Exception {
		Play.boot();
		final GameCanvas2 red = Play.game(1, 21);
		Sky_moto_MIDlet.invincible = true;
		charge(40);
		assertTrue(red.seekerPool.firing);
		Play.until("missiles", () -> {
			for (int i = 0; i < red.seekerPool.poolSize; i++) {
				if (red.seekerPool.shots[i].active && red.seekerPool.shots[i].image != null) {
					return true;
				}
			}
			return false;
		});
		Play.key(21);
		Play.key(21);

		Play.game(2, 21);
		charge(76);
		assertTrue(EffectPool.busy);
		for (int i = 0; i < EffectPool.slotCount; i++) {
			assertTrue(EffectPool.sprites[i].active);
		}
		Play.until("laser drawn", () -> EffectPool.sprites[0].image != null && EffectPool.icon != null);
	}
}
