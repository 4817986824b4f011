/*
 * Models bag goods and equipment from the goods table. Arm(id) copies the row's values; updata
 * recomputes name and price from strengthening (levelUP) and stars (levelSS). stat() adds up what
 * a piece gives, and armData applies that to a role when it is put on or taken off. The bag is the
 * shared Win.vGoods. addGoods, mudGoods and subGoods keep it at most ArmSizeMax entries, with
 * non-equipment stacked by ID.
 */
package lx.game;

import java.util.Vector;

/**
 * Goods and equipment; the bag is Win.vGoods (Vector of Arm, at most ArmSizeMax entries).
 * Table (175 type 5, 3rd name), row = ID:
 *   0 name, 1 type (category 1.., for script filters), 2 typeMain (0 potion, 1 equipment,
 *   2 strengthening stone, 3 material for 追加, 4 gem for 镶嵌, 5 other), 3 price, 4 icon module
 *   in gameArm, 5 levelUse, 6 roleID (-1 any, else the Plays row of the only role),
 *   7 hp, 8 hpD (% of maxHp), 9 mp, 10 mpD (% of maxMp)  -- restored by a potion,
 *   11 attackP, 12 defineP, 13 hit, 14 dod, 15 maxHp, 16 maxMp  -- what equipment, a gem or a
 *   追加 material adds, 17 equipment slot (RoleData.roleArm index; slot 0 sets the arm image),
 *   18 packID (arm image: IMAGE_PATH_ROLE/<picName><packID>.png), 19 levelSS (stars),
 *   20 gem holes, 21 合成 result ID (-1 none), 22 count needed for it, 23 description.
 * Example: 铁剑,2,1,100,3,1,-1,0,0,0,0,10,0,2,0,0,0,0,2,0,1,-1,0,普通的剑|
 * dataEx2 (9th name) row n = strengthening level n: 0 label, 1 extra % on the stats (11-16)
 * and the price; dataEx1 (8th name) row n = n stars: the same two columns.
 * Equipment stats are in the role's stats while worn (armData), so they are saved with them.
 */
public class Arm {
	public static final int USETYPE_2 = 2;
	/**
	 * The limit counts bag entries, not units, so a stack of 99 potions takes one place.
	 */
	public static int ArmSizeMax = 20;
	// sell price in percent of price
	public static int armBuyPriceBFB = 50;
	public static ColorFont cf;
	public static FinalData data;
	public static FinalData dataEx1;
	public static FinalData dataEx2;
	public static int exAtkGet;
	public static int exAtkIDGet;
	public static int exExpGet;
	public static int exMoneyGet;
	public static int roleOverAttack;
	public static int roleOverDefine;

	public int ID;
	public String name;
	public int num;
	public int hp, hpD, mp, mpD;
	public int imgID;
	public int packID;
	public byte levelSS;
	public byte levelUP;
	public int levelUse;
	// gems set in the holes (-1 = empty hole)
	public byte listNum;
	public short[] listValue;
	public int orderID;
	public int price;
	// 追加: count, and per stat (0 atk,1 def,2 hit,3 dod,4 maxHp,5 maxMp) the value added
	public short proNum;
	public byte[] proID;
	public short[] proValue;
	public int roleID;
	public byte setKey = -1;
	public int type;
	public int typeMain;

	static final String[] STAT = { "攻击", "防御", "命中", "闪避", "生命上限", "法力上限" };

	public static void initData(String file) {
		data = new FinalData(file);
	}

	public Arm(int id) {
		this(id, 1);
	}

	public Arm(int id, int num) {
		ID = id;
		this.num = num;
		type = data.getValue(id, 1);
		typeMain = data.getValue(id, 2);
		imgID = data.getValue(id, 4);
		levelUse = data.getValue(id, 5);
		roleID = data.getValue(id, 6);
		hp = data.getValue(id, 7);
		hpD = data.getValue(id, 8);
		mp = data.getValue(id, 9);
		mpD = data.getValue(id, 10);
		packID = data.getValue(id, 18);
		levelSS = (byte) data.getValue(id, 19);
		listNum = (byte) data.getValue(id, 20);
		// Every hole starts empty (-1); goodsAddList fills them from the front.
		listValue = new short[listNum];
		for (int i = 0; i < listNum; i++) {
			listValue[i] = -1;
		}
		updata();
	}

