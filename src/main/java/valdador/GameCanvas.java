/*
 * Runs the side-select screen. A loop thread is started on each show; it repaints about every 25
 * ms and feeds particles to the shared effects pool. paint draws both panels and whitens the
 * chosen half. Left and right keys move the selection, and paint turns it into the static side.
 * The confirm key fixes side, stops the loop and calls startGame, which frees images and switches
 * to screen 2.
 */
package valdador;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

class GameCanvas extends Canvas implements Runnable {

	/**
	 * run checks on each pass that it is still this thread, so replacing or nulling this field
	 * ends an older loop.
	 */
	volatile Thread thread = null;
	boolean running;
    boolean paused = false;
    boolean drawing = false;
	int keyCode = 0;

	boolean rightSelected;
	boolean leftSelected;
	
	/**
	 * 1 for the left player, 2 for the right; static, so it keeps its value after this canvas is
	 * dropped.
	 */
	static int side;


	/**
	 * Bar x starts and widths for one panel: 4+5=9, 9+7=16, 16+10=26, 26+18=44, then 44 to 84 from
	 * the second pair, so the eight bars tile x 4 to 84 with no gap.
	 */
	short []barX={4,9,16,26};
	short []barWidthA={5,7,10,18};
	short []barX2={44,62,72,79};
	short []barWidthB={18,10,7,5};
	
	/**
	 * Row k is the RGB of bar k; colorsB reverses colorsA, so the brightest bars meet mid-panel
	 * and darken outward.
	 */
	short [][]colorsA= {
		{0,55,125},
		{0,72,162},
		{0,85,190},
		{0,97,214}};

	short [][]colorsB={
		{0,97,214},
		{0,85,190},
		{0,72,162},
		{0,55,125}};
	
	short barY=95, barHeight=108;

    int lastKey = 0;
	int tickCounter;
    int highlightColor = 0xFF0000;

    public GameCanvas() {
		this.setFullScreenMode(true);
    }

	public void keyPressed(int keyCode) {
		// key codes are compared by their absolute value
		this.keyCode = Math.abs(keyCode);
		if (GameCanvas2.controlsEnabled) {
			switch (this.keyCode) {
			case Canvas.LEFT:
			case Canvas.KEY_NUM4:
				rightSelected = false;
				leftSelected = true;
				break;
			case Canvas.RIGHT:
			case Canvas.KEY_NUM6:
				rightSelected = true;
				leftSelected = false;
				break;
			// Confirm: side is taken from the current selection before both flags reset to the
			// left default.
			case 20:
			case 22:
			case Canvas.KEY_NUM5:
				side = rightSelected ? 2 : 1;
				leftSelected = true;
				rightSelected = false;
				running = false;
				startGame();
				break;
			}
		}
	}

