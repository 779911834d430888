/*
 * Keeps a fixed ring of 15 Companion slots for short-lived effects such as hit flashes, explosions
 * and point labels. spawn writes the settings for the chosen type into the next slot and advances
 * the ring without checking whether that slot is still showing, so the 16th spawn replaces the
 * first. Each frame, drawPopups updates every slot and then draws each visible one by its mode. It
 * either clips a window over a vertical frame strip or prints a fixed points string, and finally
 * restores the full-screen clip.
 */
package calbero;

import javax.microedition.lcdui.Graphics;

class ScorePopups {
   /**
    * Pool size; also the modulus that wraps nextSlot and the loop bound in drawPopups and hideAll.
    */
   private static int slotCount = 15;
   private static Companion[] slots;
   /**
    * Index of the slot the next spawn overwrites; it stays within 0..slotCount-1.
    */
   private static int nextSlot = 0;

   static {
      // All slots are created once here, so spawn and drawPopups can index any slot without a null
      // check.
      slots = new Companion[slotCount];

      for(int slotIndex = 0; slotIndex < slotCount; ++slotIndex) {
         slots[slotIndex] = new Companion();
      }

   }

   /**
    * Labels printed by modes 5, 6 and 7 respectively; the points argument to spawn does not choose
    * them.
    */
   private static String points200 = "200";
   private static String points500 = "500";
   private static String points1000 = "1000";

   /**
    * Only mode is set for every type. A type matching none of the branches below, such as 3, keeps
    * the slot's earlier fields, visible included, while still using up the slot. Every branch that
    * does match resets level and timer to 0, sets visible, and sets multiplier to 2.
    */
   public static void spawn(int type, int x, int y, int points) {
      slots[nextSlot].mode = (byte)type;
      if(type == 0) {
         slots[nextSlot].image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgExplode);
         slots[nextSlot].spacing = 90;
         slots[nextSlot].x = x;
         slots[nextSlot].y = y;
         slots[nextSlot].frameCount = 7;
         slots[nextSlot].level = 0;
         slots[nextSlot].timer = 0;
         slots[nextSlot].visible = true;
         slots[nextSlot].multiplier = 2;
      }

