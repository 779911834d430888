/*
 * Steps, hit-tests and draws a pool of 21 Foe objects each frame. updateAndDraw moves every sprite
 * and advances the shared frame counters. For active sprites it applies damage from three effect
 * pools, a screen flash and player contact, spawning ScorePopups at each hit. It then draws each
 * sprite through a helper picked by its type; most helpers clip a small window and shift a frame
 * strip under it, some mirror a second half with DirectGraphics.FLIP_HORIZONTAL, and each ends by
 * restoring a full-screen clip. Four public flags set while drawing decide which branch
 * drawOverlay takes.
 */
package calbero;

import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SpriteRenderer {

    /**
     * Fixed capacity of the pool; resetSprites always walks all of it, while updateAndDraw walks
     * only the first spriteCount entries.
     */
    private static int spriteLimit;
    /**
     * Number of leading pool entries processed by updateAndDraw. It starts at the full 21 and must
     * stay at or below it, or indexing sprites throws ArrayIndexOutOfBoundsException.
     */
    public static int spriteCount;
    public static Foe[] sprites;
    /**
     * Strip of 25-pixel frames that drawStatus overlays on destroyed sprites, picked by
     * frameIndex.
     */
    public static Image shieldImage;
    /**
     * Strip of 53-pixel frames that the shield branch of drawOverlay draws under the sprite,
     * picked by phase.
     */
    public static Image effectImage;
    /**
     * These counters are shared by all sprites, so every sprite that uses them animates in step.
     */
    public static int frameIndex = 0;
    public static int frameTick = 0;
    public static int phase = 0;
    /**
     * updateAndDraw sets these just before calling drawOverlay for types 4, 6, 8 and 9; this file
     * never clears them.
     */
    public static boolean hasShield;
    public static boolean hasSpear;
    public static boolean hasLadder;
    public static boolean hasCannon;
    /**
     * Vertical shift, in 5-pixel steps, of the lower strips in drawOverlay's ladder branch;
     * nothing in this class assigns it.
     */
    public static int stepOffset;
    public static int spawnCount;

    static {
        // Both images are loaded once, when the class is first used.
        shieldImage = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgSmoke);

        effectImage = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgBoss_1);

        spriteLimit = 21;
        spriteCount = spriteLimit;
        sprites = new Foe[spriteLimit];
        for (int spriteIndex = 0; spriteIndex < spriteLimit; spriteIndex++) {
            sprites[spriteIndex] = new Foe();
            // id always equals the sprite's slot in the array.
            sprites[spriteIndex].id = spriteIndex;
        }
    }

    /**
     * Order inside each iteration matters. step runs first so the hit tests and drawing see the
     * sprite's new position, and the active, visible and destroyed checks that choose how to draw
     * read the flags after this frame's hits.
     */
    public static void updateAndDraw(Graphics g) {
        int spriteIndex;

        for (int activeIndex = 0; activeIndex < spriteCount; activeIndex++) {
            sprites[activeIndex].step();

            // Advance the shared animation counters every third tick.
            {
                // These counters tick once per call, on the first sprite. The two always wrap
                // together through 0..3.
                if (activeIndex == 0) frameTick++;
                // The test runs on every iteration, but frameTick only rises on the first, so the
                // rollover happens at most once per call. For example, index 0 takes frameTick
                // from 2 to 3, it resets to 0, and later indices see 0.
                if (frameTick > 2) {
                    frameTick = 0;
                    frameIndex++;
                    if (frameIndex >= 4) {
                        frameIndex = 0;
                    }
                    phase++;
                    if (phase >= 4) {
                        phase = 0;
                    }
                }
            }

            // Only active sprites take damage or hurt the player.
            if (sprites[activeIndex].active) {

                // Shootable sprites are tested against shots, the flash, bursts and the other
                // effect pool; the harmful check further down does not depend on this flag.
                if (sprites[activeIndex].shootable) {

                    // A shot that hits is hidden before the damage, so it cannot also hit a later
                    // sprite in this call. Its lifeFrames is the damage, and a type 2 popup marks
                    // its position.
                    for (spriteIndex = 0; spriteIndex < SkyMIDlet.shotPoolSize; spriteIndex++) {
                        if (EffectManager2.effects[spriteIndex].visible &&
                                sprites[activeIndex].collidesWith(EffectManager2.effects[spriteIndex])) {
                            EffectManager2.effects[spriteIndex].visible = false;
                            sprites[activeIndex].hit(EffectManager2.effects[spriteIndex].lifeFrames);
                            ScorePopups.spawn(2, EffectManager2.effects[spriteIndex].x,
                                    EffectManager2.effects[spriteIndex].y, 0);
                        }
                    }

                    // While the flash is active and the game is not paused, every active shootable
                    // sprite takes 5 on each call.
                    if (FlashEffect.active && !GameState.paused) {
                        sprites[activeIndex].hit(5);
                    }

                    for (spriteIndex = 0; spriteIndex < BurstPool.poolSize; spriteIndex++) {
                        // Hand-written box test: the burst's bottom edge must be below the
                        // sprite's top edge, and either side edge must lie strictly inside the
                        // sprite's span. Example: a sprite at x 50 with offsets -10 and 10 spans
                        // 40 to 60, and a burst at 55 with offsets -3 and 3 has its left edge at
                        // 52, inside, so it hits. The burst is not hidden, so it can hit again on
                        // later calls.
                        if (BurstPool.bursts[spriteIndex].visible &&
                                BurstPool.bursts[spriteIndex].y + BurstPool.bursts[spriteIndex].bottomOffset >
                                        sprites[activeIndex].y + sprites[activeIndex].topOffset
                                && ((BurstPool.bursts[spriteIndex].x +
                                BurstPool.bursts[spriteIndex].leftOffset > sprites[activeIndex].x +
                                sprites[activeIndex].leftOffset
                                && BurstPool.bursts[spriteIndex].x +
                                BurstPool.bursts[spriteIndex].leftOffset < sprites[activeIndex].x +
                                sprites[activeIndex].rightOffset)
                                || (BurstPool.bursts[spriteIndex].x +
                                BurstPool.bursts[spriteIndex].rightOffset > sprites[activeIndex].x +
                                sprites[activeIndex].leftOffset
                                && BurstPool.bursts[spriteIndex].x +
                                BurstPool.bursts[spriteIndex].rightOffset < sprites[activeIndex].x +
                                sprites[activeIndex].rightOffset))) {

                            // Pausing stops the damage but not the two popups below.
                            if (!GameState.paused) {
                                sprites[activeIndex].hit(BurstPool.maxAge);
                            }
                            // The two popups sit 5 pixels apart at the sprite's height rather than
                            // the burst's.
                            ScorePopups.spawn(2, BurstPool.bursts[spriteIndex].x,
                                    sprites[activeIndex].y, 0);
                            ScorePopups.spawn(2,
                                    BurstPool.bursts[spriteIndex].x + 5,
                                    sprites[activeIndex].y, 0);
                        }
                    }

                    for (spriteIndex = 0; spriteIndex < EffectManager.poolSize; spriteIndex++) {
                        if (EffectManager.effects[spriteIndex].visible &&
                                sprites[activeIndex].collidesWith(EffectManager.effects[spriteIndex])) {
                            // Two type 4 popups are spawned at the same point, one before and one
                            // after the damage, so each such hit uses two ring slots.
                            ScorePopups.spawn(4, EffectManager.effects[spriteIndex].x,
                                    EffectManager.effects[spriteIndex].y, 0);
                            // The effect is hidden even while paused, though the damage is then
                            // skipped.
                            EffectManager.effects[spriteIndex].visible = false;

                            if (!GameState.paused) {
                                sprites[activeIndex].hit(
                                        EffectManager.effects[spriteIndex].limit);
                            }
                            ScorePopups.spawn(4, EffectManager.effects[spriteIndex].x,
                                    EffectManager.effects[spriteIndex].y, 0);
                        }
                    }

                }

                // This runs on every call while the player overlaps, so each call costs the sprite
                // 30 and calls takeDamage(2) again.
                if (sprites[activeIndex].harmful &&
                        GameState.player.collidesWith(sprites[activeIndex])) {
                    // Damage to the player is applied first, then the sprite loses 30.
                    GameState.takeDamage(2);
                    sprites[activeIndex].hit(30);
                }
            }

            // Inactive or hidden sprites are not drawn by type, but a destroyed one still gets
            // drawStatus's destroyed view.
            if (!sprites[activeIndex].active || !sprites[activeIndex].visible) {
                if (sprites[activeIndex].destroyed) {
                    drawStatus(activeIndex, g);
                }
                continue;
            }

            // Types not listed fall through to the default, which draws the whole image centred on
            // the sprite.
            if (sprites[activeIndex].type == 1 || sprites[activeIndex].type == 5) {
                drawFacing(activeIndex, g);
            } else if (sprites[activeIndex].type == 3) {
                drawStatus(activeIndex, g);
            } else if (sprites[activeIndex].type == 4) {
                hasShield = true;
                drawOverlay(activeIndex, g);
            } else if (sprites[activeIndex].type == 6) {
                hasSpear = true;
                drawOverlay(activeIndex, g);
            } else if (sprites[activeIndex].type == 8) {
                hasLadder = true;
                drawOverlay(activeIndex, g);
            } else if (sprites[activeIndex].type == 9) {
                hasCannon = true;
                drawOverlay(activeIndex, g);
            } else if (sprites[activeIndex].type == 7) {
                drawDoubleSprite(activeIndex, g);
            } else if (sprites[activeIndex].type == 10) {
                drawCrate(activeIndex, g);
            } else if (sprites[activeIndex].type == 11) {
                drawBarrel(activeIndex, g);
            } else if (sprites[activeIndex].type == 12) {
                drawCoin(activeIndex, g);
            } else if (sprites[activeIndex].type == 13) {
                drawKey(activeIndex, g);
            } else if (sprites[activeIndex].type == 14) {
                drawGate(activeIndex, g);
            } else {
                g.drawImage(sprites[activeIndex].image, sprites[activeIndex].x,
                        sprites[activeIndex].y, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    /**
     * The image holds poses side by side. Shifting its centre 17 pixels right, 17 left or not at
     * all puts the pose for a negative, positive or zero direction under a narrow window around x.
     * A sprite with positive direction is drawn only while its window's left edge is left of the
     * screen's right edge.
     */
    private static void drawFacing(int spriteIdx, Graphics g) {
        if (sprites[spriteIdx].direction < 0) {
            g.setClip(sprites[spriteIdx].x - 8,
                    sprites[spriteIdx].y - 13, 15, 25);
            g.drawImage(sprites[spriteIdx].image,
                    sprites[spriteIdx].x + 17,
                    sprites[spriteIdx].y,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        if (sprites[spriteIdx].direction > 0 &&
                sprites[spriteIdx].x - 8 <
                        GameCanvas.screenWidth) {
            g.setClip(sprites[spriteIdx].x - 8,
                    sprites[spriteIdx].y - 13, 16, 25);
            g.drawImage(sprites[spriteIdx].image,
                    sprites[spriteIdx].x - 17,
                    sprites[spriteIdx].y,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        if (sprites[spriteIdx].direction == 0) {
            g.setClip(sprites[spriteIdx].x - 10,
                    sprites[spriteIdx].y - 13, 20, 25);
            g.drawImage(sprites[spriteIdx].image,
                    sprites[spriteIdx].x,
                    sprites[spriteIdx].y,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        g.setClip(0, 0, GameCanvas.screenWidth,
                GameCanvas.screenHeight);
    }

    /**
     * Draws nothing once y reaches 260. Both states use the same 40 by 121 window, but a destroyed
     * sprite shows the image 40 pixels further in, plus a 25 by 36 overlay from shieldImage. With
     * frameIndex 2, for example, that strip shifts left by 50 to show its third frame.
     */
    public static void drawStatus(int spriteIdx, Graphics g) {
        if (sprites[spriteIdx].destroyed) {
            if (sprites[spriteIdx].y < 260) {
                g.setClip(sprites[spriteIdx].x - 20,
                        sprites[spriteIdx].y - 60, 40, 121);
                g.drawImage(sprites[spriteIdx].image,
                        sprites[spriteIdx].x - 60,
                        sprites[spriteIdx].y - 60,
                        Graphics.LEFT | Graphics.TOP);
                g.setClip(sprites[spriteIdx].x - 13,
                        sprites[spriteIdx].y - 20, 25, 36);
                g.drawImage(shieldImage,
                        sprites[spriteIdx].x - frameIndex * 25 - 13,
                        sprites[spriteIdx].y - 20,
                        Graphics.LEFT | Graphics.TOP);
                g.setClip(0, 0, GameCanvas.screenWidth,
                        GameCanvas.screenHeight);
            }
        } else if (sprites[spriteIdx].y < 260) {
            g.setClip(sprites[spriteIdx].x - 20,
                    sprites[spriteIdx].y - 60, 40, 121);
            g.drawImage(sprites[spriteIdx].image,
                    sprites[spriteIdx].x - 20,
                    sprites[spriteIdx].y - 60,
                    Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, GameCanvas.screenWidth,
                    GameCanvas.screenHeight);
        }
    }

    /**
     * Direction picks a column of the image by shifting it left 0, 69 or 33 pixels under a window
     * at the sprite's top-left. The positive-direction case is drawn only while x - 8 is below
     * 128. The final clip is the fixed 176 by 208 area, not the screen size fields.
     */
    private static void drawCrate(int spriteIdx, Graphics g) {
        if (sprites[spriteIdx].direction < 0) {
            g.setClip(sprites[spriteIdx].x,
                    sprites[spriteIdx].y, 33, 20);
            g.drawImage(sprites[spriteIdx].image,
                    sprites[spriteIdx].x,
                    sprites[spriteIdx].y,
                    Graphics.TOP | Graphics.LEFT);
        }
        if (sprites[spriteIdx].direction > 0 &&
                sprites[spriteIdx].x - 8 < 128) {
            g.setClip(sprites[spriteIdx].x,
                    sprites[spriteIdx].y, 33, 20);
            g.drawImage(sprites[spriteIdx].image,
                    sprites[spriteIdx].x - 69,
                    sprites[spriteIdx].y,
                    Graphics.TOP | Graphics.LEFT);
        }
        if (sprites[spriteIdx].direction == 0) {
            g.setClip(sprites[spriteIdx].x,
                    sprites[spriteIdx].y, 36, 20);
            g.drawImage(sprites[spriteIdx].image,
                    sprites[spriteIdx].x - 33,
                    sprites[spriteIdx].y,
                    Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Same scheme as drawCrate, with 24-pixel-tall windows and shifts of 0, 67 or 29.
     */
    private static void drawBarrel(int spriteIdx, Graphics g) {
        if (sprites[spriteIdx].direction < 0) {
            g.setClip(sprites[spriteIdx].x,
                    sprites[spriteIdx].y, 30, 24);
            g.drawImage(sprites[spriteIdx].image,
                    sprites[spriteIdx].x,
                    sprites[spriteIdx].y,
                    Graphics.TOP | Graphics.LEFT);
        }
        if (sprites[spriteIdx].direction > 0 &&
                sprites[spriteIdx].x - 8 < 128) {
            g.setClip(sprites[spriteIdx].x,
                    sprites[spriteIdx].y, 30, 24);
            g.drawImage(sprites[spriteIdx].image,
                    sprites[spriteIdx].x - 67,
                    sprites[spriteIdx].y,
                    Graphics.TOP | Graphics.LEFT);
        }
        if (sprites[spriteIdx].direction == 0) {
            g.setClip(sprites[spriteIdx].x,
                    sprites[spriteIdx].y, 38, 24);
            g.drawImage(sprites[spriteIdx].image,
                    sprites[spriteIdx].x - 29,
                    sprites[spriteIdx].y,
                    Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Draws the image's top-left 22 by 29 area at the sprite's top-left corner.
     */
    private static void drawCoin(int spriteIdx, Graphics g) {
        g.setClip(sprites[spriteIdx].x,
                sprites[spriteIdx].y, 22, 29);
        g.drawImage(sprites[spriteIdx].image,
                sprites[spriteIdx].x,
                sprites[spriteIdx].y,
                Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Same as drawCoin with a 22 by 31 window.
     */
    private static void drawKey(int spriteIdx, Graphics g) {
        g.setClip(sprites[spriteIdx].x,
                sprites[spriteIdx].y, 22, 31);
        g.drawImage(sprites[spriteIdx].image,
                sprites[spriteIdx].x,
                sprites[spriteIdx].y,
                Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Same as drawCoin with a 34 by 29 window.
     */
    private static void drawGate(int spriteIdx, Graphics g) {
        g.setClip(sprites[spriteIdx].x,
                sprites[spriteIdx].y, 34, 29);
        g.drawImage(sprites[spriteIdx].image,
                sprites[spriteIdx].x,
                sprites[spriteIdx].y,
                Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 176, 208);
    }

    // Draws the left half normally and the right half as a horizontally mirrored copy.
    public static void drawOverlay(int spriteIdx, Graphics g) {
        // The branch follows the first set flag in the order shield, spear, ladder, cannon, not
        // the sprite's own type, so while hasShield is set every call takes this branch.
        if (hasShield) {
            // Nothing is drawn once y reaches 207.
            if (sprites[spriteIdx].y < 207) {
                g.setClip(sprites[spriteIdx].x - 40,
                        sprites[spriteIdx].y - 30, 40, 67);
                g.drawImage(sprites[spriteIdx].image,
                        sprites[spriteIdx].x - 40,
                        sprites[spriteIdx].y - 30,
                        Graphics.TOP | Graphics.LEFT);
                // The same image, mirrored, fills the 40-pixel window to the right of x, giving a
                // symmetric 80-pixel figure.
                g.setClip(sprites[spriteIdx].x,
                        sprites[spriteIdx].y - 30, 40, 67);
                GameCanvas.directGraphics.drawImage(
                        sprites[spriteIdx].image,
                        sprites[spriteIdx].x,
                        sprites[spriteIdx].y - 30,
                        Graphics.TOP | Graphics.LEFT,
                        DirectGraphics.FLIP_HORIZONTAL);
                g.setClip(sprites[spriteIdx].x - 25,
                        sprites[spriteIdx].y + 12, 47, 33);
                // phase picks one of the 53-pixel frames; phase 3 shifts the strip left by 159.
                g.drawImage(effectImage,
                        sprites[spriteIdx].x - phase * 53 - 25,
                        sprites[spriteIdx].y + 12,
                        Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, 176, 208);
            }
        } else if (hasSpear) {
            if (sprites[spriteIdx].y < 207) {
                g.setClip(sprites[spriteIdx].x - 61,
                        sprites[spriteIdx].y, 61, 61);
                g.drawImage(sprites[spriteIdx].image,
                        sprites[spriteIdx].x - 61,
                        sprites[spriteIdx].y,
                        Graphics.TOP | Graphics.LEFT);
                g.setClip(sprites[spriteIdx].x,
                        sprites[spriteIdx].y, 61, 61);
                GameCanvas.directGraphics.drawImage(
                        sprites[spriteIdx].image,
                        sprites[spriteIdx].x,
                        sprites[spriteIdx].y,
                        Graphics.TOP | Graphics.LEFT,
                        DirectGraphics.FLIP_HORIZONTAL);
                g.setClip(0, 0, 176, 208);
            }
        } else if (hasLadder) {
            if (sprites[spriteIdx].y < 207) {
                g.setClip(sprites[spriteIdx].x - 41,
                        sprites[spriteIdx].y - 30, 36, 84);
                g.drawImage(sprites[spriteIdx].image,
                        sprites[spriteIdx].x - 41,
                        sprites[spriteIdx].y - 30,
                        Graphics.TOP | Graphics.LEFT);
                // The right window starts where the left one ends, at x - 5. The mirrored copy
                // starts 7 pixels left of it, so its first 7 columns fall outside the window.
                g.setClip(sprites[spriteIdx].x - 5,
                        sprites[spriteIdx].y - 30, 36, 84);
                GameCanvas.directGraphics.drawImage(
                        sprites[spriteIdx].image,
                        sprites[spriteIdx].x - 12,
                        sprites[spriteIdx].y - 30,
                        Graphics.TOP | Graphics.LEFT,
                        DirectGraphics.FLIP_HORIZONTAL);
                // Two 7 by 26 windows below the body are lowered 5 pixels per unit of stepOffset.
                // The left window shows the image from 37 pixels in, and the right window the
                // first 7 columns of the mirrored copy.
                g.setClip(sprites[spriteIdx].x - 12,
                        sprites[spriteIdx].y + 19, 7, 26);
                g.drawImage(sprites[spriteIdx].image,
                        sprites[spriteIdx].x - 49,
                        sprites[spriteIdx].y + 19 + stepOffset * 5,
                        Graphics.TOP | Graphics.LEFT);
                g.setClip(sprites[spriteIdx].x - 5,
                        sprites[spriteIdx].y + 19, 7, 26);
                GameCanvas.directGraphics.drawImage(
                        sprites[spriteIdx].image,
                        sprites[spriteIdx].x - 5,
                        sprites[spriteIdx].y + 19 + stepOffset * 5,
                        Graphics.TOP | Graphics.LEFT,
                        DirectGraphics.FLIP_HORIZONTAL);
                g.setClip(0, 0, 176, 208);
            }
        } else if (hasCannon) {
            // This branch ignores x and has no y limit: the two 88-pixel halves, plain then
            // mirrored, span the full 176-pixel width at the sprite's y.
            g.setClip(0, sprites[spriteIdx].y, 88, 83);
            g.drawImage(sprites[spriteIdx].image,
                    0,
                    sprites[spriteIdx].y,
                    Graphics.TOP | Graphics.LEFT);
            g.setClip(88, sprites[spriteIdx].y, 88, 83);
            GameCanvas.directGraphics.drawImage(
                    sprites[spriteIdx].image,
                    88,
                    sprites[spriteIdx].y,
                    Graphics.TOP | Graphics.LEFT,
                    DirectGraphics.FLIP_HORIZONTAL);
            g.setClip(0, 0, 176, 208);
        }
    }

    /**
     * Skipped once y reaches 207. A 29-pixel left half and its mirror sit side by side, forming a
     * 58-pixel figure from x - 20 to x + 38.
     */
    public static void drawDoubleSprite(int spriteIdx, Graphics g) {
        if (sprites[spriteIdx].y < 207) {
            g.setClip(sprites[spriteIdx].x - 20,
                    sprites[spriteIdx].y - 30, 29, 60);
            g.drawImage(sprites[spriteIdx].image,
                    sprites[spriteIdx].x - 20,
                    sprites[spriteIdx].y - 30,
                    Graphics.TOP | Graphics.LEFT);
            g.setClip(sprites[spriteIdx].x + 9,
                    sprites[spriteIdx].y - 30, 29, 60);
            GameCanvas.directGraphics.drawImage(
                    sprites[spriteIdx].image,
                    sprites[spriteIdx].x + 9,
                    sprites[spriteIdx].y - 30,
                    Graphics.TOP | Graphics.LEFT,
                    DirectGraphics.FLIP_HORIZONTAL);
            g.setClip(0, 0, GameCanvas.screenWidth,
                    GameCanvas.screenHeight);
        }
    }

    /**
     * Walks all 21 slots, not just spriteCount, and clears only active and destroyed; position,
     * type, visible and image are left as they were.
     */
    public static void resetSprites() {
        for (int spriteIdx = 0; spriteIdx < spriteLimit; spriteIdx++) {
            sprites[spriteIdx].active = false;
            sprites[spriteIdx].destroyed = false;
        }
    }
}
