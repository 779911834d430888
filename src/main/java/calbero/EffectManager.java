/*
 * Keeps a ring of 24 HomingMissile objects and emits bursts of them from the player. checkTrigger
 * turns accumulated energy into a burst length, render spawns one missile per frame while the
 * burst lasts and updates and draws visible missiles, and reset hides them all.
 */
package calbero;

import javax.microedition.lcdui.Graphics;

class EffectManager {
    public static HomingMissile[] effects;
    private static int nextIndex = 0;
    public static int poolSize = 24;
    static boolean active = false;
    static int spawnCount;
    static int frameCounter = 0;
    int slot;
    static {
        effects = new HomingMissile[poolSize];
        for (int i = 0; i < poolSize; i++) {
            effects[i] = new HomingMissile();
        }
    }
    /**
     * Slots are reused in order and wrap at poolSize, so a 25th spawn overwrites the oldest
     * missile.
     */
    public static void spawn(int x, int y, int vx, int vy) {
        effects[nextIndex].visible = true;
        effects[nextIndex].x = x;
        effects[nextIndex].y = y;
        effects[nextIndex].xv = vx;
        effects[nextIndex].yv = vy;
        effects[nextIndex].age = 0;
        effects[nextIndex].kind = nextIndex;

        nextIndex = (nextIndex + 1) % poolSize;
    }
    public static void render(Graphics g) {
        if (active) {
            // Any int modulo 1 is 0, so each frame of a burst spawns one missile.
            if (frameCounter % 1 == 0) {
                spawnPeriodic();
            }
            frameCounter++;
        }
        for (int i = 0; i < poolSize; i++) {
            if (effects[i].visible) {
                effects[i].update();
                g.drawImage(effects[i].image, effects[i].x, effects[i].y, 1 | 2);
            }
        }
    }
    // Starts a burst whose size depends on the accumulated energy, then clears the energy.
    public static void checkTrigger() {
        if ((!active) && (GameState.player.y < 209)) {
            // 76 or more gives 24 missiles, 40 gives 12, 16 gives 6; below 16 no burst starts, yet
            // energy is still cleared.
            if (GameState.energy >= 76) {
                active = true;
                spawnCount = 24;
            } else if (GameState.energy >= 40) {
                active = true;
                spawnCount = 12;
            } else if (GameState.energy >= 16) {
                active = true;
                spawnCount = 6;
            }
            GameState.energy = 0;
        }
    }
    public static void spawnPeriodic() {
        if (GameState.player.y > 209) {
            spawnCount = 0;
        }
        if (spawnCount > 0) {
            // nextInt() may be negative, so the y jitter runs from -9 to 9 and vx from -3 to 3.
            spawn(GameState.player.x, GameState.player.y + SkyMIDlet.random.nextInt() % 10, SkyMIDlet.random.nextInt() % 4, 1);
        }
        // A burst of 24 lasts 24 calls; past y 209 the count drops to -1 and the burst ends at
        // once.
        spawnCount -= 1;
        if (spawnCount <= 0) {
            active = false;
        }
    }
    public static void reset() {
        for (int i = 0; i < poolSize; i++) {
            effects[i].visible = false;
        }
        active = false;
        frameCounter = 0;
        spawnCount = 0;
    }
}
