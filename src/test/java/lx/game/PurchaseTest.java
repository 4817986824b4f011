/*
 * Buys money from system menu item 5 twice. The first order is answered unpaid, so SMS.isSendOK
 * stays false, a failure message shows and money is unchanged. After Purchase.answerPaidForTest,
 * the second order pays 50000.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import mm.purchasesdk.Purchase;
import org.junit.Test;

public class PurchaseTest extends PlayTest {
	@Test
	public void anUnpaidOrderGrantsNothingAPaidOneGivesTheMoney() {
		newGame();
		int money = Win.money;
		systemMenu(5); // 购买金钱: the stand-in answers unpaid
		waitSent();
		assertFalse(SMS.isSendOK);
		assertEquals("购买失败!未获得金钱", ((Message) Message.msgList.elementAt(0)).txt);
		assertEquals(money, Win.money);
		Purchase.answerPaidForTest();
		systemMenu(5);
		waitSent();
		assertTrue(SMS.isSendOK);
		assertEquals(money + 50000, Win.money);
	}

	void waitSent() {
		// Waits while sending is running or no message is shown yet, at most 60 frames, then three
		// more.
		for (int i = 0; i < 60 && (SMS.startSend || Message.msgList.size() == 0); i++) {
			h.waitFrames(1);
		}
		h.waitFrames(3);
	}
}
