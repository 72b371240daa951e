/*
 * Runs a background service that makes server calls off the UI thread and holds app-wide state.
 * Callers add a Request with enqueueRequest. The thread started in onCreate polls the queue,
 * handleRequest maps the request code to one ServerApi call, removes the request and posts the
 * result to handler. The api field is a dynamic proxy whose SessionHandler logs in again when a
 * DataTable result shows an expired session, so those calls may repeat without the caller knowing.
 * Activities register through pushActivity and popActivity so that exitApp can finish them all
 * before it stops the service and kills the process.
 */
package com.just.mrwclient.plusin.traffic.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.just.mrwclient.plusin.db.StationDb;
import com.just.mrwclient.plusin.component.ConfirmDialog;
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
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.receiver.NetStatReceiver;
import com.just.mrwclient.plusin.utils.NetUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("rawtypes")
public class MainService extends Service implements Runnable{
	/**
	 * Set by the constructor so that static code, such as exitApp, and onStart can reach the live
	 * service. It holds the most recently constructed instance.
	 */
	public static MainService instance;
	/**
	 * Controls the polling loop in run: the worker only takes requests while this is true and ends
	 * once it is false. exitApp clears it.
	 */
	public static boolean running=false;
	/**
	 * One receiver shared across the process. It is registered in onStart and unregistered in
	 * exitApp.
	 */
	private static NetStatReceiver netStatReceiver=new NetStatReceiver();
	/**
	 * A copy-on-write list, so enqueueRequest can add from any thread without a lock while the
	 * worker reads it. Entries stay in the list until handleRequest finishes, so the head is the
	 * request in progress.
	 */
	private static List requestQueue=new CopyOnWriteArrayList();
	/**
	 * A plain ArrayList with no lock of its own. exitApp walks it to finish every registered
	 * activity.
	 */
	private static List activityStack=new ArrayList();
	
	public NetUtil netUtil=new NetUtil();
	/**
	 * Null until onCreate assigns the proxy, which happens before the worker thread starts.
	 */
	public ServerApi api=null;
	/**
	 * Copied into msg.arg1 only when a call throws. Successful messages keep the arg1 default they
	 * get from obtainMessage.
	 */
	public int errorCode=-1;
	/**
	 * Results are posted here. The Handler is created along with the service object, so it binds
	 * to the looper of the thread that constructs the service.
	 */
	public Handler handler=new MessageHandler(this);
	
	public MainService() {
		instance=this;
		System.out.println("init MainService");
	}
	
