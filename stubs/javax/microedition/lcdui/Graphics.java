// Stand-in for the MIDP Graphics API on Android: draws on an android.graphics.Canvas with one Paint.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Graphics {
	// MIDP anchors; LEFT 4, TOP 16 and 0 need no shift.
	private static final int HCENTER = 1, VCENTER = 2, RIGHT = 8, BOTTOM = 32, BASELINE = 64;
	// x' = a*x + b*y + c, y' = d*x + e*y + f per MIDP transform 0..7; w/h mark the region's width/height.
	private static final int[][] TRANS = {
		{ 1, 0, 0, 0, 1, 0 }, { 1, 0, 0, 0, -1, 'h' }, { -1, 0, 'w', 0, 1, 0 }, { -1, 0, 'w', 0, -1, 'h' },
		{ 0, 1, 0, 1, 0, 0 }, { 0, -1, 'h', 1, 0, 0 }, { 0, 1, 0, -1, 0, 'w' }, { 0, -1, 'h', -1, 0, 'w' } };

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private int cx, cy, cw, ch;
	private boolean clipped;

	public Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
		paint.setAntiAlias(false);
		paint.setColor(0xFF000000);
		paint.setTextSize(Font.getFont(0, 0, 0).paint().getTextSize());
		// A surface that gave no canvas (lockCanvas returned null) leaves a Graphics that is never drawn on.
		if (canvas != null) {
			cw = canvas.getWidth();
			ch = canvas.getHeight();
		}
	}

	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public void setColor(int red, int green, int blue) {
		setColor((red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF));
	}

	public void setFont(Font font) {
		paint.setTextSize(font.paint().getTextSize());
	}

	public void setClip(int x, int y, int width, int height) {
		cx = x;
		cy = y;
		cw = Math.max(width, 0);
		ch = Math.max(height, 0);
		if (clipped)
			canvas.restore();
		canvas.save();
		clipped = true;
		canvas.clipRect(cx, cy, cx + cw, cy + ch);
	}

	public void clipRect(int x, int y, int width, int height) {
		int x1 = Math.max(cx, x), y1 = Math.max(cy, y);
		setClip(x1, y1, Math.min(cx + cw, x + width) - x1, Math.min(cy + ch, y + height) - y1);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
		canvas.drawPoint(x2 + 0.5f, y2 + 0.5f, paint);
	}

	// MIDP outlines cover width+1 by height+1 pixels.
	public void drawRect(int x, int y, int width, int height) {
		fillRect(x, y, width + 1, 1);
		fillRect(x, y + height, width + 1, 1);
		fillRect(x, y, 1, height + 1);
		fillRect(x + width, y, 1, height + 1);
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	// MIDP angles run counter-clockwise, Android's clockwise.
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawArc(new RectF(x, y, x + width, y + height), -startAngle, -arcAngle, false, paint);
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawArc(new RectF(x, y, x + width, y + height), -startAngle, -arcAngle, true, paint);
	}

	public void drawString(String str, int x, int y, int anchor) {
		paint.setStyle(Paint.Style.FILL);
		float w = paint.measureText(str);
		float tx = x, ty = y - paint.ascent();
		if ((anchor & HCENTER) != 0)
			tx -= w / 2;
		else if ((anchor & RIGHT) != 0)
			tx -= w;
		// VCENTER, which MIDP rejects for text with IllegalArgumentException, is accepted here and
		// centres the glyphs on y.
		if ((anchor & BASELINE) != 0)
			ty = y;
		else if ((anchor & BOTTOM) != 0)
			ty = y - paint.descent();
		else if ((anchor & VCENTER) != 0)
			ty = y - (paint.ascent() + paint.descent()) / 2;
		canvas.drawText(str, tx, ty, paint);
	}

	public void drawChar(char character, int x, int y, int anchor) {
		drawString(String.valueOf(character), x, y, anchor);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		Bitmap b = img.getBitmap();
		// A BASELINE anchor, which MIDP rejects for images, is ignored by ay, so the image is
		// placed as if anchored at TOP.
		canvas.drawBitmap(b, ax(x, b.getWidth(), anchor), ay(y, b.getHeight(), anchor), paint);
	}

	public void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {
		// An invalid transform is masked to 0..7 here, where MIDP throws IllegalArgumentException;
		// the source region is not checked against the image either.
		int[] t = TRANS[transform & 7];
		float[] v = new float[9];
		for (int i = 0; i < 6; i++)
			v[i] = t[i] == 'w' ? width : t[i] == 'h' ? height : t[i];
		v[8] = 1;
		Matrix m = new Matrix();
		m.setValues(v);
		int dw = transform < 4 ? width : height, dh = transform < 4 ? height : width;
		canvas.save();
		canvas.translate(ax(x_dest, dw, anchor), ay(y_dest, dh, anchor));
		canvas.concat(m);
		canvas.drawBitmap(src.getBitmap(), new Rect(x_src, y_src, x_src + width, y_src + height), new Rect(0, 0, width, height), paint);
		canvas.restore();
	}

	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha) {
		canvas.drawBitmap(rgbData, offset, scanlength, x, y, width, height, processAlpha, paint);
	}

	private static int ax(int x, int w, int anchor) {
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int ay(int y, int h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}
}
