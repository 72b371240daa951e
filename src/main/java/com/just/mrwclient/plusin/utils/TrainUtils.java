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
    public static HashMap trainTypes = new HashMap();
    public static HashMap dayLabels = new HashMap();
    public static HashMap ticketLabels = new HashMap();
    public static HashMap statusLabels = new HashMap();
    public static HashMap seatLabels = new HashMap();

    public static String currentServerTime() {
        long abs = SystemClock.elapsedRealtime() - AppConfig.startTime;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar instance = Calendar.getInstance();
        try {
            instance.setTime(simpleDateFormat.parse(AppConfig.apkUrl));
            instance.add(14, (int) abs);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleDateFormat2.format(instance.getTime());
    }

    public static String addMonthsToCurrentDate(int i) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar instance = Calendar.getInstance();
        try {
            instance.setTime(simpleDateFormat.parse(AppConfig.apkPath));
            instance.add(2, i);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleDateFormat.format(instance.getTime());
    }

    public static String wrapText(String str, float f, float f2) {
        Paint paint = new Paint();
        paint.setTextSize(f2);
        StringBuffer stringBuffer = new StringBuffer();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        int i = 0;
        do {
            int breakText = paint.breakText(stringBuilder.substring(0), true, f, null);
            stringBuffer.append(stringBuilder.substring(0, breakText)).append("\n");
            stringBuilder.delete(0, breakText);
            i += breakText;
        } while (i < str.length());
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    public static String formatFileSize(long j) {
        StringBuffer stringBuffer = new StringBuffer(10);
        double d = j / 1024.0d;
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        if (d >= 1024.0d) {
            stringBuffer.append(decimalFormat.format(d / 1024.0d)).append("M");
        } else {
            stringBuffer.append(decimalFormat.format(d)).append("K");
        }
        return stringBuffer.toString();
    }

    public static void formatMinutesColumn(DataTable dataTable, String str) {
        int rowCount = dataTable.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            Row row = dataTable.getRow(i);
            int intValue = Integer.valueOf(row.getValue(str)).intValue();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(intValue / 60);
            stringBuilder.append(":");
            stringBuilder.append(String.format("%02d", intValue % 60));
            row.setValue(str, stringBuilder.toString());
        }
    }

    public static String md5Hex(byte[] bArr) {
        char[] cArr = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bArr);
            byte[] digest = instance.digest();
            char[] cArr2 = new char[32];
            int i = 0;
            int i2 = 0;
            while (i < 16) {
                byte b = digest[i];
                int i3 = i2 + 1;
                cArr2[i2] = cArr[(b >>> 4) & 15];
                i2 = i3 + 1;
                cArr2[i3] = cArr[b & 15];
                i++;
            }
            return new String(cArr2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String buildPayParams(String tradeNo, String amount) {
        String format = new DecimalFormat("#0.00").format(Float.valueOf(amount).floatValue() / 100.0F);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("partner=\"YOUR_PARTNER_ID\"").append("&");
        stringBuilder.append("seller=\"YOUR_PARTNER_ID\"").append("&");
        stringBuilder.append("out_trade_no=\"").append(tradeNo).append("\"").append("&");
        stringBuilder.append("subject=\"").append("订票服务费").append("\"").append("&");
        stringBuilder.append("body=\"").append("订票服务费").append("\"").append("&");
        stringBuilder.append("total_fee=\"").append(format).append("\"").append("&");
        stringBuilder.append("notify_url=\"").append(PayConfig.notifyUrl).append("\"");
        return stringBuilder.toString();
    }

    public static String buildSignedParams(String params, String sign) {
        String encode = URLEncoder.encode(sign);
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(params));
        stringBuilder.append("&sign=\"");
        stringBuilder.append(encode);
        stringBuilder.append("\"");
        stringBuilder.append("&");
        stringBuilder.append(getSignTypeParam());
        return stringBuilder.toString();
    }

    public static String getSignTypeParam() {
        return "sign_type=\"RSA\"";
    }

    static {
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

    public static String getStationTelCode(String stationName) {
        Cursor rawQuery = StationDb.getDatabase().rawQuery("select telcode from Stations where name = ?", new String[]{stationName});
        String string = rawQuery.moveToNext() ? rawQuery.getString(0) : "";
        rawQuery.close();
        return string;
    }

    public static String getStationName(String telCode) {
        Cursor rawQuery = StationDb.getDatabase().rawQuery("select name from Stations where telCode = ?", new String[]{telCode});
        String string = rawQuery.moveToNext() ? rawQuery.getString(0) : "";
        rawQuery.close();
        return string;
    }

    public static String getBureauCode(String stationName) {
        Cursor rawQuery = StationDb.getDatabase().rawQuery("SELECT Bureau_code FROM Stations WHERE telcode=?", new String[]{stationName});
        String string = rawQuery.moveToNext() ? rawQuery.getString(0) : null;
        rawQuery.close();
        return string;
    }

    public static String getBureauNames(String str) {
        List<String> args = new ArrayList<String>();
        String placeholders = inListPlaceholders(str, args);
        Cursor rawQuery = StationDb.getDatabase().rawQuery("SELECT Bureau_name FROM Bureau WHERE Bureau_code in (" + placeholders + ")", args.toArray(new String[args.size()]));
        StringBuffer stringBuffer = new StringBuffer();
        while (rawQuery.moveToNext()) {
            stringBuffer.append(rawQuery.getString(0)).append("、");
        }
        int length = stringBuffer.length();
        if (length > 0) {
            stringBuffer.delete(length - 1, length);
        }
        rawQuery.close();
        return stringBuffer.toString();
    }

    private static String inListPlaceholders(String list, List<String> args) {
        StringBuilder placeholders = new StringBuilder();
        if (list != null) {
            for (String part : list.split(",")) {
                String value = part.trim();
                if (value.length() == 0) {
                    continue;
                }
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

    public static List getDeliverCities() {
        List arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = StationDb.getDatabase().rawQuery("SELECT Code,Name from DeliverCity", null);
            while (cursor.moveToNext()) {
                Map hashMap = new HashMap();
                hashMap.put("key", cursor.getString(0));
                hashMap.put("value", cursor.getString(1));
                arrayList.add(hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    public static List getDeliverCounties(String cityCode) {
        List arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = StationDb.getDatabase().rawQuery("SELECT Code,Name from DeliverCY WHERE CityCode=?", new String[]{cityCode});
            while (cursor.moveToNext()) {
                Map hashMap = new HashMap();
                hashMap.put("key", cursor.getString(0));
                hashMap.put("value", cursor.getString(1));
                arrayList.add(hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    public static boolean stationsFileExists() {
        return new File(Environment.getExternalStorageDirectory() + "/MRWCLIENT_PLUS", "stations.dat").exists();
    }

    public static boolean isSessionEmpty() {
        return "".equals(IdentityInfo.getCardId());
    }

    // Copies the bundled station database to external storage on first run
    public static void copyStationsFile(Context context) {
        String str = Environment.getExternalStorageDirectory() + "/MRWCLIENT_PLUS";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!new File(str, "stations.dat").exists()) {
            System.out.println("releasing file....");
            InputStream open = null;
            FileOutputStream fileOutputStream = null;
            try {
                open = context.getAssets().open("stations.dat");
                fileOutputStream = new FileOutputStream(new File(str, "stations.dat"));
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = open.read(bArr);
                    if (read <= 0) {
                        fileOutputStream.flush();
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so the next start copies the database again.
                new File(str, "stations.dat").delete();
            } finally {
                if (open != null) {
                    try {
                        open.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
    }

    public static int getVerNum() {
        int i = 0;
        if (!stationsFileExists()) {
            return 0;
        }
        StationDb.getDatabase();
        Cursor cursor = null;
        try {
            cursor = StationDb.getDatabase().rawQuery("select textvalue from Versions where key=?", new String[]{"verNum"});
            if (cursor.moveToNext()) {
                i = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return i;
    }

    public static void applyLoginResponse(DataTable dataTable) {
        AppConfig.startTime = SystemClock.elapsedRealtime();
        Row row = dataTable.getRow(0);
        IdentityInfo.sessionId = row.getValue("sessionId").substring(0, 11);
        IdentityInfo.userInfo = dataTable;
        IdentityInfo.checkCode = "1234";
        AppConfig.token = quoteList(row.getValue("AREA"));
        if (AppConfig.token != null && AppConfig.token.length() > 0) {
            RequestBuilder.defaultTypeCode = AppConfig.token.split(",")[0].replace("'", "");
        }
        AppConfig.state = row.getValue("ServiceState");
        AppConfig.launchCount = Integer.valueOf(row.getValue("deliverlimithour"));
        AppConfig.apkPath = row.getValue("CURRENTDATE").trim();
        AppConfig.apkUrl = AppConfig.apkPath + " " + row.getValue("CURRENTTIME").trim();
        AppConfig.retryCount = Integer.valueOf(row.getValue("OrderNum").trim());
        applySystemInfo(row.getValue("STATUSINFO"));
    }

    public static boolean verifyCipher(String encrypted, String encryptedBytes, String keyName) {
        String deCrpyt = UserAuthric.getInstance().deCrpyt(encrypted, encryptedBytes, keyName);
        return deCrpyt.equals(encryptedBytes);
    }

    public static String addDaysToCurrentDate(String days, int day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar instance = Calendar.getInstance();
        try {
            instance.setTime(simpleDateFormat.parse(AppConfig.apkPath));
            instance.add(5, day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleDateFormat.format(instance.getTime());
    }

    public static void showFavorResult(Object result, BaseActivity baseActivity) {
        DismissibleDialog dismissibleDialog = new DismissibleDialog(baseActivity);
        dismissibleDialog.setMessageTextSize(16.0f);
        if (((Boolean) result).booleanValue()) {
            dismissibleDialog.setMessage("加入收藏成功，您可以在\"个人中心\"--\"我的收藏\"里查看收藏内容。");
        } else {
            dismissibleDialog.setMessage("收藏失败。");
        }
        dismissibleDialog.show();
    }

    public static void addFavoriteIdCard(Context context, String cardType, String cardNumber) {
        FavorDbHelper favorDbHelper = new FavorDbHelper(context);
        Cursor cursor = null;
        try {
            SQLiteDatabase writableDatabase = favorDbHelper.getWritableDatabase();
            cursor = writableDatabase.rawQuery("select CARD_NUM from MY_FAVOR_IDCARD where CARD_NUM=?", new String[]{cardNumber});
            if (!cursor.moveToNext()) {
                writableDatabase.execSQL("insert into MY_FAVOR_IDCARD(CARD_TYPE,CARD_NUM) values (?,?)", new Object[]{cardType, cardNumber});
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

    public static void saveVerNum(int verNum) {
        if (stationsFileExists()) {
            try {
                SQLiteDatabase database = StationDb.getDatabase();
                String str = "update Versions set textvalue = ? where key=?";
                Object[] objArr = new Object[2];
                objArr[0] = Integer.valueOf(verNum);
                objArr[1] = "verNum";
                database.execSQL(str, objArr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("userDataConf", 0).edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        }
        edit.commit();
    }

    public static void saveUserLogin(Context context, String userName, String userPass, boolean savePass, boolean saveUsername) {
        context.getSharedPreferences("userDataConf", 0).edit().putString("userName", userName).putString("userPass", userPass).putBoolean("userSavePwd", savePass).putBoolean("userAutoLogin", saveUsername).commit();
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

    public static boolean isStationInArea(String data) {
        SQLiteDatabase database = StationDb.getDatabase();
        StringBuilder stringBuilder = new StringBuilder("SELECT * FROM Stations WHERE (Name=? or TelCode =?) and Bureau_code in (");
        List<String> args = new ArrayList<String>();
        args.add(data);
        args.add(data);
        stringBuilder.append(inListPlaceholders(AppConfig.token, args));
        stringBuilder.append(")");
        Cursor rawQuery = database.rawQuery(stringBuilder.toString(), args.toArray(new String[args.size()]));
        boolean found = rawQuery.moveToNext();
        rawQuery.close();
        return found;
    }

    public static void initDeviceInfo(Context context) {
        getDeviceId2(context);
        getSubscriberId2(context);
        String versionName = getVersionName(context);
        StringBuilder stringBuilder = new StringBuilder("R");
        stringBuilder.append(versionName.substring(0, versionName.lastIndexOf(".")));
        AppConfig.channel = stringBuilder.toString();
        stringBuilder = new StringBuilder("R");
        stringBuilder.append(versionName);
        AppConfig.packageName = stringBuilder.toString();
    }

    public static void recordPasswordError(Context context, String cardId, int errorCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userDataConf", 0);
        String string = sharedPreferences.getString("userPassErrCount", "[]");
        JSONObject jSONObject = new JSONObject();
        try {
            JSONArray jSONArray = new JSONArray(string);
            jSONObject.put(cardId, errorCount);
            jSONArray.put(jSONObject);
            SharedPreferences.Editor putString = sharedPreferences.edit().putString("userPassErrCount", jSONArray.toString());
            if (putString != null) {
                putString.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isPasswordLocked(Context context, String cardId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userDataConf", 0);
        String string = sharedPreferences.getString("userPassErrCount", "[]");
        boolean z = false;
        try {
            if ("[]".equals(string)) {
                recordPasswordError(context, cardId, 0);
            } else {
                JSONArray jSONArray = new JSONArray(string);
                for (int i = 0; i < jSONArray.length(); i++) {
                    if (jSONArray.getJSONObject(i).optInt(cardId) >= 3) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
        }
        return z;
    }

    // step == -1 increments the stored count; the result reflects the last entry examined
    public static int updatePasswordError(Context context, String cardId, int step) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userDataConf", 0);
        String string = sharedPreferences.getString("userPassErrCount", "[]");
        SharedPreferences.Editor editor = null;
        int updated = 0;
        try {
            JSONArray jSONArray = new JSONArray(string);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                if (jSONArray.getJSONObject(i).isNull(cardId)) {
                    updated = 0;
                } else {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    int value = step == -1 ? jSONObject.getInt(cardId) + 1 : step;
                    System.out.println("val=" + value);
                    jSONObject.put(cardId, value);
                    editor = sharedPreferences.edit().putString("userPassErrCount", jSONArray.toString());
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

    public static String getDeviceId2(Context context) {
        if (AppConfig.userId == null) {
            AppConfig.userId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
        }
        return AppConfig.userId;
    }

    public static String getSubscriberId2(Context context) {
        if (AppConfig.deviceId == null) {
            AppConfig.deviceId = ((TelephonyManager) context.getSystemService("phone")).getSubscriberId();
            if (AppConfig.deviceId == null) {
                AppConfig.deviceId = " ";
            }
        }
        return AppConfig.deviceId;
    }

    public static String formatTime(String time) {
        if (time.length() != 4) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(time.substring(0, 2)));
        stringBuilder.append(":");
        stringBuilder.append(time.substring(2, 4));
        return stringBuilder.toString();
    }

    public static void addTimeTextColumn(DataTable dataTable, String str, String str2) {
        String str3 = new StringBuilder(String.valueOf(str)).append("_TEXT").toString();
        dataTable.addColumn(str3);
        int rowCount = dataTable.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            Row row = dataTable.getRow(i);
            String value = row.getValue(str);
            StringBuilder stringBuilder = new StringBuilder(String.valueOf(value.substring(0, 2)));
            stringBuilder.append(":");
            stringBuilder.append(value.substring(2, 4));
            row.setValue(str3, stringBuilder.toString());
        }
    }

    public static void mapIndexColumn(DataTable dataTable, String str, String[] strArr) {
        int rowCount = dataTable.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            Row row = dataTable.getRow(i);
            row.setValue(str, strArr[Integer.valueOf(row.getValue(str)).intValue()]);
        }
    }

    public static String formatTenths(String str) {
        return str == null ? "--" : ("".equals(str) || "0".equals(str)) ? "" : String.valueOf(Integer.valueOf(str).intValue() / 10);
    }

    public static boolean isInitialInArea(String str) {
        str = str.substring(0, 1);
        return AppConfig.session.getForTicketBureau().toUpperCase().contains(str.toUpperCase());
    }

    public static String md5Of(String payload) {
        return md5Hex(payload.getBytes());
    }

    public static String quoteList(String value) {
        StringBuffer stringBuffer = new StringBuffer(10);
        for (char ch : value.toCharArray()) {
            stringBuffer.append("'");
            if (ch == '\'') {
                stringBuffer.append("''");
            } else {
                stringBuffer.append(ch);
            }
            stringBuffer.append("',");
        }
        int length = stringBuffer.length();
        if (length > 0) {
            stringBuffer.delete(length - 1, length);
        }
        return stringBuffer.toString();
    }

    public static boolean isPhoneNumber(String str) {
        return (str == null || str.length() != 11) ? false : str.trim().startsWith("13") || str.trim().startsWith("15") || str.trim().startsWith("18");
    }

    // Appends two spaces for each character short of four
    public static String padStationCode(String code) {
        if ("".equals(code)) {
            return "0    ";
        }
        for (int length = code.length(); length < 4; length++) {
            code = new StringBuilder(String.valueOf(code)).append("  ").toString();
        }
        return code;
    }

    public static boolean isSupported() {
        return true;
    }

    public static String getErrorMessage(DataTable dataTable) {
        String str = "系统繁忙，请稍候重试。";
        if (dataTable.hasColumn("errmsg")) {
            return dataTable.getRow(0).getValue("errmsg");
        }
        return dataTable.hasColumn("result") ? dataTable.getRow(0).getValue("result") : str;
    }

    public static void applySystemInfo(String value) {
        AppConfig.errorCount = Integer.valueOf(value.substring(0, 4));
        AppConfig.key = CipherUtil.encryptPayload(value.substring(4).getBytes());
        System.out.println(new StringBuilder("SystemInfo.reqSeq=").append(AppConfig.errorCount).toString());
    }

    public static String currentDateKey() {
        return currentServerTime().replace("-", "").substring(0, 8);
    }

    public static void shakeView(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.shake));
    }

    public static void hideKeyboard(Activity activity) {
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        }
    }

    public static void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
    }

    public static void sendFavorUpdate(FavorItem item, BaseActivity activity, int refreshType) {
        Map<String, Object> data = new HashMap<>();
        data.put("which_activity", activity);
        data.put("refresh_type", refreshType);
        data.put("favorData", item);
        MainService.enqueueRequest(new Request(39, data));
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean hasRecords(DataTable dataTable) {
        return dataTable.getStatus() == 0 && dataTable.getColumnCount() > 2;
    }
}
