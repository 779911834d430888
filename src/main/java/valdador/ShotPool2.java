/*
 * Keeps a fixed pool of 21 Seeker shots for a special attack. startBurst turns stored energy into
 * a shot count. While firing, each draw call spawns one shot through updateBurst, then moves and
 * draws every active shot. spawn reuses slots round-robin and overwrites the oldest slot once all
 * are taken.
 */
package valdador;

import javax.microedition.lcdui.Graphics;

class ShotPool2 {
   public Seeker[] shots;
   private int cursor;
   /**
    * Larger than the biggest burst of 20, so the shots of a single burst never overwrite each
    * other.
    */
   public int poolSize = 21;
   boolean firing;
   int burstCount;
   int frameCount = 0;
   int tick;

   ShotPool2() {
      this.firing = false;
      this.cursor = 0;
      this.shots = new Seeker[this.poolSize];

      for(int i = 0; i < this.poolSize; ++i) {
         this.shots[i] = new Seeker();
      }

   }

   public void spawn(int x, int y, int dx, int dy, int imageId) {
      this.shots[this.cursor].active = true;
      this.shots[this.cursor].posX = Sky_moto_MIDlet.gameState.sprite.posX;
      this.shots[this.cursor].posY = y;
      // Java's % keeps the sign of nextInt(), so the horizontal speed is a random value from -3 to
      // 3.
      this.shots[this.cursor].velX = Sky_moto_MIDlet.random.nextInt() % 4;
      this.shots[this.cursor].velY = 1;
      this.shots[this.cursor].age = 0;
      this.shots[this.cursor].pending = this.cursor;
      this.shots[this.cursor].image = Sky_moto_MIDlet.imageCache.get(imageId);
      // Wraps from 20 to 0 and reuses the oldest slot whether or not it is still active.
      this.cursor = (this.cursor + 1) % this.poolSize;
   }

   public void draw(Graphics graphics) {
      if(this.firing) {
         // Any value % 1 is 0, so updateBurst runs on every draw while firing.
         if(this.frameCount % 1 == 0) {
            this.updateBurst();
         }

         ++this.frameCount;
      }

      for(int i = 0; i < this.poolSize; ++i) {
         if(this.shots[i].active) {
            // Falls back to the missileImg image for a shot that has none.
            if(this.shots[i].image == null) {
               this.shots[i].image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.missileImg);
            }

            this.shots[i].move();
            graphics.drawImage(this.shots[i].image, this.shots[i].posX, this.shots[i].posY, 1|2);
         }
      }

   }

   // The stored energy decides how many shots the burst fires; energy is spent either way.
   public void startBurst() {
      if(!this.firing) {
         if(Sky_moto_MIDlet.gameState.energy >= 76) {
            this.firing = true;
            this.burstCount = 20;
         } else if(Sky_moto_MIDlet.gameState.energy >= 40) {
            this.firing = true;
            this.burstCount = 12;
         } else if(Sky_moto_MIDlet.gameState.energy >= 16) {
            this.firing = true;
            this.burstCount = 6;
         }

         Sky_moto_MIDlet.gameState.energy = 0;
      }

   }

   public void updateBurst() {
      if(this.burstCount > 0) {
         // The vertical jitter nextInt() % 10 lies in -9..9.
         this.spawn(Sky_moto_MIDlet.gameState.sprite.posX, Sky_moto_MIDlet.gameState.sprite.posY + Sky_moto_MIDlet.random.nextInt() % 10, Sky_moto_MIDlet.random.nextInt() % 4, 1, Sky_moto_MIDlet.missileImg);
      }

      // Example: a burst of 6 spawns on six draws; after the sixth, burstCount reaches 0 and
      // firing ends.
      --this.burstCount;
      if(this.burstCount <= 0) {
         this.firing = false;
      }

   }

   public void reset() {
      for(int i = 0; i < this.poolSize; ++i) {
         this.shots[i].active = false;
      }

      this.firing = false;
      this.frameCount = 0;
      this.burstCount = 0;
   }
}
