/*
 * Starts a game through Emu.toPlay, puts a still Emu.Target in sprite slot 20 and one enemy bullet
 * at (150, 30), then presses key 7 twice: once with the starting three bombs and once with bombs
 * forced to 0. The state it checks lives in static fields, so damage and the effects' end are
 * awaited, not read at once.
 */
package calbero;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Key 7 spends a bomb, damages the enemies and clears enemy bullets; with none left, nothing. */
public class BombTest {

	@Test
	public void bombSpendsOneDamagesEnemiesAndClearsBullets() {
		final GameCanvas g = Emu.toPlay(1);
		final Emu.Target foe = new Emu.Target(40, 40);
		SpriteRenderer.sprites[20] = foe;
		EffectPool.spawn(0, 150, 30, 0, 0);
		assertEquals(3, GameState.bombs);

		g.keyPressed(Canvas.KEY_NUM7);
		assertEquals(2, GameState.bombs);
		assertTrue(FlashEffect.active);
		assertTrue(EffectPool.active);
		assertTrue(Emu.await(() -> foe.damage >= 10, 15000));
		for (int i = 0; i < EffectPool.bullets.length; i++)
			assertFalse(EffectPool.bullets[i].visible);
		assertTrue(Emu.await(() -> !FlashEffect.active && !EffectPool.active, 15000));

		// With no bombs the key must change nothing, and the 200 ms sleep gives any late damage
		// time to show before the comparison with dealt.
		GameState.bombs = 0;
		int dealt = foe.damage;
		g.keyPressed(Canvas.KEY_NUM7);
		assertFalse(FlashEffect.active);
		assertFalse(EffectPool.active);
		assertEquals(0, GameState.bombs);
		Emu.sleep(200);
		assertEquals(dealt, foe.damage);
	}
}
