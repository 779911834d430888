package calbero;

class MovingSprite extends Sprite {	
	byte dx,dy,step;
	public byte spin;
	public MovingSprite() {
		visible = false;
		this.leftOffset = -2;
		this.rightOffset = 2;
		this.topOffset = -4;
		this.bottomOffset = 4;
		
	}
	/**
	 * Hides itself only on passing above y -5; leaving by another edge keeps it visible.
	 */
	public void advance() {
		x+=(int)dx;
		y+=(int)dy;
		if(y<-5) visible=false;
	}
}
