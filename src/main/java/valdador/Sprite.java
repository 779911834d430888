package valdador;

import javax.microedition.lcdui.Image;

/**
 * Bound offsets are relative to posX/posY. A box spans posX+boundLeft to posX+boundRight and
 * posY+boundTop to posY+boundBottom.
 */
class Sprite {
   public Image image;
   public int posX, posY;
   public int frame;
   public byte boundLeft, boundRight, boundTop, boundBottom;
   public boolean active = false;

   public Sprite() {
      boundLeft = boundRight = boundTop = boundBottom = 0;
   }

   /**
    * True when the two boxes overlap on both axes. Boxes that only share an edge never count.
    */
   public boolean overlaps(Sprite s) {
      if ((this.posX + this.boundLeft) < (s.posX + s.boundRight) && (s.posX + s.boundLeft) < (this.posX + this.boundRight)) {
         if ((this.posY + this.boundTop) < (s.posY + s.boundBottom) && (s.posY + s.boundTop) < (this.posY + this.boundBottom)) {
            return true;
         }
      }

      // The older edge test with the roles swapped; every case it finds is already found above.
      if (((s.posX + s.boundLeft) > (this.posX + this.boundLeft) && (s.posX + s.boundLeft) < (this.posX + this.boundRight)) ||
            ((s.posX + s.boundRight) > (this.posX + this.boundLeft) && (s.posX + s.boundRight) < (this.posX + this.boundRight))) {
         if (((s.posY + s.boundTop) > (this.posY + this.boundTop) && (s.posY + s.boundTop) < (this.posY + this.boundBottom)) ||
               ((s.posY + s.boundBottom) > (this.posY + this.boundTop) && (s.posY + s.boundBottom) < (this.posY + this.boundBottom))) {
            return true;
         }
      }

      return false;
   }
}
