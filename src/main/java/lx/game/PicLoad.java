/*
 * Caches loaded images and act data in one table keyed by the file path, so repeated requests
 * share one object. releasedPic empties the table. The two updata methods evict one name and load
 * another in its place, without checking that the old entry had the same kind.
 */
package lx.game;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * The cache behind Win.loadStaticImage and Win.loadStaticData: one loaded image or .act per
 * file name (paths arrive complete; type is the caller's and changes nothing here). An image
 * that fails to load is not cached, so it is tried again next time.
 */
public class PicLoad {
	private Hashtable list = new Hashtable();

	public PicLoad() {
	}

	/**
	 * The cast assumes a name is only ever used for images, never for act data.
	 */
	public Image loadImagePic(String file, int type) {
		Image img = (Image) list.get(file);
		if (img == null) {
			img = Win.loadImage(file);
			if (img != null) {
				list.put(file, img);
			}
		}
		return img;
	}

	public ActData loadActDataPic(String file, int type) {
		ActData ad = (ActData) list.get(file);
		if (ad == null) {
			ad = new ActData(file);
			// Act data is cached whatever happened while loading it, unlike images.
			list.put(file, ad);
		}
		return ad;
	}

	public void releasedPic() {
		list.clear();
	}

	// the entry of oldName gives way to newName, loaded now
	public void updataPicAct(String oldName, String newName) {
		// The old entry is removed first, so a reload never returns the stale object even when
		// both names are the same.
		list.remove(oldName);
		loadActDataPic(newName, 0);
	}

	public void updataPicImg(String oldName, String newName) {
		list.remove(oldName);
		loadImagePic(newName, 0);
	}
}
