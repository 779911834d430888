/*
 * Holds a fixed array of MovingSprite shots. spawn fills them in ring order, and paint advances
 * and draws them. Each paint moves every active sprite one step before drawing it centred on its
 * position, so paint drives the shots' motion. clearAll deactivates every slot but keeps the ring
 * position.
 */
package valdador;

import javax.microedition.lcdui.Graphics;

/**
 * Fixed ring of shotSlots sprites. A spawn always takes the next slot, overwriting it even if it
 * is still active.
 */
class SpritePool3 {
    private int nextSlot = 0;
    public int spawnCount = 0;
    /**
     * Sized by Sky_moto_MIDlet.shotSlots when the pool is created; the loops and the modulo in
     * spawn rely on that same value.
     */
    public MovingSprite[] sprites = new MovingSprite[Sky_moto_MIDlet.shotSlots];

    SpritePool3() {
        for (int i = 0; i < Sky_moto_MIDlet.shotSlots; i++) {
            this.sprites[i] = new MovingSprite();
        }
    }

    public void spawn(int x, int y, int velX, int velY, int type, int damage) {
        // flag keeps the raw type on every call, even for types that set no image or damage.
        this.sprites[this.nextSlot].flag = (byte) type;
        this.sprites[this.nextSlot].active = true;
        this.sprites[this.nextSlot].posX = x;
        this.sprites[this.nextSlot].posY = y;
        // Velocities, type and damage are stored as bytes, so values outside -128..127 wrap.
        this.sprites[this.nextSlot].velX = (byte) velX;
        this.sprites[this.nextSlot].velY = (byte) velY;
        // A type outside 0..4 keeps the slot's previous image and damage.
        if (type == 0) {
            this.sprites[this.nextSlot].image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.playerImage1_1);
            this.sprites[this.nextSlot].damage = (byte) damage;
        }
        if (type == 1) {
            this.sprites[this.nextSlot].image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.playerImage1_2);
            this.sprites[this.nextSlot].damage = (byte) damage;
        }
        if (type == 2) {
            this.sprites[this.nextSlot].image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.playerImage1_3);
            this.sprites[this.nextSlot].damage = (byte) damage;
        }
        if (type == 3) {
            this.sprites[this.nextSlot].image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.playerImage2_2);
            this.sprites[this.nextSlot].damage = (byte) damage;
        }
        if (type == 4) {
            this.sprites[this.nextSlot].image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.playerImage2_3);
            this.sprites[this.nextSlot].damage = (byte) damage;
        }
        // With n slots, spawn number n+1 lands back on the first slot.
        this.nextSlot = (this.nextSlot + 1) % Sky_moto_MIDlet.shotSlots;
    }

    public void paint(Graphics g) {
        for (int i = 0; i < Sky_moto_MIDlet.shotSlots; i++) {
            if (this.sprites[i].active) {
                // Moving happens inside paint, so sprites advance only on ticks when the pool is
                // painted.
                this.sprites[i].move();
                g.drawImage(this.sprites[i].image, this.sprites[i].posX, this.sprites[i].posY, 3);
            }
        }
    }

    /**
     * Only the active flags change. nextSlot and the other fields stay, so the next spawn
     * continues from the same slot.
     */
    public void clearAll() {
        for (int i = 0; i < Sky_moto_MIDlet.shotSlots; i++) {
            this.sprites[i].active = false;
        }
    }
}
