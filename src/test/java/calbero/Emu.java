package calbero;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts calbero.SkyMIDlet in MicroEmulator and drives its screens, as the tests' common ground. */
final class Emu {

	interface Cond {
		boolean holds();
	}

	private static boolean started;

	/** Starts the MIDlet once per JVM. */
	static void start() {
		if (started)
			return;
		started = true;
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "calbero.SkyMIDlet"});
	}

	static Displayable current() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
	}

	static boolean await(Cond c, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (c.holds())
				return true;
			sleep(20);
		}
		return c.holds();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void press(int key) {
		Displayable c = current();
		if (c instanceof GameCanvas)
			((GameCanvas) c).keyPressed(key);
		else if (c instanceof GameScreen)
			((GameScreen) c).keyPressed(key);
		else
			((GameScreen2) c).keyPressed(key);
	}

	/** Starts the MIDlet if needed and waits for the title menu, with input on. */
	static GameScreen2 toMenu() {
		start();
		if (!await(() -> current() instanceof GameScreen2 && SkyMIDlet.inputEnabled, 30000))
			throw new AssertionError("title menu not reached: " + current());
		return (GameScreen2) current();
	}

	/** From the title menu, start a game on plane 1 (red) or 2 (blue). */
	static GameCanvas toGame(int plane) {
		toMenu().keyPressed(-5);
		if (!await(() -> current() instanceof GameScreen && SkyMIDlet.inputEnabled, 15000))
			throw new AssertionError("plane select not reached: " + current());
		press(plane == 2 ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4);
		await(() -> SkyMIDlet.playerSide == plane, 15000);
		press(Canvas.KEY_NUM5);
		if (!await(() -> current() instanceof GameCanvas, 15000))
			throw new AssertionError("game not reached: " + current());
		return (GameCanvas) current();
	}

	/** Answers the sound prompt (off) and waits until the banner is gone and play runs. */
	static GameCanvas toPlay(int plane) {
		GameCanvas g = toGame(plane);
		if (!await(() -> GameCanvas.mode == GameCanvas.MODE_SOUND_PROMPT, 15000))
			throw new AssertionError("sound prompt not shown");
		g.keyPressed(-7);
		if (!await(() -> !g.introPending && Scheduler.mode == 1 && GameCanvas.inputEnabled, 15000))
			throw new AssertionError("play not reached");
		return g;
	}

	/** Leaves a running game through the pause screen (left soft key twice) to the title menu. */
	static GameScreen2 leave(final GameCanvas g) {
		await(() -> !g.introPending && GameCanvas.mode == GameCanvas.MODE_MAIN, 15000);
		g.keyPressed(-6);
		g.keyPressed(-6);
		if (!await(() -> current() instanceof GameScreen2 && SkyMIDlet.inputEnabled, 15000))
			throw new AssertionError("title menu not reached");
		return (GameScreen2) current();
	}

	/** Starts the boss-exit fly-off, as a boss's death does, and waits for its end. */
	static void flyOff(final GameCanvas g) {
		g.fading = true;
		if (!await(() -> !g.fading, 15000))
			throw new AssertionError("fly-off did not end");
	}

	/** An enemy that records the damage dealt to it and stands still. */
	static class Target extends Foe {
		int damage;

		Target(int x, int y) {
			this.x = x;
			this.y = y;
			leftOffset = -10;
			rightOffset = 10;
			topOffset = -10;
			bottomOffset = 10;
			active = true;
			shootable = true;
			visible = true;
			image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgEnemy1);
		}

		public void step() {
		}

		public void hit(int d) {
			damage += d;
		}
	}
}
