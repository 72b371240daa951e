/*
 * Abstract transport for one request. Subclasses connect, send the request bytes, receive one
 * DataTable reply and close, in that order, using the host, port and timeout held here.
 */
package com.just.mrwclient.plusin.net;

import com.just.mrwclient.plusin.request.DataTable;

/**
 * Connection封装了对底层通信体系逻辑操作。
 */
public abstract class Connection {
	private int timeout;
	private String host;
	private int port;

	public abstract void connect();

	public abstract void send(byte[] data);

	public abstract DataTable receive();

	public abstract void close();

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public int getTimeout() {
		// A timeout left at 0 counts as unset and becomes 60000 ms on first read.
		if (this.timeout == 0) {
			this.timeout = (60 * 1000);
		}
		return this.timeout;
	}

	@Override
	protected void finalize() {
		System.out.println("##finalize## dispose");
		close();
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setHost(String host) {
		this.host = host;
	}

}
