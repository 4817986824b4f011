/*
 * Turns a text table into a column-major grid of strings. It drops '#' lines first, then cuts
 * records at '|' and fields at ','. getValue and getString turn any bad index or missing field
 * into 0 or null instead of throwing.
 */
package lx.game;

import java.util.Vector;

/**
 * A read-only data table: the text file Win.DATA_PATH + name (read by Win.loadTxtFile, which
 * skips a 6-byte header). Lines starting with '#' are comments. Records end with '|', fields are
 * split on ','; both are trimmed and empty records are skipped. Row i = the i-th record,
 * column j = its j-th field.
 */
public class FinalData {
	// ArmTxt[column][row]: the field text, null when the row has fewer fields
	public String[][] ArmTxt;
	// number of rows
	public int row;

	public FinalData(String file) {
		String s = Win.loadTxtFile(Win.DATA_PATH + file);
		Vector rows = new Vector();
		int cols = 0;
		if (s != null) {
			// drop comment lines, then cut the records
			StringBuffer sb = new StringBuffer();
			int b = 0;
			while (b < s.length()) {
				int e = s.indexOf('\n', b);
				if (e < 0) {
					e = s.length();
				}
				String line = s.substring(b, e);
				// Unlike ActData, comments are dropped per line before records are cut, so a '#'
				// line inside a record is removed too.
				if (!line.trim().startsWith("#")) {
					sb.append(line).append('\n');
				}
				b = e + 1;
			}
			s = sb.toString();
			b = 0;
			int e;
			// Text after the last '|' is not a record and is dropped.
			while ((e = s.indexOf('|', b)) >= 0) {
				String r = s.substring(b, e).trim();
				b = e + 1;
				if (r.length() > 0) {
					String[] f = Win.getStrings(r, ',');
					rows.addElement(f);
					cols = Math.max(cols, f.length);
				}
			}
		}
		row = rows.size();
		// Column count is the longest record's field count; shorter rows leave null cells.
		ArmTxt = new String[cols][row];
		for (int i = 0; i < row; i++) {
			String[] f = (String[]) rows.elementAt(i);
			for (int j = 0; j < f.length; j++) {
				ArmTxt[j][i] = f[j];
			}
		}
	}

	// the field as an int; 0 when missing or not a number
	public int getValue(int rowID, int column) {
		try {
			// A null cell and text that is not a number both end in the catch, so missing values
			// read as 0.
			return Integer.parseInt(ArmTxt[column][rowID]);
		} catch (Exception e) {
			return 0;
		}
	}

	// note the order: column first; null when missing
	public String getString(int textColumn, int rowID) {
		try {
			return ArmTxt[textColumn][rowID];
		} catch (Exception e) {
			return null;
		}
	}

	// first row whose column 0 is name, else -1
	public int getIndex(String name) {
		for (int i = 0; i < row; i++) {
			// Every row has a column 0, because only non-empty records become rows.
			if (ArmTxt[0][i].equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
