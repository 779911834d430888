/*
 * Scrolls a background of seven 44-pixel bands down one pixel per update and draws it in one of
 * two looks, chosen by the static cloudMode and rainMode flags. Each row of items holds a band's
 * y, a decoration kind and the decoration's x. When a band passes the bottom it wraps to the top
 * and update gives it a new random decoration. paint reads the same rows and takes each band and
 * decoration from one shared image, clipped to the wanted cell. update checks cloudMode first and
 * paint checks rainMode first, so with both flags set the two follow different modes.
 */
package valdador;

import javax.microedition.lcdui.Graphics;

class Scenery {
    /**
     * Each row holds y, kind, x and a fourth value that is only ever zeroed; kind 0 means no
     * decoration.
     */
    public int[][] items;
    public static boolean cloudMode;
    public static boolean rainMode;

    Scenery() {
        this.items = new int[7][4];
        // Bands start 44 apart from -44 to 220, covering 308 pixels with one band above the top.
        this.items[0][0] = -44;
        this.items[1][0] = 0;
        this.items[2][0] = 44;
        this.items[3][0] = 88;
        this.items[4][0] = 132;
        this.items[5][0] = 176;
        this.items[6][0] = 220;
        for (int i = 0; i < this.items.length; i++) {
            this.items[i][1] = 0;
            this.items[i][2] = 0;
            this.items[i][3] = 0;
        }
    }

    public void update() {
        if (cloudMode) {
            for (int i = 0; i < this.items.length; i++) {
                this.items[i][0] = this.items[i][0] + 1;
                // Wrapping from 264 back to -44 moves a band exactly 308 pixels, seven bands of
                // 44, so the bands stay edge to edge.
                if (this.items[i][0] > 263) {
                    this.items[i][0] = -44;
                    this.items[i][1] = 0;
                    // r falls in 0..9 here, so kinds 1 to 3 each come up 2 times in 10 and kinds 4
                    // to 7 once in 10.
                    int r = Math.abs(Sky_moto_MIDlet.random.nextInt()) % 10;
                    if (r == 1 || r == 2) {
                        this.items[i][1] = 1;
                        // nextInt can be negative, so the remainder runs from -99 to 99 and x
                        // lands between -19 and 179.
                        this.items[i][2] = 80 + (Sky_moto_MIDlet.random.nextInt() % 100);
                    } else if (r == 3 || r == 4) {
                        this.items[i][1] = 2;
                        this.items[i][2] = 80 + (Sky_moto_MIDlet.random.nextInt() % 100);
                    } else if (r == 5 || r == 6) {
                        this.items[i][1] = 3;
                        this.items[i][2] = 80 + (Sky_moto_MIDlet.random.nextInt() % 100);
                    } else if (r == 7) {
                        this.items[i][1] = 4;
                        this.items[i][2] = 80 + (Sky_moto_MIDlet.random.nextInt() % 100);
                    } else if (r == 8) {
                        this.items[i][1] = 5;
                        this.items[i][2] = 80 + (Sky_moto_MIDlet.random.nextInt() % 100);
                    } else if (r == 9) {
                        this.items[i][1] = 6;
                        this.items[i][2] = 80 + (Sky_moto_MIDlet.random.nextInt() % 100);
                    } else if (r == 0) {
                        this.items[i][1] = 7;
                        this.items[i][2] = 80 + (Sky_moto_MIDlet.random.nextInt() % 100);
                    }
                }
            }
            return;
        }
        if (rainMode) {
            for (int i = 0; i < this.items.length; i++) {
                this.items[i][0] = this.items[i][0] + 1;
                if (this.items[i][0] > 263) {
                    this.items[i][0] = -44;
                    this.items[i][1] = 0;
                    // Without Math.abs, r runs from -4 to 4. Zero or a negative r leaves kind 0,
                    // so no decoration is drawn. x is 80 plus -79..79, so it lands between 1 and
                    // 159.
                    int r = Sky_moto_MIDlet.random.nextInt() % 5;
                    if (r == 1) {
                        this.items[i][1] = 1;
                        this.items[i][2] = 80 + (Sky_moto_MIDlet.random.nextInt() % 80);
                    } else if (r == 2) {
                        this.items[i][1] = 2;
                        this.items[i][2] = 80 + (Sky_moto_MIDlet.random.nextInt() % 80);
                    } else if (r == 3) {
                        this.items[i][1] = 3;
                        this.items[i][2] = 80 + (Sky_moto_MIDlet.random.nextInt() % 80);
                    } else if (r == 4) {
                        this.items[i][1] = 4;
                        this.items[i][2] = 80 + (Sky_moto_MIDlet.random.nextInt() % 80);
                    }
                }
            }
        }
    }

