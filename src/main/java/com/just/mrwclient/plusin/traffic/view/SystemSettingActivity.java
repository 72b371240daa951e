/*
 * Preference screen backed by the "userDataConf" preferences file. It keeps two checkboxes
 * coupled: while "userAutoLogin" is checked, "userSavePwd" is forced on and disabled. onCreate
 * applies that rule to the stored state, and onPreferenceTreeClick applies it on each click of the
 * auto-login box, also saving the current IdentityInfo credentials. The registered change listener
 * only logs keys.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Window;

import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.utils.TrainUtils;

public class SystemSettingActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, and super.onCreate sets the
		// PreferenceActivity content, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The file name must be set before the XML is inflated so that the preferences read and
		// write "userDataConf" rather than the default file.
		getPreferenceManager().setSharedPreferencesName("userDataConf");
		addPreferencesFromResource(R.xml.pref_system);
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		getListView().setCacheColorHint(
				getResources().getColor(R.color.transparent));
		getListView().setSelector(R.drawable.highlight_item); // 选中颜色
		getListView().setDivider(
				new ColorDrawable(getResources().getColor(
						R.color.listview_divider)));
		getListView().setDividerHeight(1);

		System.out.println(getPreferenceScreen().getPreferenceCount());

		// The stored auto-login state decides at startup whether save-password can be changed,
		// matching the click handling below.
		if (((CheckBoxPreference) getPreferenceScreen().findPreference(
				"userAutoLogin")).isChecked()) {
			((CheckBoxPreference) getPreferenceScreen().findPreference(
					"userSavePwd")).setEnabled(false);
		} else {
			((CheckBoxPreference) getPreferenceScreen().findPreference(
					"userSavePwd")).setEnabled(true);
		}

	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		if ("userAutoLogin".equals(preference.getKey())) {
			// 获取当前CheckBox的选值
			if (((CheckBoxPreference) preference).isChecked()) {
				TrainUtils.saveUserLogin(this, IdentityInfo.cardId,
						IdentityInfo.secInfo, true, true);
				((CheckBoxPreference) preferenceScreen.findPreference(
						"userSavePwd")).setChecked(true);
				((CheckBoxPreference) preferenceScreen.findPreference(
						"userSavePwd")).setEnabled(false);
			} else {
				((CheckBoxPreference) preferenceScreen.findPreference(
						"userSavePwd")).setEnabled(true);
			}
		}

		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Apart from this log line, no key changes any behavior here.
		if (key.equals("userAutoLogin")) {
			System.out.println("...");
		}

		System.out.println("onSharedPreferenceChanged=" + key);
	}
}
