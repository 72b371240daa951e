/*
 * Exercises the login screen against the ticket server: password login, auto-login, refused and
 * repeated failed logins, mobile binding, the security-question reset, registration and the
 * options menu. Each test first runs the start through Host up to the illegal-launch dialog,
 * dismisses it and builds LoginActivity directly. It then types into fields, clicks buttons or
 * menu items and waits for dialogs. Host.tickets outlives a test, so the @After method undoes the
 * user changes that registration and the reset make.
 */
package com.just.mrwclient.plusin.traffic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.just.mrwclient.plusin.Host;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.TicketServer;

/** Jobs 9-13 of LoginActivity, started directly behind the check once the start has run. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void users() throws Exception {
        // Removes the user that registration adds, and restores the default user's password hash
        // of 123456 and a secInfo of 0.
        Host.tickets.users.remove("13700000000");
        TicketServer.User u = Host.tickets.users.get("13800138000");
        u.password = md5("123456");
        u.secInfo = "0";
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, the form in which the asserts compare the
     * ticket server's stored passwords and answers.
     */
    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** The start with the host's user, then LoginActivity, as nothing in the app starts it. */
    static LoginActivity loginScreen(String user) throws Exception {
        // Runs the start with the given user first, so the login screen finds that account filled
        // in.
        Host.launch("demo", "token", user);
        Host.waitForDialog("非法启动");
        Host.dialog().dismiss();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void tapLogin(LoginActivity login) {
        login.findViewById(R.id.login_btn_login).performClick();
    }

    /** Logs in as the user would and returns the main menu. */
    static MainActivity loggedIn(String user, String password) throws Exception {
        // Waits until the login screen starts something, then opens it as MainActivity; Host.next
        // throws if a different screen was asked for.
        LoginActivity login = loginScreen(user);
        type(login, R.id.login_edit_pwd, password);
        tapLogin(login);
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Host.next(login, MainActivity.class);
    }

    @Test
    public void loginWithPasswordSavesItAndOpensMainMenu() throws Exception {
        LoginActivity login = loginScreen("13800138000");
        assertEquals("13800138000", ((TextView) login.findViewById(R.id.login_edit_account)).getText().toString());
        type(login, R.id.login_edit_pwd, "123456");
        // Ticking save-password is what stores the plain password in userDataConf after the login.
        login.findViewById(R.id.login_cb_savepwd).performClick();
        int before = Host.config.configRequests;
        tapLogin(login);
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The login itself makes exactly one config request.
        assertEquals(before + 1, Host.config.configRequests);
        SharedPreferences prefs = login.getSharedPreferences("userDataConf", 0);
        assertEquals("123456", prefs.getString("userPass", ""));
        assertEquals("张三", IdentityInfo.getRealName());
    }

    @Test
    public void autoLoginLogsInByItself() throws Exception {
        Host.launch("demo", "token", "13800138000");
        Host.waitForDialog("非法启动");
        Host.dialog().dismiss();
        // Saves the user with the password and both flags set before the screen is built, so it
        // logs in on creation without a tap and disables the save-password box.
        com.just.mrwclient.plusin.utils.TrainUtils.saveUserLogin(org.robolectric.RuntimeEnvironment.getApplication(), "13800138000", "123456", true, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.findViewById(R.id.login_cb_savepwd).isEnabled());
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPasswordIsRefusedAndThreeFailedLoginsAskForAVerifyCode() throws Exception {
        LoginActivity login = loginScreen("13600000000");
        tapLogin(login);
        assertEquals(login.getString(R.string.idorpassnotnull), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_edit_pwd, "secret");
        // another account's error record comes first on the device
        for (String account : new String[] {"13600000000", "13900000000", "13900000000", "13900000000"}) {
            type(login, R.id.login_edit_account, account);
            tapLogin(login);
            Host.waitForDialog(login.getString(R.string.err_id_or_pass));
            Host.dialog().dismiss();
        }
        // Counts the login commands (50/101) sent so far; the next tap must show the verify-code
        // dialog without sending another one.
        int logins = java.util.Collections.frequency(Host.tickets.commands, "50/101");
        tapLogin(login);
        Host.waitForDialog(login.getString(R.string.verify_title));
        assertEquals(logins, java.util.Collections.frequency(Host.tickets.commands, "50/101"));
    }

    @Test
    public void bindMobileFromLoginMenu() throws Exception {
        LoginActivity login = loginScreen("13800138000");
        type(login, R.id.login_edit_pwd, "123456");
        // Binding uses the typed password: the right one succeeds and a wrong one fails.
        shadowOf(login).clickMenuItem(R.id.mobile_bind);
        Host.waitForDialog(login.getString(R.string.bind_mobile_suc));
        type(login, R.id.login_edit_pwd, "wrong");
        shadowOf(login).clickMenuItem(R.id.mobile_bind);
        Host.waitForDialog(login.getString(R.string.bind_mobile_fail));
    }

    @Test
    public void findSecurityQuestionAndResetPassword() throws Exception {
        Host.standIns();
        // The leading 2 selects entry 1 of secinfo_questions, so the digit counts from one; the
        // rest is the MD5 of the answer.
        Host.tickets.users.get("13800138000").secInfo = "2" + md5("北京");
        LoginActivity login = loginScreen("13800138000");
        shadowOf(login).clickMenuItem(R.id.find_pass);
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        FindPassActivity find = Host.next(login, FindPassActivity.class);
        assertEquals(login.getResources().getStringArray(R.array.secinfo_questions)[1],
                ((TextView) find.findViewById(R.id.sec_info_q)).getText().toString());
        // This ID is refused and the next one, which differs only in its last digit, is accepted.
        type(find, R.id.idcard, "440106199001011234");
        find.findViewById(R.id.btnResetPass).performClick();
        assertEquals("请输入合法的身份证号。", ShadowToast.getTextOfLatestToast());
        type(find, R.id.idcard, "440106199001011235");
        type(find, R.id.sec_info_a, "北京");
        type(find, R.id.new_pwd, "654321");
        type(find, R.id.confirm_pwd, "654320");
        find.findViewById(R.id.btnResetPass).performClick();
        assertEquals("安全密码和确认密码不一致。", ShadowToast.getTextOfLatestToast());
        type(find, R.id.confirm_pwd, "654321");
        find.findViewById(R.id.btnResetPass).performClick();
        Host.waitForDialog("密码重置成功，请使用新密码登录！");
        // The reset stores the new password on the server as its MD5.
        assertEquals(md5("654321"), Host.tickets.users.get("13800138000").password);
    }

    @Test
    public void registerAfterTheLicence() throws Exception {
        LoginActivity login = loginScreen("13700000000");
        login.findViewById(R.id.login_btn_reg).performClick();
        RegActivity reg = Host.next(login, RegActivity.class);
        // The licence dialog is accepted before the form is used.
        Host.waitForDialog("同意");
        Host.click(R.id.dialog_ok_btn_id);
        reg.findViewById(R.id.btn_reg).performClick();
        assertEquals("请输入安全密码。", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.reg_pwd, "111111");
        type(reg, R.id.reg_confirm_pwd, "111111");
        type(reg, R.id.reg_username, "李四");
        type(reg, R.id.reg_idcard, "110105198503010024");
        reg.findViewById(R.id.btn_reg).performClick();
        // Before sending, the app asks the user to confirm the mobile number, which is the user
        // that the start ran with.
        Host.waitForDialog("请确认您的注册手机号码：13700000000");
        Host.click(R.id.dialog_ok_btn_id);
        Host.waitForDialog("注册成功。");
        TicketServer.User u = Host.tickets.users.get("13700000000");
        assertNotNull(u);
        assertEquals("李四", u.realName);
        assertEquals(md5("111111"), u.password);
        Host.click(R.id.dialog_ok_btn_id);
        // Closing the success dialog finishes the registration screen and keeps the new password
        // in userDataConf.
        assertTrue(reg.isFinishing());
        assertEquals("111111", reg.getSharedPreferences("userDataConf", 0).getString("userPass", ""));
    }

    @Test
    public void loginMenuShowsAboutAndOpensNetworkSettings() throws Exception {
        LoginActivity login = loginScreen("13800138000");
        shadowOf(login).clickMenuItem(R.id.about);
        // The about dialog shows the version 1.0.01.
        Host.waitForDialog("1.0.01");
        Host.click(R.id.dialog_ok_btn_id);
        shadowOf(login).clickMenuItem(R.id.net_setting);
        assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
        shadowOf(login).clickMenuItem(R.id.exit);
        Host.waitForDialog(login.getString(R.string.confirm_logout_text));
    }
}
