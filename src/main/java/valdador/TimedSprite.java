/*
 * A short-lived animation sprite. advance() counts ticks and steps the frame every speed ticks. It
 * deactivates the sprite after speed*limit ticks, which is 12 with the defaults. In mode 1 it
 * follows the seeker shot at index, 5 pixels below it.
 */
package valdador;

class TimedSprite extends Sprite {
    public short stepCount;
    public short limit;
    public short startX;
    public short speed;
    public byte mode;	//** tracks a seeker
    public int tick;
    int index;

    public TimedSprite() {
	speed = 2;
	image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.blostImage);
	limit = 6;
	stepCount = 0;
	startX = 36;
	tick = 0;
	active = false;
    }

    public void advance() {
	tick++;
	if (tick > speed * (stepCount + 1)) {
	    stepCount++;
	}
	if (tick > speed * limit) {
	    active = false;
	}
	if (mode == 1) {
	    posX = Sky_moto_MIDlet.gameScreen.seekerPool.shots[index].posX;
	    posY = Sky_moto_MIDlet.gameScreen.seekerPool.shots[index].posY + 5;
	}
    }
}