	/**
	 * Asks the user to check the network. The first listener dismisses the dialog and opens the
	 * wireless settings; the second dismisses it and exits the whole app through exitApp.
	 */
	public static void showNetworkDialog(final Activity activity) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setButtonListeners(new WirelessSettingsClickListener(dialog,activity),
				new ExitClickListener(dialog,activity));
		dialog.setMessageTextSize(18f);
		dialog.setMessage("请查看手机的网络情况并设置，稍后重新操作。");
		dialog.setOkText("设置网络");
		dialog.setCancelText("取    消");
		dialog.show();
	}
	
	/**
	 * Tears the app down in order: finish every tracked activity, stop this service by its action
	 * intent, stop the worker loop, close the station database, unregister the network receiver
	 * and kill the process. It unregisters through instance, so the service must have been
	 * created, and onStart must have registered the receiver, before this is called.
	 */
	public static void exitApp(Context context) {
		for(int i=0;i<activityStack.size();i++)
			((Activity)activityStack.get(i)).finish();
		activityStack.clear();
		// setPackage limits the action intent to this app's own package, so only the app's own
		// service is matched.
		context.stopService(new Intent("com.just.mrwclient.plusin.traffic.controller").setPackage(context.getPackageName()));
		running=false;
		StationDb.closeDatabase();
		System.out.println("exitApp...");
		
		if(netStatReceiver!=null)
			instance.unregisterReceiver(netStatReceiver);
		
		// Killing the process also ends the worker thread and discards both static lists.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
	
	//add an Activity to the stack
	public static void pushActivity(Activity activity) {
		activityStack.add(activity);
	}
	
	//add a request model to the list
	public static void enqueueRequest(Request request) {
		// The worker takes requests in insertion order, one per poll.
		requestQueue.add(request);
	}
	
	//remove an Activity from the stack
	public static void popActivity(Activity activity) {
		// Removes the first entry equal to the activity. An activity that was never pushed is
		// ignored.
		activityStack.remove(activity);
	}
	
	/**
	 * Runs on the worker thread. msg.what repeats the request code. For every code with a case,
	 * msg.obj is a three-element array: the caller's which_activity and refresh_type params, then
	 * the call result, or the error text if anything throws. A code with no case leaves msg.obj
	 * null, but the message is still sent.
	 */
	public void handleRequest(Request request) {
		Message msg=handler.obtainMessage();
		msg.what=request.getWhat();
		try {
			// Each case reads its argument from params under a fixed key and casts it. A missing
			// key gives null. A value of the wrong type throws ClassCastException, which the catch
			// turns into error text.
			switch(request.getWhat()) {
			//注册
			case 1:
				RegisterInfo regData=(RegisterInfo) request.getParams().get("regData");
				msg.obj=new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.register(regData)
				};
				break;
			//登录
			case 2:
				LoginLog loginData=(LoginLog) request.getParams().get("loginData");
				msg.obj=new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.login(loginData)
				};
				break;
			//账户信息
			case 3:
				UserInfoQuery userInfo=(UserInfoQuery) request.getParams().get("userInfo");
				msg.obj=new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryUserInfo(userInfo)
				};
				break;
			//修改信息
			case 4:
				AccountInfo updateInfo=(AccountInfo) request.getParams().get("updateInfo");
				msg.obj=new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.updateUserInfo(updateInfo)
				};
				break;
			//密码修改
			case 5:
				ChangePass passData=(ChangePass) request.getParams().get("passData");
				msg.obj=new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryPass(passData)
				};
				break;
			//app升级
			case 6:
				// Cases 6 and 7 pass type 0, and cases 8 and 9 pass type 1, so a lookup and its
				// download always use the same type.
				msg.obj=new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.getUpdateUrl(MainService.this, 0)
				};
				break;
		
			case 7:
				String url=(String) request.getParams().get("url");
				ProgressDialog pd=(ProgressDialog) request.getParams().get("pd");
				// If version is missing, unboxing it throws NullPointerException, which is
				// reported through the catch.
				int version=(Integer) request.getParams().get("version");
				// The download runs synchronously on this worker thread, so no other request is
				// handled until it returns. Its boolean result is dropped, and the message carries
				// an empty string instead.
				api.downloadUpdate(url,pd,0,version);
				msg.obj=new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						""
				};
				break;
			//app升级
			case 8:
				msg.obj=new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.getUpdateUrl(MainService.this, 1)
				};
				break;
		
			case 9:
				String url2=(String) request.getParams().get("url");
				ProgressDialog pd2=(ProgressDialog) request.getParams().get("pd");
				int version2=(Integer) request.getParams().get("version");
				api.downloadUpdate(url2,pd2,1,version2);
				msg.obj=new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						""
				};
				break;
				
			case 16:
				TrainListQuery trainCodeQueryData = (TrainListQuery) request.getParams().get("trainCodeQueryData");
				msg.obj=new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryTrainCode(trainCodeQueryData)
				};
				break;				
				
			case 17:
				DockStationQuery dockStationData = (DockStationQuery)request.getParams().get("dockStationData");
				msg.obj=new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryDockStation(dockStationData)
				};							
				break;
				
			case 18:
				RemainTicket remainTicketData = (RemainTicket)request.getParams().get("remainTicketData");
				// The type is forced to "P" before the query, replacing whatever the caller set.
				remainTicketData.setType("P");
				DataTable dataTable = api.queryRemainTicket(remainTicketData);
				
				// The single result is wrapped in a two-element array whose second entry is null,
				// so receivers of code 18 get a DataTable[].
				msg.obj = new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						new DataTable[]{dataTable,null}
				};
				break;
				
			case 19:
				StationBetweenPrice stationBetweenPriceData = (StationBetweenPrice)request.getParams().get("stationBetweenPriceData");
				msg.obj = new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryStationPrice(stationBetweenPriceData)
				};
				break;
				
			case 20:
				CorporationQuery corpData = (CorporationQuery)request.getParams().get("corpData");
				msg.obj = new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryCorp(corpData)
				};
				break;
				
			case 21:
				ZwdQuery zwdData = (ZwdQuery)request.getParams().get("zwdData");
				msg.obj = new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryZwd(zwdData)
				};
				break;
				
			case 22:	//订单申请
				OrderApply oaData = (OrderApply)request.getParams().get("oaData");
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryOa(oaData)						
				};
				break;
				
			case 23:
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.loadLocalOrders()
				};
				break;
				
			case 24:
				OrderCancel cancelOrderData = (OrderCancel)request.getParams().get("cancelOrderData");
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.cancelOrder(cancelOrderData)
				};
				break;
				
			case 25:
				TicketPlace tpData = (TicketPlace)request.getParams().get("tpData");
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryTp(tpData)
				};
				break;
				
			case 32:
				// Reads the same "oaData" key as case 22, but casts the value to QuickOrder.
				QuickOrder oaDetailData = (QuickOrder)request.getParams().get("oaData");
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryOaDetail(oaDetailData)
				};
				break;
				
			case 33:
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.getLocationCity()
				};
				break;
				
			case 34:
				RsaSign signData = (RsaSign) request.getParams().get("signData");
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.querySign(signData)
				};
				break;
				
			case 35:
				DeliveryOrder ftData = (DeliveryOrder) request.getParams().get("ftData");
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryFt(ftData)
				};
				break;
				
			case 36:	//已申请订单查询
				OrderSearch osData = (OrderSearch) request.getParams().get("osData");
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryOsArray(osData)
				};
				break;
				
			case 37:
				ChargedOrderUpdate cosData = (ChargedOrderUpdate) request.getParams().get("cosData");
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryCos(cosData)
				};
				break;
				
			case 38:
				// Uses the same "osData" key as case 36, but returns a single DataTable rather
				// than an array.
				OrderSearch netOsData = (OrderSearch) request.getParams().get("osData");
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryOs(netOsData)
				};
				break;
				
			case 39:
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.addFavorite((FavorItem)request.getParams().get("favorData"))
				};
				break;
				
			case 40:
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.getFavorites()
				};
				break;
				
			case 41:
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.deleteFavorite(((FavorItem)request.getParams().get("favorData")).getId())
				};
				break;
				
			case 48:
				String account = (String)request.getParams().get("account");
				// A null account becomes an empty string so URLEncoder has a value to encode; for
				// example, "a b" encodes to "a+b".
				if(account==null)
					account="";
				String url3 = String.format("http://config.example:8080/serverIpCfg/?csversion=%s&username=%s&distrubitor=traffic",
						AppConfig.csVersionName,URLEncoder.encode(account,"UTF-8"));
				System.out.println("ipCfgUrl ="+url3);
				
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.requestUrl(url3)
				}; 
				break;
			case 49:
				MobileBinder binderData = (MobileBinder)request.getParams().get("binderData");
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.bindAccount(binderData)
				};
				break;
			case 50:
				Login rsiData = (Login) request.getParams().get("rsiData");
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryRsi(rsiData)
				};
				break;
				
			case 51:
				ResetPassword rpData = (ResetPassword) request.getParams().get("rpData");
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryRp(rpData)
				};
				break;
			case 52:
				AccountQuery sisData=(AccountQuery) request.getParams().get("sisData");
				msg.obj=new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.querySis(sisData)
				};
				break;
			case 53:
				// Makes the same querySis call as code 52. Only msg.what differs, so the handler
				// can route the two results apart.
				AccountQuery sisData2=(AccountQuery) request.getParams().get("sisData");
				msg.obj=new Object[] {
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.querySis(sisData2)
				};
				break;
			case 54:
				LoginCredentials pbData = (LoginCredentials) request.getParams().get("pbData");
				msg.obj = new Object[]{
						request.getParams().get("which_activity"),
						request.getParams().get("refresh_type"),
						api.queryPb(pbData)
				};
				break;
			}
		}catch(Exception e) {
			e.printStackTrace();
			String errorInfo=e.getMessage();
			// api is a Proxy whose handler throws InvocationTargetException. ServerApi methods do
			// not declare it, so the proxy wraps it in UndeclaredThrowableException, and the real
			// message sits two causes down. Other failures keep their own message, which may be
			// null.
			if(e.getCause() instanceof InvocationTargetException) {
				errorInfo=e.getCause().getCause().getMessage();
			}
			msg.arg1=errorCode;
			msg.obj=new Object[] {
					request.getParams().get("which_activity"),
					request.getParams().get("refresh_type"),
					errorInfo
			};
		}
		// The request is removed only after the call finishes, so the next poll moves on to the
		// following one. remove drops the first entry equal to this request.
		requestQueue.remove(request);
		// Posting hands the result to the handler's thread, so receivers process it there rather
		// than on this worker.
		handler.sendMessage(msg);
	}

	
	@Override
	public IBinder onBind(Intent arg0) {
		// Binding gives clients no interface. The service is driven by start calls and static
		// methods.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Context context=getApplicationContext();
		// The real TrainTicketService is wrapped by SessionHandler, and the proxy implements all
		// of its interfaces. The cast to ServerApi requires ServerApi to be among them.
		SessionHandler sessionHandler = new SessionHandler(new TrainTicketService(context));
		api = (ServerApi)Proxy.newProxyInstance(
				TrainTicketService.class.getClassLoader(),
				TrainTicketService.class.getInterfaces(),
				sessionHandler);
		// The worker thread starts only after api is set, because handleRequest uses it. Each call
		// to onCreate starts a new thread.
		new Thread(this).start();
	}

	@Override
	public void onDestroy() {
		System.out.println("mainService...onDestroy");
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		System.out.println("mainservice onstart");
		super.onStart(intent, startId);
		
		//注册广播接收器
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);  
		// Runs on each start command. From then on, connectivity changes update
		// NetStatReceiver.networkType.
		instance.registerReceiver(netStatReceiver, filter);	
	}
	
	
	@Override
	public void run() {
		// Polls rather than blocks: each pass handles at most one request, then sleeps 50 ms. A
		// queue of 10 requests therefore waits at least about 500 ms in sleeps, plus the time of
		// the calls.
		while(running) {
			Request request=null;
			// The lock is held for the whole call, so only one request is in progress at a time.
			// enqueueRequest does not take this lock, so adding a request never waits for a call
			// to finish.
			synchronized(requestQueue) {
				if(requestQueue.size()>0) {
					request=(Request) requestQueue.get(0);
					handleRequest(request);
				}
			}
			try {
				// An interruption is swallowed, so only running can stop the loop.
				Thread.sleep(50);
			}catch(Exception e) {
				
			}
		}
	}

}
