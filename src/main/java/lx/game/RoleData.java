/*
 * Keeps one RoleData per playable role in a static list and copies stats between those entries and
 * a live Plays object. initRoleData fills the list from the optional table or else from
 * Plays.data, getRoleData finds an entry by its Plays row, and setPlaysDataID and getPlaysDataID
 * copy stats into and out of an entry. initRoleData(String) loads the table before filling, and
 * the table stays in use for every later call of the plain initRoleData.
 */
package lx.game;

import java.util.Vector;

/**
 * Stats and equipment of each playable role; the entry of a role is found by its Plays row
 * (roleSelectID, Arm.roleID). By default one entry per Plays row of type 0, stats from its
 * Plays columns. After 185 names a table, the entries come from it, one per row:
 *   0 name (a label), 1 Plays row of the role, 2 level, 3 hp (= maxHp), 4 mp (= maxMp),
 *   5 attackP, 6 defineP, 7 hit, 8 dod, 9 exp.
 * Example: 剑士,0,1,100,30,10,5,80,5,0|
 * Saves hold every entry in order, so the number of playable roles must not change.
 */
public class RoleData {
	public static int roleArmSize = 6;
	public static Vector roleDataList = new Vector();
	public static int roleSelectID;
	private static FinalData table;

	public int hp, maxHp, mp, maxMp, attackP, defineP, hit, dod, level, exp;
	public Arm[] roleArm;
	// Plays row of the role
	private int pid;

	// fresh entries for a new game
	public static void initRoleData() {
		// Cleared first, so a new game never keeps entries from the last one.
		roleDataList.removeAllElements();
		FinalData t = table != null ? table : Plays.data;
		for (int i = 0; i < t.row; i++) {
			// Every table row makes an entry, keyed by the Plays row in its column 1; in
			// Plays.data only rows whose column 1 is 0 are roles.
			if (t == table) {
				set(add(t.getValue(i, 1)), t, i, new int[] { 2, 3, 4, 5, 6, 7, 8, 9 });
			} else if (t.getValue(i, 1) == 0) {
				// the Plays columns (see Plays)
				set(add(i), t, i, new int[] { 9, 4, 5, 6, 7, 11, 12, 10 });
			}
		}
	}

	// c: columns of level, hp, mp, attackP, defineP, hit, dod, exp
	private static void set(RoleData rd, FinalData t, int r, int[] c) {
		rd.level = t.getValue(r, c[0]);
		// Each entry starts at full health and full mana.
		rd.hp = rd.maxHp = t.getValue(r, c[1]);
		rd.mp = rd.maxMp = t.getValue(r, c[2]);
		rd.attackP = t.getValue(r, c[3]);
		rd.defineP = t.getValue(r, c[4]);
		rd.hit = t.getValue(r, c[5]);
		rd.dod = t.getValue(r, c[6]);
		rd.exp = t.getValue(r, c[7]);
	}

	public static void initRoleData(String file) {
		table = new FinalData(file);
		initRoleData();
	}

	private static RoleData add(int pid) {
		RoleData rd = new RoleData();
		rd.pid = pid;
		// One slot for each of the roleArmSize equipment parts, all empty (null) at first.
		rd.roleArm = new Arm[roleArmSize];
		roleDataList.addElement(rd);
		return rd;
	}

	public static RoleData getRoleData(int id) {
		// Linear search that returns the first entry with this Plays row, or null; if two table
		// rows name the same Plays row, the later entry is never found.
		for (int i = 0; i < roleDataList.size(); i++) {
			RoleData rd = (RoleData) roleDataList.elementAt(i);
			if (rd.pid == id) {
				return rd;
			}
		}
		return null;
	}

	// role's stats -> entry id
	public static void setPlaysDataID(Plays role, int id) {
		// getRoleData gives null for an id not in the list, so both copy methods need an id that
		// initRoleData created.
		RoleData rd = getRoleData(id);
		rd.hp = role.hp;
		rd.maxHp = role.maxHp;
		rd.mp = role.mp;
		rd.maxMp = role.maxMp;
		rd.attackP = role.attackP;
		rd.defineP = role.defineP;
		rd.hit = role.hit;
		rd.dod = role.dod;
		rd.level = role.level;
		rd.exp = role.exp;
	}

	// entry id's stats -> role
	public static void getPlaysDataID(Plays role, int id) {
		RoleData rd = getRoleData(id);
		role.hp = rd.hp;
		role.maxHp = rd.maxHp;
		role.mp = rd.mp;
		role.maxMp = rd.maxMp;
		role.attackP = rd.attackP;
		role.defineP = rd.defineP;
		role.hit = rd.hit;
		role.dod = rd.dod;
		role.level = rd.level;
		role.exp = rd.exp;
	}
}
