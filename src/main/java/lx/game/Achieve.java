/*
 * Tracks the achievement counters and one state byte per table row. Game code raises the static
 * counters, then calls updataAchieveDate to move rows from locked to reached. getAchieveBound
 * moves a row from reached to taken and pays its reward. initData must run first, because
 * achieveList gets one entry per row of the table, and every id below indexes both that list and
 * the table.
 */
package lx.game;

import java.util.Vector;

/**
 * Achievements. Table (175 type 5, 7th name), row = achievement id:
 *   0 name, 1 counter (0 killNpc, 1 killBoss, 2 hpCount, 3 killRole, 4 miniGameCount,
 *   5 missionOKCount, 6 skillCount, 7 role level, 8 money), 2 target (reached when the
 *   counter >= target), 3 reward money, 4 reward exp, 5 reward goods ID (-1 = none, never empty),
 *   6 description.
 * Example: 初出茅庐,0,10,100,0,-1,消灭10个敌人|
 * state per achievement: 0 locked, 1 reached, 2 reward taken.
 */
public class Achieve {
	public static FinalData data;
	public static Vector achieveList = new Vector();
	/**
	 * Shared counters read by counter(kind); resetAllData zeroes them, but role level and money
	 * come from Win and are never reset here.
	 */
	public static int killNpc, killBoss, hpCount, killRole, miniGameCount, missionOKCount, skillCount;

	public byte state;

	static final String[] STATE = { "", "(达成)", "(已领取)" };

	public static void initData(String file) {
		data = new FinalData(file);
		achieveList.removeAllElements();
		for (int i = 0; i < data.row; i++) {
			achieveList.addElement(new Achieve());
		}
	}

	public static void resetAllData() {
		killNpc = killBoss = hpCount = killRole = miniGameCount = missionOKCount = skillCount = 0;
		for (int i = 0; i < achieveList.size(); i++) {
			((Achieve) achieveList.elementAt(i)).state = 0;
		}
	}

	/**
	 * Any kind outside 0..7, not only 8, falls to Win.money through the default branch.
	 */
	private static int counter(int kind) {
		switch (kind) {
		case 0: return killNpc;
		case 1: return killBoss;
		case 2: return hpCount;
		case 3: return killRole;
		case 4: return miniGameCount;
		case 5: return missionOKCount;
		case 6: return skillCount;
		case 7: return Win.role == null ? 0 : Win.role.level;
		default: return Win.money;
		}
	}

	// marks the achievements whose counter reached its target
	public static void updataAchieveDate() {
		for (int i = 0; i < achieveList.size(); i++) {
			Achieve a = (Achieve) achieveList.elementAt(i);
			// Only locked rows are tested, so the message for an achievement is posted once, even
			// if this runs every frame after the target is met.
			if (a.state == 0 && counter(data.getValue(i, 1)) >= data.getValue(i, 2)) {
				a.state = 1;
				SoftMessage.addMessage("达成成就:" + data.getString(0, i));
			}
		}
	}

	// gives the reward of a reached achievement once
	public static void getAchieveBound(int id) {
		Achieve a = (Achieve) achieveList.elementAt(id);
		if (a.state == 0) {
			Win.showMessage("成就未达成");
		} else if (a.state == 2) {
			Win.showMessage("奖励已领取");
		} else if (Arm.isGoodsFull()) {
			Win.showMessage("背包已满");
		} else {
			a.state = 2;
			// Mission.reward reads the reward columns starting at 3 (money, exp, goods), so the
			// state is set to taken before paying out.
			Mission.reward(data, id, 3);
			Win.showMessage("领取" + data.getString(0, id) + "奖励");
		}
	}

	// names of all achievements with their state
	public static String[] getAchieveName() {
		String[] s = new String[achieveList.size()];
		for (int i = 0; i < s.length; i++) {
			s[i] = getAchieveName(i) + STATE[((Achieve) achieveList.elementAt(i)).state];
		}
		return s;
	}

	public static String getAchieveName(int id) {
		return data.getString(0, id);
	}

	public static String getAchieveTxt(int id) {
		int target = data.getValue(id, 2);
		StringBuffer sb = new StringBuffer(data.getString(6, id));
		// Progress is capped at the target: 13 kills against a target of 10 shows "10/10".
		sb.append("\n进度:" + Math.min(counter(data.getValue(id, 1)), target) + "/" + target);
		Mission.rewardTxt(sb, data, id, 3);
		sb.append(STATE[((Achieve) achieveList.elementAt(id)).state]);
		return sb.toString();
	}
}
