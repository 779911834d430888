/*
 * Moves a bullet sprite by its velocity on each move call; it is created inactive with the cached
 * eBullet1Image and bounds of 3 on each side.
 */
package valdador;

class Projectile extends Sprite {
    public byte damage;
    public byte state;
    public short health;
    public short lifetime;
    public int score;
    public short velocityX;
    public short velocityY;
    public short maxSpeed;

    public Projectile() {
        image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.eBullet1Image);
        active = false;
        boundLeft = -3;
        boundRight = 3;
        boundTop = -3;
        boundBottom = 3;
    }

    public void move() {
        // Position changes before the bounds test, so the bullet is deactivated on the same call
        // that takes it outside 0..176 by 0..204.
        posX += velocityX;
        posY += velocityY;
        // deactivate once the projectile leaves the screen
        if (posX < 0 || posX > 176 || posY < 0 || posY > 204) {
            active = false;
        }
    }
}