	// name and price after strengthening and stars
	public void updata() {
		name = data.getString(0, ID);
		if (levelUP > 0) {
			name += "+" + levelUP;
		}
		// percent() adds the strengthening and star bonuses to 100: a base price of 100 with a 10
		// bonus for levelUP and 0 for the stars gives 110.
		price = data.getValue(ID, 3) * percent() / 100;
	}

	private int percent() {
		// An unloaded dataEx table adds nothing; rows past a table's end read as 0 through
		// FinalData.getValue.
		return 100 + (dataEx2 == null ? 0 : dataEx2.getValue(levelUP, 1))
				+ (dataEx1 == null ? 0 : dataEx1.getValue(levelSS, 1));
	}

	// stat s (0..5) this piece gives: its own, its 追加 and its gems
	private int stat(int s) {
		// Only the row's own stat is scaled by percent(); 追加 values and gem stats are added
		// unscaled on top.
		int v = data.getValue(ID, 11 + s) * percent() / 100;
		for (int i = 0; proID != null && i < proID.length; i++) {
			if (proID[i] == s) {
				v += proValue[i];
			}
		}
		for (int i = 0; i < listNum; i++) {
			if (listValue[i] >= 0) {
				// Each gem's own goods row supplies its stat, read from the same columns 11..16.
				v += data.getValue(listValue[i], 11 + s);
			}
		}
		return v;
	}

	public static boolean isGoodsFull() {
		return Win.vGoods.size() >= ArmSizeMax;
	}

	// stacks on the same ID (equipment never stacks); refused when the bag is full
	public static void addGoods(Arm goods) {
		// Only non-equipment merges with an existing entry of the same ID, whatever its count, so
		// stacking succeeds even when the bag is full.
		if (goods.typeMain != 1) {
			for (int i = 0; i < Win.vGoods.size(); i++) {
				Arm g = (Arm) Win.vGoods.elementAt(i);
				if (g.ID == goods.ID) {
					g.num += goods.num;
					return;
				}
			}
		}
		// When the bag is full a new entry is dropped without a message; the four-argument
		// overload below detects that.
		if (!isGoodsFull()) {
			Win.vGoods.addElement(goods);
		}
	}

	public static void addGoods(int armID) {
		addGoods(new Arm(armID, 1));
	}

	// 017: p3 = text shown when added, p4 = text shown when the bag is full ("" = none)
	public static void addGoods(int armID, int num, String p3, String p4) {
		// addGoods returns nothing, so success is read from the total count of this ID before and
		// after.
		int n = count(armID);
		addGoods(new Arm(armID, num));
		String t = count(armID) > n ? p3 : p4;
		if (t != null && t.length() > 0) {
			Win.showMessage(t);
		}
	}

	private static int count(int id) {
		int n = 0;
		for (int i = 0; i < Win.vGoods.size(); i++) {
			Arm g = (Arm) Win.vGoods.elementAt(i);
			if (g.ID == id) {
				n += g.num;
			}
		}
		return n;
	}

	// a random goods of one of the '+'-separated types with levelUse in minLev..maxLev
	// goes into the bag
	public static void getFindArmID(String findType, int minLev, int maxLev) {
		String[] types = Win.getStrings(findType, '+');
		// Sized for every row, so matching IDs always fit.
		int[] ids = new int[data.row];
		int n = 0;
		for (int i = 0; i < data.row; i++) {
			int lev = data.getValue(i, 5);
			for (int j = 0; j < types.length; j++) {
				// A row matches when its type equals one of the listed types and its levelUse lies
				// in minLev..maxLev; the break keeps a row from being added twice.
				if (data.getValue(i, 1) == Win.toInt(types[j]) && lev >= minLev && lev <= maxLev) {
					ids[n++] = i;
					break;
				}
			}
		}
		if (n > 0 && !isGoodsFull()) {
			int id = ids[Win.getRandom(0, n)];
			addGoods(id);
			Win.showMessage("获得" + data.getString(0, id), 10);
		}
	}

