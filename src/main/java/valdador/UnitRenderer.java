/*
 * Owns a fixed pool of Enemy units and both draws and updates them. drawAll picks a drawing
 * routine from each active, blinking unit's kind, and units that are falling are drawn as walkers.
 * updateAll advances each unit, steps shared animation counters, and applies contact damage to the
 * player as well as hits from shots, the bomb effect and the special weapons. The instance's flags
 * and frame counters carry state into the draw helpers.
 */
package valdador;

import javax.microedition.lcdui.Graphics;

class UnitRenderer {

    public Enemy units[];
    public int count = 0;
    /**
     * capacity fixes the pool size. count starts equal to it and bounds both loops, so lowering
     * count stops drawing and updating the tail units without freeing them.
     */
    private int capacity = 20;

    /**
     * These are read only by drawVehicle; if none is set, drawVehicle draws nothing.
     */
    public boolean useWide, useTall, useBar, useCrate;

    /**
     * animStep moves the bar layout's two lower strips down 5 pixels per step.
     */
    public int animStep, spin;

    /**
     * frameA selects the smoke frame for falling walkers and frameB selects the wide vehicle's
     * dark overlay frame. Both cycle through 0..3, advancing whenever tick passes 2.
     */
    public int frameA = 0, tick = 0, frameB = 0;

    /**
     * Creates every Enemy up front, each told its own slot index.
     */
    public UnitRenderer() {
	count = capacity;
	units = new Enemy[capacity];
	for (int i = 0; i < capacity; i++) {
	    units[i] = new Enemy();
	    units[i].slot = i;
	}
    }

    public void drawAll(Graphics g) {
	for (int i = 0; i < count; i++) {
	    useWide = useTall = useBar = useCrate = false;
	    // An active unit is drawn only while blinking is true, so toggling blinking makes it
	    // flash.
	    if (units[i].active && units[i].blinking) {
		if (units[i].kind == 1 || units[i].kind == 5) {
		    drawSmall(i, g);
		} else if (units[i].kind == 3) {
		    drawWalker(i, g);
		} else if (units[i].kind == 4) {
		    // Each unit clears the four flags first, so drawVehicle takes the one its kind sets.
		    useWide = true;
		    drawVehicle(i, g);
		} else if (units[i].kind == 6) {
		    useTall = true;
		    drawVehicle(i, g);
		} else if (units[i].kind == 8) {
		    useBar = true;
		    drawVehicle(i, g);
		} else if (units[i].kind == 9) {
		    useCrate = true;
		    drawVehicle(i, g);
		} else if (units[i].kind == 7) {
		    drawTruck(i, g);
		} else if (units[i].kind == 10) {
		    drawCar(i, g);
		} else if (units[i].kind == 11) {
		    drawBus(i, g);
		} else {
		    // Default kinds draw the image centred 12 pixels left of posX, then a mirrored 24x50
		    // copy (transform 2) whose top-left corner is at posX, 24 pixels above.
		    g.drawImage(units[i].image, units[i].posX - 12, units[i].posY, g.VCENTER | g.HCENTER);
		    g.drawRegion(units[i].image, 0, 0, 24, 50, 2, units[i].posX, units[i].posY - 24, 20);
		}
	    } else if (units[i].falling) {
		// Units that are no longer active but still falling are drawn through drawWalker's falling
		// branch.
		drawWalker(i, g);
	    }
	}

    }

