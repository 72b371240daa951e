/*
 * Runs one request per call. It picks a server from the session id, opens a fresh
 * SocketConnection, connects, sends, and reads the reply table. It then closes the connection and
 * removes it from the static sessions vector, which tracks connections still open.
 */
package com.just.mrwclient.plusin.net;

import com.just.mrwclient.plusin.model.ServerHost;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.traffic.app.ErrorCodeException;

import java.util.Vector;

/**
 * 客户端发送请求到服务器
 */
public class TrafficClient {

	private static Vector sessions = new Vector();

	private ServerHost selectHost(String sessionId) {
		if (sessionId == null || "".equals(sessionId)) {
			throw new ErrorCodeException(
					268435456,
					ErrorMessages.getMessage(268435456) + "值为\"" + sessionId + "\"");
		}
		int total = 0;
		int len = sessionId.length();
		// Every character must be a digit. The digits are summed, and the sum modulo the server
		// count picks the host: "1234" with 3 servers gives 10 % 3 = 1. The same id therefore
		// always reaches the same server.
		for (int i = 0; i < len; ++i) {
			try {
				int num = Integer.valueOf(sessionId.charAt(i) + "");
				total += num;
			} catch (NumberFormatException e) {
				throw new ErrorCodeException(
						268435456,
						ErrorMessages.getMessage(268435456) + "值为\"" + sessionId + "\"");
			}
		}
		int position = total % ServerSelector.getServers().size();
		return (ServerHost) ServerSelector.getServers().get(position);
	}

	/**
	 * 关闭连接并从连接集合中移除。
	 * 
	 * @param connection
	 */
	public static void closeSession(Connection connection) {
		if (connection != null) {
			connection.close();
			sessions.remove(connection);
		}

	}

	/**
	 * 创建到指定服务器的连接
	 * 
	 * @param server
	 * @return
	 */
	public Connection openSession(ServerHost server) {
		System.out.println("当前所用服务器信息=" + server);
		Connection connection = new SocketConnection(server.getIp(),
				server.getPort());
		sessions.add(connection);
		return connection;
	}

	public final DataTable request(byte[] data, String sessionId) {
		Connection connection = null;
		System.out.println("sessionId= " + sessionId);
		try {
			connection = openSession(selectHost(sessionId));
			connection.connect();
			connection.send(data);
			return connection.receive();
		} catch (ErrorCodeException ex) {
			// Errors that already carry a code pass through unchanged; any other exception becomes
			// code 1.
			throw ex;
		} catch (Exception e) {
			throw new ErrorCodeException(1);
		} finally {
			// Runs on success and on failure. The connection is still null if selecting or opening
			// failed, and closeSession ignores null.
			closeSession(connection);
		}
	}
}
