/*
 * Station-to-station train search screen. It validates the start and end station names and the
 * date, sends a price-between-stations query through MainService, and lists the returned rows.
 * Each row can then trigger a remaining-ticket query, a stop-list query, a favorite add, or the
 * booking page. Every asynchronous request carries this activity and a refresh_type from 0 to 3,
 * and handleResult switches on that same value when replies arrive. Later steps read queryResult,
 * queryDate and the validated station fields, so a search must have completed before any row
 * action runs.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.just.ext.MyDatePicker;
import com.just.mrwclient.plusin.model.FavorItem;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.DockStationQuery;
import com.just.mrwclient.plusin.request.RemainTicket;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.request.StationBetweenPrice;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.stationsearch.StationAdapter;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.app.ListRegistry;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 站到站查询
public class ZzQueryActivity extends BaseActivity
{
  private AutoCompleteTextView startStationView, endStationView;
  private MyDatePicker datePicker;
  private Button queryButton;
  private ListView resultList;

  /**
   * Bean of the newest remaining-ticket request, kept so that openRemainTicketResult can forward
   * it along with the results.
   */
  private RemainTicket remainTicketBean = null;
  /**
   * Table from the last search reply; every row position used by the query methods indexes into
   * it.
   */
  private DataTable queryResult;
  /**
   * Codes resolved by validateInput from the typed names; they are set only when the lookup
   * returns a non-empty code.
   */
  private String startStationCode, endStationCode;
  /**
   * Row chosen in the result list, read by openRemainTicketResult and openYdcp; this class never
   * assigns it.
   */
  int selectedPosition;
  /**
   * Date as the picker returned it when the search started, dashes kept, forwarded to the result
   * and booking pages.
   */
  String queryDate, startStationName;
  private String endStationName;
  /**
   * Passed unchanged to DockStationActivity.
   */
  int operationType;

  /**
   * Dialog for the request in flight; each query method replaces it, and handleResult dismisses it
   * first.
   */
  protected ProgressDialog progressDialog;
  /**
   * Set when a search starts; handleResult prints the milliseconds elapsed since then.
   */
  protected long startTime;

  // 查询余票
  void queryRemainTickets(int pos)
  {
    // The picker date, with dashes removed, is compared as a string with today's key. With
    // fixed-width year-month-day digits, string order matches calendar order, so an earlier day
    // sorts lower and is refused before any dialog or request is made.
    String date = datePicker.getDate().replaceAll("-", "");
    if (date.compareTo(TrainUtils.currentDateKey()) < 0) {
      Toast.makeText(ZzQueryActivity.this, "查询日期不能在今天之前。", Toast.LENGTH_SHORT).show();
      return;
    }
    // The station codes, train number and bureau all come from the tapped row of the last search.
    String startStationTmpCode = queryResult.getRow(pos)
        .getValue("FROM_STATION_TELECODE").trim();
    remainTicketBean = null;
    // Each call builds a fresh bean, so the stored one always matches the newest request.
    remainTicketBean = new RemainTicket();
    remainTicketBean.setDate(date);
    remainTicketBean.setLoginId("88888888");
    remainTicketBean.setFullTrainCode(queryResult.getRow(pos)
        .getValue("train_no"));
    remainTicketBean.setStartStation(startStationTmpCode);
    remainTicketBean.setEndStation(queryResult.getRow(pos)
        .getValue("TO_STATION_TELECODE"));
    remainTicketBean.setBureaCode(queryResult.getRow(pos)
        .getValue("from_bureau"));
    // refresh_type 2 is the value handled by case 2 of handleResult, which expects an array of two
    // DataTables.
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("remainTicketData", remainTicketBean);
    params.put("which_activity", ZzQueryActivity.this);
    params.put("refresh_type", 2);
    Request remainTicket = new Request(18, params); // 请求余票
    // The dialog is shown before the request is queued, so it is up before any reply reaches
    // handleResult.
    progressDialog = Navigator.getInstance(ZzQueryActivity.this)
        .showProgressDialog(getString(R.string.sys_prompt_title),
            getString(R.string.waitting_msg));
    progressDialog.show();
    MainService.enqueueRequest(remainTicket);
  }

  private void openDockStation(DataTable dockInfo)
  {
    // The stop list opens only when the table has records; otherwise the error message carried in
    // the table is shown. The names come from the last validated search, and the date is read
    // again from the picker without dashes.
    if (TrainUtils.hasRecords(dockInfo)) {
      Intent intent = new Intent(this, DockStationActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
      Bundle bundle = new Bundle();
      bundle.putSerializable("dockInfo", dockInfo); // 停靠站信息
      bundle.putSerializable("start", startStationName); // 出发站
      bundle.putSerializable("end", endStationName);
      bundle.putInt("operationType", operationType);
      bundle.putString("date", datePicker.getDate().replaceAll("-", ""));
      intent.putExtras(bundle);
      startActivity(intent);
    }
    else {
      Navigator.getInstance(ZzQueryActivity.this).showTipDialog(
          TrainUtils.getErrorMessage(dockInfo));
    }
  }

  // 打开查询结果页面
  private void openRemainTicketResult(DataTable[] results)
  {
    Intent intent = new Intent(this, YPQueryResultActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    Bundle bundle = new Bundle();

    // Index 0 holds ordinary tickets and index 1 student tickets, which may be null (see
    // handleResult case 2).
    bundle.putSerializable("remainTicketCommData", results[0]); // 普通票信息
    bundle.putSerializable("remainTicketStudentData", results[1]); // 学生票信息
    // The label joins the names of the selectedPosition row's station codes: stations named A and
    // B give "A-B".
    bundle.putString("start_end", TrainUtils.getStationName(
        queryResult.getRow(selectedPosition).getValue("from_station_telecode"))
        + "-"
        + TrainUtils.getStationName(queryResult.getRow(selectedPosition)
            .getValue("to_station_telecode")));
    bundle.putString("date", queryDate);
    bundle.putSerializable("remainTicketBean", remainTicketBean);

    intent.putExtras(bundle);
    startActivity(intent);
  }

  // query dock station
  final void queryDockStation(int pos)
  {
    // Builds a stop-list query for the row at pos; the date is the picker value without dashes.
    DockStationQuery dockStationQuery = new DockStationQuery();
    dockStationQuery.setReserveType("DS");
    dockStationQuery.setLoginId("88888888");
    dockStationQuery.setDate(datePicker.getDate().replaceAll("-", ""));
    dockStationQuery.setStationTrainCode(queryResult.getRow(pos).getValue(
        "station_train_code"));
    dockStationQuery.setFullTrainCode(queryResult.getRow(pos).getValue(
        "train_no"));
    dockStationQuery.setTrainNos("%");
    // refresh_type 1 matches case 1 of handleResult, which passes a status-0 table to
    // openDockStation.
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("dockStationData", dockStationQuery);
    params.put("which_activity", ZzQueryActivity.this);
    params.put("refresh_type", 1);
    Request dockStation = new Request(17, params);
    progressDialog = Navigator.getInstance(ZzQueryActivity.this)
        .showProgressDialog(getString(R.string.sys_prompt_title),
            getString(R.string.waitting_msg));
    progressDialog.show();
    MainService.enqueueRequest(dockStation);
  }

  // add the train to the favorites
  final void queryTrainRoute(int pos)
  {
    // Adds the row's train to favorites rather than querying a route. It sends a FavorItem with id
    // 0, the trimmed train code and the names from the last validated search, and 3 is the value
    // that handleResult's case 3 handles.
    Row cur = queryResult.getRow(pos);
    FavorItem itemToAdd = new FavorItem(0, cur.getValue("station_train_code")
        .trim(), startStationName, endStationName);
    TrainUtils.sendFavorUpdate(itemToAdd, ZzQueryActivity.this, 3);
  }

  private void bindListeners()
  {
    // queryButton and resultList are assigned in initContent, so that must have run before these
    // listeners are attached.
    queryButton.setOnClickListener(new RefreshClickListener(this));
    resultList.setOnItemClickListener(new ResultItemClickListener(this));
  }

  // 打开预订页面
  final void openYdcp(int pos)
  {
    // The train code and station codes come from the selectedPosition row, while the seat types
    // come from pos, so both name the row being booked; queryDate must already be set by a search.
    Intent intent = new Intent(this, YdcpActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    Bundle bundle = new Bundle();

    bundle.putString("trainCode", queryResult.getRow(selectedPosition)
        .getValue("station_train_code").trim());
    bundle.putString("startStationTelCode",
        queryResult.getRow(selectedPosition).getValue("from_station_telecode"));
    bundle.putString("endStationTelCode",
        queryResult.getRow(selectedPosition).getValue("to_station_telecode"));
    bundle.putString("date", queryDate);

    ArrayList preOrderList = buildSeatTypes(pos);
    bundle.putStringArrayList("preOrderList", preOrderList);

    intent.putExtras(bundle);
    startActivity(intent);
  }

  // 构造该车次预定座位类别
  private ArrayList buildSeatTypes(int pos)
  {
    // A seat class is listed when any of its price fields is not exactly "0"; classes with several
    // price fields are added once if any one of them is priced. A null field also counts, since
    // "0".equals(null) is false. Example: if every field is "0" except YW_Xprice "85" and ZE_price
    // "120", the result is [硬卧, 二等座], in the fixed check order below.
    ArrayList preOrderList = new ArrayList();
    Row cur = queryResult.getRow(pos);

    String YZ_price = cur.getValue("YZ_price");
    String RZ_price = cur.getValue("RZ_price");
    String YW_Sprice = cur.getValue("YW_Sprice");
    String YW_Zprice = cur.getValue("YW_Zprice");
    String YW_Xprice = cur.getValue("YW_Xprice");
    String RW_Sprice = cur.getValue("RW_Sprice");
    String RW_Xprice = cur.getValue("RW_Xprice");
    String ZY_price = cur.getValue("ZY_price");
    String ZE_price = cur.getValue("ZE_price");
    String GR_Sprice = cur.getValue("GR_Sprice");
    String GR_Xprice = cur.getValue("GR_Xprice");
    String TZ_price = cur.getValue("TZ_price");
    String GG_price = cur.getValue("GG_price");
    String YB_price = cur.getValue("YB_price");

    if (!"0".equals(YZ_price))
      preOrderList.add("硬座");
    if (!"0".equals(RZ_price))
      preOrderList.add("软座");
    if (!"0".equals(YW_Sprice) || !"0".equals(YW_Zprice)
        || !"0".equals(YW_Xprice))
      preOrderList.add("硬卧");
    if (!"0".equals(RW_Sprice) || !"0".equals(RW_Xprice))
      preOrderList.add("软卧");
    if (!"0".equals(ZY_price))
      preOrderList.add("一等座");
    if (!"0".equals(ZE_price))
      preOrderList.add("二等座");
    if (!"0".equals(GR_Sprice) || !"0".equals(GR_Xprice))
      preOrderList.add("高等软卧");
    if (!"0".equals(TZ_price))
      preOrderList.add("特等座");
    if (!"0".equals(GG_price))
      preOrderList.add("观光座");
    if (!"0".equals(YB_price))
      preOrderList.add("一等包厢");

    return preOrderList;
  }

  final void startQuery()
  {
    // Timing starts before validation; handleResult prints the elapsed milliseconds.
    startTime = System.currentTimeMillis();
    TrainUtils.hideKeyboard(this);

    // 输入校验
    if (!validateInput())
      return;
    // Kept with its dashes, unlike the stripped dates used by the ticket and stop queries.
    queryDate = datePicker.getDate();

    StationBetweenPrice queryParam = new StationBetweenPrice();
    queryParam.setLoginId("88888888");
    queryParam.setStartStation(startStationCode);
    queryParam.setEndStation(endStationCode);
    queryParam.setDate(datePicker.getDate());
    // 0000 to 2400 asks for departures across the whole day.
    queryParam.setStartTime("0000");
    queryParam.setEndTime("2400");
    // contains is a substring test on the comma-separated areaCodes string. With no match, the
    // first entry, with its single quotes removed, is used: "'X','Y'" yields "X".
    String bureauCode = TrainUtils.getBureauCode(startStationCode);
    if (AppConfig.areaCodes.contains(bureauCode))
      queryParam.setBureauCode(bureauCode);
    else {
      String defaultBureauCode = AppConfig.areaCodes.split(",")[0].replace("'", "");
      queryParam.setBureauCode(defaultBureauCode);
    }
    progressDialog = Navigator.getInstance(this).showProgressDialog(
        getString(R.string.sys_prompt_title), getString(R.string.waitting_msg));
    progressDialog.show();
    // refresh_type 0 matches case 0 of handleResult, which fills the list.
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("stationBetweenPriceData", queryParam);
    params.put("which_activity", this);
    params.put("refresh_type", 0);
    Request priceBetween = new Request(19, params);
    MainService.enqueueRequest(priceBetween);
    // The old list stays hidden until a reply with rows arrives; an empty or failed reply leaves
    // it hidden.
    resultList.setVisibility(View.INVISIBLE);
  }

  @Override
  public void handleResult(Object... params)
  {
    // params[0] is 0 on success, params[1] is the request's refresh_type and params[2] its
    // payload; on failure params[2] is shown as the message. The dialog is dismissed for every
    // outcome.
    progressDialog.dismiss();
    System.out.println(System.currentTimeMillis() - startTime);

    if ((Integer) params[0] == 0) {
      switch ((Integer) params[1]) {
      case 0:
        // A reply replaces queryResult even when its status is nonzero, but only a status-0 table
        // with rows is bound to the list.
        queryResult = (DataTable) params[2];
        if (queryResult.getStatus() == 0) {
          if (queryResult.getRowCount() > 0) {
            TrainListAdapter resultAdapter = new TrainListAdapter(this, this,
                R.layout.listitem_moment, queryResult);
            resultList.setVisibility(View.VISIBLE);
            resultList.setAdapter(resultAdapter);
          } else {
            Toast.makeText(this, getString(R.string.no_match_result),
                Toast.LENGTH_SHORT).show();
          }
        } else {
          Navigator.getInstance(ZzQueryActivity.this).showTipDialog(
              getString(R.string.please_retry) + ",状态：" + queryResult.getStatus());
        }
        System.out.println(System.currentTimeMillis() - startTime);
        break;

      case 1:
        DataTable dockInfo = (DataTable) params[2];
        // openDockStation still checks for records after this status check.
        if (dockInfo.getStatus() == 0) {
          openDockStation(dockInfo);
        } else {
          Navigator.getInstance(ZzQueryActivity.this).showTipDialog(
              getString(R.string.please_retry) + ",状态：" + dockInfo.getStatus());
        }
        break;

      case 2:
        DataTable[] data = (DataTable[]) params[2];
        // Both tables must report status 0, except that a null student table is accepted; the
        // error dialog shows the ordinary table's status.
        if (data[0].getStatus() == 0
            && (data[1] == null || (data[1] != null && data[1].getStatus() == 0))) {
          openRemainTicketResult(data);
        } else {
          Navigator.getInstance(ZzQueryActivity.this).showTipDialog(
              getString(R.string.please_retry) + ",状态：" + data[0].getStatus());
        }
        break;

      case 3:
        TrainUtils.showFavorResult(params[2], this);
        break;

      }

    } else {
      // Failure from any request type ends here, with params[2] cast to a String.
      Navigator.getInstance(this).showTipDialog((String) params[2]);
    }
  }

  @Override
  protected void initContent()
  {
    setContentView(R.layout.zzcx_page);

    // set content adapter for autocompleteTextView
    StationAdapter adapter = new StationAdapter(this,
        R.layout.listitem_station_list, ListRegistry.sharedList,
        ListRegistry.sharedList);
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    // Both station fields share one StationAdapter over ListRegistry.sharedList; threshold 1 shows
    // suggestions after one typed character.
    startStationView = (AutoCompleteTextView) findViewById(R.id.zzcx_start_station);
    startStationView.setThreshold(1);
    startStationView.setAdapter(adapter);
    endStationView = (AutoCompleteTextView) findViewById(R.id.zzcx_end_station);
    endStationView.setThreshold(1);
    endStationView.setAdapter(adapter);
    datePicker = (MyDatePicker) findViewById(R.id.zzcx_date);
    // The default travel date is AppConfig.currentDate plus 4 days.
    datePicker.setDate(TrainUtils.addDaysToCurrentDate(AppConfig.currentDate, 4));
    resultList = (ListView) findViewById(R.id.zzcx_result);
    queryButton = (Button) findViewById(R.id.zzcx_query);
    // Extras with "from" and "to" prefill the stations and start a search at once; that search
    // still passes through validateInput.
    if (null != bundle) {
      startStationView.setText(bundle.getString("from"));
      endStationView.setText(bundle.getString("to"));
      startQuery(); // 若上一页传递了参数，则立即执行查询
    }
  }

  /**
   * Checks the start name, then the end name, then the date, stopping at the first failure with a
   * toast and a shake. Each name must be non-empty and resolve to a non-empty code. The name and
   * code fields are updated only after the lookup succeeds, so a failure on the end station leaves
   * the new start values already stored.
   */
  protected boolean validateInput()
  {
    if ("".equals(startStationView.getText().toString().trim())) {
      Toast.makeText(ZzQueryActivity.this, "请输入乘车站名", Toast.LENGTH_SHORT)
          .show();
      TrainUtils.shakeView(startStationView);
      return false;
    } else {
      // These locals shadow the fields and are copied in only after the code lookup succeeds.
      String startStationName = startStationView.getText().toString().trim();
      String startStationCode = TrainUtils
          .getStationTelCode(startStationName);
      if ("".equals(startStationCode)) {
        Toast.makeText(ZzQueryActivity.this, "请检查乘车站名是否正确",
            Toast.LENGTH_SHORT).show();
        TrainUtils.shakeView(startStationView);
        return false;
      }

      this.startStationName = startStationName;
      this.startStationCode = startStationCode;
    }

    if ("".equals(endStationView.getText().toString().trim())) {
      Toast.makeText(ZzQueryActivity.this, "请输入到达站名", Toast.LENGTH_SHORT).show();
      TrainUtils.shakeView(endStationView);
      return false;
    } else {
      String endStationName = endStationView.getText().toString().trim();
      String endStationCode = TrainUtils.getStationTelCode(endStationName);
      if ("".equals(endStationCode)) {
        Toast.makeText(ZzQueryActivity.this, "请检查到达站名是否正确", Toast.LENGTH_SHORT)
            .show();
        TrainUtils.shakeView(endStationView);
        return false;
      }

      this.endStationName = endStationName;
      this.endStationCode = endStationCode;
    }

    String currDate = datePicker.getDate();
    // An empty picker value is rejected before the date is compared.
    if ("".equals(currDate)) {
      Toast.makeText(ZzQueryActivity.this, "请输入乘车日期", Toast.LENGTH_SHORT).show();
      TrainUtils.shakeView(datePicker);
      return false;
    }

    // compare date vs current date and time
    System.out.println("currDate=" + currDate + ";Utils.getCurrDate()="
        + TrainUtils.currentDateKey() + ";Utils.getCurrTime()="
        + TrainUtils.currentServerTime());
    // The date is compared as a string against today's key, and an earlier date is refused.
    if (currDate.compareTo(TrainUtils.currentDateKey()) < 0) {
      Toast.makeText(ZzQueryActivity.this, "查询日期不能在今天之前。", Toast.LENGTH_SHORT)
          .show();
      TrainUtils.shakeView(datePicker);
      return false;
    }

    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The base onCreate must have found queryButton and resultList through initContent before
    // bindListeners uses them.
    bindListeners();
  }

}