    public void updateAll() {
	for (int i = 0; i < count; i++) {

	    // Each unit updates before the collision tests, so the tests use its new position.
	    units[i].update();

	    //** animate once per call
	    if (i == 0) tick++;
	    if (tick > 2) {
		tick = 0;
		frameA++;
		if (frameA >= 4) {
		    frameA = 0;
		}
		frameB++;
		if (frameB >= 4) {
		    frameB = 0;
		}
	    }

	    if (units[i].active) {
		// Touching a hittable unit hits the player for 2.
		if (units[i].hittable && Sky_moto_MIDlet.gameState.sprite.overlaps(units[i])) {
		    Sky_moto_MIDlet.gameState.loseLife(2);
		}
		// Weapon hits are skipped while the player is invulnerable or the unit is not visible; the
		// contact damage above is not.
		if (units[i].visible && !Sky_moto_MIDlet.gameState.invulnerable) {
		    if (Sky_moto_MIDlet.gameScreen.bombEffect.active) {
			// While the bomb effect stays active, each visible unit loses 5 on every update call,
			// not once per bomb.
			units[i].takeDamage(5);
		    }
		    for (int m = 0; m < Sky_moto_MIDlet.shotSlots; m++) {
			if (Sky_moto_MIDlet.effects.sprites[m].active && units[i].overlaps(Sky_moto_MIDlet.effects.sprites[m])) {
			    // A player shot is used up by its first hit: it is deactivated before the damage
			    // is applied, and a type-2 effect spawns at the shot.
			    Sky_moto_MIDlet.effects.sprites[m].active = false;
			    units[i].takeDamage(Sky_moto_MIDlet.effects.sprites[m].damage);
			    Sky_moto_MIDlet.gameScreen.effectLayer.spawn(2, Sky_moto_MIDlet.effects.sprites[m].posX, Sky_moto_MIDlet.effects.sprites[m].posY, 0);
			}
		    }
		    if (GameCanvas2.specialEnabled) {
			// Any side other than 1 uses the EffectPool beams; side 1 uses the seeker pool.
			if (GameCanvas.side != 1) {
			    for (int m = 0; m < EffectPool.slotCount; m++) {
				// A hit needs the beam's bottom below the unit's top and either beam edge strictly
				// inside the unit's horizontal span. Example: for a unit spanning 40..60, a beam
				// spanning 35..65 has neither edge inside, so it misses.
				if (EffectPool.sprites[m].active && units[i].visible
					&& EffectPool.sprites[m].posY + EffectPool.sprites[m].boundBottom > units[i].posY + units[i].boundTop
					&& ((EffectPool.sprites[m].posX + EffectPool.sprites[m].boundLeft > units[i].posX + units[i].boundLeft
					&& EffectPool.sprites[m].posX + EffectPool.sprites[m].boundLeft < units[i].posX + units[i].boundRight) || (EffectPool.sprites[m].posX + EffectPool.sprites[m].boundRight > units[i].posX + units[i].boundLeft && EffectPool.sprites[m].posX + EffectPool.sprites[m].boundRight < units[i].posX + units[i].boundRight))) {
				    // The beam is not deactivated, so it damages the unit on every update while
				    // they overlap, spawning two type-2 effects 5 pixels apart each time.
				    units[i].takeDamage(EffectPool.damage);
				    Sky_moto_MIDlet.gameScreen.effectLayer.spawn(2, EffectPool.sprites[m].posX, units[i].posY, 0);
				    Sky_moto_MIDlet.gameScreen.effectLayer.spawn(2, EffectPool.sprites[m].posX + 5, units[i].posY, 0);
				}
			    }
			} else {
			    for (int m = 0; m < Sky_moto_MIDlet.gameScreen.seekerPool.poolSize; m++) {
				if (Sky_moto_MIDlet.gameScreen.seekerPool.shots[m].active && units[i].overlaps(Sky_moto_MIDlet.gameScreen.seekerPool.shots[m])) {
				    Sky_moto_MIDlet.gameScreen.effectLayer.spawn(4, Sky_moto_MIDlet.gameScreen.seekerPool.shots[m].posX, Sky_moto_MIDlet.gameScreen.seekerPool.shots[m].posY, 0);
				    // A seeker is deactivated on a hit, with a type-4 effect spawned at its
				    // position both before and after the damage.
				    Sky_moto_MIDlet.gameScreen.seekerPool.shots[m].active = false;
				    units[i].takeDamage(Seeker.damage);
				    Sky_moto_MIDlet.gameScreen.effectLayer.spawn(4, Sky_moto_MIDlet.gameScreen.seekerPool.shots[m].posX, Sky_moto_MIDlet.gameScreen.seekerPool.shots[m].posY, 0);
				}
			    }
			}
		    }
		}

	    }
	}


    }

