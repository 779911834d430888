/*
 * Runs the play screen of a vertical shooter on a MIDP canvas. A background thread steps the world
 * every 40 ms and requests repaints, paint draws the layers and HUD, and the key handlers turn
 * presses into flags on the shared Sky_moto_MIDlet.gameState. A static state value picks normal
 * play or one of four two-choice dialogs (buy stage, paid continue, score upload, sound), and both
 * paint and keyPressed branch on it, with key codes 21 and 22 answering each dialog. Stage changes
 * go through updateIntro, which advances WaveScheduler.mode at transition step 17, may open a
 * dialog, and reloads that stage's images in the shared image cache. showNotify creates and starts
 * the thread when stopped is set, hideNotify pauses it, and each resetGame call here is followed
 * by releaseResources, which tears the session down and switches screens.
 */
package valdador;

import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

class GameCanvas2 extends Canvas implements Runnable {

    /**
     * Plain, small system font, used for the score text in drawScore and drawScoreScreen.
     */
    private Font font = Font.getFont(0, 0, 8);
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Selected item on the between-stage menu: 0 continues to the next stage and 1 quits; LEFT and
     * RIGHT set it while inMenu is true, and the hand cursor follows it.
     */
    public int menuIndex = 0;
    /**
     * Frame counter for the game-over panel; drawGameOverScreen ends the session once it passes
     * 50.
     */
    private int animFrame = 0;
    /**
     * Cleared by resetGame and on every frame of the exit climb, set again by updateIntro at
     * transition step 17; while false, the direction keys, 9, 7 and the pause key are ignored in
     * play.
     */
    public static boolean controlsEnabled = true;
    /**
     * Absolute value of the key code, compared with 21 and 22 so that a device reporting them as
     * negative codes still matches.
     */
    private int lastKeyCode = 0;
    /**
     * Scratch state for drawText, kept in static fields from one glyph to the next.
     */
    private static int textX;
    private static int textY;
    private static int glyphOffset;
    private int frameCounter = 0;
    private static int currentChar;
    private long lastFrameTime = 0L;
    private long frameDelay = 40L;
    Thread gameThread;
    /**
     * Ends the outer loop of run; set by resetGame and releaseResources and cleared by showNotify
     * just before a new thread starts.
     */
    public volatile boolean stopped;
    /**
     * While true the inner loop of run does nothing; set on user pause, when the canvas is hidden
     * and on teardown.
     */
    public volatile boolean gamePaused;
    /**
     * True while the between-stage menu replaces play: run skips world updates, paint draws
     * drawScoreScreen, and LEFT and RIGHT move the menu cursor.
     */
    public static boolean inMenu = false;
    /**
     * Makes paint call TransitionFade.updateAndDraw on each frame of play; resetGame sets it back
     * to true.
     */
    public static boolean showBanner = true;
    /**
     * Set by the second press of 9; paint then draws the special's pool and manageImages keeps its
     * images loaded.
     */
    public static boolean specialEnabled = false;
    int layoutWidth;
    int layoutHeight;
    /**
     * Counts paints during a stage transition: value 17 triggers the stage switch in updateIntro,
     * and once it passes 32 the transition ends.
     */
    int transitionStep;
    /**
     * While true, paint calls updateIntro each frame, and hideNotify does not turn going off
     * screen into a pause.
     */
    boolean introActive;
    /**
     * Pause flag for the player: paint shows drawPauseScreen instead of the game, and run skips
     * world updates and the exit timer.
     */
    boolean hidden;
    /**
     * timerActive and timerTicks drive the end-of-stage exit: run counts frames while it is set,
     * and from 80 on the ship climbs by itself and direction keys stop moving it.
     */
    boolean timerActive;
    int timerTicks;
    public Scenery backgroundLayer;
    public Enemy enemySpawner;
    public SpritePool2 effectLayer;
    public ProtectEffect bombEffect;
    public ShotPool2 seekerPool;
    public ShotPool itemPool;
    public SpritePool stageView;
    /**
     * First stored byte read through RecordSaver; a successful stage purchase writes 1, and while
     * it is 0 the start of stage 3 opens the buy dialog.
     */
    int purchaseStatus;
    /**
     * Both are replaced in the constructor by measured font values; charWidth centres the hint
     * line in paint.
     */
    int fontHeight = 17;
    int charWidth = 17;
    static int spacing = 20;
    /**
     * Values of state: play and then the four dialogs; paint and keyPressed switch on the bare
     * numbers.
     */
    static final int STATE_MAIN = 0;
    static final int STATE_BUY = 1;
    static final int STATE_CONFIRM = 2;
    static final int STATE_SHARE = 3;
    static final int STATE_SOUND = 4;
    static int state = 0;
    /**
     * Hint line drawn along the bottom of the play screen until key 7 is first used.
     */
    static boolean showWarning = true;
    /**
     * Milliseconds the last world step took, measured in run before repaint is requested.
     */
    static long frameTimeMs = 0L;
    /**
     * Word shown in the upload dialog; randomRating replaces it each time stage 2 or 4 begins.
     */
    private String rating = "\u5f88\u68d2";
    final String smsAddress;
    private static final Random random = new Random();
    private static final byte SOUND_STOP = 0;
    private static final byte SOUND_PLAY = 1;
    /**
     * Shared MIDI player for the single entry of musicFiles; currentTrack lets playMusic restart
     * the existing player instead of building a new one.
     */
    private static Player bgmPlayer;
    private static byte currentTrack;
    /**
     * Set only by the sound dialog; playMusic starts nothing while it is false.
     */
    static boolean musicEnabled = false;
    private final String[] musicFiles;

