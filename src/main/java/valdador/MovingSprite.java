/*
 * A sprite that steps by its byte velocity on each move call and turns inactive once posY drops
 * below -5.
 */
package valdador;

class MovingSprite extends Sprite {
   byte velX;

   byte velY;

   byte damage;

   public byte flag;

   public MovingSprite() {
      active = false;
      boundLeft = -2;
      boundRight = 2;
      boundTop = -4;
      boundBottom = 4;
   }

   public void move() {
      posX += velX;
      posY += velY;
      if (posY < -5) {
         active = false;
      }
   }
}
