/*
 * Keeps a fixed ring of shotPoolSize MovingSprite effects that is created once in the static
 * block. spawn overwrites the next slot in turn, even one that is still visible, and picks its
 * image by type. paint advances and draws each visible effect centred on its position, and
 * clearAll hides them all. On every frame, paint also sets GameState.canFire to the opposite of
 * shieldActive.
 */
package calbero;

import javax.microedition.lcdui.Graphics;

class EffectManager2 {
    /**
     * Fixed pool of shotPoolSize effects, reused in a ring.
     */
    public static MovingSprite[] effects = new MovingSprite[SkyMIDlet.shotPoolSize];

    public static short tick = 0;

    /**
     * Slot the next spawn overwrites; it wraps to 0 after shotPoolSize - 1.
     */
    private static int nextSlot = 0;

    public static int counter = 0;

    static {
        for (int i = 0; i < SkyMIDlet.shotPoolSize; i++) {
            effects[i] = new MovingSprite();
        }
    }

    public static void spawn(int x, int y, int xv, int yv, int type, int frames) {
        effects[nextSlot].effectType = (byte) type;
        effects[nextSlot].visible = true;
        effects[nextSlot].x = x;
        effects[nextSlot].y = y;
        // Velocities are cast to byte, so values outside -128..127 wrap around.
        effects[nextSlot].velocityX = (byte) xv;
        effects[nextSlot].velocityY = (byte) yv;

        // A type outside 0 to 4 keeps the image and lifeFrames left over from the slot's previous
        // effect.
        if (type == 0) {
            (effects[nextSlot]).image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer1_1);
            (effects[nextSlot]).lifeFrames = (byte) frames;
        }

        if (type == 1) {
            (effects[nextSlot]).image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer1_2);
            (effects[nextSlot]).lifeFrames = (byte) frames;
        }

        if (type == 2) {
            (effects[nextSlot]).image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer1_3);
            (effects[nextSlot]).lifeFrames = (byte) frames;
        }

        if (type == 3) {
            (effects[nextSlot]).image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer2_2);
            (effects[nextSlot]).lifeFrames = (byte) frames;
        }

        if (type == 4) {
            (effects[nextSlot]).image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer2_3);
            (effects[nextSlot]).lifeFrames = (byte) frames;
        }

        nextSlot = (nextSlot + 1) % SkyMIDlet.shotPoolSize;
    }

    public static void paint(Graphics g) {
        if (GameState.shieldActive) {
            GameState.canFire = false;
        } else {
            GameState.canFire = true;
        }

        for (int i = 0; i < SkyMIDlet.shotPoolSize; i++) {
            if ((effects[i]).visible) {
                (effects[i]).advance();
                // Anchor 1 | 2 is HCENTER | VCENTER, so x and y are the image centre.
                g.drawImage((effects[i]).image, (effects[i]).x, (effects[i]).y, 1 | 2);
            }
        }
    }

    public static void clearAll() {
        for (int i = 0; i < SkyMIDlet.shotPoolSize; i++) {
            (effects[i]).visible = false;
        }
    }
}
