/*
 * Keeps a ring of 20 reusable Enemy2 pickups. spawn overwrites the next slot in turn, active or
 * not. draw updates, paints and tests each active pickup against the player's sprite on every
 * call. A touched pickup is removed and acts on gameState by pattern: 0 raises level, 1 adds an
 * icon up to 3, and 2 and 3 add score.
 */
package valdador;

import javax.microedition.lcdui.Graphics;

class ShotPool {

	public Enemy2 pool[];
    private int poolSize = 20;

	private int nextIndex;
 	private int randomValue;

	ShotPool(){
		pool = new Enemy2[poolSize];
		for (int i = 0; i < poolSize; ++i) {
			pool[i] = new Enemy2();
		}
		nextIndex = 0;
	}

	public void spawn(int usSpawnX, int usSpawnY, int i) {
		pool[nextIndex].posX = usSpawnX;
		pool[nextIndex].posY = usSpawnY;
    	// nextInt() % 3 lies in -2..2 and 0 becomes 2, so each velocity is -2, -1, 1 or 2, never
    	// zero; for example -7 % 3 = -1.
    	randomValue = Sky_moto_MIDlet.random.nextInt();
		randomValue %= 3;
        if (randomValue == 0) {
			randomValue=2;
			}
		pool[nextIndex].velocityX = randomValue;
		randomValue = Sky_moto_MIDlet.random.nextInt();
		randomValue %= 3;
        if (randomValue == 0) {
			randomValue=2;
			}
		pool[nextIndex].velocityY = randomValue;
		pool[nextIndex].active = true;
		pool[nextIndex].lifeTicks = 800;
		pool[nextIndex].pattern=(byte) i;
		pool[nextIndex].timer=0;
    pool[nextIndex].stage=0;
		pool[nextIndex].age=0;

    if(i==0) {
				pool[nextIndex].image = (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.powerupImage));
				pool[nextIndex].stageLimit = 1;
				pool[nextIndex].variant = 12;
    }
         if(i==1) {
                          	pool[nextIndex].image = (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.energyImage));
				pool[nextIndex].stageLimit = 4;
				pool[nextIndex].variant = 16;
    }
         if(i==2) {
                      pool[nextIndex].image = (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.prizeImage));
				pool[nextIndex].stageLimit = 6;
				pool[nextIndex].variant = 14;
				// Pattern 2 replaces the random velocities with (0, 1).
				pool[nextIndex].velocityX = 0;
				pool[nextIndex].velocityY = 1;

     }
         if(i==3) {
             pool[nextIndex].image = (Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.prizeImage));
				pool[nextIndex].stageLimit = 6;
				pool[nextIndex].variant = 14;
				randomValue=Sky_moto_MIDlet.random.nextInt();
                // % 5 gives -4..4 and zero is kept, so this prize may have zero velocity on either
                // axis.
                randomValue%=5;
				pool[nextIndex].velocityX = randomValue;
				randomValue=Sky_moto_MIDlet.random.nextInt();
                randomValue%=5;
				pool[nextIndex].velocityY = randomValue;
     }
    // The index wraps after slot 19, so the 21st spawn reuses slot 0.
    nextIndex++;
		nextIndex %= poolSize;
	}

	public void draw(Graphics g) {
		
		for(int i = 0; i < poolSize; i++) {
			if (pool[i].active) {
			
			pool[i].update();
			// The image is a vertical strip of frames, each variant pixels tall. The clip starts
			// at posY-5 and is one frame tall, while the draw shifts the strip up by
			// stage*variant, so stage 2 with variant 14 shows rows 28 to 41.
			g.setClip(pool[i].posX,pool[i].posY-5,pool[i].image.getHeight(),pool[i].variant);
				g.drawImage(pool[i].image,pool[i].posX,pool[i].posY-pool[i].stage*pool[i].variant-5, Graphics.TOP
						 | Graphics.LEFT );
				if (Sky_moto_MIDlet.gameState.sprite.overlaps(pool[i])) {
					pool[i].active=false;
					if(pool[i].pattern==0){
							Sky_moto_MIDlet.gameState.level++;
                        }
					if(pool[i].pattern==1){
					   	Sky_moto_MIDlet.gameState.iconCount++;
					   	if(Sky_moto_MIDlet.gameState.iconCount>=3)Sky_moto_MIDlet.gameState.iconCount=3;
                                }
					if(pool[i].pattern==2||pool[i].pattern==3){
                       	// Stages 0 to 2 pay 200, stage 4 pays 500 and any other stage 1000, each
                       	// with its own effect kind.
                       	if(pool[i].stage<3) {
							Sky_moto_MIDlet.gameState.score+=200;
							Sky_moto_MIDlet.gameScreen.effectLayer.spawn(5,pool[i].posX,
	                    	pool[i].posY,0);
						}
						else {
							if(pool[i].stage==4) {
								Sky_moto_MIDlet.gameState.score+=500;
								Sky_moto_MIDlet.gameScreen.effectLayer.spawn(7,pool[i].posX,pool[i].posY,0);
				    		}
							else {
								 Sky_moto_MIDlet.gameState.score+=1000;
								 Sky_moto_MIDlet.gameScreen.effectLayer.spawn(6,pool[i].posX,pool[i].posY,0);
				        	}
						}
					}		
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
