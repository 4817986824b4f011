/*
 * Tracks the missions the player has taken as {id, state, value} entries in vMission and reads
 * their names, targets and rewards from the table. State moves to 2 through setMissionState;
 * getMissionBound moves it to 3 while paying money, exp and goods. Entries restored from a save
 * hold only the id; get widens them the first time any accessor touches them.
 */
package lx.game;

import java.util.Vector;

/**
 * Missions. Table (175 type 5, 5th name), row = mission id; the missions of a group follow each
 * other in row order:
 *   0 name, 1 group, 2 target npcID (kills counted, -1 none), 3 count, 4 min gameLevel,
 *   5 reward money, 6 reward exp, 7 reward goods ID (-1 = none, never empty), 8 description.
 * Example: 清理史莱姆,0,1,5,0,100,50,0,消灭5只史莱姆|
 * vMission holds the missions taken: int[] {id, state, value}; state 1 in progress, 2 done,
 * 3 reward taken; value = kills so far. Saves keep only the ids, so a loaded mission is in
 * progress from 0 again.
 */
public class Mission {
	public static FinalData data;
	public static Vector vMission = new Vector();
	// the mission whose reward was taken last
	private static int lastID = -1;

	public int missionGroup;
	public int missionID;
	public String name;

	public static void initData(String file) {
		data = new FinalData(file);
	}

	public Mission(int id) {
		missionID = id;
		name = data.getString(0, id);
		missionGroup = data.getValue(id, 1);
	}

	// the entry of mission id (a loaded {id} becomes {id, 1, 0}), or null
	private static int[] get(int id) {
		for (int i = 0; i < vMission.size(); i++) {
			int[] m = (int[]) vMission.elementAt(i);
			if (m[0] == id) {
				// A saved entry holds just the id; it is replaced in the vector, so later lookups
				// return the widened array.
				if (m.length < 3) {
					m = new int[] { id, 1, 0 };
					vMission.setElementAt(m, i);
				}
				return m;
			}
		}
		return null;
	}

	public static void addMission(int id) {
		// Taking a mission twice keeps the first entry with its progress.
		if (get(id) == null) {
			vMission.addElement(new int[] { id, 1, 0 });
		}
	}

	public static void delMission(int id) {
		int[] m = get(id);
		if (m != null) {
			vMission.removeElement(m);
		}
	}

	public static int getMissionState(int id) {
		int[] m = get(id);
		return m == null ? 0 : m[1];
	}

	public static void setMissionState(int id, int state) {
		int[] m = get(id);
		if (m != null) {
			m[1] = state;
		}
	}

	public static int getMissionValue(int id) {
		int[] m = get(id);
		return m == null ? 0 : m[2];
	}

	public static void setMissionValue(int id, int value) {
		int[] m = get(id);
		if (m != null) {
			m[2] = value;
		}
	}

	// gives the reward of a done mission once (not while the bag is full): -1 = nothing to take
	public static int getMissionBound(int id) {
		int[] m = get(id);
		if (m == null || m[1] < 2) {
			return -1;
		}
		// With a full bag the state stays 2 and 0 is still returned, so the reward can be claimed
		// on a later call.
		if (m[1] == 2 && !Arm.isGoodsFull()) {
			m[1] = 3;
			lastID = id;
			Achieve.missionOKCount++;
			// Column 5 onward holds money, exp and goods, the same layout that reward reads for
			// Achieve.
			reward(data, id, 5);
			SoftMessage.addMessage("任务完成:" + data.getString(0, id));
		}
		return 0;
	}

	public static String getMissionBoundTxt(int id) {
		// The description (with progress and done mark) followed by a reward line such as "奖励:
		// 金钱100 经验50 <goods name>".
		StringBuffer sb = new StringBuffer(new Mission(id).getDescription());
		rewardTxt(sb, data, id, 5);
		return sb.toString();
	}

	// the reward of row id of d (Mission or Achieve): columns col money, col + 1 exp,
	// col + 2 goods ID (-1 none)
	static void reward(FinalData d, int id, int col) {
		Win.money += d.getValue(id, col);
		Win.role.exp += d.getValue(id, col + 1);
		int g = d.getValue(id, col + 2);
		if (g >= 0) {
			Arm.addGoods(g);
		}
	}

	static void rewardTxt(StringBuffer sb, FinalData d, int id, int col) {
		sb.append("\n奖励:");
		if (d.getValue(id, col) > 0) {
			sb.append(" 金钱" + d.getValue(id, col));
		}
		if (d.getValue(id, col + 1) > 0) {
			sb.append(" 经验" + d.getValue(id, col + 1));
		}
		int g = d.getValue(id, col + 2);
		if (g >= 0) {
			sb.append(" " + Arm.data.getString(0, g));
		}
	}

	public String getDescription() {
		String s = data.getString(8, missionID);
		int n = data.getValue(missionID, 3);
		if (n > 0) {
			// For example, 3 of 5 kills gives the line "进度:3/5"; a count of 0 shows no progress.
			s += "\n进度:" + getMissionValue(missionID) + "/" + n;
		}
		if (getMissionState(missionID) >= 2) {
			s += "\n已完成";
		}
		return s;
	}

	// the ids of group groupID in row order
	public static int[] getMissionGroup(int groupID) {
		int n = 0;
		// Sized to every row first, then trimmed to the n matches.
		int[] t = new int[data.row];
		for (int i = 0; i < data.row; i++) {
			if (data.getValue(i, 1) == groupID) {
				t[n++] = i;
			}
		}
		int[] ids = new int[n];
		System.arraycopy(t, 0, ids, 0, n);
		return ids;
	}

	// the first of ids that is taken and its reward not yet taken, else -1
	public static int getMissionUnOKID(int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			// States 1 and 2 both count: running, or done but not yet paid.
			if (getMissionState(ids[i]) == 1 || getMissionState(ids[i]) == 2) {
				return ids[i];
			}
		}
		return -1;
	}

	// names of the missions taken ("(完成)" when done)
	public static String[] getMissionName() {
		String[] s = new String[vMission.size()];
		for (int i = 0; i < s.length; i++) {
			int id = ((int[]) vMission.elementAt(i))[0];
			s[i] = data.getString(0, id) + (getMissionState(id) >= 2 ? "(完成)" : "");
		}
		return s;
	}

	// the mission of the group after the one whose reward was taken last, else -1
	public static int getNextMissionID(int group) {
		// The scan starts at the row after the last paid mission, in any group. With lastID 3 and
		// group 0 at rows 2, 3 and 5, it gives 5; before any reward it starts at row 0.
		for (int i = lastID + 1; i < data.row; i++) {
			if (data.getValue(i, 1) == group) {
				return i;
			}
		}
		return -1;
	}
}
