/*
 * Checks rules directly, with no frames run: the data tables, the exp table, & values, handset key
 * translation and animation loading. The @Before makes sure a GameMain activity exists first,
 * since the code under test reads its state.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import game.mainAct6.GameMain;
import game.mainAct6.GameTest;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules the jobs rest on, on the shipped data, with the activity created and no frame run. */
public class RulesTest extends GameTest {
	@Before
	public void activity() {
		// the game's view is kept in a static and reused by a new activity: create one once
		if (GameMain.ins == null) {
			Robolectric.buildActivity(GameMain.class).setup();
		}
	}

	@Test
	public void tablesSkipCommentsAndReadMissingOrTextFieldsAsZero() {
		FinalData t = new FinalData("/plays.txt");
		// After comments are skipped, plays.txt gives 5 rows.
		assertEquals(5, t.row);
		assertEquals("勇者", t.getString(0, 0));
		assertEquals(1, t.getValue(1, 1));
		// Column 18 of row 0 reads 0, just as column 99, past the row's end, does.
		assertEquals(0, t.getValue(0, 18));
		assertEquals(0, t.getValue(0, 99));
		// A row past the end gives null for a string rather than throwing.
		assertNull(t.getString(99, 0));
		assertEquals(3, t.getIndex("商人"));
		assertEquals(-1, t.getIndex("无"));
		// A missing file gives an empty table rather than failing.
		assertEquals(0, new FinalData("/none.txt").row);
	}

	@Test
	public void expPastTheLastLevelOfTheTableUsesItsLastRow() {
		Exp.initData("/exp.txt");
		assertEquals(100, Exp.getNextExp(1));
		assertEquals(200, Exp.getNextExp(2));
		// Level 99 is past the table, so the last row's 800 is used.
		assertEquals(800, Exp.getNextExp(99));
	}

	@Test
	public void ampersandValuesComputeSetAndStayReadOnlyWhereTheyMust() {
		Win.money = 100;
		// With money at 100, +5 gives 105 and /2 gives 50, %0 gives 0 rather than an
		// ArithmeticException, and an unknown name reads 0.
		assertEquals(105, Win.getIntParam("000&money+5", 1));
		assertEquals(50, Win.getIntParam("000&money/2", 1));
		assertEquals(0, Win.getIntParam("000&money%0", 1));
		assertEquals(0, Win.getIntParam("000&nothing", 1));
		Win.setValue("&money", 7);
		assertEquals(7, Win.money);
		// Setting &sms leaves isSendOK false, so that flag can't be set through setValue.
		Win.setValue("&sms", 1);
		assertFalse(SMS.isSendOK);
		// role values without a role read 0
		assertEquals(0, Win.getIntParam("000&hp", 1));
	}

	@Test
	public void aHandsetsLetterCodesBecomeItsDigitKeys() {
		// runDevice 0 with device E62 switches on that handset's key codes; both statics are set
		// back afterwards, since other tests share them.
		GameMain.runDevice = 0;
		Device.device = "E62";
		assertEquals(MCanvas.K_5, MCanvas.transKey(MCanvas.E62_5));
		assertEquals(MCanvas.K_4, MCanvas.transKey(MCanvas.E62_4));
		GameMain.runDevice = 1;
		Device.device = null;
	}

	@Test
	public void eachAnimationHasItsOwnMenuItems() {
		Animation a = new Animation("/touchui.act"), b = new Animation("/touchui.act");
		assertEquals(14, a.frame.length);
		assertEquals(12, a.frame[0].menuList.size());
		MenuItem ok = (MenuItem) a.frame[0].menuList.elementAt(4);
		assertEquals("项4", ok.menuName);
		assertEquals(180, ok.rect.x);
		// Each Animation builds its own MenuItem objects, so changing one loaded copy leaves the
		// other untouched.
		assertNotSame(ok, b.frame[0].menuList.elementAt(4));
		assertEquals(1, a.getActionSize(4));
		// Action 4 has one frame, and that frame is frame 5 of the animation.
		assertEquals(5, a.getActionFrameID(4, 0));
	}
}
