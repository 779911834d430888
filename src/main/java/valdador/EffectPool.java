/*
 * Runs a fixed pool of effect sprites fired from the player sprite in gameState. spawn turns
 * stored energy into one, two or four active slots and sets busy so no new volley starts. draw,
 * called once per frame, advances each active slot's animation and age, then paints it. reset
 * deactivates every slot and clears busy.
 */
package valdador;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class EffectPool {
   public static Sprite[] sprites;
   public static int[] offsetsY;
   public static int[] ages;
   public static int slotCount = 4;
   public static int damage = 6;
   public static Image icon = null;
   public static boolean busy = false;

   static {
      sprites = new Sprite[slotCount];
      offsetsY = new int[slotCount];
      ages = new int[slotCount];
      icon = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.jgBaImg);
      for (int i = 0; i < slotCount; i++) {
         sprites[i] = new Sprite();
         sprites[i].image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.jgImg);
         sprites[i].active = false;
         sprites[i].frame = 0;
         // Collision box for Sprite.overlaps, relative to posX/posY: x from +1 to +20 and y from
         // -100 to -5, a tall column above the position.
         sprites[i].boundLeft = 1;
         sprites[i].boundRight = 20;
         sprites[i].boundTop = -100;
         sprites[i].boundBottom = -5;
         ages[i] = 0;
      }
   }

   public static void spawn() {
      // Nothing fires while busy is set or the player is at y 209 or more, and this return also
      // leaves energy untouched.
      if (busy || Sky_moto_MIDlet.gameState.sprite.posY >= 209) {
         return;
      }

      // The accumulated charge decides how many effects are fired at once.
      if (Sky_moto_MIDlet.gameState.energy >= 76) {
         // For example, player posX 100 gives slots at 86, 106, 66 and 126, each 30 pixels below
         // the player.
         sprites[0].posX = Sky_moto_MIDlet.gameState.sprite.posX - 4 - 10;
         sprites[0].posY = Sky_moto_MIDlet.gameState.sprite.posY + 30;
         sprites[0].active = true;
         sprites[0].frame = 0;
         sprites[1].posX = Sky_moto_MIDlet.gameState.sprite.posX - 4 + 10;
         sprites[1].posY = Sky_moto_MIDlet.gameState.sprite.posY + 30;
         sprites[1].active = true;
         sprites[1].frame = 1;
         sprites[2].posX = Sky_moto_MIDlet.gameState.sprite.posX - 4 - 30;
         sprites[2].posY = Sky_moto_MIDlet.gameState.sprite.posY + 30;
         sprites[2].active = true;
         sprites[2].frame = 2;
         sprites[3].posX = Sky_moto_MIDlet.gameState.sprite.posX - 4 + 30;
         sprites[3].posY = Sky_moto_MIDlet.gameState.sprite.posY + 30;
         sprites[3].active = true;
         sprites[3].frame = 4;
         ages[0] = ages[1] = ages[2] = ages[3] = 0;
         busy = true;
      }
      else if (Sky_moto_MIDlet.gameState.energy >= 40) {
         sprites[0].posX = Sky_moto_MIDlet.gameState.sprite.posX - 4 + 10;
         sprites[0].posY = Sky_moto_MIDlet.gameState.sprite.posY;
         sprites[0].active = true;
         sprites[1].posX = Sky_moto_MIDlet.gameState.sprite.posX - 4 - 10;
         sprites[1].posY = Sky_moto_MIDlet.gameState.sprite.posY;
         sprites[1].active = true;
         ages[0] = ages[1] = 0;
         busy = true;
      }
      else if (Sky_moto_MIDlet.gameState.energy >= 16) {
         sprites[0].posX = Sky_moto_MIDlet.gameState.sprite.posX - 4;
         sprites[0].posY = Sky_moto_MIDlet.gameState.sprite.posY;
         sprites[0].active = true;
         ages[0] = 0;
         busy = true;
      }

      // Energy is cleared even when it was below 16 and nothing fired.
      Sky_moto_MIDlet.gameState.energy = 0;
   }

   public static void draw(Graphics g) {
      for (int i = 0; i < slotCount; i++) {
         if (sprites[i].active == true) {
            if (sprites[i].image == null || icon == null) {
               sprites[i].image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.jgImg);
               icon = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.jgBaImg);
            }

            sprites[i].frame++;
            // Frames cycle 0 to 3, so a starting frame of 4 wraps to 0 on the first draw.
            if (sprites[i].frame >= 4) {
               sprites[i].frame = 0;
            }

            offsetsY[i] = (offsetsY[i] + 10) % 90;
            ages[i]++;
            // A slot lives 51 draws and is still painted on its last one.
            if (ages[i] > 50) {
               sprites[i].active = false;
               busy = false;
            }
            g.setClip(sprites[i].posX - 9, sprites[i].posY - 156, 25, 125);
            // The image shifts left 25 pixels per frame, so the 25-wide clip shows only that
            // frame's column; anchor 20 is top-left.
            g.drawImage(sprites[i].image, sprites[i].posX - 25 * sprites[i].frame - 9, sprites[i].posY - 156, 20);
            g.setClip(sprites[i].posX, sprites[i].posY - 30, 13, 21);
            g.drawImage(icon, sprites[i].posX, sprites[i].posY - 30, 20);
         }
      }
   }

   public static void reset() {
      for (int i = 0; i < slotCount; i++) {
         sprites[i].active = false;
         busy = false;
      }
   }
}
