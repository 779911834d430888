package valdador;

import static org.junit.Assert.fail;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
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

	/** A key goes down (or up) as the emulator sends it, on its event thread; returns once handled. */
	static void send(int code, boolean down) throws Exception {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		if (down) {
			display.keyPressed(code);
		} else {
			display.keyReleased(code);
		}
		final CountDownLatch handled = new CountDownLatch(1);
		display.getDisplay().callSerially(handled::countDown);
		if (!handled.await(5, TimeUnit.SECONDS)) {
			fail("key " + code + " not handled");
		}
	}

	static void key(int code) throws Exception {
		send(code, true);
		send(code, false);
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
		menu();
		key(53);
		until("plane select", () -> current() instanceof GameCanvas);
		key(side == 2 ? 54 : 52);
		until("plane " + side, () -> GameCanvas.side == side);
		key(53);
		until("sound prompt", () -> current() instanceof GameCanvas2 && GameCanvas2.state == 4);
		GameCanvas2 g = (GameCanvas2) current();
		key(soundKey);
		until("stage 1-1", () -> GameCanvas2.state == 0 && WaveScheduler.mode == 1 && !g.introActive);
		return g;
	}
}