      if(type == 1) {
         slots[nextSlot].image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgMissile_1);
         slots[nextSlot].spacing = 20;
         slots[nextSlot].x = x;
         slots[nextSlot].y = y;
         slots[nextSlot].frameCount = 4;
         slots[nextSlot].level = 0;
         slots[nextSlot].timer = 0;
         slots[nextSlot].visible = true;
         slots[nextSlot].multiplier = 2;
         // Only type 1 keeps the points argument, in index; every other type ignores it.
         slots[nextSlot].index = points;
      }

      if(type == 2) {
         slots[nextSlot].image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgBeHit);
         slots[nextSlot].spacing = 10;
         slots[nextSlot].x = x;
         slots[nextSlot].y = y;
         slots[nextSlot].frameCount = 3;
         slots[nextSlot].level = 0;
         slots[nextSlot].timer = 0;
         slots[nextSlot].visible = true;
         slots[nextSlot].multiplier = 2;
      }

      if(type == 4) {
         slots[nextSlot].image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgBoom);
         slots[nextSlot].spacing = 20;
         slots[nextSlot].x = x;
         slots[nextSlot].y = y;
         slots[nextSlot].frameCount = 5;
         slots[nextSlot].level = 0;
         slots[nextSlot].timer = 0;
         slots[nextSlot].visible = true;
         slots[nextSlot].multiplier = 2;
      }

      // Types 5 to 7 set no image because drawPopups prints text for them; the slot keeps whatever
      // image it held before.
      if(type == 5) {
         slots[nextSlot].x = x;
         slots[nextSlot].y = y;
         slots[nextSlot].frameCount = 6;
         slots[nextSlot].level = 0;
         slots[nextSlot].timer = 0;
         slots[nextSlot].visible = true;
         slots[nextSlot].multiplier = 2;
      }

      if(type == 6) {
         slots[nextSlot].x = x;
         slots[nextSlot].y = y;
         slots[nextSlot].frameCount = 6;
         slots[nextSlot].level = 0;
         slots[nextSlot].timer = 0;
         slots[nextSlot].visible = true;
         slots[nextSlot].multiplier = 2;
      }

      if(type == 7) {
         slots[nextSlot].x = x;
         slots[nextSlot].y = y;
         slots[nextSlot].frameCount = 6;
         slots[nextSlot].level = 0;
         slots[nextSlot].timer = 0;
         slots[nextSlot].visible = true;
         slots[nextSlot].multiplier = 2;
      }

      // Slots are reused round-robin.
      ++nextSlot;
      // Example: after filling slot 14, nextSlot goes to 15 and wraps to 0.
      nextSlot %= slotCount;
   }

   /**
    * update runs on every slot, hidden ones too, before the visibility test, so the visible flag
    * and level read below are the values after this frame's update.
    */
   public static void drawPopups(Graphics g) {
      for(int slotIndex = 0; slotIndex < slotCount; ++slotIndex) {
         slots[slotIndex].update();
         if(slots[slotIndex].visible) {
            if(slots[slotIndex].mode == 0) {
               // The strip's frames are 50 pixels tall, and the image is raised by (level - 1) *
               // 50. Level 1 therefore shows the top frame, and level 3 is raised 100 to show the
               // third.
               g.setClip(slots[slotIndex].x - 50, slots[slotIndex].y - 18, 90, 50);
               g.drawImage(slots[slotIndex].image, slots[slotIndex].x - 50, slots[slotIndex].y - 18 - (slots[slotIndex].level - 1) * 50, Graphics.TOP | Graphics.LEFT);
            }

            if(slots[slotIndex].mode == 1) {
               // Mode 1 counts from level 0: level 2 raises the 20-pixel frames by 40, showing the
               // third, inside a 3-pixel-wide window centred on x.
               g.setClip(slots[slotIndex].x - 1, slots[slotIndex].y, 3, 20);
               g.drawImage(slots[slotIndex].image, slots[slotIndex].x, slots[slotIndex].y - slots[slotIndex].level * 20, Graphics.HCENTER | Graphics.TOP);
            }

            if(slots[slotIndex].mode == 2) {
               // Same scheme with a 10 by 30 window, level again counted from 0.
               g.setClip(slots[slotIndex].x - 5, slots[slotIndex].y - 25, 10, 30);
               g.drawImage(slots[slotIndex].image, slots[slotIndex].x - 5, slots[slotIndex].y - 25 - slots[slotIndex].level * 30, Graphics.TOP | Graphics.LEFT);
            }

            if(slots[slotIndex].mode == 4) {
               g.setClip(slots[slotIndex].x - 10, slots[slotIndex].y - 10, 20, 20);
               g.setColor(255, 255, 255);
               // Level 1 paints a white 20-pixel disc instead of a frame. Other levels up to 4
               // show strip row (level - 1) and drop multiplier to 1, and level 5 repeats the row
               // at offset 40.
               if(slots[slotIndex].level == 1) {
                  g.fillArc(slots[slotIndex].x - 10, slots[slotIndex].y - 10, 20, 20, 0, 360);
               } else if(slots[slotIndex].level <= 4) {
                  g.drawImage(slots[slotIndex].image, slots[slotIndex].x - 10, slots[slotIndex].y - 10 - (slots[slotIndex].level - 1) * 20, Graphics.TOP | Graphics.LEFT);
                  slots[slotIndex].multiplier = 1;
               }

               if(slots[slotIndex].level == 5) {
                  g.drawImage(slots[slotIndex].image, slots[slotIndex].x - 10, slots[slotIndex].y - 10 - 40, Graphics.TOP | Graphics.LEFT);
               }
            }

            if(slots[slotIndex].mode == 5) {
               // Point labels print from the slot's top-left corner inside a 32 by 20 window.
               g.setClip(slots[slotIndex].x, slots[slotIndex].y, 32, 20);
               DigitRenderer.drawText(g, slots[slotIndex].x, slots[slotIndex].y, points200);
            }

            if(slots[slotIndex].mode == 6) {
               g.setClip(slots[slotIndex].x, slots[slotIndex].y, 32, 20);
               DigitRenderer.drawText(g, slots[slotIndex].x, slots[slotIndex].y, points500);
            }

            if(slots[slotIndex].mode == 7) {
               g.setClip(slots[slotIndex].x, slots[slotIndex].y, 32, 20);
               DigitRenderer.drawText(g, slots[slotIndex].x, slots[slotIndex].y, points1000);
            }
         }
      }

      // Restores the full-screen clip so later drawing is not confined to the last popup's window.
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
   }

   /**
    * Only visibility is cleared; nextSlot and every other slot field stay, so the next spawn
    * continues where the ring left off.
    */
   public static void hideAll() {
      for(int slotIndex = 0; slotIndex < slotCount; ++slotIndex) {
         slots[slotIndex].visible = false;
      }

   }
}
