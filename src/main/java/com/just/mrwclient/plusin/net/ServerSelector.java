/*
 * Process-wide holder of the server list and a current server. setServers must supply a non-empty
 * list before selectRandomServer runs, because a null list fails and Random.nextInt(0) throws.
 */
package com.just.mrwclient.plusin.net;

import com.just.mrwclient.plusin.model.ServerHost;

import java.util.List;
import java.util.Random;

public class ServerSelector {

	private static List servers;

	public static ServerHost currentServer;

	/**
	 * 随机选取当前服务器
	 */
	public static void selectRandomServer() {
		int size = servers.size();
		Random random = new Random();
		int num = random.nextInt(size);
		currentServer = (ServerHost) servers.get(num);
	}

	public static void setServers(List servers) {
		ServerSelector.servers = servers;
	}

	public static List getServers() {
		return servers;
	}
}
