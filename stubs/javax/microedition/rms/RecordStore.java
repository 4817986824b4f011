// Stand-in for the MIDP RecordStore API on Android: one file per record in files/rms/<name>/<id>.rec.
package javax.microedition.rms;

import game.mainAct6.GameMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordStore {
	private final File dir;

	private RecordStore(File dir) {
		this.dir = dir;
	}

	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary) throws RecordStoreException {
		File dir = new File(new File(GameMain.ins.getFilesDir(), "rms"), recordStoreName);
		if (!dir.isDirectory() && !(createIfNecessary && dir.mkdirs()))
			throw new RecordStoreException("no record store " + recordStoreName);
		return new RecordStore(dir);
	}

	public int getNumRecords() {
		return ids().length;
	}

	public byte[] getRecord(int recordId) throws RecordStoreException {
		File f = file(recordId);
		try {
			FileInputStream in = new FileInputStream(f);
			try {
				byte[] b = new byte[(int) f.length()];
				int n = 0;
				while (n < b.length) {
					int r = in.read(b, n, b.length - n);
					if (r < 0)
						break;
					n += r;
				}
				return b;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException("no record " + recordId);
		}
	}

	public void setRecord(int recordId, byte[] newData, int offset, int numBytes) throws RecordStoreException {
		if (!file(recordId).isFile())
			throw new RecordStoreException("no record " + recordId);
		write(recordId, newData, offset, numBytes);
	}

	// The new id is one more than the highest id so far (1 in an empty store).
	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		int id = 1;
		int[] ids = ids();
		for (int i = 0; i < ids.length; i++)
			id = Math.max(id, ids[i] + 1);
		write(id, data, offset, numBytes);
		return id;
	}

	/**
	 * Nothing is held open here, since every call reads or writes the record files directly, so
	 * closing has no effect and a closed store still works.
	 */
	public void closeRecordStore() {
	}

	private File file(int id) {
		return new File(dir, id + ".rec");
	}

	private int[] ids() {
		String[] names = dir.list();
		if (names == null)
			names = new String[0];
		int[] ids = new int[names.length];
		int n = 0;
		for (int i = 0; i < names.length; i++)
			if (names[i].endsWith(".rec"))
				ids[n++] = Integer.parseInt(names[i].substring(0, names[i].length() - 4));
		int[] r = new int[n];
		System.arraycopy(ids, 0, r, 0, n);
		return r;
	}

	// Writes to a temporary file first, so a crash leaves the old record whole.
	private void write(int id, byte[] data, int offset, int numBytes) throws RecordStoreException {
		File tmp = new File(dir, id + ".tmp");
		try {
			FileOutputStream out = new FileOutputStream(tmp);
			try {
				out.write(data, offset, numBytes);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
		if (!tmp.renameTo(file(id)))
			throw new RecordStoreException("cannot write record " + id);
	}
}
