/*
 * Keeps the slot array and each item's back-reference (Arm.setKey or Skill.skillSetKey) in step.
 * put frees any slot that already holds the same goods or skill before it fills the target slot,
 * and reSetID clears both the slot and the back-reference. useSetKey acts on what a slot holds,
 * and draw shows its icon.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;

/**
 * Six hot key slots ('1','3','7','9','*','#' and key-bar items 0-5), each holding a goods of
 * the bag (Arm, its setKey = the slot) or a skill (Skill, Skill.skillSetKey[id] = the slot).
 */
public class SetKey {
	public static Object[] key = new Object[6];

	// skill id of a Skill object (skill names are unique)
	private static int skillID(Object o) {
		// The row of the skill's name in the table, so two Skill objects for the same skill
		// compare equal here.
		return Skill.data.getIndex(((Skill) o).name);
	}

	private static void put(int id, Object o) {
		for (int i = 0; i < key.length; i++) {
			// Frees every slot already holding this goods or the same skill, so an item is in at
			// most one slot.
			if (key[i] == o || key[i] instanceof Skill && o instanceof Skill && skillID(key[i]) == skillID(o)) {
				reSetID(i);
			}
		}
		// Clears the back-reference of the slot's old occupant before the slot is overwritten.
		reSetID(id);
		key[id] = o;
	}

	public static void setKey(int id, Arm goods) {
		put(id, goods);
		goods.setKey = (byte) id;
	}

	public static void setKey(int id, Skill skill) {
		put(id, skill);
		Skill.skillSetKey[skillID(skill)] = (byte) id;
	}

	public static void reSetID(int id) {
		Object o = key[id];
		if (o instanceof Arm) {
			((Arm) o).setKey = -1;
		} else if (o instanceof Skill) {
			Skill.skillSetKey[skillID(o)] = -1;
		}
		key[id] = null;
	}

	public static void reSetAll() {
		for (int i = 0; i < key.length; i++) {
			reSetID(i);
		}
	}

	// the icon of the slot's goods (with its count) or skill
	public static void draw(Graphics g, int keyIndex, int x, int y) {
		Object o = key[keyIndex];
		if (o instanceof Arm) {
			Arm a = (Arm) o;
			Win.drawIcon(g, 0, a.imgID, x, y);
			if (a.num > 1) {
				Win.drawImageNum(g, String.valueOf(a.num), x, y, 2);
			}
		} else if (o instanceof Skill) {
			Win.drawIcon(g, 1, Skill.data.getValue(skillID(o), 11), x, y);
		}
	}

	// uses the slot's potion, or starts its skill when it is cooled down
	public static void useSetKey(int id) {
		Object o = key[id];
		Plays role = Win.role;
		if (o instanceof Arm) {
			Arm a = (Arm) o;
			// Goods that are no longer in the bag only free the slot.
			if (!Win.vGoods.contains(a)) {
				reSetID(id);
			} else if (a.typeMain == 0 && !role.isDead && role.level >= a.levelUse) {
				Arm.useGoods(role, a);
				// One unit is used; at zero the stack leaves both the bag and the slot.
				a.num--;
				if (a.num <= 0) {
					Win.vGoods.removeElement(a);
					reSetID(id);
				}
			}
		} else if (o instanceof Skill) {
			int s = skillID(o);
			int mp = Skill.data.getValue(s, 5);
			// Needs the cooldown at 0, an attack allowed right now and the role at the skill's
			// required level; without all three the key does nothing.
			if (Skill.skillTime[s] == 0 && Win.isRoleAttack() && role.level >= ((Skill) o).levelUP) {
				if (role.mp < mp) {
					SoftMessage.addMessage("法力不足");
				} else {
					role.mp -= mp;
					role.startScript(Skill.data.getValue(s, 6), true);
					// the skill's own cooldown (column 3 of its row)
					Skill.skillTime[s] = Skill.data.getValue(s, 3);
					Achieve.skillCount++;
				}
			}
		}
	}
}