    /**
     * Clips a small window around the unit and shifts the frame strip so that the window shows a
     * frame chosen by direction: +17 for leftward, -17 for rightward, centred when still.
     * Rightward units are skipped once posX-8 reaches 176, the width used by every clip reset.
     */
    private void drawSmall(int i, Graphics g) {
	// manual mirroring by clipping the frame strip
	if (units[i].velocityX < 0) {
	    g.setClip(units[i].posX - 8, units[i].posY - 13, 15, 25);
	    g.drawImage(units[i].image, units[i].posX + 17, units[i].posY, g.VCENTER | g.HCENTER);
	}
	if (units[i].velocityX > 0 && units[i].posX - 8 < 176) {
	    g.setClip(units[i].posX - 8, units[i].posY - 13, 16, 25);
	    g.drawImage(units[i].image, units[i].posX - 17, units[i].posY, g.VCENTER | g.HCENTER);
	}

	if (units[i].velocityX == 0) {
	    g.setClip(units[i].posX - 10, units[i].posY - 13, 20, 25);
	    g.drawImage(units[i].image, units[i].posX, units[i].posY, g.VCENTER | g.HCENTER);
	}
	// Each helper restores the full 176x204 clip so that later drawing is not cut off.
	g.setClip(0, 0, 176, 204);
    }

