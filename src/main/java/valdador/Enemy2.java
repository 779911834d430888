/*
 * Moves an enemy sprite by its velocity on each update and cycles a stage counter on a timer.
 * Pattern 3 is steered into a steepening dive, and other patterns except 2 bounce off the edges
 * while lifeTicks is positive; the sprite is deactivated once it is far off screen.
 */
package valdador;

class Enemy2 extends Sprite {
    public byte pattern;
    public int velocityX;
    public int velocityY;
    public int age;
    public int lifeTicks;
    public int timer;
    public short interval;
    public short stage;
    public short stageLimit;
    public short variant;

    public Enemy2() {
        interval = 5;
        boundLeft = -5;
        boundRight = 15;
        boundTop = -5;
        boundBottom = 15;
    }

    public void update() {
        age++;
        timer++;
        // Stage rises by at most one per tick and wraps at stageLimit: with interval 5 and
        // stageLimit 3, stage becomes 1 at timer 6, 2 at 11 and 3 at 16, where timer also exceeds
        // 15, so both reset to 0.
        if (timer > interval * (stage + 1)) {
            stage++;
        }
        if (timer > interval * stageLimit) {
            stage = 0;
            timer = 0;
        }
        // pattern 3 gradually turns into a straight downward dive
        if (pattern == 3 && age > 10) {
            if (velocityX < -3) velocityX = -3;
            if (velocityX > 3) velocityX = 3;
            velocityY = 2;
        }
        // These checks run in order, so past age 15 the last one wins, leaving sideways speed
        // within 1 and downward speed at 4.
        if (pattern == 3 && age > 13) {
            if (velocityX < -2) velocityX = -2;
            if (velocityX > 2) velocityX = 2;
            velocityY = 3;
        }
        if (pattern == 3 && age > 15) {
            if (velocityX < -1) velocityX = -1;
            if (velocityX > 1) velocityX = 1;
            velocityY = 4;
        }
        posX += velocityX;
        posY += velocityY;
        lifeTicks--;
        // bounce off the screen edges while lifetime remains
        if (lifeTicks > 0 && pattern != 2 && pattern != 3) {
            if (posX < 0 && velocityX < 0) velocityX = -velocityX;
            if (posX > 171 && velocityX > 0) velocityX = -velocityX;
            if (posY < 0 && velocityY < 0) velocityY = -velocityY;
            if (posY > 199 && velocityY > 0) velocityY = -velocityY;
        }
        if (posX < -20 || posX > 196 || posY < -20 || posY > 224) {
            active = false;
        }
    }
}
