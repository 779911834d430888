package calbero;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class SkyMIDlet extends MIDlet {
	
	public static boolean showMenu=true;
	
	public static SkyMIDlet instance=null;
	public static ImageCache ImageLoader=null;
	public static int imgButtonLeft=0;
	public static int imgButtonRight=1;
	
	public static int imgBackLeft=11;
	public static int imgBackRight=12;
	public static int imgGround=13;
		
	public static int imgItemA=25;
	public static int imgItemB=37;
	public static int imgItemC=36;
	public static int imgItemD=29;
	public static int imgBurst=30;
	public static int imgEffectA=20;
	public static int imgEffectB=21;
	public static int imgEffectC=22;
	/**
	 * Sizes the image cache, so every image slot index must be below 57 (0 to 56).
	 */
	public static int imageCount=57;
	public static int imgSlot2=2;
	public static int imgSlot3=3;
	public static int imgSlot4=4;
	public static int imgSlot5=5;
	public static int imgSlot6=6;
	public static int imgSlot7=7;
	public static int imgSlot8=8;
	public static int imgSlot9=9;
	public static int imgSlot10=10;

	public static int imgSlot14=14;
	public static int imgSlot15=15;
	public static int imgSlot16=16;
	public static int imgSlot17=17;
	public static int imgSlot18=18;
	public static int imgSlot19=19;

	public static int imgSlot23=23;
	public static int imgSlot24=24;
	public static int imgSlot26=26;
	public static int imgSlot27=27;
	public static int imgSlot28=28;

	public static int imgSlot31=31;
	public static int imgSlot32=32;
	public static int imgSlot33=33;
	public static int imgSlot34=34;
	public static int imgSlot35=35;

	public static int imgSlot38=38;
	public static int imgSlot39=39;
	public static int imgSlot40=40;
	public static int imgSlot41=41;
	public static int imgSlot42=42;
	public static int imgSlot43=43;
	public static int imgSlot44=44;
	public static int imgSlot45=45;
	public static int imgSlot46=46;
	public static int imgSlot47=47;
	public static int imgSlot48=48;
	public static int imgSlot49=49;
	public static int imgSlot50=50;
	public static int imgSlot51=51;
	public static int imgSlot52=52;
	public static int imgSlot53=53;
	public static int imgSlot54=54;
	public static int imgSlot55=55;
	public static int imgSlot56=56;
	
	/**
	 * Order matters: instance, random and the image cache are set before MainMenu is built. Only
	 * slot 26 is loaded here, so other slots stay null until loaded.
	 */
	public SkyMIDlet() {
		showMenu=true;
		random=new Random();
		instance=this;
		ImageLoader=new ImageCache(imageCount);
		ImageLoader.load(imgSlot26,"/engpic.png");
		menuScreen = new MainMenu();
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		// startApp runs again on every resume, so while showMenu is true each resume returns to
		// the menu.
		if(showMenu) showScreen(0);
	}

	/**
	 * Leaves instance null, so exitApp and showScreen must not run after this.
	 */
	public static void exitApp() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance=null;
	}

	protected void destroyApp(boolean unconditional) {
	}
	/**
	 * 0 shows the menu and 1 the about screen, each only if already built. 2 and 3 build a new
	 * canvas and start its thread every call. Any other value does nothing.
	 */
	public static void showScreen(int n) {
		switch(n) {
		case 0:
			if(menuScreen!=null) Display.getDisplay(instance).setCurrent(menuScreen);
			break;
		case 1:
			if(aboutScreen!=null) Display.getDisplay(instance).setCurrent(aboutScreen);
			break;
		case 2:
			// Key input is switched off before the new screen starts; nothing in this method turns
			// it back on.
			inputEnabled=false;
			EffectManager2.clearAll();		
			fullScreen=null;
			gameScreen= new GameCanvas();
			gameScreen.startThread();
			Display.getDisplay(instance).setCurrent(gameScreen);
			break;
		case 3:
			inputEnabled=false;
			fullScreen=new GameScreen();
			fullScreen.startThread();
			Display.getDisplay(instance).setCurrent(fullScreen);
			break;
		}
	}	
	public static MainMenu menuScreen;
	
	
	public static GameCanvas gameScreen;	
	
	public static GameScreen fullScreen;
	
	public static GameScreen2 aboutScreen;
	public static boolean inputEnabled=true;
	public static Random random;
	public static int playerSide=1;
	public static int spawnDelay=30;
	
}
