/*
 * Shows a blank full-screen canvas briefly and then moves to screen 1. The constructor starts a
 * thread whose loop repaints, waits 50 ms, clears its flags, drops loopThread and calls
 * switchScreen(1). The loop runs only while the current thread is loopThread, so it makes a single
 * pass.
 */
package valdador;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends Canvas implements Runnable {
   boolean active;
   boolean paused;
   boolean finished;
   boolean ready;
   int counter;
   Thread worker;
   int state;
   final short maxValue;
   final short gap;
   final short marginX;
   final short rowHeight;
   final short yBase;
   final short textY;
   private int busy;
   String[] credits;
   private Thread loopThread;
   int screenWidth;
   int screenHeight;
   int offsetY;

   public SplashCanvas() {
      this.counter = 0;
      this.maxValue = 100;
      this.gap = 8;
      this.marginX = 20;
      this.rowHeight = 60;
      this.yBase = 110;
      this.textY = 19;
      this.busy = 0;
      this.credits = new String[]{"星海互动", "娱乐工作室", "版 权 所 有", " "};
      this.loopThread = null;
      this.screenWidth = 0;
      this.screenHeight = 0;
      this.offsetY = 0;
      this.setFullScreenMode(true);
      // Read after entering full-screen mode, so the values give the size of the full-screen
      // canvas.
      this.screenWidth = this.getWidth();
      this.screenHeight = this.getHeight();
      this.state = 0;
      this.active = true;
      this.paused = false;
      this.finished = false;
      this.ready = false;
      this.startThread();
   }

   public void paint(Graphics graphics) {
   }

   public void run() {
      Thread current = Thread.currentThread();

      try {
         while(current == this.loopThread) {
            this.repaint();
            this.serviceRepaints();

            synchronized(this) {
               this.wait(50L);
            }

            this.active = false;
            this.paused = false;
            this.finished = false;
            this.stopThread();
            Sky_moto_MIDlet.switchScreen(1);
         }

      } catch (InterruptedException e) {
         // An interrupt during the wait skips the screen switch.
         ;
      }
   }

   public void startThread() {
      this.offsetY = -8;
      this.loopThread = new Thread(this);
      this.loopThread.start();
   }

   public void drawClipped(Image image, int srcX, int srcY, int width, int height, int x, int y, Graphics graphics) {
      if(image != null && graphics != null) {
         graphics.setClip(x, y, width, height);
         // Shifts the image so its point (srcX, srcY) lands at (x, y); for example, srcX 40, width
         // 20 and x 10 draw the image at x -30, so its columns 40 to 59 fill the clipped columns
         // 10 to 29.
         graphics.drawImage(image, x - srcX, y - srcY, 20);
         graphics.setClip(0, 0, width, height);
      }
   }

   protected void showNotify() {
   }

   protected void hideNotify() {
   }

   private void stopThread() {
      // Nulling loopThread is what ends the loop in run().
      this.loopThread = null;
      this.busy = 0;
      System.gc();
   }
}
