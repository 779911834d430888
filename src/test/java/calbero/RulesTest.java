/*
 * Drives the play rules directly on static game state, after loading the title menu once and
 * making an off-screen 176x208 graphics. Hit boxes are checked from sprite positions and signed
 * offsets. Pickups are checked by spawning an item on the player and letting one render collect
 * it. The special is checked by setting energy and counting the missiles or laser bursts that each
 * level gives.
 */
package calbero;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules play rests on: hit boxes, pickups and the special's energy levels. */
public class RulesTest {

	/**
	 * Off-screen graphics handed to ItemPool.render, the call in which pickups are collected.
	 */
	private static Graphics g;

	@BeforeClass
	public static void start() {
		Emu.toMenu();
		g = Image.createImage(176, 208).getGraphics();
	}

	/**
	 * Builds a sprite at (x, y) whose box edges are offsets from that point; they are cast to
	 * byte, so they must stay within -128..127.
	 */
	private static Sprite box(int x, int y, int l, int r, int t, int b) {
		Sprite s = new Sprite();
		s.x = x;
		s.y = y;
		s.leftOffset = (byte) l;
		s.rightOffset = (byte) r;
		s.topOffset = (byte) t;
		s.bottomOffset = (byte) b;
		return s;
	}

	@Test
	public void collisionEdges() {
		// With half-widths of 10, boxes 19 apart still overlap, but at 20 apart the edges only
		// meet and count as apart; containment counts in either order.
		Sprite a = box(0, 0, -10, 10, -10, 10);
		assertTrue(a.collidesWith(box(19, 19, -10, 10, -10, 10)));
		assertFalse(a.collidesWith(box(20, 0, -10, 10, -10, 10)));
		assertFalse(a.collidesWith(box(0, 20, -10, 10, -10, 10)));
		assertTrue(a.collidesWith(box(0, 0, -2, 2, -2, 2)));
		assertTrue(box(0, 0, -2, 2, -2, 2).collidesWith(a));
		assertTrue(a.collidesWith(box(0, 0, -10, 10, -10, 10)));
		assertTrue("a wide short box crossing a tall narrow one", box(0, 0, -20, 20, -2, 2).collidesWith(box(0, 0, -2, 2, -20, 20)));
	}

	/**
	 * Clears the pool, drops one item of the pattern two pixels below the player, sets its phase
	 * and renders once; the asserts require that this render collected every item, and the caller
	 * gets the running score.
	 */
	private static int pickUp(int pattern, int phase) {
		ItemPool.reset();
		ItemPool.spawn(GameState.player.x, GameState.player.y + 2, pattern);
		for (int i = 0; i < ItemPool.items.length; i++)
			if (ItemPool.items[i].visible)
				ItemPool.items[i].phase = (short) phase;
		ItemPool.render(g);
		for (int i = 0; i < ItemPool.items.length; i++)
			assertFalse(ItemPool.items[i].visible);
		return GameState.score;
	}

	/**
	 * Reads ScorePopups' private slots by reflection and reports whether any visible slot has the
	 * given mode.
	 */
	private static boolean popupShown(int mode) throws Exception {
		Field f = ScorePopups.class.getDeclaredField("slots");
		f.setAccessible(true);
		Companion[] slots = (Companion[]) f.get(null);
		for (int i = 0; i < slots.length; i++)
			if (slots[i].visible && slots[i].mode == mode)
				return true;
		return false;
	}

	@Test
	public void pickupKinds() throws Exception {
		GameState.player.x = 88;
		GameState.player.y = 150;
		GameState.weaponLevel = 0;
		// Pattern 0 raises the weapon level by one.
		pickUp(0, 0);
		assertEquals(1, GameState.weaponLevel);
		GameState.bombs = 2;
		// Pattern 1 adds a bomb from 2 to 3, and at 3 another pickup adds none.
		pickUp(1, 0);
		assertEquals(3, GameState.bombs);
		pickUp(1, 0);
		assertEquals(3, GameState.bombs);

		// Score pickups, traced: pattern 2 at phase 0 gives 200 with popup 5; pattern 3 at phase 4
		// adds 500, reaching 700 with popup 6; pattern 2 at phase 3 adds 1000, reaching 1700 with
		// popup 7 only.
		GameState.score = 0;
		ScorePopups.hideAll();
		assertEquals(200, pickUp(2, 0));
		assertTrue(popupShown(5));
		ScorePopups.hideAll();
		assertEquals(700, pickUp(3, 4));
		assertTrue(popupShown(6));
		assertFalse(popupShown(7));
		ScorePopups.hideAll();
		assertEquals(1700, pickUp(2, 3));
		assertTrue(popupShown(7));
		assertFalse(popupShown(6));
	}

	@Test
	public void specialEnergyThresholds() {
		GameState.player.y = 150;
		// Energies are paired either side of each step: 15 gives nothing, 16 gives 6 missiles or 1
		// laser, 40 gives 12 or 2, and 76 gives 24 or 4. Each check resets its pool first, and the
		// missile check also expects the energy to be spent.
		int[] energy = {15, 16, 39, 40, 75, 76};
		int[] missiles = {0, 6, 6, 12, 12, 24};
		int[] lasers = {0, 1, 1, 2, 2, 4};
		for (int i = 0; i < energy.length; i++) {
			EffectManager.reset();
			GameState.energy = energy[i];
			EffectManager.checkTrigger();
			assertEquals("missiles at " + energy[i], missiles[i], EffectManager.spawnCount);
			assertEquals(missiles[i] > 0, EffectManager.active);
			assertEquals(0, GameState.energy);

			BurstPool.reset();
			GameState.energy = energy[i];
			BurstPool.fire();
			int shown = 0;
			for (int b = 0; b < BurstPool.poolSize; b++)
				if (BurstPool.bursts[b].visible)
					shown++;
			assertEquals("lasers at " + energy[i], lasers[i], shown);
		}
	}
}
