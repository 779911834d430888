package calbero;

import javax.microedition.lcdui.Image;

/**
 * The hit box spans x + leftOffset to x + rightOffset and y + topOffset to y + bottomOffset.
 * Offsets are bytes, so -128..127 pixels.
 */
class Sprite {
    public int x;
    public int y;
    public Image image;
    public byte leftOffset = 0;
    public byte rightOffset = 0;
    public byte topOffset = 0;
    public byte bottomOffset = 0;
    public boolean visible = false;
    public int frameIndex;
    // Tests whether the two hit boxes overlap on both axes.
    public boolean collidesWith(Sprite other) {
        // The comparisons are strict, so boxes that only share an edge do not count.
        if ((this.x + leftOffset < other.x + other.rightOffset) && (other.x + other.leftOffset < this.x + rightOffset)) {
            if ((this.y + topOffset < other.y + other.bottomOffset) && (other.y + other.topOffset < this.y + bottomOffset)) {
                return true;
            }
        }

        // The older edge test with the roles swapped; every case it finds is already found above.
        if (((other.x + other.leftOffset > this.x + leftOffset) && (other.x + other.leftOffset < this.x + rightOffset)) || ((other.x + other.rightOffset > this.x + leftOffset) && (other.x + other.rightOffset < this.x + rightOffset))) {
            if (((other.y + other.topOffset > this.y + topOffset) && (other.y + other.topOffset < this.y + bottomOffset)) || ((other.y + other.bottomOffset > this.y + topOffset) && (other.y + other.bottomOffset < this.y + bottomOffset))) {
                return true;
            }
        }

        return false;
    }
}
