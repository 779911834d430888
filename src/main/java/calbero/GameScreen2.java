/*
 * Shows the main menu on a full-screen canvas, plus paged rules and about text, animated by its
 * own thread. keyPressed only records intent: direction flags for the menu, or page changes and
 * exit while text is shown. run reads those flags every 40 ms, slides the label strip one pixel
 * per frame and, after 15 frames, moves menuIndex one entry with wrap over 0..3. paint draws
 * either the menu or a text page from the same fields.
 */
package calbero;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class GameScreen2 extends FullCanvas implements Runnable
{

    /**
     * Keeps run looping; cleared before starting the game or exiting so the loop ends at its next
     * check.
     */
    public boolean running;
    public boolean showingRules = false;
    public boolean showingAbout = false;
    /**
     * downPressed and upPressed record a request; downHeld and upHeld mark the direction actually
     * being scrolled, and run moves only while both flags of one direction are true.
     */
    public boolean downPressed;
    public boolean upPressed;
    public boolean downHeld;
    public boolean upHeld;
    /**
     * Selected entry, 0 to 3; changes only when run completes a 15-frame step.
     */
    int menuIndex;
    int scrollFrame;
    /**
     * Vertical shift of the label strip, starting at -60. One step moves it 15 pixels, and run
     * wraps it by 60, the spacing of the strip's copies in paint, keeping it in -120..0.
     */
    int scrollOffset;
    /**
     * Y of the first text line; 19 is the top of the clip used by drawWrappedText.
     */
    int textOffset = 19;
    int pageNumber = 1;
    // Lines are separated by '&'.
    private String rulesText = new String("                游戏描述&"
            + " 玩家需要操纵飞机冲过敌人的重&"
            + "  重封锁,直达敌人的总部,将位于&"
            + "  敌方总部的战舰摧毁.玩家可以&"
            + "  选择自己喜欢的座机进行战斗。&"
            + "  红色的战机为锥形发散的子弹；&"
            + "  蓝色的战机为1条向前发射的子&"
            + "  弹束.&&&&&"
            + "                游戏规则:&"
            + " 游戏分为2个不同难度,每个难度&"
            + " 共四关.每一关都有boss,只有打&"
            + " 败了boss才能通关.中途击落的飞&"
            + " 机可以为你补充火力和弹药.&&&&&&&&"
            + "                操作说明:&"
            + "                   保险:&"
            + " 可以清除屏幕范围内所有敌人的&"
            + " 子弹并且可以攻击敌人,按“7”&"
            + " 键发射,每关最多只能有3枚.&&&&&&&&"
            + "                操作说明:&"
            + "                特殊攻击:&"
            + " 具有超强的攻击力,但不能消除子&"
            + " 弹,只要能量槽变绿就能发射.按&"
            + " “9”键一次积攒能量值,再按一&"
            + " 次发射,能量值积攒时玩家不能攻&"
            + " 击.红色战机的特殊攻击为跟踪导&"
            + " 弹,蓝色战机的特殊攻击为激光柱.&"
            + "上、下、左、右方向键及对应的&"
            + "数字2、8、4、6键操控飞机，&"
            + "左功能键为暂停键,右功能键为取&"
            + "消暂停.&                   等级:&"
            + " 玩家的初始级别为见习驾驶员.每&"
            + "  得到超过20000分,级别上升一级,&"
            + " 级别从低到高分别为:&"
            + "    见习驾驶员、初级驾驶员、&"
            + "    精英驾驶员、王牌驾驶员。&");
    private String aboutText = new String("&&公司名称：示例软件&开发工作室&");
    /**
     * Only the thread stored here may keep running run; storing a new thread makes any older loop
     * exit at its next check.
     */
    volatile Thread animThread;

    /**
     * Prepares the wipe size and sets showingHint so paint draws the wipe over the first menu
     * frames.
     */
    public GameScreen2()
    {
        scrollOffset = -60;
        WipeTransition.wipeWidth = 42;
        WipeTransition.wipeHeight = 44;
        GameCanvas.showingHint = true;
        running = true;
    }

    public void startThread()
    {
        animThread = null;

        animThread = new Thread(this);
        animThread.start();
    }

    public void keyPressed(int keyCode)
    {
        // All keys are ignored while SkyMIDlet.inputEnabled is false.
        if (SkyMIDlet.inputEnabled)
        {


            // The second soft key leaves either text page and resets paging, so the next open
            // starts at page 1; the menu switch below then sees the same key but has no case for
            // it.
            if (keyCode == KEY_SOFTKEY2 && (showingRules || showingAbout))
            {
                showingRules = false;
                showingAbout = false;
                textOffset = 19;
                pageNumber = 1;
            }

            if (!showingRules && !showingAbout)
            {

                switch (keyCode)
                {
                    case -2:                
                    case KEY_NUM8:
                       
                        // If up is already scrolling, only downPressed is set and downHeld stays
                        // false, so this press does not start a competing scroll; the up case
                        // mirrors this.
                        downPressed = true;

                        if (upHeld)
                        {
                            downHeld = false;
                        } else
                        {
                            downHeld = true;
                        }
                        break;

                    case -1:           
                    case KEY_NUM2:
                       
                        upPressed = true;

                        if (downHeld)
                        {
                            upHeld = false;
                        } else
                        {
                            upHeld = true;
                        }
                        break;

                    // Soft key, select or '5'. The choice is taken only while no scroll is in
                    // progress.
                    case KEY_SOFTKEY1:
                    case -5:
                    case KEY_NUM5:
                       
                        if (!downHeld && !upHeld)
                        {
                            // Entry 0 resets the wipe as the constructor does, stops the loop and
                            // hands over to screen 3.
                            if (menuIndex == 0)
                            {
                                GameCanvas.showingHint = true;
                                WipeTransition.wipeWidth = 42;
                                WipeTransition.wipeHeight = 44;
                                running = false;
                       
                                SkyMIDlet.showScreen(3);
                            }

                            // Rules open with the first line at the top of the clip; the about
                            // text opens at 0.
                            if (menuIndex == 1)
                            {
                                textOffset = 19;
                                showingRules = true;
                            }

                            if (menuIndex == 2)
                            {
                                textOffset = 0;
                                showingAbout = true;
                            }

                            if (menuIndex == 3)
                            {
                                running = false;
                                SkyMIDlet.exitApp();
                            }
                        }
                        break;
                }


            } else
            {

                if (showingRules)
                {
                    // Each page is 168 pixels high; five pages wrap around.
                    if (keyCode == -1 || keyCode == KEY_NUM2)
                    {
                        // Going back from page 1 gives textOffset 187, above 19, so it wraps to
                        // -653, which is 19 minus four pages of 168, the offset of page 5.
                        textOffset += 168;
                        pageNumber--;

                        if (pageNumber < 1)
                        {
                            pageNumber = 5;
                        }

                        if (textOffset > 19)
                        {
                            textOffset = -653;
                        }
                    }

                    if (keyCode == -2 || keyCode == KEY_NUM8 || keyCode == KEY_SOFTKEY1 || keyCode == KEY_NUM5 || keyCode == -5)
                    {
                        // Forward from page 5 gives -821, at or below -742, so it wraps to 19 and
                        // page 1. Select, 5 and the first soft key also page forward here.
                        textOffset -= 168;
                        pageNumber++;

                        if (pageNumber > 5)
                        {
                            pageNumber = 1;
                        }

                        if (textOffset <= -742)
                        {
                            textOffset = 19;
                        }
                    }

                }

            }

        }
    }

    public void paint(Graphics graphics)
    {
        int drawY = 15;

        if (!showingRules && !showingAbout)
        {
            graphics.setClip(0, 0, 176, 208);
            graphics.setColor(0);
            graphics.fillRect(0, 0, 176, 208);
            graphics.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgMenuBack), 0, 0, 20);
            graphics.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgMenuFrame), 52, 167 + drawY, 20);
            // Each clip picks part of the same image: the first window shows its left 22 columns
            // at x 32; the second, with the image drawn at x 20, shows its columns 102 to 123.
            graphics.setClip(32, 171 + drawY, 22, 14);
            graphics.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgEnergyPic), 32, 171 + drawY, 20);
            graphics.setClip(122, 171 + drawY, 22, 14);
            graphics.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgEnergyPic), 20, 171 + drawY, 20);
            // The 59 by 15 window shows one label; with three copies 60 apart, some copy sits
            // under the window for any scrollOffset in -120..0.
            graphics.setClip(58, 170 + drawY, 59, 15);

            for (int layer = 0; layer < 3; ++layer)
            {
                graphics.drawImage(SkyMIDlet.ImageLoader.get(SkyMIDlet.imgMenuLabels), 58, 170 + drawY + layer * 60 + scrollOffset, 20);
            }
        }

        if (showingRules)
        {
            drawRulesPage(graphics);
        }

        if (showingAbout)
        {
            drawAboutPage(graphics);
        }

        if (GameCanvas.showingHint)
        {
            WipeTransition.renderWipe(graphics);
        }
    }

    protected void hideNotify()
    {
    }

    protected void showNotify()
    {
        // Only the menu view restarts the thread and wipe; showing the canvas again while a text
        // page is open leaves them as they are.
        if (!showingRules && !showingAbout)
        {
            WipeTransition.wipeWidth = 42;
            WipeTransition.wipeHeight = 44;
            GameCanvas.showingHint = true;
            animThread = null;
            System.gc();
            animThread = new Thread(this);
            animThread.start();
            repaint();
        }
    }

    /**
     * Loops until running is cleared or a newer animation thread takes over. Any exception,
     * including an interrupted sleep, ends the loop silently. At 40 ms per frame, a 15-frame menu
     * step takes about 600 ms.
     */
    public void run()
    {
        try
        {
            running = true;

            while (running && animThread == Thread.currentThread())
            {
                // Each frame moves the strip one pixel up; after the 15th frame menuIndex advances
                // with 3 wrapping to 0, and both down flags clear so another press is needed.
                if (downPressed && downHeld)
                {
                    --scrollOffset;
                    ++scrollFrame;

                    if (scrollFrame >= 15)
                    {
                        scrollFrame = 0;
                        ++menuIndex;

                        if (menuIndex >= 4)
                        {
                            menuIndex = 0;
                        }

                        downPressed = false;
                        downHeld = false;
                    }

                    // Example: four down steps from -60 give -120; the next frame gives -121,
                    // which wraps to -61.
                    if (scrollOffset < -120)
                    {
                        scrollOffset += 60;
                    }
                }

                if (upPressed && upHeld)
                {
                    ++scrollOffset;
                    ++scrollFrame;

                    if (scrollFrame >= 15)
                    {
                        scrollFrame = 0;
                        --menuIndex;

                        if (menuIndex < 0)
                        {
                            menuIndex = 3;
                        }

                        upPressed = false;
                        upHeld = false;
                    }

                    if (scrollOffset > 0)
                    {
                        scrollOffset -= 60;
                    }
                }

                repaint();
                Thread.sleep(40L);
            }
        } catch (Exception error)
        {
        }
    }

    /**
     * Draws the title, the footer labels and a counter of pageNumber followed by /5, then the
     * rules text. getFont(32, 0, 8) is the MIDP monospace, plain, small font.
     */
    public void drawRulesPage(Graphics graphics)
    {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 176, 208);
        graphics.setClip(0, 0, 176, 208);
        graphics.setColor(255, 255, 255);
        graphics.setFont(Font.getFont(32, 0, 8));
        graphics.drawString("             FC-1", 0, 5, 20);
        graphics.drawString("翻页", 1, 190, 20);
        graphics.drawString("返回", 145, 190, 20);
        graphics.drawString(String.valueOf(pageNumber), 82, 190, 20);
        graphics.drawString("/5", 88, 190, 20);
        drawWrappedText(graphics, rulesText, 0, textOffset, 176);
    }

    public void drawAboutPage(Graphics graphics)
    {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 176, 208);
        graphics.setClip(0, 0, 176, 208);
        graphics.setColor(255, 255, 255);
        graphics.drawString("返回", 145, 190, 20);
        graphics.drawString("1/1", 83, 190, 20);
        drawWrappedText(graphics, aboutText, 0, textOffset, 176);
    }

    private void drawWrappedText(Graphics graphics, String text, int startX, int startY, int maxWidth)
    {
        graphics.setClip(startX, 19, maxWidth, 167);
        graphics.setFont(Font.getFont(32, 0, 8));
        graphics.setColor(16777215);
        System.gc();

        StringBuffer buffer = new StringBuffer(30);
        int lineIndex = 0;

        for (int charIndex = 0; charIndex < text.length(); ++charIndex)
        {
            // '&' (38) ends a line; only lines inside the clip area are drawn.
            if (text.charAt(charIndex) != 38)
            {
                buffer.append(text.charAt(charIndex));
            } else
            {

                if (startY + 14 * lineIndex > graphics.getClipY() - 25 && startY + 14 * lineIndex < graphics.getClipY() + graphics.getClipHeight())
                {
                    graphics.drawString(buffer.toString(), startX, startY + 14 * lineIndex, 20);
                }

                ++lineIndex;
                buffer.delete(0, 29);
            }
        }

        System.gc();
    }
}
