package valdador;

import javax.microedition.lcdui.Graphics;

/**
 * Shield shown after a bomb is spent. draw() also runs its timers, so it lasts a fixed number of
 * draw calls.
 */
class ProtectEffect {
    public int animTick;
    public int remaining;
    public int frameTotal;
    public int frameIndex;
    public int frameCount;
    public int frameDelay;
    public int size;
    public boolean active;
    public Sprite sprite;

    ProtectEffect() {
	frameDelay = 3;
	sprite = new Sprite();
	sprite.active = false;

	frameTotal = 4;
	frameIndex = 0;
	size = 25;
	frameCount = 0;
	active = false;
	animTick = 0;
	sprite.boundLeft = -11;
	sprite.boundRight = 11;
	sprite.boundTop = -25;
	sprite.boundBottom = 15;
	sprite.image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.protectImage);
	animTick = 0;
    }

    /**
     * The image is loaded here on first draw if the cache slot was empty at construction.
     */
    public void draw(Graphics g) {
	if (sprite.image == null) {
	    Sky_moto_MIDlet.imageCache.load(Sky_moto_MIDlet.protectImage, "/protect.png");
	    sprite.image = Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.protectImage);
	}
	if (active) {
	    animTick++;
	    frameCount++;
	    // With frameDelay 3 and frameTotal 4, frameIndex steps up at frameCount 4, 7 and 10. At 13
	    // both reset, so only frames 0 to 3 show.
	    if (frameCount > frameDelay * (frameIndex + 1)) {
		frameIndex++;
	    }
	    if (frameCount > frameDelay * frameTotal) {
		frameCount = 0;
		frameIndex = 0;
	    }
	    // blink on every other frame
	    if (frameCount % 2 == 0) {
		sprite.active = false;
	    } else {
		sprite.active = true;
	    }
	    // Runs out 60 draw calls after trigger(), then also clears the stage's protection flag.
	    remaining--;
	    if (remaining <= 0) {
		Sky_moto_MIDlet.gameScreen.stageView.tick = false;
		active = false;
		sprite.active = false;
	    }
	}
	// Skipped on the first draw after activation, when animTick is 1.
	if (!sprite.active || animTick < 2) {
	    return;
	}
	// Frames are 43 px wide in one strip, and the clip exposes frameIndex's frame. Transform 2
	// mirrors the left copy; anchor 20 is top-left.
	g.setClip(110, 41, 43, 100);
	g.drawImage(sprite.image, 110 - frameIndex * 43, 41, 20);
	g.setClip(10, 41, 43, 100);
	g.drawRegion(sprite.image, 0, 0, sprite.image.getWidth(),
		sprite.image.getHeight(), 2,
		10 - 43 * frameIndex, 41, 20);
	g.setClip(60, -40, 43, 100);
	g.drawImage(sprite.image, 60 - frameIndex * 43, -40, 20);
	// Restores the full 176x204 screen clip that later drawing relies on.
	g.setClip(0, 0, 176, 204);
    }

    /**
     * Spends one bomb (iconCount) to start the shield. Does nothing when no bombs remain or while
     * it is already active.
     */
    public void trigger() {
	if (Sky_moto_MIDlet.gameState.iconCount == 0 || active) {
	    return;
	}
	Sky_moto_MIDlet.gameState.iconCount--;
	if (Sky_moto_MIDlet.gameState.iconCount <= 0) {
	    Sky_moto_MIDlet.gameState.iconCount = 0;
	}
	sprite.posX = Sky_moto_MIDlet.gameState.sprite.posX;
	sprite.posY = Sky_moto_MIDlet.gameState.sprite.posY;
	active = true;
	sprite.active = true;
	animTick = 0;
	remaining = 60;
    }
}
