/*
 * Robolectric tests of the train queries, reached through the main menu grid after
 * Host.startedBehindCheck: cell 0 opens the query by train number, cell 1 the station-to-station
 * query. Helpers fill a form, click query and wait for a new list adapter, or open a row's menu
 * and pick an item by its title. Results are read as joined row text, toasts, dialogs or
 * YPQueryResultActivity.childData. The timetable comes from Host.tickets, and one test sells seats
 * in it to change the remaining counts.
 */
package com.just.mrwclient.plusin.traffic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.just.ext.MyDatePicker;
import com.just.mrwclient.plusin.Host;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.TrainUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 22-28 and 34: train queries after the start, behind the check. */
@RunWith(RobolectricTestRunner.class)
public class QueriesTest {

    /**
     * Same path as PersonalCenterTest.personalCenter, but started behind the check with the
     * account; cell picks the grid item and screen the activity expected next.
     */
    static <T extends android.app.Activity> T fromMenu(int cell, Class<T> screen) throws Exception {
        MainActivity main = Host.startedBehindCheck("13800138000", MainActivity.class);
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        return Host.next(main, screen);
    }

    /**
     * Sets the code, clicks query and returns the joined row text of the new result.
     */
    static String trainList(CcQueryActivity cc, String code) {
        ((EditText) cc.findViewById(R.id.cccx_train_code)).setText(code);
        ListView list = (ListView) cc.findViewById(R.id.searchResultList);
        // The old adapter is kept so the wait ends only when a different one is set; otherwise
        // querying G2 right after K1 would return the K1 rows at once.
        android.widget.ListAdapter before = list.getAdapter();
        cc.findViewById(R.id.cccx_query).performClick();
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);
        return Host.rows(list);
    }

    /** Queries K1 and picks an item of its row menu. */
    static void k1Menu(CcQueryActivity cc, String item) {
        // Row 0 of the K1 result is the one whose menu is opened.
        trainList(cc, "K1");
        tapRow((ListView) cc.findViewById(R.id.searchResultList), 0);
        Host.menu(item);
    }

    /** In the boarding and alighting dialog, keeps the first boarding station, picks the third stop. */
    static void pickStations() {
        // The dialog shows up after the click, and its station spinner may be filled later, so all
        // three conditions are awaited.
        Host.waitFor(() -> Host.dialog() != null && Host.dialog().isShowing() && Host.dialog().findViewById(R.id.toStation) != null);
        ((android.widget.Spinner) Host.dialog().findViewById(R.id.toStation)).setSelection(2);
        // The boarding station is left at its default choice; only the alighting spinner is set,
        // to index 2.
        Host.click(R.id.dialog_ok_btn_id);
    }

    static void tapRow(android.widget.ListView list, int i) {
        // Position and id are both i, with a freshly built row view.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void trainByNumberWithFares() throws Exception {
        CcQueryActivity cc = fromMenu(0, CcQueryActivity.class);
        String k1 = trainList(cc, "K1");
        // The list text is the assertion message, so a failure shows what was listed; the spaces
        // in the seat names match the displayed padding.
        assertTrue(k1, k1.contains("K1") && k1.contains("广州") && k1.contains("武昌") && k1.contains("硬    座:64") && k1.contains("软卧下:199"));
        String g2 = trainList(cc, "G2");
        assertTrue(g2, g2.contains("深圳") && g2.contains("北京西") && g2.contains("一等座:1146"));
    }

    @Test
    public void trainQueryChecksItsInput() throws Exception {
        CcQueryActivity cc = fromMenu(0, CcQueryActivity.class);
        cc.findViewById(R.id.cccx_query).performClick();
        // An empty train code is rejected with a toast before any query.
        assertEquals("请输入车次代码。", ShadowToast.getTextOfLatestToast());
        ((EditText) cc.findViewById(R.id.cccx_train_code)).setText("K1");
        ((MyDatePicker) cc.findViewById(R.id.cccx_date)).setDate("20000101");
        cc.findViewById(R.id.cccx_query).performClick();
        // With a code set, the date 20000101 is rejected as lying before today.
        assertEquals("查询日期不能在今天之前。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopsOfATrainAndOnTimeAtAStation() throws Exception {
        CcQueryActivity cc = fromMenu(0, CcQueryActivity.class);
        k1Menu(cc, "停靠站信息");
        // The menu item starts the stop list asynchronously, so the test waits for a started
        // intent before Host.next reads it.
        Host.waitFor(() -> shadowOf(cc).peekNextStartedActivity() != null);
        DockStationActivity stops = Host.next(cc, DockStationActivity.class);
        String rows = Host.rows((ListView) stops.findViewById(R.id.searchResultList));
        assertTrue(rows, rows.contains("韶关") && rows.contains("10:35") && rows.contains("长沙"));

        // Back on the query screen, the same row is tapped again, this time for the on-time menu
        // item.
        tapRow((ListView) cc.findViewById(R.id.searchResultList), 0);
        Host.menu("正晚点信息");
        Host.waitFor(() -> shadowOf(cc).peekNextStartedActivity() != null);
        DockStationActivity onTime = Host.next(cc, DockStationActivity.class);
        // Tapping row 1 (韶关, expected at 10:35) gives the arrival dialog with a delay of 5
        // minutes.
        tapRow((ListView) onTime.findViewById(R.id.searchResultList), 1);
        Host.waitForDialog("K1次列车预计10:35到达韶关站，晚点5分钟。");
    }

    @Test
    public void operatingCompanyAtAStation() throws Exception {
        CcQueryActivity cc = fromMenu(0, CcQueryActivity.class);
        k1Menu(cc, "停靠站信息");
        Host.waitFor(() -> shadowOf(cc).peekNextStartedActivity() != null);
        // The intent started by the stop-info item is taken and given operationType 4; with that
        // value, tapping row 3 gives the operating company dialog for 武昌.
        Intent intent = shadowOf(cc).getNextStartedActivity();
        intent.putExtra("operationType", 4);
        DockStationActivity company = Robolectric.buildActivity(DockStationActivity.class, intent).setup().get();
        tapRow((ListView) company.findViewById(R.id.searchResultList), 3);
        Host.waitForDialog("武昌 站的担当局/企业是:武汉铁路局");
    }

    @Test
    public void stationToStationAndRemainingTicketsOnTwoDates() throws Exception {
        ZzQueryActivity zz = fromMenu(1, ZzQueryActivity.class);
        ((AutoCompleteTextView) zz.findViewById(R.id.zzcx_start_station)).setText("深圳");
        ((AutoCompleteTextView) zz.findViewById(R.id.zzcx_end_station)).setText("长沙");
        zz.findViewById(R.id.zzcx_query).performClick();
        ListView list = (ListView) zz.findViewById(R.id.zzcx_result);
        Host.waitFor(() -> list.getAdapter() != null);
        String rows = Host.rows(list);
        // Rows must include G2 and its second-class fare of 256.
        assertTrue(rows, rows.contains("G2") && rows.contains("二等座:256"));

        tapRow(list, 0);
        Host.menu("余票信息");
        Host.waitFor(() -> shadowOf(zz).peekNextStartedActivity() != null);
        YPQueryResultActivity remain = Host.next(zz, YPQueryResultActivity.class);
        String seats = remain.childData.toString();
        assertTrue(seats, seats.contains("一等座") && seats.contains("20"));

        // Sells 3 seats of G2 for five days ahead in the shared timetable; nothing here undoes the
        // sale.
        Host.tickets.timetable.sell(TrainUtils.addDaysToCurrentDate(TrainUtils.currentDateKey(), 5), Host.tickets.timetable.byCode("G2"), "ZY", 3);
        ((MyDatePicker) remain.findViewById(R.id.date)).setDate(TrainUtils.addDaysToCurrentDate(TrainUtils.currentDateKey(), 5));
        remain.findViewById(R.id.btn_search).performClick();
        // Waits for 17, which is the 20 seen before less the 3 sold, after searching the new date.
        Host.waitFor(() -> remain.childData.toString().contains("17"));
        ((MyDatePicker) remain.findViewById(R.id.date)).setDate(TrainUtils.addDaysToCurrentDate(TrainUtils.currentDateKey(), -1));
        remain.findViewById(R.id.btn_search).performClick();
        assertEquals("查询日期不能在今天之前。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stationQueryChecksItsInput() throws Exception {
        ZzQueryActivity zz = fromMenu(1, ZzQueryActivity.class);
        zz.findViewById(R.id.zzcx_query).performClick();
        // An empty start station gives the first toast; an unknown name (火星) gives the second.
        assertEquals("请输入乘车站名", ShadowToast.getTextOfLatestToast());
        ((AutoCompleteTextView) zz.findViewById(R.id.zzcx_start_station)).setText("火星");
        zz.findViewById(R.id.zzcx_query).performClick();
        assertEquals("请检查乘车站名是否正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boardingAndAlightingDialogLeadsToRemainingTickets() throws Exception {
        CcQueryActivity cc = fromMenu(0, CcQueryActivity.class);
        k1Menu(cc, "余票信息");
        // The boarding and alighting dialog must be answered before the remaining-ticket screen
        // starts.
        pickStations();
        Host.waitFor(() -> shadowOf(cc).peekNextStartedActivity() != null);
        YPQueryResultActivity remain = Host.next(cc, YPQueryResultActivity.class);
        // Relies on the toString of childData, where each seat type is followed by count=.
        assertTrue(remain.childData.toString(), remain.childData.toString().contains("硬    卧, count=20"));
    }

    @Test
    public void stationSearchByNameInitialsOrCode() throws Exception {
        ZzQueryActivity zz = fromMenu(1, ZzQueryActivity.class);
        AutoCompleteTextView from = (AutoCompleteTextView) zz.findViewById(R.id.zzcx_start_station);
        // Each form of input (full name, lowercase initials, station code) must suggest 广州东.
        for (String typed : new String[] {"广州", "gz", "GGQ"}) {
            from.setText(typed);
            // Suggestions are filtered asynchronously, so the test waits for at least one.
            Host.waitFor(() -> from.getAdapter().getCount() > 0);
            // The suggestion adapter is put in a throwaway ListView only so that Host.rows can
            // read its rows.
            ListView shown = new ListView(zz);
            shown.setAdapter(from.getAdapter());
            String found = Host.rows(shown);
            assertTrue(typed + ": " + found, found.contains("广州东"));
        }
    }

    @Test
    public void datePickerPopupSetsTheDate() throws Exception {
        CcQueryActivity cc = fromMenu(0, CcQueryActivity.class);
        MyDatePicker picker = (MyDatePicker) cc.findViewById(R.id.cccx_date);
        picker.findViewById(R.id.show_datePicker).performClick();
        // The popup is looked up on the application shadow as the latest one shown.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Dates are read as yyyymmdd (as in setDate("20000101")), so the first four characters are
        // the year the popup must show.
        assertTrue(Host.text(popup.getContentView()).contains(picker.getDate().substring(0, 4)));
    }
}
