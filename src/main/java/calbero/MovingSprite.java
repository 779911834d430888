/*
 * Moves a sprite by its byte velocities on each advance() and hides it once y goes below -5.
 */
package calbero;

class MovingSprite extends Sprite {	
	byte velocityX,velocityY,lifeFrames;
	public byte effectType;
	public MovingSprite() {
		visible = false;
		this.leftOffset = -2;
		this.rightOffset = 2;
		this.topOffset = -4;
		this.bottomOffset = 4;
		
	}
	public void advance() {
		x+=(int)velocityX;
		y+=(int)velocityY;
		if(y<-5) visible=false;
	}
}
