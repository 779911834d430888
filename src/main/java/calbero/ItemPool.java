/*
 * Keeps a ring buffer of 20 pickups, reusing Enemy objects. spawn() fills the next slot with a
 * random drift and the image and frame height for its pattern. render() moves each visible pickup,
 * applies its reward when it touches the player, and draws the frame chosen by phase from a
 * vertical strip.
 */
package calbero;

import javax.microedition.lcdui.Graphics;

class ItemPool  {	
	public static Enemy[] items;
	private static int poolSize = 20;
	private static int nextSlot;
	private static int rnd;
	
	static {
		items = new Enemy[poolSize];
		for(int i=0;i<poolSize;i++) {
			items[i] = new Enemy();
		}
		nextSlot = 0;
	}
	
  public static void spawn(int x, int y,int pattern) {  
	// An exception anywhere in setup is swallowed before nextSlot advances, so the next call
	// reuses the same slot.
	try{
		items[nextSlot].x = x;
		items[nextSlot].y = y;
		// nextInt()%3 gives -2 to 2, and zero becomes 2. So the speed is never 0, and 2 comes up
		// about half the time.
		rnd=SkyMIDlet.random.nextInt()%3;		
		if(rnd==0)	rnd=2;		
		items[nextSlot].velocityX = rnd;
		rnd=SkyMIDlet.random.nextInt()%3;		
		if(rnd==0)	rnd=2;		
		items[nextSlot].velocityY = rnd;
		items[nextSlot].visible = true;
		items[nextSlot].turnsLeft = 800;
		items[nextSlot].pattern = (byte)pattern;
		items[nextSlot].cycleTimer = 0;
		items[nextSlot].phase = 0;
		items[nextSlot].age = 0;
		
		if(pattern==0)  {				
			items[nextSlot].image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPowerup);
			items[nextSlot].period=4;
			items[nextSlot].power=12;
		}
		if(pattern==1)  {				
			items[nextSlot].image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgEnergy);
			items[nextSlot].period=4;
			items[nextSlot].power=16;
		}
		if(pattern==2)  {				
			items[nextSlot].image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPrize);
			items[nextSlot].period=6;
			items[nextSlot].power=14;
			items[nextSlot].velocityX = 0;
			items[nextSlot].velocityY = 1;
		}		
		if(pattern==3)  {				
			items[nextSlot].image = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgPrize);
			items[nextSlot].period=6;
			items[nextSlot].power=14;
			// Pattern 3 replaces the drift with -4 to 4 on each axis, which can be 0.
			rnd=SkyMIDlet.random.nextInt()%5;
			items[nextSlot].velocityX = rnd;
			rnd=SkyMIDlet.random.nextInt()%5;
			items[nextSlot].velocityY = rnd;
		}
		nextSlot++;
		nextSlot %= poolSize;
		}
		catch(Exception e) {
		}
	}
	
	public static void render(Graphics g) {
		for (int i = 0; i < poolSize; i++) {
			if (items[i].visible) {
				items[i].move();				
				if (GameState.player.collidesWith(items[i])) {
					items[i].visible=false;
					if(items[i].pattern==0)GameState.weaponLevel++;
				if(items[i].pattern==1) {					
					GameState.bombs++;
					if(GameState.bombs>=3)GameState.bombs=3;
				}
				if(items[i].pattern==2||items[i].pattern==3) {
					// A prize's value depends on phase: below 3 gives 200, exactly 4 gives 500,
					// and 3 or above 4 gives 1000.
					if(items[i].phase<3)
					{
						GameState.score+=200;
						ScorePopups.spawn(5,items[i].x,items[i].y,0);
					}
					else if(items[i].phase==4)
					{
						GameState.score+=500;
						ScorePopups.spawn(6,items[i].x,items[i].y,0);
					}
					else
					{
						GameState.score+=1000;
						ScorePopups.spawn(7,items[i].x,items[i].y,0);
					}										
				}		
}				
				if(items[i].y<SkyMIDlet.gameScreen.screenHeight-2)
				{
					// power is the height of one frame. For example, phase 2 with power 16 draws
					// the image at y-37 under a clip starting at y-5, so rows 32 to 47 show.
					g.setClip(items[i].x,items[i].y-5,items[i].image.getHeight(), items[i].power);
					g.drawImage(items[i].image,items[i].x, items[i].y-items[i].phase*items[i].power-5, Graphics.TOP|Graphics.LEFT);
				}
			}
		}
		g.setClip(0, 0, SkyMIDlet.gameScreen.screenWidth, SkyMIDlet.gameScreen.screenHeight);
	}
	
	public static void reset() {
		for (int i = 0; i < poolSize; i++) {
			items[i].visible=false;
		}
	}

}
