/*
 * Runs the player's beam attack with a fixed set of four beam sprites. fire() places one, two or
 * four beams next to GameState.player depending on GameState.energy, sets the shared active flag
 * and empties energy. render() advances each visible beam's animation frame and age once per call,
 * hides the beam after 51 calls and draws the beam strip and its base. A new fire() is blocked
 * while active is set, until a beam expires or reset() clears it.
 */
package calbero;

import javax.microedition.lcdui.Graphics;

class BurstPool {

	public static Sprite[] bursts;
	public static int[] angles;
	public static int[] ages;
	public static int poolSize=4;
	public static int maxAge=6;
	public static boolean active=false;
	
	static {
		// All four sprites share the laser image and hitbox offsets; only position, visibility and
		// frameIndex change later.
		bursts = new Sprite[poolSize];
		angles = new int[poolSize];
		ages = new int[poolSize];
		for(int i=0;i<poolSize;i++) {
			bursts[i] = new Sprite();
			bursts[i].image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgLaser);
			bursts[i].visible = false;
			bursts[i].frameIndex = 0;//frame
			bursts[i].leftOffset=1;
			bursts[i].rightOffset=6;
			bursts[i].topOffset=-100;
			bursts[i].bottomOffset=-5;
			ages[i] = 0;
		}		
	}

	public static void fire() {
		// Energy is cleared whenever this guard passes, even below 16 when no beam is launched.
		// For example, energy 50 gives two beams, at player.x+6 and player.x-14.
		if(!active && GameState.player.y<209) {
			if(GameState.energy>=76)
			{
				bursts[0].x = GameState.player.x-4-10;			
				bursts[0].y = GameState.player.y-10;			
				bursts[0].visible = true;	
				bursts[0].frameIndex = 0;
				
				bursts[1].x = GameState.player.x-4+10;			
				bursts[1].y = GameState.player.y-10;			
				bursts[1].visible = true;	
				bursts[1].frameIndex = 1;
				
				bursts[2].x = GameState.player.x-4-30;			
				bursts[2].y = GameState.player.y;			
				bursts[2].visible = true;	
				bursts[2].frameIndex = 2;
				
				bursts[3].x = GameState.player.x-4+30;			
				bursts[3].y = GameState.player.y;			
				bursts[3].visible = true;	
				bursts[3].frameIndex = 4;
				
				ages[0] = 0;
				ages[1] = 0;
				ages[2] = 0;
				ages[3] = 0;
				active = true;		
			}
			else if(GameState.energy>=40)
			{
				bursts[0].x = GameState.player.x-4+10;			
				bursts[0].y = GameState.player.y;			
				bursts[0].visible = true;	
				
				bursts[1].x = GameState.player.x-4-10;			
				bursts[1].y = GameState.player.y;			
				bursts[1].visible = true;	
				
				ages[0] = 0;
				ages[1] = 0;
				active = true;		
			}
			else if(GameState.energy>=16)
			{
				bursts[0].x = GameState.player.x-4;			
				bursts[0].y = GameState.player.y;			
				bursts[0].visible = true;	
				
				ages[0] = 0;
				active = true;		
			}
			GameState.energy=0;
		}
	}

	public static void render(Graphics g) {
		for(int i=0;i<poolSize;i++) {
			if(bursts[i].visible) {
				bursts[i].frameIndex++;
				if(bursts[i].frameIndex>=4)
				bursts[i].frameIndex = 0;
				angles[i] = (angles[i]+10) % 90;
				ages[i]++;
				
				if(ages[i]>50) {
					bursts[i].visible=false;
					active = false;
				}				
				// The laser image is a strip of 32-pixel frames, and the 32-wide clip at x-9 shows
				// frame frameIndex. For example, frame 2 draws the image at x-73, so columns 64 to
				// 95 show.
				g.setClip(bursts[i].x-9,bursts[i].y-156,32,135);
				g.drawImage(bursts[i].image,bursts[i].x-(bursts[i].frameIndex)*32-9,bursts[i].y-156,20);			
				g.setClip(bursts[i].x,bursts[i].y-25,13,21);
				g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgLaserBase),bursts[i].x,bursts[i].y-25,20);			
			}			
		}
		g.setClip(0, 0, SkyMIDlet.gameScreen.screenWidth, SkyMIDlet.gameScreen.screenHeight);
	}


	public static void reset() {
		for(int i=0;i<poolSize;i++) {
			bursts[i].visible=false;
			active = false;
		}
	}


}
