/*
 * A projectile sprite with hit offsets of ±3 around its position: each move call steps it by its
 * velocity and hides it once it leaves the screen plus a margin.
 */
package calbero;

class Bullet extends Sprite {

    public Bullet() {
        this.image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgEnemyBullet1);

        this.visible = false;

        this.leftOffset = -3;
        this.rightOffset = 3;
        this.topOffset = -3;
        this.bottomOffset = 3;
    }

    public void move() {
        x += velocityX;
        y += velocityY;

        // The margin below the screen is 40 pixels, against 20 on the other three sides.
        if ((x < -20) || (x > SkyMIDlet.gameScreen.screenWidth + 20) || (y < -20) || (y > SkyMIDlet.gameScreen.screenHeight + 40)) {
            this.visible = false;
        }
    }


    public short velocityX;
    public short velocityY;


    public byte type;

    public byte state;

    public short animFrame;

    public int lifeTicks;

    public short hitWidth;

    public short hitHeight;
}