    public GameCanvas2() {
        this.smsAddress = "sms://0000";
        this.musicFiles = new String[]{"t.mid"};
        this.setFullScreenMode(true);
        this.backgroundLayer = null;
        this.enemySpawner = null;
        this.effectLayer = null;
        this.bombEffect = null;
        this.seekerPool = null;
        this.itemPool = null;
        this.stageView = null;
        this.hidden = false;
        // Tells the MIDlet the canvas is not ready, and both pause flags start true so that
        // nothing is stepped until showNotify starts the thread.
        Sky_moto_MIDlet.appReady = false;
        this.gamePaused = true;
        this.stopped = true;
        this.transitionStep = 0;
        this.introActive = false;
        // Screen size is stored once in statics, while the drawing code itself works in fixed 176
        // by 208 coordinates.
        GameCanvas2.screenWidth = this.getWidth();
        this.layoutWidth = GameCanvas2.screenWidth;
        GameCanvas2.screenHeight = this.getHeight();
        this.layoutHeight = GameCanvas2.screenHeight;
        Sky_moto_MIDlet.enemies = new UnitRenderer();
        // Restores whether the later stages were bought in an earlier session, so stage 3 skips
        // the buy dialog for a buyer.
        this.purchaseStatus = RecordSaver.readFirstByte();
        this.stageView = new SpritePool();
        this.backgroundLayer = new Scenery();
        this.enemySpawner = new Enemy();
        this.effectLayer = new SpritePool2();
        this.seekerPool = new ShotPool2();
        this.itemPool = new ShotPool();
        this.bombEffect = new ProtectEffect();
        // Replaces the defaults of 17 with the real line height of the default font and the width
        // of one wide character in the bold medium system font, which the hint centring in paint
        // uses.
        this.fontHeight = Font.getDefaultFont().getHeight();
        this.charWidth = Font.getFont(0, 1, 0).charWidth('\u4e2d');
    }

