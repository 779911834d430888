/*
 * GameState is called each frame, and update must run before render. update moves and clamps the
 * ship, computes the clip window and draw offsets that render uses, fires a volley every third
 * call and steps the respawn intro. takeDamage, startAttack and setPlane handle life loss, respawn
 * and new games, and CheatCode's flags change lives, weapon level and score. The draw methods
 * paint the HUD counters from the same fields.
 */
package calbero;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static state for the player ship, its shield and the HUD counters. The static initializer runs
 * on first use of the class, so SkyMIDlet.ImageLoader must be ready by then.
 */
class GameState {
   public static int plane;
   public static Sprite player;
   /**
    * Pixels per update for each held direction, so a diagonal moves 6 on both axes.
    */
   private static int speed;
   public static boolean moveLeft;
   public static boolean moveRight;
   public static boolean moveUp;
   public static boolean moveDown;
   public static int weaponLevel;
   public static int frameCounter;
   public static int bulletTimer;
   public static int score;
   public static int health;
   public static int rank = 0;
   public static int lives;
   public static int bombs;
   /**
    * While set, update neither moves nor fires the ship.
    */
   public static boolean frozen;
   public static boolean introActive;
   public static boolean paused;
   private static int introTick;
   /**
    * -1 banking left, 1 right, 0 level; recomputed every update.
    */
   private static int facing;
   /**
    * clipX, clipWidth, drawX and drawX2 are written by update and read only by render.
    */
   private static int clipX;
   private static int clipWidth;
   private static int drawX;
   private static int drawX2;
   public static boolean canFire;
   static Image lifeIcon;
   static Image shieldImage;
   public static boolean shieldActive = false;
   public static int shieldTime = 0;
   /**
    * Shield animation frame, cycling 0–3.
    */
   public static int animFrame;
   public static int combo;
   /**
    * Fills one unit per update while the shield is active, capped at 76 to match the bar's full
    * width.
    */
   public static int energy;
   private static Image energyIcon;

