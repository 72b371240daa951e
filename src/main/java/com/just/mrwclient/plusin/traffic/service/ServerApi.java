/*
 * Declares every server and local operation that MainService.handleRequest calls. The instance it
 * uses is a Proxy over TrainTicketService, routed through SessionHandler. The return type decides
 * how sessions are handled: DataTable and DataTable[] results are checked for the timeout statuses
 * and may trigger a fresh login and one repeat of the call. String, List and boolean results are
 * returned as they are.
 */
package com.just.mrwclient.plusin.traffic.service;

import android.app.ProgressDialog;
import android.content.Context;

import com.just.mrwclient.plusin.model.FavorItem;
import com.just.mrwclient.plusin.request.AccountInfo;
import com.just.mrwclient.plusin.request.AccountQuery;
import com.just.mrwclient.plusin.request.ChangePass;
import com.just.mrwclient.plusin.request.ChargedOrderUpdate;
import com.just.mrwclient.plusin.request.CorporationQuery;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.DeliveryOrder;
import com.just.mrwclient.plusin.request.DockStationQuery;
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
import com.just.mrwclient.plusin.request.ResetPassword;
import com.just.mrwclient.plusin.request.RsaSign;
import com.just.mrwclient.plusin.request.StationBetweenPrice;
import com.just.mrwclient.plusin.request.TicketPlace;
import com.just.mrwclient.plusin.request.TrainListQuery;
import com.just.mrwclient.plusin.request.UserInfoQuery;
import com.just.mrwclient.plusin.request.ZwdQuery;

import java.util.List;

public interface ServerApi {	
	public DataTable queryUserInfo(UserInfoQuery data);	
	public DataTable updateUserInfo(AccountInfo data);
	public DataTable queryZwd(ZwdQuery zwdData);
	public DataTable queryCos(ChargedOrderUpdate cosData);
	public DataTable queryCorp(CorporationQuery corpData);
	public DataTable queryDockStation(DockStationQuery stationData);
	public DataTable queryFt(DeliveryOrder ftData);
	/**
	 * SessionHandler also calls this to log in again; it reads STATUS from row 0 of the result and
	 * treats "0" as success.
	 */
	public DataTable login(LoginLog loginData);
	public DataTable bindAccount(MobileBinder binderData);
	public DataTable queryOa(OrderApply oaData);
	public DataTable cancelOrder(OrderCancel cancelOrderData);
	public DataTable queryOs(OrderSearch osData);
	public DataTable queryPb(LoginCredentials pbData);
	public DataTable queryOaDetail(QuickOrder oaData);
	public DataTable register(RegisterInfo regData);
	public DataTable queryRemainTicket(RemainTicket remainTicketData);
	
	public DataTable queryRp(ResetPassword rpData);
	
	public DataTable queryRsi(Login homeData);
	public DataTable querySign(RsaSign signData);
	public DataTable querySis(AccountQuery sisData);
	
	public DataTable queryStationPrice(StationBetweenPrice stationPriceData);
	
	public DataTable queryTp(TicketPlace tpData);
	public DataTable queryTrainCode(TrainListQuery trainCodeData);	
	
	public DataTable queryPass(ChangePass passData);
	
	/**
	 * MainService passes type 0 for request code 6 and type 1 for code 8.
	 */
	public String getUpdateUrl(Context context,int type);
	public String getLocationCity();
	public String requestUrl(String url);
	
	public List loadLocalOrders();
	
	public boolean deleteFavorite(int favorId);
	public boolean addFavorite(FavorItem favorItem);
	/**
	 * Codes 7 and 9 call this with type 0 and type 1, blocking the worker thread until it returns.
	 * MainService ignores the returned flag.
	 */
	public boolean downloadUpdate(String url,ProgressDialog progressDialog,int type,int appVer);
	
	/**
	 * If any element carries a timeout status, the whole call triggers a fresh login.
	 */
	public DataTable[] queryOsArray(OrderSearch osData);
	
	public List getFavorites();
	
}
