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
    // Tests whether either sprite's hit box edges lie strictly inside the other's.
    public boolean collidesWith(Sprite other) {
        // The comparisons are strict, so coinciding edges do not count. Two identical boxes at the
        // same position report no hit.
        if (((this.x + leftOffset > other.x + other.leftOffset) && (this.x + leftOffset < other.x + other.rightOffset)) || ((this.x + rightOffset > other.x + other.leftOffset) && (this.x + rightOffset < other.x + other.rightOffset))) {
            if (((this.y + topOffset > other.y + other.topOffset) && (this.y + topOffset < other.y + other.bottomOffset)) || ((this.y + bottomOffset > other.y + other.topOffset) && (this.y + bottomOffset < other.y + other.bottomOffset))) {
                return true;
            }
        }

        // Repeats the test with the roles swapped, so another box lying wholly inside this one is
        // still found.
        if (((other.x + other.leftOffset > this.x + leftOffset) && (other.x + other.leftOffset < this.x + rightOffset)) || ((other.x + other.rightOffset > this.x + leftOffset) && (other.x + other.rightOffset < this.x + rightOffset))) {
            if (((other.y + other.topOffset > this.y + topOffset) && (other.y + other.topOffset < this.y + bottomOffset)) || ((other.y + other.bottomOffset > this.y + topOffset) && (other.y + other.bottomOffset < this.y + bottomOffset))) {
                return true;
            }
        }

        return false;
    }
}
