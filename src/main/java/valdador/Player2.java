/*
 * Models the player's ship: each tick it moves and clamps the ship, fills charge energy, fires
 * automatic volleys and plays out a blinking invulnerable entry, and it also draws the ship and
 * its HUD (lives, icons, energy bar). paint calls update before drawing, so every paint advances
 * the ship exactly one tick. setVariant resets the ship and loads sprite.image, so it has to run
 * before the first paint. loseLife lowers hitPoints; on a death it either calls respawn, which
 * starts the entry sequence that update carries out, or sets GameCanvas2.state to 2 when no lives
 * remain.
 */
package valdador;

import javax.microedition.lcdui.Graphics;

class Player2 {
    public int variant;
    public boolean moveLeft;
    public int score;
    public int hitPoints;
    public boolean moveRight;
    public int hits;
    public int fireTimer;
    public int level;
    public int chargeTime;
    public final byte fireDelay;
    /**
     * Counts ticks of the invulnerable phase. It drives the blinking and the rise, ends entering
     * at 50 and ends the phase at 100.
     */
    private int blinkCount;
    public int energy;
    public boolean autoFire;
    public boolean frozen;
    private int drawX2;
    public int animFrame;
    /**
     * Horizontal input of the current tick, -1, 0 or 1, reset to 0 at the start of each update.
     */
    private int direction;
    private int drawX;
    public final byte maxBursts;
    public boolean charging;
    public boolean moveUp;
    public Sprite sprite;
    private int clipWidth;
    public short barY;
    public boolean invulnerable;
    public final byte maxEnergy;
    public boolean entering;
    public int iconCount;
    public boolean moveDown;
    public static int rank;
    public int lives;
    private int clipX;
    private int moveStep;
    public final short homeX;

    Player2() {
        this.homeX = 65;
        this.barY = 197;
        this.maxEnergy = 76;
        this.maxBursts = 4;
        this.fireDelay = 15;
        this.charging = false;
        this.chargeTime = 0;
        this.energy = 0;
        this.hits = 0;
        this.autoFire = true;
        this.animFrame = 0;
        this.drawX = 0;
        this.direction = 0;
        this.clipX = 0;
        this.clipWidth = 0;
        this.variant = 1;
        this.blinkCount = 0;
        this.invulnerable = false;
        this.frozen = false;
        this.sprite = new Sprite();
        this.sprite.posX = 88;
        this.sprite.posY = 180;
        this.sprite.boundLeft = -10;
        this.sprite.boundRight = 10;
        this.sprite.boundTop = -8;
        this.sprite.boundBottom = 12;
        this.sprite.active = true;
        this.moveStep = 6;
    }

    /**
     * Does nothing while frozen. Position is clamped before the clip window is derived from it,
     * and shots fire from the clamped position.
     */
    public void update() {
        if (!this.frozen) {
            // Charging cycles animFrame through 0..3 and raises energy by 1 per tick up to
            // maxEnergy, so an empty bar fills in 76 ticks.
            if (this.charging) {
                this.animFrame++;
                if (this.animFrame >= 4) {
                    this.animFrame = 0;
                }
                this.energy++;
                if (this.energy > this.maxEnergy) {
                    this.energy = this.maxEnergy;
                }
            }
            // With left and right both held, the two moves cancel and right sets the direction
            // because its test comes last.
            this.direction = 0;
            if (!this.entering) {
                if (this.moveUp) {
                    this.sprite.posY -= this.moveStep;
                }
                if (this.moveDown) {
                    this.sprite.posY += this.moveStep;
                }
                if (this.moveLeft) {
                    this.sprite.posX -= this.moveStep;
                    this.direction = -1;
                }
                if (this.moveRight) {
                    this.sprite.posX += this.moveStep;
                    this.direction = 1;
                }
                if (this.sprite.posX < 7) {
                    this.sprite.posX = 7;
                }
                // The top clamp is lifted while the game screen's timerActive flag is set.
                if (this.sprite.posY < 7 && !Sky_moto_MIDlet.gameScreen.timerActive) {
                    this.sprite.posY = 7;
                }
                // A ship past screenWidth-7 is put at screenWidth-8; for a width of 176, x 170
                // becomes 168.
                if (this.sprite.posX > GameCanvas2.screenWidth - 7) {
                    this.sprite.posX = GameCanvas2.screenWidth - 8;
                }
                if (this.sprite.posY > GameCanvas2.screenHeight + 15) {
                    this.sprite.posY = GameCanvas2.screenHeight + 15;
                }
            }
            // clip window and frame offset depend on the movement direction
            if (this.direction == 0) {
                // At posX 88 the clip runs from 77 to 104 and the centred image is drawn at 91.
                // Moving left gives a clip from 81 to 98 with the image at 114, and moving right
                // gives the same clip with the image at 66, so each direction shows a different
                // part of the image.
                this.clipX = this.sprite.posX - 11;
                this.clipWidth = 28;
                this.drawX = this.sprite.posX + 3;
                this.drawX2 = this.drawX + 2;
            }
            if (this.direction == -1) {
                this.clipX = this.sprite.posX - 7;
                this.clipWidth = 18;
                this.drawX = this.sprite.posX + 26;
                this.drawX2 = this.drawX - 23;
            }
            if (this.direction == 1) {
                this.clipX = this.sprite.posX - 7;
                this.clipWidth = 18;
                this.drawX = this.sprite.posX - 22;
                this.drawX2 = this.drawX + 28;
            }
            // fireTimer counts every tick and fires once it passes 2, giving one volley every
            // third tick. It keeps counting while entering, so a volley can follow as soon as
            // entering ends.
            this.fireTimer++;
            if (this.fireTimer > 2 && this.autoFire && !this.entering) {
                fireShots();
                this.fireTimer = 0;
            }
            if (this.invulnerable) {
                // hitPoints is pinned at 100 each tick, so a hit during this phase can only reach
                // 0 if it deals 100 or more, and even then loseLife does not kill.
                this.hitPoints = 100;
                this.blinkCount++;
                if (this.blinkCount % 2 == 0) {
                    this.sprite.active = true;
                } else {
                    this.sprite.active = false;
                }
                if (this.blinkCount < 100) {
                    // Counts 26 to 49 lift the ship 4 pixels per tick, 96 pixels in all, so from
                    // respawn's y of 250 it ends at 154.
                    if (this.blinkCount > 25 && this.blinkCount < 50) {
                        this.sprite.posY -= 4;
                    }
                    // From count 50 input moves the ship again, while blinking and invulnerability
                    // continue until 100.
                    if (this.blinkCount >= 50) {
                        this.entering = false;
                    }
                    return;
                }
                // Count 100 ends the phase. hitPoints goes back to 1, so the next single point of
                // damage is fatal.
                this.invulnerable = false;
                this.blinkCount = 0;
                this.sprite.active = true;
                this.hitPoints = 1;
            }
        }
    }

