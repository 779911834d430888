/*
 * Holds the player's craft as shared static state with the per-frame logic, firing and status-bar
 * drawing around it. update, called each frame, moves the sprite within the screen, works out the
 * clip and anchor values drawPlayer uses, fires every third frame and plays the respawn blink and
 * climb. takeDamage leads to respawn or, with no lives left, GameCanvas.mode 2; setStage resets
 * the run for a chosen craft.
 */
package calbero;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class PlayerPlane
{

    /**
     * 1 selects imgPlayer1 and the first volley set; any other value selects imgPlayer2 and the
     * second.
     */
    public static int stage;
    public static Sprite player;
    private static int moveSpeed;
    public static boolean moveLeft;
    public static boolean moveRight;
    public static boolean moveUp;
    public static boolean moveDown;
    /**
     * 0 to 2 pick distinct volleys; every value of 3 or more fires the same one.
     */
    public static int weaponLevel;
    public static int frameCounter;
    public static int shotCount;
    public static int deathTimer;
    /**
     * Reset to 100 on every respawn-animation frame and set to 1 when it ends, so the next hit of
     * 1 or more ends a life.
     */
    public static int health;
    public static int reserved = 0;
    public static int lives;
    public static int bombs;
    public static boolean spawnLock;
    public static boolean respawning;
    public static boolean frozen;
    private static int animTimer;
    private static int tilt;
    /**
     * spriteX and spriteWidth form the clip window and bodyX the image anchor for drawPlayer;
     * flashX anchors the boost overlay.
     */
    private static int spriteX;
    private static int spriteWidth;
    private static int bodyX;
    private static int flashX;
    public static boolean bossActive;
    public static boolean autoFire;
    public static int score;
    static Image lifeIcon;
    static Image boostImage;
    public static int frameIndex;
    public static final short barLeft = 65;
    public static short barY = 197;
    public static final byte barWidth = 76;
    public static final byte barHeight = 4;
    public static final byte barPadding = 15;
    public static int reserveCount;
    /**
     * Charges one per frame while boostActive, capped at 76, and is drawn by drawEnergyBar as the
     * bar width in pixels.
     */
    public static int specialEnergy;
    private static Image energyBarIcon;
    /**
     * While true, update cycles frameIndex through 0..3 and charges specialEnergy, and drawPlayer
     * adds the overlay; takeDamage clears it at zero health.
     */
    public static boolean boostActive = false;
    public static int boostStep = 0;

    static
    {
        specialEnergy = 0;
        reserveCount = 0;
        energyBarIcon = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgSea);
        lifeIcon = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgLife);
        boostImage = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgShield);
        bossActive = false;
        autoFire = true;
        score = 0;
        frameIndex = 0;
        bodyX = 0;
        tilt = 0;
        spriteX = 0;
        spriteWidth = 0;
        stage = 1;
        animTimer = 0;
        respawning = false;
        frozen = false;
        player = new Sprite();
        player.x = 88;
        player.y = 180;
        player.leftOffset = -10;
        player.rightOffset = 10;
        player.topOffset = -8;
        player.bottomOffset = 12;
        player.image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer1);
        player.visible = true;
        moveSpeed = 6;
    }

    public static void update()
    {
        if (CheatCode.unlocked)
        {
            deathTimer = 0;
        }

        if (!frozen)
        {

            if (boostActive)
            {
                ++frameIndex;

                if (frameIndex >= 4)
                {
                    frameIndex = 0;
                }

                ++specialEnergy;

                if (specialEnergy > 76)
                {
                    specialEnergy = 76;
                }
            }

            tilt = 0;

            if (!spawnLock)
            {
                if (moveUp)
                {
                    player.y -= moveSpeed;
                }

                if (moveDown)
                {
                    player.y += moveSpeed;
                }

                if (moveLeft)
                {
                    tilt = -1;
                    player.x -= moveSpeed;
                }

                if (moveRight)
                {
                    tilt = 1;
                    player.x += moveSpeed;
                }

                // x and y are kept within 7 pixels of each edge; the top limit is skipped while
                // the game screen is fading.
                if (player.x < 7)
                {
                    player.x = 7;
                }

                if (player.y < 7 && !SkyMIDlet.gameScreen.fading)
                {
                    player.y = 7;
                }

                if (player.x > GameCanvas.screenWidth - 7)
                {
                    player.x = GameCanvas.screenWidth - 7;
                }

                if (player.y > GameCanvas.screenHeight - 7)
                {
                    player.y = GameCanvas.screenHeight - 7;
                }
            }

            // Sprite frame and clip depend on the banking direction.
            if (tilt == 0)
            {
                // Level flight uses a 28-wide window from x-11 around an image centred at x+3;
                // banking uses an 18-wide window from x-7 with the anchor at x+26 or x-22, so
                // another part of the same image falls in the window.
                spriteX = player.x - 11;
                spriteWidth = 28;
                bodyX = player.x + 3;
                flashX = bodyX + 2;
            }

            if (tilt == -1)
            {
                spriteX = player.x - 7;
                spriteWidth = 18;
                bodyX = player.x + 26;
                flashX = bodyX - 23;
            }

            if (tilt == 1)
            {
                spriteX = player.x - 7;
                spriteWidth = 18;
                bodyX = player.x - 22;
                flashX = bodyX + 28;
            }

            ++frameCounter;

            // frameCounter reaches 3 on the third frame after a volley; while firing is blocked
            // the count keeps growing, so the first allowed frame fires at once.
            if (frameCounter > 2 && autoFire && !spawnLock)
            {
                fireVolley();
                frameCounter = 0;
            }

            if (respawning)
            {
                health = 100;
                ++animTimer;

                if (animTimer % 2 == 0)
                {
                    player.visible = true;
                } else
                {
                    player.visible = false;
                }

                if (animTimer < 80)
                {
                    // From y 250 set by respawn, frames 26 to 49 lift the sprite 4 pixels each, 96
                    // in all, to y 154; movement and firing unlock at frame 50, while blinking
                    // lasts until frame 80.
                    if (animTimer > 25 && animTimer < 50)
                    {
                        player.y -= 4;
                    }

                    if (animTimer >= 50)
                    {
                        spawnLock = false;
                    }
                } else
                {
                    respawning = false;
                    animTimer = 0;
                    player.visible = true;
                    health = 1;
                }
            }
        }

    }

    public static void drawPlayer(Graphics graphics)
    {
        if (player.visible)
        {
            // Clip and anchor come from the last update, so update must run first for them to
            // match the current position. Anchor 1|2 centres the image on bodyX and player.y.
            graphics.setClip(spriteX, player.y - 16, spriteWidth, 29);
            graphics.drawImage(player.image, bodyX, player.y, 1 | 2);
        }

        if (boostActive)
        {
            graphics.setClip(spriteX, player.y - 37, 39, 30);
            // Each frameIndex step lifts the image 30 pixels, the clip height, so the fixed window
            // shows the next 30-pixel band.
            graphics.drawImage(boostImage, flashX, player.y - 37 - frameIndex * 30, 1 | 2);
        }

        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        
    }

    /**
     * Spawns one effect per shot at offsets from the player, always with -16 as the fourth
     * argument. Stage 1 fires 2, 3, 4 or 6 shots for levels 0 to 3 with third arguments from -3 to
     * 3; other stages fire 2, 1, 3 or 5, all with 0.
     */
    public static void fireVolley()
    {
         if (stage == 1)
        {
            if (weaponLevel == 0)
            {
                EffectManager2.spawn(player.x - 1, player.y, 0, -16, 1, 7);
                EffectManager2.spawn(player.x + 5, player.y, 0, -16, 1, 7);
            }

            if (weaponLevel == 1)
            {
                EffectManager2.spawn(player.x + 2, player.y - 7, 0, -16, 1, 6);
                EffectManager2.spawn(player.x, player.y, -2, -16, 0, 6);
                EffectManager2.spawn(player.x + 4, player.y, 2, -16, 2, 6);
            }

            if (weaponLevel == 2)
            {
                EffectManager2.spawn(player.x - 1, player.y - 7, 0, -16, 1, 6);
                EffectManager2.spawn(player.x + 5, player.y - 7, 0, -16, 1, 6);
                EffectManager2.spawn(player.x, player.y, -2, -16, 0, 6);
                EffectManager2.spawn(player.x + 4, player.y, 2, -16, 2, 6);
            }

            if (weaponLevel >= 3)
            {
                EffectManager2.spawn(player.x - 1, player.y - 7, 0, -16, 1, 5);
                EffectManager2.spawn(player.x + 5, player.y - 7, 0, -16, 1, 5);
                EffectManager2.spawn(player.x + 2, player.y, -2, -16, 0, 5);
                EffectManager2.spawn(player.x, player.y, 2, -16, 2, 5);
                EffectManager2.spawn(player.x, player.y, -3, -16, 0, 5);
                EffectManager2.spawn(player.x + 4, player.y, 3, -16, 2, 5);
            }
        } else
        {
            if (weaponLevel == 0)
            {
                EffectManager2.spawn(player.x - 1, player.y, 0, -16, 3, 7);
                EffectManager2.spawn(player.x + 5, player.y, 0, -16, 3, 7);
            }

            if (weaponLevel == 1)
            {
                EffectManager2.spawn(player.x + 2, player.y - 7, 0, -16, 4, 18);
            }

            if (weaponLevel == 2)
            {
                EffectManager2.spawn(player.x + 2, player.y - 5, 0, -16, 4, 12);
                EffectManager2.spawn(player.x - 3, player.y, 0, -16, 3, 7);
                EffectManager2.spawn(player.x + 7, player.y, 0, -16, 3, 7);
            }

            if (weaponLevel >= 3)
            {
                EffectManager2.spawn(player.x + 2, player.y - 7, 0, -16, 4, 8);
                EffectManager2.spawn(player.x - 3, player.y - 3, 0, -16, 3, 5);
                EffectManager2.spawn(player.x + 7, player.y - 3, 0, -16, 3, 5);
                EffectManager2.spawn(player.x - 6, player.y, 0, -16, 3, 5);
                EffectManager2.spawn(player.x + 10, player.y, 0, -16, 3, 5);
            }
        }
    }

    public static void takeDamage(int damage)
    {
        // A hit that takes health to 0 or less cancels the boost even during respawn, but a life
        // is lost only when not respawning.
        health -= damage;

        if (health <= 0)
        {
            boostActive = false;
            boostStep = 0;
        }

        if (health <= 0 && !respawning)
        {
            // Effects spawn where the player died before lives drops; with lives 1 the count
            // reaches 0 and GameCanvas.mode becomes 2 instead of a respawn.
            ItemPool.spawn(player.x, player.y, 0);
            ScorePopups.spawn(1, player.x, player.y, 0);
            ScorePopups.spawn(0, player.x, player.y, 0);
            --lives;

            if (lives > 0)
            {
                respawn();
            }

            if (lives <= 0)
            {
                GameCanvas.mode = 2;
            }
        }
    }

    /**
     * Puts the player at x 88, y 250 with spawnLock and respawning set, so update plays the
     * climb-in; weapon, bombs and energy reset. CheatCode.matched[0] refills lives to 4 and
     * matched[1] restores weapon level 3.
     */
    public static void respawn()
    {
        if (CheatCode.matched[0])
        {
            lives = 4;
        }

        spawnLock = true;
        respawning = true;
        health = 1;
        player.x = 88;
        player.y = 250;
        weaponLevel = 0;
        bombs = 3;

        if (CheatCode.matched[1])
        {
            weaponLevel = 3;
        }

        specialEnergy = 0;
    }

    /**
     * Resets lives, bombs, weapon, score, movement flags and animation state for a new run and
     * picks the craft image; player position, boostActive and frameIndex are left unchanged.
     */
    public static void setStage(int newStage)
    {
        stage = newStage;

        if (stage == 1)
        {
            player.image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer1);
        } else
        {
            player.image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer2);
        }

        specialEnergy = 0;
        bossActive = false;
        autoFire = true;
        score = 0;
        bodyX = 0;
        tilt = 0;
        spriteX = 0;
        spriteWidth = 0;
        animTimer = 0;
        respawning = false;
        frozen = false;
        spawnLock = false;
        lives = 4;
        bombs = 3;

        if (CheatCode.matched[0])
        {
            lives = 4;
        }

        health = 1;
        deathTimer = 0;
        frameCounter = 0;
        shotCount = 0;
        weaponLevel = 0;

        if (CheatCode.matched[1])
        {
            weaponLevel = 3;
        }

        moveLeft = false;
        moveRight = false;
        moveUp = false;
        moveDown = false;
        player.visible = true;
    }

    /**
     * Draws lives minus one icons 14 pixels apart, so lives 4 shows 3. Shifting the icon left 13
     * pixels per stage above 1 shows another 13-pixel column of it, and the break after index 5
     * caps the row at six.
     */
    public static void drawLives(Graphics graphics, int startX, int startY)
    {
        for (int lifeIndex = 0; lifeIndex < lives - 1; ++lifeIndex)
        {
            graphics.setClip(lifeIndex * 14 + startX, startY, 13, 13);
            graphics.drawImage(lifeIcon, lifeIndex * 14 + startX - (stage - 1) * 13, startY, 4 | 16);

            if (lifeIndex >= 5)
            {
                break;
            }
        }

        graphics.setClip(0, 0, 176, 208);
    }

    public static void drawBombs(Graphics graphics, int startX, int startY)
    {
        for (int bombIndex = 0; bombIndex < bombs; ++bombIndex)
        {
            graphics.setClip(bombIndex * 13 + startX, startY, 13, 13);
            graphics.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgBomb), bombIndex * 13 + startX, startY, 4 | 16);
        }
    }

    public static void drawEnergyBar(Graphics graphics)
    {
        // Red fills specialEnergy pixels; green then covers the bar up to the highest threshold
        // reached, 16, 40 or 76. With 50, the first 40 pixels are green and 40 to 49 red.
        graphics.setClip(41, 193, 124, 14);
        graphics.setColor(255, 0, 0);
        graphics.fillRect(65, barY, specialEnergy, 4);

        if (specialEnergy >= 16)
        {
            graphics.setColor(0, 255, 0);
            graphics.fillRect(65, barY, 16, 4);
        }

        if (specialEnergy >= 40)
        {
            graphics.setColor(0, 255, 0);
            graphics.fillRect(65, barY, 40, 4);
        }

        if (specialEnergy >= 76)
        {
            graphics.setColor(0, 255, 0);
            graphics.fillRect(65, barY, 76, 4);
        }

        graphics.drawImage(energyBarIcon, 42, barY - 4, 16 | 4);
    }
}
