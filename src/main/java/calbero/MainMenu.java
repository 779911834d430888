/*
 * A full-screen canvas that, once constructed, starts a background thread to load every game image
 * into SkyMIDlet's slots in batches, setting loadStage after each batch and requesting a repaint.
 * When all images are in, the thread builds the game and title screens, resets the scheduler and
 * flags, and switches the MIDlet to screen 1. The thread keeps looping only while loopThread still
 * refers to it. release clears that reference, so the loop ends after a single pass. paint draws
 * nothing here, so the repaints produce no output from this class.
 */
package calbero;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu extends FullCanvas implements Runnable {

    int frame = 0;

    int loadStage;

    final short playerSpeed = 100;

    final short stepSize = 8;

    final short bulletSpeed = 20;

    final short spawnInterval = 60;

    final short boundaryX = 110;

    final short hitRadius = 14;

    private int renderState = 0;

    String[] credits = {
        "\u793a\u4f8b\u5de5\u4f5c\u5ba4", "\u6e38\u620f\u5f00\u53d1\u90e8",
        "\u7248 \u6743 \u6240 \u6709", "www.studio.example"
    };

    /**
     * The thread that owns the loading loop; run compares itself against this field before each
     * pass, so nulling or replacing it stops the loop at its next check.
     */
    private Thread loopThread = null;

    private long startTime;

    private long elapsedTime;

    int screenWidth = 0;

    int screenHeight = 0;

    int scrollOffset = 0;

    boolean active;

    boolean finished;

    boolean started;
    /**
     * Reads the screen size once at construction, then starts the loading thread through
     * startLoop.
     */
    public MainMenu() {
        screenWidth = getWidth();
        screenHeight = getHeight();
        startLoop();
        loadStage = 0;
        active = true;
        finished = false;
        started = false;
    }
    public void paint(Graphics g) {}
    // Loads all game images in batches, advancing loadStage between them, then creates the screens.
    public void run() {
        // Captured once so the loop test compares this running thread with whatever loopThread
        // holds now; a later startLoop or release makes the test fail after the current pass.
        Thread localThread = Thread.currentThread();
        try {
            while (localThread == loopThread) {
                repaint();
                // serviceRepaints blocks until the pending paint has been handled, and only then
                // does the 50 ms wait and the loading begin.
                serviceRepaints();
                // wait may only be called while holding this object's monitor, otherwise it throws
                // IllegalMonitorStateException; the timeout makes it a plain pause unless
                // something notifies this canvas.
                synchronized (this) {
                    wait(50);
                }
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgPlayer1, "/player1.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgText, "/wenzi.png");
                // loadStage cycles 1, 2, 3 and then starts over, so it stays in that range and
                // marks progress within a cycle rather than counting batches.
                loadStage = 1;
                repaint();
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgPlayer2, "/player2.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgPlayer1_1, "/player1_1.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgPlayer1_2, "/player1_2.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgPlayer1_3, "/player1_3.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgPlayer1_4, "/player1_4.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgPlayer2_1, "/player2_1.png");
                loadStage = 2;
                repaint();
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgPlayer2_2, "/player2_2.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgPlayer2_3, "/player2_3.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgPlayer2_4, "/player2_4.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgPlayer2_5, "/player2_5.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgBackLeft, "/p1Back.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgBackRight, "/p2Back.png");
                loadStage = 3;
                repaint();
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgGround, "/cback.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgMenuBack, "/menuBack.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgMenuLabels, "/zi.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgEnemy1, "/enemy1.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgEnemy2, "/enemy2.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgEnemy3, "/enemy3.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgE0, "/e0.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgE1, "/e1.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgE2, "/e2.png");
                loadStage = 1;
                repaint();
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgBoss1, "/boss1.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgBoss2, "/boss2.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgBoss3, "/boss3.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgBoss4, "/boss4.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgEnemyBullet1, "/eBullet1.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgEnemyBullet2, "/eBullet2.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgEnemyBullet3, "/eBullet3.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgBeHit, "/behit.png");
                loadStage = 2;
                repaint();
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgEnergy, "/energy.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgEnergyPic, "/engpic.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgExplode, "/explode.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgLaser, "/jg.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgLaserBase, "/jg_ba.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgE6, "/e6.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgE7, "/e7.png");
                loadStage = 3;
                repaint();
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgLife, "/ming.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgMissile, "/missile.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgMissile_1, "/missile_1.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgNumber, "/number.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgCorner, "/jiao.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgPowerup, "/powerup.png");
                loadStage = 1;
                repaint();
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgPrize, "/prize.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgProtect, "/protect.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgSea, "/sea.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgShip, "/ship.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgSmoke, "/smoke.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgShield, "/hua.png");
                loadStage = 2;
                repaint();
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgBomb, "/lei.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgBoom, "/boom.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgMenuFrame, "/kuang.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgBoss_1, "/boss_1.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgCloud, "/cloud.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgDesert, "/desert.png");
                SkyMIDlet.ImageLoader.load(SkyMIDlet.imgHand, "/hand.png");
                loadStage = 3;
                repaint();
                // Both screens are constructed only after every load call above has returned.
                SkyMIDlet.gameScreen = new GameCanvas();
                SkyMIDlet.titleScreen = new GameScreen2();
                // Scheduler.running and this canvas's flags are reset before the hand-over, so the
                // screens start from a stopped scheduler.
                Scheduler.running = false;
                finished = false;
                started = false;

                // release() must come before showScreen(1) so the loop condition fails and this
                // thread exits after the switch.
                release();
                SkyMIDlet.showScreen(1);
            }
        } catch (InterruptedException e) {}
    }
    /**
     * Each call starts a new thread; assigning loopThread first means an earlier loading loop
     * fails its identity check and stops after its current pass.
     */
    public void startLoop() {
        scrollOffset = -8;
        elapsedTime = System.currentTimeMillis() - startTime;
        loopThread = new Thread(this);
        loopThread.start();
    }
    /**
     * Copies a clipW by clipH region of img, whose top-left is (clipX, clipY) in the image, to
     * (drawX, drawY) on screen. For example, with clipX 16, clipY 0, clipW 16, clipH 16, drawX 50
     * and drawY 30, the clip becomes (50, 30, 16, 16) and the image is drawn at (34, 30). That
     * places image columns 16 to 31 inside the clip. Anchor 20 is Graphics.TOP | Graphics.LEFT. A
     * null image or Graphics draws nothing.
     */
    public void drawImageClipped(Image img, int clipX, int clipY, int clipW, int clipH, int drawX, int drawY, Graphics g) {
        if ((img == null) || (g == null)) return;

        g.setClip(drawX, drawY, clipW, clipH);

        g.drawImage(img, drawX - clipX, drawY - clipY, 20);

        g.setClip(0, 0, clipW, clipH);
    }
    protected void showNotify() {}

    protected void hideNotify() {}

    /**
     * Nulling loopThread is what makes run's loop condition false. The System.gc call asks the
     * runtime to reclaim memory once loading is done.
     */
    private void release() {
        loopThread = null;

        renderState = 0;
        System.gc();
    }
}
