/*
 * Holds a list of resource descriptions, each a type code with a value string split on '+', and
 * turns them into loaded images, music, animations and data tables when asked. addPublicPic does
 * one of three things: it queues an entry, empties the list (-1), or replays every queued entry
 * through initAllPic (-2). initAllPic writes the loaded results into static fields of Win, Plays,
 * Arm and other classes. Entries stay queued after loading, so each later -2 loads the full set
 * again in the order added.
 */
package lx.game;

import java.util.Vector;

/**
 * 将资料图保存到此处，可避免在使用时怎加内存
 */
public class GamePublicPic {

    /**
     * 将角色和怪物的动画保存到此处
     */
    public static final byte PUBLICPIC_TYPE_1 = 1;
    /**
     * 将背景音乐保存到此处
     */
    public static final byte PUBLICPIC_TYPE_2 = 2;
    /**
     * 将数字图片和战斗飘字保存到此处
     */
    public static final byte PUBLICPIC_TYPE_3 = 3;
    /**
     * 将武器特效加入到此处
     */
    public static final byte PUBLICPIC_TYPE_4 = 4;
    /**
     * 将游戏数据表保存在此处
     */
    public static final byte PUBLICPIC_TYPE_5 = 5;
    /**
     * 将游戏菜单资源加入此处
     */
    public static final byte PUBLICPIC_TYPE_6 = 6;
    public static final byte PUBLICPIC_TYPE_7 = 7;
    /**
     * 将加载画面特效加入此处
     */
    public static final byte PUBLICPIC_TYPE_8 = 8;
    /**
     * 短信列表信息加入此处
     */
    public static final byte PUBLICPIC_TYPE_9 = 9;
    /**
     * 如果值为-1， 则清空此处的全部资源
     */
    public static final byte PUBLICPIC_TYPE_DEL = -1;
    /**
     * 如果值为-2， 上一个地图进行资料初始化
     */
    public static final byte PUBLICPIC_TYPE_INIT = -2;
    /**
     * Each element is a String[2] holding the type code as text and the raw value string; single
     * entries are never removed, only the whole list.
     */
    static Vector list = new Vector();

    public static void addPublicPic(int type, String value) {
        if (type == PUBLICPIC_TYPE_DEL) {
            list.removeAllElements();//清空本地资料
        } else if (type == PUBLICPIC_TYPE_INIT) {
            initAllPic();//初始化所有资料
        } else {
            // The type is stored as text and read back with Win.toInt when loading.
            String[] ts = {"" + type, value};
            list.addElement(ts);
        }

    }

    /**
     * 初始化全部内存资料
     */
    public static void initAllPic() {
        // Entries run in insertion order, so when a type is added twice, the later entry
        // overwrites the fields set by the earlier one.
        for (int i = 0; i < list.size(); i++) {
            String[] ts = (String[]) list.elementAt(i);
            int type = Win.toInt(ts[0]);
            String[] value = Win.getStrings(ts[1], '+');
            // An entry whose value yields null is skipped; type 7 and codes without a case stay in
            // the list but load nothing.
            if (value != null) {
                switch (type) {
                    case 1:
                        // Needs five parts on screens wider than 176 pixels and three otherwise,
                        // because the two icons are loaded only on the wider screens.
                        Win.dd = Win.loadImageRes(value[0]);
                        Win.pew = Win.loadImageRes(value[1]);
                        Win.effectImg = Win.loadImageRes(value[2]);//将玩家和怪物血条动画配置文件加入进去
                        if (Win.gameWidth > 176) {
                            Win.gameIco1 = Win.loadImageRes(value[3]);
                            Win.gameIco2 = Win.loadImageRes(value[4]);
                        }
                        break;
                    case 2:
                        Win.gameMusic = new Music(value[0]);
                        break;
                    case 3:
                        // Needs four parts, one per number image.
                        Win.num1 = Win.loadImageRes(value[0]);
                        Win.num2 = Win.loadImageRes(value[1]);
                        Win.num3 = Win.loadImageRes(value[2]);
                        Win.num4 = Win.loadImageRes(value[3]);
                        break;
                    case 4:
                        Win.armPreImg = Win.loadImageRes(value[0]);
                        Plays.spriteEffect = new Animation(value[1], 1);
                        break;
                    case 5:
                        // Only this case checks the part count, so any leading subset of the ten
                        // tables can be given; the other cases read fixed positions and need every
                        // part they index.
                        if (value.length > 0) {
                            Plays.initData(value[0]);//角色数据表
                        }
                        if (value.length > 1) {
                            ExcepState.initData(value[1]);//异常状态数据表
                        }
                        if (value.length > 2) {
                            Arm.initData(value[2]);//武器数据表
                        }
                        if (value.length > 3) {
                            Skill.initData(value[3]);//技能数据表
                        }
                        if (value.length > 4) {
                            Mission.initData(value[4]);//任务数据表
                        }
                        if (value.length > 5) {
                            Attack.initData(value[5]);//物理攻击数据表
                        }
                        if (value.length > 6) {
                            Achieve.initData(value[6]);//等级成就
                        }

                        if (value.length > 7) {
                            Arm.dataEx1 = new  FinalData(value[7]);//星落技能对应数据表
                        }
                        if (value.length > 8) {
                            Arm.dataEx2 = new  FinalData(value[8]);//升级数据
                        }
                        if (value.length > 9) {
                            Exp.initData(value[9]);
                        }
                        break;
                    case 6:
                        // Needs six parts: part 1 is the player animation for gameArm, which is
                        // built after the four other animations, and part 5 is that player's
                        // script.
                        Win.gameMenuEff = new Animation(value[0], 1);
                        Win.gameSkill = new Animation(value[2], 1);
                        Win.backAni = new Animation(value[3], 1);
                        Win.gogogo = new Animation(value[4], 1);
                        Win.gameArm = new Plays();
                        Win.gameArm.initAni(value[1], 1);//主菜单玩家动画
                        Win.gameArm.scriptList = Win.loadStaticScript(Win.SCRIPT_PATH + value[5]);//只加载脚本
                        break;
                    case 8:
                        Win.spriteEffect[0] = new Animation(value[0], 1);
                        Win.spriteEffect[1] = new Animation(value[1], 1);
                        Win.spriteEffect[2] = new Animation(value[2], 1);
                        break;
                    case 9:
                        // Loads no file from its value; it only needs getStrings to return a
                        // non-null result for the entry to be processed.
                        SMS.initSMS();
                        break;
                }
            }
        }
    }

}
