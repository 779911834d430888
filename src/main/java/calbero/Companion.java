/*
 * Drives a short frame animation that shows, advances one step per update, and hides itself. In
 * mode 1 it tracks an entry of EffectManager.effects.
 */
package calbero;

class Companion extends Sprite {
   public byte mode;
   public short frameCount = 6;
   public short level;
   public short spacing;
   public int timer;
   public short multiplier = 2;
   int index;

   public Companion() {
      this.image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgExplode);
      this.frameCount = 6;
      this.level = 0;
      this.spacing = 36;
      this.timer = 0;
      this.visible = false;
   }

   public void update() {
      if (this.visible) {
         ++this.timer;
         // With multiplier 2, level goes up on every second tick: timer 3 exceeds 2·1 and gives
         // level 1, timer 5 gives level 2.
         if (this.timer > (this.multiplier * (this.level + 1))) {
            ++this.level;
         }

         // Hidden once timer exceeds 2·6 = 12, on the 13th update; update never resets timer or
         // level.
         if (this.timer > (this.multiplier * this.frameCount)) {
            this.visible = false;
         }

         // In mode 1 the animation follows the effect it is attached to.
         if (this.mode == 1) {
            this.x = EffectManager.effects[this.index].x;
            this.y = EffectManager.effects[this.index].y + 5;
         }
      }

   }
}
