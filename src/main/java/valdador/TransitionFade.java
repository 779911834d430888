/*
 * Shrinks a grid of black rectangles by 6 pixels per call; once both sizes reach 0 it re-enables
 * controls and hides the banner. The sizes are static and are not restored here, so after that,
 * later calls draw nothing.
 */
package valdador;

import javax.microedition.lcdui.Graphics;

public class TransitionFade {

    public static void updateAndDraw(Graphics g) {
	cellWidth -= 6;
	cellHeight -= 6;
	if (cellWidth <= 0) {
	    cellWidth = 0;
	}
	if (cellHeight <= 0) {
	    cellHeight = 0;
	}
	if (cellWidth <= 0 && cellHeight <= 0) {
	    GameCanvas2.controlsEnabled = true;
	    GameCanvas2.showBanner = false;
	}
	for (int i = 0; i < 10; i++) {
	    for (int j = 0; j < 10; j++) {
		g.setColor(0);
		int shiftX;
		if (i < 2) {
		    shiftX = 0;
		} else {
		    shiftX = cellHeight;
		}
		int shiftY;
		if (j < 3) {
		    shiftY = 0;
		} else {
		    shiftY = cellWidth;
		}
		if (i != 2) {
		    g.setClip((i * 44 - shiftX), (j * 42 - shiftY), cellWidth, cellHeight);
		    g.fillRect((i * 44 - shiftX), (j * 42 - shiftY), cellWidth, cellHeight);
		}
	    }

	}

    }

    public static int cellWidth = 42;
    public static int cellHeight = 44;


}
