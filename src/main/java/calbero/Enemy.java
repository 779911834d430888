/*
 * A sprite whose move call advances an age counter and a phase cycle, and for pattern 3 steers
 * into a steepening downward dive. It then steps by its velocity. While turnsLeft stays positive,
 * and for patterns other than 2 and 3, it bounces off the screen edges. It hides itself beyond
 * 20-pixel margins.
 */
package calbero;

class Enemy extends Sprite {
    public Enemy() {
        this.leftOffset = -5;
        this.rightOffset = 15;
        this.topOffset = -5;
        this.bottomOffset = 15;
    }

    public void move() {
        age++;


        cycleTimer++;

        // With cycleUnit 5, phase becomes 1 when cycleTimer reaches 6 and 2 at 11. Once the timer
        // exceeds cycleUnit * period, both reset to 0.
        if (cycleTimer > cycleUnit * (phase + 1)) {
            phase = (short) (phase + 1);
        }

        if (cycleTimer > cycleUnit * period) {
            phase = 0;
            cycleTimer = 0;
        }

        // The later blocks override earlier ones. At ages 11 to 13, horizontal speed is clamped to
        // ±3 with a downward speed of 2. At 14 to 15 the limits are ±2 and 3, and from 16 they are
        // ±1 and 4.
        if (pattern == 3 && age > 10) {
            if (velocityX < -3) {
                velocityX = -3;
            }
            if (velocityX > 3) {
                velocityX = 3;
            }
            velocityY = 2;
        }
        if (pattern == 3 && age > 13) {
            if (velocityX < -2) {
                velocityX = -2;
            }
            if (velocityX > 2) {
                velocityX = 2;
            }
            velocityY = 3;
        }
        if (pattern == 3 && age > 15) {
            if (velocityX < -1) {
                velocityX = -1;
            }
            if (velocityX > 1) {
                velocityX = 1;
            }
            velocityY = 4;
        }


        x += velocityX;
        y += velocityY;
        turnsLeft--;

        // Only a velocity still heading outward is reversed, so a sprite already turning back is
        // not flipped again.
        if (turnsLeft > 0 && pattern != 2 && pattern != 3) {
            if (x < 0 && velocityX < 0) {
                velocityX = -velocityX;
            }
            if (x > SkyMIDlet.gameScreen.screenWidth - 5 && velocityX > 0) {
                velocityX = -velocityX;
            }
            if (y < 0 && velocityY < 0) {
                velocityY = -velocityY;
            }
            if (y > SkyMIDlet.gameScreen.screenHeight - 5 && velocityY > 0) {
                velocityY = -velocityY;
            }
        }

        if (x < -20 || x > SkyMIDlet.gameScreen.screenWidth + 20 || y < -20 || y > SkyMIDlet.gameScreen.screenHeight + 20) {
            this.visible = false;
        }
    }


    public byte pattern;

    public int turnsLeft;

    public short period;

    public short phase;

    public int cycleTimer;

    public short cycleUnit = 5;

    public short power;

    public int age;

    public int velocityX;
    public int velocityY;
}