    /**
     * Draws nothing on ticks where update hid the sprite. Anchor 3 centres the image on the given
     * point.
     */
    public void paint(Graphics g) {
        update();
        if (this.sprite.active) {
            g.setClip(this.clipX, this.sprite.posY - 16, this.clipWidth, 29);
            g.drawImage(this.sprite.image, this.drawX, this.sprite.posY, 3);
            if (this.charging) {
                // The overlay window is 39 by 30, starting 37 above posY. Each animFrame step
                // shifts the image up 30 pixels, so frames 0..3 show successive 30-pixel bands of
                // huaImage.
                g.setClip(this.clipX, this.sprite.posY - 37, 39, 30);
                g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.huaImage), this.drawX2, (this.sprite.posY - 37) - (this.animFrame * 30), 3);
            }
        }
    }

    /**
     * Spawns one volley chosen by variant and level. Variant 1 uses the first pattern set and any
     * other value uses the second. Level 3 or more uses the level-3 pattern, and a negative level
     * spawns nothing. Variant 1 spawns 2, 3, 4 or 6 shots; the other spawns 2, 1, 3 or 5. Every
     * shot passes -16 as its vertical argument.
     */
    public void fireShots() {
        if (this.variant == 1) {
            if (this.level == 0) {
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX - 1, this.sprite.posY, 0, -16, 1, 7);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 5, this.sprite.posY, 0, -16, 1, 7);
            }
            if (this.level == 1) {
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 2, this.sprite.posY - 7, 0, -16, 1, 6);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX, this.sprite.posY, -2, -16, 0, 6);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 4, this.sprite.posY, 2, -16, 2, 6);
            }
            if (this.level == 2) {
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX - 1, this.sprite.posY - 7, 0, -16, 1, 6);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 5, this.sprite.posY - 7, 0, -16, 1, 6);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX, this.sprite.posY, -2, -16, 0, 6);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 4, this.sprite.posY, 2, -16, 2, 6);
            }
            if (this.level >= 3) {
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX - 1, this.sprite.posY - 7, 0, -16, 1, 5);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 5, this.sprite.posY - 7, 0, -16, 1, 5);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 2, this.sprite.posY, -2, -16, 0, 5);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX, this.sprite.posY, 2, -16, 2, 5);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX, this.sprite.posY, -3, -16, 0, 5);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 4, this.sprite.posY, 3, -16, 2, 5);
            }
        } else {
            if (this.level == 0) {
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX - 1, this.sprite.posY, 0, -16, 3, 7);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 5, this.sprite.posY, 0, -16, 3, 7);
            }
            if (this.level == 1) {
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 2, this.sprite.posY - 7, 0, -16, 4, 18);
            }
            if (this.level == 2) {
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 2, this.sprite.posY - 5, 0, -16, 4, 12);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX - 3, this.sprite.posY, 0, -16, 3, 7);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 7, this.sprite.posY, 0, -16, 3, 7);
            }
            if (this.level >= 3) {
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 2, this.sprite.posY - 7, 0, -16, 4, 8);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX - 3, this.sprite.posY - 3, 0, -16, 3, 5);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 7, this.sprite.posY - 3, 0, -16, 3, 5);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX - 6, this.sprite.posY, 0, -16, 3, 5);
                Sky_moto_MIDlet.effects.spawn(this.sprite.posX + 10, this.sprite.posY, 0, -16, 3, 5);
            }
        }
    }

    public void loseLife(int damage) {
        // Damage comes off hitPoints. Any drop to 0 or below cancels the charge, even
        // while invulnerable.
        this.hitPoints -= damage;
        if (this.hitPoints <= 0) {
            this.charging = false;
            this.chargeTime = 0;
        }
        if (this.hitPoints <= 0 && !this.invulnerable) {
            Sky_moto_MIDlet.gameScreen.itemPool.spawn(this.sprite.posX, this.sprite.posY, 0);
            Sky_moto_MIDlet.gameScreen.effectLayer.spawn(0, this.sprite.posX, this.sprite.posY, 0);
            // From setVariant's 4 lives, the fourth death ends the game. With lives going from 1
            // to 0, respawn is skipped and state becomes 2, and hitPoints stays at or below 0.
            this.lives--;
            if (this.lives > 0) {
                respawn();
            }
            if (this.lives <= 0) {
                GameCanvas2.state = 2;
            }
        }
    }

    /**
     * Starts the entry sequence that update plays out, placing the ship at x 88, y 250 with level
     * and energy cleared. Lives and score are kept. hitPoints is 1 here but update pins it to 100
     * until the phase ends.
     */
    public void respawn() {
        this.entering = true;
        this.invulnerable = true;
        this.hitPoints = 1;
        this.sprite.posX = 88;
        this.sprite.posY = 250;
        this.level = 0;
        this.iconCount = 3;
        this.energy = 0;
    }

    /**
     * Resets for a new game. Variant 1 loads playerImage1 and any other value loads playerImage2.
     * Lives start at 4 and hitPoints at 1, so one hit kills. Sprite position, charging,
     * chargeTime, animFrame and hits are left as they were.
     */
    public void setVariant(int v) {
        this.variant = v;
        if (this.variant == 1) {
            this.sprite.image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.playerImage1);
        } else {
            this.sprite.image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.playerImage2);
        }
        this.energy = 0;
        this.autoFire = true;
        this.drawX = 0;
        this.clipX = 0;
        this.clipWidth = 0;
        this.blinkCount = 0;
        this.invulnerable = false;
        this.direction = 0;
        this.frozen = false;
        this.entering = false;
        this.lives = 4;
        this.iconCount = 3;
        this.hitPoints = 1;
        this.score = 0;
        this.fireTimer = 0;
        this.level = 0;
        this.moveLeft = false;
        this.moveRight = false;
        this.moveUp = false;
        this.moveDown = false;
        this.sprite.active = true;
    }

    /**
     * Draws one 13 by 13 icon per life, 14 pixels apart from x 120, so three lives give icons at
     * 120, 134 and 148. For each variant above 1 the image shifts 13 pixels left, so variant 2
     * shows the next 13-pixel column of mingImage.
     */
    public void drawLives(Graphics g) {
        int i = 0;
        while (i < this.lives) {
            g.setClip((i * 14) + 120, 0, 13, 13);
            g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.mingImage), (i * 14) + 120 - ((this.variant - 1) * 13), 0, 20);
            i++;
        }
    }

    /**
     * Lays out iconCount icons 13 pixels apart from (x, y), each clipped to its own cell. A count
     * of zero draws nothing.
     */
    public void drawIcons(Graphics g, int x, int y) {
        for (int i = 0; i < this.iconCount; i++) {
            g.setClip((i * 13) + x, y, 13, 13);
            g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.leiImage), (i * 13) + x, y, 20);
        }
    }

    /**
     * Draws a red bar as wide as energy, then paints green over it up to the largest threshold
     * reached out of 16, 40 and 76. At energy 50 the first 40 pixels are green and the last 10
     * red; at the 76 cap the whole bar is green. engpicImage is drawn on top.
     */
    public void drawEnergyBar(Graphics g) {
        g.setClip(41, 193, 124, 14);
        g.setColor(255, 0, 0);
        g.fillRect(65, this.barY, this.energy, 4);
        if (this.energy >= 16) {
            g.setColor(0, 255, 0);
            g.fillRect(65, this.barY, 16, 4);
        }
        if (this.energy >= 40) {
            g.setColor(0, 255, 0);
            g.fillRect(65, this.barY, 40, 4);
        }
        if (this.energy >= 76) {
            g.setColor(0, 255, 0);
            g.fillRect(65, this.barY, 76, 4);
        }
        g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.engpicImage), 42, this.barY - 4, 20);
    }

    static {
        rank = 0;
    }
}
