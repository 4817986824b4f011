package lx.game;

import java.util.Vector;

/**
 * Parsed .act data, shared by the Animations of one file (cached by PicLoad).
 * Text from Win.loadTxtFile(path); records end with '|', fields split on ',' (all trimmed);
 * lines starting with '#' are comments. Records:
 * M,x,y,w,h      module (ids 0,1,... in order): a region of the image
 * F              starts a new frame (ids 0,1,...)
 * P,m,dx,dy,t    part of the frame: module m, top-left at dx,dy from the anchor, transform t
 * B,x,y,w,h      body rect of the frame, from the anchor (ids 0,1,...)
 * I,x,y,w,h,type,lay,l0,l1,l2,l3,menuName,scriptValueName   MenuItem of the frame
 *                (scriptValueName is the rest of the record, commas included)
 * A,f0,f1,...    action (ids 0,1,...): frame ids, one per update(), looping
 * A missing file leaves module, frame and action null.
 */
public class ActData {
	short[][] module;
	Frame[] frame;
	short[][] action;

	public ActData(String path) {
		String txt = Win.loadTxtFile(path);
		if (txt == null) {
			return;
		}
		Vector vm = new Vector(), vf = new Vector(), va = new Vector();
		Vector vp = null, vb = null;
		Frame f = null;
		int start = 0;
		while (start < txt.length()) {
			// A last record with no closing '|' still runs to the end of the text.
			int end = txt.indexOf('|', start);
			if (end < 0) {
				end = txt.length();
			}
			String r = txt.substring(start, end).trim();
			start = end + 1;
			// drop comment lines
			while (r.startsWith("#")) {
				int n = r.indexOf('\n');
				r = n < 0 ? "" : r.substring(n + 1).trim();
			}
			if (r.length() == 0) {
				continue;
			}
			// The fields are split on ','; s[0] is the record letter, and an unknown letter is
			// ignored.
			String[] s = Win.getStrings(r, ',');
			char k = s[0].charAt(0);
			if (k == 'F') {
				// Stores the previous frame's parts and bodies before starting a new frame; on the
				// first 'F', f is null and nothing is stored.
				toArrays(f, vp, vb);
				f = new Frame();
				vf.addElement(f);
				vp = new Vector();
				vb = new Vector();
			} else if (k == 'M') {
				vm.addElement(shorts(s, 1, 4));
			} else if (k == 'P') {
				vp.addElement(shorts(s, 1, 4));
			} else if (k == 'B') {
				vb.addElement(shorts(s, 1, 4));
			} else if (k == 'A') {
				// Every field after 'A' is a frame id, so an action's length is its field count
				// minus one.
				va.addElement(shorts(s, 1, s.length - 1));
			} else if (k == 'I') {
				MenuItem m = new MenuItem();
				m.rect.setRect(num(s, 1), num(s, 2), num(s, 3), num(s, 4));
				m.type = num(s, 5);
				m.lay = num(s, 6);
				for (int i = 0; i < 4; i++) {
					m.link[i] = num(s, 7 + i);
				}
				if (s.length > 11) {
					m.menuName = s[11];
				}
				// the rest, joined again with ','
				StringBuffer sb = new StringBuffer();
				for (int i = 12; i < s.length; i++) {
					if (i > 12) {
						sb.append(',');
					}
					sb.append(s[i]);
				}
				m.scriptValueName = sb.toString();
				// The id is the item's position within its own frame, not across the file.
				m.id = f.menuList.size();
				f.menuList.addElement(m);
			}
		}
		// Closes the last frame, which no later 'F' would close.
		toArrays(f, vp, vb);
		module = new short[vm.size()][];
		vm.copyInto(module);
		frame = new Frame[vf.size()];
		vf.copyInto(frame);
		action = new short[va.size()][];
		va.copyInto(action);
	}

	private static void toArrays(Frame f, Vector vp, Vector vb) {
		if (f != null) {
			f.part = new short[vp.size()][];
			vp.copyInto(f.part);
			f.body = new short[vb.size()][];
			vb.copyInto(f.body);
		}
	}

	private static short[] shorts(String[] s, int from, int n) {
		short[] a = new short[n];
		for (int i = 0; i < n; i++) {
			a[i] = (short) num(s, from + i);
		}
		return a;
	}

	// field i as a number, 0 when missing or not a number
	private static int num(String[] s, int i) {
		// Index past the end and non-numeric text both end here as 0, so short records yield
		// zero-filled arrays.
		try {
			return Integer.parseInt(s[i]);
		} catch (Exception e) {
			return 0;
		}
	}
}