    /**
     * Falling units show the frame 35 pixels further along the strip, plus a 20-pixel smoke frame
     * chosen by frameA. Units with posY of 260 or more are skipped.
     */
    public void drawWalker(int i, Graphics g) {
	if (units[i].falling) {

	    if (units[i].posY < 260) {

		g.setClip(units[i].posX - 20, units[i].posY - 60, 35, 100);
		g.drawImage(units[i].image, units[i].posX - 55, units[i].posY - 60, 20);

		g.setClip(units[i].posX - 15, units[i].posY - 30, 20, 36);
		g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.smokeImage), units[i].posX - frameA * 20 - 15, units[i].posY - 30, 20);
		g.setClip(0, 0, 176, 204);
	    }
	} else {
	    if (units[i].posY < 260) {
		g.setClip(units[i].posX - 20, units[i].posY - 60, 35, 100);
		g.drawImage(units[i].image, units[i].posX - 20, units[i].posY - 60, 20);
		g.setClip(0, 0, 176, 204);
	    }
	}

    }

    /**
     * Shows a window onto the strip at offset 0 when moving left, 69 when moving right and 33 when
     * still, with the still window 36 pixels wide instead of 33. Rightward units stop drawing once
     * posX-8 reaches 128.
     */
    private void drawCar(int i, Graphics g) {
	if (units[i].velocityX < 0) {
	    g.setClip(units[i].posX, units[i].posY, 33, 20);
	    g.drawImage(units[i].image, units[i].posX, units[i].posY, 20);

	}
	if (units[i].velocityX > 0 && units[i].posX - 8 < 128) {
	    g.setClip(units[i].posX, units[i].posY, 33, 20);
	    g.drawImage(units[i].image, units[i].posX - 69, units[i].posY, 20);
	}
	if (units[i].velocityX == 0) {
	    g.setClip(units[i].posX, units[i].posY, 36, 20);
	    g.drawImage(units[i].image, units[i].posX - 33, units[i].posY, 20);
	}
	g.setClip(0, 0, 176, 204);
    }

    /**
     * Same scheme as drawCar with bus sizes: offsets 0, 67 and 29, and windows 30 or 38 pixels
     * wide and 24 tall.
     */
    private void drawBus(int i, Graphics g) {
	if (units[i].velocityX < 0) {
	    g.setClip(units[i].posX, units[i].posY, 30, 24);
	    g.drawImage(units[i].image, units[i].posX, units[i].posY, 20);
	}
	if (units[i].velocityX > 0 && units[i].posX - 8 < 128) {
	    g.setClip(units[i].posX, units[i].posY, 30, 24);
	    g.drawImage(units[i].image, units[i].posX - 67, units[i].posY, 20);
	}
	if (units[i].velocityX == 0) {
	    g.setClip(units[i].posX, units[i].posY, 38, 24);
	    g.drawImage(units[i].image, units[i].posX - 29, units[i].posY, 20);
	}
	g.setClip(0, 0, 176, 204);
    }

    /**
     * Each layout draws the left half from the image and the right half mirrored (transform 2) in
     * an adjacent clip, so half an image forms a symmetric sprite. Drawing is skipped once posY
     * reaches 207, except for the crate layout, which always fills x 0 to 176.
     */
    public void drawVehicle(int i, Graphics g) {
	if (useWide) {
	    if (units[i].posY < 207) {
		g.setClip((units[i].posX - 40), (units[i].posY - 30), 40, 67);
		g.drawImage(units[i].image, units[i].posX - 40, units[i].posY - 30, 20);

		g.setClip((units[i].posX), (units[i].posY - 30), 40, 67);
		g.drawRegion(units[i].image, 0, 0, units[i].image.getWidth(), units[i].image.getHeight(), 2, units[i].posX, units[i].posY - 30, 20);
		g.setClip((units[i].posX - 25), (units[i].posY + 12), 47, 33);

		// The dark overlay frames are 53 pixels apart on their strip, selected by frameB and shown
		// through a 47x33 window.
		g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.boss1DarkImage), units[i].posX - frameB * 53 - 25, units[i].posY + 12, 20);


		g.setClip(0, 0, 176, 204);
	    }

	} else if (useTall) {
	    if (units[i].posY < 207) {
		g.setClip((units[i].posX - 61), (units[i].posY), 61, 61);
		g.drawImage(units[i].image, units[i].posX - 61, units[i].posY, 20);

		g.setClip((units[i].posX), (units[i].posY), 61, 61);
		g.drawRegion(units[i].image, 0, 0, units[i].image.getWidth(), units[i].image.getHeight(), 2, units[i].posX, units[i].posY, 20);
		g.setClip(0, 0, 176, 204);
	    }

	} else if (useBar) {
	    if (units[i].posY < 207) {
		g.setClip((units[i].posX - 41), (units[i].posY - 30), 36, 84);
		g.drawImage(units[i].image, units[i].posX - 41, units[i].posY - 30, 20);

		g.setClip((units[i].posX - 5), (units[i].posY - 30), 36, 84);
		g.drawRegion(units[i].image, 0, 0, units[i].image.getWidth(), units[i].image.getHeight(), 2, units[i].posX - 12, units[i].posY - 30, 20);

		g.setClip((units[i].posX - 12), (units[i].posY + 19), 7, 26);
		// The bar's two 7-pixel lower strips slide down 5 pixels per animStep, clipped to 26
		// pixels.
		g.drawImage(units[i].image, units[i].posX - 49, units[i].posY + 19 + animStep * 5, 20);

		g.setClip((units[i].posX - 5), (units[i].posY + 19), 7, 26);
		g.drawRegion(units[i].image, 0, 0, units[i].image.getWidth(), units[i].image.getHeight(), 2, units[i].posX - 5, units[i].posY + 19 + animStep * 5, 20);

		g.setClip(0, 0, 176, 204);
	    }
	} else if (useCrate) {
	    g.setClip(0, (units[i].posY), 88, 83);
	    g.drawImage(units[i].image, 0, units[i].posY, 20);

	    g.setClip(88, (units[i].posY), 88, 83);
	    g.drawRegion(units[i].image, 0, 0, units[i].image.getWidth(), units[i].image.getHeight(), 2, 88, units[i].posY, 20);
	    g.setClip(0, 0, 176, 204);
	}
    }

    /**
     * Draws two 29-pixel halves meeting at posX+9, with the right half mirrored; skipped once posY
     * reaches 207.
     */
    public void drawTruck(int i, Graphics g) {
	if (units[i].posY < 207) {
	    g.setClip((units[i].posX - 20), (units[i].posY - 30), 29, 60);
	    g.drawImage(units[i].image, units[i].posX - 20, units[i].posY - 30, 20);

	    g.setClip((units[i].posX + 9), (units[i].posY - 30), 29, 60);
	    g.drawRegion(units[i].image, 0, 0, units[i].image.getWidth(), units[i].image.getHeight(), 2, units[i].posX + 9, units[i].posY - 30, 20);
	    g.setClip(0, 0, 176, 204);
	}
    }

    /**
     * Clears active and falling on all capacity slots, including any beyond count, so drawAll
     * stops drawing them and updateAll skips their collisions; other unit fields are kept.
     */
    public void resetFlags() {
	for (int i = 0; i < capacity; i++) {
	    units[i].active = false;
	    units[i].falling = false;
	}
    }
}
