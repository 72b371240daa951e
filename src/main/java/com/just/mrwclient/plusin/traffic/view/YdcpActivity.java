/*
 * Collects up to three passenger tickets for one train booking, submits the order through
 * MainService and shows the outcome, with a payment prompt when a fee is due. Each ticket slot
 * keeps its data in its view tag as "ticketType,certType,certNo", and "0,0," marks an empty slot;
 * countTickets, buildCertParams, validateForm and the fill-in dialog all parse these tags.
 * initContent must run first: it reads the intent extras into seatTypes, certTypes, trainCode and
 * takeTicketPlace, and it sets every tag before anything parses them. Replies arrive in
 * handleResult, which dismisses the progress dialog and routes by refresh type: 0 goes to
 * showOrderResult, and 6, 7 and 8 go to the TicketDialogController's sign, submit and payment
 * handlers.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.just.ext.MyDatePicker;
import com.just.mrwclient.plusin.component.AlertFrameDialog;
import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.db.FavorDbHelper;
import com.just.mrwclient.plusin.callback.ObjectListener;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.QuickOrder;
import com.just.mrwclient.plusin.pay.DialogUtil;
import com.just.mrwclient.plusin.pay.PayCallback;
import com.just.mrwclient.plusin.pay.PayHelper;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.utils.CodeTables;
import com.just.mrwclient.plusin.utils.TicketDialogController;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YdcpActivity extends BaseActivity implements PayCallback,ObjectListener {

	private Spinner seatTypeSpinner;// 座位选择
	private CheckBox acceptNoSeatCheckBox;// 接受无座票
	/** 取票点 */
	String takeTicketPlace;
	/** 车次 */
	private String trainCode;
	/** 从哪个电报码发 */
	private String startStationTelCode;
	/** 到哪个电报码 */
	private String endStationTelCode;
	/** 购票日期 */
	String date;
	/** 起止站名称 */
	String routeName;
	private String fullTrainCode;

	private int preOrderSelect;// 预订-座位
	String[] ticketTypes;
	/**
	 * Certificate type names from R.array.certType. The cert index stored in each tag indexes this
	 * array, and showTicketDialog replaces it with a shorter copy when the pickup bureau is "W".
	 */
	String[] certTypes;
	private String[] seatTypes;// 预订-座位

	private ProgressDialog progressDialog;
	/**
	 * Rebuilt from the screen by buildOrderInfo on each submit and put into the request map as
	 * oaData.
	 */
	private QuickOrder orderInfo;
	/**
	 * Created only for a successful order in showOrderResult. onPaid dismisses it, so it expects a
	 * success result to have been shown first.
	 */
	ConfirmDialog messageDialog;
	PayHelper payHelper;
	String payParams;
	/**
	 * Taken from the order reply's PAY_ID and passed to the controller on signature success and on
	 * payment results.
	 */
	String payId;
	private TextView preOrderInfoView;
	TextView ticketInfoView1;
	TextView ticketInfoView2;
	TextView ticketInfoView3;
	TextView certView1;
	TextView certView2;
	TextView certView3;
	MyDatePicker orderDatePicker;
	TableLayout certInfoLayout1;
	TableLayout certInfoLayout2;
	TableLayout certInfoLayout3;
	TextView ticketView1;
	TextView ticketView2;
	TextView ticketView3;
	TextView deleteView2;
	TextView deleteView3;
	Button preOrderButton;
	/**
	 * Raw seat code from the intent extra preOrderSeatCodeSelect and may be null;
	 * updateAcceptNoSeatRow uses it to decide whether the no-seat option shows.
	 */
	String preOrderSeatCode;
	private TableRow acceptNoSeatRow;
	/**
	 * Cached number of filled slots. buildOrderInfo sends this cached value as the total rather
	 * than recounting, so any change to a tag must refresh it.
	 */
	int ticketCount;
	/**
	 * Tag of an unused slot: ticket type 0, cert type 0 and no number. Splitting it with limit -1
	 * yields three fields, the last one empty.
	 */
	private final String emptyTicketTag = "0,0,";
	/**
	 * Formatted pickup deadline from the last successful order, reused in the result text and
	 * passed to handlePaymentResult.
	 */
	String fetchLimitTime;
	Spinner certTypeSpinner;
	TicketDialogController ticketDialogController;

	/**
	 * 获取已经选择的车票，其中condition为车票类型，取值为：0、1、2、3 分别代表成人票、儿童票、学生、残军票
	 * 当condition的值为-1时，获取所有已选择的车票
	 */
	int countTickets(int condition) {
		// Skips slots whose tag equals the empty tag and filters the rest by the first field.
		// Example: the tags "0,0,abc", "2,1,xyz" and "0,0," give 2 for -1, 1 for 0, 1 for 2, and 0
		// for 1 or 3. All three tags must be non-null; initContent sets them.
		int ticketCount = 0;
		// 按照视图标签（车票类型）逐个计算车票数量
		String[] tmpTags = { (String) ticketView1.getTag(), (String) ticketView2.getTag(),
				(String) ticketView3.getTag() };
		for (int i = 0; i < tmpTags.length; i++) {
			if (tmpTags[i].equals(emptyTicketTag)) {
				continue;
			}
			if (condition == -1) {
				ticketCount++;
			} else {
				// 格式：车票类型,证件类型,证件号码
				String[] elems = tmpTags[i].split(",", -1);
				int ticketType = Integer.parseInt(elems[0]);
				if (ticketType == condition) {
					ticketCount++;
				}
			}
		}
		return ticketCount;
	}

	/**
	 * 创建填写/修改车票信息的对话框
	 */
	Dialog showTicketDialog(View v) {
		// The limit -1 keeps the trailing empty field, so an empty tag still yields elems[2] as ""
		// instead of throwing.
		String tagStr = (String) v.getTag();
		// 格式：车票类型,证件类型,证件号码
		String[] elems = tagStr.split(",", -1);
		final int ticketTypeSelIdx = Integer.parseInt(elems[0]);
		int certTypeSelIdx = Integer.parseInt(elems[1]);
		String certNo = elems[2];
		System.out.println(ticketTypeSelIdx + "," + certTypeSelIdx + "," + certNo);

		AlertFrameDialog f = new AlertFrameDialog(YdcpActivity.this);
		LayoutInflater inflater = getLayoutInflater();
		View content = inflater.inflate(R.layout.layout_fill_ticket_info_dialog, null);
		final Spinner ticketType = (Spinner) content.findViewById(R.id.ticketType);
		certTypeSpinner = (Spinner) content.findViewById(R.id.certType);
		final TableRow certTypeRow = (TableRow)content.findViewById(R.id.certTypeTr);
		final TableRow certNoRow = (TableRow)content.findViewById(R.id.certNoTr);
		final AutoCompleteTextView certNoInput = (AutoCompleteTextView) content.findViewById(R.id.certNo);
		
		// The autocomplete offers certificate numbers saved in the favorites table, starting after
		// one typed character.
		ArrayAdapter<String> certNoAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, loadFavoriteCardNumbers());
		certNoInput.setThreshold(1);  
		certNoInput.setAdapter(certNoAdapter);
		// 按取票点加载可选的车票类型，没有专门配置时使用通用列表
		String ticketTypeListId = "ticketTypeFor" + takeTicketPlace;
		// getIdentifier returns 0 when no array named "ticketTypeFor" plus the bureau code exists,
		// and that 0 selects the generic list.
		int bureauAuth = getResources().getIdentifier(ticketTypeListId, "array", getPackageName());
		if (bureauAuth > 0) {
			ticketTypes = getResources().getStringArray(bureauAuth);
		} else {
			ticketTypes = getResources().getStringArray(R.array.ticketTypeForAll);
		}
		ArrayAdapter<String> ticketTypesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				ticketTypes);
		ticketType.setAdapter(ticketTypesAdapter);

		// The names are copied into an ArrayList because an ArrayAdapter built over an array wraps
		// it in a fixed-size list whose remove throws.
		List<String> allCerts = new ArrayList<String>();
		for (int i = 0; i < certTypes.length; i++) {
			allCerts.add(certTypes[i]);
		}
		final ArrayAdapter<String> certTypeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, allCerts);
		certTypeSpinner.setAdapter(certTypeAdapter);

		if ("W".equals(takeTicketPlace)) {
			// Removing by text from the adapter also shrinks allCerts, the list the adapter was
			// built on.
			certTypeAdapter.remove("护照");
			certTypeAdapter.notifyDataSetChanged();
			// Spinner positions index certTypes, so it holds the same list as the spinner.
			certTypes = allCerts.toArray(new String[0]);
		}

		// 填写现有数据
		ticketType.setSelection(ticketTypeSelIdx);
		// Restores the slot's current values. The indices come straight from the tag, so they must
		// lie within the adapters' lists.
		certTypeSpinner.setSelection(certTypeSelIdx);
		certNoInput.setText(certNo);

		/* 以下代码处理当票内容选择时其他元素的显示 */
		ticketType.setOnItemSelectedListener(new TicketRowVisibilityListener(YdcpActivity.this, certTypeRow, certNoRow));

		// The title depends on which slot view was tapped; any other view id sets no title.
		f.setContent(content);
		if (v.getId() == R.id.selTicket1) {
			f.setTitleText("请填写第1张票信息");
		} else if (v.getId() == R.id.selTicket2) {
			f.setTitleText("请填写第2张票信息");
		} else if (v.getId() == R.id.selTicket3) {
			f.setTitleText("请填写第3张票信息");
		}
		// Confirming hands the tapped slot view, the ticket-type spinner, the number input and the
		// cert-type row to TicketConfirmListener. Cancelling has no listener.
		f.setPositiveButton("  确      定  ",
				new TicketConfirmListener(YdcpActivity.this, v, ticketType, certNoInput, certTypeRow)).setNegativeButton("  取     消  ",
				null);
		return f;
	}

	/**
	 * 从下单结果中提取并格式化指定的信息
	 */
	private String formatTicketInfo(DataTable dt, int type) {
		// Each case reads from the reply table and returns text. An unknown type or an unparseable
		// deadline returns an empty string. Cases 0, 2, 4 and 5 read only row 0.
		StringBuffer buffer = new StringBuffer();
		switch (type) {
		case 0: // 取票截止时间
			SimpleDateFormat sdFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");
			try {
				// 去掉结尾处的最后一个字符
				String tmpDate = dt.getRow(0).getValue("FETCH_LIMIT_TIME");
				// The value is expected in the yyyyMMddHHmmss layout plus one trailing character,
				// which is cut before parsing. A parse error is only logged and leaves the buffer
				// empty.
				tmpDate = tmpDate.substring(0, tmpDate.length() - 1);
				Date f = sdFormat1.parse(tmpDate);
				sdFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				buffer.append(sdFormat1.format(f));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case 1:// 总金额
			int totalFare = 0;
			// Prices are summed as whole fen and divided by 100.0 once. For example, 12050 and
			// 8000 give 20050, printed as "200.5" because "#0.##" drops trailing zeros.
			for (int i = 0; i < dt.getRowCount(); i++) {
				// 票价以分为单位，合计后换算为元
				totalFare += Integer.valueOf(dt.getRow(i).getValue("TICKET_PRICE"));
			}
			buffer.append(new DecimalFormat("#0.##").format(totalFare / 100.0));
			break;
		case 2: // 行程总距离
			buffer.append(dt.getRow(0).getValue("DISTANCE"));
			break;
		case 3: // 前两行的批次号相同时为0，否则为1
			if (dt.getRowCount() > 1) {
				if ((dt.getRow(0).getValue("BATCH_NO")).trim().equals(dt.getRow(1).getValue("BATCH_NO").trim())) {
					buffer.append("0");
				} else {
					buffer.append("1");
				}
			} else {
				buffer.append("1");
			}
			break;
		case 4: // 支付ID
			buffer.append(dt.getRow(0).getValue("PAY_ID"));
			break;
		case 5: // 需支付的金额（为0时表示无需支付）
			// Two-decimal formatting turns "0" or "0.0" into "0.00", the exact string that
			// showOrderResult treats as no payment due.
			String totalFee = dt.getRow(0).getValue("TOTAL_FEE").trim();
			float total = Float.parseFloat(totalFee);
			DecimalFormat df = new DecimalFormat("#0.00");
			buffer.append(df.format(total));
			break;
		}
		return buffer.toString();
	}

	private void showOrderResult(DataTable dt) {
		System.out.println(dt);
		// The reply's shape picks the branch. One or two columns carry an error message, three
		// columns report an invalid ID number from ID_NO, and any wider table is a booked order.
		if (dt.getColumnCount() == 1 || dt.getColumnCount() == 2) {
			String errorMsg = getString(R.string.sys_busy);
			if (dt.hasColumn("errmsg")) {// 返回结果可能是两列，一列是result，另一列是errmsg
				errorMsg = dt.getRow(0).getValue("errmsg");
			} else if (dt.hasColumn("result")) {
				errorMsg = dt.getRow(0).getValue("result").trim();
			}
			Navigator.getInstance(this).showMessage(errorMsg);
		} else if (dt.getColumnCount() == 3) {
			if (dt.getRowCount() == 0) {
				Navigator.getInstance(this).showMessage(getString(R.string.sys_busy));
			} else {
				Navigator.getInstance(this).showMessage(dt.getRow(0).getValue("ID_NO") + "证件不合法。");
			}
		} else {
			messageDialog = new ConfirmDialog(this);
			messageDialog.setMessageTextSize(16);
			String orderNo = dt.getRow(0).getValue("SEQUENCE_NO");
			String totalFare = formatTicketInfo(dt, 1);
			fetchLimitTime = formatTicketInfo(dt, 0);
			payId = formatTicketInfo(dt, 4);
			String totalFee = formatTicketInfo(dt, 5);
			StringBuffer messageText = new StringBuffer();
			boolean needPay = totalFee.equals("0.00") ? false : true;
			// Example: a TOTAL_FEE of "2050" formats to "2050.00". That string is not "0.00", so
			// payment is needed, and the text shows 2050.00 / 100 = "20.50" yuan.
			if (needPay) {
				// Only the shown text drops the first character; orderNo itself goes unchanged to
				// QueryClickListener.
				messageText.append("预订成功，订单号:").append(orderNo.substring(1)) // 去掉第1个字符
						.append("，车次：").append(dt.getRow(0).getValue("station_train_code")).append("，")
						.append("总票款:").append(totalFare).append("元，取票截止时间: ").append(fetchLimitTime)
						.append("。您需要支付 ")
						.append(new DecimalFormat("#0.00").format(Float.valueOf(totalFee) / 100))
						.append("元才能获得取票订单号。如果您未支付，您的订单将在12小时内失效。支付成功后请在取票截止时间前到")
						.append(TrainUtils.getBureauNames("'" + takeTicketPlace + "'"))
						.append("指定售取票点取票或进入'订单管理'选择送票上门服务。您可以现在立即支付获得取票订单号，也可以稍候在'订单管理'查看您的未支付订单并选择支付。");
				// 需要支付时才设置取消按钮的监听
				messageDialog.setCancelListener(new DismissAndFinishListener(YdcpActivity.this));
			} else {
				messageText.append("预订成功，订单号:").append(orderNo.substring(1)) // 去掉第1个字符
						.append("，车次：").append(dt.getRow(0).getValue("station_train_code")).append("，")
						.append("总票款:").append(totalFare).append("元，取票截止时间: ").append(fetchLimitTime)
						.append("，请在取票截止时间前到")
						.append(TrainUtils.getBureauNames("'" + takeTicketPlace + "'"))
						.append("指定售取票点取票或进入'订单管理'选择送票上门服务，否则系统将会自动取消该订单。");
				// With no fee, the cancel button gets an explicit null listener; only the paying
				// branch installs DismissAndFinishListener.
				messageDialog.setCancelListener((View.OnClickListener) null);
			}
			// The OK listener gets the fee string as formatted, before the division by 100 that
			// the message text applies.
			messageDialog.setOkListener(new QueryClickListener(this, needPay, totalFee, orderNo));
			messageDialog.setMessage(messageText.toString());
			messageDialog.show();
		}
	}

	/**
	 * Seat codes 1, 2, M and O show the accept-no-seat row and pre-check it. Any other code,
	 * including null, hides and clears it, so buildOrderInfo sends "0" in those cases.
	 */
	void updateAcceptNoSeatRow() {
		if ("1".equalsIgnoreCase(preOrderSeatCode) || "2".equalsIgnoreCase(preOrderSeatCode)
				|| "M".equalsIgnoreCase(preOrderSeatCode) || "O".equalsIgnoreCase(preOrderSeatCode)) {
			acceptNoSeatRow.setVisibility(View.VISIBLE);
			acceptNoSeatCheckBox.setChecked(true);
		} else {
			acceptNoSeatRow.setVisibility(View.GONE);
			acceptNoSeatCheckBox.setChecked(false);
		}
	}

	/**
	 * Shows slot 1 as an adult ticket with a second-generation ID and the CARDID from the first
	 * row of IdentityInfo.userInfo, matching the tag set in initContent. It then recounts (1 at
	 * start) and redraws the summary.
	 */
	private void showFirstTicketInfo() {
		preOrderButton.setVisibility(View.VISIBLE);
		ticketInfoView1.setText(getString(R.string.ticket_info, "成人票", "二代身份证"));

		certView1.setText(IdentityInfo.userInfo.getRow(0).getValue("CARDID").trim());
		certInfoLayout1.setVisibility(View.VISIBLE);

		ticketCount = countTickets(-1);// 当前已选票数
		updatePreOrderInfo();
	}

	final void updatePreOrderInfo() {
		// 预订：
		Spannable s0 = new SpannableString("    预订： ");
		// The summary alternates white labels and red values; TextUtils.concat joins the parts and
		// keeps each part's span.
		s0.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 日期
		Spannable s1 = new SpannableString(orderDatePicker.getDate());
		s1.setSpan(new ForegroundColorSpan(Color.RED), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 共
		Spannable s2 = new SpannableString(" 总票数： ");
		s2.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 票数
		Spannable s3 = new SpannableString(String.valueOf(ticketCount));
		s3.setSpan(new ForegroundColorSpan(Color.RED), 0, s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 张 车次：
		Spannable s4 = new SpannableString("张\n    车次： ");
		s4.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		Spannable s5 = null;
		// 车次
		if ("".equals(trainCode)) {
			// An empty trainCode, set when the intent asks for no train limit, shows the unlimited
			// label instead of a code.
			s5 = new SpannableString("不限车次");
		} else {
			s5 = new SpannableString(trainCode);
		}
		s5.setSpan(new ForegroundColorSpan(Color.RED), 0, s5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 出发地～目的地
		Spannable s6 = new SpannableString("\n    发到： ");
		s6.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s6.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Spannable s7 = new SpannableString(routeName);
		s7.setSpan(new ForegroundColorSpan(Color.RED), 0, s7.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		CharSequence content = TextUtils.concat(s0, s1, s2, s3, s4, s5, s6, s7);
		preOrderInfoView.setText(content, TextView.BufferType.SPANNABLE);
	}

	private void readIntentExtras() {
		// The extras bundle and preOrderList are dereferenced without checks, so both must be
		// present.
		Bundle bundle = this.getIntent().getExtras();
		// When param_no_limit_train_code is true, trainCode becomes "", which buildOrderInfo later
		// sends as "NULL".
		trainCode = bundle.getBoolean("param_no_limit_train_code") ? "" : bundle.getString("trainCode");
		startStationTelCode = bundle.getString("startStationTelCode");
		endStationTelCode = bundle.getString("endStationTelCode");
		date = bundle.getString("date");

		// The extra gives the starting spinner index (default 0), and a supplied seat code
		// overrides it below.
		preOrderSelect = bundle.getInt("preOrderSelect", 0);
		ArrayList<String> preOrderList = bundle.getStringArrayList("preOrderList");

		seatTypes = preOrderList.toArray(new String[preOrderList.size()]);
		certTypes = getResources().getStringArray(R.array.certType);

		routeName = TrainUtils.getStationName(startStationTelCode) + "-"
				+ TrainUtils.getStationName(endStationTelCode);

		preOrderSeatCode = bundle.getString("preOrderSeatCodeSelect");
		if (preOrderSeatCode != null) {
			// The code is mapped to its seat name, and the first matching entry of seatTypes
			// becomes the spinner index. With no match, the earlier index stays.
			String tmp = (String) CodeTables.seatNameByCode.get(preOrderSeatCode);
			for (int i = 0; i < seatTypes.length; i++) {
				if (tmp.equals(seatTypes[i])) {
					preOrderSelect = i;
					break;
				}
			}
		}
		System.out.println("参数 fullTrainCode=" + fullTrainCode + ";trainCode=" + trainCode + ";startStationTelCode="
				+ startStationTelCode + ";endStationTelCode=" + endStationTelCode + ";date=" + date + ";start2end="
				+ routeName);
		// This bureau code picks the ticket type list, triggers the passport filter for "W" and
		// supplies the bureau name in the result text.
		takeTicketPlace = TrainUtils.getBureauCode(startStationTelCode);// 取票点
	}

	/**
	 * All three slots share one click listener, while delete views are wired only for slots 2 and
	 * 3. Every view used here must already be assigned by initContent.
	 */
	private void bindListeners() {
		SeatTicketClickListener ticketViewClickListener = new SeatTicketClickListener(this);
		DeleteTicketClickListener delTicketViewClickListener = new DeleteTicketClickListener(this);
		preOrderButton.setOnClickListener(new SubmitOrderClickListener(this));
		orderDatePicker.setOnDateSetListener(new DatePickedListener(this));
		seatTypeSpinner.setOnItemSelectedListener(new SeatSpinnerSelectListener(this));
		ticketView1.setOnClickListener(ticketViewClickListener);
		ticketView2.setOnClickListener(ticketViewClickListener);
		ticketView3.setOnClickListener(ticketViewClickListener);
		deleteView2.setOnClickListener(delTicketViewClickListener);
		deleteView3.setOnClickListener(delTicketViewClickListener);
	}

	/**
	 * 验证表单
	 */
	final boolean validateForm() {
		// The checks run in order and stop at the first failure: an empty first slot, then a date
		// before today's key. The date check compares strings, which matches calendar order only
		// when both use the same fixed-width layout.
		boolean valid = true;
		if ("0,0,".equals(ticketView1.getTag())) { // 第一张票是否选择
			Toast.makeText(YdcpActivity.this, "请至少选择一张票。", Toast.LENGTH_SHORT).show();
			valid = false;
		} else if (orderDatePicker.getDate().trim().compareTo(TrainUtils.currentDateKey()) < 0) {
			valid = false;
			Toast.makeText(YdcpActivity.this, "订票日期不能在今天之前。", Toast.LENGTH_SHORT).show();
			TrainUtils.shakeView(orderDatePicker);
		}
		return valid;
	}

	/**
	 * 提交预订订单，在发送请求前先生成订单对象
	 */
	final void submitPreOrder() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("which_activity", this);
		// Refresh type 0 routes the reply in handleResult to showOrderResult.
		map.put("refresh_type", 0);
		// 获取页面订单信息
		buildOrderInfo();
		// buildOrderInfo must run before this line because it replaces the orderInfo field that is
		// put into the map.
		map.put("oaData", orderInfo);

		Request request = new Request(32, map);
		// This is the progress dialog that handleResult dismisses when any reply arrives.
		progressDialog = Navigator.getInstance(this).showProgressDialog(getString(R.string.sys_prompt_title),
				getString(R.string.waitting_msg_order));
		progressDialog.show();
		MainService.enqueueRequest(request);
	}

	/**
	 * 构造订单信息，由Activity中的界面信息提供
	 */
	private QuickOrder buildOrderInfo() {
		// Each call builds a fresh QuickOrder from the current screen state; the returned object
		// is the one stored in orderInfo.
		orderInfo = new QuickOrder();
		orderInfo.setTakeTicketPlace(takeTicketPlace);
		orderInfo.setContact(IdentityInfo.cardId);
		orderInfo.setDate(orderDatePicker.getDate().toString().trim());
		// An empty train code is sent as the literal string "NULL".
		if ("".equals(trainCode.trim())) {
			orderInfo.setTrainCode("NULL");
		} else {
			orderInfo.setTrainCode(trainCode.toUpperCase());
		}
		if (acceptNoSeatCheckBox.isChecked()) {
			orderInfo.setAcceptNoSeat("1");
		} else {
			orderInfo.setAcceptNoSeat("0");
		}
		orderInfo.setStartStationTelegraph(startStationTelCode);
		orderInfo.setEndStationTelgraph(endStationTelCode);
		// The total uses the cached ticketCount, while the per-type counts are recomputed from the
		// tags.
		orderInfo.setTotalCount(String.valueOf(ticketCount));
		orderInfo.setFullTicketCount(countTickets(0));// 成人票
		orderInfo.setChildrenTicketCount(countTickets(1));
		orderInfo.setStudentTicketCount(countTickets(2));
		orderInfo.setDisabledTicketCount(countTickets(3));// 残军票
		// 是否都是学生票
		if (orderInfo.getStudentTicketCount() == ticketCount) {
			// "DX" is chosen only when the student count equals the total, e.g. 2 of 2. One adult
			// plus one student gives "DP".
			orderInfo.setOperType("DX");
		} else {
			orderInfo.setOperType("DP");
		}
		// The seat name at the spinner's position is mapped back to its code through
		// CodeTables.seatCodeByName.
		orderInfo.setBunkTypeCode(
				(String) CodeTables.seatCodeByName.get((String) seatTypes[seatTypeSpinner.getSelectedItemPosition()]));
		// 计算各张票的证件类型代码及证件号码
		String[] arr = buildCertParams();
		// arr[0] holds the cert type codes joined with no separator, and arr[1] holds the numbers,
		// each ending in "#", both in slot order.
		orderInfo.setCertCodes(arr[0]);
		orderInfo.setCerts(arr[1]);
		return orderInfo;
	}

	/**
	 * 构造下单所需的证件号码列表及证件类型参数
	 */
	private String[] buildCertParams() {
		// Example: the tags "0,0,abc", "1,0," and "0,0," give two entries. The adult adds the code
		// mapped from certTypes[0] and "abc#" ("ABC#" if that code is 1 or 2), the child adds "Z"
		// and "ABC#", and the empty slot is skipped.
		String[] certParams = new String[2];
		String[] tmpTags = { (String) ticketView1.getTag(), (String) ticketView2.getTag(),
				(String) ticketView3.getTag() };
		StringBuffer certCodes = new StringBuffer();
		StringBuffer certNos = new StringBuffer();
		// 提交订单时不能只发送身份证号，中间还得插入证件类型
		for (int i = 0; i < tmpTags.length; i++) {
			if (tmpTags[i].equals(emptyTicketTag)) {
				continue;
			}
			// The first tag field is the ticket type. Type 1 takes slot 1's number in upper case
			// and the code Z, and ignores its own cert fields.
			String idType = tmpTags[i].split(",", -1)[0];
			if ("1".equals(idType)) {// 儿童票，使用第1张票的证件号码
				certNos.append(tmpTags[0].split(",", -1)[2].toUpperCase()).append("#");
				certCodes.append("Z");
			} else {
				// The cert index must fit the current certTypes, which showTicketDialog may have
				// shortened.
				int certTypeIndex = Integer.valueOf(tmpTags[i].split(",", -1)[1]);// 证件类型
				String certType = certTypes[certTypeIndex];
				// 证件号码用"#"分隔
				String certTypeCode = (String) CodeTables.idTypeCodes.get(certType);
				certCodes.append(certTypeCode);
				String certNo = tmpTags[i].split(",", -1)[2];
				if ("1".equals(certTypeCode) || "2".equals(certTypeCode)) {// 证件类型代码为1或2时转为大写
					certNos.append(certNo.toUpperCase()).append("#");
				} else {
					certNos.append(certNo).append("#");
				}
			}
		}
		certParams[0] = certCodes.toString();
		certParams[1] = certNos.toString();
		System.out.println("arr[0]=" + certParams[0] + ";arr[1]=" + certParams[1]);
		return certParams;
	}

	/**
	 * 加载常用的证件号码
	 */
	private List<String> loadFavoriteCardNumbers() {
		// Reads every CARD_NUM row of MY_FAVOR_IDCARD in query order; the list feeds the
		// autocomplete in showTicketDialog.
		List<String> cardNums = new ArrayList<String>();
		FavorDbHelper favorDbHelper = new FavorDbHelper(this);
		Cursor cursor = null;
		try {
			// Any failure leaves the list empty or partial instead of propagating. The cursor and
			// the database are always closed.
			cursor = favorDbHelper.getReadableDatabase().rawQuery("select CARD_NUM from MY_FAVOR_IDCARD", null);
			while (cursor.moveToNext()) {
				cardNums.add(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			favorDbHelper.close();
		}
		return cardNums;
	}


	/**
	 * 判断签名成功后出示信息
	 */
	@Override
	public void onSignChecked(Object... args) {
		// An args[0] of 0 shows the failure alert. Any other value reports success to the
		// controller with payId, the pickup bureau and 8, the same number as handleResult's
		// payment-result case.
		int checkResult = (Integer) args[0];
		if (checkResult == 0) {
			DialogUtil.showAlert(YdcpActivity.this, "提示",
					this.getResources().getString(R.string.check_sign_failed), android.R.drawable.ic_dialog_alert);
		} else {
			ticketDialogController.notifyPaymentSuccess(this, 8, payId, takeTicketPlace);
		}
	}

	@Override
	public void handleResult(Object... args) {
		// [状态, 刷新类型, 数据]
		System.out.println(args);
		// args holds the status, the refresh type and the data. The progress dialog is dismissed
		// for every reply, so it must already exist; in this class only submitPreOrder creates it.
		progressDialog.dismiss();
		// A non-zero status carries an error string in args[2] instead of a table.
		if ((Integer) args[0] == 0) {
			switch ((Integer) args[1]) {
			case 0:
				DataTable dt2 = (DataTable) args[2];
				showOrderResult(dt2);
				break;
			case 6:
				System.out.println(args[2]);
				DataTable tmpDt = (DataTable) args[2];
				ticketDialogController.handleSignResult(tmpDt, payParams);
				break;
			case 7:
				DataTable tmpDt1 = (DataTable) args[2];
				ticketDialogController.handleSubmitResult(tmpDt1, this, true);
				break;
			case 8:
				DataTable tmpDt2 = (DataTable) args[2];
				// The payment handler gets 7, the same number as the submit-result case above,
				// plus the deadline from the last shown order.
				ticketDialogController.handlePaymentResult(tmpDt2, payId, date, takeTicketPlace, this,
						7, true, fetchLimitTime,"0");
				break;
			}
		} else {
			String str = (String) args[2];
			Navigator.getInstance(this).showMessage(str);
		}
	}

	/**
	 * 在子类initContent方法中设置视图
	 */
	@Override
	protected void initContent() {
		// Order matters here. readIntentExtras must fill seatTypes, preOrderSelect and date before
		// the spinner and date picker use them, and the tags must be set before
		// showFirstTicketInfo counts them.
		super.initContent();
		setContentView(R.layout.layout_ydcp);
		readIntentExtras();
		ticketView1 = (TextView) findViewById(R.id.selTicket1);
		ticketView2 = (TextView) findViewById(R.id.selTicket2);
		ticketView3 = (TextView) findViewById(R.id.selTicket3);
		deleteView2 = (TextView) findViewById(R.id.delete2);
		deleteView3 = (TextView) findViewById(R.id.delete3);
		// 默认首次选择购买成人票，故第1张车票的取值为0,0,身份证号码
		ticketView1.setTag("0,0," + IdentityInfo.userInfo.getRow(0).getValue("CARDID").trim()); // 0,0,：车票类型,证件类型,证件号码（默认返回二代身份证）
		ticketView2.setTag(emptyTicketTag);
		ticketView3.setTag(emptyTicketTag);

		ticketInfoView1 = (TextView) findViewById(R.id.ticketInfo1);
		ticketInfoView2 = (TextView) findViewById(R.id.ticketInfo2);
		ticketInfoView3 = (TextView) findViewById(R.id.ticketInfo3);

		certView1 = (TextView) findViewById(R.id.cert1);
		certView2 = (TextView) findViewById(R.id.cert2);
		certView3 = (TextView) findViewById(R.id.cert3);
		certInfoLayout1 = (TableLayout) findViewById(R.id.certInfo1);
		certInfoLayout2 = (TableLayout) findViewById(R.id.certInfo2);
		certInfoLayout3 = (TableLayout) findViewById(R.id.certInfo3);

		preOrderButton = (Button) findViewById(R.id.btnPreOrder);
		orderDatePicker = (MyDatePicker) findViewById(R.id.orderDate);
		orderDatePicker.setDate(date);

		preOrderInfoView = (TextView) findViewById(R.id.preOrderInfo);
		seatTypeSpinner = (Spinner) findViewById(R.id.seat_type);
		ArrayAdapter<String> seatAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				seatTypes);
		seatTypeSpinner.setAdapter(seatAdapter);
		seatTypeSpinner.setSelection(preOrderSelect);
		acceptNoSeatCheckBox = (CheckBox) findViewById(R.id.acceptNoSeat);
		acceptNoSeatRow = (TableRow) findViewById(R.id.acceptNoSeatOpt);
		// The row's visibility follows the seat code from the intent, not the spinner's initial
		// selection.
		updateAcceptNoSeatRow();
		// This first render still shows 0 tickets; showFirstTicketInfo recounts and redraws it
		// right after.
		updatePreOrderInfo();
		showFirstTicketInfo();
	}

	@Override
	public void onPaid(Object... args) {
		// Closes the order result dialog, which exists only after a successful order has reached
		// showOrderResult.
		messageDialog.dismiss();
	}

	@Override
	public void onDeliverySubmitted(Object... args) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bindListeners runs after super.onCreate and needs the views that initContent assigns to
		// be set by then. PayHelper receives this activity in both parameters, the controller is
		// built on it, and setListener registers this activity with the controller.
		super.onCreate(savedInstanceState);
		bindListeners();
		payHelper = new PayHelper(this, this);
		ticketDialogController = new TicketDialogController(payHelper);
		ticketDialogController.setListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// This only delegates; the slot tags and order state are not written to the bundle here.
		super.onSaveInstanceState(outState);
	}

}
