package valdador;

import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts valdador in MicroEmulator on the Motorola keys and walks it as a player would. */
class Play {

	static void boot() {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--device",
				"org/microemu/device/default/motorola.xml", "valdador.Sky_moto_MIDlet" });
	}

	static Displayable current() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
	}

	static void until(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call().booleanValue()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(10);
		}
	}

	/** The title menu once its fade has ended and it answers keys. */
	static HelpCanvas menu() throws Exception {
		until("title menu", () -> current() instanceof HelpCanvas && GameCanvas2.controlsEnabled && !GameCanvas2.showBanner);
		return (HelpCanvas) current();
	}

	/** From the title menu: Start, pick a plane (1 red, 2 blue), confirm, answer the sound prompt. */
	static GameCanvas2 game(int side, int soundKey) throws Exception {
		menu().keyPressed(53);
		until("plane select", () -> current() instanceof GameCanvas);
		GameCanvas select = (GameCanvas) current();
		select.keyPressed(side == 2 ? 54 : 52);
		until("plane " + side, () -> GameCanvas.side == side);
		select.keyPressed(53);
		until("sound prompt", () -> current() instanceof GameCanvas2 && GameCanvas2.state == 4);
		GameCanvas2 g = (GameCanvas2) current();
		g.keyPressed(soundKey);
		until("stage 1-1", () -> GameCanvas2.state == 0 && WaveScheduler.mode == 1 && !g.introActive);
		return g;
	}

	/** Waits for the pilot's ship to leave the top after a stage's end, and answers the next prompt. */
	static void nextStage(GameCanvas2 g, int stage, int promptState, int answer) throws Exception {
		until("stage " + stage, () -> WaveScheduler.mode == stage && GameCanvas2.state == promptState);
		if (promptState != 0) {
			g.keyPressed(answer);
		}
	}
}
