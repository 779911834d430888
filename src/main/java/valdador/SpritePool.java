/*
 * Holds 50 reusable enemy projectiles in a static array shared by every instance. spawn overwrites
 * the next slot with a hit box, image and damage chosen by kind, and draw paints the active ones
 * by kind. The static updateAll moves each active projectile; on overlap with the player sprite it
 * takes a life through gameState and removes the projectile. Creating a new SpritePool replaces
 * the array that updateAll walks.
 */
package valdador;

import javax.microedition.lcdui.Graphics;

class SpritePool{
 	public boolean tick;

	public static Projectile pool[];
	static int poolSize = 50;
	private int nextIndex;

	public SpritePool(){
		pool = new Projectile[poolSize];
		for (int i = 0; i < poolSize; ++i) {
			pool[i] = new Projectile();
         }
		nextIndex = 0;
	}

	/**
	 * i is the kind stored in state: 0 is a ±2 box with damage 10, 1 a ±2 by ±3 box with damage
	 * 20, 5 a ±5 box with damage 20, and 2 a beam with damage 50; velocities are narrowed to
	 * short.
	 */
	public void spawn(int i,int x,int y,int xv,int yv) {
		pool[nextIndex].posX = x;
		pool[nextIndex].posY = y;
		pool[nextIndex].velocityX = (short)xv;
        pool[nextIndex].velocityY = (short)yv;
		pool[nextIndex].active = true;
		pool[nextIndex].state = (byte)i;
		if (i == 5) {
			pool[nextIndex].boundLeft = -5;
			pool[nextIndex].boundRight = 5;
			pool[nextIndex].boundTop = -5;
			pool[nextIndex].boundBottom = 5;
			pool[nextIndex].image= Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.eBullet2Image);
			pool[nextIndex].damage=20;
			pool[nextIndex].score=0;
		}
        if (i == 0) {
            pool[nextIndex].boundLeft = -2;
            pool[nextIndex].boundRight = 2;
            pool[nextIndex].boundTop = -2;
            pool[nextIndex].boundBottom = 2;
            pool[nextIndex].image= Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.eBullet1Image);
            pool[nextIndex].damage=10;//eBullet damage
        }
        if (i == 1) {
            pool[nextIndex].boundLeft = -2;
            pool[nextIndex].boundRight = 2;
            pool[nextIndex].boundTop = -3;
            pool[nextIndex].boundBottom = 3;
            pool[nextIndex].image= Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.eBullet2Image);
            pool[nextIndex].damage=20;
        }
		if (i == 2) {
			pool[nextIndex].image= Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.eBullet3Image);
           	pool[nextIndex].damage=50;
			// A yv of 0 takes this horizontal layout and also keeps the slope division below from
			// dividing by zero.
			if(yv==0){
            	pool[nextIndex].boundLeft = -13;
            	pool[nextIndex].boundRight = 13;
            	pool[nextIndex].boundTop = -1;
            	pool[nextIndex].boundBottom = 1;
				// For kind 2, draw reads maxSpeed, health and lifetime as the clip's x offset, the
				// image's x offset and the clip width, which selects one frame of the beam sheet.
				pool[nextIndex].maxSpeed=-15;
				pool[nextIndex].health=-76;
				pool[nextIndex].lifetime=30;
			}
			else{
                // pick bounds and clip by the slope of the velocity
                if((xv*10)/yv>=-1&&(xv*10)/yv<=1){
                	pool[nextIndex].boundLeft = -1;
            	    pool[nextIndex].boundRight = 1;
            	    pool[nextIndex].boundTop = -13;
            	    pool[nextIndex].boundBottom = 13;
				    pool[nextIndex].maxSpeed=-2;
					pool[nextIndex].health=-2;
					pool[nextIndex].lifetime=2;
				}


				// (xv*10)/yv truncates toward zero, and the seven bands, ≤-13, -12..-8, -7..-2,
				// -1..1, 2..7, 8..12 and ≥13, cover every integer once, so exactly one branch
				// runs; for example xv=-1, yv=10 gives -1, the -1..1 band.
				if((xv*10)/yv>=-7&&(xv*10)/yv<=-2){
                	pool[nextIndex].boundLeft = -1;
            	    pool[nextIndex].boundRight = 1;
            	    pool[nextIndex].boundTop = -8;
            	    pool[nextIndex].boundBottom = 8;
				    pool[nextIndex].maxSpeed=-6;
					pool[nextIndex].health=-10;
					pool[nextIndex].lifetime=10;
				}


				if((xv*10)/yv>=-12&&(xv*10)/yv<=-8){
                	pool[nextIndex].boundLeft = -3;
            	    pool[nextIndex].boundRight = 3;
            	    pool[nextIndex].boundTop = -3;
            	    pool[nextIndex].boundBottom = 3;
				    pool[nextIndex].maxSpeed=-11;
					pool[nextIndex].health=-25;
					pool[nextIndex].lifetime=21;
				}


				if((xv*10)/yv<=-13){
                	pool[nextIndex].boundLeft = -8;
            	    pool[nextIndex].boundRight = 8;
            	    pool[nextIndex].boundTop = -1;
            	    pool[nextIndex].boundBottom = 1;
				    pool[nextIndex].maxSpeed=-14;
					pool[nextIndex].health=-49;
					pool[nextIndex].lifetime=26;
				}

                if((xv*10)/yv>=13){
                	pool[nextIndex].boundLeft = -8;
            	    pool[nextIndex].boundRight = 8;
            	    pool[nextIndex].boundTop = -1;
            	    pool[nextIndex].boundBottom = 1;
				    pool[nextIndex].maxSpeed=-13;
					pool[nextIndex].health=-104;
					pool[nextIndex].lifetime=26;
				}

                if((xv*10)/yv>=8&&(xv*10)/yv<=12){
                	pool[nextIndex].boundLeft = -3;
            	    pool[nextIndex].boundRight = 3;
            	    pool[nextIndex].boundTop = -3;
            	    pool[nextIndex].boundBottom = 3;
				    pool[nextIndex].maxSpeed=-11;
					pool[nextIndex].health=-128;
					pool[nextIndex].lifetime=20;
				}


				// Worked case xv=3, yv=4: 30/4=7 falls in this band. The clip spans posX-6 to
				// posX+4 (11 wide) and the sheet starts at posX-145, so its columns 139 to 149
				// show.
				if((xv*10)/yv>=2&&(xv*10)/yv<=7){
                	pool[nextIndex].boundLeft = -1;
            	    pool[nextIndex].boundRight = 1;
            	    pool[nextIndex].boundTop = -8;
            	    pool[nextIndex].boundBottom = 8;
				    pool[nextIndex].maxSpeed=-6;
					pool[nextIndex].health=-145;
					pool[nextIndex].lifetime=11;
				}

	        }
		}

		// The index wraps after 49, so the 51st spawn reuses slot 0 even if it is still active.
		nextIndex ++;
		nextIndex %= poolSize;
	}


	public void draw(Graphics g) {
		for(int i = 0; i <poolSize; i++) {
			if (pool[i].active) {
				if(pool[i].state==2){
					// Kind 2 is clipped to a 27-pixel-tall band around posY and drawn only while x
					// is under 181 and y under 209; the clip is then reset to the full 176 by 204
					// so later draws are not cut.
					g.setClip(pool[i].posX+pool[i].maxSpeed,pool[i].posY-14,pool[i].lifetime,27);
					if(pool[i].posX<181&&pool[i].posY<209){
	                   g.drawImage(pool[i].image,pool[i].posX+pool[i].health,pool[i].posY,Graphics.LEFT|Graphics.VCENTER);
	               	}
					g.setClip(0, 0, 176, 204);
				}
				else{
				if(pool[i].state == 5){
					g.drawImage(pool[i].image,pool[i].posX + 5, pool[i].posY, Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(pool[i].image,pool[i].posX - 5, pool[i].posY, Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(pool[i].image,pool[i].posX, pool[i].posY + 5, Graphics.HCENTER | Graphics.VCENTER);
					g.drawImage(pool[i].image,pool[i].posX, pool[i].posY - 5, Graphics.HCENTER | Graphics.VCENTER);
				}
                                      else{
				    g.drawImage(pool[i].image,pool[i].posX, pool[i].posY, Graphics.HCENTER | Graphics.VCENTER);
				                  }
				}
			}
		}
	}

	/**
	 * gameState must exist before this runs. With invincible set, a hit still removes the bullet
	 * but costs no life.
	 */
	public static void updateAll() {
		for(int i = 0; i <poolSize; i++){
			Projectile p = pool[i];
			if (p.active) {
				// Movement happens here, not in draw, so updateAll must run each frame for
				// projectiles to advance or hit.
				p.move();
				if (Sky_moto_MIDlet.gameState.sprite.overlaps(p)) {     //碰撞了才进入此句
					if(!Sky_moto_MIDlet.invincible){
					    Sky_moto_MIDlet.gameState.loseLife(p.damage);  //======lose live
				    }
					p.active = false;
                   	}
			}
		}
	}

	public void clear() {
		for(int i = 0; i < poolSize; i++){
			pool[i].active = false;
		}
	}
}
