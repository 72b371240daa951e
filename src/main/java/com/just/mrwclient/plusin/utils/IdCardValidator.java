package com.just.mrwclient.plusin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class IdCardValidator {
    public static boolean isValidIdCard(String idCard) {
        return validateIdCard(idCard) == 0;
    }
    
    private static boolean isValidBirthDate(String year, String month, String day) {
        boolean flag = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            String birthDate = year + month + day;
            // Non-lenient parsing rejects dates that do not exist, so 19990231 fails while
            // 19990228 passes.
            sdf.setLenient(false);
            sdf.parse(birthDate);
            flag = true;
        } catch (ParseException e) {
        }
        return flag;
    }
    
    private static boolean checkChecksum(String ic) {
        boolean flag = false;
        if (null == ic || "".equals(ic))
            return false;
        int factor[] = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1 }; // 加权因子
        if (ic.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 18; i++) {
                // A lowercase 'x' is neither 'X' nor a digit, so it makes the checksum fail.
                int ici = ic.charAt(i);
                // 'X' counts as 10 at any position, not only the last.
                if (ici == 'X') {
                    ici = 10;
                } else if (ici <= '9' && ici >= '0') {
                    ici -= '0';
                } else {
                    return false;
                }
                sum += ici * factor[i];
            }
            // The check character enters the sum with factor 1, so the first 17 weighted values
            // plus its value must leave 1 mod 11: a first-17 sum of 108 needs 3 (111), and 101
            // needs 'X' as 10 (111).
            if (sum % 11 == 1) {
                flag = true;
            }
        }
        return flag;
    }
    
    // 返回值: 0 合法, 1 长度无效, 2 日期无效, 3 校验位错误, 4 异常, 5 含非数字字符
    private static int validateIdCard(String ic) {
        try {
            if (ic == null || (ic.length() != 15 && ic.length() != 18)) {
                return 1;
            }
            if (ic.length() == 15) { // 15位
                if (!isNumeric(ic)) {
                    return 5;
                } 
                // A 15-character number holds a two-digit year at positions 6 and 7, read as 19xx,
                // and has no check character, so no checksum is run.
                if (!isValidBirthDate("19" + ic.substring(6, 8), ic.substring(8, 10), ic.substring(10, 12))) {
                    return 2;
                }
            }
            if (ic.length() == 18) { // 18位
                // Only the first 17 characters must be digits, so the last may be 'X'.
                if (!isNumeric(ic.substring(0, 17))) {
                    return 5;
                } 
                if (!isValidBirthDate(ic.substring(6, 10), ic.substring(10, 12), ic.substring(12, 14))) {
                    return 2;
                }
                if (!checkChecksum(ic)) {
                    return 3;
                }
            }
        } catch (Exception e) {
            return 4;
        }
        return 0;
    }
    
    private static boolean isNumeric(String str) {
        boolean flag = false;
        try {
            // Long parsing also accepts a leading '+' or '-' sign, which is not a digit.
            new Long(str);
            // The callers pass 15 or 17 characters, which fit in a long when all are digits; an
            // empty string throws before charAt is reached.
            flag = Character.isDigit(str.charAt(0));
        } catch (NumberFormatException e) {
        }
        return flag;
    }

}
