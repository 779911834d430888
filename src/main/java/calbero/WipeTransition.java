/*
 * Each call to renderWipe shrinks and redraws a black block grid, revealing the screen step by
 * step, then re-enables input once the blocks vanish.
 */
package calbero;

import javax.microedition.lcdui.Graphics;

public class WipeTransition {
   public static int wipeWidth = 42;
   public static int wipeHeight = 44;

   // Shrinks a grid of black blocks each frame until the screen is uncovered.
   public static void renderWipe(Graphics graphics) {
      // Both sizes drop 6 before drawing. Width reaches 0 on the 7th call and height (44→2→0) on
      // the 8th, which is when input returns. Nothing here restores the starting sizes.
      wipeWidth -= 6;
      wipeHeight -= 6;
      if (wipeWidth <= 0) {
         wipeWidth = 0;
      }

      if (wipeHeight <= 0) {
         wipeHeight = 0;
      }

      if (wipeWidth <= 0 && wipeHeight <= 0) {
         SkyMIDlet.inputEnabled = true;
         GameCanvas.showingHint = false;
      }

      // Blocks sit 44 px apart across and 42 px down. From column 2 they shift left by wipeHeight,
      // and from row 3 up by wipeWidth. Column 2 is never drawn.
      for(int column = 0; column < 10; ++column) {
         for(int row = 0; row < 10; ++row) {
            graphics.setColor(0);
            int offsetX;
            if (column < 2) {
               offsetX = 0;
            } else {
               offsetX = wipeHeight;
            }

            int offsetY;
            if (row < 3) {
               offsetY = 0;
            } else {
               offsetY = wipeWidth;
            }

            if (column != 2) {
               // The clip is left on the last block drawn.
               graphics.setClip(column * 44 - offsetX, row * 42 - offsetY, wipeWidth, wipeHeight);
               graphics.fillRect(column * 44 - offsetX, row * 42 - offsetY, wipeWidth, wipeHeight);
            }
         }
      }

   }
}
