/*
 * Runs the help menu: a four-entry scrolling menu that opens a paged help text or a paged credits
 * text, leaves for another screen, or quits. keyPressed runs on the UI thread and only sets flags,
 * the selected view and page offsets. The thread started in the constructor turns the up and down
 * flags into a scroll of 3 pixels per tick, updates section and repaints about every 20 ms. paint
 * draws the menu, or one page of '&'-separated text through drawWrappedText when showingIntro or
 * showingCopyright is set. Both threads share these plain fields without locking.
 */
package valdador;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class HelpCanvas extends Canvas implements Runnable {
   /**
    * Loop flag for run(); leave() clears it so the thread exits at its next loop check.
    */
   public boolean running;
   public boolean showingIntro;
   public boolean showingCopyright;
   public boolean downPressed;
   public boolean upPressed;
   /**
    * A move in one direction is armed only when the other direction is not pending, so a press
    * against an unfinished scroll sets its Pressed flag but run() does not act on it.
    */
   public boolean downPending;
   public boolean upPending;
   /**
    * Selected menu entry, 0 to 3, wrapped by run(); on select, 0 leaves, 1 opens the help text, 2
    * the credits and 3 quits.
    */
   int section;
   /**
    * Counts 20 ms ticks of the current scroll move; 5 ticks of 3 pixels move the label strip 15
    * pixels, one entry.
    */
   int frame;
   /**
    * Kept within -120..0 by run(); four entries of 15 pixels span 60, so shifting by 60 leaves the
    * same label in view.
    */
   int scrollOffset;
   /**
    * Y of text row 0; negative multiples of 160 (help) or 220 (credits) select the page.
    */
   int pageOffset = 0;
   /**
    * 1-based page number shown in the footer.
    */
   int pageNo = 1;
   int keyCode = 0;
   private String introText = new String("&                  游戏描述&玩家需要操纵飞机冲过&敌人的重重封锁,将位于&敌方总部的战舰摧毁.红&色的战机为锥形发散的&子弹;蓝色的战机为1条向&前发射的子弹束.&&                  游戏规则:& 游戏分为2个不同难度,&每个难度共四关.只有打&  败了每一关的boss才能&通关.&&&&                  操作说明:&上、下、左、右方向键&及对应的数字2、8、4、6&键操控飞机，左功能键&为暂停键.保险可攻击屏&幕范围内所有敌人并清&除子弹,按“7”键发射,&每关最多只能有3枚.&                  操作说明:&特殊攻击:&具有超强的攻击力,但不&能消除子弹,只要能量槽&变绿就能发射.按“9”键&一次积攒能量值,再按一&次发射,能量值积攒时玩&家不能攻击.红色战机的&                  操作说明:&特殊攻击:&特殊攻击为跟踪导弹,蓝&色战机的特殊攻击为激&光柱.&&&&等级:&玩家的初始级别为见习&驾驶员.每得到超过20000&分,级别上升一级,级别从&低到高分别为:&            --见习驾驶员--&            --初级驾驶员--&            --精英驾驶员--&等级:&            --王牌驾驶员--&&&&");
   private String copyrightText = new String("&版权所属:&星海互动&娱乐工作室&");
   Thread thread;

   public HelpCanvas() {
      this.setFullScreenMode(true);
      // Starts one 60-pixel period up, with the middle copy of the strip in the window.
      this.scrollOffset = -60;
      this.thread = null;
      this.thread = new Thread(this);
      this.thread.start();
   }

   public void keyPressed(int key) {
      // Taking the absolute value lets one comparison below match a key code whether it arrives
      // positive or negative.
      this.keyCode = Math.abs(key);
      if(GameCanvas2.controlsEnabled) {
         // Code 21 closes an open text view and resets paging; because this runs first, the same
         // press then reaches the menu switch below, where 21 has no case.
         if(this.keyCode == 21 && (this.showingIntro || this.showingCopyright)) {
            this.showingIntro = false;
            this.showingCopyright = false;
            this.pageOffset = 0;
            this.pageNo = 1;
         }

         if(!this.showingIntro && !this.showingCopyright) {
            switch(this.keyCode) {
            case 1:
            case KEY_NUM2:
               this.upPressed = true;
               if(this.downPending) {
                  this.upPending = false;
               } else {
                  this.upPending = true;
               }
               break;
            case 6:
            case KEY_NUM8:
               this.downPressed = true;
               if(this.upPending) {
                  this.downPending = false;
               } else {
                  this.downPending = true;
               }
               break;
            case 20:
            case 22:
            case KEY_NUM5:
               // Select is ignored while both directions are pending; with one move in flight it
               // acts on section as it stands, which run() changes only when a move completes.
               if(this.downPending && this.upPending) {
                  break;
               }

               // Entry 0 raises the shared banner flag, so paint starts calling TransitionFade,
               // and sets its cell size before leave() switches screens.
               if(this.section == 0) {
                  GameCanvas2.showBanner = true;
                  TransitionFade.cellWidth = 42;
                  TransitionFade.cellHeight = 44;
                  this.leave();
               }

               if(this.section == 1) {
                  this.showingIntro = true;
               }

               if(this.section == 2) {
                  this.showingCopyright = true;
               }

               if(this.section == 3) {
                  Sky_moto_MIDlet.quit();
               }
            }
         } else {
            if(this.showingIntro) {
               if(this.keyCode == 1 || this.keyCode == KEY_NUM2) {
                  // Paging up past page 1 wraps to page 8: from offset 0, adding 160 gives 160 >
                  // 0, so the offset becomes -1120 (7 × 160) and pageNo 0 becomes 8.
                  this.pageOffset += 160;
                  --this.pageNo;
                  if(this.pageNo < 1) {
                     this.pageNo = 8;
                  }

                  if(this.pageOffset > 0) {
                     this.pageOffset = -1120;
                  }
               }

               if(this.keyCode == 6 || this.keyCode == 22 || this.keyCode == KEY_NUM5 || this.keyCode == KEY_NUM8 || this.keyCode == 20) {
                  // Paging down past page 8 wraps: -1120 - 160 = -1280 < -1120 resets the offset
                  // to 0, and pageNo 9 resets to 1. Codes 20, 22 and KEY_NUM5, which select in the
                  // menu, page forward here.
                  this.pageOffset -= 160;
                  ++this.pageNo;
                  if(this.pageNo > 8) {
                     this.pageNo = 1;
                  }

                  if(this.pageOffset < -1120) {
                     this.pageOffset = 0;
                  }
               }
            }

            if(this.showingCopyright) {
               if(this.keyCode == 1 || this.keyCode == KEY_NUM2) {
                  // Same paging for the two-page credits with 220-pixel steps, so the offset is
                  // only ever 0 or -220.
                  this.pageOffset += 220;
                  --this.pageNo;
                  if(this.pageNo < 1) {
                     this.pageNo = 2;
                  }

                  if(this.pageOffset > 0) {
                     this.pageOffset = -220;
                  }
               }

               if(this.keyCode == 6 || this.keyCode == 22 || this.keyCode == KEY_NUM5 || this.keyCode == KEY_NUM8 || this.keyCode == 20) {
                  this.pageOffset -= 220;
                  ++this.pageNo;
                  if(this.pageNo > 2) {
                     this.pageNo = 1;
                  }

                  if(this.pageOffset < -220) {
                     this.pageOffset = 0;
                  }
               }
            }
         }

      }
   }

   public void paint(Graphics graphics) {
      System.gc();
      if(!this.showingIntro && !this.showingCopyright) {
         int yOffset = 15;
         graphics.setClip(0, 0, 176, 204);
         graphics.setColor(0);
         graphics.fillRect(0, 0, 176, 204);
         graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.menuBackImage), 0, 0, 20);
         graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.kuangImage), 52, 163 + yOffset, 20);
         // One image fills both 22×14 cells: drawn at x 32 the left cell shows its columns 0 to
         // 21; drawn at x 20 under a clip at x 122, the right cell shows columns 102 to 123.
         graphics.setClip(32, 167 + yOffset, 22, 14);
         graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.engpicImage), 32, 167 + yOffset, 20);
         graphics.setClip(122, 167 + yOffset, 22, 14);
         graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.engpicImage), 20, 167 + yOffset, 20);
         // 59×15 window through which one entry of the label strip shows.
         graphics.setClip(58, 166 + yOffset, 59, 15);

         // Three copies 60 pixels apart keep the window covered for any offset in -120..0; at -60
         // the window shows rows 0 to 14 of the middle copy, and after one step down, at -75, it
         // shows rows 15 to 29.
         for(int i = 0; i < 3; ++i) {
            graphics.drawImage(Sky_moto_MIDlet.imageCache.get(Sky_moto_MIDlet.ziImage), 58, 166 + yOffset + i * 60 + this.scrollOffset, 20);
         }
      }

      if(this.showingIntro) {
         this.drawIntro(graphics);
      }

      if(this.showingCopyright) {
         this.drawCopyright(graphics);
      }

      // Drawn last so the fade lies over whichever view was painted.
      if(GameCanvas2.showBanner) {
         TransitionFade.updateAndDraw(graphics);
      }

   }

   protected void hideNotify() {
   }

   protected void showNotify() {
   }

   public void run() {
      try {
         this.running = true;
         while(this.running) {
            // On the fifth tick of a down move, section steps forward and wraps from 3 to 0, and
            // both down flags clear so the next move needs a new press.
            if(this.downPressed && this.downPending) {
               this.scrollOffset -= 3;
               ++this.frame;
               if(this.frame >= 5) {
                  this.frame = 0;
                  ++this.section;
                  if(this.section >= 4) {
                     this.section = 0;
                  }

                  this.downPressed = false;
                  this.downPending = false;
               }

               // Pulls the offset back one 60-pixel period, for example -123 to -63, which shows
               // the same rows.
               if(this.scrollOffset < -120) {
                  this.scrollOffset += 60;
               }
            }

            if(this.upPressed && this.upPending) {
               this.scrollOffset += 3;
               ++this.frame;
               if(this.frame >= 5) {
                  this.frame = 0;
                  --this.section;
                  if(this.section < 0) {
                     this.section = 3;
                  }

                  this.upPressed = false;
                  this.upPending = false;
               }

               if(this.scrollOffset > 0) {
                  this.scrollOffset -= 60;
               }
            }

            // Repaints on every pass, even when nothing moved.
            this.repaint();
            synchronized(this) {
               this.wait(20L);
            }
         }
      } catch (Exception e) {
         // Reached when any exception, including an interrupt during wait, ends the loop; it is
         // ignored.
         ;
      }

   }

   public void drawIntro(Graphics graphics) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, 176, 204);
      graphics.setClip(0, 0, 176, 208);
      graphics.setColor(255, 255, 255);
      graphics.drawString("返回", 1, 180, 20);
      graphics.drawString("翻页", 145, 180, 20);
      graphics.drawString("                        斗魂", 0, 0, 20);
      graphics.drawString(String.valueOf(this.pageNo), 82, 180, 20);
      graphics.drawString("/8", 88, 180, 20);
      // drawWrappedText replaces the clip with the text window and leaves it set.
      this.drawWrappedText(graphics, this.introText, 0, this.pageOffset);
   }

   public void drawCopyright(Graphics graphics) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, 176, 204);
      graphics.setClip(0, 0, 176, 204);
      graphics.setColor(255, 255, 255);
      graphics.drawString("返回", 1, 180, 20);
      graphics.drawString("翻页", 142, 180, 20);
      graphics.drawString(String.valueOf(this.pageNo), 82, 180, 20);
      graphics.drawString("/2", 88, 180, 20);
      this.drawWrappedText(graphics, this.copyrightText, 0, this.pageOffset);
   }

   // Draws text whose lines are separated by '&', skipping lines outside the clip area.
   private void drawWrappedText(Graphics graphics, String text, int x, int y) {
      // Text window from y 20 to 180: eight 20-pixel rows, matching the 160-pixel help page step.
      graphics.setClip(0, 20, 176, 160);
      // Proportional face, plain style, small size (the MIDP Font constants).
      graphics.setFont(Font.getFont(32, 0, 8));
      graphics.setColor(16777215);
      StringBuffer line = new StringBuffer(30);
      int row = 0;

      for(int i = 0; i < text.length(); ++i) {
         // Characters collect until '&' (38), and a line is drawn only when its '&' is reached, so
         // text after the last '&' never appears.
         if(text.charAt(i) != 38) {
            line.append(text.charAt(i));
         } else {
            // Rows whose top lies between clipY - 25 and the clip bottom are drawn, so partly
            // visible rows still render; with pageOffset -160, row 9 lands at y 20 and row 16 at y
            // 160, while row 17 at y 180 is skipped.
            if(y + 20 * row > graphics.getClipY() - 25 && y + 20 * row < graphics.getClipY() + graphics.getClipHeight()) {
               graphics.drawString(line.toString(), x, y + 20 * row, 20);
            }

            ++row;
            line.delete(0, 29);
         }
      }

      System.gc();
   }

   private void leave() {
      // Releases cached images, stops run() at its next loop check and drops the thread reference
      // before switchScreen(3).
      Sky_moto_MIDlet.imageCache.releaseAll();
      this.running = false;
      this.thread = null;
      System.gc();
      Sky_moto_MIDlet.switchScreen(3);
   }
}
