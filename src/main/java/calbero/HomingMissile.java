/*
 * A missile that flies on its initial velocity for eight updates, then picks a target from
 * SpriteRenderer.sprites and climbs at 9 pixels per update. It steers sideways toward that target
 * while the target is visible and more than 10 pixels above. findTarget's search start is static,
 * so successive missiles begin scanning after the last chosen sprite.
 */
package calbero;

class HomingMissile extends Sprite {


    public HomingMissile() {
        this.image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgMissile);

        this.visible = false;

        this.leftOffset = -4;
        this.rightOffset = 4;
        this.topOffset = -4;
        this.bottomOffset = 4;

        target = -1;
    }

    public void update() {
        if (visible) {
            age++;

            x += xv;
            y += yv;

            if (age == 8) {
                target = findTarget();
                // This runs once, on the update that selects a target.
                ScorePopups.spawn(1, x, y + 5, kind);
            }

            if (age > 8) {
                yv = -9;
                xv = 0;

                if (target >= 0) {
                    // Steering stops, leaving xv at 0, once the missile is no longer below the
                    // point 10 pixels under the target.
                    gap = y - SpriteRenderer.sprites[target].y - 10;
                    if ((gap > 0) && SpriteRenderer.sprites[target].visible) {

                        // A target 40 pixels to the right with gap 20 has gap capped to 5, giving
                        // xv = 8.
                        if (gap > 10) gap = 5;
                        if (gap < 2) gap = 1;

                        yv = -9;
                        xv = (SpriteRenderer.sprites[target].x - x) / gap;
                    }
                }
            }
        }

        if (y < -20) {
            visible = false;
        }
    }

    // Round-robin search, starting after the last hit, for a visible sprite well above and roughly in front.
    private int findTarget() {
        // spriteCount must be nonzero here, or the modulo throws.
        searchStart = searchStart % SpriteRenderer.spriteCount;

        for (int i = searchStart; i < SpriteRenderer.spriteCount; i++) {
            gap = SpriteRenderer.sprites[i].x - x;

            // Horizontal distance is made positive and at least 1 so the division below cannot be
            // by zero.
            if (gap == 0) gap = 1;
            if (gap < 0) gap = -gap;

            // With integer division, this holds when the height difference is at least the
            // horizontal distance. For example, 30 above and 30 aside gives 60 / 30 = 2 and
            // qualifies, while 31 aside gives 1 and does not.
            if (SpriteRenderer.sprites[i].visible && y - SpriteRenderer.sprites[i].y > 20 && (y - SpriteRenderer.sprites[i].y) * 2 / gap > 1) {
                searchStart = i + 1;

                return i;
            }
        }

        // This wraps around to the sprites before the start point; -1 means none qualified.
        for (int i = 0; i < searchStart; i++) {
            gap = SpriteRenderer.sprites[i].x - x;

            if (gap == 0) {
                gap = 1;
            }
            if (gap < 0) {
                gap = -gap;
            }

            if (SpriteRenderer.sprites[i].visible && y - SpriteRenderer.sprites[i].y > 20 && (y - SpriteRenderer.sprites[i].y) * 2 / gap > 1) {
                searchStart = i + 1;

                return i;
            }
        }

        return -1;
    }


    public int xv;
    public int yv;

    public int age = 0;
    private int gap;
    private int target;
    private static int searchStart = 0;

    int kind;
    public static int limit = 50;

}