    public void keyPressed(int keyCode) {
        this.lastKeyCode = Math.abs(keyCode);
        // Dispatch on the dialog state first; in play, direction keys set movement flags on
        // gameState and keyReleased clears them again.
        switch (state) {
            case 0: {
                switch (this.getGameAction(keyCode)) {
                    case UP: {
                        if (!controlsEnabled) break;
                        // From tick 80 of the exit timer the ship flies out on its own, so the
                        // flag is forced off; for UP and DOWN this only applies outside the menu.
                        if (this.timerActive && this.timerTicks >= 80 && !inMenu) {
                            Sky_moto_MIDlet.gameState.moveUp = false;
                            break;
                        }
                        Sky_moto_MIDlet.gameState.moveUp = true;
                        break;
                    }
                    case LEFT: {
                        // In the between-stage menu LEFT and RIGHT only pick item 0 or 1 and
                        // return before any other key check.
                        if (inMenu) {
                            this.menuIndex = 0;
                            return;
                        }
                        if (GameCanvas2.controlsEnabled) {
                            if (this.timerActive && this.timerTicks >= 80) {
                                Sky_moto_MIDlet.gameState.moveLeft = false;
                                break;
                            }
                            Sky_moto_MIDlet.gameState.moveLeft = true;
                            break;
                        }
                        break;
                    }
                    case RIGHT: {
                        if (inMenu) {
                            this.menuIndex = 1;
                            return;
                        }
                        if (controlsEnabled) {
                            if (this.timerActive && this.timerTicks >= 80) {
                                Sky_moto_MIDlet.gameState.moveRight = false;
                                break;
                            }
                            Sky_moto_MIDlet.gameState.moveRight = true;
                            break;
                        }
                        break;
                    }
                    case DOWN: {
                        if (!controlsEnabled) break;
                        if (this.timerActive && this.timerTicks >= 80 && !inMenu) {
                            Sky_moto_MIDlet.gameState.moveDown = false;
                            break;
                        }
                        Sky_moto_MIDlet.gameState.moveDown = true;
                    }
                }
                // Key 9 counts presses in chargeTime: the first sets charging, which makes run
                // turn autoFire off, and the second clears the count and launches the special.
                if (keyCode == KEY_NUM9 && !this.hidden && !Sky_moto_MIDlet.gameState.frozen && !inMenu && controlsEnabled) {
                    Sky_moto_MIDlet.gameState.chargeTime++;
                    if (Sky_moto_MIDlet.gameState.chargeTime == 1) {
                        Sky_moto_MIDlet.gameState.charging = true;
                    } else if (Sky_moto_MIDlet.gameState.chargeTime == 2) {
                        Sky_moto_MIDlet.gameState.chargeTime = 0;
                        Sky_moto_MIDlet.gameState.charging = false;
                        specialEnabled = true;
                        // Loads the special's images before anything is spawned from its pool.
                        this.manageImages();
                        // The spawn picks its pool from gameState.variant, while paint and
                        // manageImages pick theirs from GameCanvas.side. Both must agree
                        // for the spawned special to be drawn.
                        if (Sky_moto_MIDlet.gameState.variant == 1) {
                            this.seekerPool.startBurst();
                        } else {
                            EffectPool.spawn();
                        }
                    }
                }
                // Key 7 fires the bomb only while iconCount is above zero; setting tick makes
                // paint clear stageView and draw bombEffect in its place.
                if (keyCode == KEY_NUM7 && !this.hidden && !Sky_moto_MIDlet.gameState.frozen && !inMenu && controlsEnabled && Sky_moto_MIDlet.gameState.iconCount > 0) {
                    this.stageView.tick = true;
                    this.bombEffect.trigger();
                    showWarning = false;
                }
                // Key code 21 in play pauses a running game, and when the game is already paused
                // or over it ends the session instead.
                if (this.lastKeyCode == 21) {
                    if (controlsEnabled && !this.introActive && !this.hidden && !Sky_moto_MIDlet.gameState.frozen && !inMenu) {
                        this.hidden = true;
                        // run stops repainting once gamePaused is set, so this single repaint is
                        // what brings up the pause screen.
                        this.gamePaused = true;
                        this.repaint();
                        return;
                    }
                    if (this.hidden || Sky_moto_MIDlet.gameState.frozen) {
                        this.animFrame = 0;
                        this.resetGame();
                        this.releaseResources();
                        return;
                    }
                }
                // The empty branch inverts the test: the else runs only when the key is 5 or code
                // 20, the menu is showing and item 0 is selected, and it starts the next stage.
                if ((keyCode != KEY_NUM5 && keyCode != 20 || !inMenu) || this.menuIndex != 0) {
                    } else {
                        inMenu = false;
                        this.introActive = true;
                        this.hidden = false;
                        WaveScheduler.ready = true;
                        // Step 17 makes the first updateIntro call advance WaveScheduler.mode at
                        // once.
                        this.transitionStep = 17;
                        this.menuIndex = 0;
                        // Loads images for the mode that has just ended; updateIntro loads the
                        // next stage's set after it increments the mode.
                        this.loadStageImages();
                        return;
                    }
                // Same inverted form for item 1: 5 or code 20 there quits the session.
                if ((keyCode != KEY_NUM5 && keyCode != 20 || !inMenu) || this.menuIndex != 1) {
                    } else {
                    this.resetGame();
                    this.releaseResources();
                    return;
                }
                // Key code 22 repeats the menu confirm while the menu shows, and otherwise resumes
                // a paused game.
                if (this.lastKeyCode == 22) {
                    if (inMenu) {
                        if (this.menuIndex == 0) {
                            inMenu = false;
                            this.introActive = true;
                            this.hidden = false;
                            WaveScheduler.ready = true;
                            this.transitionStep = 17;
                            this.menuIndex = 0;
                            this.loadStageImages();
                            return;
                        }
                        if (this.menuIndex == 1) {
                            this.resetGame();
                            this.releaseResources();
                            return;
                        }
                    }
                    if (this.hidden && !Sky_moto_MIDlet.gameState.frozen && !inMenu) {
                        this.gamePaused = false;
                        this.hidden = false;
                        // Only the overlays use the corner image, so resuming frees it from the
                        // cache.
                        Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.cornerImg);
                        // If the exit climb was under way, play resumes with controls off and no
                        // movement flags, so the player cannot steer the climbing ship.
                        if (this.timerActive) {
                            GameCanvas2.controlsEnabled = false;
                            Sky_moto_MIDlet.gameState.moveDown = false;
                            Sky_moto_MIDlet.gameState.moveLeft = false;
                            Sky_moto_MIDlet.gameState.moveRight = false;
                            Sky_moto_MIDlet.gameState.moveUp = false;
                        }
                    }
                }
                break;
            }
            // Buy dialog: code 21 declines and ends the session; code 22 sends order kind 2 and,
            // on success, stores 1 so later sessions skip this dialog.
            case 1: {
                if (keyCode == 21) {
                    this.animFrame = 0;
                    this.resetGame();
                    this.releaseResources();
                    this.hidden = true;
                    this.gamePaused = true;
                    return;
                }
                if (keyCode != 22) break;
                if (this.sendPurchaseSms(2)) {
                    this.purchaseStatus = 1;
                    RecordSaver.writeByte((byte) 1);
                    state = 0;
                    return;
                }
                // A failed send ends the session the same way as declining.
                this.animFrame = 0;
                this.resetGame();
                this.releaseResources();
                this.hidden = true;
                this.gamePaused = true;
                break;
            }
            // Continue dialog: declining or a failed send marks the game over; frozen makes paint
            // draw drawGameOverScreen, and posY 500 puts the ship far below the 208-pixel play
            // area.
            case 2: {
                if (keyCode == 21) {
                    Sky_moto_MIDlet.gameState.frozen = true;
                    Sky_moto_MIDlet.gameState.sprite.active = false;
                    Sky_moto_MIDlet.gameState.sprite.posY = 500;
                    state = 0;
                    return;
                }
                if (keyCode != 22) break;
                if (this.sendPurchaseSms(1)) {
                    // A paid continue restores 5 lives and respawns the ship with its fly-in.
                    Sky_moto_MIDlet.gameState.lives = 5;
                    Sky_moto_MIDlet.gameState.respawn();
                    state = 0;
                    return;
                }
                Sky_moto_MIDlet.gameState.frozen = true;
                Sky_moto_MIDlet.gameState.sprite.active = false;
                Sky_moto_MIDlet.gameState.sprite.posY = 500;
                state = 0;
                break;
            }
            // Upload dialog: code 22 attempts the send, and both answers return to play whatever
            // the send returns.
            case 3: {
                if (keyCode == 21) {
                    state = 0;
                    return;
                }
                if (keyCode != 22) break;
                this.sendPurchaseSms(1);
                state = 0;
                break;
            }
            // Sound dialog: code 21 turns music off and stops the player, code 22 turns it on and
            // starts track 0 with loop count -1, which MMAPI treats as looping without end.
            case 4: {
                if (keyCode == 21) {
                    musicEnabled = false;
                    this.playMusic((byte)1, (byte)0, (byte)-1);
                    state = 0;
                    return;
                }
                if (keyCode != 22) break;
                musicEnabled = true;
                this.playMusic((byte)0, (byte)0, (byte)-1);
                state = 0;
                break;
            }
        }
    }

    protected void keyReleased(int keyCode) {
        // Releasing a direction clears only its own flag, so a diagonal made of two held keys
        // loses one axis at a time.
        switch (this.getGameAction(keyCode)) {
            case UP: {
                Sky_moto_MIDlet.gameState.moveUp = false;
                break;
            }
            case LEFT: {
                Sky_moto_MIDlet.gameState.moveLeft = false;
                break;
            }
            case RIGHT: {
                Sky_moto_MIDlet.gameState.moveRight = false;
                break;
            }
            case DOWN: {
                Sky_moto_MIDlet.gameState.moveDown = false;
            }
        }
    }

    public void paint(Graphics graphics) {
        // Only state 0 draws the game; states 1 to 3 draw a dialog box without redrawing the play
        // field, and state 4 leaves the switch and draws the full-screen sound prompt after it.
        switch (state) {
            case 0: {
                if (!inMenu) {
                    if (this.hidden) {
                        this.drawPauseScreen(graphics);
                    } else {
                        // Layers go back to front: scenery, enemies, player, then shots and
                        // effects, so each call covers what came before it.
                        this.backgroundLayer.paint(graphics);
                        Sky_moto_MIDlet.enemies.drawAll(graphics);
                        Sky_moto_MIDlet.gameState.paint(graphics);
                        // While tick is set by key 7, the pool is cleared on every paint and the
                        // bomb effect is drawn in its place.
                        if (!this.stageView.tick) {
                            this.stageView.draw(graphics);
                        } else {
                            this.stageView.clear();
                            this.bombEffect.draw(graphics);
                        }
                        this.itemPool.draw(graphics);
                        this.effectLayer.draw(graphics);
                        Sky_moto_MIDlet.effects.paint(graphics);
                        if (specialEnabled) {
                            if (GameCanvas.side == 1) {
                                this.seekerPool.draw(graphics);
                            } else {
                                EffectPool.draw(graphics);
                            }
                        }
                        // drawScore also stores Player2.rank, which drawScoreScreen reads later.
                        this.drawScore(graphics, 10, 0, Sky_moto_MIDlet.gameState.score);
                        Sky_moto_MIDlet.gameState.drawEnergyBar(graphics);
                        Sky_moto_MIDlet.gameState.drawIcons(graphics, 0, 192);
                        Sky_moto_MIDlet.gameState.drawLives(graphics);
                        // Overlays follow the HUD: the transition label, the fade banner and,
                        // after game over, the end panel on top.
                        if (this.introActive) {
                            this.updateIntro(graphics, 0);
                        }
                        if (showBanner) {
                            TransitionFade.updateAndDraw(graphics);
                        }
                        if (Sky_moto_MIDlet.gameState.frozen) {
                            this.drawGameOverScreen(graphics);
                        }
                    }
                } else {
                    this.drawScoreScreen(graphics);
                }
                // The hint is centred from its character count times charWidth, then moved 15
                // pixels right; with six characters and a width of 12, x = (176 - 72) / 2 + 15 =
                // 67.
                if (showWarning) {
                    graphics.setColor(0xFFFFFF);
                    graphics.setClip(0, 168, 176, 30);
                    String hint = "\u63097\u4f7f\u7528\u5fc5\u6740";
                    graphics.drawString(hint, (176 - hint.length() * this.charWidth) / 2 + 15, 168, 20);
                    return;
                }
                return;
            }
            default: {
                return;
            }
            // Buy dialog: a black box with the corner image at its top left and three copies drawn
            // with Sprite transforms 2, 7 and 6 (mirror, mirror-rotate-90, rotate-270) at the
            // other corners, then three text lines and the two option labels at x 3 and x 146.
            case 1: {
                // Lazy load of the corner image; a load failure is swallowed and the drawing below
                // goes ahead with whatever the cache returns.
                if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg) == null) {
                    try {
                        Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.cornerImg, "/jiao.png");
                    }
                    catch (Exception exception) {
                    }
                }
                graphics.setClip(2, 58, 172, 80);
                graphics.setColor(0);
                graphics.fillRect(3, 61, 170, 75);
                graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 59, 0);
                graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 2, 159, 59, 20);
                graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 7, 159, 122, 20);
                graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 6, 0, 122, 20);
                graphics.setColor(0xFFFFFF);
                graphics.drawString("\u60f3\u73a9\u66f4\u591a\u7684\u5173\u5361\u5417,\u540e", 3, 61, 20);
                graphics.drawString("\u9762\u7684\u5173\u5361\u5185\u5bb9\u66f4\u7cbe\u5f69", 3, 78, 20);
                graphics.drawString("\u5173\u5361\u5f00\u542f2\u5143", 3, 95, 20);
                graphics.setClip(0, 181, 176, 40);
                graphics.drawString("\u8fd4\u56de", 3, 181, 20);
                graphics.drawString("\u8d2d\u4e70", 146, 181, 20);
                return;
            }
            // Continue dialog, laid out like the buy dialog with its own three lines.
            case 2: {
                if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg) == null) {
                    try {
                        Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.cornerImg, "/jiao.png");
                    }
                    catch (Exception exception) {
                    }
                }
                graphics.setClip(2, 58, 172, 80);
                graphics.setColor(0);
                graphics.fillRect(3, 61, 170, 75);
                graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 59, 0);
                graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 2, 159, 59, 20);
                graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 7, 159, 122, 20);
                graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 6, 0, 122, 20);
                graphics.setColor(0xFFFFFF);
                graphics.drawString("\u771f\u53ef\u60dc,\u82f1\u96c4\u4e0d\u5e78\u9635\u4ea1", 3, 61, 20);
                graphics.drawString("\u4f46\u6ca1\u5173\u7cfb\u4f60\u53ef\u4ee5\u9009\u62e9\u590d", 3, 78, 20);
                graphics.drawString("\u6d3b\u7ee7\u7eed\u6e38\u620f1\u5143", 3, 95, 20);
                graphics.setClip(0, 181, 176, 40);
                graphics.drawString("\u8fd4\u56de", 3, 181, 20);
                graphics.drawString("\u8d2d\u4e70", 146, 181, 20);
                return;
            }
            // Upload dialog with a fourth text line; the first line appends the current rating
            // word.
            case 3: {
                if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg) == null) {
                    try {
                        Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.cornerImg, "/jiao.png");
                    }
                    catch (Exception exception) {
                    }
                }
                graphics.setClip(2, 58, 172, 80);
                graphics.setColor(0);
                graphics.fillRect(3, 61, 170, 75);
                graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 59, 0);
                graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 2, 159, 59, 20);
                graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 7, 159, 122, 20);
                graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 6, 0, 122, 20);
                graphics.setColor(0xFFFFFF);
                graphics.drawString(new StringBuffer().append("\u60a8\u672c\u5173\u6210\u7ee9").append(this.rating).toString(), 3, 61, 20);
                graphics.drawString("\u662f\u5426\u4e0a\u4f20\u6210\u7ee9\u8d62\u53d6\u6bcf\u6708", 3, 78, 20);
                graphics.drawString("\u84dd\u6d77\u793e\u5927\u5956\u3002", 3, 95, 20);
                graphics.drawString("\u4ec5\u97001\u5143", 3, 112, 20);
                graphics.setClip(0, 181, 176, 40);
                graphics.drawString("\u8df3\u8fc7", 3, 181, 20);
                graphics.drawString("\u4e0a\u4f20", 146, 181, 20);
                return;
            }
            case 4: 
        }
        // Reached only for state 4: the sound prompt clears the whole 176 by 208 screen before
        // drawing the same corner frame and its single line.
        if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg) == null) {
            try {
                Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.cornerImg, "/jiao.png");
            }
            catch (Exception exception) {
            }
        }
        graphics.setClip(0, 0, 176, 208);
        graphics.setColor(0);
        graphics.fillRect(0, 0, 176, 208);
        graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 59, 0);
        graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 2, 159, 59, 20);
        graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 7, 159, 122, 20);
        graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 6, 0, 122, 20);
        graphics.setColor(0xFFFFFF);
        graphics.drawString("\u662f\u5426\u5f00\u542f\u58f0\u97f3", 20, 90, 20);
        graphics.setClip(0, 181, 176, 40);
        graphics.drawString("\u5173\u95ed", 3, 181, 20);
        graphics.drawString("\u5f00\u542f", 146, 181, 20);
    }

    public void run() {
        // The outer loop keeps the thread alive while paused; only the inner loop steps and
        // repaints the game.
        while (!this.stopped) {
            while (!this.gamePaused) {
                long startTime = System.currentTimeMillis();
                this.lastFrameTime = System.currentTimeMillis();
                // Exit timer: frames are counted only while not paused, and from 80 on each frame
                // lifts the ship 5 pixels until posY reaches -10; from posY 180 that takes 38
                // climbing frames, about 1.5 seconds at the 40 ms wait.
                if (this.timerActive && !this.hidden && ++this.timerTicks >= 80) {
                    if (Sky_moto_MIDlet.gameState.sprite.posY <= -10) {
                        // Once the ship is off the top, the enemy renderer's draw flags and the
                        // timer are cleared; after mode 4 the menu opens with ready set for the
                        // second loop, otherwise the next stage transition starts.
                        Sky_moto_MIDlet.enemies.useWide = false;
                        Sky_moto_MIDlet.enemies.useTall = false;
                        Sky_moto_MIDlet.enemies.useBar = false;
                        Sky_moto_MIDlet.enemies.useCrate = false;
                        Sky_moto_MIDlet.gameState.sprite.active = false;
                        this.timerActive = false;
                        this.timerTicks = 0;
                        if (WaveScheduler.mode == 4) {
                            inMenu = true;
                            WaveScheduler.ready = true;
                        } else {
                            this.introActive = true;
                        }
                    } else {
                        // Fire, controls and all movement flags are forced off on every climbing
                        // frame so held keys cannot fight the climb.
                        Sky_moto_MIDlet.gameState.autoFire = false;
                        Sky_moto_MIDlet.gameState.sprite.posY -= 5;
                        GameCanvas2.controlsEnabled = false;
                        Sky_moto_MIDlet.gameState.moveDown = false;
                        Sky_moto_MIDlet.gameState.moveLeft = false;
                        Sky_moto_MIDlet.gameState.moveRight = false;
                        Sky_moto_MIDlet.gameState.moveUp = false;
                    }
                }
                // World updates run only in play with no dialog open, so a dialog freezes the
                // world while repaints continue.
                if (!inMenu && !this.hidden && state == 0) {
                    WaveScheduler.update();
                    this.backgroundLayer.update();
                    Sky_moto_MIDlet.enemies.updateAll();
                    SpritePool.updateAll();
                    // autoFire is set from charging on every step, so firing stops between the
                    // first and second press of 9.
                    if (Sky_moto_MIDlet.gameState.charging) {
                        Sky_moto_MIDlet.gameState.autoFire = false;
                    } else {
                        Sky_moto_MIDlet.gameState.autoFire = true;
                    }
                }
                frameTimeMs = System.currentTimeMillis() - startTime;
                this.repaint();
                try {
                    synchronized (this) {
                        // wait on this canvas rather than sleep, so a notify on it can end the
                        // pause early; the wait is a fixed 40 ms however long the step took.
                        this.wait(40L);
                    }
                }
                catch (Exception exception) {}
            }
        }
    }

    /**
     * Blocks the caller for up to 20 ms on this canvas's monitor, ignoring interruption.
     */
    public void waitShort() {
        try {
            synchronized (this) {
                this.wait(20L);
            }
        }
        catch (Exception exception) {
        }
    }

    public void manageImages() {
        // Keeps the special's images in step with specialEnabled: when set, it loads the missile
        // image for side 1 or the two jg images otherwise if missing; when clear, it frees all
        // three if any is still cached.
        if (specialEnabled) {
            if (GameCanvas.side == 1) {
                if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.missileImg) == null) {
                    try {
                        Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.missileImg, "/missile.png");
                    }
                    catch (Exception exception) {
                    }
                }
            } else if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.jgImg) == null || Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.jgBaImg) == null) {
                try {
                    Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.jgImg, "/jg.png");
                    Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.jgBaImg, "/jg_ba.png");
                }
                catch (Exception exception) {
                }
            }
        } else if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.missileImg) != null || Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.jgImg) != null || Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.jgBaImg) != null) {
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.missileImg);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.jgImg);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.jgBaImg);
        }
    }

    /**
     * Swaps images for WaveScheduler.mode 1 to 4, releasing the other stages' bosses before
     * loading, so at most one boss image stays cached; any other mode changes nothing.
     */
    private void loadStageImages() {
        if (WaveScheduler.mode == 1) {
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss2Img);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss3Img);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss4Img);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.shamoImage);
            // Stage 1 alone uses the ship and smoke images and both boss1 images, which every
            // later stage releases.
            Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.shipImage, "/ship.png");
            Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.smokeImage, "/smoke.png");
            Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.boss1Img, "/boss1.png");
            Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.boss1DarkImage, "/boss_1.png");
            // Sea is shared by stages 1 and 2 and loaded only if absent, while cloud is loaded
            // each time.
            if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.seaImage) == null) {
                Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.seaImage, "/sea.png");
            }
            Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.cloudImage, "/cloud.png");
            // Stages 1 and 2 draw clouds; stages 3 and 4 switch Scenery to rain over the shamo
            // image.
            Scenery.cloudMode = true;
            Scenery.rainMode = false;
        } else if (WaveScheduler.mode == 2) {
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.shipImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.smokeImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.shamoImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss1Img);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss1DarkImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss3Img);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss4Img);
            Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.boss2Img, "/boss2.png");
            if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.seaImage) == null) {
                Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.seaImage, "/sea.png");
            }
            Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.cloudImage, "/cloud.png");
            Scenery.cloudMode = true;
            Scenery.rainMode = false;
        } else if (WaveScheduler.mode == 3) {
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.shipImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.smokeImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.seaImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.cloudImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss1Img);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss1DarkImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss2Img);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss4Img);
            Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.boss3Img, "/boss3.png");
            // Stages 3 and 4 share the shamo image, so it is loaded only when absent.
            if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.shamoImage) == null) {
                Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.shamoImage, "/shamo.png");
            }
            Scenery.rainMode = true;
            Scenery.cloudMode = false;
        } else if (WaveScheduler.mode == 4) {
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.shipImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.smokeImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.seaImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.cloudImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss1Img);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss1DarkImage);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss2Img);
            Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.boss3Img);
            Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.boss4Img, "/boss4.png");
            if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.shamoImage) == null) {
                Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.shamoImage, "/shamo.png");
            }
            Scenery.rainMode = true;
            Scenery.cloudMode = false;
        }
    }

    private void updateIntro(Graphics graphics, int phase) {
        int stage;
        // Called once per paint while introActive; the world keeps being stepped behind the
        // transition.
        if (this.transitionStep > 15 && this.transitionStep <= 20) {
            // Step 17 is reached once per transition: the mode moves on, controls return, and the
            // new stage may open a dialog, which then freezes the world until answered.
            if (this.transitionStep == 17) {
                WaveScheduler.mode++;
                GameCanvas2.controlsEnabled = true;
                stage = WaveScheduler.mode;
                // The first stage of the first loop asks about sound, stage 3 asks to buy when
                // nothing was bought, and stages 2 and 4 offer the upload with a new random
                // rating.
                if (stage == 1 && !WaveScheduler.ready) {
                    state = 4;
                }
                if (stage == 3 && this.purchaseStatus == 0) {
                    state = 1;
                }
                if (stage == 2 || stage == 4) {
                    state = 3;
                    this.rating = this.randomRating();
                }
                // startMode stores the wrapped value back into WaveScheduler.mode, so the images
                // and the label below follow stage 1.
                if (stage > 4) {
                    stage = 1;
                }
                // ready marks the second loop through the stages, which gets the 2-x labels;
                // resetGame clears it, so a new session shows 1-x.
                if (WaveScheduler.ready) {
                    WaveScheduler.stageNames[1] = new String("2-1");
                    WaveScheduler.stageNames[2] = new String("2-2");
                    WaveScheduler.stageNames[3] = new String("2-3");
                    WaveScheduler.stageNames[4] = new String("2-4");
                } else {
                    WaveScheduler.stageNames[1] = new String("1-1");
                    WaveScheduler.stageNames[2] = new String("1-2");
                    WaveScheduler.stageNames[3] = new String("1-3");
                    WaveScheduler.stageNames[4] = new String("1-4");
                }
                WaveScheduler.startMode(stage);
                this.loadStageImages();
                // The ship restarts at 88,180 with zero energy for the new stage.
                Sky_moto_MIDlet.gameState.sprite.posY = 180;
                Sky_moto_MIDlet.gameState.sprite.posX = 88;
                Sky_moto_MIDlet.gameState.energy = 0;
            }
        }
        // From step 17 the transition lasts 16 paints, ending when the step passes 32; starting at
        // 16 from showNotify adds one more paint before the switch.
        ++this.transitionStep;
        if (this.transitionStep > 32) {
            this.transitionStep = 0;
            this.introActive = false;
        }
        // The stage label is a slice of textImg followed by drawText digits for the name of the
        // current mode.
        if (WaveScheduler.active) {
            graphics.setClip(62, 89, 24, 13);
            graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -183, 89, 20);
            GameCanvas2.drawText(graphics, 90, 90, WaveScheduler.stageNames[WaveScheduler.mode]);
        }
    }

    protected void showNotify() {
        // First show, or first show after resetGame: restart the current mode, apply the chosen
        // side, clear pause and game-over flags, and start a new thread with the transition at
        // step 16.
        if (this.stopped) {
            this.hidden = false;
            Sky_moto_MIDlet.gameState.frozen = false;
            this.timerActive = false;
            this.timerTicks = 0;
            WaveScheduler.startMode(WaveScheduler.mode);
            Sky_moto_MIDlet.gameState.setVariant(GameCanvas.side);
            this.stopped = false;
            this.gamePaused = false;
            this.gameThread = null;
            this.gameThread = new Thread(this);
            this.transitionStep = 16;
            this.introActive = true;
            this.gameThread.start();
        } else {
            if (!this.hidden) {
                this.gamePaused = false;
            }
            if (inMenu || Sky_moto_MIDlet.gameState.frozen) {
                this.hidden = false;
            }
        }
    }

    protected void hideNotify() {
        // Going off screen during play becomes a user pause with all movement cleared, so keys
        // held when focus was lost do not stay pressed; the step loop is paused in every case.
        if (!this.hidden && !inMenu && !this.introActive) {
            this.hidden = true;
            Sky_moto_MIDlet.gameState.moveDown = false;
            Sky_moto_MIDlet.gameState.moveLeft = false;
            Sky_moto_MIDlet.gameState.moveRight = false;
            Sky_moto_MIDlet.gameState.moveUp = false;
            Sky_moto_MIDlet.gameState.entering = false;
        }
        this.gamePaused = true;
    }

    private void drawGameOverScreen(Graphics graphics) {
        if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg) == null) {
            try {
                Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.cornerImg, "/jiao.png");
            }
            catch (Exception exception) {
            }
        }
        // The panel stays for 51 paints, about two seconds at the 40 ms frame wait, after which
        // the session ends and screen 1 is shown.
        if (this.animFrame <= 50) {
            graphics.setClip(0, 0, 176, 208);
            graphics.setColor(0);
            graphics.fillRect(3, 81, 170, 45);
            graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 79, 0);
            graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 2, 159, 79, 20);
            graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 7, 159, 112, 20);
            graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 6, 0, 112, 20);
            // Each setClip followed by an offset drawImage cuts one label out of the wide textImg
            // strip.
            graphics.setClip(10, 109, 24, 13);
            graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), 10, 109, 20);
            graphics.setClip(60, 85, 54, 13);
            graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -39, 85, 20);
            ++this.animFrame;
        } else {
            this.animFrame = 0;
            this.resetGame();
            this.releaseResources();
            Sky_moto_MIDlet.switchScreen(1);
        }
    }

    private void drawPauseScreen(Graphics graphics) {
        // Pause panel: same frame as the game-over panel, with two engpic slices at the top edge
        // and three text slices inside.
        if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg) == null) {
            Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.cornerImg, "/jiao.png");
        }
        graphics.setClip(0, 0, 176, 204);
        graphics.setColor(0);
        graphics.fillRect(3, 81, 170, 45);
        graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 79, 0);
        graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 2, 159, 79, 20);
        graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 7, 159, 112, 20);
        graphics.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cornerImg), 0, 0, 17, 17, 6, 0, 112, 20);
        graphics.setClip(30, 78, 22, 14);
        graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.engpicImage), 30, 78, 20);
        graphics.setClip(124, 78, 22, 14);
        graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.engpicImage), 22, 78, 20);
        graphics.setClip(60, 85, 50, 13);
        graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -14, 85, 20);
        graphics.setClip(141, 109, 25, 13);
        graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), 117, 109, 20);
        graphics.setClip(10, 109, 24, 13);
        graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), 10, 109, 20);
    }

    /**
     * Between-stage menu. It shows the score, a label chosen by Player2.rank, and a hand
     * cursor at x 90 (item 0) or 125 (item 1).
     */
    private void drawScoreScreen(Graphics graphics) {
        if (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.handImg) == null) {
            Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.handImg, "/hand.png");
        }
        graphics.setColor(0);
        graphics.setClip(0, 0, 176, 204);
        graphics.fillRect(0, 0, 176, 204);
        graphics.setFont(this.font);
        graphics.setColor(0x0AE4FF);
        graphics.setClip(90, 35, 40, 20);
        graphics.drawString(String.valueOf(Sky_moto_MIDlet.gameState.score), 90, 35, 20);
        graphics.setClip(18, 12, 29, 13);
        graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -413, 12, 20);
        graphics.setClip(18, 60, 29, 13);
        graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -251, 60, 20);
        // Player2.rank, set by drawScore during play, selects the first label slice; ranks 0 to 2
        // share the same second slice.
        switch (Player2.rank) {
            case 0: {
                graphics.setClip(75, 73, 25, 13);
                graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -223, 73, 20);
                graphics.setClip(100, 73, 36, 13);
                graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -296, 73, 20);
                break;
            }
            case 1: {
                graphics.setClip(75, 73, 25, 13);
                graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -248, 73, 20);
                graphics.setClip(100, 73, 36, 13);
                graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -296, 73, 20);
                break;
            }
            case 2: {
                graphics.setClip(75, 73, 25, 13);
                graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -272, 73, 20);
                graphics.setClip(100, 73, 36, 13);
                graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -296, 73, 20);
                break;
            }
            case 3: {
                graphics.setClip(75, 73, 24, 13);
                graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -296, 73, 20);
                graphics.setClip(99, 73, 36, 13);
                graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -297, 73, 20);
            }
        }
        graphics.setClip(0, 0, 176, 204);
        graphics.setColor(0xCCCCCC);
        // Grey rounded frame and dark inner panel behind the two menu options and the cursor.
        graphics.fillRoundRect(7, 125, 160, 67, 7, 7);
        graphics.setColor(0x333333);
        graphics.fillRect(9, 127, 156, 63);
        graphics.setClip(60, 140, 93, 13);
        graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -92, 140, 20);
        graphics.setClip(104, 170, 13, 13);
        graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -48, 170, 20);
        graphics.setClip(141, 170, 12, 13);
        graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -24, 170, 20);
        graphics.setClip(90 + this.menuIndex * 35, 167, 9, 17);
        graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.handImg), 90 + this.menuIndex * 35, 167, 20);
    }

    // Draws digits and '-' from the digit strip image, 8 pixels per character.
    public static void drawText(Graphics graphics, int x, int y, String text) {
        // glyphOffset keeps its previous value for characters that are neither digits nor '-', and
        // space and '~' draw nothing but still advance the position.
        textX = x;
        textY = y;
        for (int i = 0; i < text.length(); ++i) {
            GameCanvas2.currentChar = text.charAt(i);
            if (GameCanvas2.currentChar >= 48 && GameCanvas2.currentChar <= 57) {
                // Digit d uses rows 9*d to 9*d+8 of the strip: for '2' the image is drawn 18
                // pixels higher so the 8 by 9 clip shows rows 18 to 26, and '-' uses rows 90 to
                // 98.
                glyphOffset = (GameCanvas2.currentChar - 48) * 9;
            }
            if (GameCanvas2.currentChar == 45) {
                glyphOffset = 90;
            }
            // Glyphs starting at or beyond x 176 or y 204 are skipped, but the position still
            // advances.
            if (textX < 176 && textY < 204) {
                graphics.setClip(textX, textY + 2, 8, 9);
                if (GameCanvas2.currentChar != 32 && GameCanvas2.currentChar != 126) {
                    // Anchor 4 | 0x10 is Graphics LEFT | TOP.
                    graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.numberImage), textX, textY + 2 - glyphOffset, 4 | 0x10);
                }
            }
            graphics.setClip(0, 0, 176, 204);
            textX += 8;
        }
    }

    public void drawScore(Graphics graphics, int x, int y, int score) {
        // Draws only in play, always at the top-left corner clipped to 40 by 20 pixels, followed
        // by a rank label made of two textImg slices.
        if (!inMenu) {
            graphics.setFont(this.font);
            graphics.setColor(0xFF005A);
            graphics.setClip(0, 0, 40, 20);
            graphics.drawString(String.valueOf(score), 0, 0, 20);
            // One rank per 20000 points, capped at 3: a score of 45000 gives rank 2, and 90000
            // gives 3.
            Player2.rank = score / 20000;
            if (Player2.rank >= 3) {
                Player2.rank = 3;
            }
            switch (Player2.rank) {
                case 0: {
                    graphics.setClip(50, 0, 25, 13);
                    graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -248, 0, 20);
                    graphics.setClip(75, 0, 36, 13);
                    graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -321, 0, 20);
                    break;
                }
                case 1: {
                    graphics.setClip(50, 0, 25, 13);
                    graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -273, 0, 20);
                    graphics.setClip(75, 0, 36, 13);
                    graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -321, 0, 20);
                    break;
                }
                case 2: {
                    graphics.setClip(50, 0, 24, 13);
                    graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -321, 0, 20);
                    graphics.setClip(74, 0, 36, 13);
                    graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -322, 0, 20);
                    break;
                }
                case 3: {
                    graphics.setClip(50, 0, 25, 13);
                    graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -297, 0, 20);
                    graphics.setClip(75, 0, 36, 13);
                    graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.textImg), -321, 0, 20);
                }
            }
        }
    }

    public void resetGame() {
        // Returns shared state to a new-session start: WaveScheduler counters at 0, ship at
        // 80,180, score, level and energy cleared, menu and dialogs closed. Setting stopped ends
        // run's loops, and nulling gameThread only drops the reference to it.
        this.gamePaused = true;
        this.stopped = true;
        this.introActive = false;
        WaveScheduler.ready = false;
        WaveScheduler.mode = 0;
        WaveScheduler.spawnPhase = 0;
        WaveScheduler.step = 0;
        WaveScheduler.tableOffset = 0;
        inMenu = false;
        state = 0;
        Sky_moto_MIDlet.gameState.autoFire = true;
        Sky_moto_MIDlet.gameState.sprite.active = true;
        Sky_moto_MIDlet.gameState.sprite.posX = 80;
        Sky_moto_MIDlet.gameState.sprite.posY = 180;
        Sky_moto_MIDlet.gameState.charging = false;
        Sky_moto_MIDlet.gameState.chargeTime = 0;
        Sky_moto_MIDlet.gameState.level = 0;
        Sky_moto_MIDlet.gameState.energy = 0;
        Sky_moto_MIDlet.gameState.score = 0;
        WaveScheduler.mode = 0;
        this.hidden = false;
        Sky_moto_MIDlet.gameState.frozen = false;
        this.menuIndex = 0;
        TransitionFade.cellWidth = 42;
        TransitionFade.cellHeight = 44;
        showBanner = true;
        // Controls stay off until step 17 of the next transition turns them on.
        GameCanvas2.controlsEnabled = false;
        this.stageView.tick = false;
        Scenery.cloudMode = true;
        Scenery.rainMode = false;
        this.gameThread = null;
    }

    private void releaseResources() {
        // Drops this canvas's layers and the MIDlet's shared enemies, effects and gameState,
        // empties the image cache and switches to screen 1; none of these objects is rebuilt here.
        this.gamePaused = true;
        this.stopped = true;
        this.gameThread = null;
        this.stageView = null;
        Sky_moto_MIDlet.enemies = null;
        Sky_moto_MIDlet.effects = null;
        Sky_moto_MIDlet.gameState = null;
        this.backgroundLayer = null;
        this.effectLayer = null;
        this.bombEffect = null;
        this.seekerPool = null;
        Sky_moto_MIDlet.imageCache.releaseAll();
        System.gc();
        inMenu = true;
        Sky_moto_MIDlet.switchScreen(1);
    }

    // Sends the purchase SMS; returns true when the message was sent.
    private final boolean sendPurchaseSms(int kind) {
        // Opens the SMS connection, sends one text message whose payload is chosen by whether kind
        // is 1, and closes the connection in finally; any exception is printed and gives false.
        boolean sent = false;
        MessageConnection messageConnection = null;
        try {
            messageConnection = (MessageConnection)Connector.open(this.smsAddress);
            TextMessage textMessage = (TextMessage)messageConnection.newMessage("text");
            if (kind == 1) {
                textMessage.setPayloadText("SMS_ORDER_CODE_1");
            } else {
                textMessage.setPayloadText("SMS_ORDER_CODE_2");
            }
            messageConnection.send(textMessage);
            sent = true;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        finally {
            if (messageConnection != null) {
                try {
                    messageConnection.close();
                }
                catch (Exception exception) {}
            }
        }
        return sent;
    }

    private static final int randomInt(int min, int max) {
        // The remainder of nextInt lies between -(range - 1) and range - 1, and abs folds it into
        // 0 to range - 1; for 1 to 4, nextInt -7 gives -7 % 4 = -3, abs 3, result 4.
        return min + Math.abs(random.nextInt() % (max - min + 1));
    }

    private String randomRating() {
        // One of four words is chosen by randomInt(1, 4); the word set before the switch is the
        // same as case 3.
        int roll = GameCanvas2.randomInt(1, 4);
        String text = "\u5f88\u68d2";
        switch (roll) {
            case 1: {
                text = "\u4e00\u822c";
                break;
            }
            case 2: {
                text = "\u4e0d\u9519";
                break;
            }
            case 3: {
                text = "\u5f88\u68d2";
                break;
            }
            case 4: {
                text = "\u68d2\u6781\u4e86";
            }
        }
        return text;
    }

    private void playMusic(byte action, byte track, byte loopCount) {
        // action 1 stops the player and leaves it realized for a later restart; action 0 starts
        // the track, doing nothing if it is already playing, restarting a stopped player of the
        // same track, and otherwise closing the old player and building a new one.
        if (action == 1) {
            try {
                if (this.bgmPlayer != null) {
                    this.bgmPlayer.stop();
                    this.bgmPlayer.realize();
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (action == 0) {
            if (!musicEnabled) {
                return;
            }
            if (this.currentTrack == track && this.bgmPlayer != null && this.bgmPlayer.getState() == Player.STARTED) {
                return;
            }
            if (this.currentTrack == track && this.bgmPlayer != null && this.bgmPlayer.getState() != Player.STARTED) {
                try {
                    this.bgmPlayer.setLoopCount(loopCount);
                    this.bgmPlayer.start();
                }
                catch (MediaException mediaException) {
                    mediaException.printStackTrace();
                }
                return;
            }
            try {
                if (this.bgmPlayer != null) {
                    try {
                        this.bgmPlayer.stop();
                        this.bgmPlayer.close();
                        this.bgmPlayer = null;
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                // The track is read as a MIDI resource at the JAR root named by musicFiles[track];
                // realize and prefetch run before start so playback begins without further
                // loading.
                this.bgmPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(new StringBuffer().append("/").append(this.musicFiles[track]).toString()), "audio/midi");
                this.bgmPlayer.realize();
                this.bgmPlayer.prefetch();
                this.bgmPlayer.setLoopCount(loopCount);
                this.bgmPlayer.start();
                // currentTrack changes only after start succeeds, so after a failure the next call
                // builds a player again.
                this.currentTrack = track;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
