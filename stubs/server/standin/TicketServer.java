package standin;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

/**
 * Stand-in for the ticket server (TCP on loopback). It reads the client's requests (58-byte
 * header, tab-separated GBK fields), keeps its own users, and answers each command from the
 * request and that state in the client's reply format (4-byte signature, 24-byte header, column
 * names, rows), in one write. Only the commands that the client sends are served.
 */
public class TicketServer {
    static final Charset GBK = Charset.forName("GBK");

    /** One user of the server. */
    public static class User {
        public String phone, password, realName, cardId, bankId = "", bankType = "0", payType = "0",
                birthday = "19900101", sex = "1", city = "", job = "", email = "", secInfo = "0", imei = "";
        public String sessionId;
        public long loginAt;
        public int balance = 10000, credits = 120;
    }

    /** A reply table: column names and rows. */
    public static class Table {
        final int status;
        final List<String> columns;
        final List<String[]> rows = new ArrayList<>();

        Table(int status, String... columns) {
            this.status = status;
            this.columns = Arrays.asList(columns);
        }

        Table row(String... values) {
            rows.add(values);
            return this;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** Seconds after a login when the user's session ends and calls answer 90000. */
    public long sessionSeconds = 1800;
    public final List<String> commands = new ArrayList<>();
    public final Timetable timetable = new Timetable("stubs/config/timetable.txt");
    public final List<Order> orders = new ArrayList<>();
    /** Service fee per ticket, in fen, that a booking asks to be paid. */
    public int feePerTicket = 500;
    private final java.security.KeyPair signingKey;

    /** One order: its tickets, seats and state. */
    public static class Order {
        public String seq, payId, ticketId, phone, date, bureau, seatClass, certCodes, certs, fetchLimit;
        public Timetable.Train train;
        public int from, to, count, totalPrice, totalFee;
        public String payStatus = "0", deliverStatus = "0", deliveryAddr;
        public final List<String> descr = new ArrayList<>();
    }
    private final ServerSocket server;
    private final Random random = new Random();

    public TicketServer(int port) throws Exception {
        Properties props = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/config/users.properties"), StandardCharsets.UTF_8)) {
            props.load(in);
        }
        for (String phone : props.stringPropertyNames()) {
            String[] v = props.getProperty(phone).split("\\|", -1);
            User u = new User();
            u.phone = phone;
            u.password = md5(v[0]);
            u.realName = v[1];
            u.cardId = v[2];
            u.city = v[3];
            users.put(phone, u);
        }
        java.security.KeyPairGenerator keys = java.security.KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        signingKey = keys.generateKeyPair();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::serve, "ticket-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws Exception {
        server.close();
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[58];
                in.readFully(head);
                byte[] data = new byte[readInt(head, 12)];
                in.readFully(data);
                String session = new String(head, 16, 16, GBK).trim();
                String area = new String(head, 53, 1, GBK);
                String[] fields = new String(data, GBK).split("\t", -1);
                for (int i = 0; i < fields.length; i++) {
                    String f = fields[i];
                    if (f.length() >= 2 && f.startsWith("'") && f.endsWith("'")) fields[i] = f.substring(1, f.length() - 1);
                }
                int svr = readInt(head, 0), cmd = readInt(head, 4);
                Table reply;
                synchronized (this) {
                    commands.add(svr + "/" + cmd);
                    reply = answer(svr, cmd, session, area, fields);
                }
                OutputStream out = socket.getOutputStream();
                out.write(encode(reply));
                out.flush();
            } catch (Exception e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    static int readInt(byte[] b, int i) {
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 | (b[i + 2] & 0xff) << 16 | (b[i + 3] & 0xff) << 24;
    }

    static void writeInt(byte[] b, int i, int v) {
        for (int k = 0; k < 4; k++) b[i + k] = (byte) (v >> (8 * k));
    }

    static byte[] encode(Table t) {
        byte[] cols = String.join("\t", t.columns).getBytes(GBK);
        List<String> lines = new ArrayList<>();
        for (String[] r : t.rows) lines.add(String.join("\t", r));
        byte[] rows = String.join("\n", lines).getBytes(GBK);
        byte[] out = new byte[28 + cols.length + rows.length];
        int[] header = {t.status, t.rows.size(), t.columns.size(), cols.length, rows.length, 0};
        header[5] = header[0] + header[1] + header[2] + header[3] + header[4];
        for (int i = 0; i < 6; i++) writeInt(out, 4 + 4 * i, header[i]);
        System.arraycopy(cols, 0, out, 28, cols.length);
        System.arraycopy(rows, 0, out, 28 + cols.length, rows.length);
        return out;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The user a call names, or null when that user's login has ended. */
    private User session(String phone) {
        User u = users.get(phone);
        if (u == null || u.sessionId == null) return null;
        return System.currentTimeMillis() - u.loginAt > sessionSeconds * 1000 ? null : u;
    }

    private static Table expired() {
        return new Table(90000, "RESULT").row("会话已过期，请重新登录。");
    }

    Table answer(int svr, int cmd, String session, String area, String[] f) throws Exception {
        switch (svr + "/" + cmd) {
            case "50/101":
                return login(f[0], f[1]);
            case "50/50":
                return register(f);
            case "50/61": {
                User u = users.get(f[0]);
                if (u == null) return new Table(1, "RESULT").row("帐号不存在。");
                boolean ok = u.password.equals(f[1]);
                if (ok) u.imei = f[2];
                return new Table(0, "STATUS", "RESULT").row(ok ? "0" : "1", ok ? "绑定成功。" : "密码错误。");
            }
            case "50/64": {
                User u = users.get(f[0]);
                if (u == null) return new Table(1, "RESULT").row("帐号不存在。");
                return new Table(0, "QINDEX").row(u.secInfo.substring(0, 1));
            }
            case "50/62": {
                User u = users.get(f[0]);
                String answer;
                if (u == null) answer = "帐号不存在。";
                else if (!u.cardId.equalsIgnoreCase(f[1])) answer = "身份证号码不正确。";
                else if (u.secInfo.equals("0") || !u.secInfo.equals(f[2])) answer = "密保答案不正确。";
                else {
                    u.password = f[3];
                    answer = "密码重置成功，请使用新密码登录！";
                }
                return new Table(0, "STATUS").row(answer);
            }
            case "50/52": {
                User u = session(f[0]);
                if (u == null) return expired();
                boolean ok = u.password.equals(f[1]);
                if (ok) u.password = f[2];
                return new Table(0, "STATUS", "RESULT").row(ok ? "0" : "1", ok ? "修改成功。" : "旧密码不正确。");
            }
            case "50/51": {
                User u = session(f[0]);
                if (u == null) return expired();
                boolean ok = u.password.equals(f[1]);
                if (ok) {
                    u.realName = f[3]; u.cardId = f[4]; u.birthday = f[5]; u.bankId = f[6]; u.bankType = f[7];
                    u.payType = f[8]; u.sex = f[9]; u.city = f[10]; u.job = f[11]; u.email = f[12];
                }
                return new Table(0, "STATUS", "RESULT").row(ok ? "0" : "1", ok ? "修改成功。" : "安全密码不正确。");
            }
            case "50/63": {
                User u = session(f[0]);
                if (u == null) return expired();
                if (!u.password.equals(f[1])) return new Table(0, "STATUS").row("安全密码不正确。");
                u.secInfo = f[2];
                return new Table(0, "STATUS").row("密码保护资料修改成功！");
            }
            case "50/65": {
                User u = session(f[0]);
                if (u == null) return expired();
                if (!u.password.equals(f[1])) return new Table(0, "ERRMSG").row("安全密码不正确。");
                return new Table(0, "ID", "USERNAME", "BALANCE", "CREDITS").row(u.phone, u.realName,
                        String.format("%d.%02d", u.balance / 100, u.balance % 100), String.valueOf(u.credits));
            }
            case "101/30203":
                return trainsByNumber(f[3]);
            case "101/30404":
                return fares(timetable.byNo(f[2]), f[3], f[4]);
            case "101/30204":
                return stops(timetable.byNo(f[4]));
            case "101/30413":
                return delay(timetable.byNo(f[3]), f[5]);
            case "101/30412":
                return company(timetable.byNo(f[2]), f[3]);
            case "101/30403":
                return between(f[2], f[3]);
            case "101/30402":
                return remaining(f[1], timetable.byNo(f[2]), f[3], f[4]);
            case "1/40102":
                return quickOrder(f);
            case "60/60001":
                return sign(f[2]);
            case "50/60":
                return paid(f[0]);
            case "102/1":
                return delivery(f);
            case "101/30410":
                return agencies(f[3]);
            case "50/56":
                return orders(f[0], f[1], f[2]);
            case "1/40103":
                return cancel(f[1], f[2]);
            default:
                return new Table(1, "RESULT").row("不支持的请求。");
        }
    }

    private Table login(String phone, String imei) {
        User u = users.get(phone);
        if (u == null) return new Table(0, "STATUS", "RESULT", "STATUSINFO").row("1", "帐号不存在。", "帐号不存在。");
        u.sessionId = String.format("%011d", Math.abs(random.nextLong()) % 100000000000L);
        u.loginAt = System.currentTimeMillis();
        u.imei = imei;
        StringBuilder seed = new StringBuilder();
        for (int i = 0; i < 16; i++) seed.append((char) ('A' + random.nextInt(26)));
        return new Table(0, "STATUS", "RESULT", "STATUSINFO", "SESSIONID", "AREA", "SERVICESTATE", "DELIVERLIMITHOUR",
                "CURRENTDATE", "CURRENTTIME", "ORDERNUM", "REALNAME", "CARDID", "BANKID", "BANKTYPE", "PAYTYPE", "BRIDAY",
                "SEX", "CITY", "JOB", "EMAIL", "SECINFO")
                .row("0", "登录成功。", String.format("%04d", random.nextInt(1000)) + seed, u.sessionId, "QNW", "1", "24",
                        now("yyyyMMdd"), now("HH:mm:ss"), String.valueOf(orderCount(u)), u.realName, u.cardId, u.bankId,
                        u.bankType, u.payType, u.birthday, u.sex, u.city, u.job, u.email, u.secInfo);
    }

    private Table register(String[] f) throws Exception {
        Table reply = new Table(0, "STATUS", "STATUSINFO", "RESULT");
        if (users.containsKey(f[0])) return reply.row("1", "该手机号码已注册。", "该手机号码已注册。");
        User u = new User();
        u.phone = f[0]; u.password = f[2]; u.realName = f[3]; u.cardId = f[4]; u.bankId = f[5]; u.bankType = f[6];
        u.payType = f[7]; u.birthday = f[8]; u.sex = f[9]; u.city = f[10]; u.job = f[11]; u.email = f[12]; u.imei = f[13];
        users.put(u.phone, u);
        return reply.row("0", "注册成功。", "注册成功。");
    }

    private static String time(Timetable.Stop s, boolean departing) {
        String t = departing ? s.depart : s.arrive;
        return t.equals("-") ? (departing ? s.arrive : s.depart) : t;
    }

    private static int minutes(Timetable.Stop s, boolean departing) {
        String t = time(s, departing);
        return s.day * 1440 + Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(2));
    }

    private Table trainsByNumber(String number) {
        Table t = new Table(0, "STATION_TRAIN_CODE", "TRAIN_NO", "START_STATION_NAME", "END_STATION_NAME", "START_STATION_TELECODE",
                "END_STATION_TELECODE", "START_TIME", "END_TIME", "END_DAY_DIFF");
        for (Timetable.Train tr : timetable.trains) {
            if (!tr.code.replaceAll("^[A-Za-z]", "").equals(number)) continue;
            Timetable.Stop a = tr.stops.get(0), b = tr.stops.get(tr.stops.size() - 1);
            t.row(tr.code, tr.trainNo, a.name, b.name, a.telecode, b.telecode, a.depart, b.arrive, String.valueOf(b.day));
        }
        return t;
    }

    private Table fares(Timetable.Train tr, String from, String to) {
        List<String> cols = new ArrayList<>(Arrays.asList(Timetable.PRICES));
        cols.add("TRAIN_NO");
        Table t = new Table(0, cols.toArray(new String[0]));
        int a = tr.index(from), b = tr.index(to);
        List<String> row = new ArrayList<>();
        for (String c : Timetable.PRICES) row.add(String.valueOf(tr.fare(c, a, b)));
        row.add(tr.trainNo);
        return t.row(row.toArray(new String[0]));
    }

    private Table stops(Timetable.Train tr) {
        Table t = new Table(0, "STATION_NO", "STATION_NAME", "STATION_TELECODE", "BUREAU_CODE", "TRAIN_NO", "STATION_TRAIN_CODE",
                "START_TIME", "ARRIVE_TIME", "RUNNING_TIME", "DAY_DIFFERENCE");
        int start = minutes(tr.stops.get(0), true);
        for (int i = 0; i < tr.stops.size(); i++) {
            Timetable.Stop s = tr.stops.get(i);
            t.row(String.format("%02d", i + 1), s.name, s.telecode, s.bureau, tr.trainNo, tr.code, time(s, true), time(s, false),
                    String.valueOf(minutes(s, false) - start), String.valueOf(s.day));
        }
        return t;
    }

    private Table delay(Timetable.Train tr, String telecode) {
        Timetable.Stop s = tr.stops.get(tr.index(telecode));
        int at = minutes(s, false) % 1440 + tr.delay;
        String when = String.format("%02d:%02d", at / 60 % 24, at % 60);
        return new Table(0, "ID", "RES").row(tr.trainNo, tr.code + "次列车预计" + when + "到达" + s.name + "站，"
                + (tr.delay == 0 ? "正点。" : "晚点" + tr.delay + "分钟。"));
    }

    private Table company(Timetable.Train tr, String telecode) {
        String bureau = tr.stops.get(tr.index(telecode)).bureau;
        String name = bureau.equals("Q") ? "广州铁路(集团)公司" : bureau.equals("N") ? "武汉铁路局" : bureau.equals("P") ? "北京铁路局" : bureau + "局";
        return new Table(0, "CORPORATION_NAME", "TRAIN_NO", "STATION_TELECODE").row(name, tr.trainNo, telecode);
    }

    private Table between(String from, String to) {
        List<String> cols = new ArrayList<>(Arrays.asList("STATION_TRAIN_CODE", "TRAIN_NO", "FROM_STATION_TELECODE", "TO_STATION_TELECODE",
                "FROM_BUREAU", "START_TIME", "ARRIVE_TIME", "DAY_DIFFERENCE"));
        cols.addAll(Arrays.asList(Timetable.PRICES));
        Table t = new Table(0, cols.toArray(new String[0]));
        for (Timetable.Train tr : timetable.trains) {
            int a = tr.index(from), b = tr.index(to);
            if (a < 0 || b <= a) continue;
            Timetable.Stop sa = tr.stops.get(a), sb = tr.stops.get(b);
            List<String> row = new ArrayList<>(Arrays.asList(tr.code, tr.trainNo, from, to, sa.bureau, sa.depart, sb.arrive,
                    String.valueOf(sb.day - sa.day)));
            for (String c : Timetable.PRICES) row.add(String.valueOf(tr.fare(c, a, b)));
            t.row(row.toArray(new String[0]));
        }
        return t;
    }

    private Table remaining(String date, Timetable.Train tr, String from, String to) {
        List<String> cols = new ArrayList<>(Arrays.asList(Timetable.REMAIN));
        cols.addAll(Arrays.asList("STATION_TRAIN_CODE", "FROM_STATION_TELECODE", "TO_STATION_TELECODE"));
        Table t = new Table(0, cols.toArray(new String[0]));
        List<String> row = new ArrayList<>();
        for (String c : Timetable.REMAIN) row.add(c.endsWith("_W") || c.equals("WZ_NUM") ? "-1" : String.valueOf(timetable.left(date.replace("-", ""), tr, c.substring(0, 2))));
        row.addAll(Arrays.asList(tr.code, from, to));
        return t.row(row.toArray(new String[0]));
    }

    int orderCount(User u) {
        int n = 0;
        for (Order o : orders) if (o.phone.equals(u.phone) && (o.payStatus.equals("0") || o.payStatus.equals("1"))) n++;
        return n;
    }

    public java.security.PublicKey signingKey() {
        return signingKey.getPublic();
    }

    private static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private Order order(String key) {
        for (Order o : orders) if (key.equals(o.payId) || key.equals(o.ticketId) || key.equals(o.seq)) return o;
        return null;
    }

    /** An unpaid order whose fetch time has passed is expired. */
    private void expire() {
        String now = now("yyyyMMddHHmmss");
        for (Order o : orders) if (o.payStatus.equals("0") && o.fetchLimit.compareTo(now) < 0) o.payStatus = "3";
    }

    private Table quickOrder(String[] f) {
        Table error = new Table(0, "ERRMSG", "RESULT");
        User u = session(f[1]);
        if (u == null) return expired();
        // The train field lists up to three codes separated by ";", or is NULL for any train.
        List<Timetable.Train> listed = new ArrayList<>();
        if (f[4].equals("NULL")) listed.addAll(timetable.trains);
        else for (String code : f[4].split(";")) {
            Timetable.Train t = timetable.byCode(code.trim());
            if (t != null) listed.add(t);
        }
        String seatClass = Timetable.SEAT_CLASS.get(f[9]);
        int count = Integer.parseInt(f[7]);
        String date = f[3].replace("-", "");
        Timetable.Train tr = null;
        int a = -1, b = -1;
        boolean runs = false;
        for (Timetable.Train t : listed) {
            int i = t.index(f[5]), j = t.index(f[6]);
            if (i < 0 || j <= i) continue;
            runs = true;
            if (seatClass != null && timetable.left(date, t, seatClass) >= count) {
                tr = t; a = i; b = j;
                break;
            }
        }
        if (!runs) return error.row("没有符合条件的车次。", "没有符合条件的车次。");
        if (tr == null) return error.row("余票不足。", "余票不足。");
        String[] certs = f[12].split("#");
        for (int i = 0; i < certs.length; i++) {
            char code = f[11].charAt(i);
            boolean valid = code == '1' || code == 'Z' ? validId(certs[i]) : certs[i].matches("[A-Za-z0-9]+");
            if (!valid) return new Table(0, "ID_NO", "STATUS", "RESULT").row(certs[i], "1", "证件不合法。");
        }
        Order o = new Order();
        o.seq = f[0].substring(0, 1) + String.format("%09d", random.nextInt(1000000000));
        o.payId = String.format("%012d", Math.abs(random.nextLong()) % 1000000000000L);
        o.phone = u.phone; o.date = date; o.bureau = f[0].substring(0, 1); o.train = tr; o.from = a; o.to = b;
        o.seatClass = seatClass; o.count = count; o.certCodes = f[11]; o.certs = f[12];
        o.fetchLimit = date + tr.stops.get(a).depart + "00";
        String column = seatClass.equals("YW") || seatClass.equals("RW") ? seatClass + "_XPRICE" : seatClass + "_PRICE";
        int fare = tr.fare(column, a, b) * 10;
        Table t = new Table(0, "SEQUENCE_NO", "STATION_TRAIN_CODE", "FETCH_LIMIT_TIME", "PAY_ID", "TOTAL_FEE", "TICKET_PRICE", "DISTANCE", "BATCH_NO");
        o.totalFee = feePerTicket * count;
        for (int i = 0; i < count; i++) {
            int price = f[11].charAt(i) == 'Z' ? fare / 2 : fare;
            o.totalPrice += price;
            o.descr.add(tr.stops.get(a).name + "-" + tr.stops.get(b).name + " " + seatClass + " " + (price / 100) + "元");
            t.row(o.seq, tr.code, o.fetchLimit + "0", o.payId, String.valueOf(o.totalFee), String.valueOf(price),
                    String.valueOf(tr.stops.get(b).km - tr.stops.get(a).km), "1");
        }
        timetable.sell(date, tr, seatClass, count);
        orders.add(o);
        return t;
    }

    private Table sign(String content) throws Exception {
        java.security.Signature rsa = java.security.Signature.getInstance("SHA1withRSA");
        rsa.initSign(signingKey.getPrivate());
        rsa.update(java.util.Base64.getDecoder().decode(content));
        return new Table(0, "SIGNSTR").row(java.util.Base64.getEncoder().encodeToString(rsa.sign()));
    }

    private Table paid(String payId) {
        expire();
        Order o = order(payId);
        if (o == null) return new Table(0, "STATUS").row("订单不存在。");
        if (!o.payStatus.equals("0")) return new Table(0, "STATUS").row("订单已取消或已过期，不能支付。");
        o.payStatus = "1";
        o.ticketId = o.bureau + String.format("%08d", random.nextInt(100000000));
        return new Table(0, "STATUS", "TICKET_ID").row("0", o.ticketId);
    }

    private Table delivery(String[] f) {
        Order o = order(f[0]);
        if (o == null) return new Table(0, "STATUS").row("订单不存在。");
        if (!o.payStatus.equals("1")) return new Table(0, "STATUS").row("只有已支付的订单可以送票上门。");
        if (o.deliverStatus.equals("1")) return new Table(0, "STATUS").row("该订单已申请送票上门。");
        o.deliverStatus = "1";
        o.deliveryAddr = f[7];
        return new Table(0, "STATUS").row("0");
    }

    private Table agencies(String county) throws Exception {
        Table t = new Table(0, "AGENCY_NAME", "PHONE_NUM", "AGENCY_ADDRESS");
        for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/config/agencies.txt"), StandardCharsets.UTF_8)) {
            String[] w = line.split("\\|");
            if (w.length == 4 && w[0].equals(county)) t.row(w[1], w[2], w[3]);
        }
        return t;
    }

