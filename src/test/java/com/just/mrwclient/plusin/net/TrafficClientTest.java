/*
 * Sends a login request built by RequestBuilder through TrafficClient to a one-shot loopback
 * server and checks both directions. It checks the header and body bytes of the request, and
 * whether a reply frame is parsed or refused. reply builds the frames, serveOnce captures one
 * request and answers it, and login points ServerSelector at that server before sending.
 */
package com.just.mrwclient.plusin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.just.mrwclient.plusin.model.ServerHost;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.LoginLog;
import com.just.mrwclient.plusin.request.RequestBuilder;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.app.ErrorCodeException;
import com.just.mrwclient.plusin.utils.ByteUtil;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request built by RequestBuilder goes over TrafficClient to a loopback socket, and the reply is parsed. */
@RunWith(RobolectricTestRunner.class)
public class TrafficClientTest {

    /**
     * Builds a reply frame: 4 zero bytes, then six little-endian ints (status, rows, columns, GBK
     * column-line length, GBK row-text length, check value), then the two texts. The check value
     * is the sum of the other five plus checkDelta, so reply(0, "A", "1", 1, 1, 7) carries 4 + 7 =
     * 11 and fails the check.
     */
    private static byte[] reply(int status, String columns, String rows, int rowCount, int colCount, int checkDelta) throws Exception {
        byte[] c = columns.getBytes("GBK"), r = rows.getBytes("GBK");
        byte[] out = new byte[28 + c.length + r.length];
        int[] header = {status, rowCount, colCount, c.length, r.length, status + rowCount + colCount + c.length + r.length + checkDelta};
        for (int i = 0; i < 6; i++) ByteUtil.writeIntLE(out, 4 + 4 * i, header[i]);
        System.arraycopy(c, 0, out, 28, c.length);
        System.arraycopy(r, 0, out, 28 + c.length, r.length);
        return out;
    }

    /** Serves one connection: keeps the request, answers with the given bytes. */
    private static int serveOnce(final byte[] answer, final AtomicReference<byte[]> received) throws Exception {
        // Port 0 picks a free port and a backlog of 1 covers the one connection. The port is
        // returned while the thread is still waiting to accept.
        final ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket s = server; Socket socket = s.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // The request header is 58 bytes, and its int at offset 12 gives the length of the
                // body that follows.
                byte[] head = new byte[58];
                in.readFully(head);
                byte[] data = new byte[ByteUtil.readIntLE(head, 12)];
                in.readFully(data);
                byte[] all = Arrays.copyOf(head, 58 + data.length);
                System.arraycopy(data, 0, all, 58, data.length);
                received.set(all);
                OutputStream out = socket.getOutputStream();
                out.write(answer);
                out.flush();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        return server.getLocalPort();
    }

    private static DataTable login(int port) {
        // The loopback server is the only entry in the list. csVersion is set because the header
        // carries it.
        ServerSelector.setServers(Arrays.asList(new ServerHost("A", "127.0.0.1", port, "1", "1")));
        AppConfig.csVersion = "R1.0";
        LoginLog log = new LoginLog();
        log.setUserName("13800000000");
        log.setImei("IMEI1");
        return new TrafficClient().request(RequestBuilder.buildLoginRequest(log).toBytes(), "0000000000000000");
    }

    @Test
    public void requestCarriesHeaderAndReplyIsParsed() throws Exception {
        AtomicReference<byte[]> received = new AtomicReference<>();
        int port = serveOnce(reply(0, "STATUS\tRESULT", "0\tok\n1\tno", 2, 2, 0), received);
        DataTable table = login(port);

        byte[] req = received.get();
        // Offsets 0 and 4 hold 50 and 101, the login command. The int at 54 is the sum of these
        // two, the parameter count and the body length.
        assertEquals(50, ByteUtil.readIntLE(req, 0));
        assertEquals(101, ByteUtil.readIntLE(req, 4));
        int paraCount = ByteUtil.readIntLE(req, 8), dataLen = ByteUtil.readIntLE(req, 12);
        assertEquals(req.length - 58, dataLen);
        assertEquals(50 + 101 + paraCount + dataLen, ByteUtil.readIntLE(req, 54));
        assertEquals("13800000000", new String(req, 16, 11, "GBK"));
        assertEquals("R1.0", new String(req, 32, 4, "GBK"));
        assertEquals("'13800000000'", new String(req, 58, dataLen, "GBK").split("\t")[0]);

        assertEquals(0, table.getStatus());
        assertEquals(2, table.getColumnCount());
        assertEquals(2, table.getRowCount());
        // The column is named RESULT but looked up as result, so the lookup must ignore case.
        assertEquals("no", table.getRow(1).getValue("result"));
    }

    @Test
    public void badCheckValueAndRowCountAreRefused() throws Exception {
        // Each case pairs a bad reply with the error code it must raise: a check value off by 7
        // gives 5, a row count of 3 for two rows gives 4, and a column count of 3 for two columns
        // gives 3.
        for (Object[] c : new Object[][] {{reply(0, "A", "1", 1, 1, 7), 5}, {reply(0, "A", "1\n2", 3, 1, 0), 4}, {reply(0, "A\tB", "1", 1, 3, 0), 3}}) {
            int port = serveOnce((byte[]) c[0], new AtomicReference<byte[]>());
            try {
                login(port);
                fail("accepted a bad reply");
            } catch (ErrorCodeException e) {
                assertEquals(ErrorMessages.getMessage((Integer) c[1]), e.getMessage());
            }
        }
    }
}
