/*
 * Opens a date popup, seeded with the picker's stored year, month and day, when the picker's text
 * field or button is clicked.
 */
package com.just.ext;

import android.app.Activity;
import android.view.View;

import com.just.mrwclient.plusin.component.DatePickerPopup;

class DatePickerClickListener implements View.OnClickListener {

		final MyDatePicker picker;
		
		DatePickerClickListener(MyDatePicker picker){
			this.picker = picker;
		}
		
		@Override
		public void onClick(View v) {
			
			picker.dialog = new DatePickerPopup(picker.context, 
					picker.year,picker.month,picker.day);
			picker.dialog.setDateListener(new DatePickerDateSetListener(this));
			
			// Casting requires the picker's context to be an Activity.
			picker.dialog.showAt(((Activity) picker.context).findViewById(
					android.R.id.content));
			
		}
		
	}