    public void paint(Graphics g) {
        if (rainMode) {
            g.setClip(0, 0, 176, 204);
            g.setColor(14597508);
            g.fillRect(0, 0, 176, 204);
            for (int i = 0; i < this.items.length; i++) {
                g.setClip(0, this.items[i][0], 176, 44);
                g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.shamoImage), 0, this.items[i][0], 20);
                // Kinds 1 to 4 show a 44 by 44 cell from row 44 of shamoImage, at column 44 times
                // one less than the kind. For kind 3 at x 100 the image is drawn at 12, so the
                // clip shows image columns 88 to 131.
                if (this.items[i][1] == 1) {
                    g.setClip(this.items[i][2], this.items[i][0], 44, 44);
                    g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.shamoImage), this.items[i][2], this.items[i][0] - 44, 20);
                } else if (this.items[i][1] == 2) {
                    g.setClip(this.items[i][2], this.items[i][0], 44, 44);
                    g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.shamoImage), this.items[i][2] - 44, this.items[i][0] - 44, 20);
                } else if (this.items[i][1] == 3) {
                    g.setClip(this.items[i][2], this.items[i][0], 44, 44);
                    g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.shamoImage), this.items[i][2] - 88, this.items[i][0] - 44, 20);
                } else if (this.items[i][1] == 4) {
                    g.setClip(this.items[i][2], this.items[i][0], 44, 44);
                    g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.shamoImage), this.items[i][2] - 132, this.items[i][0] - 44, 20);
                }
            }
        } else if (cloudMode) {
            g.setClip(0, 0, 176, 204);
            g.setColor(31653);
            g.fillRect(0, 0, 176, 204);
            for (int i2 = 0; i2 < this.items.length; i2++) {
                g.setClip(0, this.items[i2][0], 176, 44);
                g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.seaImage), 0, this.items[i2][0], 20);
                // Kinds 1 to 3 take small pieces from column 264 of seaImage, at rows 0, 18 and
                // 35. Kinds 4 and 5 take 44 by 44 cells at columns 176 and 220.
                if (this.items[i2][1] == 1) {
                    g.setClip(this.items[i2][2], this.items[i2][0], 28, 18);
                    g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.seaImage), this.items[i2][2] - 264, this.items[i2][0], 20);
                } else if (this.items[i2][1] == 2) {
                    g.setClip(this.items[i2][2], this.items[i2][0], 27, 17);
                    g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.seaImage), this.items[i2][2] - 264, this.items[i2][0] - 18, 20);
                } else if (this.items[i2][1] == 3) {
                    g.setClip(this.items[i2][2], this.items[i2][0], 27, 9);
                    g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.seaImage), this.items[i2][2] - 264, this.items[i2][0] - 35, 20);
                } else if (this.items[i2][1] == 4) {
                    g.setClip(this.items[i2][2], this.items[i2][0], 44, 44);
                    g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.seaImage), this.items[i2][2] - 176, this.items[i2][0], 20);
                } else if (this.items[i2][1] == 5) {
                    g.setClip(this.items[i2][2], this.items[i2][0], 44, 44);
                    g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.seaImage), this.items[i2][2] - 220, this.items[i2][0], 20);
                }
                if (this.items[i2][1] == 6) {
                    g.setClip(this.items[i2][2], this.items[i2][0], 70, 44);
                    g.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cloudImage), this.items[i2][2], this.items[i2][0], 20);
                }
                if (this.items[i2][1] == 7) {
                    g.setClip(this.items[i2][2], this.items[i2][0], 70, 44);
                    // Kind 7 draws the same 70 by 44 region as kind 6 but mirrored; transform 2 is
                    // MIDP's mirror transform.
                    g.drawRegion(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.cloudImage), 0, 0, 70, 44, 2, this.items[i2][2], this.items[i2][0], 20);
                }
            }
        }
        // Resetting the clip stops later drawing from being confined to the last cell drawn.
        g.setClip(0, 0, 176, 204);
    }
}
