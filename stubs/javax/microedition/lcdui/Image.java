// Stand-in for the MIDP Image API on Android: wraps an android.graphics.Bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import game.mainAct6.GameMain;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	private final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	// Mutable image, filled white as in MIDP.
	public static Image createImage(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFFFFFFFF);
		return new Image(b);
	}

	// Reads an asset; a leading '/' is dropped.
	public static Image createImage(String name) throws IOException {
		InputStream in = GameMain.ins.getAssets().open(name.startsWith("/") ? name.substring(1) : name);
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null)
				throw new IOException("cannot decode " + name);
			return new Image(b);
		} finally {
			in.close();
		}
	}

	public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
		Bitmap b = BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength);
		if (b == null)
			throw new IllegalArgumentException("cannot decode image data");
		return new Image(b);
	}

	public Graphics getGraphics() {
		return new Graphics(new android.graphics.Canvas(bitmap));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/**
	 * Not part of MIDP's Image, it returns the wrapped Bitmap itself, so drawing on that Bitmap
	 * changes this image.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}
}
