/*
 * Holds the shared key codes, colour constants, font metrics and screen size, and turns raw
 * platform key codes into the internal K_ codes. The constructor switches to full screen and reads
 * the canvas size. It then snaps the height to a few fixed values and sets motoDevice from the
 * result, which transKey later reads to choose how it maps direction keys. On Android builds
 * transKey hands off to transAndroidKey. On other builds it tries, in order, moto direction codes,
 * soft-key codes and then letter-key tables chosen by Device.testDevice. Codes that match none of
 * these pass through unchanged.
 */
package lx.game;

import game.mainAct6.GameMain;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MCanvas extends Canvas
{
    /**
     * Draws nothing itself.
     */
    protected void paint(Graphics g)
    {
    }

    /**
     * Colours are 0xRRGGBB values, the form Graphics.setColor takes.
     */
    static final int COLOR_WHITE = 0xffffff;

    static final int COLOR_RED = 0xff0000;

    static final int COLOR_GREEN = 0x00ff00;

    static final int COLOR_BLUE = 0x0050FF;

    static final int COLOR_YELLOW = 0xffff00;

    static final int COLOR_BREAK = 0x000000;

    /**
     * Internal key codes returned by transKey. The direction and soft keys use 1 to 7, and the
     * digit and symbol keys use their own characters, so K_5 equals '5'.
     */
    public final static byte K_UP = 1;

    public final static byte K_DOWN = 2;

    public final static byte K_LEFT = 3;

    public final static byte K_RIGHT = 4;

    public final static byte K_OK = 5;

    public final static byte K_LEFTSOFT = 6;

    public final static byte K_RIGHTSOFT = 7;

    public final static byte K_0 = '0';

    public final static byte K_1 = '1';

    public final static byte K_2 = '2';

    public final static byte K_3 = '3';

    public final static byte K_4 = '4';

    public final static byte K_5 = '5';

    public final static byte K_6 = '6';

    public final static byte K_7 = '7';

    public final static byte K_8 = '8';

    public final static byte K_9 = '9';

    public final static byte K_STAR = '*';

    public final static byte K_SARP = '#';

    /**
     * W958c letter and space codes that transKey maps to digits. Each digit has two letters, for
     * example 'e' and 'r' both give K_1.
     */
    public final static byte W958c_0 = ' ';

    public final static byte W958c_1 = 'e';

    public final static byte W958c_2 = 't';

    public final static byte W958c_3 = 'u';

    public final static byte W958c_4 = 'd';

    public final static byte W958c_5 = 'g';

    public final static byte W958c_6 = 'j';

    /**
     * Negative codes, while transKey compares against Math.abs(key).
     */
    public final static byte W958c_DIEZ = -4;

    public final static byte W958c_STAR = -3;

    /**
     * Key state flags; nothing in this class reads or writes them.
     */
    static boolean kDOWN, kUP, kLEFT, kRIGHT, kOK, kVK0;

    static boolean kDOWN_K, kUP_K, kLEFT_K, kRIGHT_K, kOK_K;

    /**
     * Set by the constructor from the adjusted screen height.
     */
    static boolean motoDevice;

    /**
     * Canvas size after the height adjustments in the constructor; the width is kept exactly as
     * reported.
     */
    static int gameWidth, gameHeight;

    static Random rnd = new Random();

    static final byte UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3;

    static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * One wide CJK glyph sets the base width for all the font metrics below.
     */
    static int fontW = font.stringWidth("宽");

    /**
     * The height is taken equal to the measured width.
     */
    static int fontH = fontW;

    /**
     * Row pitch is a quarter more than fontW; for example, fontW 12 gives fontC 15.
     */
    static int fontC = fontW + fontW / 4;

    static int fontWC = fontW + 2;

    public final static byte W958c_7 = 'x';

    public final static byte W958c_8 = 'v';

    public final static byte W958c_9 = 'n';

    public final static byte W958c_72 = 'c';

    public final static byte W958c_82 = 'b';

    public final static byte W958c_92 = 'm';

    public final static byte W958c_12 = 'r';

    public final static byte W958c_22 = 'y';

    public final static byte W958c_32 = 'i';

    public final static byte W958c_42 = 'f';

    public final static byte W958c_52 = 'h';

    public final static byte W958c_62 = 'k';

    // E62
    public final static byte E62_1 = 'r'; // VK 0x72 0111

    // 0010

    public final static byte E62_2 = 't'; // VK 0x74 0111

    // 0100

    public final static byte E62_3 = 'y'; // VK 0x79 0111

    // 1001

    public final static byte E62_4 = 'f'; // VK 0x66 0110

    // 0110

    public final static byte E62_5 = 'g'; // VK 0x67 0110

    // 0111

    public final static byte E62_6 = 'h'; // VK 0x68 0110

    // 1000

    public final static byte E62_7 = 'v'; // VK 0x76 0111

    // 0110

    public final static byte E62_8 = 'b'; // VK 0x62 0110

    // 0010

    public final static byte E62_9 = 'n'; // VK 0x6e 0110

    // 1110

    public final static byte E62_0 = 'm'; // VK 0x6d 0110

    // 1101

    public final static byte E62_DIEZ = 'j'; // VK 0x6a 0110

    // 1010

    public final static byte E62_STAR = 'u'; // VK 0x75 0111

    // 0101

    public final static byte E62_BACK = 0x0b;

    /**
     * Android key codes that transAndroidKey maps to the internal K_ codes.
     */
    public static final byte ANDROID_UP = 19;

    public static final byte ANDROID_DOWN = 20;

    public static final byte ANDROID_LEFT = 21;

    public static final byte ANDROID_RIGHT = 22;

    public static final byte ANDROID_OK = 23;

    public static final byte ANDROID_SARP = 58;

    public static final byte ANDROID_STAR = 57;

    public static final byte ANDROID_0 = 77;

    public static final byte ANDROID_1 = 8;

    public static final byte ANDROID_2 = 9;

    public static final byte ANDROID_3 = 10;

    public static final byte ANDROID_4 = 11;

    public static final byte ANDROID_5 = 12;

    public static final byte ANDROID_6 = 13;

    public static final byte ANDROID_7 = 14;

    public static final byte ANDROID_8 = 15;

    public static final byte ANDROID_9 = 16;

    public static final byte ANDROID_LEFTSOFT = 45;

    public static final byte ANDROID_RIGHTSOFT = 7;

    public static final byte ANDROID_ENTER = 66;

    static final int COLOR_0 = 0xEAEAE7;

    static final int COLOR_1 = 0x91BFC9;

    static final int COLOR_2 = 0x907CBC;

    static final int COLOR_3 = 0xFE00EF;

    static final int COLOR_4 = 0xFEB000;

    static final int COLOR_5 = 0x77FE1E;

    static final int COLOR_6 = 0xB26BFE;

    static final int COLOR_7 = 0x67D5ED;

    static final int COLOR_8 = 0xAE8EAB;

    static final int COLOR_9 = 0xD3B9A1;

    static final int COLOR_10 = 0x65CFF0;

    static final int COLOR_11 = 0xF7EC00;

    static final int COLOR_12 = 0x959595;

    static final int COLOR_N0 = 0xFF6C00;

    static final int COLOR_N1 = 0x0CFF00;

    static final int COLOR_N2 = 0xFFF000; // 金色

    static final int COLOR_N3 = 0xFFF000;

    static final int COLOR_A0 = 0xEAEAE7;

    static final int COLOR_A1 = 0x91BFC9;

    static final int COLOR_A2 = 0x907CBC;

    static final int COLOR_A3 = 0xFEB000;

    static final int COLOR_A4 = 0xFF00D2;

    static final int COLOR_MENURECT = 0x2376C4;

    static final int COLOR_MENUSEL = 0x063E73;

    static final int COLOR_MENUSELR = 0x1089FD;

    static final int COLOR_MENUFONT = 0x8BC4F9;

    static final int COLOR_MENUBACK = 0xFBEECE;

    static final int COLOR_FONTBG = 0x1A1A39;

    static final int COLOR_FONTFG = 0xAAA987;

    static final int COLOR_FONTINDEX = 0x4AEFFF;

    /**
     * Math.abs comes first, so a negative code whose absolute value already equals a K_ constant
     * needs no table; for example, -6 becomes 6, which is K_LEFTSOFT, and is returned unchanged at
     * the end.
     */
    public static int transKey(int key)
    {
        key = Math.abs(key);
        if (GameMain.runDevice == GameMain.DEV_ANDROID)
        { // 是否是ANDROID系统
            key = transAndroidKey(key);
        }
        else
        {
            // These moto codes return at once, so they never reach the soft-key tables below.
            if (motoDevice)
            { // moto方向键
                switch (key)
                {
                case 1:
                    return MCanvas.K_UP;
                case 2:
                    return MCanvas.K_LEFT;
                case 5:
                    return MCanvas.K_RIGHT;
                case 6:
                    return MCanvas.K_DOWN;
                }
            }

            // The E2 and V8 devices swap 21 and 22 relative to every other device. 10 and 11 map
            // the same way on both branches, and 20 is always OK.
            if (Device.testDevice("E2") || Device.testDevice("V8"))
            {
                switch (key)
                {
                case 10:
                case 22:
                    return MCanvas.K_RIGHTSOFT;
                case 11:
                case 21:
                    return MCanvas.K_LEFTSOFT;
                case 20:
                    return MCanvas.K_OK;
                }
            }
            else
            {
                switch (key)
                {
                case 10:
                case 21:
                    return MCanvas.K_RIGHTSOFT;
                case 11:
                case 22:
                    return MCanvas.K_LEFTSOFT;
                case 20:
                    return MCanvas.K_OK;
                }
            }

            // The letter tables run only after the soft-key tables. Codes 10, 11, 20, 21 and 22
            // have already returned by then, and none of the letter codes uses those values.
            if (Device.testDevice("E62"))
            {
                switch (key)
                {
                case E62_DIEZ:
                    return MCanvas.K_SARP;
                case E62_1:
                    return MCanvas.K_1;
                case E62_2:
                    return MCanvas.K_2;
                case E62_3:
                    return MCanvas.K_3;
                case E62_4:
                    return MCanvas.K_4;
                case E62_5:
                    return MCanvas.K_5;
                case E62_6:
                    return MCanvas.K_6;
                case E62_7:
                    return MCanvas.K_7;
                case E62_8:
                    return MCanvas.K_8;
                case E62_9:
                    return MCanvas.K_9;
                case E62_0:
                    return MCanvas.K_0;
                case E62_STAR:
                    return MCanvas.K_STAR;
                }
            }
            else if (Device.testDevice("W958c"))
            {
                switch (key)
                {
                case W958c_STAR:
                    return MCanvas.K_STAR;
                case W958c_DIEZ:
                    return MCanvas.K_SARP;
                case W958c_1:
                case W958c_12:
                    return MCanvas.K_1;
                case W958c_2:
                case W958c_22:
                    return MCanvas.K_2;
                case W958c_3:
                case W958c_32:
                    return MCanvas.K_3;
                case W958c_4:
                case W958c_42:
                    return MCanvas.K_4;
                case W958c_5:
                case W958c_52:
                    return MCanvas.K_5;
                case W958c_6:
                case W958c_62:
                    return MCanvas.K_6;
                case W958c_7:
                case W958c_72:
                    return MCanvas.K_7;
                case W958c_8:
                case W958c_82:
                    return MCanvas.K_8;
                case W958c_9:
                case W958c_92:
                    return MCanvas.K_9;
                case W958c_0:
                    return MCanvas.K_0;
                }
            }
        }
        return key;
    }

    /**
     * Maps the Android keys named by the constants above, with both ANDROID_OK and ANDROID_ENTER
     * giving K_OK. Any other code is returned as is.
     */
    public static int transAndroidKey(int key)
    {

        switch (key)
        {
        case MCanvas.ANDROID_UP:
            return MCanvas.K_UP;
        case MCanvas.ANDROID_DOWN:
            return MCanvas.K_DOWN;
        case MCanvas.ANDROID_LEFT:
            return MCanvas.K_LEFT;
        case MCanvas.ANDROID_RIGHT:
            return MCanvas.K_RIGHT;
        case MCanvas.ANDROID_SARP:
            return MCanvas.K_SARP;
        case MCanvas.ANDROID_STAR:
            return MCanvas.K_STAR;
        case MCanvas.ANDROID_OK:
            return MCanvas.K_OK;
        case MCanvas.ANDROID_ENTER:
            return MCanvas.K_OK;
        case MCanvas.ANDROID_LEFTSOFT:
            return MCanvas.K_LEFTSOFT;
        case MCanvas.ANDROID_RIGHTSOFT:
            return MCanvas.K_RIGHTSOFT;
        case MCanvas.ANDROID_0:
            return MCanvas.K_0;
        case MCanvas.ANDROID_1:
            return MCanvas.K_1;
        case MCanvas.ANDROID_2:
            return MCanvas.K_2;
        case MCanvas.ANDROID_3:
            return MCanvas.K_3;
        case MCanvas.ANDROID_4:
            return MCanvas.K_4;
        case MCanvas.ANDROID_5:
            return MCanvas.K_5;
        case MCanvas.ANDROID_6:
            return MCanvas.K_6;
        case MCanvas.ANDROID_7:
            return MCanvas.K_7;
        case MCanvas.ANDROID_8:
            return MCanvas.K_8;
        case MCanvas.ANDROID_9:
            return MCanvas.K_9;
        }
        return key;
    }

    /**
     * Full-screen mode is set before getWidth and getHeight are read, so the sizes are those of
     * the full-screen canvas.
     */
    public MCanvas()
    {
        setFullScreenMode(true);

        gameWidth = getWidth();
        gameHeight = getHeight();

        // This runs before the range checks below, so 176x144 becomes 208 tall rather than 149.
        if (gameWidth == 176 && gameHeight == 144)
        {
            gameHeight = 208;
        }

        // 手机分辨率
        if (gameHeight == 144 && gameWidth == 128)
        {
            gameHeight = 160;
        }
        // Exactly 179 becomes 205, while any other height from 161 to 207 becomes 204. For
        // example, 180 gives 204.
        if (gameHeight == 179)
        {
            gameHeight = 205;
        }
        else if (gameHeight > 160 && gameHeight < 208)
        {
            gameHeight = 204;
        }
        // A height from 129 to 150 becomes 149.
        if (gameHeight > 128 && gameHeight <= 150)
        {
            gameHeight = 149;
        }
        if (gameHeight == 127)
        {
            gameHeight = 128;
        }
        // 127 was raised to 128 just above, so only heights from 126 down become 116.
        if (gameHeight < 127)
        {
            gameHeight = 116;
        }

        // Only the snapped heights 204, 205, 149 and 116 set the flag. Heights such as 208, 160 or
        // 320 leave it false.
        if (gameHeight == 204 || gameHeight == 205 || gameHeight == 149 || gameHeight == 116)
        { // moto
            motoDevice = true;
        }
    }
}
