/*
 * Static helpers for a train ticketing client: a server clock and date arithmetic built on values
 * the login response stores in AppConfig, lookups in the station SQLite database that StationDb
 * opens, DataTable and text formatting, payment parameter strings, and per-card password error
 * counts kept as a JSON array in the "userDataConf" preferences. applyLoginResponse fills
 * AppConfig.startTime, currentDate, currentDateTime and areaCodes, which the date and area helpers
 * then read, so it has to run first. copyStationsFile places stations.dat on external storage, and
 * the version helpers check for that file with stationsFileExists before they query. The label
 * maps are filled once, when the class loads.
 */
package com.just.mrwclient.plusin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.just.mrwclient.plusin.db.FavorDbHelper;
import com.just.mrwclient.plusin.db.StationDb;
import com.just.mrwclient.plusin.pay.PayConfig;
import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.model.FavorItem;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.RequestBuilder;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.traffic.view.BaseActivity;
import com.just.rmip.cua.jni.UserAuthric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainUtils {
    /**
     * Train type codes mapped to display names, filled by the static block; keys are strings, so
     * lookups must use String codes.
     */
    public static HashMap trainTypes = new HashMap();
    /**
     * Day-offset labels keyed "0" to "5", where "0" is the same day and "1" is the second day.
     */
    public static HashMap dayLabels = new HashMap();
    public static HashMap ticketLabels = new HashMap();
    public static HashMap statusLabels = new HashMap();
    public static HashMap seatLabels = new HashMap();

    /**
     * Estimates the server's current time by parsing the server timestamp captured at login and
     * adding the milliseconds elapsed since AppConfig.startTime on the elapsedRealtime clock, so
     * changes to the device's wall clock have no effect. For example, a stored time of 23:59:00
     * plus 90,000 ms of uptime gives 00:00:30 on the next day.
     */
    public static String currentServerTime() {
        long elapsed = SystemClock.elapsedRealtime() - AppConfig.startTime;
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // If the stored string fails to parse, the calendar keeps the device's own current time,
        // and that is formatted without the elapsed offset.
        try {
            calendar.setTime(serverFormat.parse(AppConfig.currentDateTime));
            calendar.add(Calendar.MILLISECOND, (int) elapsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return displayFormat.format(calendar.getTime());
    }

    /**
     * Shifts the login-supplied AppConfig.currentDate by the given number of months; a negative
     * count moves backward. Calendar clamps the day, so day 31 plus one month into a 30-day month
     * becomes day 30.
     */
    public static String addMonthsToCurrentDate(int months) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(AppConfig.currentDate));
            calendar.add(Calendar.MONTH, months);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Splits text into lines that each fit within width pixels at textSize, using Paint.breakText
     * to count how many leading characters fit, and joins them with "\n". The do-while body runs
     * at least once, so empty text comes back as "".
     */
    public static String wrapText(String text, float width, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        StringBuffer lines = new StringBuffer();
        StringBuilder rest = new StringBuilder();
        rest.append(text);
        int wrapped = 0;
        do {
            int lineLength = paint.breakText(rest.substring(0), true, width, null);
            lines.append(rest.substring(0, lineLength)).append("\n");
            rest.delete(0, lineLength);
            wrapped += lineLength;
        } while (wrapped < text.length());
        // Drops the newline that follows the last segment.
        if (lines.length() > 0) {
            lines.deleteCharAt(lines.length() - 1);
        }
        return lines.toString();
    }

    /**
     * Picks K below 1024 KB and M at or above it, always with two decimals: 1536 bytes gives
     * "1.50K" and 2,097,152 bytes gives "2.00M". Larger sizes stay in M.
     */
    public static String formatFileSize(long bytes) {
        StringBuffer size = new StringBuffer(10);
        double kilobytes = bytes / 1024.0d;
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        if (kilobytes >= 1024.0d) {
            size.append(decimalFormat.format(kilobytes / 1024.0d)).append("M");
        } else {
            size.append(decimalFormat.format(kilobytes)).append("K");
        }
        return size.toString();
    }

    /**
     * Rewrites a column of minute counts in place as hours:minutes, so 135 becomes "2:15". Hours
     * are not padded, minutes are padded to two digits, and a non-numeric cell throws
     * NumberFormatException.
     */
    public static void formatMinutesColumn(DataTable dataTable, String column) {
        int rowCount = dataTable.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            Row row = dataTable.getRow(i);
            int minutes = Integer.parseInt(row.getValue(column));
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(minutes / 60);
            stringBuilder.append(":");
            stringBuilder.append(String.format("%02d", minutes % 60));
            row.setValue(column, stringBuilder.toString());
        }
    }

    public static String md5Hex(byte[] data) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            byte[] digest = md5.digest();
            char[] hex = new char[32];
            int i = 0;
            int j = 0;
            while (i < 16) {
                byte b = digest[i];
                // The byte is sign-extended to int before the shift, so the & 15 mask is needed to
                // keep only the high nibble; byte -93 (0xA3) yields 'a' and then '3'.
                hex[j++] = hexDigits[(b >>> 4) & 15];
                hex[j++] = hexDigits[b & 15];
                i++;
            }
            return new String(hex);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * amount is in cents as a string and is turned into yuan with two decimals, so "1250" becomes
     * "12.50". Each field is written as key="value" and joined with "&". Values are not
     * URL-encoded, and a non-numeric amount throws NumberFormatException from parseFloat.
     */
    public static String buildPayParams(String tradeNo, String amount) {
        String fee = new DecimalFormat("#0.00").format(Float.parseFloat(amount) / 100.0F);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("partner=\"YOUR_PARTNER_ID\"").append("&");
        stringBuilder.append("seller=\"YOUR_PARTNER_ID\"").append("&");
        stringBuilder.append("out_trade_no=\"").append(tradeNo).append("\"").append("&");
        stringBuilder.append("subject=\"").append("订票服务费").append("\"").append("&");
        stringBuilder.append("body=\"").append("订票服务费").append("\"").append("&");
        stringBuilder.append("total_fee=\"").append(fee).append("\"").append("&");
        stringBuilder.append("notify_url=\"").append(PayConfig.notifyUrl).append("\"");
        return stringBuilder.toString();
    }

    /**
     * Appends the URL-encoded signature and the sign type to the parameter string, giving
     * params&sign="..."&sign_type="RSA". Encoding turns '+', '/' and '=' into %2B, %2F and %3D.
     */
    public static String buildSignedParams(String params, String sign) {
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(params));
        stringBuilder.append("&sign=\"");
        stringBuilder.append(URLEncoder.encode(sign));
        stringBuilder.append("\"");
        stringBuilder.append("&");
        stringBuilder.append(getSignTypeParam());
        return stringBuilder.toString();
    }

    /**
     * The single place that defines the sign_type field used by buildSignedParams.
     */
    public static String getSignTypeParam() {
        return "sign_type=\"RSA\"";
    }

    static {
        // Runs once when the class loads; statusLabels gets two entries and dayLabels covers
        // offsets 0 to 5.
        trainTypes.put("8", "高速");
        trainTypes.put("D", "动车");
        trainTypes.put("1", "直达特快");
        trainTypes.put("2", "特快");
        trainTypes.put("0", "快速");
        trainTypes.put("349", "普通客车");
        trainTypes.put("L", "临时客车");
        dayLabels.put("0", "当  天");
        dayLabels.put("1", "第2天");
        dayLabels.put("2", "第3天");
        dayLabels.put("3", "第4天");
        dayLabels.put("4", "第5天");
        dayLabels.put("5", "第6天");
        statusLabels.put("1", "余票");
        statusLabels.put("2", "正晚点");
    }

    /**
     * Returns the telcode of the first station with this exact name, or "" when none matches; the
     * cursor is closed before returning.
     */
    public static String getStationTelCode(String stationName) {
        Cursor cursor = StationDb.getDatabase().rawQuery("select telcode from Stations where name = ?", new String[]{stationName});
        String telCode = cursor.moveToNext() ? cursor.getString(0) : "";
        cursor.close();
        return telCode;
    }

    /**
     * The reverse of getStationTelCode: "" when no station has this code.
     */
    public static String getStationName(String telCode) {
        Cursor cursor = StationDb.getDatabase().rawQuery("select name from Stations where telCode = ?", new String[]{telCode});
        String name = cursor.moveToNext() ? cursor.getString(0) : "";
        cursor.close();
        return name;
    }

    /**
     * Unlike the two lookups above, an unknown code gives null rather than "", so callers must
     * null-check.
     */
    public static String getBureauCode(String telCode) {
        Cursor cursor = StationDb.getDatabase().rawQuery("SELECT Bureau_code FROM Stations WHERE telcode=?", new String[]{telCode});
        String bureauCode = cursor.moveToNext() ? cursor.getString(0) : null;
        cursor.close();
        return bureauCode;
    }

    /**
     * Takes comma-separated bureau codes, bare or single-quoted as quoteList makes them, binds
     * each one as a parameter, and joins the matching names with "、".
     */
    public static String getBureauNames(String bureauCodes) {
        List<String> args = new ArrayList<String>();
        String placeholders = inListPlaceholders(bureauCodes, args);
        Cursor cursor = StationDb.getDatabase().rawQuery("SELECT Bureau_name FROM Bureau WHERE Bureau_code in (" + placeholders + ")", args.toArray(new String[args.size()]));
        StringBuffer names = new StringBuffer();
        while (cursor.moveToNext()) {
            names.append(cursor.getString(0)).append("、");
        }
        int length = names.length();
        if (length > 0) {
            // Removes the trailing separator, which is one character long.
            names.delete(length - 1, length);
        }
        cursor.close();
        return names.toString();
    }

    /**
     * Builds "?,?,..." with one placeholder per non-blank item and adds each value to args in the
     * same order, so the bound values line up with the placeholders. "'A', 'B'" gives "?,?" and
     * adds A and B; null or blank input gives "" and adds nothing.
     */
    private static String inListPlaceholders(String list, List<String> args) {
        StringBuilder placeholders = new StringBuilder();
        if (list != null) {
            for (String part : list.split(",")) {
                String value = part.trim();
                if (value.length() == 0) {
                    continue;
                }
                // Strips one pair of surrounding quotes and turns doubled quotes back into single
                // ones, reversing quoteList, so "''''" becomes "'".
                if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                    value = value.substring(1, value.length() - 1).replace("''", "'");
                }
                if (placeholders.length() > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                args.add(value);
            }
        }
        return placeholders.toString();
    }

    /**
     * Each row becomes a map with "key" for the code and "value" for the name. On a query error
     * the rows collected so far are returned, so the result is never null.
     */
    public static List getDeliverCities() {
        List cities = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = StationDb.getDatabase().rawQuery("SELECT Code,Name from DeliverCity", null);
            while (cursor.moveToNext()) {
                Map city = new HashMap();
                city.put("key", cursor.getString(0));
                city.put("value", cursor.getString(1));
                cities.add(city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cities;
    }

    /**
     * Same shape as getDeliverCities, limited to counties whose CityCode matches the argument.
     */
    public static List getDeliverCounties(String cityCode) {
        List counties = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = StationDb.getDatabase().rawQuery("SELECT Code,Name from DeliverCY WHERE CityCode=?", new String[]{cityCode});
            while (cursor.moveToNext()) {
                Map county = new HashMap();
                county.put("key", cursor.getString(0));
                county.put("value", cursor.getString(1));
                counties.add(county);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return counties;
    }

    /**
     * Checks for the copied database in the MRWCLIENT_PLUS folder under the external storage root;
     * the version helpers use it as a guard.
     */
    public static boolean stationsFileExists() {
        return new File(Environment.getExternalStorageDirectory() + "/MRWCLIENT_PLUS", "stations.dat").exists();
    }

    /**
     * True only for an empty card id; a null card id gives false.
     */
    public static boolean isSessionEmpty() {
        return "".equals(IdentityInfo.getCardId());
    }

    // Copies the bundled station database to external storage on first run
    public static void copyStationsFile(Context context) {
        // The folder is created before the copy so that FileOutputStream can open the target. If
        // mkdirs fails, the open throws IOException, which the catch below handles.
        String dirPath = Environment.getExternalStorageDirectory() + "/MRWCLIENT_PLUS";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Copies only when the file is absent, so an existing database, including version values
        // written to it later, is never overwritten.
        if (!new File(dirPath, "stations.dat").exists()) {
            System.out.println("releasing file....");
            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = context.getAssets().open("stations.dat");
                out = new FileOutputStream(new File(dirPath, "stations.dat"));
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = in.read(buffer);
                    // read returns -1 at end of stream; stopping on any value of zero or less ends
                    // the loop there.
                    if (read <= 0) {
                        out.flush();
                        break;
                    }
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so the next start copies the database again.
                new File(dirPath, "stations.dat").delete();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when the database file is missing, when there is no verNum row, or when the query
     * fails. The stored text value is read with getInt.
     */
    public static int getVerNum() {
        int verNum = 0;
        if (!stationsFileExists()) {
            return 0;
        }
        StationDb.getDatabase();
        Cursor cursor = null;
        try {
            cursor = StationDb.getDatabase().rawQuery("select textvalue from Versions where key=?", new String[]{"verNum"});
            if (cursor.moveToNext()) {
                verNum = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return verNum;
    }

    /**
     * Stores the login response: row 0 supplies session, area, date and counter values. The clock
     * baseline is reset here so that currentServerTime measures elapsed time from this moment.
     */
    public static void applyLoginResponse(DataTable dataTable) {
        AppConfig.startTime = SystemClock.elapsedRealtime();
        Row row = dataTable.getRow(0);
        // The session id must have at least 11 characters, or substring throws.
        IdentityInfo.sessionId = row.getValue("sessionId").substring(0, 11);
        IdentityInfo.userInfo = dataTable;
        IdentityInfo.checkCode = "1234";
        // quoteList turns each character of AREA into its own quoted item, so "AB" becomes
        // "'A','B'" and the default area code below becomes "A".
        AppConfig.areaCodes = quoteList(row.getValue("AREA"));
        if (AppConfig.areaCodes != null && AppConfig.areaCodes.length() > 0) {
            RequestBuilder.defaultAreaCode = AppConfig.areaCodes.split(",")[0].replace("'", "");
        }
        AppConfig.serviceState = row.getValue("ServiceState");
        // Integer.valueOf throws NumberFormatException on a non-numeric value; this field is not
        // trimmed, unlike OrderNum.
        AppConfig.deliverLimitHours = Integer.valueOf(row.getValue("deliverlimithour"));
        AppConfig.currentDate = row.getValue("CURRENTDATE").trim();
        // currentServerTime parses this combined value with the pattern "yyyyMMdd HH:mm:ss".
        AppConfig.currentDateTime = AppConfig.currentDate + " " + row.getValue("CURRENTTIME").trim();
        AppConfig.orderCount = Integer.valueOf(row.getValue("OrderNum").trim());
        // Runs last and sets reqSeq and key from the status string.
        applySystemInfo(row.getValue("STATUSINFO"));
    }

    /**
     * Passes the three strings to UserAuthric and returns true only when its result equals the
     * second argument.
     */
    public static boolean verifyCipher(String encrypted, String encryptedBytes, String keyName) {
        String deCrpyt = UserAuthric.getInstance().deCrpyt(encrypted, encryptedBytes, keyName);
        return deCrpyt.equals(encryptedBytes);
    }

    /**
     * Shifts AppConfig.currentDate by the given number of days, rolling over month and year ends;
     * day 28 of a 28-day month plus 1 gives day 1 of the next month.
     */
    public static String addDaysToCurrentDate(String currentDate, int days) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(AppConfig.currentDate));
            calendar.add(Calendar.DATE, days);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFormat.format(calendar.getTime());
    }

    /**
     * result must be a non-null Boolean; anything else throws on the cast or on unboxing. On
     * success the message tells the user to find the entry under the personal center's favorites.
     */
    public static void showFavorResult(Object result, BaseActivity activity) {
        DismissibleDialog dialog = new DismissibleDialog(activity);
        dialog.setMessageTextSize(16.0f);
        if ((Boolean) result) {
            dialog.setMessage("加入收藏成功，您可以在\"个人中心\"--\"我的收藏\"里查看收藏内容。");
        } else {
            dialog.setMessage("收藏失败。");
        }
        dialog.show();
    }

    /**
     * Inserts only when no row has this card number, so a repeated number is skipped even if its
     * card type differs. The helper is closed in finally on every path.
     */
    public static void addFavoriteIdCard(Context context, String cardType, String cardNumber) {
        FavorDbHelper favorDbHelper = new FavorDbHelper(context);
        Cursor cursor = null;
        try {
            SQLiteDatabase db = favorDbHelper.getWritableDatabase();
            cursor = db.rawQuery("select CARD_NUM from MY_FAVOR_IDCARD where CARD_NUM=?", new String[]{cardNumber});
            if (!cursor.moveToNext()) {
                db.execSQL("insert into MY_FAVOR_IDCARD(CARD_TYPE,CARD_NUM) values (?,?)", new Object[]{cardType, cardNumber});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            favorDbHelper.close();
        }
    }

    /**
     * Only updates an existing verNum row; if that row is absent, nothing is written. Does nothing
     * when the database file is missing.
     */
    public static void saveVerNum(int verNum) {
        if (stationsFileExists()) {
            try {
                StationDb.getDatabase().execSQL("update Versions set textvalue = ? where key=?", new Object[]{verNum, "verNum"});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores only String, Integer and Boolean values. Any other type, including null, still
     * commits, but the edit is empty.
     */
    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("userDataConf", Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        editor.commit();
    }

    public static void saveUserLogin(Context context, String userName, String userPass, boolean savePass, boolean autoLogin) {
        // Writes all four values in one synchronous commit so they are stored together.
        context.getSharedPreferences("userDataConf", Context.MODE_PRIVATE).edit().putString("userName", userName).putString("userPass", userPass).putBoolean("userSavePwd", savePass).putBoolean("userAutoLogin", autoLogin).commit();
    }

    public static void saveVerCode(String verCode) {
        if (stationsFileExists()) {
            try {
                StationDb.getDatabase().execSQL("update Versions set textvalue = ? where key=?", new Object[]{verCode, "verCode"});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the stored text as a float; returns 0.0 when the file, the row or the query is missing
     * or fails.
     */
    public static float getVerCode() {
        if (!stationsFileExists()) {
            return 0.0f;
        }
        Cursor cursor = null;
        try {
            cursor = StationDb.getDatabase().rawQuery("select textvalue from Versions where key=?", new String[]{"verCode"});
            if (cursor.moveToNext()) {
                return cursor.getFloat(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0.0f;
    }

    /**
     * Matches a station by either name or telegraph code, restricted to the bureau codes held in
     * AppConfig.areaCodes. The argument list starts with the station twice, followed by the area
     * codes, which follows the left-to-right order of the placeholders. With no area codes the
     * list becomes "in ()", which SQLite treats as matching nothing.
     */
    public static boolean isStationInArea(String station) {
        SQLiteDatabase database = StationDb.getDatabase();
        StringBuilder sql = new StringBuilder("SELECT * FROM Stations WHERE (Name=? or TelCode =?) and Bureau_code in (");
        List<String> args = new ArrayList<String>();
        args.add(station);
        args.add(station);
        sql.append(inListPlaceholders(AppConfig.areaCodes, args));
        sql.append(")");
        Cursor cursor = database.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    /**
     * Caches the IMEI and IMSI in AppConfig, then derives two version strings from versionName:
     * "2.3.1" gives csVersion "R2.3" and csVersionName "R2.3.1". versionName must contain a dot,
     * or substring throws; the "" returned by getVersionName on failure also throws here.
     */
    public static void initDeviceInfo(Context context) {
        getDeviceId(context);
        getSubscriberId(context);
        String versionName = getVersionName(context);
        StringBuilder stringBuilder = new StringBuilder("R");
        stringBuilder.append(versionName.substring(0, versionName.lastIndexOf(".")));
        AppConfig.csVersion = stringBuilder.toString();
        stringBuilder = new StringBuilder("R");
        stringBuilder.append(versionName);
        AppConfig.csVersionName = stringBuilder.toString();
    }

    /**
     * Appends a new {cardId: count} object to the stored array and never replaces an existing one,
     * so a card can appear in several entries.
     */
    public static void recordPasswordError(Context context, String cardId, int errorCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userDataConf", Context.MODE_PRIVATE);
        String errors = sharedPreferences.getString("userPassErrCount", "[]");
        JSONObject entry = new JSONObject();
        try {
            JSONArray entries = new JSONArray(errors);
            entry.put(cardId, errorCount);
            entries.put(entry);
            SharedPreferences.Editor editor = sharedPreferences.edit().putString("userPassErrCount", entries.toString());
            if (editor != null) {
                editor.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A card is locked when any entry holds a count of 3 or more for it; optInt reads a missing
     * key as 0. A parse error gives false.
     */
    public static boolean isPasswordLocked(Context context, String cardId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userDataConf", Context.MODE_PRIVATE);
        String errors = sharedPreferences.getString("userPassErrCount", "[]");
        try {
            if ("[]".equals(errors)) {
                // The first check against an empty store seeds an entry with count 0, so that
                // updatePasswordError later has an entry to increment.
                recordPasswordError(context, cardId, 0);
            } else {
                JSONArray entries = new JSONArray(errors);
                for (int i = 0; i < entries.length(); i++) {
                    if (entries.getJSONObject(i).optInt(cardId) >= 3) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
        }
        return false;
    }

    // step == -1 increments the stored count; the result reflects the last entry examined
    public static int updatePasswordError(Context context, String cardId, int step) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userDataConf", Context.MODE_PRIVATE);
        String errors = sharedPreferences.getString("userPassErrCount", "[]");
        SharedPreferences.Editor editor = null;
        int updated = 0;
        try {
            JSONArray entries = new JSONArray(errors);
            int length = entries.length();
            for (int i = 0; i < length; i++) {
                if (entries.getJSONObject(i).isNull(cardId)) {
                    updated = 0;
                } else {
                    JSONObject entry = entries.getJSONObject(i);
                    int value = step == -1 ? entry.getInt(cardId) + 1 : step;
                    System.out.println("val=" + value);
                    entry.put(cardId, value);
                    editor = sharedPreferences.edit().putString("userPassErrCount", entries.toString());
                    updated = 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (editor != null) {
                editor.commit();
            }
        }
        return updated;
    }

    public static String getDeviceId(Context context) {
        // The value is cached in AppConfig after the first lookup; a null result is not cached, so
        // the service is queried again on the next call.
        if (AppConfig.imei == null) {
            AppConfig.imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        return AppConfig.imei;
    }

    public static String getSubscriberId(Context context) {
        if (AppConfig.imsi == null) {
            AppConfig.imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            // A missing subscriber id, for example when there is no SIM, is stored as a single
            // space, so later calls return that cached non-null value.
            if (AppConfig.imsi == null) {
                AppConfig.imsi = " ";
            }
        }
        return AppConfig.imsi;
    }

    /**
     * "0930" becomes "09:30"; input of any length other than 4 gives "".
     */
    public static String formatTime(String time) {
        if (time.length() != 4) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(time.substring(0, 2));
        stringBuilder.append(":");
        stringBuilder.append(time.substring(2, 4));
        return stringBuilder.toString();
    }

    /**
     * Adds a column named column + "_TEXT" that holds each value as HH:MM and leaves the source
     * column unchanged. Every value must have at least 4 characters, or substring throws.
     */
    public static void addTimeTextColumn(DataTable dataTable, String column, String unused) {
        String textColumn = column + "_TEXT";
        dataTable.addColumn(textColumn);
        int rowCount = dataTable.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            Row row = dataTable.getRow(i);
            String value = row.getValue(column);
            StringBuilder stringBuilder = new StringBuilder(value.substring(0, 2));
            stringBuilder.append(":");
            stringBuilder.append(value.substring(2, 4));
            row.setValue(textColumn, stringBuilder.toString());
        }
    }

    /**
     * Replaces each numeric cell with the label at that index, so "2" with labels {a, b, c}
     * becomes "c". An index outside the array throws.
     */
    public static void mapIndexColumn(DataTable dataTable, String column, String[] labels) {
        int rowCount = dataTable.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            Row row = dataTable.getRow(i);
            row.setValue(column, labels[Integer.parseInt(row.getValue(column))]);
        }
    }

    /**
     * null gives "--", and "" or "0" give "". Anything else is divided by 10 with truncation, so
     * "125" becomes "12".
     */
    public static String formatTenths(String value) {
        return value == null ? "--" : ("".equals(value) || "0".equals(value)) ? "" : String.valueOf(Integer.parseInt(value) / 10);
    }

    /**
     * A case-insensitive check that the first character of code appears anywhere in the ticket
     * bureau string; an empty code throws.
     */
    public static boolean isInitialInArea(String code) {
        String initial = code.substring(0, 1);
        return AppConfig.baseData.getForTicketBureau().toUpperCase().contains(initial.toUpperCase());
    }

    public static String md5Of(String payload) {
        // getBytes uses the platform default charset.
        return md5Hex(payload.getBytes());
    }

    /**
     * Each character becomes its own quoted item, so "AB" gives "'A','B'" and a quote character
     * gives "''''". Empty input gives "", and null throws.
     */
    public static String quoteList(String value) {
        StringBuffer quoted = new StringBuffer(10);
        for (char ch : value.toCharArray()) {
            quoted.append("'");
            if (ch == '\'') {
                quoted.append("''");
            } else {
                quoted.append(ch);
            }
            quoted.append("',");
        }
        int length = quoted.length();
        if (length > 0) {
            quoted.delete(length - 1, length);
        }
        return quoted.toString();
    }

    public static boolean isPhoneNumber(String number) {
        // The length is checked before trimming, so only an 11-character string that starts with
        // 13, 15 or 18 passes.
        return (number == null || number.length() != 11) ? false : number.trim().startsWith("13") || number.trim().startsWith("15") || number.trim().startsWith("18");
    }

    // Appends two spaces for each character short of four
    public static String padStationCode(String code) {
        // "" gives "0    ", "AB" gives "AB    ", and codes of 4 or more characters are returned
        // unchanged.
        if ("".equals(code)) {
            return "0    ";
        }
        for (int length = code.length(); length < 4; length++) {
            code = code + "  ";
        }
        return code;
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * Takes the message from row 0, preferring the errmsg column, then the result column, and
     * otherwise falls back to a generic "system busy, please retry" message. Row 0 must exist when
     * either column is present.
     */
    public static String getErrorMessage(DataTable dataTable) {
        if (dataTable.hasColumn("errmsg")) {
            return dataTable.getRow(0).getValue("errmsg");
        }
        return dataTable.hasColumn("result") ? dataTable.getRow(0).getValue("result") : "系统繁忙，请稍候重试。";
    }

    public static void applySystemInfo(String value) {
        // The first four characters are the request sequence number; the rest goes to
        // CipherUtil.encryptPayload and the result becomes AppConfig.key. Input shorter than 4
        // characters throws.
        AppConfig.reqSeq = Integer.valueOf(value.substring(0, 4));
        AppConfig.key = CipherUtil.encryptPayload(value.substring(4).getBytes());
        System.out.println("SystemInfo.reqSeq=" + AppConfig.reqSeq);
    }

    public static String currentDateKey() {
        // Turns "yyyy-MM-dd HH:mm:ss" into "yyyyMMdd".
        return currentServerTime().replace("-", "").substring(0, 8);
    }

    public static void shakeView(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.shake));
    }

    public static void hideKeyboard(Activity activity) {
        // Acts only when a view has focus, since the window token comes from that focused view.
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Packs the favor item, the activity and the refresh type under fixed keys and queues them on
     * MainService as a request of type 39.
     */
    public static void sendFavorUpdate(FavorItem item, BaseActivity activity, int refreshType) {
        Map<String, Object> data = new HashMap<>();
        data.put("which_activity", activity);
        data.put("refresh_type", refreshType);
        data.put("favorData", item);
        MainService.enqueueRequest(new Request(39, data));
    }

    /**
     * Returns "" when the package cannot be found, which initDeviceInfo cannot split.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True only when the status is 0 and the table has more than two columns.
     */
    public static boolean hasRecords(DataTable dataTable) {
        return dataTable.getStatus() == 0 && dataTable.getColumnCount() > 2;
    }
}
