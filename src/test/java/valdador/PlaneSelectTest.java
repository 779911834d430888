/*
 * From the title menu, key 53 opens plane select, 54 picks side 2 and 20 confirms. The game must
 * start with variant 2, with the first player image absent from the cache and an image on the
 * player sprite.
 */
package valdador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PlaneSelectTest {

	@Test
	public void rightPlaneConfirmedOpensTheGame() throws Exception {
		Play.boot();
		Play.menu();
		Play.key(53);
		Play.until("plane select", () -> Play.current() instanceof GameCanvas);
		Play.key(54);
		Play.until("blue plane", () -> GameCanvas.side == 2);
		Play.key(20);
		Play.until("game screen", () -> Play.current() instanceof GameCanvas2 && Sky_moto_MIDlet.gameState.variant == 2);
		assertEquals(2, GameCanvas.side);
		assertNull(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.playerImage1));
		assertNotNull(Sky_moto_MIDlet.gameState.sprite.image);
	}
}