    private Table orders(String phone, String pass, String searchType) {
        User u = session(phone);
        if (u == null) return expired();
        expire();
        Table t = new Table(0, "TICKET_ID", "PAY_STATUS", "FETCH_TIME_LIMIT", "TRAIN_DATE", "TRAIN_CODE", "FROM_STATION_NAME",
                "TO_STATION_NAME", "DISTANCE", "DELIVER_STATUS", "TOTAL_PRICE", "TOTAL_NUM", "DESCR1", "DESCR2", "DESCR3", "PAY_ID",
                "BUREAU_CODE", "CARD_TYPE", "CARD_ID", "TOTAL_FEE");
        for (Order o : orders) {
            boolean paid = o.payStatus.equals("1");
            boolean wanted = searchType.equals("0") ? !paid : searchType.equals("1") ? paid : o.payId.equals(searchType);
            if (!o.phone.equals(phone) || !wanted) continue;
            String f = o.fetchLimit;
            String[] d = {"", "", ""};
            for (int i = 0; i < o.descr.size(); i++) d[i] = o.descr.get(i);
            t.row(paid ? o.ticketId : o.seq, o.payStatus, f.substring(0, 4) + "." + f.substring(4, 6) + "." + f.substring(6, 8) + " "
                            + f.substring(8, 10) + ":" + f.substring(10, 12) + ":" + f.substring(12, 14),
                    o.date.substring(0, 4) + "-" + o.date.substring(4, 6) + "-" + o.date.substring(6), o.train.code,
                    o.train.stops.get(o.from).name, o.train.stops.get(o.to).name,
                    String.valueOf(o.train.stops.get(o.to).km - o.train.stops.get(o.from).km), o.deliverStatus,
                    String.valueOf(o.totalPrice), String.valueOf(o.count), d[0], d[1], d[2], o.payId, o.bureau,
                    o.certCodes.substring(0, 1), o.certs.split("#")[0], String.valueOf(o.totalFee));
        }
        return t;
    }

    private Table cancel(String phone, String orderId) {
        expire();
        Order o = order(orderId);
        Table refused = new Table(0, "ERRMSG", "RESULT");
        if (o == null || !o.phone.equals(phone)) return refused.row("订单不存在!", "订单不存在。");
        if (!o.payStatus.equals("0") && !o.payStatus.equals("1")) return refused.row("订单已取消或已过期，不能取消!", "不能取消。");
        o.payStatus = "2";
        timetable.sell(o.date, o.train, o.seatClass, -o.count);
        return new Table(0, "SEQUENCE_NO", "STATUS", "RESULT").row(o.seq, "0", "取消成功。");
    }
}
