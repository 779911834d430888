/*
 * Lets the player pick the left or right half before a game starts. keyPressed moves the selection
 * using the static selectLeft and selectRight flags. On confirm it stores SkyMIDlet.playerSide,
 * stops the loop and opens the game canvas. run() repaints about every 60 ms and queues
 * EffectManager2 effects on every third tick. paint() draws both halves, highlights the chosen one
 * and clips the effects to it.
 */
package calbero;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Side-selection screen. The chosen half is stored in SkyMIDlet.playerSide during paint and on
 * confirm.
 */
class GameScreen extends FullCanvas implements Runnable  {
	DirectGraphics directGraphics = null;
	
	/**
	 * While true, EffectPool.render hides bullets that touch the player without applying damage.
	 */
	static boolean paused=false;
	Thread thread;	
	static boolean running,selectLeft,selectRight;
	/**
	 * Row i of the colour, x and width tables describes the same bar, and each bar is drawn in
	 * both 88-pixel halves. The right-hand tables hold the left ones' colours and widths in
	 * reverse order.
	 */
	short[][] leftBarColors = {{0,55,125},{0,72,162},{0,85,190},{0,97,214}};
	short[][] rightBarColors = {{0,97,214},{0,85,190},{0,72,162},{0,55,125}};
	short[] leftBarX = {4,9,16,26};
	short[] rightBarX = {44,62,72,79};
	short barTopY = 95;
	short[] leftBarW = {5,7,10,18};//width
	short[] rightBarW = {18,10,7,5};
	short barHeight = 108;	
	int activeSide;
	int frameTick;

	/**
	 * Setting showingHint here means the first paint already draws the wipe overlay at this size.
	 */
	public GameScreen() {
		WipeTransition.wipeWidth = 42;
		WipeTransition.wipeHeight = 44;
		GameCanvas.showingHint=true;
		running=true;
	}
	
	public void startThread() {
		thread =null;
		thread=new Thread(this);
		thread.start();	
	}	
	
	public void keyPressed(int key) {
		if(SkyMIDlet.inputEnabled) {
            switch(key) {            
				case KEY_NUM4:case -3:				
					selectRight=false;
					selectLeft=true;
					frameTick = 0;
					break; 
				case KEY_NUM6:case -4:			
					selectRight=true;
					selectLeft=false;
					frameTick=0;
					break; 
				// Confirm reads selectRight, not activeSide. It then resets the selection to the
				// left and ends run()'s loop before the game canvas is built.
				case KEY_NUM5:case KEY_SOFTKEY1: case -5:
					SkyMIDlet.playerSide=selectRight?2:1;
					selectLeft=true;
					selectRight=false;
					running =false;
					frameTick=0;
					SkyMIDlet.showScreen(2);
					break; 
					
			}
		}
	}


	/**
	 * Layout is fixed at 176x208 pixels, with each half 88 wide. playerSide reflects the selection
	 * of the last painted frame until confirm stores the current one.
	 */
	public void paint(Graphics g) {
		directGraphics = DirectUtils.getDirectGraphics(g);
		//Background Begin:
        g.setClip(0,0,176,208);
		g.setColor(0,0,0);
		g.fillRect(0,0,176,208);
		if(selectRight) {
			g.setClip(88,0,88,208);
			g.setColor(255,255,255);			
			g.fillRect(88,0,88,208);
			activeSide=2;
			SkyMIDlet.playerSide=2;
			selectLeft=false;
		}else {
			g.setClip(0,0,88,208);
			g.setColor(255,255,255);			
			g.fillRect(0,0,88,208);
			activeSide=1;
			SkyMIDlet.playerSide=1;
			selectRight=false;
		}
		g.setClip(4, 4, 80, 91);
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgBackLeft), 4, 4, Graphics.TOP|Graphics.LEFT);
		g.setClip(92, 4, 80, 91);
		g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgBackRight), 92, 4, Graphics.TOP|Graphics.LEFT);

		for(int i=0; i<4;i++) {
			for(int j=0; j<2;j++) {
				// Adding j*88 repeats each bar in the right half. For example, left bar 2 (x 16,
				// width 10) fills from x 16 and from x 104.
				g.setClip(leftBarX[i]+j*88, barTopY, leftBarW[i], barHeight);
				g.setColor(leftBarColors[i][0],leftBarColors[i][1],leftBarColors[i][2]);
				g.fillRect(leftBarX[i]+j*88, barTopY, leftBarW[i], barHeight);
			}
		}

		for(int i=0; i<4;i++) {
			for(int j=0; j<2;j++) {
				g.setClip(rightBarX[i]+j*88, barTopY, rightBarW[i], barHeight);
				g.setColor(rightBarColors[i][0],rightBarColors[i][1],rightBarColors[i][2]);
				g.fillRect(rightBarX[i]+j*88, barTopY, rightBarW[i], barHeight);
			}
		}
      	g.setClip(4,95,80,108);
      	g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgGround),4,95,Graphics.TOP|Graphics.LEFT);
      	g.setClip(92,96,80,108);
		// The right half uses the ground image mirrored through Nokia DirectGraphics, drawn one
		// pixel lower.
		directGraphics.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgGround),92,96,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL );
						
		g.setClip(32,156,28,28);
        g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer1), 12,156, Graphics.TOP|Graphics.LEFT);
		g.setClip(118,156,28,28);
        g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPlayer2), 99,156, Graphics.TOP|Graphics.LEFT);
		
		// Effects are clipped to the highlighted side's area, so only that side shows them.
		if(activeSide==1) g.setClip(27, 110, 51, 65); else g.setClip(126, 110, 13, 65);
		EffectManager2.paint(g);
		
		if(GameCanvas.showingHint) 	
		WipeTransition.renderWipe(g);
		
	}
	public void run() {
		try {
			running = true;
			// Clearing running lets the current pass finish its sleep before the loop ends. An
			// interrupt ends the loop silently.
			while(running) {
				frameTick++;
				// frameTick exceeds 2 on every third pass, about every 180 ms. Key presses and
				// show or hide events set it back to 0, which delays the next spawn.
				if(frameTick>2)				
				{
					spawnEffects();
					frameTick=0;				
				}				
				repaint();
				serviceRepaints();
				thread.sleep(60);
			}
		}catch(InterruptedException ie){
		}
	
	} 

	
	public void spawnEffects()
	{		
		EffectManager2.spawn(42,153,0,-10,1,8);
		EffectManager2.spawn(48,153,0,-10,1,8);

		EffectManager2.spawn(43,160,-2,-10,0,8);
		EffectManager2.spawn(47,160,2,-10,2,8);

		EffectManager2.spawn(132,155,0,-10,4,12);
		EffectManager2.spawn(127,160,0,-10,3,10);
		EffectManager2.spawn(137,160,0,-10,3,10);
	}	
	
    protected void showNotify() {
		frameTick=0;
	}

    protected void hideNotify() {
		frameTick=0;
	}

}
