/*
 * Starts the MIDlet and acts as a static hub: it owns the image cache, the shared random source,
 * the screens and the game objects that other classes reach through its fields. switchScreen moves
 * between titleScreen (1), gameScreen (2) and selectScreen (3). It drops the references to the
 * other screens, calls System.gc, loads the images the new screen needs into fixed cache slots and
 * builds its objects, then calls showScreen. showScreen displays only screens that exist, and
 * entering screen 2 resets the wave scheduler's counters.
 */
package valdador;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Sky_moto_MIDlet extends MIDlet{
    /**
     * Set in the constructor; showScreen passes it to Display.getDisplay.
     */
    public static Sky_moto_MIDlet instance = null;
    public static boolean appReady;
    public static ImageCache imageCache = null;
    public static boolean invincible = false;


	public static SplashCanvas splashScreen = null;
	public static GameCanvas2 gameScreen = null;
	public static GameCanvas selectScreen = null;
	public static HelpCanvas titleScreen = null;
	public static UnitRenderer enemies = null;
    public static Player2 gameState = null;
	public static SpritePool3 effects = null;
	public static TransitionFade fade = null;

    // image slot ids used with imageCache.load/get
    public static int playerImage1 = 0;
    /**
     * Each id is its predecessor plus one, so inserting an id in the chain shifts every id after
     * it and can push textImg past the cache size.
     */
    public static int playerImage2 = playerImage1 + 1;
    public static int playerImage1_1 = playerImage2 + 1;
    public static int playerImage1_2 = playerImage1_1 + 1;
    public static int playerImage1_3 = playerImage1_2 + 1;
    public static int playerImage2_2 = playerImage1_3 + 1;
    public static int playerImage2_3 = playerImage2_2 + 1;
    public static int p1BackImage = playerImage2_3 + 1;
    public static int p2BackImage= p1BackImage + 1;
    public static int cBackImage = p2BackImage + 1;
    public static int menuBackImage = cBackImage + 1;
	public static int ziImage = menuBackImage + 1;
    public static int enemy1Image = ziImage + 1;
    public static int enemy2Image = enemy1Image + 1;
    public static int boss1Img = enemy2Image + 1;
	public static int boss2Img = boss1Img + 1;
	public static int eBullet1Image = boss2Img + 1;
	public static int eBullet2Image = eBullet1Image + 1;
    public static int eBullet3Image = eBullet2Image + 1;
	public static int behitImage= eBullet3Image+1;
	public static int enemy3Image = behitImage + 1;
	public static int energyImage=enemy3Image+1;
	public static int engpicImage = energyImage + 1;
	public static int blostImage = engpicImage + 1;
	public static int cloudImage=blostImage+1;
	public static int jgImg = cloudImage + 1;
	public static int jgBaImg = jgImg + 1;
	public static int mingImage = jgBaImg + 1;
    public static int missileImg = mingImage + 1;
	// slot 29 is not used
	public static int numberImage = missileImg + 2;
	public static int cornerImg = numberImage+1;
	public static int powerupImage = cornerImg + 1;
	public static int prizeImage = powerupImage + 1;
	public static int protectImage = prizeImage+1;
	public static int seaImage = protectImage+1;
	public static int shipImage = seaImage+1;
	public static int smokeImage = shipImage+1;
	public static int huaImage = smokeImage+1;
	public static int leiImage = huaImage+1;
	public static int boomImage = leiImage+1;
	public static int boss1DarkImage = boomImage+1;
	public static int kuangImage = boss1DarkImage+1;
	public static int shamoImage = kuangImage+1;
	public static int boss3Img = shamoImage+1;
	public static int boss4Img = boss3Img+1;
    public static int handImg = boss4Img+1;
	public static int e6Image = handImg+1;
	public static int e7Image = e6Image+1;
    public static int textImg = e7Image + 1;
	/**
	 * Created in the constructor; ShotPool.spawn draws pickup velocities from it.
	 */
	public static Random random = null;
	/**
	 * Slot ids run from 0 to 49, with 29 skipped, so 50 slots fill the cache exactly. Adding an id
	 * after textImg means raising this value, or ImageCache.load will index past its array.
	 */
	public static int imageSlots=50;   //定义图片缓存大小
	public static int shotSlots = 30;

    /**
     * Runs before startApp: appReady, random and instance are set, and the cache is sized to
     * imageSlots before any load, so later switches can fill any slot id.
     */
    public Sky_moto_MIDlet() {
        appReady=true;
		random=new Random();
        instance = this;
        //初始化Images,细节参看imageCache类
        imageCache = new ImageCache(imageSlots);

        splashScreen = new SplashCanvas();
		fade = new TransitionFade();
    }

    protected void pauseApp() {

    }

    /**
     * This runs on the first start and on every resume. Once switchScreen has cleared splashScreen,
     * case 0 finds it null and leaves the display unchanged.
     */
    protected void startApp() {
        if (appReady) {
            showScreen(0);
        }
    }

    /**
    * Tells the application to try to perform cleanup and destroy itself.
    */
    public static void quit() {
        // destroyApp does nothing here, so quitting amounts to notifyDestroyed plus clearing the
        // static instance.
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    protected void destroyApp(boolean unconditional) {

    }

    /**
     * Screen numbers: 0 splashScreen, 1 titleScreen, 2 gameScreen, 3 selectScreen; a null screen
     * is skipped, so the display keeps whatever it showed.
     */
    private static void showScreen(int screen) {
        switch (screen) {
            case 0:
                if (splashScreen != null) {
                    Display.getDisplay(instance).setCurrent(splashScreen);

                }
                break;
            case 1:
                if (titleScreen != null) {
                    Display.getDisplay(instance).setCurrent(titleScreen);
                }
                break;
            case 2:
                if (gameScreen != null) {
                    Display.getDisplay(instance).setCurrent(gameScreen);
                }
                // The wave counters are reset to zero even when gameScreen is null.
                WaveScheduler.spawnPhase = 0;
			    WaveScheduler.step = 0;
			    WaveScheduler.tableOffset = 0;
                break;
			case 3:
                if (selectScreen != null) {
                    Display.getDisplay(instance).setCurrent(selectScreen);
                }
                break;
        }
    }

    /**
     * Order within each case matters: the other screens are released and collected before new
     * images load, and the new screen is shown last.
     */
    public static void switchScreen(int screen) {
		switch (screen) {
            case 1:
			     Sky_moto_MIDlet.splashScreen=null;
				 Sky_moto_MIDlet.gameScreen=null;
                 Sky_moto_MIDlet.selectScreen=null;
                 System.gc();
				 // switchScreen itself never releases cache slots, so images loaded here stay
				 // cached across later switches unless a caller releases them.
				 imageCache.load(menuBackImage, "/menuBack.png");
                 imageCache.load(ziImage, "/zi.png");
				 imageCache.load(kuangImage,"/kuang.png");
				 imageCache.load(engpicImage,"/engpic.png");
                 titleScreen = new HelpCanvas();
                 showScreen(screen);
                 break;
			case 2:
                 Sky_moto_MIDlet.splashScreen=null;
                 titleScreen = null;
                 selectScreen = null;
				 System.gc();
				 // gameScreen is built before the mode switch because that switch writes into its
				 // backgroundLayer.
				 gameScreen=new GameCanvas2();
                 imageCache.load(numberImage, "/number.png");
				 imageCache.load(eBullet1Image, "/eBullet1.png");
	             imageCache.load(eBullet2Image, "/eBullet2.png");
				 imageCache.load(eBullet3Image, "/eBullet3.png");
				 imageCache.load(behitImage,"/behit.png");
				 imageCache.load(enemy1Image,"/enemy1.png");
				 imageCache.load(enemy2Image,"/enemy2.png");
				 imageCache.load(enemy3Image,"/enemy3.png");
				 imageCache.load(textImg,"/wenzi.png");
				 imageCache.load(energyImage,"/energy.png");
				 imageCache.load(blostImage,"/blost.png");
				 imageCache.load(mingImage,  "/ming.png");
				 imageCache.load(powerupImage,  "/powerup.png");
				 imageCache.load(prizeImage,  "/prize.png");
				 imageCache.load(huaImage,"/hua.png");
				 imageCache.load(leiImage,"/lei.png");
				 imageCache.load(boomImage,"/boom.png");
				 imageCache.load(engpicImage,"/engpic.png");
				 imageCache.load(e6Image,"/e6.png");
				 imageCache.load(e7Image,"/e7.png");
				 imageCache.load(shamoImage,"/shamo.png");
                 imageCache.load(cloudImage, "/cloud.png");
                 imageCache.load(seaImage, "/sea.png");
                 // WaveScheduler.mode picks the stage assets. Modes 0 and 1 set the cloud flag and
                 // load ship, smoke and boss 1 or 2, and mode 0 also loads the dark boss 1 image.
                 // Modes 2 and 3 set the rain flag and load boss 3 or 4. Any other mode loads none
                 // of these and leaves the layer flags as built.
                 switch (WaveScheduler.mode) {
                     case 0:
                         gameScreen.backgroundLayer.cloudMode = true;
				         gameScreen.backgroundLayer.rainMode = false;
                         imageCache.load(shipImage, "/ship.png");
				         imageCache.load(smokeImage, "/smoke.png");
                         imageCache.load(boss1Img,"/boss1.png");
                         imageCache.load(boss1DarkImage, "/boss_1.png");
                         break;
                     case 1:
                         gameScreen.backgroundLayer.cloudMode = true;
				         gameScreen.backgroundLayer.rainMode = false;
                         imageCache.load(shipImage,"/ship.png");
				         imageCache.load(smokeImage,"/smoke.png");
                         imageCache.load(boss2Img,"/boss2.png");
                         break;
                     case 2:
                         gameScreen.backgroundLayer.cloudMode = false;
				         gameScreen.backgroundLayer.rainMode = true;
                         imageCache.load(boss3Img,"/boss3.png");
                         break;
                     case 3:
                         gameScreen.backgroundLayer.cloudMode = false;
				         gameScreen.backgroundLayer.rainMode = true;
                         imageCache.load(boss4Img,"/boss4.png");
                         break;
                 }
				 gameScreen.inMenu=false;
                 showScreen(screen);
                 break;
            case 3:
                Sky_moto_MIDlet.splashScreen = null;
                titleScreen = null;
                gameScreen = null;
				System.gc();
                //微形机的主形像 player
				imageCache.load(playerImage1,"/player1.png");
				imageCache.load(playerImage2,  "/player2.png");
				imageCache.load(playerImage1_1,"/player1_1.png");
                imageCache.load(playerImage1_2,"/player1_2.png");
                imageCache.load(playerImage1_3,"/player1_3.png");

                imageCache.load(playerImage2_2,"/player2_2.png");
                imageCache.load(playerImage2_3,"/player2_3.png");
			    imageCache.load(p1BackImage,"/p1Back.png");
				imageCache.load(p2BackImage,"/p2Back.png");
			    imageCache.load(cBackImage,"/cback.png");

                selectScreen = new GameCanvas();
                // gameState and effects are created here, before the select screen is shown, so
                // they exist when its loop spawns effects and when SpritePool.updateAll later
                // reads gameState.
                gameState = new Player2();
                effects = new SpritePool3();
                showScreen(screen);
                break;

		}

	}
}
