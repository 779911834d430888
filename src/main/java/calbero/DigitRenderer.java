/*
 * Draws numbers and a rank readout from a vertical strip of glyphs, each 9 pixels tall. A glyph is
 * shown by clipping to an 8x9 cell and drawing the strip shifted up by its index times 9. drawText
 * lays out a string cell by cell. drawNumber places a score at fixed positions, derives
 * GameState.rank from it and draws rank labels cut from the shared text image. Both restore the
 * full 176x204 clip when they finish.
 */
package calbero;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class DigitRenderer {
    /**
     * Loaded once; if loading throws, the exception is dropped and this stays null.
     */
    private static Image digitImage;
    private static int drawX,
    drawY,
    digitOffset,
    currentChar;

    static {
        try {
            digitImage = Image.createImage("/number.png");
        } catch (Exception localException) {}
    }

    public static void drawText(Graphics g, int x, int y, String text) {
        drawX = x;
        drawY = y;
        for (int i = 0; i < text.length(); i++) {
            currentChar = text.charAt(i);
            // '0' to '9' select glyphs 0 to 9 and '-' selects glyph 10; any other character keeps
            // the offset left by the previous one.
            if ((currentChar >= 48) && (currentChar <= 57)) {
                digitOffset = ((currentChar - 48) * 9);
            }
            if (currentChar == 45) {
                digitOffset = (10 * 9);
            }
            // Only cells starting inside the 176x204 area are drawn, and a space or '~' draws
            // nothing but still takes an 8-pixel cell.
            if ((drawX < 176) && (drawY < 204)) {
                g.setClip(drawX, drawY + 2, 8, 9);
                if ((currentChar != 32) && (currentChar != 126)) {
                    g.drawImage(digitImage, drawX, drawY + 2 - digitOffset, 0x10 | 4);
                }
            }
            g.setClip(0, 0, 176, 204);

            drawX += 8;
        }
    }

    public static void drawNumber(Graphics g, int x, int y, int value) {
        drawX = x;
        drawY = y;
        int d1 = 0;
        int d2 = 0;
        int d3 = 0;
        int d4 = 0;
        // Splits out the hundred-thousands, ten-thousands, thousands and hundreds digits; for
        // 45000 this gives 0, 4, 5 and 0.
        d1 = value / 100000;
        d2 = (value - d1 * 100000) / 10000;
        d3 = (value - d1 * 100000 - d2 * 10000) / 1000;
        d4 = (value - d1 * 100000 - d2 * 10000 - d3 * 1000) / 100;

        // Leading places below their threshold are skipped, so 45000 fills the cells at x 8, 15,
        // 22, 29 and 36.
        if (value >= 100000) {
            g.setClip(1, 0, 8, 9);
            g.drawImage(digitImage, 1, 0 - d1 * 9, 20);
        }
        if (value >= 10000) {
            g.setClip(8, 0, 8, 9);
            g.drawImage(digitImage, 8, 0 - d2 * 9, 20);
        }
        if (value >= 1000) {
            g.setClip(15, 0, 8, 9);
            g.drawImage(digitImage, 15, 0 - d3 * 9, 20);
        }
        if (value >= 100) {
            g.setClip(22, 0, 8, 9);
            g.drawImage(digitImage, 22, 0 - d4 * 9, 20);
        }
        // The tens and units cells always draw the unshifted strip, which is glyph 0.
        g.setClip(29, 0, 8, 9);
        g.drawImage(digitImage, 29, 0, 20);
        g.setClip(36, 0, 8, 9);
        g.drawImage(digitImage, 36, 0, 20);

        if (!GameCanvas.dialogOpen) {
            g.setClip(0, 12, 29, 13);
            g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -269, 12, 20);
            // rank is value / 20000 capped at 3, and glyph rank + 1 is drawn. For 45000 rank is
            // 2 and "3" appears. While dialogOpen is set, the switch below uses the rank last
            // computed.
            GameState.rank = (value / 20000);
            if (GameState.rank >= 3) {
                GameState.rank = 3;
            }
            g.setClip(30, 14, 8, 9);
            g.drawImage(digitImage, 30, 14 - (GameState.rank + 1) * 9, 20);
        }
        // Picks two pieces of the text image by rank for the label cells at x 50 and about 75.
        switch (GameState.rank) {
            case 0:
                g.setClip(50, 0, 25, 13);
                g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -248, 0, 20);
                g.setClip(75, 0, 36, 13);
                g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -321, 0, 20);
                break;
            case 1:
                g.setClip(50, 0, 25, 13);
                g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -273, 0, 20);
                g.setClip(75, 0, 36, 13);
                g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -321, 0, 20);
                break;
            case 2:
                g.setClip(50, 0, 24, 13);
                g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -321, 0, 20);
                g.setClip(74, 0, 36, 13);
                g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -322, 0, 20);
                break;
            case 3:
                g.setClip(50, 0, 25, 13);
                g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -297, 0, 20);
                g.setClip(75, 0, 36, 13);
                g.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgText), -321, 0, 20);
        }
        g.setClip(0, 0, 176, 204);
    }
}
