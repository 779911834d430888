/*
 * Steers a missile sprite. It flies on its launch velocity for 8 moves, then picks a target from
 * the shared enemies list and climbs 9 pixels per move, bending sideways toward the target while
 * the target is active and more than 10 pixels above. findTarget scans round-robin from a static
 * index shared by all Seekers, so successive missiles tend to pick different units.
 */
package valdador;

class Seeker extends Sprite {
    public int velX;
    public int velY;
    public int age = 0;
    private int dist;
    private int target;
    private static int searchStart;
    int pending;
    public static int damage = 50;

    public Seeker() {
        this.image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.missileImg);
        this.active = false;
        this.boundLeft = -4;
        this.boundRight = 4;
        this.boundTop = -4;
        this.boundBottom = 4;
        this.target = -1;
    }

    public void move() {
        if (this.active) {
            this.age++;
            this.posX += this.velX;
            this.posY += this.velY;
            // The target is chosen only once, at age 8. A result of -1 means no target, and the
            // missile then flies straight up.
            if (this.age == 8) {
                this.target = findTarget();
            }
            if (this.age > 8) {
                this.velY = -9;
                this.velX = 0;
                if (this.target >= 0) {
                    this.dist = (this.posY - Sky_moto_MIDlet.enemies.units[this.target].posY) - 10;
                    if (this.dist > 0 && Sky_moto_MIDlet.enemies.units[this.target].active) {
                        // A target 40 pixels right and 30 above gives a dist of 20, cut to 5, so
                        // velX is 8. At 11 above, dist becomes 1 and velX covers the whole
                        // horizontal gap in one move.
                        if (this.dist > 10) {
                            this.dist = 5;
                        }
                        if (this.dist < 2) {
                            this.dist = 1;
                        }
                        this.velY = -9;
                        this.velX = (Sky_moto_MIDlet.enemies.units[this.target].posX - this.posX) / this.dist;
                    }
                }
            }
        }
        // Runs even for an inactive missile; going above the top deactivates it.
        if (this.posY < 0) {
            this.active = false;
        }
    }

    // round-robin search for an active sprite sufficiently above this one
    private int findTarget() {
        searchStart %= Sky_moto_MIDlet.enemies.count;
        for (int i = searchStart; i < Sky_moto_MIDlet.enemies.count; i++) {
            this.dist = Sky_moto_MIDlet.enemies.units[i].posX - this.posX;
            if (this.dist == 0) {
                this.dist = 1;
            }
            if (this.dist < 0) {
                this.dist = -this.dist;
            }
            // An enemy qualifies if it is active, more than 20 above, and 2*dy/|dx| under integer
            // division exceeds 1. That last test holds exactly when dy is at least |dx|, about a
            // 45-degree cone upward. A dx of 0 counts as 1.
            if (Sky_moto_MIDlet.enemies.units[i].active && this.posY - Sky_moto_MIDlet.enemies.units[i].posY > 20 && ((this.posY - Sky_moto_MIDlet.enemies.units[i].posY) * 2) / this.dist > 1) {
                searchStart = i + 1;
                return i;
            }
        }
        for (int i2 = 0; i2 < searchStart; i2++) {
            this.dist = Sky_moto_MIDlet.enemies.units[i2].posX - this.posX;
            if (this.dist == 0) {
                this.dist = 1;
            }
            if (this.dist < 0) {
                this.dist = -this.dist;
            }
            if (Sky_moto_MIDlet.enemies.units[i2].active && this.posY - Sky_moto_MIDlet.enemies.units[i2].posY > 20 && ((this.posY - Sky_moto_MIDlet.enemies.units[i2].posY) * 2) / this.dist > 1) {
                searchStart = i2 + 1;
                return i2;
            }
        }
        return -1;
    }

    static {
        searchStart = 0;
    }
}
