/*
 * Implements the client's server operations for train tickets and accounts, plus local storage and
 * update downloads. Most methods follow one path: a RequestBuilder factory wraps the argument in a
 * Request, its bytes go through the shared TrafficClient, and the returned DataTable is passed
 * back, sometimes reshaped first. Version checks, file downloads, raw URL fetches and reverse
 * geocoding use their own DefaultHttpClient GET requests instead. Favorites and stored orders are
 * read and written through FavorDbHelper, which needs the Context kept by the one-argument
 * constructor.
 */
package com.just.mrwclient.plusin.traffic.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;

import com.just.mrwclient.plusin.request.AccountInfo;
import com.just.mrwclient.plusin.request.AccountQuery;
import com.just.mrwclient.plusin.request.ChangePass;
import com.just.mrwclient.plusin.request.ChargedOrderUpdate;
import com.just.mrwclient.plusin.request.CorporationQuery;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.DeliveryOrder;
import com.just.mrwclient.plusin.request.DockStationQuery;
import com.just.mrwclient.plusin.request.LocalOrder;
import com.just.mrwclient.plusin.request.Login;
import com.just.mrwclient.plusin.request.LoginCredentials;
import com.just.mrwclient.plusin.request.LoginLog;
import com.just.mrwclient.plusin.request.MobileBinder;
import com.just.mrwclient.plusin.request.OrderApply;
import com.just.mrwclient.plusin.request.OrderCancel;
import com.just.mrwclient.plusin.request.OrderSearch;
import com.just.mrwclient.plusin.request.QuickOrder;
import com.just.mrwclient.plusin.request.RegisterInfo;
import com.just.mrwclient.plusin.request.RemainTicket;
import com.just.mrwclient.plusin.request.Request;
import com.just.mrwclient.plusin.request.RequestBuilder;
import com.just.mrwclient.plusin.request.ResetPassword;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.request.RsaSign;
import com.just.mrwclient.plusin.request.StationBetweenPrice;
import com.just.mrwclient.plusin.request.StationBetweenTrainCode;
import com.just.mrwclient.plusin.request.TicketPlace;
import com.just.mrwclient.plusin.request.TrainListQuery;
import com.just.mrwclient.plusin.request.UserInfoQuery;
import com.just.mrwclient.plusin.request.ZwdQuery;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.app.ErrorCodeException;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.db.StationDb;
import com.just.mrwclient.plusin.model.FavorItem;
import com.just.mrwclient.plusin.net.TrafficClient;
import com.just.mrwclient.plusin.db.FavorDbHelper;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车票查询服务，PlusIn版
 * 
 */
public class TrainTicketService implements ServerApi
{
    /**
     * Created once per service in the no-argument constructor and reused by every DataTable
     * method; each send passes IdentityInfo.placeholderId as the second argument.
     */
    private TrafficClient httpSender;
    /**
     * Stays null when the no-argument constructor is used, yet loadLocalOrders, deleteFavorite,
     * addFavorite, getFavorites and getLocationCity dereference it, so those calls need an
     * instance built with a Context.
     */
    private Context context;

    public TrainTicketService(Context context)
    {
        // Delegating first guarantees httpSender exists before the context is stored, so both
        // constructors give the same network setup.
        this();
        this.context = context;
    }

    public TrainTicketService()
    {
        httpSender = new TrafficClient();
    }

