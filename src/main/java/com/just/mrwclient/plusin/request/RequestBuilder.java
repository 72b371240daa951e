/*
 * Turns parameter objects into Request instances: each public builder picks a service type and
 * command code, chooses the area code and calls buildRequest. buildRequest reads the object's
 * fieldOrder and isNeedQuotes from OrderBase by reflection, fetches each named field from the
 * object's own class, and joins the values with tabs into the data string. When AppConfig.key is
 * set, it also increments the shared AppConfig.reqSeq and puts an AES-encrypted copy of the new
 * count in the security code. Order builders first derive count strings with appendTwoDigits and
 * set them on the object, because buildRequest reads field values only when it runs.
 */
package com.just.mrwclient.plusin.request;

import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.utils.ByteUtil;
import com.just.mrwclient.plusin.utils.CipherUtil;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * 请求对象构造器
 * 按照字段顺序拼接为data
 */
public class RequestBuilder {
	/**
	 * Area code for builders whose object carries no bureau of its own; it is public and mutable,
	 * so a change affects every later build.
	 */
	public static String defaultAreaCode = "Q";

	/**
	 * 
	 * @param svrType 服务类型
	 * @param cmdCode 服务码
	 * @param sessionId 会话ID
	 * @param areaCode 定区码
	 * @param o 服务参数对象
	 * @return Request
	 */
	@SuppressWarnings("unchecked")
	private static Request buildRequest(int svrType, int cmdCode,
			String sessionId, String areaCode, OrderBase o) {
		Request r = new Request();
		r.setSvrType(svrType);
		r.setCmdCode(cmdCode);
		// A null session becomes sixteen '0' characters, filling the 16-byte session slot that
		// Request.toBytes writes at offset 16.
		if (sessionId == null) {
			sessionId = "0000000000000000";
		}
		// 设置客户端版本号
		r.setCsVersion(AppConfig.csVersion);
		// 设置定区码
		r.setAreaCode(areaCode);
		// 设置防重放码: 请求计数加一后加密
		if (AppConfig.key != null) {
			// The counter advances once for every request built while a key is set, so consecutive
			// requests carry different values. A count of 41 gives seq "42".
			String seq = String.valueOf(AppConfig.reqSeq + 1);
			++AppConfig.reqSeq;
			int len = seq.length();
			StringBuffer paddedSeq = new StringBuffer(16);
			// Left-pads the value to 16 characters. "42" becomes fourteen '0' characters followed
			// by "42". paddedSeq is used only for its length.
			for (int i = len; i < 16; ++i) {
				paddedSeq.append("0");
			}
			paddedSeq.append(seq);
			// Rounds up to a whole number of 16-byte blocks: 16 characters give 16 bytes, and a
			// 17-digit count gives 32. Only the unpadded seq is copied in, so "42" becomes '4','2'
			// followed by 14 zero bytes.
			byte[] src = new byte[(paddedSeq.toString().getBytes().length + 15) / 16 * 16];
			ByteUtil.writeBytes(src, 0, seq.getBytes());
			// The encrypted block becomes the security code that Request.toBytes writes from
			// offset 37.
			byte[] dest = CipherUtil.aesEncrypt(src, AppConfig.key);
			r.setSecCode(dest);
		}
		// 设置请求session
		r.setSessionId(sessionId);
		// 获取field字段的顺序
		Class cls = o.getClass();
		StringBuffer sb = new StringBuffer();
		Class clssup = cls.getSuperclass();
		boolean isNeedQuotes = true;
		List list = null;
		try {
			// 判断字段是否需要单引号(true:是)
			Method m = clssup.getDeclaredMethod("isNeedQuotes");

			// invoke returns a boxed Boolean; false makes values go out unquoted.
			isNeedQuotes = (Boolean) m.invoke(o);
			Field orderField = clssup.getDeclaredField("fieldOrder");
			orderField.setAccessible(true);
			list = (List) orderField.get(o);
			// 按顺序拼接field字段参数值
			Iterator iter = list.iterator();
			int i = 0;
			while (iter.hasNext()) {
				String fieldName = (String) iter.next();
				// getDeclaredField finds only fields declared on the concrete class, not inherited
				// ones; a missing name throws NoSuchFieldException, leaving the data built so far.
				Field field = cls.getDeclaredField(fieldName);
				field.setAccessible(true);
				// Values are appended with their toString and a null becomes empty: with quotes,
				// "x" and null give 'x' then a tab then '' then a tab.
				Object obj = field.get(o);
				if (isNeedQuotes) {
					if (i == 0) {
						sb.append("'").append(obj == null ? "" : obj).append("'\t");

					} else {
						sb.append("'").append(obj == null ? "" : obj).append("'\t");
					}
				} else {
					sb.append(obj == null ? "" : obj).append("\t");
				}

				i++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// 设置参数个数
		r.setParaCount(list.size());
		// 去掉最后一个字符tab
		if (sb.length() > 0) {
			// Drops the trailing tab, so n values get n-1 separators; an empty field list leaves
			// the data empty.
			sb.deleteCharAt(sb.length() - 1);
		}
		// 设置数据
		r.setData(sb.toString());
		return r;
	}

	/** 构造用户登陆请求对象 */
	public static Request buildLoginRequest(LoginLog loginLog) {
		// The user name is passed as the session id, so it fills the session slot of the header.
		return buildRequest(50, 101, loginLog
				.getUserName(), defaultAreaCode, loginLog);
	}

	/** 构造列车查询请求对象 */
	public static Request buildTrainQueryRequest(String sessionId,
			ZwdQuery trainQuery) {
		return buildRequest(101, 30413, sessionId,
				trainQuery.getBureaCode(), trainQuery);
	}

	/** 构造用户请求对象 */
	public static Request buildBaseRequest(String sessionId, OrderBase info) {
		return buildRequest(50, 50, sessionId,
				defaultAreaCode, info);
	}

	/** 构造订单充值状态更新 */
	public static Request buildChargedUpdateRequest(String sessionId,
			ChargedOrderUpdate chargedOrderUpdate) {
		Request request = buildRequest(50, 60,
				sessionId, chargedOrderUpdate.getBureau(), chargedOrderUpdate);
		System.out.println(request);
		return request;
	}

	/** 构造投递订单 */
	public static Request buildDeliveryRequest(String sessionId,
			DeliveryOrder deliveryOrder) {
		Request request = buildRequest(102, 1,
				sessionId, deliveryOrder.getBureau(), deliveryOrder);
		System.out.println(request);
		return request;
	}

	/** 构造下单 */
	public static Request buildTicketOrderRequest(String sessionId,
			OrderApply orderApply) {
		// Order data is sent without quotes; this changes the caller's object, so it stays
		// unquoted for any later build.
		orderApply.setNeedQuotes(false);

		StringBuffer sb = new StringBuffer();
		// 获取购票张数处理为字符串
		appendTwoDigits(sb, orderApply.getFullTicketCount());
		appendTwoDigits(sb, orderApply.getChildrenTicketCount());
		appendTwoDigits(sb, orderApply.getStudentTicketCount());
		appendTwoDigits(sb, orderApply.getDisabledTicketCount());
		appendTwoDigits(sb, orderApply.getSoldiersTicketCount());
		// 设置购票张数
		orderApply.setTicketCount(sb.toString());
		// 获取取票地点
		String takeTicketPlace = orderApply.getTakeTicketPlace();
		// 设置取票地点
		orderApply.setTakeTicketPlace(takeTicketPlace + "01");
		// The buffer is reused for eighteen berth counts, three overall and three for each of five
		// ticket kinds, giving 36 characters when each count is below 100.
		sb.delete(0, sb.length());
		// 获取各种铺位购票张数处理为字符串
		appendTwoDigits(sb, orderApply.getUpBunkCount());
		appendTwoDigits(sb, orderApply.getMidBunkCount());
		appendTwoDigits(sb, orderApply.getDownBunkCount());

		appendTwoDigits(sb, orderApply.getFullUpBunkCount());
		appendTwoDigits(sb, orderApply.getFullMidBunkCount());
		appendTwoDigits(sb, orderApply.getFullDownBunkCount());

		appendTwoDigits(sb, orderApply.getChildrenUpBunkCount());
		appendTwoDigits(sb, orderApply.getChildrenMidBunkCount());
		appendTwoDigits(sb, orderApply.getChildrenDownBunkCount());

		appendTwoDigits(sb, orderApply.getStudentUpBunkCount());
		appendTwoDigits(sb, orderApply.getStudentMidBunkCount());
		appendTwoDigits(sb, orderApply.getStudentDownBunkCount());

		appendTwoDigits(sb, orderApply.getDisabledUpBunkCount());
		appendTwoDigits(sb, orderApply.getDisabledMidBunkCount());
		appendTwoDigits(sb, orderApply.getDisabledDownBunkCount());

		appendTwoDigits(sb, orderApply.getSoldiersUpBunkCount());
		appendTwoDigits(sb, orderApply.getSoldiersMidBunkCount());
		appendTwoDigits(sb, orderApply.getSoldiersDownBunkCount());
		// 设置各种铺位购票张数
		orderApply.setBunkTypeTicketCount(sb.toString());

		// The derived fields are already set on orderApply, so buildRequest reads the updated
		// values.
		Request request = buildRequest(1, 40101,
				sessionId, takeTicketPlace, orderApply);
		System.out.println(request);
		return request;
	}

	/** 构造取消订单请求对象 */
	public static Request buildOrderCancelRequest(String sessionId,
			OrderCancel orderCancel) {
		orderCancel.setNeedQuotes(false);

		return buildRequest(1, 40103, sessionId,
				orderCancel.getBureaCode(), orderCancel);
	}

	/** 构造简单请求对象 */
	public static Request buildOrderSearchRequest(String sessionId,
			OrderSearch orderSearch) {

		return buildRequest(50, 56, sessionId,
				defaultAreaCode, orderSearch);
	}

	/** 构造提交快捷订单 */
	public static Request buildQuickOrderRequest(String sessionId,
			QuickOrder quickOrder) {
		quickOrder.setNeedQuotes(false);

		StringBuffer sb = new StringBuffer();
		// 获取购票张数处理为字符串
		appendTwoDigits(sb, quickOrder.getFullTicketCount());
		appendTwoDigits(sb, quickOrder.getChildrenTicketCount());
		appendTwoDigits(sb, quickOrder.getStudentTicketCount());
		appendTwoDigits(sb, quickOrder.getDisabledTicketCount());
		appendTwoDigits(sb, quickOrder.getSoldiersTicketCount());
		// 获取取票地点
		String takeTicketPlace = quickOrder.getTakeTicketPlace();
		// 设置取票地点
		quickOrder.setTakeTicketPlace(takeTicketPlace + "01");
		// The ticket count is set after the place here; both happen before buildRequest, so the
		// order between them does not matter.
		quickOrder.setTicketCount(sb.toString());
		sb.delete(0, sb.length());
		// 获取各种铺位购票张数处理为字符串
		appendTwoDigits(sb, quickOrder.getUpBunkCount());
		appendTwoDigits(sb, quickOrder.getMidBunkCount());
		appendTwoDigits(sb, quickOrder.getDownBunkCount());

		appendTwoDigits(sb, quickOrder.getFullUpBunkCount());
		appendTwoDigits(sb, quickOrder.getFullMidBunkCount());
		appendTwoDigits(sb, quickOrder.getFullDownBunkCount());

		appendTwoDigits(sb, quickOrder.getChildrenUpBunkCount());
		appendTwoDigits(sb, quickOrder.getChildrenMidBunkCount());
		appendTwoDigits(sb, quickOrder.getChildrenDownBunkCount());

		appendTwoDigits(sb, quickOrder.getStudentUpBunkCount());
		appendTwoDigits(sb, quickOrder.getStudentMidBunkCount());
		appendTwoDigits(sb, quickOrder.getStudentDownBunkCount());

		appendTwoDigits(sb, quickOrder.getDisabledUpBunkCount());
		appendTwoDigits(sb, quickOrder.getDisabledMidBunkCount());
		appendTwoDigits(sb, quickOrder.getDisabledDownBunkCount());

		appendTwoDigits(sb, quickOrder.getSoldiersUpBunkCount());
		appendTwoDigits(sb, quickOrder.getSoldiersMidBunkCount());
		appendTwoDigits(sb, quickOrder.getSoldiersDownBunkCount());
		// 设置各种铺位购票张数
		quickOrder.setBunkTypeTicketCount(sb.toString());

		// The unmodified place, without "01", is the area code.
		return buildRequest(1, 40102,
				sessionId, takeTicketPlace, quickOrder);
	}

	/** 构造余量查询请求对象 */
	public static Request buildRemainTicketRequest(String sessionId,
			RemainTicket queryRequest) {
		return buildRequest(101, 30402,
				sessionId, queryRequest.getBureaCode(), queryRequest);
	}

	/** 构造重置密码对象 */
	public static Request buildResetPasswordRequest(String sessionId,
			ResetPassword resetPassword) {
		Request request = buildRequest(50,
				62, sessionId,
				defaultAreaCode, resetPassword);
		System.out.println(request);
		return request;
	}

	/** 构造查询用户状态参数对象 */
	public static Request buildUserStatusRequest(String sessionId, Login login) {
		Request request = buildRequest(50, 63,
				sessionId, defaultAreaCode, login);
		System.out.println(request);
		return request;
	}

	/** 构造查询公钥参数对象 */
	public static Request buildRsaSignRequest(String sessionId, RsaSign rsaSign) {
		rsaSign.setNeedQuotes(false);

		return buildRequest(60, 60001,
				sessionId, defaultAreaCode, rsaSign);
	}

	/** 构造不带会话的请求对象 */
	public static Request buildAccountQueryRequest(String sessionId,
			AccountQuery accountQuery) {
		Request request = buildRequest(50, 64,
				null, defaultAreaCode, accountQuery);
		System.out.println(request);
		return request;
	}

	/** 构造站间票价查询对象 */
	public static Request buildStationPriceRequest(String sessionId,
			StationBetweenPrice stationBetweenPrice) {

		return buildRequest(101, 30403,
				sessionId, stationBetweenPrice.getBureauCode(),
				stationBetweenPrice);
	}

	/** 构造查询取票地点对象 */
	public static Request buildTicketPlaceRequest(String sessionId, TicketPlace ticketPlace) {
		return buildRequest(101, 30410, sessionId,
				ticketPlace.getBureauCode(), ticketPlace);
	}

	/**
	 * Pads one-character values with a leading zero: 7 gives "07", 12 stays "12", 123 stays "123"
	 * and widens the string, and -1 is appended as "-1".
	 */
	private static void appendTwoDigits(StringBuffer sb, int count) {
		String str = String.valueOf(count);
		if (str.length() > 1) {
			sb.append(str);
		} else {
			sb.append("0").append(str);
		}
	}

/*--可扩展--*/
	
	/**
	 * 构造使用辅助接口; WebSvrType = 50,WebCode = 53
	 */
	public static Request buildAuxRequest(String sessionId, OrderBase order) {

		// The generic builders from here on all send the given object with defaultAreaCode and
		// differ only in service type and command code.
		return buildRequest(50, 53, sessionId,
				defaultAreaCode, order);
	}

	/** 构造撤单参数请求对象 */
	public static Request buildCancelRequest(String sessionId, OrderBase order) {

		return buildRequest(50, 51, sessionId,
				defaultAreaCode, order);
	}

	/** 构造查询订单请求对象 */
	public static Request buildQueryRequest(String sessionId, OrderBase order) {

		return buildRequest(50, 52, sessionId,
				defaultAreaCode, order);
	}

	/**
	 * 构造支付接口请求对象 WebSvrType = 101,WebCode = 30404
	 */
	public static Request buildPayRequest(String sessionId, OrderBase order) {

		return buildRequest(101, 30404, sessionId,
				defaultAreaCode, order);
	}

	/**
	 * 构造确认接口请求对象 WebSvrType = 101,WebCode = 30412
	 */
	public static Request buildConfirmRequest(String sessionId, OrderBase order) {

		return buildRequest(101, 30412, sessionId,
				defaultAreaCode, order);
	}

	/**
	 * 构造提交请求对象 WebSvrType = 101,WebCode = 30203
	 */
	public static Request buildSubmitRequest(String sessionId, OrderBase order) {

		return buildRequest(101, 30203, sessionId,
				defaultAreaCode, order);
	}

	/**
	 * 构造查询请求对象 WebSvrType = 101,WebCode = 30204
	 */
	public static Request buildRetrieveRequest(String sessionId, OrderBase order) {

		return buildRequest(101, 30204, sessionId,
				defaultAreaCode, order);
	}

	/**
	 * 构造签约接口请求对象 WebSvrType = 50,WebCode = 61
	 */
	public static Request buildCheckRequest(String sessionId, OrderBase order) {

		return buildRequest(50, 61, sessionId,
				defaultAreaCode, order);
	}
	
	/** 构造查询处理中的代理人订单对象 */
	public static Request buildPollRequest(String sessionId, OrderBase order) {

		return buildRequest(50, 65, sessionId,
				defaultAreaCode, order);
	}
}
