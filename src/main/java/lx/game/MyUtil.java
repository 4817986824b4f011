/*
 * Stateless helpers used by drawing and game logic. They cover an overlap test for rectangles and
 * a segment intersection test, index bounds checks that treat null as empty, gradient bands and
 * rings built from 16 stepped colours, and tinted afterimage copies of sprite images.
 */
package lx.game;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

/**
 * Small static helpers: rectangle and segment tests, bounds tests, colour bands, tinted images.
 */
public class MyUtil {
	// bands of the colour effects
	private static final int STEPS = 16;

	// true when the two rectangles overlap
	public static boolean collision(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return Win.collision(x1, y1, w1, h1, x2, y2, w2, h2);
	}

	// 1 when segment a1-a2 meets segment b1-b2 (touching counts), else 0
	public static int GetIntersection(Point a1, Point a2, Point b1, Point b2) {
		long d1 = cross(a1, a2, b1), d2 = cross(a1, a2, b2);
		long d3 = cross(b1, b2, a1), d4 = cross(b1, b2, a2);
		// First the proper crossing case: each segment's ends lie strictly on opposite sides of
		// the other segment.
		if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
			return 1;
		}
		// Then the collinear and endpoint cases: a zero cross product with the point inside the
		// other segment's bounding box counts as touching.
		if ((d1 == 0 && onSeg(a1, a2, b1)) || (d2 == 0 && onSeg(a1, a2, b2))
				|| (d3 == 0 && onSeg(b1, b2, a1)) || (d4 == 0 && onSeg(b1, b2, a2))) {
			return 1;
		}
		return 0;
	}

	// which side of o-a the point b lies on
	private static long cross(Point o, Point a, Point b) {
		// Both products are widened to long before multiplying so large coordinates cannot
		// overflow int. The sign tells the side, and 0 means collinear.
		return (long) (a.x - o.x) * (b.y - o.y) - (long) (a.y - o.y) * (b.x - o.x);
	}

	// p (on the line a-b) lies within the box of a-b
	private static boolean onSeg(Point a, Point b, Point p) {
		return Math.min(a.x, b.x) <= p.x && p.x <= Math.max(a.x, b.x) && Math.min(a.y, b.y) <= p.y
				&& p.y <= Math.max(a.y, b.y);
	}

	// true when index is no element of array (a null array holds none)
	public static boolean isArrayOut(int index, Object[] array) {
		return array == null || index < 0 || index >= array.length;
	}

	public static boolean isArrayOut(int index, int[] array) {
		return array == null || index < 0 || index >= array.length;
	}

	public static boolean isVectorOut(int index, Vector v) {
		return v == null || index < 0 || index >= v.size();
	}

	// colour i of STEPS between color1 (0) and color2 (STEPS - 1)
	private static int mix(int color1, int color2, int i) {
		int c = 0;
		for (int s = 0; s <= 16; s += 8) {
			int a = (color1 >> s) & 0xff, b = (color2 >> s) & 0xff;
			// Per channel with integer division: i = 0 gives color1 exactly and i = 15 gives
			// color2 exactly.
			c |= (a + (b - a) * i / (STEPS - 1)) << s;
		}
		return c;
	}

	// horizontal bands, color1 at the top to color2 at the bottom
	public static void drawColorRect(Graphics g, int x, int y, int w, int h, int color1, int color2) {
		for (int i = 0; i < STEPS; i++) {
			g.setColor(mix(color1, color2, i));
			// Band edges are computed from i and i + 1, so rounding never leaves gaps. For
			// example, h = 100 gives bands 6, 6, 6, 7 ... px tall, summing to 100.
			int y1 = y + h * i / STEPS;
			g.fillRect(x, y1, w, y + h * (i + 1) / STEPS - y1);
		}
	}

	// rings, color1 outside to color2 in the middle
	public static void drawColorArc(Graphics g, int x, int y, int w, int h, int color1, int color2) {
		for (int i = 0; i < STEPS; i++) {
			g.setColor(mix(color1, color2, i));
			// Each ring shrinks by w/16 and moves in by w/32, so the rings stay centred. Outer
			// rings are drawn first and the inner ones paint over them.
			g.fillArc(x + w * i / (STEPS * 2), y + h * i / (STEPS * 2), w - w * i / STEPS, h - h * i / STEPS, 0, 360);
		}
	}

	// the same rings the other way round: color2 outside, color1 in the middle
	public static void drawColorArc2(Graphics g, int x, int y, int w, int h, int color1, int color2) {
		drawColorArc(g, x, y, w, h, color2, color1);
	}

	/**
	 * Afterimages: a copy of each image tinted half-way to colour p2 (0 = darkened), its
	 * transparent pixels kept. p3 is not used.
	 */
	public static Image[] getHYImages(Image[] img, int p2, int p3) {
		if (img == null) {
			return null;
		}
		Image[] hy = new Image[img.length];
		for (int i = 0; i < img.length; i++) {
			if (img[i] == null) {
				continue;
			}
			Bitmap b = img[i].getBitmap().copy(Bitmap.Config.ARGB_8888, true);
			// SRC_ATOP paints only where the image already has alpha, so transparent pixels stay
			// transparent. The 0x80 alpha mixes half of colour p2 in, and p2 = 0 darkens.
			new Canvas(b).drawColor(0x80000000 | p2, PorterDuff.Mode.SRC_ATOP);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The tinted bitmap goes through PNG bytes because the copy is turned back into an
			// Image with createImage.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			byte[] data = out.toByteArray();
			hy[i] = Image.createImage(data, 0, data.length);
		}
		return hy;
	}
}
