/*
 * Runs the game screen of a vertical shooter. After construction, startThread launches run(),
 * which every 40 ms advances Scheduler and GameState and calls repaint(). paint() and the key
 * handlers both branch on the static mode: MODE_MAIN draws gameplay with its overlays, and the
 * other four modes draw paid or sound prompts whose soft-key answers return mode to MODE_MAIN.
 * Several steps, such as stage advance and the failure countdown, run inside paint helpers, so
 * they move at the repaint rate. resetGame sets finished and clears shared state in many other
 * classes, and callers then switch to SkyMIDlet screen 1.
 */
package calbero;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

class GameCanvas extends FullCanvas implements Runnable {

	static DirectGraphics directGraphics = null;

	Thread thread;
	/**
	 * run() reads finished and paused on its own thread while key and visibility callbacks write
	 * them, hence volatile; finished ends the outer loop and paused stops the inner frame loop.
	 */
	public volatile boolean finished = false;

	public volatile boolean paused;

	/**
	 * Counts paints of the level banner; 0 means the next banner paint advances the stage.
	 */
	int bannerTimer = 0;
	boolean introPending = true;
	boolean exitPending = false;
	public static boolean dialogOpen = false;
	static final int MODE_MAIN = 0;
	static final int MODE_LEVEL_CLEAR = 1;
	static final int MODE_CONTINUE = 2;
	static final int MODE_SAVE_PROMPT = 3;
	static final int MODE_SOUND_PROMPT = 4;
	/**
	 * Static, so it carries over between canvases; run() ticks gameplay only while it is
	 * MODE_MAIN.
	 */
	static int mode = MODE_MAIN;
	static boolean showingHint = true;
	private final int introLength = 50;
	/**
	 * 0 means the level-purchase prompt still appears at stage 3; a successful purchase stores 1.
	 */
	int startStage = 0;
	static boolean showTitle = true;
	private String praise = "很棒";

	boolean fading;
	int fadeTimer;
	int animFrame;
	Image image = null;
	public static long frameTime = 55;
	public static long lastFrameTime = 0;

	static InputStream resourceStream;

	/**
	 * Option 0 or 1 in the stage-select dialog: left sets 0, right sets 1, and select keys act on
	 * it.
	 */
	public static int menuIndex = 0;

	public static int screenHeight;
	public static int screenWidth;
	/**
	 * Cleared during the fly-off so key 9 and key 7 do nothing; drawLevelBanner sets it back to
	 * true.
	 */
	public static boolean inputEnabled = true;

	int viewWidth;
	int viewHeight;

	int layoutWidth;
	int layoutHeight;

	/**
	 * Placeholders until the constructor measures the device fonts.
	 */
	int fontHeight = 17;
	int charWidth = 17;

	private static final Random random = new Random();

	final String smsAddress = "sms://9160";

	private static final byte SOUND_PLAY = 0;
	private static final byte SOUND_STOP = 1;
	private static Player player;
	/**
	 * Defaults to 0 while player is null, so the first play of track 0 still builds a player.
	 */
	private static byte currentTrack;
	static boolean soundEnabled = false;
	/**
	 * Indexed by the m argument of playTrack and loaded as a resource with a leading slash.
	 */
	private final String[] trackNames = { 
			"t.mid" };

