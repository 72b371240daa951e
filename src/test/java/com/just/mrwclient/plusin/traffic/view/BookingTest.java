/*
 * Robolectric tests that drive booking from start to finish. The main menu grid leads to
 * CcQueryActivity's K1 menu and station picking, then into YdcpActivity, where ticket slots are
 * filled and the order is placed. The tests check both the dialog text and the orders and seat
 * counts held by TicketServer. The static helpers booking, fill and bookTwo are meant to be called
 * in that order, and OrdersTest reuses them. PayRequest.answerPaid is static state: a test that
 * sets it to true relies on the @After method to put it back to false for the tests that follow.
 */
package com.just.mrwclient.plusin.traffic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.just.mrwclient.plusin.Host;
import com.just.mrwclient.plusin.pay.PayRequest;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.TrainUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.TicketServer;

/** Jobs 29-33: booking, the quick order dialog, payment, home delivery and pickup agencies. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Runs after every test, including failing ones, so a paid answer set by the payment test does
     * not carry into the next test.
     */
    @After
    public void unpaid() {
        PayRequest.answerPaid(false);
    }

    /** Booking a K1 ticket from 广州 to 长沙, as reached from the train-number query. */
    static YdcpActivity booking() throws Exception {
        // Starts MainActivity behind the launch check with a fixed phone number, then continues in
        // the overload below.
        return booking(Host.startedBehindCheck("13800138000", MainActivity.class));
    }

    /**
     * Takes a main menu that is already started, so a caller such as OrdersTest can book several
     * times in one logged-in session.
     */
    static YdcpActivity booking(MainActivity main) throws Exception {
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // Grid position 0 opens CcQueryActivity, as the next line expects; the cell view is built
        // through the adapter and passed to performItemClick.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        CcQueryActivity cc = Host.next(main, CcQueryActivity.class);
        QueriesTest.k1Menu(cc, "预订车票");
        QueriesTest.pickStations();
        // The booking screen starts only after station picking finishes. peekNextStartedActivity
        // leaves the queued intent in place, so Host.next can still take it.
        Host.waitFor(() -> shadowOf(cc).peekNextStartedActivity() != null);
        return Host.next(cc, YdcpActivity.class);
    }

    /** Fills a ticket slot in its dialog: ticket type and certificate positions, number. */
    static void fill(YdcpActivity ydcp, int slot, int ticketType, int certType, String number) {
        // Clicking the slot opens its dialog. The spinners take list positions, not codes; ticket
        // type position 0 is the adult ticket, as the slot summary in the quick order test shows.
        ydcp.findViewById(slot).performClick();
        ((Spinner) Host.dialog().findViewById(R.id.ticketType)).setSelection(ticketType);
        ((Spinner) Host.dialog().findViewById(R.id.certType)).setSelection(certType);
        ((EditText) Host.dialog().findViewById(R.id.certNo)).setText(number);
        // Idles the main looper so that any work posted by the spinner selections and the text
        // change runs before OK is pressed and the dialog checks its fields.
        shadowOf(Looper.getMainLooper()).idle();
        Host.click(R.id.dialog_ok_btn_id);
    }

    /** Books two adult tickets and returns the order result dialog's text. */
    static String bookTwo(YdcpActivity ydcp) {
        // Only the second slot is filled. The first is left as the screen sets it, and the fee
        // test still expects the order to hold 2 tickets.
        fill(ydcp, R.id.selTicket2, 0, 0, "110105198503010024");
        ydcp.findViewById(R.id.btnPreOrder).performClick();
        // The first dialog is a confirmation. Pressing its OK sends the order, and the method
        // returns all text in the success dialog's decor view for assertions.
        Host.waitForDialog("请在取票时限前到代售点取票。是否确认订票？");
        Host.click(R.id.dialog_ok_btn_id);
        return Host.text(Host.waitForDialog("预订成功").getWindow().getDecorView());
    }

    @Test
    public void bookTwoTicketsComputesFeeAndTakesSeats() throws Exception {
        YdcpActivity ydcp = booking();
        // Reads the seats left for K1 in class "YZ" on the chosen date before booking, so the last
        // assertion can show that exactly two were taken.
        int left = Host.tickets.timetable.left(ydcp.orderDatePicker.getDate(), Host.tickets.timetable.byCode("K1"), "YZ");
        String result = bookTwo(ydcp);
        // The newest order is the last one in the server's list.
        TicketServer.Order order = Host.tickets.orders.get(Host.tickets.orders.size() - 1);
        // The dialog shows the order number without its first character, so seq is compared from
        // index 1. The fare and the amount due are checked as fixed strings.
        assertTrue(result, result.contains("订单号:" + order.seq.substring(1)) && result.contains("总票款:84.8元") && result.contains("您需要支付 10.00元"));
        assertEquals(2, order.count);
        // There is one code character per ticket, so two tickets give "11".
        assertEquals("11", order.certCodes);
        assertEquals(left - 2, Host.tickets.timetable.left(ydcp.orderDatePicker.getDate(), order.train, order.seatClass));
    }

    @Test
    public void ticketInputIsChecked() throws Exception {
        YdcpActivity ydcp = booking();
        // Slot 1 refuses a child ticket (type position 1) with a toast, and the dialog is
        // dismissed by hand before the next fill.
        fill(ydcp, R.id.selTicket1, 1, 0, "440106199001011235");
        assertEquals("第1张票不能为小孩票。", ShadowToast.getTextOfLatestToast());
        Host.dialog().dismiss();
        // This number differs from the one above only in its last digit, and the app's ID check
        // refuses it.
        fill(ydcp, R.id.selTicket2, 0, 0, "440106199001011234");
        assertEquals("身份证不合法,请检查输入。", ShadowToast.getTextOfLatestToast());
        Host.dialog().dismiss();
        // A date one day before today makes the order button refuse with a toast before any dialog
        // opens.
        ydcp.orderDatePicker.setDate(TrainUtils.addDaysToCurrentDate(TrainUtils.currentDateKey(), -1));
        ydcp.findViewById(R.id.btnPreOrder).performClick();
        assertEquals("订票日期不能在今天之前。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedIdNumberIsShown() throws Exception {
        YdcpActivity ydcp = booking();
        // Type position 2 with certificate position 2 lets this number through the input checks.
        // The refusal comes only after the order is confirmed, in a dialog that quotes the number.
        fill(ydcp, R.id.selTicket2, 2, 2, "AB-12345");
        ydcp.findViewById(R.id.btnPreOrder).performClick();
        Host.waitForDialog("是否确认订票");
        Host.click(R.id.dialog_ok_btn_id);
        Host.waitForDialog("AB-12345证件不合法。");
    }

    @Test
    public void unpaidPaymentSaysSoAndPaidOneGivesTicketNumberAndDelivery() throws Exception {
        YdcpActivity ydcp = booking();
        bookTwo(ydcp);
        TicketServer.Order order = Host.tickets.orders.get(Host.tickets.orders.size() - 1);
        // OK on the booking result starts payment. With the paid answer still false, the
        // signature-check failure dialog appears and payStatus stays "0".
        Host.click(R.id.dialog_ok_btn_id);
        Host.waitForDialog(ydcp.getString(R.string.check_sign_failed));
        assertEquals("0", order.payStatus);

        // Sets the answer to paid, then retries from the same message dialog; this time the
        // success dialog appears and payStatus becomes "1".
        PayRequest.answerPaid(true);
        ydcp.messageDialog.findViewById(R.id.dialog_ok_btn_id).performClick();
        String paid = Host.text(Host.waitForDialog("支付成功，您的订单号是").getWindow().getDecorView());
        assertEquals("1", order.payStatus);
        // Like seq, ticketId appears without its first character.
        assertTrue(paid, paid.contains(order.ticketId.substring(1)));

        Host.click(R.id.dialog_ok_btn_id);
        // After payment the app offers home delivery. Accepting it opens a form whose fields are
        // checked in order: the phone number first, then the address.
        Host.waitForDialog("广州局提供送票上门服务");
        Host.click(R.id.dialog_ok_btn_id);
        // Host.dialog is read again until the current dialog is the form that holds contact_addr.
        Host.waitFor(() -> Host.dialog().findViewById(R.id.contact_addr) != null);
        android.app.Dialog form = Host.dialog();
        ((EditText) form.findViewById(R.id.contact_tel)).setText("12345");
        form.findViewById(R.id.dialog_ok_btn_id).performClick();
        // A five-digit number fails the phone check.
        assertEquals("请输入合法的联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.contact_tel)).setText("13800138000");
        form.findViewById(R.id.dialog_ok_btn_id).performClick();
        assertEquals("请输入送票地址", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.contact_addr)).setText("体育西路1号");
        form.findViewById(R.id.dialog_ok_btn_id).performClick();
        Host.waitForDialog("确定要提交送票信息吗？");
        Host.click(R.id.dialog_ok_btn_id);
        Host.waitForDialog("提交送票信息成功。");
        assertEquals("1", order.deliverStatus);
        // Only the end of the stored address is compared, which leaves room for text the app puts
        // before the typed address.
        assertTrue(order.deliveryAddr, order.deliveryAddr.endsWith("体育西路1号"));
    }

    @Test
    public void quickOrderDialogOpensBookingAndCertificatesOfBureauWKeepTheirCodes() throws Exception {
        MainActivity main = Host.startedBehindCheck("13800138000", MainActivity.class);
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // Grid cell 2 opens the quick order dialog instead of a screen.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        ((EditText) Host.dialog().findViewById(R.id.trainCodes)).setText("K9");
        ((AutoCompleteTextView) Host.dialog().findViewById(R.id.fromStation)).setText("成都");
        ((AutoCompleteTextView) Host.dialog().findViewById(R.id.toStation)).setText("武昌");
        Host.click(R.id.dialog_ok_btn_id);
        // Train K9 from 成都 gives the startStationTelCode extra "CDW".
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("CDW", opened.getStringExtra("startStationTelCode"));
        YdcpActivity ydcp = Host.open(opened, YdcpActivity.class);
        // After filling, the slot summary shows the ticket type followed by the name of the
        // certificate at position 5.
        fill(ydcp, R.id.selTicket2, 0, 5, "H1234567");
        assertEquals("成人票 港回", ((TextView) ydcp.findViewById(R.id.ticketInfo2)).getText().toString());
    }

    @Test
    public void quickOrderOfSeveralTrainsOrOfAnyTrainBooksOneThatRuns() throws Exception {
        MainActivity main = Host.startedBehindCheck("13800138000", MainActivity.class);
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // The loop runs twice on one main menu. The first round lists two trains separated by ';'.
        // The second gives only G2 and checks the no-limit box. Both rounds expect K1 in the
        // result, so the booking has to pass over G2 for these stations.
        for (boolean anyTrain : new boolean[] {false, true}) {
            grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
            ((EditText) Host.dialog().findViewById(R.id.trainCodes)).setText(anyTrain ? "G2" : "G2;K1");
            ((android.widget.CheckBox) Host.dialog().findViewById(R.id.noLimitTrainCode)).setChecked(anyTrain);
            ((AutoCompleteTextView) Host.dialog().findViewById(R.id.fromStation)).setText("韶关");
            ((AutoCompleteTextView) Host.dialog().findViewById(R.id.toStation)).setText("武昌");
            Host.click(R.id.dialog_ok_btn_id);
            YdcpActivity ydcp = Host.open(shadowOf(main).getNextStartedActivity(), YdcpActivity.class);
            ((Spinner) ydcp.findViewById(R.id.seat_type)).setSelection(2);
            ydcp.findViewById(R.id.btnPreOrder).performClick();
            Host.waitForDialog("是否确认订票");
            Host.click(R.id.dialog_ok_btn_id);
            String result = Host.text(Host.waitForDialog("预订成功").getWindow().getDecorView());
            assertTrue(result, result.contains("车次：K1"));
            // Dismissed so the second round starts with no dialog left open.
            Host.dialog().dismiss();
        }
    }

    @Test
    public void pickupAgenciesOfACountyAndMyLocation() throws Exception {
        // Menu entry 3 opens QpdQueryActivity.
        QpdQueryActivity qpd = QueriesTest.fromMenu(3, QpdQueryActivity.class);
        AutoCompleteTextView county = (AutoCompleteTextView) qpd.findViewById(R.id.county);
        // Querying with an empty county field fails with a toast.
        qpd.findViewById(R.id.query).performClick();
        assertEquals("请输入县区。", ShadowToast.getTextOfLatestToast());
        // A one-element array lets the lambda store the count reported when filtering finishes; -1
        // means filtering has not finished yet.
        int[] found = {-1};
        ((android.widget.Filterable) county.getAdapter()).getFilter().filter("(", count -> found[0] = county.getAdapter().getCount());
        Host.waitFor(() -> found[0] == 0);
        // Latin letters are typed and the first suggestion is taken; after the item click the
        // field has to hold 天河区.
        county.setText("thq");
        Host.waitFor(() -> county.getAdapter().getCount() > 0);
        county.setText(county.getAdapter().getItem(0).toString());
        // The listener is called directly with position 0 and null views.
        county.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("天河区", county.getText().toString().trim());
        qpd.findViewById(R.id.query).performClick();
        ListView list = (ListView) qpd.findViewById(R.id.searchResultList);
        Host.waitFor(() -> list.getAdapter() != null);
        String rows = Host.rows(list);
        // The results have to include the county's two agencies and leave out the row containing
        // 环市东.
        assertTrue(rows, rows.contains("天河客运站代售点") && rows.contains("体育西路代售点") && !rows.contains("环市东"));

        // Each row's context menu acts on the row just tapped. Call dials that row's number, SMS
        // share puts its address in sms_body, and copy puts its name and phone number on the
        // clipboard.
        QueriesTest.tapRow(list, 0);
        Host.menu("呼叫代售点");
        assertEquals("tel:020-87000001", shadowOf(qpd).getNextStartedActivity().getData().toString());
        QueriesTest.tapRow(list, 1);
        Host.menu("短信分享");
        assertTrue(shadowOf(qpd).getNextStartedActivity().getStringExtra("sms_body").contains("体育西路101号"));
        QueriesTest.tapRow(list, 1);
        Host.menu("复制代售点");
        android.content.ClipboardManager clip = (android.content.ClipboardManager) qpd.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().startsWith("体育西路代售点;电话号码：020-87000002"));

        // Simulates a network-provider location before myLoc is pressed; the county field is
        // expected to change to 福田区.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        shadowOf((LocationManager) qpd.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        qpd.findViewById(R.id.myLoc).performClick();
        Host.waitFor(() -> county.getText().toString().equals("福田区"));
    }
}
