/*
 * Holds billing settings in static fields and sends text messages through the Wireless Messaging
 * API. setSendInfo overwrites a setting only when the new value is non-empty, or positive for fee.
 * setScreen either marks the purchase as done in test mode or passes actionId2, as an int, to
 * GameMain.ins.sendSMS.
 */
package lx.game;

import android.app.AlertDialog;

import game.mainAct6.GameMain;
import game.mainAct6.GameView;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SMS {
	/** 充值成功 */
	public static boolean isSendOK;
	static String cpId = "001";
	static String gameId = "001";
	static String actionId = "01";
	static String actionId2 = "01";
	static String eqpId = "101";
	static int fee = 2;

	/** 产品名称 */
	static String product = "【道具名称或产品名称】";
	/** CP描述 */
	static String cpMemo = "由cp来填写道具或者激活说明";
	/** CP电话 */
	static String cpTel = "010-12345678";
	/** 购买方式 */
	static String buyType = "01";
	public static int SMS_TYPE_TEST = -1;
	public static int SMS_TYPE_SEND = 0;

	public static String sendAdress;
	public static String sendContent;
	public static boolean startSend;
	public static int startSendTime;

	public static void initSMS() {
	}

	public static String getQQCenterUrl() {
		String s = "";
		return s;
	}

	public static String getQQCenterName() {
		return "QQ游戏中心";
	}

	public static int getSMStype() {
		return 1;
	}

	public static void initQQSend(String actType, String actID, int price) {

	}

	public static String getDownUrl(String urlName) {
		// Returns the application property with the given name.
		String url = Device.getAppProperty(urlName);
		return url;
	}

	public static void sendQQSMS() {

	}

	public static boolean sendSMS(String telNum, String sendTxt) {
		MessageConnection smsconn = null;
		boolean isOK = true;
		try {
			telNum = "sms://" + telNum;
			System.out.println("号码="+telNum);
			System.out.println("内容="+sendTxt);
			smsconn = (MessageConnection) Connector.open(telNum);
			TextMessage txtmessage = (TextMessage) smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
			txtmessage.setAddress(telNum);
			txtmessage.setPayloadText(sendTxt);
			smsconn.send(txtmessage);
		} catch (Exception e) {
			e.printStackTrace();
			isOK = false;
		}
		// A failed close is printed but does not change the result.
		if(smsconn!=null){
			try {
				smsconn.close();
			} catch (Exception e) {
				e.printStackTrace();	
			}
		}else{
			isOK = false;
		}
		return isOK;
	}

	public static boolean sendSMS() {
		return sendSMS("", "");
	}

	public static boolean getSendOK() {
		return isSendOK;
	}

	public static void setSendInfo(String cid, String gid, String aid, String eid, int fe, String pro, String cpmo, String ctel, String bType, int sendNum, String aid2) {
		// ------------------配置计费信息-----------------------------------
		if (cid != null && cid.length() > 0) {
			cpId = cid;
		}
		if (gid != null && gid.length() > 0) {
			gameId = gid;
		}
		if (aid != null && aid.length() > 0) {
			actionId = aid;
		}
		if (eid != null && eid.length() > 0) {
			eqpId = eid;
		}
		if (fe > 0) {
			fee = fe;
		}
		if (pro != null && pro.length() > 0) {
			product = pro;
		}
		if (cpmo != null && cpmo.length() > 0) {
			cpMemo = cpmo;
		}
		if (ctel != null && ctel.length() > 0) {
			cpTel = ctel;
		}
		if (bType != null && bType.length() > 0) {
			buyType = bType;
		}
		if (aid2 != null && aid2.length() > 0) {
			actionId2 = aid2;
		}
		// Applied on every call, even when cpMemo was not changed.
		cpMemo = Win.sayReset(cpMemo, '+');
	}

	public static void setScreen(int smsType) {
		// Test mode marks the send as successful without sending anything.
		if (smsType == SMS_TYPE_TEST) {
			isSendOK = true;
			startSend = false;
		} else {
			// Otherwise this calls Win.releaseWay, marks sending as started, zeroes its timer,
			// clears GameMain.sendOff and hands the purchase to GameMain.
			Win.releaseWay();
			startSend = true;
			startSendTime = 0;
			new AlertDialog.Builder(GameView.context);
			GameMain.sendOff=false;
			GameMain.ins.sendSMS(Win.toInt(actionId2));
		}
	}
}
