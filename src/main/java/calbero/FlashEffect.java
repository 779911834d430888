/*
 * Runs a full-screen effect started by trigger and advanced by render. trigger spends a bomb and
 * arms a 60-call countdown. render then steps the frame counter, blinks the sprite and draws three
 * clipped copies. When the countdown ends it clears its own flag and EffectPool.active.
 */
package calbero;

import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Graphics;

/**
 * Full-screen effect that spends one bomb per use. All of its animation advances inside render, so
 * it only progresses while render is being called.
 */
class FlashEffect {
   public static Sprite flashSprite = new Sprite();
   public static int tick;
   public static boolean active;
   public static int maxFrames;
   public static int frame;
   public static int period;
   public static int frameCounter;
   public static int frameDelay;
   public static int duration;

   public static void render(Graphics graphics) {
      flashSprite.x = GameState.player.x;
      flashSprite.y = GameState.player.y;
      if (active) {
         ++tick;
         flashSprite.x = GameState.player.x;
         flashSprite.y = GameState.player.y;
         ++frameCounter;
         // With frameDelay 3 the frame index goes up when frameCounter reaches 4, 7 and 10. At 13
         // it exceeds 3·4 and wraps both back to 0.
         if (frameCounter > frameDelay * (frame + 1)) {
            ++frame;
         }

         if (frameCounter > frameDelay * maxFrames) {
            frameCounter = 0;
            frame = 0;
         }

         // Drawn only on odd counter values, so the image blinks every other call.
         if (frameCounter % 2 == 0) {
            flashSprite.visible = false;
         } else {
            flashSprite.visible = true;
         }

         // duration counts render calls, not time, so the effect lasts 60 drawn frames.
         --duration;
         if (duration <= 0) {
            EffectPool.active = false;
            active = false;
            flashSprite.visible = false;
         }

         if (flashSprite.visible) {
            // Each 56×126 clip shows one cell of a horizontal strip, picked by shifting the source
            // left by frame·56. The left copy is mirrored through the Nokia DirectGraphics
            // FLIP_HORIZONTAL.
            graphics.setClip(110, 41, 56, 126);
            graphics.drawImage(flashSprite.image, 110 - frame * 56, 41, 20);
            graphics.setClip(10, 41, 56, 126);
            GameCanvas.directGraphics.drawImage(flashSprite.image, 10 - 56 * frame, 41, 20, DirectGraphics.FLIP_HORIZONTAL);
            graphics.setClip(60, -40, 56, 126);
            graphics.drawImage(flashSprite.image, 60 - frame * 56, -40, 20);
            // Restores the full-screen clip so later drawing is not confined to the last copy.
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
         }
      }

   }

   public static void trigger() {
      // Does nothing when bombs is 0 or an effect is already running, so bombs never goes negative.
      if (GameState.bombs != 0 && !active) {
         --GameState.bombs;
         if (GameState.bombs <= 0) {
            GameState.bombs = 0;
         }

         // frame and frameCounter are not reset here, so a new run resumes the animation where the
         // last one stopped.
         flashSprite.x = GameState.player.x;
         flashSprite.y = GameState.player.y;
         active = true;
         flashSprite.visible = true;
         tick = 0;
         duration = 60;
      }

   }

   static {
      flashSprite.visible = false;
      frameDelay = 3;
      maxFrames = 4;
      frame = 0;
      period = 25;
      frameCounter = 0;
      active = false;
      flashSprite.leftOffset = -11;
      flashSprite.rightOffset = 11;
      flashSprite.topOffset = -25;
      flashSprite.bottomOffset = 15;
      flashSprite.image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgProtect);
      tick = 0;
   }
}
