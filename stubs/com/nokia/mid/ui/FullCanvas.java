// Stand-in for the Nokia UI API class FullCanvas (not served by Maven Central):
// a MIDP Canvas in full-screen mode, with the soft key codes the Nokia port reads.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	public static final int KEY_SOFTKEY1 = -6;
	public static final int KEY_SOFTKEY2 = -7;

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
