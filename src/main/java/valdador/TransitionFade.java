package valdador;

import javax.microedition.lcdui.Graphics;

public class TransitionFade {

    /**
     * Black cells shrink 6 px per call. From 42x44, width reaches 0 on the 7th call and height on
     * the 8th, which re-enables controls. Nothing here resets the sizes for another fade.
     */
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
		int i1;
		if (i < 2) {
		    i1 = 0;
		} else {
		    i1 = cellHeight;
		}
		int j1;
		if (j < 3) {
		    j1 = 0;
		} else {
		    j1 = cellWidth;
		}
		// Column 2 is left unfilled.
		if (i != 2) {
		    g.setClip((i * 44 - i1), (j * 42 - j1), cellWidth, cellHeight);
		    g.fillRect((i * 44 - i1), (j * 42 - j1), cellWidth, cellHeight);
		}
	    }

	}

    }

    public static int cellWidth = 42;
    public static int cellHeight = 44;


}
