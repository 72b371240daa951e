/*
 * Robolectric tests of my orders. myOrders logs in, clears the server's orders, books twice
 * through BookingTest's helpers, and opens TicketOrderActivity as a tab of
 * TicketOrdersMainActivity, waiting until orderGroups is filled. The tests then act on rows
 * through tapOrder and the row context menu, and check both the screen's DataTable rows and the
 * order state on the server. A reload is detected by counting "50/56" entries in the server's
 * command log, which a double tap on the my_order tab is expected to raise by two.
 */
package com.just.mrwclient.plusin.traffic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.just.mrwclient.plusin.Host;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.traffic.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.TicketServer;

/** Jobs 35-38: my orders after a login with the account, two orders booked. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** Books two orders, then opens my orders from the main menu. */
    static TicketOrderActivity myOrders() throws Exception {
        MainActivity main = AccountTest.loggedIn("13800138000", "123456");
        // Clearing first makes orders 0 and 1 the two booked here, and the tests index them
        // directly.
        Host.tickets.orders.clear();
        for (int i = 0; i < 2; i++) {
            BookingTest.bookTwo(BookingTest.booking(main));
            // The success dialog is dismissed so that the next booking starts with none open.
            Host.dialog().dismiss();
        }
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        TicketOrdersMainActivity tabs = Host.next(main, TicketOrdersMainActivity.class);
        TicketOrderActivity orders = Host.tab(tabs);
        Host.waitFor(() -> orders.orderGroups != null);
        return orders;
    }

    /**
     * Converts group and child into the flat list position used for item clicks, and clicks with a
     * child view built by the adapter, passing child as the id.
     */
    static void tapOrder(TicketOrderActivity orders, int group, int child) {
        ExpandableListView list = (ExpandableListView) orders.findViewById(R.id.result);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getExpandableListAdapter().getChildView(group, child, false, null, list), flat, child);
    }

    @Test
    public void listCancelAndReloadByDoubleTap() throws Exception {
        TicketOrderActivity orders = myOrders();
        // Both orders fall into group 0 and group 1 is empty.
        assertEquals(2, orders.orderGroups[0].getRowCount());
        assertEquals(0, orders.orderGroups[1].getRowCount());
        TicketServer.Order first = Host.tickets.orders.get(0);
        int left = Host.tickets.timetable.left(first.date, first.train, first.seatClass);

        tapOrder(orders, 0, 0);
        // The ticket id is read from the row before cancelling; the confirmation quotes it without
        // its first character.
        String ticket = orders.orderGroups[0].getRow(0).getValue("TICKET_ID");
        Host.menu("取消订单");
        Host.waitForDialog("是否确认取消订单" + ticket.substring(1));
        Host.click(R.id.dialog_ok_btn_id);
        Host.waitForDialog("您已成功取消订单");
        // The rows on screen need not be in the same order as the server list, so the cancelled
        // order is found by comparing its seq.
        TicketServer.Order cancelled = ticket.equals(first.seq) ? first : Host.tickets.orders.get(1);
        // Cancelling sets payStatus to "2" and gives the two seats back to the timetable.
        assertEquals("2", cancelled.payStatus);
        assertEquals(left + 2, Host.tickets.timetable.left(first.date, first.train, first.seatClass));

        int searches = Collections.frequency(Host.tickets.commands, "50/56");
        TicketOrdersMainActivity tabs = (TicketOrdersMainActivity) orders.getParent();
        PersonalCenterTest.doubleTap(tabs.findViewById(R.id.my_order));
        Host.waitFor(() -> Collections.frequency(Host.tickets.commands, "50/56") == searches + 2);
        // Either row may hold the cancelled order after the reload, so both rows are checked.
        Host.waitFor(() -> orders.orderGroups[0].getRow(0).getValue("PAY_STATUS").equals("2")
                || orders.orderGroups[0].getRow(1).getValue("PAY_STATUS").equals("2"));
    }

    @Test
    public void cancelledOrderCanNeitherBeCancelledNorPaid() throws Exception {
        TicketOrderActivity orders = myOrders();
        // The order is marked cancelled only on the server; the screen learns of it from the
        // reload that the double tap starts.
        Host.tickets.orders.get(0).payStatus = "2";
        TicketOrdersMainActivity tabs = (TicketOrdersMainActivity) orders.getParent();
        int searches = Collections.frequency(Host.tickets.commands, "50/56");
        PersonalCenterTest.doubleTap(tabs.findViewById(R.id.my_order));
        Host.waitFor(() -> Collections.frequency(Host.tickets.commands, "50/56") == searches + 2);
        Host.waitFor(() -> orders.orderGroups[0].getRow(0).getValue("PAY_STATUS").equals("2")
                || orders.orderGroups[0].getRow(1).getValue("PAY_STATUS").equals("2"));
        int row = orders.orderGroups[0].getRow(0).getValue("PAY_STATUS").equals("2") ? 0 : 1;
        // Cancel on an order that is already cancelled opens no new dialog, so the current dialog
        // stays the same. Pay shows the order_has_canceled toast instead.
        android.app.Dialog before = Host.dialog();
        tapOrder(orders, 0, row);
        Host.menu("取消订单");
        assertEquals(before, Host.dialog());
        tapOrder(orders, 0, row);
        Host.menu("我要支付");
        Host.waitFor(() -> orders.getString(R.string.order_has_canceled).equals(ShadowToast.getTextOfLatestToast()));

        // A row view of the cancelled order, reused for the other one, loses the cancelled tag.
        ExpandableListView list = (ExpandableListView) orders.findViewById(R.id.result);
        // Builds the view for the cancelled row, then passes it as convertView when building the
        // other order's row.
        android.view.View shown = list.getExpandableListAdapter().getChildView(0, row, false, null, list);
        shown = list.getExpandableListAdapter().getChildView(0, 1 - row, false, shown, list);
        // The reused view's paystatus text has to be cleared, while the fare still shows 84.8元.
        assertEquals("", ((TextView) shown.findViewById(R.id.paystatus)).getText().toString());
        assertTrue(Host.text(shown), Host.text(shown).contains("总票款：84.8元"));

        // A fetch time without seconds counts as expired: the order can't be cancelled.
        orders.orderGroups[0].getRow(1 - row).setValue("FETCH_TIME_LIMIT", "2099.12.20 18:00");
        android.app.Dialog last = Host.dialog();
        tapOrder(orders, 0, 1 - row);
        Host.menu("取消订单");
        // No confirmation opens, so the current dialog is still the one captured before the tap.
        assertEquals(last, Host.dialog());
    }

    @Test
    public void orderMenuPaysBooksAgainAndQueries() throws Exception {
        TicketOrderActivity orders = myOrders();
        tapOrder(orders, 0, 0);
        // Paying from the order menu ends in the same signature-check failure as paying right
        // after booking.
        Host.menu("我要支付");
        Host.waitForDialog(orders.getString(R.string.check_sign_failed));
        tapOrder(orders, 0, 0);
        Host.menu("预订车票");
        assertTrue(Host.text(Host.dialog().getWindow().getDecorView()).contains("不限车次"));
        Host.dialog().dismiss();
        tapOrder(orders, 0, 0);
        Host.menu("车次查询");
        // The query entries carry the order's train K1 and its arrival station 长沙 as intent
        // extras.
        assertEquals("K1", shadowOf(orders).getNextStartedActivity().getStringExtra("trainCode"));
        tapOrder(orders, 0, 0);
        Host.menu("站站查询");
        assertEquals("长沙", shadowOf(orders).getNextStartedActivity().getStringExtra("to"));
        tapOrder(orders, 0, 0);
        Host.menu("加入收藏");
        Host.waitForDialog("加入收藏成功");

        ((RadioButton) ((TicketOrdersMainActivity) orders.getParent()).findViewById(R.id.my_bill)).setChecked(true);
        assertEquals(orders.getString(R.string.feature_not_released), ShadowToast.getTextOfLatestToast());
    }
}
