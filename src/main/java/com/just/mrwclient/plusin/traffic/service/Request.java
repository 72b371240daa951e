/*
 * Pairs the operation code that MainService.handleRequest switches on with a raw map of named
 * arguments.
 */
package com.just.mrwclient.plusin.traffic.service;

import java.util.Map;

@SuppressWarnings("rawtypes")
public class Request {
	private int what;
	private Map params;
	
	public Request(int what,Map params) {
		this.what=what;
		this.params=params;
	}
	
	public int getWhat() {
		return this.what;
	}
	
	public Map getParams() {
		return this.params;
	}
}
