/*
 * Keeps a ring buffer of 50 enemy bullets. spawn() writes into the slot after the last one used,
 * whether or not that bullet is still visible, and sets its image, hitbox and damage from the slot
 * code. render() moves every visible bullet, applies damage when one touches the player and draws
 * it. Code 2 bullets are drawn as a clipped frame from a sheet, chosen by their direction.
 */
package calbero;

import javax.microedition.lcdui.Graphics;

class EffectPool {

	static int poolSize = 50;
	public static Bullet[] bullets = new Bullet[poolSize];
	private static int nextIndex = 0;
	public static boolean active;

	static
	{
		for (int i = 0; i < poolSize; i++)
			bullets[i] = new Bullet();
	}

	/**
	 * Codes 0, 1, 2 and 5 each set image, hitbox offsets and type, which render later passes to
	 * GameState.takeDamage. Any other code sets only position, velocity, visibility and state, so
	 * the rest stays as the slot's previous bullet left it. Velocities are narrowed to short.
	 */
	public static void spawn(int slot, int x, int y, int vx, int vy) {
		bullets[nextIndex].x = x;
		bullets[nextIndex].y = y;
		bullets[nextIndex].velocityX = (short)vx;
		bullets[nextIndex].velocityY = (short)vy;
		bullets[nextIndex].visible=true;
		bullets[nextIndex].state =(byte)slot;
		if(slot==5)
		{
			bullets[nextIndex].leftOffset = -5;	
			bullets[nextIndex].rightOffset = 5;	
			bullets[nextIndex].topOffset = -5;
			bullets[nextIndex].bottomOffset = 5;
			bullets[nextIndex].image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgEnemyBullet2);
			bullets[nextIndex].type=20;	
			bullets[nextIndex].lifeTicks=0;
		}		
		if(slot==0)
		{
			bullets[nextIndex].leftOffset = -2;	
			bullets[nextIndex].rightOffset = 2;	
			bullets[nextIndex].topOffset = -2;
			bullets[nextIndex].bottomOffset = 2;
			bullets[nextIndex].image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgEnemyBullet1);
			bullets[nextIndex].type=10;	
		}
		if(slot==1)
		{
			bullets[nextIndex].leftOffset = -2;	
			bullets[nextIndex].rightOffset = 2;	
			bullets[nextIndex].topOffset = -3;
			bullets[nextIndex].bottomOffset = 3;
			bullets[nextIndex].image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgEnemyBullet2);
			bullets[nextIndex].type=20;	

		}
		if(slot==2)
		{
			// For code 2, render reads hitWidth, hitHeight and animFrame as clip x offset, image x
			// offset and clip width, which together select one frame of the bullet-3 sheet.
			bullets[nextIndex].image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgEnemyBullet3);
			bullets[nextIndex].type=50;	
		
			// A vy of zero picks the horizontal frame and avoids dividing by zero. Otherwise
			// vx*10/vy is the slope times ten, truncated toward zero. The seven ranges below cover
			// every integer exactly once. For example, vx=3, vy=4 gives 7 (the 2 to 7 branch), and
			// vx=-4, vy=4 gives -10 (the -12 to -8 branch).
			if(vy==0)
			{
				bullets[nextIndex].leftOffset = -13;	
				bullets[nextIndex].rightOffset = 13;	
				bullets[nextIndex].topOffset = -1;
				bullets[nextIndex].bottomOffset = 1;
				bullets[nextIndex].hitWidth = -15;	
				bullets[nextIndex].hitHeight = -76;
				bullets[nextIndex].animFrame = 30;
			}
			else
			{
			// ranges are checked one after another
			if(vx*10/vy>=-1 && vx*10/vy<=1)
			{
				bullets[nextIndex].leftOffset = -1;	
				bullets[nextIndex].rightOffset = 1;	
				bullets[nextIndex].topOffset = -13;
				bullets[nextIndex].bottomOffset = 13;
				bullets[nextIndex].hitWidth = -2;	
				bullets[nextIndex].hitHeight = -2;
				bullets[nextIndex].animFrame = 2;
			}	
			if(vx*10/vy>=-7&&vx*10/vy<=-2)
			{
				bullets[nextIndex].leftOffset = -1;	
				bullets[nextIndex].rightOffset = 1;	
				bullets[nextIndex].topOffset = -8;
				bullets[nextIndex].bottomOffset = 8;
				bullets[nextIndex].hitWidth = -6;	
				bullets[nextIndex].hitHeight = -10;
				bullets[nextIndex].animFrame = 10;
			}
			if(vx*10/vy>=-12&&vx*10/vy<=-8)
			{
				bullets[nextIndex].leftOffset = -3;	
				bullets[nextIndex].rightOffset = 3;	
				bullets[nextIndex].topOffset = -3;
				bullets[nextIndex].bottomOffset = 3;
				bullets[nextIndex].hitWidth = -11;	
				bullets[nextIndex].hitHeight = -25;
				bullets[nextIndex].animFrame = 21;
			}
			if(vx*10/vy<=-13)
			{
				bullets[nextIndex].leftOffset = -8;	
				bullets[nextIndex].rightOffset = 8;	
				bullets[nextIndex].topOffset = -1;
				bullets[nextIndex].bottomOffset = 1;
				bullets[nextIndex].hitWidth = -14;	
				bullets[nextIndex].hitHeight = -49;
				bullets[nextIndex].animFrame = 26;
			}		
			if(vx*10/vy>=13)
			{
				bullets[nextIndex].leftOffset = -8;	
				bullets[nextIndex].rightOffset = 8;	
				bullets[nextIndex].topOffset = -1;
				bullets[nextIndex].bottomOffset = 1;
				bullets[nextIndex].hitWidth = -13;	
				bullets[nextIndex].hitHeight = -104;
				bullets[nextIndex].animFrame = 26;
			}
			if(vx*10/vy>=8&&vx*10/vy<=12)
			{
				bullets[nextIndex].leftOffset = -3;	
				bullets[nextIndex].rightOffset = 3;	
				bullets[nextIndex].topOffset = -3;
				bullets[nextIndex].bottomOffset = 3;
				bullets[nextIndex].hitWidth = -11;	
				bullets[nextIndex].hitHeight = -128;
				bullets[nextIndex].animFrame = 20;
			}
			if(vx*10/vy>=2&&vx*10/vy<=7)
			{
				bullets[nextIndex].leftOffset = -1;	
				bullets[nextIndex].rightOffset = 1;	
				bullets[nextIndex].topOffset = -8;
				bullets[nextIndex].bottomOffset = 8;
				bullets[nextIndex].hitWidth = -6;	
				bullets[nextIndex].hitHeight = -145;
				bullets[nextIndex].animFrame = 11;
			}
			}
		}			
		
		
		
		
		// Wrapping at 50 means the 51st spawn reuses slot 0.
		nextIndex++;
		nextIndex %= poolSize;
	}
	

	public static void render(Graphics g) {
		for (int i = 0; i < poolSize; i++) {
			if (bullets[i].visible) {
				bullets[i].move();	
				// A hit always hides the bullet, but damage is applied only while
				// GameScreen.paused is false.
				if (GameState.player.collidesWith(bullets[i])) {
					if(!GameScreen.paused)
					{
						GameState.takeDamage(bullets[i].type);
					}
					bullets[i].visible=false;
				}				
				
				if(bullets[i].state==2)
				{
					// For the horizontal frame the clip spans x-15 to x+14 and the image is drawn
					// at x-76, so sheet columns 61 to 90 show.
					g.setClip(bullets[i].x+bullets[i].hitWidth,bullets[i].y-14,bullets[i].animFrame,27);					
					// A bullet 5 or more pixels past the right or bottom edge is not drawn, but it
					// stays visible and keeps moving.
					if(bullets[i].x<SkyMIDlet.gameScreen.screenWidth+5 && bullets[i].y<SkyMIDlet.gameScreen.screenHeight+5)g.drawImage(bullets[i].image,bullets[i].x+bullets[i].hitHeight,bullets[i].y,Graphics.LEFT|Graphics.VCENTER);
					g.setClip(0,0,SkyMIDlet.gameScreen.screenWidth,SkyMIDlet.gameScreen.screenHeight);
				}						
				else if(bullets[i].state==5)
				{
					// Code 5 is drawn as four copies, 5 pixels above, below, left and right of its
					// position.
					g.drawImage(bullets[i].image,bullets[i].x+5,bullets[i].y,Graphics.HCENTER|Graphics.VCENTER);	
					g.drawImage(bullets[i].image,bullets[i].x-5,bullets[i].y,Graphics.HCENTER|Graphics.VCENTER);	
					g.drawImage(bullets[i].image,bullets[i].x,bullets[i].y+5,Graphics.HCENTER|Graphics.VCENTER);	
					g.drawImage(bullets[i].image,bullets[i].x,bullets[i].y-5,Graphics.HCENTER|Graphics.VCENTER);	
				}
				else
				{
					g.drawImage(bullets[i].image,bullets[i].x,bullets[i].y,Graphics.HCENTER|Graphics.VCENTER);	
				}
			
			}

		}
	}

	/**
	 * Hides every bullet without moving nextIndex, so spawning continues from the same slot.
	 */
	public static void reset() {
		for (int i = 0; i < poolSize; i++) {
			bullets[i].visible=false;
		}
	}


}
