/*
 * Robolectric tests that log in with the test account, open the personal center from the main menu
 * grid and drive its radio-button tabs and sub-screens. Results are checked on screen (texts,
 * toasts, dialogs) and in the user record and command log kept by the ticket server in
 * Host.tickets. That server is static and shared across tests, so reset restores what the tests
 * change (session length, users, city) after each one. personalCenter is also the entry point that
 * ScanTest uses.
 */
package com.just.mrwclient.plusin.traffic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.just.mrwclient.plusin.Host;
import com.just.mrwclient.plusin.traffic.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.TicketServer;

/** Jobs 6 and 15-19: the personal center after a login with the account. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * Runs after every test because Host.tickets outlives a single test; without it a changed
     * password or a one-second session would break the login of the next test.
     */
    @After
    public void reset() throws Exception {
        // expiredSessionLogsInAgainAndRepeatsTheCall lowers this to 1, so every later test would
        // otherwise hit an expired session.
        Host.tickets.sessionSeconds = 1800;
        // Reruns AccountTest's users setup on a fresh instance so the accounts match what the
        // login in personalCenter expects again.
        new AccountTest().users();
        TicketServer.User u = Host.tickets.users.get("13800138000");
        // Set back explicitly because editPersonalInfo stores 深圳 as the city.
        u.city = "广州";
    }

    /**
     * Logs in, then clicks grid cell 4 (the fifth item) and returns the screen it started;
     * Host.next does the lookup of the started activity.
     */
    static PersonalCenterActivity personalCenter() throws Exception {
        MainActivity main = AccountTest.loggedIn("13800138000", "123456");
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // The view is built fresh with getView, and position and id are both 4.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        return Host.next(main, PersonalCenterActivity.class);
    }

    /**
     * Waits for the adapter because the list is filled after a server answer, then joins the text
     * of every row so callers can test with contains.
     */
    static String pointsShown(PointActivity points) {
        Host.waitFor(() -> ((ListView) points.findViewById(R.id.list)).getAdapter() != null);
        ListView list = (ListView) points.findViewById(R.id.list);
        StringBuilder sb = new StringBuilder();
        // Rows are built with getView(i, null, list), so every adapter item is read, not only the
        // rows laid out on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(Host.text(list.getAdapter().getView(i, null, list)));
        return sb.toString();
    }

    /**
     * Sends two taps at (5, 5): down at t, up at t+50, down at t+120, up at t+170, so the second
     * tap starts 120 ms after the first.
     */
    static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        long[] times = {t, t + 50, t + 120, t + 170};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            MotionEvent e = MotionEvent.obtain(t, times[i], actions[i], 5, 5, 0);
            v.dispatchTouchEvent(e);
            // obtain takes the event from a pool, so each one is handed back once dispatched.
            e.recycle();
        }
    }

    @Test
    public void tabsSwitchByRadioAndDoubleTapRefreshesPoints() throws Exception {
        // With the default config the scan tab is visible and the first tab shown is the personal
        // info screen.
        PersonalCenterActivity center = personalCenter();
        assertEquals(View.VISIBLE, center.findViewById(R.id.scan_ticket).getVisibility());
        PersonalInfoActivity info = Host.tab(center);
        assertEquals("张三", ((TextView) info.findViewById(R.id.grxx_username)).getText().toString());

        ((RadioButton) center.findViewById(R.id.my_favor)).setChecked(true);
        assertTrue(Host.tab(center) instanceof MyFavorActivity);
        ((RadioButton) center.findViewById(R.id.update_pass_protected)).setChecked(true);
        assertTrue(Host.tab(center) instanceof PassProtectedActivity);
        ((RadioButton) center.findViewById(R.id.myPoint)).setChecked(true);
        PointActivity points = Host.tab(center);
        assertTrue(pointsShown(points).contains("100.00"));

        // The count is taken before the tap, so the wait below needs exactly one more "50/65"
        // command, sent by the double tap on the already checked points tab.
        int asked = Collections.frequency(Host.tickets.commands, "50/65");
        doubleTap(center.findViewById(R.id.myPoint));
        Host.waitFor(() -> Collections.frequency(Host.tickets.commands, "50/65") == asked + 1);
    }

    @Test
    public void scanTabIsHiddenWhenTheConfigSaysSo() throws Exception {
        Host.standIns();
        // Set back to "1" in finally so later tests still see the scan tab even when the assertion
        // fails.
        Host.config.set("ShowQRReader", "0");
        try {
            assertEquals(View.GONE, personalCenter().findViewById(R.id.scan_ticket).getVisibility());
        } finally {
            Host.config.set("ShowQRReader", "1");
        }
    }

    @Test
    public void editPersonalInfo() throws Exception {
        PersonalInfoActivity info = Host.tab(personalCenter());
        AccountTest.type(info, R.id.grxx_city, "深圳");
        info.findViewById(R.id.update).performClick();
        Host.waitForDialog("是否确定修改资料？");
        Host.click(R.id.dialog_ok_btn_id);
        Host.waitForDialog("更新用户资料成功！");
        // Checks the record on the server, not only the success dialog.
        assertEquals("深圳", Host.tickets.users.get("13800138000").city);
    }

    @Test
    public void changeSecurityQuestionWithThePassword() throws Exception {
        PersonalCenterActivity center = personalCenter();
        ((RadioButton) center.findViewById(R.id.update_pass_protected)).setChecked(true);
        PassProtectedActivity pass = Host.tab(center);
        AccountTest.type(pass, R.id.old_sec_info_ans, "wrong");
        AccountTest.type(pass, R.id.new_sec_info_ans, "广州");
        pass.findViewById(R.id.update).performClick();
        // Checked right after the click without waiting: a wrong old answer has to give this toast
        // during the click itself.
        assertEquals("您输入的安全密码不正确。", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The old-answer field is then filled with the account password 123456, which the update
        // accepts.
        AccountTest.type(pass, R.id.old_sec_info_ans, "123456");
        pass.findViewById(R.id.update).performClick();
        Host.waitForDialog("密码保护资料修改成功！");
        // The stored value is "1" followed by the MD5 of the new answer.
        assertEquals("1" + AccountTest.md5("广州"), Host.tickets.users.get("13800138000").secInfo);
    }

    @Test
    public void changePasswordInThePanelAndOnItsOwnScreen() throws Exception {
        PersonalCenterActivity center = personalCenter();
        ((RadioButton) center.findViewById(R.id.update_pass_protected)).setChecked(true);
        PassProtectedActivity pass = Host.tab(center);
        pass.findViewById(R.id.title_pass).performClick();
        assertEquals(View.VISIBLE, pass.findViewById(R.id.area_pass_upate).getVisibility());
        AccountTest.type(pass, R.id.old_pwd, "123456");
        AccountTest.type(pass, R.id.new_pwd, "222222");
        AccountTest.type(pass, R.id.confirm_pwd, "222223");
        pass.findViewById(R.id.updatePwd).performClick();
        // Confirmation 222223 differs from 222222, so the click only toasts and the password stays
        // unchanged.
        assertEquals(pass.getString(R.string.pwd_not_consistent), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AccountTest.type(pass, R.id.confirm_pwd, "222222");
        pass.findViewById(R.id.updatePwd).performClick();
        Host.waitForDialog("更新用户密码成功！");
        assertEquals(AccountTest.md5("222222"), Host.tickets.users.get("13800138000").password);

        // The second half depends on the first: the standalone screen must accept 222222 as the
        // old password.
        PwdUpdateActivity own = Robolectric.buildActivity(PwdUpdateActivity.class).setup().get();
        AccountTest.type(own, R.id.old_pwd, "222222");
        AccountTest.type(own, R.id.new_pwd, "333333");
        AccountTest.type(own, R.id.confirm_pwd, "333333");
        own.findViewById(R.id.update).performClick();
        Host.waitForDialog("更新用户密码成功！");
        assertEquals(AccountTest.md5("333333"), Host.tickets.users.get("13800138000").password);
    }

    @Test
    public void expiredSessionLogsInAgainAndRepeatsTheCall() throws Exception {
        PersonalCenterActivity center = personalCenter();
        // With a one-second session, the 1100 ms sleep leaves the session expired before the next
        // call.
        Host.tickets.sessionSeconds = 1;
        Thread.sleep(1100);
        int logins = Collections.frequency(Host.tickets.commands, "50/101");
        ((RadioButton) center.findViewById(R.id.myPoint)).setChecked(true);
        assertTrue(pointsShown((PointActivity) Host.tab(center)).contains("张三"));
        // Exactly one extra "50/101" command proves a single new login, and the user's name in the
        // points list shows the call was repeated after it.
        assertEquals(logins + 1, Collections.frequency(Host.tickets.commands, "50/101"));
    }
}
