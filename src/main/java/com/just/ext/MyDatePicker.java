/*
 * Compound date field that inflates a text input and a button. It keeps year, month and day in
 * step with the text, using a pattern read from the layout's format attribute. Those fields seed
 * the popup opened by DatePickerClickListener. The text is the source of truth: parseCurrentDate
 * and setDate derive the fields from it. DatePickerDateSetListener writes chosen dates back and
 * notifies the OnDateSetListener.
 */
package com.just.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.just.mrwclient.plusin.component.DatePickerPopup;
import com.just.mrwclient.plusin.traffic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyDatePicker extends LinearLayout{

	final Context context;
	int year;
	int month;
	int day;
	DatePickerPopup dialog;
	OnDateSetListener listener;
	String format;
	public MyDatePicker(Context context,AttributeSet attr){
		super(context,attr);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.date_picker, this);
		
		// The format must be read before initViews, because parseCurrentDate there builds a
		// SimpleDateFormat from it.
		this.readFormat(attr);
		
		initViews();
		
		// With focus and cursor disabled the field takes no typing, and clicks still open the
		// popup.
		dateInput.setCursorVisible(false);
		dateInput.setFocusable(false);
	}
	
	
	private void readFormat(AttributeSet attr){
		// A resource reference wins. The literal attribute text is used only when no resource id
		// is given, and yyyyMMdd when neither exists.
		int resId = attr.getAttributeResourceValue(null, "format", 0);
		if(resId==0){
			format = attr.getAttributeValue(null, "format");
		}else{
			format = this.getResources().getString(resId);
		}
		if(format==null){
			format = "yyyyMMdd";
		}
	}
	
	EditText dateInput;
	private ImageButton pickerButton;
	
	
	
	private void initViews() {
		dateInput = (EditText) findViewById(R.id.date_input);
		pickerButton = (ImageButton) findViewById(R.id.show_datePicker);
		
		this.parseCurrentDate();
		DatePickerClickListener clickListener = 
				new DatePickerClickListener(this);
		dateInput.setOnClickListener(clickListener);
		pickerButton.setOnClickListener(clickListener);
	}
	
	/**解析当前显示的日期，日期格式使用format所描述的格式
	 * 
	 */
	final void parseCurrentDate(){
		String date = dateInput.getText().toString().trim();
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat inputFormat = new SimpleDateFormat(format);
		// Empty text is replaced with today's date. Unparsable text only prints the error and
		// leaves year, month and day unchanged.
		if("".equals(date)){
			year = calendar.get(Calendar.YEAR);
			// Month keeps Calendar's zero-based value, which the popup is seeded with as is.
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			dateInput.setText(inputFormat.format(calendar.getTime()));
			
		}else{
			try{
				calendar.setTime(inputFormat.parse(date));
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				
			}catch(ParseException e){
				e.printStackTrace();
			}
		}
	}
	
	
	public String getDate(){
		return dateInput.getText().toString().trim();
	}
	
	public void setDate(String date){
		dateInput.setText(date);
		
		SimpleDateFormat format = new SimpleDateFormat(this.format);
		try {
			Date d = format.parse(date);
			year = d.getYear() + 1900;
			month = d.getMonth();
			day = d.getDate();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	public void setOnDateSetListener(OnDateSetListener listener){
		if(listener!=null){
			this.listener = listener;
		}
	}
	
	

	
	
	
	
}
