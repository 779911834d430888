/*
 * Serves as the MIDlet entry point and holds the game's global state. The constructor creates the
 * shared Random and a 57-slot ImageCache, loads only the energy picture and builds the loading
 * screen. showScreen switches the Display between screens. The canvases and pools read and write
 * the static screen, input and side fields.
 */
package calbero;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class SkyMIDlet extends MIDlet {
	
	public static boolean showMenu=true;
	
	public static SkyMIDlet instance=null;
	public static ImageCache ImageLoader=null;
	/**
	 * These are slot numbers in ImageLoader; each must be below imageCount, and imgText is the
	 * highest at 56.
	 */
	public static int imgPlayer1=0;
	public static int imgPlayer2=1;
	
	public static int imgBackLeft=11;
	public static int imgBackRight=12;
	public static int imgGround=13;
		
	public static int imgEnergy=25;
	public static int imgPrize=37;
	public static int imgPowerup=36;
	public static int imgLaser=29;
	public static int imgLaserBase=30;
	public static int imgEnemyBullet1=20;
	public static int imgEnemyBullet2=21;
	public static int imgEnemyBullet3=22;
	public static int imageCount=57;
	public static int imgPlayer1_1=2;
	public static int imgPlayer1_2=3;
	public static int imgPlayer1_3=4;
	public static int imgPlayer1_4=5;
	public static int imgPlayer2_1=6;
	public static int imgPlayer2_2=7;
	public static int imgPlayer2_3=8;
	public static int imgPlayer2_4=9;
	public static int imgPlayer2_5=10;

	public static int imgMenuBack=14;
	public static int imgMenuLabels=15;
	public static int imgEnemy1=16;
	public static int imgEnemy2=17;
	public static int imgBoss1=18;
	public static int imgBoss2=19;

	public static int imgBeHit=23;
	public static int imgEnemy3=24;
	public static int imgEnergyPic=26;
	public static int imgExplode=27;
	public static int imgCloud=28;

	public static int imgLife=31;
	public static int imgMissile=32;
	public static int imgMissile_1=33;
	public static int imgNumber=34;
	public static int imgCorner=35;

	public static int imgProtect=38;
	public static int imgSea=39;
	public static int imgShip=40;
	public static int imgSmoke=41;
	public static int imgShield=42;
	public static int imgBomb=43;
	public static int imgBoom=44;
	public static int imgBoss_1=45;
	public static int imgMenuFrame=46;
	public static int imgDesert=47;
	public static int imgBoss3=48;
	public static int imgBoss4=49;
	public static int imgHand=50;
	public static int imgE6=51;
	public static int imgE7=52;
	public static int imgE0=53;
	public static int imgE1=54;
	public static int imgE2=55;
	public static int imgText=56;
	
	public SkyMIDlet() {
		showMenu=true;
		random=new Random();
		instance=this;
		ImageLoader=new ImageCache(imageCount);
		ImageLoader.load(imgEnergyPic,"/engpic.png");
		loadingScreen = new MainMenu();
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		// Only screen 0 is shown here, so while showMenu stays true each start returns to the
		// loading screen.
		if(showMenu) showScreen(0);
	}

	public static void exitApp() {
		// notifyDestroyed does not invoke destroyApp, so destroyApp is called first here.
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance=null;
	}

	protected void destroyApp(boolean unconditional) {
	}
	/**
	 * 0 shows the loading screen and 1 the title menu, each only if already built. 2 and 3 build a new
	 * canvas and start its thread every call. Any other value does nothing.
	 */
	public static void showScreen(int n) {
		switch(n) {
		case 0:
			if(loadingScreen!=null) Display.getDisplay(instance).setCurrent(loadingScreen);
			break;
		case 1:
			if(titleScreen!=null) Display.getDisplay(instance).setCurrent(titleScreen);
			break;
		case 2:
			// Input is turned off before each new canvas, and GameScreen.keyPressed ignores keys
			// while it is off. Effects from the select screen are cleared and its reference
			// dropped before the game canvas starts.
			inputEnabled=false;
			EffectManager2.clearAll();		
			selectScreen=null;
			gameScreen= new GameCanvas();
			gameScreen.startThread();
			Display.getDisplay(instance).setCurrent(gameScreen);
			break;
		case 3:
			inputEnabled=false;
			// Each call builds a fresh selection canvas, and its constructor sets running. The
			// static selection flags carry over from the last visit.
			selectScreen=new GameScreen();
			selectScreen.startThread();
			Display.getDisplay(instance).setCurrent(selectScreen);
			break;
		}
	}	
	public static MainMenu loadingScreen;
	
	
	/**
	 * The pools read its screenWidth and screenHeight for clipping and drawing checks, so it must
	 * exist before they render.
	 */
	public static GameCanvas gameScreen;	
	
	public static GameScreen selectScreen;
	
	public static GameScreen2 titleScreen;
	public static boolean inputEnabled=true;
	public static Random random;
	/**
	 * 1 means the left half and 2 the right; GameScreen writes it.
	 */
	public static int playerSide=1;
	public static int shotPoolSize=30;
	
}
