/*
 * Reads a whole pack file into a path-to-bytes table once, in the constructor; getFile then
 * answers from memory.
 */
package lx.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

/**
 * A pack of files (opcode 169), read whole with Win.loadRes(packName).
 * Format: 6 header bytes (as all our data), then big-endian (DataInputStream):
 *   int count, then count times: UTF path, int length, length bytes.
 * path is the name Win asks for, e.g. "/sprite/role.png" (the directory is the configured
 * *_PATH). A missing or broken pack answers what it read so far (or nothing).
 */
public class FilePack {
	private Hashtable files = new Hashtable();

	public FilePack(String packName) {
		byte[] data = Win.loadRes(packName);
		if (data == null) {
			return;
		}
		try {
			// The first 6 bytes are skipped; the count and entries follow.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 6, data.length - 6));
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				String path = in.readUTF();
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				// Each entry is stored as soon as it is read, so a pack cut short keeps every
				// entry before the break. A repeated path keeps its last bytes.
				files.put(path, b);
			}
			in.close();
		} catch (Exception e) {
			System.out.println("!" + packName);
		}
	}

	// the bytes of the file, null when the pack does not hold it
	public byte[] getFile(String name) {
		return (byte[]) files.get(name);
	}
}
