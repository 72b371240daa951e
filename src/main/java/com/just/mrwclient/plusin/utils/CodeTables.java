/*
 * Static lookup tables filled once when the class loads. They map seat names to seat codes and
 * back, ticket-type names to integer codes, and ID-document names to codes. The maps are public,
 * mutable HashMaps with no synchronisation.
 */
package com.just.mrwclient.plusin.utils;

import java.util.HashMap;
import java.util.Map;

public class CodeTables {

	/**
	 * This map holds more keys than seatNameByCode has entries, because the names with a 无 suffix
	 * map to the same code as the base name. A round trip through both maps therefore returns the
	 * base name.
	 */
	public static Map seatCodeByName = new HashMap();

	public static Map seatNameByCode = new HashMap();
	
	/**
	 * Values here are Integers, while every other table holds String codes.
	 */
	public static Map ticketTypeCodes = new HashMap();

	public static Map idTypeCodes = new HashMap();

	static {
		seatNameByCode.put("1", "硬座");
		seatCodeByName.put("硬座", "1");
		seatCodeByName.put("硬座无", "1");

		seatNameByCode.put("2", "软座");
		seatCodeByName.put("软座", "2");
		seatCodeByName.put("软座无", "2");

		seatNameByCode.put("3", "硬卧");
		seatCodeByName.put("硬卧", "3");

		seatNameByCode.put("4", "软卧");
		seatCodeByName.put("软卧", "4");

		seatNameByCode.put("M", "一等座");
		seatCodeByName.put("一等座", "M");
		seatCodeByName.put("一等无", "M");

		seatNameByCode.put("O", "二等座");
		seatCodeByName.put("二等座", "O");
		seatCodeByName.put("二等无", "O");

		seatNameByCode.put("6", "高等软卧");
		seatCodeByName.put("高等软卧", "6");

		seatNameByCode.put("P", "特等座");
		seatCodeByName.put("特等座", "P");

		seatNameByCode.put("Q", "观光座");
		seatCodeByName.put("观光座", "Q");

		seatNameByCode.put("S", "一等包厢");
		seatCodeByName.put("一等包厢", "S");

		seatNameByCode.put("W", "无座");
		seatCodeByName.put("无座", "W");

		ticketTypeCodes.put("成人票", 0);
		ticketTypeCodes.put("小孩票", 1);
		ticketTypeCodes.put("学生票", 2);
		ticketTypeCodes.put("军残票", 3);

		// Each code appears once, so these codes could be reversed into a code-to-name map without
		// collisions.
		idTypeCodes.put("二代身份证", "1");
		idTypeCodes.put("一代身份证", "2");
		idTypeCodes.put("学生证", "M");
		idTypeCodes.put("临时身份证", "3");
		idTypeCodes.put("武警证", "4");
		idTypeCodes.put("军官证", "5");
		idTypeCodes.put("军士证", "6");
		idTypeCodes.put("军学证", "7");
		idTypeCodes.put("军文证", "8");
		idTypeCodes.put("军退证", "9");
		idTypeCodes.put("军职证", "A");
		idTypeCodes.put("护照", "B");
		idTypeCodes.put("港回", "C");
		idTypeCodes.put("港内", "D");
		idTypeCodes.put("内港", "E");
		idTypeCodes.put("内台", "F");
		idTypeCodes.put("台内", "G");
		idTypeCodes.put("外留", "H");
		// This key ends with a space, so only a lookup that includes the space finds it; the same
		// holds for the 免票 key below.
		idTypeCodes.put("外入 ", "I");
		idTypeCodes.put("外交", "J");
		idTypeCodes.put("领馆", "K");
		idTypeCodes.put("海员", "L");
		idTypeCodes.put("户口", "N");
		idTypeCodes.put("免票 ", "O");
		idTypeCodes.put("其他", "P");
	}
}