	// type <= 0: all goods, else those of that type
	public static Vector getGoodsList(int type, Vector goods) {
		if (type <= 0) {
			// For type <= 0 the bag Vector itself is returned, so changes to the result change the
			// bag.
			return goods;
		}
		Vector v = new Vector();
		for (int i = 0; i < goods.size(); i++) {
			if (((Arm) goods.elementAt(i)).type == type) {
				v.addElement(goods.elementAt(i));
			}
		}
		return v;
	}

	// potion: restores hp/mp up to the maximum; equipment: worn in its slot
	public static void useGoods(Plays role, Arm goods) {
		if (goods.typeMain == 0) {
			// Both flat and percent parts apply, capped at the maximum: maxHp 200, hp 50, hp 30,
			// hpD 10 gives min(200, 50+30+20) = 100.
			role.hp = Math.min(role.maxHp, role.hp + goods.hp + role.maxHp * goods.hpD / 100);
			role.mp = Math.min(role.maxMp, role.mp + goods.mp + role.maxMp * goods.mpD / 100);
		} else if (goods.typeMain == 1) {
			RoleData rd = RoleData.getRoleData(RoleData.roleSelectID);
			int slot = data.getValue(goods.ID, 17);
			Arm old = rd.roleArm[slot];
			if (old != null) {
				// The old piece's stats come off before it returns to the bag, so the new piece's
				// stats are not stacked on top of them.
				armData(role, old, -1);
				Win.vGoods.addElement(old);
			}
			// a copy of one piece: the bag entry is counted down by the caller
			Arm a = new Arm(goods.ID, 1);
			a.levelUP = goods.levelUP;
			a.levelSS = goods.levelSS;
			a.proNum = goods.proNum;
			if (goods.proID != null) {
				a.proID = (byte[]) goods.proID.clone();
				a.proValue = (short[]) goods.proValue.clone();
			}
			a.listNum = goods.listNum;
			a.listValue = (short[]) goods.listValue.clone();
			a.updata();
			rd.roleArm[slot] = a;
			armData(role, a, 0);
			if (slot == 0) {
				// Only slot 0 changes how the role is drawn.
				transRoleArm(role, a.packID);
			}
		}
	}

	// the role's arm image becomes IMAGE_PATH_ROLE/<picName><packID>.png (imgList[1])
	public static void transRoleArm(Plays role, int packID) {
		if (role.imgList != null && role.imgList.length > 1) {
			role.imgList[1] = role.picName + packID + ".png";
		}
	}

	// mode -1 takes the piece's stats off the role, 0 puts them on
	public static void armData(Plays role, Arm arm, int mode) {
		// Any mode other than -1 adds.
		int m = mode == -1 ? -1 : 1;
		role.attackP += m * arm.stat(0);
		role.defineP += m * arm.stat(1);
		role.hit += m * arm.stat(2);
		role.dod += m * arm.stat(3);
		role.maxHp += m * arm.stat(4);
		role.maxMp += m * arm.stat(5);
		// Taking off a piece that raised maxHp can lower it below hp, so hp and mp are cut down to
		// the new maxima.
		role.hp = Math.min(role.hp, role.maxHp);
		role.mp = Math.min(role.mp, role.maxMp);
	}

	// one unit of bag entry orderID less; the entry goes at 0
	public static void mudGoods(int orderID) {
		Arm goods = (Arm) Win.vGoods.elementAt(orderID);
		// The entry leaves the bag only when its last unit is used, which shifts the orderID of
		// every later entry down by one.
		goods.num--;
		if (goods.num <= 0) {
			Win.vGoods.removeElementAt(orderID);
			// An entry whose setKey is not -1 is reported to SetKey.reSetID when it leaves the
			// bag.
			if (goods.setKey != -1) {
				SetKey.reSetID(goods.setKey);
			}
		}
	}