	 public void paint(Graphics g) {
		if (running==true) {
            System.gc();
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 204);
            if(rightSelected){
  			    g.setClip(88,0,88,204);
				g.setColor(255,255,255);
				g.fillRect(88,0,88,204);
				// side is set here for spawnParticles, and again by the confirm key for startGame.
				side = 2;
				leftSelected = false;
			}
            else{
                g.setClip(0,0,88,204);
				g.setColor(255,255,255);
				g.fillRect(0,0,88,204);
				side = 1;
				rightSelected = false;
			}
			g.setClip(4,4,80,91);
			g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.p1BackImage),4,4,Graphics.LEFT|Graphics.TOP);
			g.setClip(92,4,80,91);
			g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.p2BackImage),92,4,Graphics.LEFT|Graphics.TOP);
		    for(int k=0;k<4;k++) {
         		for(int i=0;i<2;i++) {
                    g.setClip(barX[k]+i*88,barY,barWidthA[k],barHeight);
			        g.setColor(
	                colorsA[k][0],
					colorsA[k][1],
					colorsA[k][2]);
					g.fillRect(barX[k]+i*88,barY,barWidthA[k],barHeight);
				}
        	}
		for(int k=0;k<4;k++) {
          	for(int i=0;i<2;i++) {
				g.setClip(barX2[k]+i*88,barY,barWidthB[k],barHeight);
				g.setColor(
					colorsB[k][0],
					colorsB[k][1],
					colorsB[k][2]);
				g.fillRect(barX2[k]+i*88,barY,barWidthB[k],barHeight);
			}
		}
		g.setClip(4,95,80,108);
		g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cBackImage),4,95,Graphics.LEFT|Graphics.TOP);
	    g.setClip(92,96,80,108);
		g.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cBackImage),0,0,80,103,Sprite.TRANS_MIRROR,92,96,Graphics.LEFT|Graphics.TOP);
	 	g.setClip(32,156,28,28);
	    g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.playerImage1),12,156,Graphics.LEFT|Graphics.TOP);
	 	g.setClip(118,156,28,28);
	    g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.playerImage2),99,156,Graphics.LEFT|Graphics.TOP);
            // Particles are painted only within a clip on the chosen side, which keeps them out of
            // the other panel.
            if(side==1){
                g.setClip(27,110,51,65);
           }
           else{
                g.setClip(126,110,13,65);
           }
		   Sky_moto_MIDlet.effects.paint(g);
		   if(GameCanvas2.showBanner)TransitionFade.updateAndDraw(g);
        }
    }

	public void run() {
		try {
            running = true;
            paused = false;
            drawing = false;
			while (running && thread == Thread.currentThread()) {
			    // Particles spawn on every third pass, when the count reaches 3, and the count
			    // then restarts at 0.
			    tickCounter++;
				if (tickCounter > 2) {
					spawnParticles();
					tickCounter=0;
				}
				repaint();
				// wait needs the monitor; its 25 ms timeout paces the loop, and an interrupt ends
				// it silently.
				synchronized (this) {
					wait(25);
				}
			}
		} catch (InterruptedException ex) {
        }
    }

	public void spawnParticles() {
		// Spawn points sit inside the chosen player's image clip: x 42 to 48 on the left, 127 to
		// 137 on the right.
		if(side==1){
			Sky_moto_MIDlet.effects.spawn(42,153,0,-10,1,8);
			Sky_moto_MIDlet.effects.spawn(48,153,0,-10,1,8);
			Sky_moto_MIDlet.effects.spawn(43,160,-2,-10,0,8);
			Sky_moto_MIDlet.effects.spawn(47,160,2,-10,2,8);
		}
         else {
			Sky_moto_MIDlet.effects.spawn(132,155,0,-10,4,12);
			Sky_moto_MIDlet.effects.spawn(127,160,0,-10,3,10);
			Sky_moto_MIDlet.effects.spawn(137,160,0,-10,3,10);
		}
	}

	/**
	 * Each show starts a new loop thread, and an older loop ends once it is replaced. hideNotify
	 * and the confirm key stop it by clearing running.
	 */
	protected void showNotify() {
        running = false;
		thread = null;
		thread = new Thread(this);
		thread.start();
	}

	protected void hideNotify() {
		running = false;
	}

    /**
     * Nulling thread ends the loop at its next check. Both panel backgrounds and the unchosen
     * player's images are freed before the game screen loads its own, so only the chosen player's
     * images stay cached.
     */
    private void startGame(){
        thread = null;
		Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.p1BackImage);
		Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.p2BackImage);
		Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.cBackImage);
    	if(side==1){
		    Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.playerImage2_2);
		    Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.playerImage2_3);
		    Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.playerImage2);
	    }
		else{
		    Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.playerImage1);
		    Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.playerImage1_1);
		    Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.playerImage1_2);
		    Sky_moto_MIDlet.imageCache.release(Sky_moto_MIDlet.playerImage1_3);
		}
		System.gc();
        Sky_moto_MIDlet.switchScreen(2);
	}
}
