/*
 * Holds a rectangle's x, y, width and height as shorts; setRect casts ints, so values outside the
 * short range wrap.
 */
package lx.game;

public class Rection {
	public Rection() {
	}

	public void setRect(int tx, int ty, int tw, int th) {
		x = (short) tx;
		y = (short) ty;
		w = (short) tw;
		h = (short) th;
	}

	public Rection(int tx, int ty, int tw, int th) {
		setRect(tx, ty, tw, th);
	}

	// 绝对坐标X,Y宽，高
	short x, y, w, h;
	//缓存图片IMGID
	short imgID;
}