	/**
	 * The shared statics are set again here because they keep their values from any earlier
	 * canvas. startStage comes from SaveStore and decides whether the level-purchase prompt
	 * appears.
	 */
	public GameCanvas() {
		GameState.setPlane(SkyMIDlet.playerSide);
		FlashEffect.active = false;
		FlashEffect.flashSprite.visible = false;
		introPending = true;
		exitPending = false;
		GameState.paused = false;
		SkyMIDlet.showMenu = false;
		paused = false;
		finished = false;
		startStage = SaveStore.readByte();
		WipeTransition.wipeWidth = 42;
		WipeTransition.wipeHeight = 44;
		showingHint = true;
		bannerTimer = 0;
		layoutWidth = viewWidth = getWidth();
		screenWidth = viewWidth;
		viewHeight = layoutHeight = getHeight();
		screenHeight = viewHeight;

		// charWidth is the width of one CJK glyph and is used to centre the Chinese hint in paint.
		fontHeight = Font.getDefaultFont().getHeight();
		charWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM).charWidth('中');
	}

	/**
	 * run() returns once finished is set, and only the constructor clears finished, so a stopped
	 * game needs a new canvas before this is called again.
	 */
	public void startThread() {
		thread = null;
		thread = new Thread(this);
		thread.start();
	}

	public void keyPressed(int key) {
		switch (mode) {

		case MODE_MAIN:
			if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9)
				CheatCode.input(key - Canvas.KEY_NUM0);
			// Digit codes pass through unchanged and other keys become game actions, so keypad
			// 2/4/6/8 and the navigation keys reach the same cases.
			switch (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9 ? key : getGameAction(key)) {

			case Canvas.UP:
			case Canvas.KEY_NUM2:
				// Once the fly-off has begun (fadeTimer at least 80), presses cannot turn movement
				// back on.
				if (fading && fadeTimer >= 80) {
					GameState.moveUp = false;
				} else {
					GameState.moveUp = true;
				}
				break;

			case Canvas.DOWN:
			case Canvas.KEY_NUM8:
				if (fading && fadeTimer >= 80) {
					GameState.moveDown = false;
				} else {
					GameState.moveDown = true;
				}
				break;

			case Canvas.LEFT:
			case Canvas.KEY_NUM4:
				if (dialogOpen)
					menuIndex = 0;
				if (fading && fadeTimer >= 80) {
					GameState.moveLeft = false;
				} else {
					GameState.moveLeft = true;
				}
				break;

			case Canvas.RIGHT:
			case Canvas.KEY_NUM6:
				if (dialogOpen)
					menuIndex = 1;
				if (fading && fadeTimer >= 80) {
					GameState.moveRight = false;
				} else {
					GameState.moveRight = true;
				}
				break;
			}

			// Key 9 alternates. The first press raises the shield, and the second drops it and
			// fires. The plane decides whether EffectManager or BurstPool fires, and shieldTime
			// returns to 0 after each pair of presses.
			if (key == Canvas.KEY_NUM9 && !exitPending && !GameState.paused
					&& inputEnabled && !GameState.introActive) {
				GameState.shieldTime++;
				if (GameState.shieldTime == 1)
					GameState.shieldActive = true;
				else if (GameState.shieldTime == 2) {
					GameState.shieldTime = 0;
					GameState.shieldActive = false;
					if (GameState.plane == 1)
						EffectManager.checkTrigger();
					else
						BurstPool.fire();
				}
			}

			// Needs a bomb and no firing already in progress. Nothing in this class sets showTitle
			// back to true, so the hint stays hidden after the first use.
			if (key == Canvas.KEY_NUM7 && !exitPending && !GameState.paused
					&& inputEnabled && !GameState.frozen
					&& GameState.bombs > 0) {
				EffectPool.active = true;
				FlashEffect.trigger();
				showTitle = false;
			}

			// Dismisses the exit overlay; clearing paused lets run() re-enter its inner frame
			// loop.
			if (key == FullCanvas.KEY_SOFTKEY2 && exitPending) {
				paused = false;
				exitPending = false;
				repaint();
			}

			// Option 0 continues into the next round, and Scheduler.ready makes the next banner
			// use the 2-x labels; option 1 quits to screen 1.
			if (key == Canvas.KEY_NUM5 && dialogOpen) {
				if (menuIndex == 0) {
					dialogOpen = false;
					introPending = true;
					exitPending = false;
					Scheduler.ready = true;
					bannerTimer = 0;
					menuIndex = 0;
				}
				if (menuIndex == 1) {
					menuIndex = 0;
					resetGame();
					SkyMIDlet.showScreen(1);
				}
			}

			// Only SOFTKEY1 and code -5 continue here. Both repeat the key 5 dialog choice, and
			// quitting returns at once.
			if (key != FullCanvas.KEY_SOFTKEY1 && key != -5)
				break;

			if (dialogOpen) {
				if (menuIndex == 0) {
					dialogOpen = false;
					introPending = true;
					exitPending = false;
					Scheduler.ready = true;
					bannerTimer = 0;
					menuIndex = 0;
				}
				if (menuIndex == 1) {
					menuIndex = 0;
					resetGame();
					SkyMIDlet.showScreen(1);
					return;
				}
			}

			// Outside the dialog during play, the first press opens the exit overlay and stops the
			// frame loop. A press while the overlay or the failure screen (GameState.paused) is
			// showing falls through to the reset below. During the banner the press is ignored.
			if (!exitPending && !GameState.paused) {
				if (!introPending && !exitPending && !GameState.paused) {
					exitPending = true;
					repaint();
					paused = true;
				}
				if (GameState.paused) {
					animFrame = 0;
					GameState.paused = false;
					resetGame();
					SkyMIDlet.showScreen(1);
				}
				break;
			}
			resetGame();
			SkyMIDlet.showScreen(1);
			return;
		// Level-purchase prompt. A successful send stores startStage 1 through SaveStore, so the
		// prompt is not offered again. Declining or a failed send calls resetGame, which stops the
		// run loop, and returns to the title menu.
		case MODE_LEVEL_CLEAR: {

			switch (key) {
			case -7:
				resetGame();
				animFrame = 0;
				exitPending = true;
				paused = true;
				mode = MODE_MAIN;
				SkyMIDlet.showScreen(1);
				break;

			case -6:
				if (this.sendSms(2)) {
					startStage = 1;
					SaveStore.writeByte((byte) 1);
					mode = 0;
					break;

				} else {
					resetGame();
					animFrame = 0;
					exitPending = true;
					paused = true;
					mode = MODE_MAIN;
					SkyMIDlet.showScreen(1);
					break;
				}
			}
		}
			break;
		case MODE_CONTINUE: {
			switch (key) {
			// Declining, or a failed send, sets GameState.paused, so paint shows the failure
			// screen, which resets to the title after its countdown; the player is parked hidden
			// at y 500. A successful send restores 5 lives and calls startAttack.
			case -7:
				GameState.paused = true;
				GameState.player.y = 500;
				GameState.player.visible = false;
				mode = MODE_MAIN;
				break;

			case -6:
				if (this.sendSms(1)) {
					GameState.lives = 5;
					GameState.startAttack();
					mode = MODE_MAIN;
					break;
				}
				else {
					GameState.paused = true;
					GameState.player.y = 500;
					GameState.player.visible = false;
					mode = MODE_MAIN;
					break;
				}
			}

		}
			break;
		case MODE_SAVE_PROMPT:
		{

			switch (key) {
			case FullCanvas.KEY_SOFTKEY2:
				mode = MODE_MAIN;
				break;

			case FullCanvas.KEY_SOFTKEY1:
				// The send result is ignored; either soft key just closes the prompt.
				sendSms(1);
				mode = MODE_MAIN;
				break;
			}
		}
			break;
		case MODE_SOUND_PROMPT:
		{

			switch (key) {
			case FullCanvas.KEY_SOFTKEY2:
				soundEnabled = false;
				// playTrack receives a loop count of -1, which MMAPI treats as looping without
				// end.
				playTrack(SOUND_STOP, (byte) 0, (byte) -1);
				mode = MODE_MAIN;
				break;

			case FullCanvas.KEY_SOFTKEY1:
				soundEnabled = true;
				playTrack(SOUND_PLAY, (byte) 0, (byte) -1);
				mode = MODE_MAIN;
				break;
			}
		}
			break;
		}
	}

	protected void keyReleased(int key) {

		switch (mode) {
		// Releases matter only in MODE_MAIN and clear the same movement flags that keyPressed
		// sets.
		case MODE_MAIN:
			switch (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9 ? key : getGameAction(key)) {

			case Canvas.UP:
			case Canvas.KEY_NUM2:
				GameState.moveUp = false;
				break;

			case Canvas.DOWN:
			case Canvas.KEY_NUM8:
				GameState.moveDown = false;
				break;

			case Canvas.LEFT:
			case Canvas.KEY_NUM4:
				GameState.moveLeft = false;
				break;

			case Canvas.RIGHT:
			case Canvas.KEY_NUM6:
				GameState.moveRight = false;
				break;
			}
			break;
		}

	}

	public void paint(Graphics g) {
		switch (mode) {
		case MODE_MAIN: {
			// Fetched again on each paint before the overlays run, because drawMenuOverlay and
			// drawFailure draw the flipped corners through it.
			directGraphics = DirectUtils.getDirectGraphics(g);
			Background.drawScrolling(g);
			// Fixed 176x208 clip, whatever getWidth and getHeight returned.
			g.setClip(0, 0, 176, 208);

			SpriteRenderer.updateAndDraw(g);
			EffectManager2.paint(g);

			GameState.render(g);
			// While a bomb from key 7 is active, the pool is reset rather than drawn, which wipes
			// it each frame.
			if (!EffectPool.active)
				EffectPool.render(g);
			else
				EffectPool.reset();

			EffectManager.render(g);
			BurstPool.render(g);

			ItemPool.render(g);

			FlashEffect.render(g);
			ScorePopups.drawPopups(g);

			// The score is hidden once CheatCode reports unlocked.
			if (!CheatCode.unlocked)
				DigitRenderer.drawNumber(g, 10, 0, GameState.score);
			GameState.drawLives(g, 120, 0);
			GameState.drawBombs(g, 0, 193);
			GameState.drawEnergyBar(g);

			// Later overlays draw over earlier ones; the stage select fills the whole screen.
			if (exitPending)
				drawMenuOverlay(g);
			if (GameState.paused)
				drawFailure(g);
			if (introPending)
				drawLevelBanner(g);

			if (showingHint)
				WipeTransition.renderWipe(g);

			if (dialogOpen)
				drawStageSelect(g);
			if (showTitle) {
				g.setColor(0xFFFFFF);
				g.setClip(0, 188, 176, 30);
				String hintText = "按7使用必杀";
				// Centring example: 6 glyphs at charWidth 17 give (176 - 102) / 2 + 15 = 52.
				g.drawString(hintText, (176 - hintText.length() * charWidth) / 2
						+ 15, 188, 20);
			}
		}
			break;
		case MODE_LEVEL_CLEAR: {

			// The corner image loads on first use; load errors are swallowed.
			if (SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner) == null)
				try {
					SkyMIDlet.ImageLoader.load(SkyMIDlet.imgCorner,
							"/jiao.png");
				} catch (Exception e) {

				}
			g.setClip(2, 58, 172, 80);
			g.setColor(0x000000);
			g.fillRect(3, 61, 170, 75);
			// One 17x17 corner image is drawn at (0,59) and, through transforms 2, 7 and 6, at
			// (159,59), (159,122) and (0,122) to frame the box.
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 59,
					Graphics.TOP | Graphics.LEFT);
			g.drawRegion(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 0,
					17, 17, 2, 159, 59, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 0,
					17, 17, 7, 159, 122, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 0,
					17, 17, 6, 0, 122, Graphics.TOP | Graphics.LEFT);
			g.setColor(0xFFFFFF);

			// Prompt lines sit 17 pixels apart from y 61.
			g.drawString("想玩更多的关卡吗,后", 3, 61, Graphics.TOP | Graphics.LEFT);
			g.drawString("面的关卡内容更精彩", 3, 78, Graphics.TOP | Graphics.LEFT);
			g.drawString("关卡开启2元", 3, 95, Graphics.TOP | Graphics.LEFT);
			// The left label pairs with the -6 purchase branch in keyPressed and the right one
			// with the -7 back branch.
			g.setClip(0, 193, 176, 40);
			g.drawString("购买", 3, 193, Graphics.TOP | Graphics.LEFT);
			g.drawString("返回", 146, 193, Graphics.TOP | Graphics.LEFT);

		}

			break;
		case MODE_CONTINUE: {
			if (SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner) == null)
				try {
					SkyMIDlet.ImageLoader.load(SkyMIDlet.imgCorner,
							"/jiao.png");
				} catch (Exception e) {
				}
			g.setClip(2, 58, 172, 80);
			g.setColor(0x000000);
			g.fillRect(3, 61, 170, 75);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 59,
					Graphics.TOP | Graphics.LEFT);
			g.drawRegion(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 0,
					17, 17, 2, 159, 59, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 0,
					17, 17, 7, 159, 122, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 0,
					17, 17, 6, 0, 122, Graphics.TOP | Graphics.LEFT);
			g.setColor(0xFFFFFF);

			g.drawString("真可惜,英雄不幸阵亡", 3, 61, Graphics.TOP | Graphics.LEFT);
			g.drawString("但没关系你可以选择复", 3, 78, Graphics.TOP | Graphics.LEFT);
			g.drawString("活继续游戏1元", 3, 95, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 193, 176, 40);
			g.drawString("购买", 3, 193, Graphics.TOP | Graphics.LEFT);
			g.drawString("返回", 146, 193, Graphics.TOP | Graphics.LEFT);

		}

			break;

		case MODE_SAVE_PROMPT: {

			if (SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner) == null)
				try {
					SkyMIDlet.ImageLoader.load(SkyMIDlet.imgCorner,
							"/jiao.png");
				} catch (Exception e) {
				}
			g.setClip(2, 58, 172, 80);
			g.setColor(0x000000);
			g.fillRect(3, 61, 170, 75);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 59,
					Graphics.TOP | Graphics.LEFT);
			g.drawRegion(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 0,
					17, 17, 2, 159, 59, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 0,
					17, 17, 7, 159, 122, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 0,
					17, 17, 6, 0, 122, Graphics.TOP | Graphics.LEFT);
			g.setColor(0xFFFFFF);

			// praise was picked by randomPraise when drawLevelBanner raised this prompt.
			g.drawString("您本关成绩" + praise, 3, 61,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("是否上传成绩赢取每月", 3, 78, Graphics.TOP | Graphics.LEFT);
			g.drawString("星海会大奖。", 3, 95, Graphics.TOP | Graphics.LEFT);
			g.drawString("仅需1元", 3, 112, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 193, 176, 40);
			g.drawString("上传", 3, 193, Graphics.TOP | Graphics.LEFT);
			g.drawString("跳过", 146, 193, Graphics.TOP | Graphics.LEFT);

		}

			break;
		case MODE_SOUND_PROMPT: {

			if (SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner) == null)
				try {
					SkyMIDlet.ImageLoader.load(SkyMIDlet.imgCorner,
							"/jiao.png");
				} catch (Exception e) {
				}
			// Unlike the other prompts, this one blacks out the whole screen.
			g.setClip(0, 0, 176, 220);
			g.setColor(0x000000);
			g.fillRect(0, 0, 176, 220);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 59,
					Graphics.TOP | Graphics.LEFT);
			g.drawRegion(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 0,
					17, 17, 2, 159, 59, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 0,
					17, 17, 7, 159, 122, Graphics.TOP | Graphics.LEFT);
			g.drawRegion(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 0,
					17, 17, 6, 0, 122, Graphics.TOP | Graphics.LEFT);
			g.setColor(0xFFFFFF);

			g.drawString("是否开启声音", 20, 90, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 193, 176, 40);
			g.drawString("开启", 3, 193, Graphics.TOP | Graphics.LEFT);
			g.drawString("关闭", 146, 193, Graphics.TOP | Graphics.LEFT);

		}

			break;

		}

	}

	public void run() {
		while (!finished) {

			while (!paused) {
				lastFrameTime = System.currentTimeMillis();
				// fadeTimer grows only while fading. From 80 on, each frame lifts the player 5
				// pixels, so from y 180 it reaches -10 after 38 frames.
				if (fading && ++fadeTimer >= 80) {
					// the player moves up until it has left the screen
					if (GameState.player.y <= -10) {
						SpriteRenderer.hasLadder = false;
						SpriteRenderer.hasSpear = false;
						SpriteRenderer.hasShield = false;
						SpriteRenderer.hasCannon = false;
						GameState.player.visible = false;
						fading = false;
						fadeTimer = 0;
						// After the fourth stage the fly-off opens the stage-select dialog;
						// otherwise it queues the next level banner.
						if (Scheduler.mode == 4) {
							dialogOpen = true;
							Scheduler.ready = true;
						} else {
							introPending = true;
						}
					} else {
						GameState.canFire = false;
						GameState.player.y -= 5;
						inputEnabled = false;
						GameState.moveDown = false;
						GameState.moveLeft = false;
						GameState.moveRight = false;
						GameState.moveUp = false;
					}
				}
				// Gameplay freezes while the dialog or a prompt is up, but repaint keeps running
				// so those screens still draw and take input.
				if (!dialogOpen && mode == GameCanvas.MODE_MAIN)
				{
					Scheduler.tick();
					GameState.update();

				}
				repaint();

				try {
					Thread.sleep(40L);
				} catch (Exception e) {
				}
			}
		}
	}

	private void drawLevelBanner(Graphics g)
	{
		// Runs from paint while introPending. The first call advances Scheduler.mode, may switch
		// mode to a prompt and starts the stage. bannerTimer then climbs, and on the 16th paint it
		// returns to 0 and clears introPending.
		int i;
		if (bannerTimer == 0) {
			Scheduler.mode++;
			inputEnabled = true;
			i = Scheduler.mode;

			// The sound prompt appears only for the first stage of the first round, while ready is
			// false.
			if (i == 1 && !Scheduler.ready)
				mode = MODE_SOUND_PROMPT;
			if (i == 3 && startStage == 0)
				mode = MODE_LEVEL_CLEAR;
			// Stages 2 and 4 ask to upload the score, each time with a fresh praise word.
			if (i == 2 || i == 4) {
				mode = MODE_SAVE_PROMPT;
				praise = randomPraise();
			}
			// Past stage 4 the count wraps back to 1; initialize stores it in Scheduler.mode.
			if (i > 4)
				i = 1;

			// ready is set by the dialog's continue option and by the stage 4 fly-off, so it picks
			// the second-round labels.
			if (Scheduler.ready) {
				Scheduler.labels[1] = new String("2-1");
				Scheduler.labels[2] = new String("2-2");
				Scheduler.labels[3] = new String("2-3");
				Scheduler.labels[4] = new String("2-4");
			} else {
				Scheduler.labels[1] = new String("1-1");
				Scheduler.labels[2] = new String("1-2");
				Scheduler.labels[3] = new String("1-3");
				Scheduler.labels[4] = new String("1-4");
			}
			Scheduler.initialize(i);
			GameState.player.y = 180;
			GameState.player.x = 88;
		}
		bannerTimer++;
		if (bannerTimer > 15) {
			bannerTimer = 0;
			introPending = false;
		}
		// The label strip is drawn only while Scheduler reports running.
		if (Scheduler.running) {
			g.setClip(62, 89, 24, 13);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -183,
					89, Graphics.TOP | Graphics.LEFT);
			DigitRenderer.drawText(g, 90, 90, Scheduler.labels[Scheduler.mode]);
		}
	}

	protected void showNotify() {
		// The frame loop resumes only when the exit overlay is not waiting for an answer.
		if (!exitPending) {
			paused = false;
		}
		if (dialogOpen || fading || GameState.paused || introPending) {
			exitPending = false;
			repaint();
		}
		System.gc();
	}

	protected void hideNotify() {
		// Always pauses the frame loop. Movement and frozen are cleared only during plain play, so
		// overlay and transition states stay as they were when the canvas returns.
		if (exitPending || dialogOpen || fading || GameState.paused
				|| introPending) {
			;
		} else {
			GameState.moveDown = false;
			GameState.moveLeft = false;
			GameState.moveRight = false;
			GameState.moveUp = false;
			GameState.frozen = false;
			repaint();
		}
		paused = true;
	}

	private void drawFailure(Graphics g) {
		// Shows the failure box for paints 0 to 50, 51 in all; the next paint resets the game and
		// goes to screen 1.
		if (animFrame <= 50)
		{
			g.setClip(0, 0, 176, 208);
			g.setColor(0x000000);
			g.fillRect(3, 81, 170, 45);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 79,
					Graphics.TOP | Graphics.LEFT);
			directGraphics.drawImage(
					SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 159, 79,
					Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			directGraphics.drawImage(
					SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 112,
					Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_VERTICAL);
			directGraphics.drawImage(
					SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 159, 112,
					Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_180);
			g.setClip(10, 109, 24, 13);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), 10,
					109, Graphics.TOP | Graphics.LEFT);
			// Each strip draw pairs a clip with an offset image so only one slice shows: clip x 60
			// with the image at -14 shows strip columns 74 to 123.
			g.setClip(60, 85, 54, 13);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -39,
					85, Graphics.TOP | Graphics.LEFT);
			animFrame++;
		} else {
			animFrame = 0;
			resetGame();
			SkyMIDlet.showScreen(1);
		}
	}

	/**
	 * Draws the same framed box as drawFailure through directGraphics, plus two slices of
	 * imgEnergyPic and three text slices.
	 */
	private void drawMenuOverlay(Graphics g) {
		g.setClip(0, 0, 176, 208);
		g.setColor(0x000000);
		g.fillRect(3, 81, 170, 45);
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 79,
				Graphics.TOP | Graphics.LEFT);
		directGraphics.drawImage(
				SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 159, 79,
				Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
		directGraphics.drawImage(
				SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 0, 112,
				Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_VERTICAL);
		directGraphics.drawImage(
				SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCorner), 159, 112,
				Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_180);
		g.setClip(30, 78, 22, 14);
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgEnergyPic), 30, 78,
				Graphics.TOP | Graphics.LEFT);
		g.setClip(124, 78, 22, 14);
		// Clip x 124 with the image at x 22 shows image columns 102 to 123, the right part of the
		// picture.
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgEnergyPic), 22, 78,
				Graphics.TOP | Graphics.LEFT);
		g.setClip(60, 85, 50, 13);
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -14, 85,
				Graphics.TOP | Graphics.LEFT);
		g.setClip(141, 109, 25, 13);
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), 117, 109,
				Graphics.TOP | Graphics.LEFT);
		g.setClip(10, 109, 24, 13);
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), 10, 109,
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * GameState.rank 0 to 3 selects the strip offsets. Any other value draws no stage label.
	 * The cursor sits at x 90 for option 0 and x 125 for option 1.
	 */
	private void drawStageSelect(Graphics g) {

		g.setColor(0x000000);
		g.setClip(0, 0, 176, 208);
		g.fillRect(0, 0, 176, 208);
		// Clip x 18 with the image at -413 shows strip columns 431 to 459, a 29-pixel slice.
		g.setClip(18, 12, 29, 13);
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -413, 12,
				Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 27, 176, 25);
		DigitRenderer.drawNumber(g, 90, 35, GameState.score);
		g.setClip(18, 60, 29, 13);
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -251, 60,
				Graphics.TOP | Graphics.LEFT);
		switch (GameState.rank) {
		case 0:
			g.setClip(75, 73, 25, 13);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -223,
					73, Graphics.TOP | Graphics.LEFT);
			g.setClip(100, 73, 36, 13);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -296,
					73, Graphics.TOP | Graphics.LEFT);
			break;

		case 1:
			g.setClip(75, 73, 25, 13);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -248,
					73, Graphics.TOP | Graphics.LEFT);
			g.setClip(100, 73, 36, 13);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -296,
					73, Graphics.TOP | Graphics.LEFT);
			break;

		case 2:
			g.setClip(75, 73, 25, 13);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -272,
					73, Graphics.TOP | Graphics.LEFT);
			g.setClip(100, 73, 36, 13);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -296,
					73, Graphics.TOP | Graphics.LEFT);
			break;

		case 3:
			g.setClip(75, 73, 24, 13);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -296,
					73, Graphics.TOP | Graphics.LEFT);
			g.setClip(99, 73, 36, 13);
			g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -297,
					73, Graphics.TOP | Graphics.LEFT);
			break;
		}
		g.setClip(0, 0, 176, 208);
		g.setColor(0xCCCCCC);
		// A light rounded panel with a darker rectangle inset by 2 pixels frames the two options.
		g.fillRoundRect(7, 125, 160, 67, 7, 7);
		g.setColor(0x333333);
		g.fillRect(9, 127, 156, 63);
		g.setClip(60, 140, 93, 13);
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -92, 140,
				Graphics.TOP | Graphics.LEFT);
		g.setClip(104, 170, 13, 13);
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -48, 170,
				Graphics.TOP | Graphics.LEFT);
		g.setClip(141, 170, 12, 13);
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -24, 170,
				Graphics.TOP | Graphics.LEFT);
		g.setClip(90 + menuIndex * 35, 167, 9, 17);
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgHand),
				90 + menuIndex * 35, 167, Graphics.TOP | Graphics.LEFT);
	}

	public void resetGame() {

		// paused and finished together make run() return, so callers must build a new canvas to
		// play again. Scheduler.mode 0 makes the next banner start at stage 1, and the pools and
		// effect managers in other classes are cleared here as well.
		paused = true;
		finished = true;
		introPending = false;
		Scheduler.ready = false;
		Background.visible = true;
		dialogOpen = false;
		GameState.canFire = true;
		GameState.player.visible = true;
		GameState.player.x = 80;
		GameState.player.y = 180;
		GameState.shieldActive = false;
		GameState.shieldTime = 0;
		GameState.weaponLevel = 0;
		GameState.energy = 0;
		GameState.score = 0;
		Scheduler.mode = 0;
		Scheduler.elapsed = 0;
		Scheduler.stepIndex = 0;
		exitPending = false;
		GameState.paused = false;
		menuIndex = 0;
		Background.paused = false;
		GameState.frameCounter = 0;
		EffectPool.active = false;
		EffectManager2.clearAll();
		ScorePopups.hideAll();
		EffectManager.reset();
		EffectPool.reset();
		ItemPool.reset();
		SpriteRenderer.resetSprites();
		BurstPool.reset();
	}

	private final static int randomInt(int a, int b) {

		// nextInt % n lies between -(n-1) and n-1 and is folded to 0 to n-1. For a 1, b 4: n is 4,
		// a draw of -7 gives -3, then 3, and the method returns 4.
		int n = b - a + 1;
		int i = random.nextInt() % n;
		if (i < 0)
			i = -i;
		return a + i;
	}

	private String randomPraise() {
		// Values 1 to 4 map to four praise words in rising order.
		int re = randomInt(1, 4);
		String str = "很棒";
		switch (re) {
		case 1:
			str = "一般";
			break;
		case 2:
			str = "不错";
			break;
		case 3:
			str = "很棒";
			break;
		case 4:
			str = "棒极了";
			break;

		}
		return str;

	}

	/**
	 * Opens a message connection to smsAddress and sends one text whose payload depends on type: 1
	 * for continue and score upload, anything else (2 here) for the level purchase. Returns true
	 * only if send returns without an exception, and closes the connection in every case.
	 */
	private final boolean sendSms(int type) {
		MessageConnection conn = null;
		try {
			conn = (MessageConnection) Connector.open(smsAddress);

			TextMessage txtMsg = (TextMessage) conn.newMessage(
					MessageConnection.TEXT_MESSAGE);

			if (type == 1) {
				txtMsg.setPayloadText("SFOX 00 01 008 01");
			} else {
				txtMsg.setPayloadText("DGFOX 00 01 008 01");
			}
			conn.send(txtMsg);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	private void playTrack(byte t, byte m, byte k) {
		// Stop keeps the player instead of closing it, so a later play of the same track goes
		// through the branch that only sets the loop count and starts it.
		if (t == SOUND_STOP) {
			try {
				if (player != null) {
					player.stop();
					player.realize();

				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (t == SOUND_PLAY) {

			// Play requests do nothing while sound is off, and also when the same track is already
			// started.
			if (!soundEnabled)
				return;
			if (currentTrack == m && player != null
					&& player.getState() == Player.STARTED)
				return;
			if (currentTrack == m && player != null
					&& player.getState() != Player.STARTED) {
				try {
					player.setLoopCount(k);
					player.start();
				} catch (MediaException ex) {
					ex.printStackTrace();
				}
				return;
			}
			// A different track closes the old player before building a new one from the MIDI
			// resource; currentTrack changes only after start succeeds.
			try {
				if (player != null) {
					try {
						player.stop();
						player.close();
						player = null;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				player = Manager.createPlayer(
						this.getClass().getResourceAsStream(
								"/" + trackNames[m]), "audio/midi");
				player.realize();
				player.prefetch();
				player.setLoopCount(k);
				player.start();
				currentTrack = m;
			} catch (Exception ex) {
				ex.printStackTrace();

			}
		}
	}

}
