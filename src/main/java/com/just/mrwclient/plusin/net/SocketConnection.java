/*
 * TCP implementation of Connection that sends one request and parses one table-shaped reply. The
 * constructor picks the target address. connect opens the socket and, on cmwap, tunnels with an
 * HTTP CONNECT. send writes raw bytes, and receive reads a fixed header, then the column names and
 * rows, then closes the socket. Both send and receive report byte counts to NetUtil.updateFlow.
 */
package com.just.mrwclient.plusin.net;

import com.just.mrwclient.plusin.request.Constants;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.traffic.app.ErrorCodeException;
import com.just.mrwclient.plusin.utils.ByteUtil;
import com.just.mrwclient.plusin.utils.NetUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class SocketConnection extends Connection {
	private SocketAddress address;
	private Socket socket;
	private int bufferSize = 1024;

	/**
	 * Leaves the socket and address unset; only the two-argument constructor prepares them for
	 * connect.
	 */
	public SocketConnection() {
	}

	public SocketConnection(String host, int port) {
		setHost(host);
		setPort(port);
		socket = new Socket();
		// cmwap 网络通过网关代理连接
		if (NetworkChecker.isCmwap()) {
			address = new InetSocketAddress("10.0.0.172", 80);
		} else {
			address = new InetSocketAddress(host, port);
		}

	}

	@Override
	public void connect() {
		// A socket that is already connected is reused as is, and the connect step and proxy
		// handshake are skipped.
		boolean connected = socket.isConnected();
		try {
			if (!connected) {
				socket.connect(address, this.getTimeout());
				socket.setKeepAlive(true);
				socket.setSoTimeout(getTimeout());
				if (NetworkChecker.isCmwap()) {
					String handshake = "CONNECT " + this.getHost() + ":"
							+ this.getPort() + " HTTP/1.1\r\nHost:"
							+ this.getHost() + ":" + this.getPort()
							+ "\r\nProxy-Connection:Keep-Alive\r\n\r\n";
					OutputStream outputStream = socket.getOutputStream();
					outputStream.write(handshake.getBytes());
					// 读取代理应答，直到遇到 \r\n\r\n
					byte[] bt = new byte[128];
					// The loop starts at index 3 so that bt[i - 3] is always in range. It reads at
					// most 125 bytes, stops at CR LF CR LF, and does not inspect the proxy's
					// reply.
					for (int i = 3; i < 128; i++) {
						bt[i] = (byte) socket.getInputStream().read();
						if (bt[i] == 10 && bt[i - 1] == 13 && bt[i - 2] == 10
								&& bt[i - 3] == 13) {
							break;
						}
					}
				}
			}
		} catch (IOException e) {
			throw new ErrorCodeException(100,
					"由于网络信号不好或服务器繁忙，连接失败。建议您检查网络连接再操作。");
		}
	}

	@Override
	public void send(byte[] data) {
		try {
			OutputStream outputStream = socket.getOutputStream();
			outputStream.write(data);
			NetUtil.updateFlow(data.length, true);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ErrorCodeException(101, "发送数据失败");
		}
	}

	public DataTable receive() {

		InputStream inputStream = null;
		DataTable dataTable = new DataTable();
		try {
			inputStream = socket.getInputStream();
			// Frame layout: 4 leading bytes, then a 24-byte header of six little-endian ints:
			// status, row count, column count, column data length, row data length and a check
			// value.
			byte[] signature = readBytes(inputStream, 4);
			byte[] bytes = readBytes(inputStream, 24);
			if (bytes.length != 24) {
				throw new ErrorCodeException(5);
			}
			int status = ByteUtil.readIntLE(bytes, 0);
			dataTable.setStatus(status);
			int row_count = ByteUtil.readIntLE(bytes, 4);
			int column_count = ByteUtil.readIntLE(bytes, 8);
			int column_data_byte_length = ByteUtil.readIntLE(bytes, 12);
			int row_data_byte_length = ByteUtil.readIntLE(bytes, 16);
			// Counts the whole frame: 4 + 24 header bytes plus both payloads, so 15 column bytes
			// and 40 row bytes record 83 bytes received.
			NetUtil.updateFlow(28 + row_data_byte_length
					+ column_data_byte_length, false);
			int check_value = ByteUtil.readIntLE(bytes, 20);
			// The check value must equal the sum of the other five fields; for example, status 0,
			// 2 rows, 3 columns, 15 bytes and 40 bytes give 60.
			int field_sum = status + row_count + column_count
					+ column_data_byte_length + row_data_byte_length;
			if (check_value != field_sum) {
				throw new ErrorCodeException(5);
			}
			if (column_data_byte_length < 0 || row_data_byte_length < 0) {
				throw new ErrorCodeException(5);
			}
			byte[] column_data = readBytes(inputStream, column_data_byte_length);
			String column_data_string = new String(column_data,
					Constants.CHARSET_NAMES[Constants.charsetIndex]).trim();
			String[] column_name_list = column_data_string
					.split("\t", -1);
			int column_name_length = column_name_list.length;
			if (column_count != 0) {
				if (column_name_length != column_count) {// 接收到不完整数据【列】
					throw new ErrorCodeException(3);
				}
				// 添加列头
				for (int c = 0; c < column_name_length; c++) {
					dataTable.addColumn(column_name_list[c]);
				}
			}
			byte[] row_data = readBytes(inputStream, row_data_byte_length);
			String row_data_data_string = new String(row_data,
					Constants.CHARSET_NAMES[Constants.charsetIndex]);
			// Rows are newline-separated and, unlike the column data, are not trimmed, so a
			// trailing newline counts as one more row. A row count of 0 skips the check and adds
			// no rows.
			String[] row_list = row_data_data_string.split("\n", -1);
			int row_list_length = row_list.length;
			if (row_count != 0) {
				if (row_list_length != row_count) {// 接收到不完整数据【行】
					throw new ErrorCodeException(4);
				}
				for (int c = 0; c < row_count; c++) {
					Row row = dataTable.addRow();
					String[] row_data_list = row_list[c].split("\t", -1);
					int row_data_length = row_data_list.length;
					for (int b = 0; b < row_data_length; b++) {
						row.setValueAt(b, row_data_list[b]);
					}
				}
			}
			return dataTable;
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			throw new ErrorCodeException(5);
		} finally {
			// Closing a socket's input stream also closes the socket, so each connection serves a
			// single receive.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					throw new ErrorCodeException(5);
				}
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	private byte[] readBytes(InputStream inputStream, int length)
			throws IOException {
		// Loops until length bytes arrive or the stream ends. On an early end it returns fewer
		// bytes, so callers must compare the returned length, as receive does for the header.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(
				length, bufferSize));
		byte[] buffer = new byte[bufferSize];
		int remaining = length;
		while (remaining > 0) {
			int l = inputStream.read(buffer, 0,
					Math.min(remaining, buffer.length));
			if (l <= 0)
				break;
			out.write(buffer, 0, l);
			remaining -= l;
		}
		return out.toByteArray();
	}

	@Override
	public void close() {
		if (socket != null) {
			try {
				socket.close();
				socket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
