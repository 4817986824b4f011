/*
 * Static arrays hold the state of each skill, indexed by table row, such as its level, the
 * cooldown left and its hot key slot. A Skill object only caches one row's name and limits.
 * initData(String) must run first, because it sizes every array from the table's row count.
 */
package lx.game;

/**
 * Skills of the role. Table (175 type 5, 4th name), row i = skill i (names unique):
 *   0 name, 1 levelUP (role level needed), 2 upLevel (skill points per level),
 *   3 cooldown in ticks, 4 prop (-1 or 999 = cannot go on a hot key), 5 mp cost,
 *   6 section of the role's script that performs it (startScript), 7 description,
 *   8-10 unused (0), 11 icon module in gameSkill.
 * Example: 旋风斩,2,1,60,0,10,20,旋转攻击周围的敌人,0,0,0,1|
 * Levels start at 1 and go up to 10 (Win 149); skillSetKey[i] = hot key slot or -1.
 */
public class Skill {
	public static FinalData data;
	public static int skillNum;
	public static int skillPoint;
	public static int[] skillLevel = new int[0];
	public static int[] skillNed = new int[0];
	public static int[] skillTime = new int[0];
	public static int[] skillTimeMax = new int[0];
	public static byte[] skillSetKey = new byte[0];

	public String name;
	public int levelUP;
	public int upLevel;
	public int prop;

	public static void initData(String file) {
		data = new FinalData(file);
		skillNum = data.row;
		skillLevel = new int[skillNum];
		skillNed = new int[skillNum];
		skillTime = new int[skillNum];
		skillTimeMax = new int[skillNum];
		skillSetKey = new byte[skillNum];
		for (int i = 0; i < skillNum; i++) {
			// Every skill starts at level 1 and on no hot key.
			skillLevel[i] = 1;
			skillSetKey[i] = -1;
		}
	}

	public Skill(int id) {
		initData(id);
	}

	public void initData(int id) {
		// getString takes the column first and then the row, while getValue takes the row first
		// and then the column.
		name = data.getString(0, id);
		levelUP = data.getValue(id, 1);
		upLevel = data.getValue(id, 2);
		prop = data.getValue(id, 4);
	}

	// description shown by the skill menu
	public static String getString(int id) {
		return data.getString(7, id) + "\n等级:" + skillLevel[id] + "\n需要等级:" + data.getValue(id, 1)
				+ "\n消耗法力:" + data.getValue(id, 5) + "\n升级需要技能点:" + data.getValue(id, 2);
	}

	// every level above 1 gives its points back
	public static void resetSkillPoint() {
		for (int i = 0; i < skillNum; i++) {
			// The refund is (level - 1) x upLevel: a level 4 skill with upLevel 2 gives back 6
			// points.
			skillPoint += (skillLevel[i] - 1) * data.getValue(i, 2);
			skillLevel[i] = 1;
		}
	}
}
