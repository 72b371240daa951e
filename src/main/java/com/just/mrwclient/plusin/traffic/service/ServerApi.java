package com.just.mrwclient.plusin.traffic.service;

import android.app.ProgressDialog;
import android.content.Context;

import com.just.mrwclient.plusin.model.FavorItem;
import com.just.mrwclient.plusin.request.AccountInfo;
import com.just.mrwclient.plusin.request.AccountInfo2;
import com.just.mrwclient.plusin.request.ChangePass;
import com.just.mrwclient.plusin.request.ChargedOrderUpdate;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.DeliveryOrder;
import com.just.mrwclient.plusin.request.Login;
import com.just.mrwclient.plusin.request.LoginCredentials;
import com.just.mrwclient.plusin.request.LoginLog;
import com.just.mrwclient.plusin.request.MobileBinder;
import com.just.mrwclient.plusin.request.OrderApply;
import com.just.mrwclient.plusin.request.OrderCancel;
import com.just.mrwclient.plusin.request.OrderSearch;
import com.just.mrwclient.plusin.request.PassQuery;
import com.just.mrwclient.plusin.request.QuickOrder;
import com.just.mrwclient.plusin.request.RemainTicket;
import com.just.mrwclient.plusin.request.ResetPassword;
import com.just.mrwclient.plusin.request.RsaSign;
import com.just.mrwclient.plusin.request.StationBetweenPrice;
import com.just.mrwclient.plusin.request.StationQuery;
import com.just.mrwclient.plusin.request.StationQuery2;
import com.just.mrwclient.plusin.request.TicketPlace;
import com.just.mrwclient.plusin.request.TrainListQuery;
import com.just.mrwclient.plusin.request.TrainQuery;
import com.just.mrwclient.plusin.request.TrainQuery2;

import java.util.List;

public interface ServerApi {	
	public DataTable queryUserInfo(StationQuery data);	
	public DataTable queryUpdateInfo(AccountInfo data);
	public DataTable queryZwd(TrainQuery zwdData);
	public DataTable queryCos(ChargedOrderUpdate cosData);
	public DataTable queryCorp(StationQuery2 corpData);
	public DataTable queryDockStation(TrainQuery2 stationData);
	public DataTable queryFt(DeliveryOrder ftData);
	public DataTable login(LoginLog loginData);
	public DataTable bindAccount(MobileBinder binderData);
	public DataTable queryOa(OrderApply oaData);
	public DataTable cancelOrder(OrderCancel cancelOrderData);
	public DataTable queryOs(OrderSearch osData);
	public DataTable queryPb(LoginCredentials pbData);
	public DataTable queryOaDetail(QuickOrder oaData);
	public DataTable register(PassQuery regData);
	public DataTable queryRemainTicket(RemainTicket remainTicketData);
	
	public DataTable queryRp(ResetPassword rpData);
	
	public DataTable queryRsi(Login homeData);
	public DataTable querySign(RsaSign request);
	public DataTable querySis(AccountInfo2 sisData);
	
	public DataTable queryStationPrice(StationBetweenPrice stationBetePriceData);
	
	public DataTable queryTp(TicketPlace tpData);
	public DataTable queryTrainCode(TrainListQuery trainCodeData);	
	
	public DataTable queryPass(ChangePass passData);
	
	public String getAppPath(Context context,int activityStatus);
	public String getAppVersion();
	public String requestUrl(String url);
	
	public List loadList();
	
	public boolean checkStatus(int status);
	public boolean checkFavor(FavorItem favorItem);
	public boolean downloadUpdate(String url,ProgressDialog pd,int activityStatus,int serverV);
	
	public DataTable[] queryOsArray(OrderSearch osData);
	
	public List getFavorites();
	
}
