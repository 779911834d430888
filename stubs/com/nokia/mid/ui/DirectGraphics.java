// Stand-in for the Nokia UI API interface DirectGraphics (not served by Maven Central):
// only the image drawing with a flip or rotation that the Nokia port calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

	int FLIP_HORIZONTAL = 8192;
	int FLIP_VERTICAL = 16384;
	int ROTATE_180 = 180;

	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
