/*
 * Holds the name, address, port, status and version of one server, all fixed at construction. Only
 * ip and port are read back, by TrafficClient.openSession; the other values appear only in
 * toString.
 */
package com.just.mrwclient.plusin.model;

public class ServerHost {
	private String ip;
	private int port;
	private String serverName;
	private String status;
	private String version;

	public ServerHost(String serverName, String ip, int port, String status,
			String version) {
		this.serverName = serverName;
		this.ip = ip;
		this.port = port;
		this.status = status;
		this.version = version;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	@Override
	public String toString() {
		return "ServerHost [ip=" + ip + ", port=" + port + ", serverName="
				+ serverName + ", status=" + status + ", version=" + version
				+ "]";
	}
}
