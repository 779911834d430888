/*
 * Draws a vertically scrolling backdrop and moves a shared offset one pixel per drawScrolling
 * call. The images load once in the static block. When visible is set, sea and cloud tiles are
 * drawn; otherwise paused selects the desert tile, and with both false only the clip is set.
 */
package calbero;

import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Background
{

    private static Image seaImage;
    private static Image desertImage;
    private static Image cloudImage;
    public static boolean visible;
    public static boolean paused;
    public static int scrollY;

    static
    {
        visible = true;
        seaImage = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgSea);
        desertImage = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgDesert);
        cloudImage = SkyMIDlet.ImageLoader.get(SkyMIDlet.imgCloud);
        scrollY = -416;
    }

    public static void drawScrolling(Graphics graphics)
    {
        // scrollY climbs one pixel per call and jumps from 0 back to -415, so after every call it
        // lies in -415..-1; the first call turns -416 into -415.
        ++scrollY;

        if (scrollY >= 0)
        {
            scrollY = -415;
        }

        graphics.setClip(0, 0, 176, 208);

        if (visible)
        {
            // Tiles repeat every 415 pixels, and three copies cover the screen at any scrollY. The
            // last cloud is drawn mirrored through DirectGraphics.
            for (int layer = 0; layer < 3; ++layer)
            {
                // Anchor 1|16 centres each tile horizontally at x 88 with its top at the given y;
                // the clouds use 20, top-left.
                graphics.drawImage(seaImage, 88, 415 * layer + scrollY, 1 | 16);
                graphics.drawImage(cloudImage, 0, 415 * layer + scrollY + 34, 20);
                graphics.drawImage(cloudImage, -35, 415 * layer + scrollY + 58, 20);
                graphics.drawImage(cloudImage, 29, 415 * layer + scrollY + 52, 20);
                graphics.drawImage(cloudImage, -15, 415 * layer + scrollY + 250, 20);
                GameCanvas.directGraphics.drawImage(cloudImage, 90, 415 * layer + scrollY + 175, 20, DirectGraphics.FLIP_HORIZONTAL);
            }
        } else if (paused)
        {

            for (int layer = 0; layer < 3; ++layer)
            {
                graphics.drawImage(desertImage, 88, 415 * layer + scrollY, 1 | 16);
            }
        }
        

        graphics.setClip(0, 0, 176, 208);
    }
}
