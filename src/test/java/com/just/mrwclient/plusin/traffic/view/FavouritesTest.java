/*
 * Robolectric test of favourites. One train is saved from CcQueryActivity's K1 menu and one route
 * from a ZzQueryActivity result, and the rows in MY_FAVOR are counted directly through
 * FavorDbHelper. MyFavorActivity, shown inside PersonalCenterActivity, then lists both entries,
 * opens a query or the quick order dialog from them, and deletes one when it is dragged onto the
 * trash box. Dragging is driven by hand-built touch events and by idling the main looper past the
 * long-press timeout.
 */
package com.just.mrwclient.plusin.traffic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.just.mrwclient.plusin.Host;
import com.just.mrwclient.plusin.component.DragListView;
import com.just.mrwclient.plusin.db.FavorDbHelper;
import com.just.mrwclient.plusin.traffic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 35, 39 and 40: favourites added from both queries, listed, opened and dragged to the trash. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Counts rows with count(*) through a new helper, so it reads what the app has stored whatever
     * the screen shows. A count query always returns one row, which is 0 for an empty table.
     */
    static int favourites(android.content.Context c) {
        android.database.Cursor cursor = new FavorDbHelper(c).getReadableDatabase().rawQuery("select count(*) from MY_FAVOR", null);
        cursor.moveToNext();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }

    /**
     * Builds one MotionEvent with the same down and event time and no meta state, dispatches it to
     * the view, and then recycles it, because obtain takes events from a pool.
     */
    static void event(android.view.View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void addFromBothQueriesListOpenAndDragToTrash() throws Exception {
        // Logs in with the account before favouriting.
        MainActivity main = AccountTest.loggedIn("13800138000", "123456");
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        CcQueryActivity cc = Host.next(main, CcQueryActivity.class);
        QueriesTest.k1Menu(cc, "加入收藏");
        Host.waitForDialog("加入收藏成功");
        Host.dialog().dismiss();

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ZzQueryActivity zz = Host.next(main, ZzQueryActivity.class);
        ((AutoCompleteTextView) zz.findViewById(R.id.zzcx_start_station)).setText("深圳");
        ((AutoCompleteTextView) zz.findViewById(R.id.zzcx_end_station)).setText("长沙");
        zz.findViewById(R.id.zzcx_query).performClick();
        ListView result = (ListView) zz.findViewById(R.id.zzcx_result);
        Host.waitFor(() -> result.getAdapter() != null);
        QueriesTest.tapRow(result, 0);
        Host.menu("加入收藏");
        Host.waitForDialog("加入收藏成功");
        assertEquals(2, favourites(main));

        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        PersonalCenterActivity center = Host.next(main, PersonalCenterActivity.class);
        Host.tab(center);
        ((RadioButton) center.findViewById(R.id.my_favor)).setChecked(true);
        MyFavorActivity favor = Host.tab(center);
        DragListView list = (DragListView) favor.findViewById(R.id.my_favor_listview);
        // The list fills asynchronously. Waiting for two children also makes sure the row views
        // exist, and the touch events below use their positions.
        Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        String rows = Host.rows(list);
        assertTrue(rows, rows.contains("K1") && rows.contains("广州--武昌") && rows.contains("G2") && rows.contains("深圳--长沙"));

        // Row 1 holds G2 and row 0 the other entry, which is why deleting row 0 later leaves only
        // G2.
        QueriesTest.tapRow(list, 1);
        Host.menu("车次查询");
        assertEquals("G2", shadowOf(favor).getNextStartedActivity().getStringExtra("trainCode"));
        QueriesTest.tapRow(list, 0);
        Host.menu("预订车票");
        assertTrue(Host.text(Host.dialog().getWindow().getDecorView()).contains("不限车次"));
        Host.dialog().dismiss();

        android.view.View item = list.getChildAt(0);
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(favor.getSystemService(android.content.Context.WINDOW_SERVICE));
        int shown = windows.getViews().size();
        // Pressing the first row past the long-press timeout adds one window to the window
        // manager; CANCEL removes it again and deletes nothing.
        event(list, MotionEvent.ACTION_DOWN, 10, item.getTop() + 5);
        // Idles 200 ms beyond the long-press timeout so that the long press is sure to fire.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 200));
        assertEquals(shown + 1, windows.getViews().size());
        event(list, MotionEvent.ACTION_CANCEL, 10, item.getTop() + 5);
        assertEquals(shown, windows.getViews().size());

        // Second press: moving to the centre of the trash box and releasing there deletes the row
        // from both the table and the list.
        event(list, MotionEvent.ACTION_DOWN, 10, item.getTop() + 5);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 200));
        assertEquals(android.view.View.VISIBLE, favor.trashBoxLayout.getVisibility());
        Rect trash = new Rect();
        favor.trashBoxLayout.getHitRect(trash);
        event(list, MotionEvent.ACTION_MOVE, trash.centerX(), trash.centerY());
        event(list, MotionEvent.ACTION_UP, trash.centerX(), trash.centerY());
        Host.waitFor(() -> favourites(main) == 1);
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(Host.rows(list).contains("G2"));
        // A long press with no touch (a key or accessibility) starts no drag.
        list.getChildAt(0).performLongClick();
        assertEquals(android.view.View.GONE, favor.trashBoxLayout.getVisibility());
    }
}