   static {
      energy = 0;
      combo = 0;
      energyIcon = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgEnergyPic);
      lifeIcon = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgLife);
      shieldImage = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgShield);
      canFire = true;
      animFrame = 0;
      drawX = 0;
      facing = 0;
      clipX = 0;
      clipWidth = 0;
      plane = 1;
      introTick = 0;
      introActive = false;
      paused = false;
      player = new Sprite();
      player.x = 88;
      player.y = 180;
      player.leftOffset = -10;
      player.rightOffset = 10;
      player.topOffset = -8;
      player.bottomOffset = 12;
      player.image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer1);
      player.visible = true;
      speed = 6;
   }

   public static void update() {
      if (CheatCode.unlocked) {
         // While a cheat is unlocked, score is cleared every frame, so no score builds up.
         score = 0;
      }

      // Pausing stops movement, firing and the intro, but the cheat score clear above still runs.
      if (!paused) {
         if (shieldActive) {
            ++animFrame;
            if (animFrame >= 4) {
               animFrame = 0;
            }

            ++energy;
            if (energy > 76) {
               energy = 76;
            }
         }

         // Because facing returns to 0 each frame, releasing the keys levels the ship. If both
         // left and right are held, right is applied last and wins the facing.
         facing = 0;
         if (!frozen) {
            if (moveUp) {
               player.y -= speed;
            }

            if (moveDown) {
               player.y += speed;
            }

            if (moveLeft) {
               facing = -1;
               player.x -= speed;
            }

            if (moveRight) {
               facing = 1;
               player.x += speed;
            }

            // Keeps the ship 7 px inside each edge. The top clamp is skipped while
            // gameScreen.fading, letting the ship move above y = 7.
            if (player.x < 7) {
               player.x = 7;
            }

            if (player.y < 7 && !SkyMIDlet.gameScreen.fading) {
               player.y = 7;
            }

            if (player.x > GameCanvas.screenWidth - 7) {
               player.x = GameCanvas.screenWidth - 7;
            }

            if (player.y > GameCanvas.screenHeight - 7) {
               player.y = GameCanvas.screenHeight - 7;
            }
         }

         // Clip window and frame offsets depend on the direction the player is banking.
         if (facing == 0) {
            // At x = 88 the level window spans 77–105 with the image centred at 91. Banking
            // narrows it to 81–99 and moves the centre to 114 (left) or 66 (right), bringing a
            // different part of the image under the window.
            clipX = player.x - 11;
            clipWidth = 28;
            drawX = player.x + 3;
            drawX2 = drawX + 2;
         }

         if (facing == -1) {
            clipX = player.x - 7;
            clipWidth = 18;
            drawX = player.x + 26;
            drawX2 = drawX - 23;
         }

         if (facing == 1) {
            clipX = player.x - 7;
            clipWidth = 18;
            drawX = player.x - 22;
            drawX2 = drawX + 28;
         }

         ++frameCounter;
         // frameCounter goes 1, 2, 3; the third call fires and resets it, so a volley goes out
         // every third update while firing is allowed.
         if (frameCounter > 2 && canFire && !frozen) {
            fireVolley();
            frameCounter = 0;
         }

         if (introActive) {
            // During the intro, health is held at 100 so ordinary hits cannot end the life. The
            // ship blinks on alternate ticks.
            health = 100;
            ++introTick;
            if (introTick % 2 == 0) {
               player.visible = true;
            } else {
               player.visible = false;
            }

            // From startAttack's y = 250, the ship rises 4 px on ticks 26–49, which is 24 ticks or
            // 96 px, ending at 154. Movement stays frozen, so no clamp applies, until tick 50
            // unfreezes it.
            if (introTick < 80) {
               if (introTick > 25 && introTick < 50) {
                  player.y -= 4;
               }

               if (introTick >= 50) {
                  frozen = false;
               }
            } else {
               // At tick 80 the intro ends and health drops back to 1, so the next hit costs a
               // life.
               introActive = false;
               introTick = 0;
               player.visible = true;
               health = 1;
            }
         }
      }

   }

   public static void render(Graphics graphics) {
      if (player.visible) {
         graphics.setClip(clipX, player.y - 16, clipWidth, 29);
         // Anchor 1|2 is Graphics.HCENTER|VCENTER, so drawX and player.y give the image centre.
         graphics.drawImage(player.image, drawX, player.y, 1 | 2);
      }

      if (shieldActive) {
         graphics.setClip(clipX, player.y - 37, 39, 30);
         // Shifting the image up by animFrame·30 shows one 30-px frame of a vertical strip inside
         // the clip.
         graphics.drawImage(shieldImage, drawX2, player.y - 37 - animFrame * 30, 1 | 2);
      }

      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
   }

   // Spawns the player's shots; the pattern depends on the plane and the weapon level.
   public static void fireVolley() {
      // Plane 1 fires 2, 3, 4 or 6 shots for levels 0–3; any other plane fires 2, 1, 3 or 5.
      // Levels above 3 reuse the level-3 pattern.
      if (plane == 1) {
         if (weaponLevel == 0) {
            EffectManager2.spawn(player.x - 1, player.y, 0, -16, 1, 7);
            EffectManager2.spawn(player.x + 5, player.y, 0, -16, 1, 7);
         } else if (weaponLevel == 1) {
            EffectManager2.spawn(player.x + 2, player.y - 7, 0, -16, 1, 6);
            EffectManager2.spawn(player.x, player.y, -2, -16, 0, 6);
            EffectManager2.spawn(player.x + 4, player.y, 2, -16, 2, 6);
         } else if (weaponLevel == 2) {
            EffectManager2.spawn(player.x - 1, player.y - 7, 0, -16, 1, 6);
            EffectManager2.spawn(player.x + 5, player.y - 7, 0, -16, 1, 6);
            EffectManager2.spawn(player.x, player.y, -2, -16, 0, 6);
            EffectManager2.spawn(player.x + 4, player.y, 2, -16, 2, 6);
         } else if (weaponLevel >= 3) {
            EffectManager2.spawn(player.x - 1, player.y - 7, 0, -16, 1, 5);
            EffectManager2.spawn(player.x + 5, player.y - 7, 0, -16, 1, 5);
            EffectManager2.spawn(player.x + 2, player.y, -2, -16, 0, 5);
            EffectManager2.spawn(player.x, player.y, 2, -16, 2, 5);
            EffectManager2.spawn(player.x, player.y, -3, -16, 0, 5);
            EffectManager2.spawn(player.x + 4, player.y, 3, -16, 2, 5);
         }
      } else if (weaponLevel == 0) {
         EffectManager2.spawn(player.x - 1, player.y, 0, -16, 3, 7);
         EffectManager2.spawn(player.x + 5, player.y, 0, -16, 3, 7);
      } else if (weaponLevel == 1) {
         EffectManager2.spawn(player.x + 2, player.y - 7, 0, -16, 4, 18);
      } else if (weaponLevel == 2) {
         EffectManager2.spawn(player.x + 2, player.y - 5, 0, -16, 4, 12);
         EffectManager2.spawn(player.x - 3, player.y, 0, -16, 3, 7);
         EffectManager2.spawn(player.x + 7, player.y, 0, -16, 3, 7);
      } else if (weaponLevel >= 3) {
         EffectManager2.spawn(player.x + 2, player.y - 7, 0, -16, 4, 8);
         EffectManager2.spawn(player.x - 3, player.y - 3, 0, -16, 3, 5);
         EffectManager2.spawn(player.x + 7, player.y - 3, 0, -16, 3, 5);
         EffectManager2.spawn(player.x - 6, player.y, 0, -16, 3, 5);
         EffectManager2.spawn(player.x + 10, player.y, 0, -16, 3, 5);
      }

   }

   /**
    * health acts as hit points. At 1, any positive amount ends the life. The shield is dropped
    * whenever health reaches 0, even during the intro.
    */
   public static void takeDamage(int amount) {
      health -= amount;
      if (health <= 0) {
         shieldActive = false;
         shieldTime = 0;
      }

      // With the usual health of 1, a hit of 1 gives 0 here and costs a life.
      if (health <= 0 && !introActive) {
         ItemPool.spawn(player.x, player.y, 0);
         ScorePopups.spawn(1, player.x, player.y, 0);
         ScorePopups.spawn(0, player.x, player.y, 0);
         --lives;
         // When lives stay above 0 the ship respawns; at 0 or below GameCanvas.mode becomes 2 and
         // no respawn happens.
         if (lives > 0) {
            startAttack();
         }

         if (lives <= 0) {
            GameCanvas.mode = 2;
         }
      }

   }

   public static void startAttack() {
      // With cheat 0 matched, every respawn restores 4 lives. takeDamage only calls this while
      // lives > 0, so lives never reach 0.
      if (CheatCode.matched[0]) {
         lives = 4;
      }

      // Bombs refill to 3 and weapons drop to level 0 on every respawn. Score is kept.
      frozen = true;
      introActive = true;
      health = 1;
      player.x = 88;
      player.y = 250;
      weaponLevel = 0;
      bombs = 3;
      if (CheatCode.matched[1]) {
         weaponLevel = 3;
      }

      energy = 0;
   }

   /**
    * Full reset for a new game with the given plane. Plane 1 uses a different ship image from plane 2.
    */
   public static void setPlane(int newPlane) {
      // Any value other than 1 selects the second ship image and the second firing patterns.
      plane = newPlane;
      if (plane == 1) {
         player.image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer1);
      } else {
         player.image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer2);
      }

      energy = 0;
      canFire = true;
      drawX = 0;
      facing = 0;
      clipX = 0;
      clipWidth = 0;
      introTick = 0;
      introActive = false;
      paused = false;
      frozen = false;
      lives = 4;
      bombs = 3;
      if (CheatCode.matched[0]) {
         lives = 4;
      }

      health = 1;
      score = 0;
      frameCounter = 0;
      bulletTimer = 0;
      weaponLevel = 0;
      if (CheatCode.matched[1]) {
         weaponLevel = 3;
      }

      moveLeft = false;
      moveRight = false;
      moveUp = false;
      moveDown = false;
      player.visible = true;
   }

   public static void drawLives(Graphics graphics, int x, int y) {
      // Draws lives − 1 icons, one per reserve life, 14 px apart; 4 lives draw 3. The break after
      // index 5 caps the row at 6 icons.
      for(int index = 0; index < lives - 1; ++index) {
         graphics.setClip(index * 14 + x, y, 13, 13);
         // Shifting the source by 13px per plane picks that plane's icon from a horizontal strip.
         graphics.drawImage(lifeIcon, index * 14 + x - (plane - 1) * 13, y, 4 | 16);
         if (index >= 5) {
            break;
         }
      }

      // Resets to a fixed 176×208 clip rather than GameCanvas's size fields.
      graphics.setClip(0, 0, 176, 208);
   }

   public static void drawBombs(Graphics graphics, int x, int y) {
      // Draws one icon per bomb, 13 px apart, each clipped to 13×13.
      for(int index = 0; index < bombs; ++index) {
         graphics.setClip(index * 13 + x, y, 13, 13);
         graphics.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgBomb), index * 13 + x, y, 4 | 16);
      }

   }

   public static void drawEnergyBar(Graphics graphics) {
      graphics.setClip(41, 193, 124, 14);
      graphics.setColor(255, 0, 0);
      // The red bar is energy pixels long. Green overpaints the first 16, 40 or 76 px once energy
      // reaches each threshold: at 50, the bar is red to 50 and green to 40.
      graphics.fillRect(65, 197, energy, 4);
      if (energy >= 16) {
         graphics.setColor(0, 255, 0);
         graphics.fillRect(65, 197, 16, 4);
      }

      if (energy >= 40) {
         graphics.setColor(0, 255, 0);
         graphics.fillRect(65, 197, 40, 4);
      }

      if (energy >= 76) {
         graphics.setColor(0, 255, 0);
         graphics.fillRect(65, 197, 76, 4);
      }

      graphics.drawImage(energyIcon, 42, 193, 16 | 4);
   }
}
