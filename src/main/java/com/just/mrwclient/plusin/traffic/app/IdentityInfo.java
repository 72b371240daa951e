/*
 * Static holder for the signed-in user's identity; its getters read row 0 of the userInfo table.
 * getRealName and getCardId return an empty string while userInfo is null, but the secInfo getters
 * need it to be set.
 */
package com.just.mrwclient.plusin.traffic.app;

import com.just.mrwclient.plusin.request.DataTable;

public class IdentityInfo {
    public static String realName;

    public static String cardId;

    public static String secInfo;

    public static String placeholderId = "0000000000000000";

    public static DataTable userInfo = null;

    public static String sessionId;

    public static String checkCode;

    public static String getRealName() {
        return userInfo != null ? userInfo.getRow(0).getValue("realName") : "";
    }

    public static String getCardId() {
        return userInfo != null ? userInfo.getRow(0).getValue("CardID") : "";
    }

    public static int getSecLevel() {
        // secInfo holds a level digit followed by the info text. For "3xyz", getSecLevel gives 3 -
        // 1 = 2 and getSecInfo gives "xyz".
        return Integer.parseInt(userInfo.getRow(0).getValue("secInfo").substring(0, 1)) - 1;
    }

    public static String getSecInfo() {
        return userInfo.getRow(0).getValue("secInfo").substring(1);
    }
}