	// 合成: the count needed (column 22) of these goods makes one of column 21
	public static void subGoods(Arm goods, int orderID) {
		int to = data.getValue(goods.ID, 21);
		int n = data.getValue(goods.ID, 22);
		if (to < 0 || n <= 0) {
			Win.showMessage("不能合成");
		} else if (goods.num < n) {
			Win.showMessage("需要" + n + "个");
		} else {
			// Since num >= n, the entry stays at orderID until its last unit goes, so the same
			// index is valid on every pass.
			for (int i = 0; i < n; i++) {
				mudGoods(orderID);
			}
			addGoods(to);
			Win.showMessage("合成" + data.getString(0, to));
		}
	}

	public int getBuyPrice() {
		// With the default 50, a piece priced 110 sells for 55.
		return price * armBuyPriceBFB / 100;
	}

	public boolean isPower() {
		// With 10 rows in dataEx2, levelUP can reach 9, since row levelUP+1 must exist.
		return typeMain == 1 && dataEx2 != null && levelUP + 1 < dataEx2.row;
	}

	// 强化/追加 with goods armID: a stone raises levelUP, a material adds its stats
	public void goodsAddPro(int armID) {
		// Typemain 2 is a stone; every other type is treated as a 追加 material, and a stone on a
		// piece at its maximum level is used up without effect.
		if (data.getValue(armID, 2) == 2) {
			if (isPower()) {
				levelUP++;
			}
		} else {
			for (int s = 0; s < 6; s++) {
				int v = data.getValue(armID, 11 + s);
				if (v != 0) {
					int i = 0;
					// Finds the slot already holding stat s, or grows both arrays by one for it,
					// so each stat has at most one entry.
					while (proID != null && i < proID.length && proID[i] != s) {
						i++;
					}
					if (proID == null || i == proID.length) {
						byte[] ni = new byte[i + 1];
						short[] nv = new short[i + 1];
						if (proID != null) {
							System.arraycopy(proID, 0, ni, 0, i);
							System.arraycopy(proValue, 0, nv, 0, i);
						}
						ni[i] = (byte) s;
						proID = ni;
						proValue = nv;
					}
					proValue[i] += v;
				}
			}
			// Counts materials applied, once per material, whatever number of stats it added.
			proNum++;
		}
		updata();
	}

	// 镶嵌: gem armID goes into the first empty hole
	public void goodsAddList(int armID) {
		for (int i = 0; i < listNum; i++) {
			// A gem fills the first empty hole; when none is left the gem is not placed.
			if (listValue[i] < 0) {
				listValue[i] = (short) armID;
				updata();
				return;
			}
		}
		Win.showMessage("没有空的孔");
	}

	// description: 0 in the shop (price), 1 in the bag (sell price), USETYPE_2 worn
	public String getUseString(int useType) {
		StringBuffer sb = new StringBuffer(name);
		for (int i = 0; i < levelSS; i++) {
			sb.append('★');
		}
		if (hp > 0) {
			sb.append("\n恢复生命" + hp);
		}
		if (hpD > 0) {
			sb.append("\n恢复生命" + hpD + "%");
		}
		if (mp > 0) {
			sb.append("\n恢复法力" + mp);
		}
		if (mpD > 0) {
			sb.append("\n恢复法力" + mpD + "%");
		}
		for (int s = 0; s < 6; s++) {
			// The same totals armData would apply, so the text shows what wearing the piece gives.
			int v = stat(s);
			if (v != 0) {
				sb.append("\n" + STAT[s] + (v > 0 ? "+" : "") + v);
			}
		}
		if (listNum > 0) {
			int n = 0;
			for (int i = 0; i < listNum; i++) {
				if (listValue[i] >= 0) {
					n++;
				}
			}
			sb.append("\n镶嵌" + n + "/" + listNum);
		}
		if (levelUse > 0) {
			sb.append("\n需要等级" + levelUse);
		}
		if (roleID >= 0) {
			sb.append("\n" + Plays.data.getString(0, roleID) + "专用");
		}
		String d = data.getString(23, ID);
		if (d != null && d.length() > 0) {
			sb.append("\n" + d);
		}
		// USETYPE_2 (worn) shows no price.
		if (useType == 0) {
			sb.append("\n价格" + price);
		} else if (useType == 1) {
			sb.append("\n卖出价" + getBuyPrice());
		}
		return sb.toString();
	}
}
