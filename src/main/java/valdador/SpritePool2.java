/*
 * Pools 10 TimedSprite effects and reuses them round-robin. spawn sets up a slot by type with an
 * image, a step limit and a speed. draw calls advance() on each active sprite, then shows one
 * frame chosen by stepCount: modes 0 to 4 cut the frame out of a vertical strip image through a
 * clip window, and modes 5 to 7 draw a number. clear deactivates every slot.
 */
package valdador;

import javax.microedition.lcdui.Graphics;

class SpritePool2 {
   private int poolSize = 10;
   private int cursor = 0;
   private TimedSprite[] sprites = new TimedSprite[poolSize];

   SpritePool2() {
      int i = 0;

      while(i < poolSize) {
         this.sprites[i] = new TimedSprite();
         ++i;
      }
   }

   public void spawn(int type, int x, int y, int extra) {
      // The type is stored as mode, which picks the drawing branch in draw; types 5 to 7 keep the
      // slot's previous image, which their text drawing does not use.
      this.sprites[cursor].mode = (byte)type;
      if(type == 0) {
         this.sprites[cursor].image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.blostImage);
         this.sprites[cursor].startX = 90;
         this.sprites[cursor].posX = x;
         this.sprites[cursor].posY = y;
         this.sprites[cursor].limit = 4;
         this.sprites[cursor].stepCount = 0;
         this.sprites[cursor].tick = 0;
         this.sprites[cursor].active = true;
         this.sprites[cursor].speed = 2;
      }

      if(type == 1 || type == 2) {
         this.sprites[cursor].image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.behitImage);
         this.sprites[cursor].startX = 10;
         this.sprites[cursor].posX = x;
         this.sprites[cursor].posY = y;
         this.sprites[cursor].limit = 3;
         this.sprites[cursor].stepCount = 0;
         this.sprites[cursor].tick = 0;
         this.sprites[cursor].active = true;
         this.sprites[cursor].speed = 2;
      }

      if(type == 4) {
         this.sprites[cursor].image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.boomImage);
         this.sprites[cursor].startX = 20;
         this.sprites[cursor].posX = x;
         this.sprites[cursor].posY = y;
         this.sprites[cursor].limit = 5;
         this.sprites[cursor].stepCount = 0;
         this.sprites[cursor].tick = 0;
         this.sprites[cursor].active = true;
         this.sprites[cursor].speed = 2;
      }

      if(type == 5) {
         this.sprites[cursor].posX = x;
         this.sprites[cursor].posY = y;
         this.sprites[cursor].limit = 6;
         this.sprites[cursor].stepCount = 0;
         this.sprites[cursor].tick = 0;
         this.sprites[cursor].active = true;
         this.sprites[cursor].speed = 2;
      }

      if(type == 6) {
         this.sprites[cursor].posX = x;
         this.sprites[cursor].posY = y;
         this.sprites[cursor].limit = 6;
         this.sprites[cursor].stepCount = 0;
         this.sprites[cursor].tick = 0;
         this.sprites[cursor].active = true;
         this.sprites[cursor].speed = 2;
      }

      if(type == 7) {
         this.sprites[cursor].posX = x;
         this.sprites[cursor].posY = y;
         this.sprites[cursor].limit = 6;
         this.sprites[cursor].stepCount = 0;
         this.sprites[cursor].tick = 0;
         this.sprites[cursor].active = true;
         this.sprites[cursor].speed = 2;
      }

      // Advances round-robin, so the 11th spawn reuses slot 0 even if it is still active.
      ++this.cursor;
      this.cursor %= this.poolSize;
   }

   public void draw(Graphics graphics) {
      int i = 0;

      while(i < this.poolSize) {
         if(this.sprites[i].active) {
            this.sprites[i].advance();
            if(this.sprites[i].mode == 0) {
               // Frames are 52×43, stacked vertically and counted from 1: stepCount 3 shifts the
               // image up 86 pixels, so its rows 86 to 128 show in the window.
               graphics.setClip(this.sprites[i].posX - 25, this.sprites[i].posY - 18, 52, 43);
               graphics.drawImage(this.sprites[i].image, this.sprites[i].posX - 25, this.sprites[i].posY - 18 - (this.sprites[i].stepCount - 1) * 43, 16|4);
            }

            if(this.sprites[i].mode == 1) {
               graphics.setClip(this.sprites[i].posX - 1, this.sprites[i].posY, 3, 20);
               // 3×20 window; with HCENTER|TOP the frame is centred on posX and counted from 0, so
               // stepCount 2 shows rows 40 to 59.
               graphics.drawImage(this.sprites[i].image, this.sprites[i].posX, this.sprites[i].posY - this.sprites[i].stepCount * 20, 1|16);
            }

            if(this.sprites[i].mode == 2) {
               // 10×30 window with frames counted from 0, 30 pixels each.
               graphics.setClip(this.sprites[i].posX - 5, this.sprites[i].posY - 25, 10, 30);
               graphics.drawImage(this.sprites[i].image, this.sprites[i].posX - 5, this.sprites[i].posY - 25 - this.sprites[i].stepCount * 30, 16|4);
            }

            if(this.sprites[i].mode == 4) {
               graphics.setClip(this.sprites[i].posX - 10, this.sprites[i].posY - 10, 20, 20);
               graphics.setColor(255, 255, 255);
               // Step 1 is a filled white circle instead of an image frame.
               if(this.sprites[i].stepCount == 1) {
                  graphics.fillArc(this.sprites[i].posX - 10, this.sprites[i].posY - 10, 20, 20, 0, 360);
               } else if(this.sprites[i].stepCount <= 4) {
                  graphics.drawImage(this.sprites[i].image, this.sprites[i].posX - 10, this.sprites[i].posY - 10 - (this.sprites[i].stepCount - 1) * 20, 16|4);
                  this.sprites[i].speed = 1;
               }

               // Step 5 uses row offset 40, the same frame that step 3 shows.
               if(this.sprites[i].stepCount == 5) {
                  graphics.drawImage(this.sprites[i].image, this.sprites[i].posX - 10, this.sprites[i].posY - 10 - 40, 16|4);
               }
            }

            // Modes 5 to 7 draw the prize value that ShotPool paid: 200, 1000 and 500.
            if(this.sprites[i].mode == 5) {
               graphics.setClip(this.sprites[i].posX, this.sprites[i].posY, 32, 20);
               GameCanvas2.drawText(graphics, this.sprites[i].posX, this.sprites[i].posY, "200");
            }

            if(this.sprites[i].mode == 6) {
               graphics.setClip(this.sprites[i].posX, this.sprites[i].posY, 32, 20);
               GameCanvas2.drawText(graphics, this.sprites[i].posX, this.sprites[i].posY, "1000");
            }

            if(this.sprites[i].mode == 7) {
               graphics.setClip(this.sprites[i].posX, this.sprites[i].posY, 32, 20);
               GameCanvas2.drawText(graphics, this.sprites[i].posX, this.sprites[i].posY, "500");
            }
         }

         ++i;
      }

      // Resets the clip to the full 176×204 play area so later drawing is not confined to the last
      // sprite's window.
      graphics.setClip(0, 0, 176, 204);
   }

   public void clear() {
      int i = 0;

      while(i < this.poolSize) {
         this.sprites[i].active = false;
         ++i;
      }

   }
}
