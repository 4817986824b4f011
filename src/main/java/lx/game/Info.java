/*
 * Shows modal text boxes, each with an optional title, coloured text rows and two soft-key labels.
 * The static infoList works as a stack: callers push with addInfo, route keys through
 * keyPressedInfo and paint through drawInfoList, and both of those act only on the last entry.
 * Scrolling moves index in keyPressed, while draw clamps index and recomputes showMax. isInfoOk
 * and the confirm check in keyPressedInfo read that showMax, so they see the values from the
 * latest draw. A box whose infoScript is non-null runs that script on confirm instead of closing.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Info
{
    /**
     * Stack of open boxes; the last element is the one shown and given keys.
     */
    public static Vector infoList = new Vector();

    String infoName;

    boolean showBack = true;

    boolean showBotton = true;

    boolean showBount = true;

    String infoScript;

    byte oldState;

    String[] infoStr;

    int[][] keyColor;

    int x;

    int y;

    int index;

    /**
     * 0 always allows confirm, and 1 allows it only once the last page is visible (see isInfoOk).
     * Any other value hides the confirm label and keeps a script from running.
     */
    int infoOk;

    int drx;

    int dry;

    int w;

    int h;

    /**
     * Requested box size, kept so the grow-in animation in draw can reach it again; that animation
     * recentres the box and ignores sx and sy.
     */
    int sx;

    int sy;

    int sw;

    int sh;

    MyScrollBar msb;

    /**
     * Set by type 1; sizeMaxNum is the divisor the grow-in starts from.
     */
    boolean sizeMax;

    int sizeMaxNum = 4;

    /**
     * Number of text rows that fit, as computed by the latest draw.
     */
    int showMax;

    String leftS = "确定";

    String rightS = "返回";

    /**
     * Centres a box on screen, with its height taken from Win.getNumCent(width, 120) and no
     * grow-in.
     */
    public Info(String name, String s, int width)
    {
        int height = Win.getNumCent(width, 120);
        int x = (Win.gameWidth - width) / 2;
        int y = (Win.gameHeight - height) / 2;
        setInfo(name, s, x, y, width, height, 0);
    }

    public Info(String name, String s, int x, int y, int width, int height, int type)
    {
        setInfo(name, s, x, y, width, height, type);
    }

    /**
     * An x or y of -1 centres the box on that axis, and type 1 turns on the grow-in.
     */
    public void setInfo(String name, String s, int x, int y, int width, int height, int type)
    {

        infoName = name;
        sx = x;
        sy = y;
        sw = width;
        sh = height;
        if (type == 1)
        {
            sizeMax = true;
        }
        // The text is laid out two font widths narrower than the box, because draw starts each row
        // half a font width in from the left edge.
        ColorFont scf = new ColorFont(s, width - Win.fontW * 2);
        infoStr = scf.infoStr;
        keyColor = scf.keyColor;
        this.x = x;
        this.y = y;
        w = width;
        h = height;
        if (this.x == -1)
        {
            this.x = (Win.gameWidth - w) / 2;
        }
        if (this.y == -1)
        {
            this.y = (Win.gameHeight - h) / 2;
        }
    }

    public static void addInfo(Info inf)
    {
        infoList.addElement(inf);
    }

    /**
     * A plain box closes on either soft key. A script box runs its script on left soft and closes
     * on right soft. Up and down scroll in both cases.
     */
    public static void keyPressedInfo(int keyCode)
    {
        if (infoList.size() > 0)
        {
            Info inf = (Info) infoList.elementAt(infoList.size() - 1);
            if (inf.infoScript == null)
            { // Info信息类
                // keyPressed returns false only for the soft keys, so a plain box closes on either
                // soft key whatever infoOk says.
                if (!inf.keyPressed(keyCode))
                {
                    infoList.removeElementAt(infoList.size() - 1);
                }
            }
            else
            { // 脚本里的info
                inf.keyPressed(keyCode);
                switch (keyCode)
                {

                // The script runs only when no script is queued and confirm is allowed. The dialog
                // itself stays open.
                case MCanvas.K_LEFTSOFT:
                    if (inf.infoScript.length() > 0 && Win.vScript.size() == 0)
                    {
                        if (inf.isInfoOk(inf.showMax) || inf.infoOk == 0)
                        {
                            Win.script_loadScript(inf.infoScript);
                        }
                    }
                    break;
                // The right soft key closes a script dialog without running it.
                case MCanvas.K_RIGHTSOFT:
                    infoList.removeElementAt(infoList.size() - 1);
                    break;
                }

            }
            // Once no box is left, Win.script_state is reset to 0.
            if (infoList.size() == 0)
            {
                Win.script_state = 0;
            }
        }
    }

    public static void drawInfoList(Graphics g)
    {
        if (infoList.size() > 0)
        {
            Info inf = (Info) infoList.elementAt(infoList.size() - 1);
            inf.draw(g);
        }
    }

    public void draw(Graphics g)
    {
        // Trace with sizeMaxNum 4: the frames show sw/4, then sw/3, then sw/2 with the divisor
        // dropping to 1, which snaps the box to full size and ends the animation. That gives three
        // frames in all.
        if (sizeMax)
        { // 变成全屏
            w = sw / sizeMaxNum;
            h = sh / sizeMaxNum;
            sizeMaxNum--;
            if (sizeMaxNum <= 1)
            {
                sizeMaxNum = 1;
                w = sw;
                h = sh;
                sizeMax = false;
            }
            x = (Win.gameWidth - w) / 2;
            y = (Win.gameHeight - h) / 2;
        }
        int strX, strY;
        int i;
        // With a title, the text starts one row pitch lower so it clears the title.
        if (infoName != null)
        {
            strX = x + Win.fontW / 2;
            strY = y + Win.fontC;
        }
        else
        {
            strX = x + Win.fontW / 2;
            strY = y;
        }
        if (showBack)
        { // 背景框
            Win.drawRect(g, x, y, w, h);
        }
        // The clip keeps the text 3 pixels inside each side edge; resetClip undoes it before the
        // labels are drawn.
        g.setClip(x + 3, y, w - 6, h);
        if (infoName != null)
        { // 标题
            g.setColor(0x29AAFF);
            Win.drawString(g, infoName, x + (w - Win.stringWidth(infoName)) / 2, y + 2, 0);
        }

        int showMax = 0;
        // showMax counts the rows whose top lies above h minus three row pitches. For example,
        // fontC 15 and h 120 give 5 rows (i = 0..4, since 4*15 = 60 < 75).
        for (i = 0; i * Win.fontC < h - Win.fontC * 3; i++)
        {
            showMax++;
        }
        this.showMax = showMax;
        // Keeps index between 0 and the last full page. With fewer rows than showMax, the first
        // bound goes negative and the second sets it to 0.
        if (index >= infoStr.length - showMax) index = infoStr.length - showMax;
        if (index <= 0) index = 0;
        for (i = index; i < index + showMax; i++)
        { // 滚动屏幕显示
            if (i >= infoStr.length) continue;
            g.setColor(0);
            if (i < infoStr.length)
            {
                char c;
                int offsetX = 0;
                for (int j = 0; j < infoStr[i].length(); j++)
                {
                    c = infoStr[i].charAt(j);
                    if (keyColor != null) g.setColor(keyColor[i][j]);
                    // Subtracting index * fontC moves row index to the top of the box, so
                    // scrolling changes which rows are drawn, not the box itself.
                    Win.drawChar(g, c, strX + offsetX, Win.fontC * i + strY - index * Win.fontC, 0);
                    offsetX += Win.charWidth(c);
                }
            }
        }
        Win.resetClip(g);
        g.setColor(0x29AAFF);
        // On Win.motoDevice the right label sits at the left edge and the confirm label at the
        // right edge. This is the reverse of the other layout.
        if (Win.motoDevice)
        {
            if (leftS != null)
            {
                Win.drawString(g, rightS, x + 2, y + h - Win.fontH - 3, 0);
            }
            if (rightS != null)
            {
                if (isInfoOk(showMax) || infoOk == 0)
                {
                    Win.drawString(g, leftS, x + w - Win.stringWidth(leftS) - 2, y + h - Win.fontH - 3, 0);
                }
            }
        }
        else if (showBotton)
        { // 显示按钮
            if (leftS != null)
            {
                if (isInfoOk(showMax) || infoOk == 0)
                {
                    Win.drawString(g, leftS, x + 2, y + h - Win.fontH - 3, 0);
                }
            }
            if (rightS != null)
            {
                Win.drawString(g, rightS, x + w - Win.stringWidth(rightS) - 2, y + h - Win.fontH - 3, 0);
            }
        }
        // The scroll bar is created once, from the position at its first draw, and is skipped
        // while the grow-in runs.
        if (!sizeMax && infoStr.length > showMax)
        {
            if (msb == null) msb = new MyScrollBar(x + w - 5, y + 16, Win.fontC * showMax, infoStr.length - showMax);
            if (msb != null) msb.draw(g, index);
        }
    }

    /**
     * True only when infoOk is 1 and index has reached the last page. For example, 10 rows with 5
     * visible need index 5.
     */
    public boolean isInfoOk(int showMax)
    {
        if (infoOk != 1 || infoStr == null) return false;
        if (index < infoStr.length - showMax) return false;
        return true;
    }

    /**
     * Only changes index; draw does the clamping. Returns false just for the soft keys, which
     * keyPressedInfo reads as the signal to close.
     */
    public boolean keyPressed(int keyCode)
    {
        switch (keyCode)
        {
        case MCanvas.K_UP:
        case MCanvas.K_2:
            index--;
            break;
        case MCanvas.K_DOWN:
        case MCanvas.K_8:
            index++;
            break;
        case MCanvas.K_LEFTSOFT:
        case MCanvas.K_RIGHTSOFT:
            return false;
        }
        return true;
    }
}