    /**
     * 查询当前系统登陆用户信息
     * 
     * @param query
     */
    @Override
    public DataTable queryUserInfo(UserInfoQuery query)
    {
        // Typical request path: the builder takes the placeholder id and the query object, toBytes
        // serializes it, and the DataTable from the server is returned unchanged, including any
        // non-zero status for the caller to inspect.
        Request request = RequestBuilder.buildAuxRequest(
                IdentityInfo.placeholderId, query);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    /**
     * 验证用户帐号信息
     * 
     * @param accountInfo
     */
    @Override
    public DataTable updateUserInfo(AccountInfo accountInfo)
    {
        Request request = RequestBuilder.buildCancelRequest(
                IdentityInfo.placeholderId, accountInfo);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    /**
     * 正晚点查询
     * 
     * @param zwdQuery
     */
    @Override
    public DataTable queryZwd(ZwdQuery zwdQuery)
    {
        Request request = RequestBuilder.buildTrainQueryRequest(
                IdentityInfo.placeholderId, zwdQuery);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    @Override
    public DataTable queryCos(ChargedOrderUpdate update)
    {
        Request request = RequestBuilder.buildChargedUpdateRequest(
                IdentityInfo.placeholderId, update);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    /**
     * 查询接收铁路局火车票预售信息
     * 
     * @param stationQuery
     */
    @Override
    public DataTable queryCorp(CorporationQuery stationQuery)
    {
        Request request = RequestBuilder.buildConfirmRequest(
                IdentityInfo.placeholderId, stationQuery);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    /**
     * 站点经停信息查询
     * 
     * @param trainQuery
     */
    @Override
    public DataTable queryDockStation(DockStationQuery trainQuery)
    {
        Request request = RequestBuilder.buildRetrieveRequest(
                IdentityInfo.placeholderId, trainQuery);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        // Formatting runs only on a successful status with at least one row and more than two
        // columns; a result with two or fewer columns is returned as the server sent it.
        if (table.getStatus() == 0
                && table.getRowCount() > 0 && table.getColumnCount() > 2)
        {
            TrainUtils.addTimeTextColumn(table, "START_TIME", null);
            TrainUtils.addTimeTextColumn(table, "ARRIVE_TIME", null);
            TrainUtils.formatMinutesColumn(table, "RUNNING_TIME");
            // The label array is ordered so that position 0 is the same day and later positions
            // are the second through fifth day.
            TrainUtils.mapIndexColumn(table, "DAY_DIFFERENCE", new String[] {
                    "当天", "第2天", "第3天", "第4天", "第5天" });
        }

        return table;
    }

    /**
     * 提交送票上门信息
     * 
     * @param deliveryOrder
     */
    @Override
    public DataTable queryFt(DeliveryOrder deliveryOrder)
    {
        Request request = RequestBuilder.buildDeliveryRequest(
                IdentityInfo.placeholderId, deliveryOrder);

        System.out.println(request);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    /**
     * 登陆系统
     * 
     * @param loginLog
     */
    @Override
    public DataTable login(LoginLog loginLog)
    {
        // Unlike the other builders, the login request is built from the LoginLog alone, without
        // the placeholder id; the response is still sent with the placeholder id.
        Request request = RequestBuilder.buildLoginRequest(loginLog);

        System.out.println(request);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        System.out.println(table);

        return table;
    }

    /**
     * 执行绑定操作
     * 
     * @param binder
     */
    @Override
    public DataTable bindAccount(MobileBinder binder)
    {
        Request request = RequestBuilder.buildCheckRequest(
                IdentityInfo.placeholderId, binder);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    @Override
    public DataTable queryOa(OrderApply orderApply)
    {
        Request request = RequestBuilder.buildTicketOrderRequest(
                IdentityInfo.placeholderId, orderApply);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    /**
     * 取消订单
     * 
     * @param orderCancel
     */
    @Override
    public DataTable cancelOrder(OrderCancel orderCancel)
    {
        Request request = RequestBuilder.buildOrderCancelRequest(
                IdentityInfo.placeholderId, orderCancel);

        System.out.println(request);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    /**
     * 订单状态查询的接口类
     * 
     * @param orderSearch
     */
    @Override
    public DataTable queryOs(OrderSearch orderSearch)
    {
        Request request = RequestBuilder.buildOrderSearchRequest(
                IdentityInfo.placeholderId, orderSearch);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    @Override
    public DataTable queryPb(LoginCredentials credentials)
    {
        Request request = RequestBuilder.buildPollRequest(
                IdentityInfo.placeholderId, credentials);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    @Override
    public DataTable queryOaDetail(QuickOrder quickOrder)
    {
        Request request = RequestBuilder.buildQuickOrderRequest(
                IdentityInfo.placeholderId, quickOrder);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    /**
     * 乘车人注册的接口类
     * 
     * @param passQuery
     */
    @Override
    public DataTable register(RegisterInfo passQuery)
    {
        // Registration, password reset and account query pass null instead of the placeholder id
        // as the builder's first argument.
        Request request = RequestBuilder.buildBaseRequest(null, passQuery);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    @Override
    public DataTable queryRemainTicket(RemainTicket remainTicket)
    {
        Request request = RequestBuilder.buildRemainTicketRequest(
                IdentityInfo.placeholderId, remainTicket);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    @Override
    public DataTable queryRp(ResetPassword rp)
    {
        Request request = RequestBuilder.buildResetPasswordRequest(null, rp);

        System.out.println(request);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    @Override
    public DataTable queryRsi(Login login)
    {
        Request request = RequestBuilder.buildUserStatusRequest(
                IdentityInfo.placeholderId, login);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    @Override
    public DataTable querySign(RsaSign sign)
    {
        Request request = RequestBuilder.buildRsaSignRequest(
                IdentityInfo.placeholderId, sign);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    @Override
    public DataTable querySis(AccountQuery accountInfo)
    {
        Request request = RequestBuilder.buildAccountQueryRequest(null, accountInfo);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    @Override
    public DataTable queryStationPrice(StationBetweenPrice priceQuery)
    {
        Request request = RequestBuilder.buildStationPriceRequest(
                IdentityInfo.placeholderId, priceQuery);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    public DataTable queryTrainPrice(StationBetweenTrainCode trainCodeQuery)
    {
        Request request = RequestBuilder
                .buildPayRequest(IdentityInfo.placeholderId, trainCodeQuery);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    @Override
    public DataTable queryTp(TicketPlace ticketPlace)
    {
        Request request = RequestBuilder.buildTicketPlaceRequest(
                IdentityInfo.placeholderId, ticketPlace);

        System.out.println(request);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    /**
     * 车次查询
     */
    @Override
    public DataTable queryTrainCode(TrainListQuery listQuery)
    {
        // Train list query; on success each returned row is enriched with fares through one extra
        // price request per row.
        Request request = RequestBuilder.buildSubmitRequest(
                IdentityInfo.placeholderId, listQuery);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        // No row-count check is needed here because the loop below simply does nothing for an
        // empty table; the fourteen price columns are still added.
        if (table.getStatus() == 0
                && table.getColumnCount() > 2)
        {
            // 为结果添加各价格列
            table.addColumn("YZ_price");
            table.addColumn("RZ_price");
            table.addColumn("YW_Sprice");
            table.addColumn("YW_Zprice");
            table.addColumn("YW_Xprice");
            table.addColumn("RW_Sprice");
            table.addColumn("RW_Xprice");
            table.addColumn("ZY_price");
            table.addColumn("ZE_price");
            table.addColumn("GR_Sprice");
            table.addColumn("GR_Xprice");
            table.addColumn("TZ_price");
            table.addColumn("GG_price");
            table.addColumn("YB_price");

            if (table.getStatus() == 0)
            {
                // Fares are requested sequentially, so a list of 20 trains costs 21 server round
                // trips in total and this method blocks for all of them.
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    Row row = table.getRow(i);

                    StationBetweenTrainCode priceQuery = new StationBetweenTrainCode();
                    // Each price query uses a fixed login id literal, the row's start and end
                    // station telecodes and train_no, and the date of the original list query.
                    priceQuery.setLoginId("88888888");
                    priceQuery.setStartStation(row.getValue("start_station_telecode"));
                    priceQuery.setEndStation(row.getValue("end_station_telecode"));
                    priceQuery.setDate(listQuery.getDate());
                    priceQuery.setFullTrainCode(row.getValue("train_no"));

                    DataTable priceTable = queryTrainPrice(priceQuery);

                    // Fares are copied only when the price table has more than three columns, and
                    // always from its first row; otherwise this row keeps the empty price columns
                    // added above.
                    if (priceTable.getColumnCount() > 3)
                    {
                        // The same fourteen column names are used on both tables, so a name added
                        // to the list above must also be copied here.
                        row.setValue("YZ_price",
                                priceTable.getRow(0).getValue("YZ_price"));
                        row.setValue("RZ_price",
                                priceTable.getRow(0).getValue("RZ_price"));
                        row.setValue("YW_Sprice",
                                priceTable.getRow(0).getValue("YW_Sprice"));
                        row.setValue("YW_Zprice",
                                priceTable.getRow(0).getValue("YW_Zprice"));
                        row.setValue("YW_Xprice",
                                priceTable.getRow(0).getValue("YW_Xprice"));
                        row.setValue("RW_Sprice",
                                priceTable.getRow(0).getValue("RW_Sprice"));
                        row.setValue("RW_Xprice",
                                priceTable.getRow(0).getValue("RW_Xprice"));
                        row.setValue("ZY_price",
                                priceTable.getRow(0).getValue("ZY_price"));
                        row.setValue("ZE_price",
                                priceTable.getRow(0).getValue("ZE_price"));
                        row.setValue("GR_Sprice",
                                priceTable.getRow(0).getValue("GR_Sprice"));
                        row.setValue("GR_Xprice",
                                priceTable.getRow(0).getValue("GR_Xprice"));
                        row.setValue("TZ_price",
                                priceTable.getRow(0).getValue("TZ_price"));
                        row.setValue("GG_price",
                                priceTable.getRow(0).getValue("GG_price"));
                        row.setValue("YB_price",
                                priceTable.getRow(0).getValue("YB_price"));
                    }
                }
            }
        }
        return table;
    }

    /**
     * 修改密码的接口类
     * 
     * @param changePass
     */
    @Override
    public DataTable queryPass(ChangePass changePass)
    {
        Request request = RequestBuilder.buildQueryRequest(
                IdentityInfo.placeholderId, changePass);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        return table;
    }

    /**
     * 检查App最新版本
     * 
     * @param type
     *            传入参数：0 - App更新信息 1- 车站信息
     */
    @Override
    @Deprecated
    public String getUpdateUrl(Context context, int type)
    {
        System.out.println("checkUpdate....");
        // dwUrl stays null unless the JSON holds a download address for the requested type.
        String dwUrl = null;
        JSONObject jsonObj = null;
        HttpGet request = null;
        try
        {
            HttpClient client = new DefaultHttpClient();
            // Both socket and connect timeouts are 3000 ms, so an unreachable server makes the
            // check return null after a few seconds.
            client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT,
                    3000);
            client.getParams().setIntParameter(
                    HttpConnectionParams.CONNECTION_TIMEOUT, 3000);

            request = new HttpGet(AppConfig.baseData.getVersionInfoUrl());
            HttpResponse response = client.execute(request);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                String strContent = EntityUtils.toString(response.getEntity());
                jsonObj = new JSONObject(strContent);

                // With these defaults an unknown type skips the switch, 0 > -1 holds, and the
                // still-null dwUrl is returned.
                int serverVer = 0, currVer = -1;

                switch (type)
                {
                case 0: // App的版本信息
                    serverVer = jsonObj.getInt("versionCode");
                    dwUrl = jsonObj.getString("dwUrl");
                    // The installed app's versionCode is the local version to compare against the
                    // server's versionCode.
                    currVer = context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).versionCode;
                    break;
                case 1:// 车站信息
                    try
                    {
                        serverVer = jsonObj.getInt("stationsVersion");
                        dwUrl = jsonObj.getString("stationsDwUrl");

                        SharedPreferences sp = context
                                .getSharedPreferences("stationDBVer",
                                        Context.MODE_PRIVATE);
                        // The stored station database version defaults to -1, so on first run any
                        // server version of 0 or more reports an update.
                        currVer = sp.getInt("stationDBCurrVer", -1);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // On any failure in this branch currVer becomes serverVer - 1, forcing the
                        // comparison below to succeed; if the JSON lookup itself failed, serverVer
                        // is still 0 and the returned dwUrl is null.
                        currVer = serverVer - 1;
                    }
                    break;
                }
                // Example: server versionCode 12 against installed 11 returns dwUrl; 12 against 12
                // returns null.
                if (serverVer > currVer)
                    return dwUrl;
                else
                    return null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // Aborting in finally releases the connection on every path, including the early
            // returns inside the try.
            if (request != null)
                request.abort();
        }
        // Reached only when the server answered with a status other than 200.
        return null;
    }

    @Override
    public String requestUrl(String url)
    {
        // No timeouts are set here, so the client's defaults apply; any status other than 200 or
        // any exception yields null.
        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);
        try
        {
            HttpResponse response = client.execute(request);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                return EntityUtils.toString(response.getEntity());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            request.abort();
        }
        return null;
    }

    /**
     * 查询所有的订单数据列表项
     */
    @Override
    public List loadLocalOrders()
    {
        // Every row of TICKET_ORDERS becomes one LocalOrder, and an empty table gives an empty
        // list, not null.
        List<LocalOrder> list = new ArrayList<LocalOrder>();

        FavorDbHelper dbHelper = new FavorDbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from TICKET_ORDERS", null);

        while (cursor.moveToNext())
        {
            LocalOrder order = new LocalOrder();

            // Columns are looked up by name, so the column order in the table does not matter,
            // only that these names exist.
            order.setId(cursor.getInt(cursor
                    .getColumnIndex("_id")));
            order.setOrderId(cursor.getString(cursor
                    .getColumnIndex("ORDER_ID")));
            order.setOrderTime(cursor.getString(cursor
                    .getColumnIndex("ORDER_TIME")));
            order.setTotalFee(cursor.getInt(cursor
                    .getColumnIndex("TOTAL_FEE")));
            order.setTrainCode(cursor.getString(cursor
                    .getColumnIndex("TRAIN_CODE")));
            order.setSeatType(cursor.getString(cursor
                    .getColumnIndex("SEAT_TYPE")));
            order.setStartStation(cursor.getString(cursor
                    .getColumnIndex("START_STATION")));
            order.setEndStation(cursor.getString(cursor
                    .getColumnIndex("END_STATION")));
            order.setFetchTime(cursor.getString(cursor
                    .getColumnIndex("FETCH_TIME")));
            order.setDistance(cursor.getString(cursor
                    .getColumnIndex("DISTANCE")));
            order.setDescr(cursor.getString(cursor
                    .getColumnIndex("ORDER_DESCR")));
            order.setCerts(cursor.getString(cursor
                    .getColumnIndex("CERTS")));
            order.setCertTypes(cursor.getString(cursor
                    .getColumnIndex("CERT_TYPES")));
            order.setIsOne2one(cursor.getString(cursor
                    .getColumnIndex("IS_ONE_TO_ONE")));

            list.add(order);
        }
        // The cursor is closed before the helper so the database is released after all rows have
        // been read.
        cursor.close();
        dbHelper.close();

        return list;
    }

    /**
     * 从收藏表中删除指定记录
     */
    @Override
    public boolean deleteFavorite(int favorId)
    {
        // The delete is parameterized by _id; true means the statement ran, even if no row had
        // that id, and false means an exception was raised.
        FavorDbHelper dbHelper = new FavorDbHelper(context);
        try
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("delete from MY_FAVOR where _id = ?", new Object[] { favorId });
            dbHelper.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * 用户收藏列车信息项(数据库)
     */
    @Override
    public boolean addFavorite(FavorItem item)
    {
        FavorDbHelper dbHelper = new FavorDbHelper(context);
        try
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // _id is not supplied, so the database assigns it; the same train and station pair can
            // be inserted more than once.
            db.execSQL(
                    "insert into MY_FAVOR(TRAIN_CODE,FROM_STATION,TO_STATION) values (?,?,?)",
                    new Object[] { item.getTrainCode(), item.getFromStation(),
                            item.getToStation() });
            dbHelper.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * 执行下载更新操作，APK或车站信息资源
     * 
     * @param url
     *            下载服务器路径
     * @param progressDialog
     *            下载进度提示框
     * @param type
     *            类型 1-车站信息资源 0-APK资源
     * @param appVer
     *            如果是下载APK，用作临时文件名的后缀
     */
    @Override
    public boolean downloadUpdate(String url, ProgressDialog progressDialog,
            int type, int appVer)
    {
        HttpClient client = null;
        HttpGet request = null;
        File tmpFile = null;
        FileOutputStream out = null;
        InputStream instream = null;

        // Counts bytes already in the target file plus bytes written so far; it is the resume
        // offset and the progress numerator.
        long total = 0;

        client = new DefaultHttpClient();
        client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT,
                60000);
        client.getParams().setIntParameter(
                HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
        request = new HttpGet(url);

        // The download directory on external storage is created on demand before any file is
        // opened.
        File path = new File(Environment.getExternalStorageDirectory()
                + "/MRWCLIENT_PLUS");

        if (!path.exists())
            path.mkdirs();

        if (type == 0)
        {
            // The APK part file name ends with appVer, so a leftover partial download of another
            // version is never appended to.
            tmpFile = new File(Environment.getExternalStorageDirectory()
                    + "/MRWCLIENT_PLUS",
                    "mrwclient_plus.apk.tmp." + appVer);

            // length() is 0 for a missing file, so a fresh download starts at offset 0.
            total = tmpFile.length();

            // Example: 40000 bytes already on disk sends "bytes=40000-"; a new download sends
            // "bytes=0-", asking for the whole file.
            request.addHeader("Range", "bytes=" + total + "-");
        }
        else if (1 == type)// 车站信息文件
        {
            tmpFile = new File(Environment.getExternalStorageDirectory()
                    + "/MRWCLIENT_PLUS",
                    "stations.dat");

            if (tmpFile.exists())
            {
                // The station database is closed before its file is deleted, and the station file
                // is always fetched from scratch, never resumed.
                StationDb.closeDatabase();
                tmpFile.delete();
            }
        }

        try
        {
            HttpResponse response = client.execute(request);

            int code = response.getStatusLine().getStatusCode();
            // Only 200 and 206 are accepted; any other status fails the download before anything
            // is written.
            if (code != HttpStatus.SC_OK && code != HttpStatus.SC_PARTIAL_CONTENT)
                throw new ErrorCodeException(100, "下载更新文件失败！");
            // 服务器未按Range续传而返回整个文件时，从头写入
            if (code == HttpStatus.SC_OK)
                total = 0;

            HttpEntity entity = response.getEntity();

            // 长度未知（如分块传输）时读到流结束为止
            long contentLength = entity.getContentLength();
            // Example: 40000 bytes on disk and a 206 with content length 960000 give fileLen
            // 1000000; an unknown length of -1 gives Long.MAX_VALUE, so only end of stream stops
            // the loop.
            long fileLen = contentLength < 0 ? Long.MAX_VALUE : total + contentLength;
            System.out.println("fileLen=" + fileLen);

            instream = entity.getContent();
            int length = -1;
            byte[] tmp = new byte[512];

            if (type == 0)// 下载APK，需要断点续传
            {
                // Appends only when resuming (total > 0); otherwise the part file is truncated and
                // written from the start.
                out = new FileOutputStream(tmpFile, total > 0);// 续传时在源文件追加内容
            }
            else
                out = new FileOutputStream(tmpFile);

            // Reads in 512-byte chunks until the expected length is reached or the stream ends
            // early.
            while (total < fileLen)
            {
                length = instream.read(tmp);
                if (length == -1)
                    break;
                out.write(tmp, 0, length);
                total += length;
                System.out.println("当前下载.:" + total);
                if (progressDialog != null)
                {
                    // Example: 250000 of 1000000 bytes gives progress 25; with an unknown length
                    // the divisor is Long.MAX_VALUE, so progress stays near 0 until it is set to
                    // 100 at the end.
                    int progress = (int) ((total * 100.0f) / fileLen);
                    progressDialog.setProgress(progress);
                    // The 10 ms pause per chunk is taken only when a progress dialog is shown.
                    Thread.sleep(10);
                }
            }
            out.flush();// 写入下载的文件
            // With an unknown length, the bytes actually read become the expected length, so the
            // check below passes.
            if (contentLength < 0)
                fileLen = total;

            // A short read leaves the partial APK file on disk, so the next call with the same
            // appVer resumes from its length.
            if (total != fileLen)
            {
                throw new ErrorCodeException(200, "下载更新文件失败！");
            }
            else
            {
                if (type == 0)
                {
                    // Any existing final APK is deleted before the completed part file is renamed
                    // to take its name.
                    File apkUpdated = new File(
                            Environment.getExternalStorageDirectory()
                                    + "/MRWCLIENT_PLUS",
                            "mrwclient_plus.apk");
                    if (apkUpdated.exists())
                        apkUpdated.delete();

                    tmpFile.renameTo(apkUpdated);
                }
                if (progressDialog != null)
                    progressDialog.setProgress(100);
            }

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ErrorCodeException(100, "下载更新文件失败！");
        }
        finally
        {
            // The request is aborted and both streams are closed on success and failure alike;
            // close errors are only printed.
            if (request != null)
                request.abort();

            if (instream != null)
            {
                try
                {
                    instream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据网络定位查询当前所在的城市名称
     */
    @Override
    public String getLocationCity()
    {
        // Uses the last known network-provider location without asking for a fresh fix, so it
        // returns null when no location has been cached.
        LocationManager locMan = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        HttpClient client = null;
        HttpGet request = null;

        String area = null, latitude = null, longitude = null;
        try
        {
            Location loc = locMan
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (loc == null)
            {
                return null;
            }

            latitude = String.valueOf(loc.getLatitude());
            longitude = String.valueOf(loc.getLongitude());
            System.out.println(latitude + "," + longitude);

            client = new DefaultHttpClient();
            // Reverse-geocodes the coordinates through the public geocoding web service, asking
            // for Chinese names.
            request = new HttpGet(
                    "http://maps.google.com/maps/api/geocode/json?latlng="
                            + latitude + "," + longitude
                            + "&sensor=true&language=zh-CN");

            HttpResponse response = client.execute(request);

            int statusCode = response.getStatusLine().getStatusCode();

            if (statusCode == HttpStatus.SC_OK)
            {
                JSONObject jo = new JSONObject(EntityUtils.toString(response
                        .getEntity()));
                System.out.println(jo.toString());

                // Only the first geocoding result is inspected; an empty results array throws, is
                // caught below, and yields null.
                JSONArray joAddrs = jo.getJSONArray("results")
                        .getJSONObject(0)
                        .getJSONArray("address_components");

                boolean isFlag = false;

                // Returns the short_name of the first component whose first type is sublocality or
                // locality, e.g. components typed route, sublocality, locality yield the
                // sublocality name.
                for (int i = 0; i < joAddrs.length(); i++)
                {
                    if ("sublocality".equals(joAddrs.getJSONObject(i)
                            .getJSONArray("types").getString(0)))
                    {
                        isFlag = true;
                    }
                    else if ("locality".equals(joAddrs.getJSONObject(i)
                            .getJSONArray("types").getString(0)))
                    {
                        isFlag = true;
                    }

                    if (isFlag)
                    {
                        area = joAddrs.getJSONObject(i).getString("short_name");
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (request != null)
                request.abort();
        }
        // Null when the status is not 200, an exception occurred, or no component matched.
        return area;
    }

    /**
     * 依次以查询类型 "0" 和 "1" 查询订单
     */
    @Override
    public DataTable[] queryOsArray(OrderSearch orderSearch)
    {
        // Index 0 holds the search-type "0" result and index 1 the search-type "1" result.
        DataTable[] tables = new DataTable[2];

        // The caller's OrderSearch is modified in place and is left with search type "1" after
        // this method returns.
        orderSearch.setSearchType("0");

        Request request = RequestBuilder.buildOrderSearchRequest(
                IdentityInfo.placeholderId, orderSearch);

        DataTable table = httpSender.request(request.toBytes(),
                IdentityInfo.placeholderId);

        tables[0] = table;

        orderSearch.setSearchType("1");

        // The second request is built only after the type change, from the same object, and sent
        // only after the first response has arrived.
        Request request2 = RequestBuilder.buildOrderSearchRequest(
                IdentityInfo.placeholderId, orderSearch);

        DataTable table2 = httpSender.request(request2.toBytes(),
                IdentityInfo.placeholderId);

        tables[1] = table2;

        return tables;
    }

    /**
     * load my favorities from database
     * 
     * @return list of my favorities
     */
    @Override
    public List getFavorites()
    {
        List<FavorItem> list = new ArrayList<FavorItem>();
        FavorDbHelper dbHelper = new FavorDbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Values are read by position, so this select list must keep the order _id, TRAIN_CODE,
        // FROM_STATION, TO_STATION.
        Cursor cursor = db.rawQuery("select _id, TRAIN_CODE, FROM_STATION,TO_STATION from MY_FAVOR", null);
        while (cursor.moveToNext())
        {
            FavorItem item = new FavorItem(cursor.getInt(0),
                    cursor.getString(1), cursor.getString(2),
                    cursor.getString(3));
            list.add(item);
        }
        cursor.close();
        dbHelper.close();
        return list;
    }
}
