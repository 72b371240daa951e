/*
 * Acts as a java.lang.reflect.Proxy handler that logs in again when a result shows an expired
 * session. invoke forwards each call to the target and checks the result with isSessionTimeout. On
 * a timeout it logs in directly on the target using the stored identity, applies the login
 * response through TrainUtils, then repeats the original call once.
 */
package com.just.mrwclient.plusin.traffic.service;

import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.LoginLog;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.app.ErrorCodeException;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SessionHandler implements InvocationHandler {
	/**
	 * Must implement ServerApi, because the login retry casts it.
	 */
	private Object target;
	
	public SessionHandler(Object target) {
		super();
		this.target=target;
	}
	
	/**
	 * Only DataTable and DataTable[] results count. Status 90000 or 90003 marks a timeout, and in
	 * an array a single such element is enough. Any other result type passes.
	 */
	private boolean isSessionTimeout(Object result) {
		if(result instanceof DataTable) {			
			if(((DataTable)result).getStatus()==90000
					|| ((DataTable)result).getStatus()==90003)
				return true;
		}else if(result instanceof DataTable[]) {
			DataTable[] dataTables=(DataTable[]) result;
			for(DataTable t:dataTables) {
				System.out.println(t);
				if(t.getStatus()==90000
						|| (t.getStatus()==90003))
					return true;
			}
		}
		return false;
	}

	
	/**
	 * 调用目标方法；若结果表示会话超时，则重新登录（最多重试3次）后再次调用目标方法。
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws IllegalAccessException, InvocationTargetException {			
		Object result=method.invoke(target, args);
		
		if(isSessionTimeout(result)) {
			System.out.println("会话超时，正在重新登录...");
			
			//登录
			LoginLog loginData=new LoginLog();
			loginData.setUserName(IdentityInfo.cardId);
			loginData.setImei(AppConfig.imei);
			// Calls login on the target, not through the proxy, so a login that itself reports a
			// timeout cannot recurse into this handler.
			DataTable dataTable=((ServerApi)target).login(loginData);
			System.out.println(dataTable);
			
			int count=0;
			// count limits the retries: if the first login fails, up to 3 more calls are made, for
			// at most 4 login attempts.
			while(!"0".equals(dataTable.getRow(0).getValue("STATUS").trim())) {
				dataTable=((ServerApi)target).login(loginData);
				count++;
				if(count>=3) {
					break;
				}
			}
			if(!"0".equals(dataTable.getRow(0).getValue("STATUS").trim()))
				throw new ErrorCodeException(-100,"服务器繁忙，请稍候重试。");
			else {
				TrainUtils.applyLoginResponse(dataTable);
				
				System.out.println("重新登录完成...");
				
				// The repeated call's result is returned without a second timeout check.
				result=method.invoke(target, args);
				System.out.println("result="+result);
			}
		}
		return result;
	}

}
