// Stand-in for the Nokia UI API class DirectUtils (not served by Maven Central): wraps a MIDP
// Graphics in a DirectGraphics that draws through it, clip included, with MIDP's drawRegion transforms.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {

	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
				boolean mirror = (manipulation & FLIP_HORIZONTAL) != 0;
				boolean flip = (manipulation & FLIP_VERTICAL) != 0;
				if ((manipulation & ROTATE_180) == ROTATE_180) {
					mirror = !mirror;
					flip = !flip;
				}
				int transform = mirror ? (flip ? Sprite.TRANS_ROT180 : Sprite.TRANS_MIRROR)
						: (flip ? Sprite.TRANS_MIRROR_ROT180 : Sprite.TRANS_NONE);
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
			}
		};
	}
}
