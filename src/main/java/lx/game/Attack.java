/*
 * Builds one hit from the attack table: base damage plus the owner's attackP, the reaction and
 * type codes, and the chance of an abnormal state.
 */
package lx.game;

/**
 * One physical attack. Table (175 type 5, 6th name), row = attack id:
 *   0 name, 1 damage (added to the owner's attackP), 2 actType (hit reaction),
 *   3 dirType, 4 typeType, 5 abnormal state (id or ExcepState name, empty = none),
 *   6 its time in ticks, 7 its odds in percent.
 * Example: 火球,20,1,0,0,灼烧,60,30|
 */
public class Attack {
	public static FinalData data;

	public int attack;
	public byte actType;
	public int dirType;
	public int typeType;
	// abnormal state the hit may give: id (-1 none), ticks, odds in percent
	int excepID, excepTime, excepOdds;

	public static void initData(String file) {
		data = new FinalData(file);
	}

	public Attack(int attackID, Plays owner) {
		// attackP is read once here: damage 20 with attackP 35 gives 55, and later changes to the
		// owner's attackP do not change this Attack.
		attack = data.getValue(attackID, 1) + (owner == null ? 0 : owner.attackP);
		actType = (byte) data.getValue(attackID, 2);
		dirType = data.getValue(attackID, 3);
		typeType = data.getValue(attackID, 4);
		// Column 5 goes through Win.getExceptionNameToID, so the table may give a state by name;
		// columns 6 and 7 set its ticks and odds.
		setExcetp(Win.getExceptionNameToID(data.getString(5, attackID)), data.getValue(attackID, 6),
				data.getValue(attackID, 7));
	}

	public void setExcetp(int excepID, int excepTime, int excepOdds) {
		this.excepID = excepID;
		this.excepTime = excepTime;
		this.excepOdds = excepOdds;
	}
}
