/*
 * Callback given the picker after a date is chosen in its popup.
 */
package com.just.ext;

public interface OnDateSetListener {

	public void onDateSet(MyDatePicker picker);
}
