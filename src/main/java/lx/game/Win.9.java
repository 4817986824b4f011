package lx.game;

import java.util.Vector;

public class Win extends MCanvas implements Runnable {

    static int cellHeight;
    static int cellWidth;
    public static boolean isLoadScript;

    static Plays role;
    static int scriptPoint;
    static int x, y;
    static Vector vSprite = new Vector();
    static Vector vScript = new Vector();
    static String currentScriptFile = scriptFile;
    static String SCRIPT_PATH = "/script";
    static int scriptEnd = -1;
    static String op[];
    CarmackMapBuffer cmb;

    public void script_setNpcAction(int nID, int aID, int dir, int startPoint, int type) {
        for (int i = 0; i < vSprite.size(); i++) {
            Animation an = (Animation) vSprite.elementAt(i);
            // Only tp 0 entries are treated as Plays; type 0 matches npcID, any other type matches
            // markId.
            if (an.tp == 0) {
                Plays p = (Plays) an;
                if (type == 0) {
                    if (p.npcID == nID) {
                        // aID -1 releases the scripted action and clears startPoint; otherwise dir
                        // 0 gives dir_lr 1 and any other dir gives 0.
                        if (aID == -1) {
                            p.chuckPlayOff = false;
                            p.startPoint = 0;
                        } else {
                            p.currentID = 0;
                            p.chuckPlayOff = true;
                            p.setAction(aID);
                            if (dir == 0) {
                                p.dir_lr = 1;
                            } else {
                                p.dir_lr = 0;
                            }
                            // A startPoint of 0 keeps the sprite's current one.
                            if (startPoint != 0) {
                                p.startPoint = startPoint;
                            }
                        }
                    }
                } else {
                    if (p.markId == nID) {
                        if (aID == -1) {
                            p.chuckPlayOff = false;
                            p.startPoint = 0;
                        } else {
                            p.currentID = 0;
                            p.chuckPlayOff = true;
                            p.setAction(aID);
                            if (dir == 0) {
                                p.dir_lr = 1;
                            } else {
                                p.dir_lr = 0;
                            }
                            if (startPoint != 0) {
                                p.startPoint = startPoint;
                            }
                        }
                    }
                }
            }
        }
    }

    public void script_setNpcFy(int nID, int nfy, int type) {
        for (int i = 0; i < vSprite.size(); i++) {
            Animation an = (Animation) vSprite.elementAt(i);
            if (an.tp == 0) {
                Plays p = (Plays) an;
                if (type == 0) {
                    if (p.npcID == nID) {
                        p.fy = nfy;
                    }
                } else {
                    if (p.markId == nID) {
                        p.fy = nfy;
                    }
                }
            }
        }
    }

    public void script_setScreenLocal(int mx, int my, int oldx, int oldy) {
        script_setScreenLocal(mx, my, oldx, oldy, true);

    }

    public void script_setScreenLocal(int mx, int my, int oldx, int oldy, boolean coll) {
        // Buffer updates stay off during the stepwise walk and are refreshed once from the final x
        // and y.
        if (cmb != null) {
            cmb.op = false;
        }
        int olds = role.speed;
        role.mapx = oldx;
        role.mapy = oldy;
        role.speed = 1;
        role.speedOp = false;
        int moveNumX = abs(mx - oldx);
        int moveNumY = abs(my - oldy);
        // One call per unit of distance while speed is 1; horizontal moves finish before vertical
        // ones.
        if (mx < oldx) {
            for (int j = 0; j < moveNumX; j++) {
                moveMapAndRole(role, 3, coll);
            }
        } else if (mx > oldx) {
            for (int i = 0; i < moveNumX; i++) {
                moveMapAndRole(role, 2, coll);
            }
        }
        if (my < oldy) {
            for (int i = 0; i < moveNumY; i++) {
                moveMapAndRole(role, 1, coll);
            }
        } else if (my > oldy) {
            for (int j = 0; j < moveNumY; j++) {
                moveMapAndRole(role, 0, coll);
            }
        }
        role.speedOp = true;
        role.speed = olds;
        if (cmb != null) {
            cmb.op = true;
            cmb.updateBuffer(Math.abs(x), Math.abs(y));
        }
    }

    public void script_setNpcLocal(int mx, int my) {
        script_setNpcLocal(mx, my, 1);
    }

    public void script_setNpcLocal(int mx, int my, int type) {
        y = x = 0;
        if (cmb != null) {
            cmb.releaseRes();
            cmb.op = false;
        }
        // The walk starts from the map origin, so mx and my are absolute positions.
        role.mapy = role.mapx = role.y = role.x = 0;
        if (type == 0) {
            mx *= cellWidth;
            my *= cellHeight;
            // Cell coordinates become the pixel centre of that cell: column 3 with cellWidth 16
            // gives 3*16+8 = 56.
            mx += cellWidth / 2;
            my += cellHeight / 2;
        }
            
        // olds is restored after the walk, so a non-positive speed is replaced by 4 before it is
        // saved.
        if (role.speed <= 0) {
            role.speed = 4;
        }
        int olds = role.speed;
        role.speed = 1;
        role.speedOp = false;
        // With speed held at 1 this makes exactly mx calls; a negative target makes none.
        for (int i = 0; i < mx; i += role.speed) {
            moveMapAndRole(role, 2, false);
        }
        for (int i = 0; i < my; i += role.speed) {
            moveMapAndRole(role, 0, false);
        }

        if (cmb != null) {
            cmb.op = true;
            for (int i = 0; i < 15; i++) {
                cmb.updateBuffer(Math.abs(x), Math.abs(y));
            }
        }

        role.speedOp = true;
        role.speed = olds;
    }
    static String testScriptName;

    public static void script_loadScript(String sFile) {

        testScriptName = sFile;
        if (sFile != null) {
            // Reset first, so a script with no "010" line leaves scriptEnd at -1.
            scriptEnd = -1;
            currentScriptFile = null;
            int index = sFile.indexOf(".");
            // The dot must sit past index 1 for that range to be valid; otherwise
            // currentScriptFile stays null.
            if (index > 1) {
                // Takes the text between the first character and the one before the dot:
                // "/12345.txt" has the dot at 6, giving "1234".
                String ts = sFile.substring(1, index - 1);

                // When toInt of that text returns 9898998, currentScriptFile stays null, though
                // the script is still loaded below.
                if (toInt(ts) != 9898998) {
                    currentScriptFile = sFile;

                }
            }


            loadScript(SCRIPT_PATH + sFile);


        }

    }

    public static void loadScript(String file) {

        String[] tms = loadScriptFile(file);

        // A null result leaves the current script and its state untouched.
        if (tms != null) {
            releaseWay();
            if (scriptPoint != 0) {
                scriptPoint = 0;
                vScript.removeAllElements();
                isLoadScript = true;
            }
            for (int i = 0; i < tms.length; i++) {
               
                if (tms[i].equals("010")) {
                    // Overwritten on every match, so scriptEnd ends at the index of the last "010"
                    // line.
                    scriptEnd = i;
                }
                vScript.addElement(tms[i]);
            }
           

        }



    }
}
