/*
 * After boot reaches the title menu, the splash screen reference is null and both menu images are
 * in the cache.
 */
package valdador;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashGivesWayToTheTitleMenu() throws Exception {
		Play.boot();
		Play.menu();
		assertNull(Sky_moto_MIDlet.splashScreen);
		assertNotNull(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.menuBackImage));
		assertNotNull(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.engpicImage));
	}
}
