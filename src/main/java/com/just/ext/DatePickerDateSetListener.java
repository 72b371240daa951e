/*
 * Writes the popup's chosen date into the picker's field using the picker's pattern, then notifies
 * the picker's listener if one is set.
 */
package com.just.ext;

import com.just.mrwclient.plusin.callback.DateListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class DatePickerDateSetListener implements DateListener{

	final DatePickerClickListener clickListener;
	DatePickerDateSetListener(DatePickerClickListener clickListener){
		this.clickListener  = clickListener;
	}
	@Override
	public void onDateSelected(Date date) {
		SimpleDateFormat format = new SimpleDateFormat(clickListener.picker.format);
		clickListener.picker.dateInput.setText(format.
				format(date));
		// Runs after setText so year, month and day are re-read from the new text before the
		// listener sees them.
		clickListener.picker.parseCurrentDate();
		if(clickListener.picker.listener!=null){
			clickListener.picker.listener.onDateSet(clickListener.picker);
		}
		System.out.println(clickListener.picker.dateInput);
	}

}
