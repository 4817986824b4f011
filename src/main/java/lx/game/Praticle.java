/*
 * Each tick praticleUpdate advances the action and sets dead when the action has played once or,
 * for a dropped item, when the role touches it or it has lived too long; draw turns the map anchor
 * into a screen position.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;

/**
 * An effect or a dropped item on the map, kept in Win.vSprite (tp 1). x,y = its anchor on the
 * map (Win.x, Win.y = camera offsets). Type 6 = dropped item (Win.armDown): "/arm.act" action 0
 * shows money (id < 0), action 1 goods; the role picks it up by touching it, or it goes after
 * LIFE ticks. Other types go when their action has played once.
 */
public class Praticle extends Animation {
	static final int LIFE = 300;
	public boolean dead;
	public int type;
	// dropped item id (negative = money) and ticks lived
	private int id, time;

	// type: path type of the .act (0 asset root, 1 sprite folder)
	public Praticle(String name, int type) {
		super(name, type);
		tp = 1;
	}

	public void init(int id) {
		this.id = id;
		setAction(id < 0 ? 0 : 1);
	}

	public void praticleUpdate() {
		// the first frame shows once before the action moves on
		if (time++ > 0) {
			update();
			// An actionIndex back at 0 after update means the action wrapped; dropped items ignore
			// this and keep looping.
			if (actionIndex == 0 && type != 6) {
				dead = true;
			}
		}
		if (type == 6) {
			Plays r = Win.role;
			// The pickup box reaches 23 pixels either side of the anchor and 15 up or down; a role
			// at x+23 picks the item up, one at x+24 does not.
			if (r != null && Win.abs(r.mapx - x) < 24 && Win.abs(r.mapy - y) < 16) {
				if (id < 0) {
					// Subtracting a negative id adds money: id -50 gives 50.
					Win.money -= id;
					Win.showMessage("获得金钱" + -id, 10);
				} else {
					Arm.addGoods(id);
					Win.showMessage("获得" + Arm.data.getString(0, id), 10);
				}
				dead = true;
			}
			// time grows by one a call, so with LIFE 300 the item goes on the 301st call unless it
			// was picked up first.
			if (time > LIFE) {
				dead = true;
			}
		}
	}

	public void draw(Graphics g) {
		draw(g, Win.x + x, Win.y + y);
	}
}
