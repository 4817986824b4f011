/*
 * Holds one animation frame: its drawing parts, its body rectangles and its menu items. copy gives
 * a caller its own MenuItems, so menu state written into one copy does not reach the others, while
 * the part and body arrays stay shared between copies.
 */
package lx.game;

import java.util.Vector;

/**
 * One frame of an Animation (see ActData): its parts, body rects and menu items.
 */
public class Frame {
	// MenuItems of this frame (menus and touch areas), never null
	public Vector menuList = new Vector();
	// {module, dx, dy, transform} around the anchor
	short[][] part;
	// body rects {x, y, w, h} around the anchor, ids 0, 1, ...
	short[][] body;

	// the same frame with fresh MenuItems (menus write into them); shared when there are none
	Frame copy() {
		// Without menu items nothing in the frame is ever written, so the same object can be
		// handed out.
		if (menuList.size() == 0) {
			return this;
		}
		Frame f = new Frame();
		f.part = part;
		f.body = body;
		for (int i = 0; i < menuList.size(); i++) {
			MenuItem s = (MenuItem) menuList.elementAt(i);
			MenuItem m = new MenuItem();
			m.rect.setRect(s.rect.x, s.rect.y, s.rect.w, s.rect.h);
			m.type = s.type;
			m.lay = s.lay;
			// link is cloned because menus write into it; the other fields are copied by reference
			// or value.
			m.link = (int[]) s.link.clone();
			m.menuName = s.menuName;
			m.scriptValueName = s.scriptValueName;
			m.id = s.id;
			f.menuList.addElement(m);
		}
		return f;
	}
}
