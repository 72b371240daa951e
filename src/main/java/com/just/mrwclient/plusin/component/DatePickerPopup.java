/*
 * Shows a month calendar in a focusable popup window and reports the day the user picks. The
 * constructor builds everything once. fillDays loads 42 dates, six weeks starting on Sunday, into
 * the shared dates list that DateGridAdapter is built on. calendar holds the displayed month.
 * Moving a finger over the grid tracks the cell underneath in selectedPosition and shows a hint
 * popup with its day number. Lifting inside the grid passes that date to the DateListener and
 * dismisses the popup. The arrow buttons, and a horizontal fling on the title bar, start the slide
 * animation.
 */
package com.just.mrwclient.plusin.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.just.mrwclient.plusin.callback.DateListener;
import com.just.mrwclient.plusin.callback.Marker;
import com.just.mrwclient.plusin.traffic.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 自定义日期的选择器。
 * <p>
 * 需要实现的接口：
 * <li> {@link #setDateListener(DateListener)}:当用户选择一个时间的时候触发。
 */
public class DatePickerPopup implements GestureDetector.OnGestureListener, View.OnTouchListener, Marker {

	LayoutInflater inflater;
	PopupWindow popup; // 可以实现在一片页面上弹出下拉框

	private View pickerView; // 整个pop所显示的内容
	private View promptView; // 对日历提示的视图
	private GridView headerGrid; // 日历表头
	GridView bodyGrid; // 日历

	private DateHeaderAdapter headerAdapter; // 表头的Adapter
	DateGridAdapter bodyAdapter; // 日历的Adapter
	private ImageButton prevButton; // 上一个按钮
	private ImageButton nextButton; // 下一个按钮
	private TextView yearMonthText; // 年份选择的提示

	private GestureDetector gestureDetector; // 监听标题栏的滑动手势
	private LinearLayout titleLayout; // 标题的手势监听

	// fields
	Date selectedDate; // 初始化时的当前时间
	/**
	 * Holds the displayed month; initView sets it to the init date, and nextMonth and prevMonth
	 * move it.
	 */
	Calendar calendar; // 将Date转化成日历的形式
	// 表示日期，固定填满42格
	List dates; // 日期组

	// 日期选择的事件
	DateListener dateListener; // 当用户选择完这个日期的时候
	// 消息提示
	OnScreenHint tipPopup; // 用于显示一个消息覆盖再屏幕之上【用于提示日期的】
	// 位置信息
	int[] location = new int[2]; // 保存控件的实时位置信息

	/**
	 * -1 means no cell has been chosen, and then a lift reports no date.
	 */
	int selectedPosition = -1; // 当前选择的位置
	/**
	 * True once a synthetic DOWN has been sent for the hovered cell, so further moves in that cell
	 * send no more.
	 */
	boolean hovering = false; // 用于标记鼠标不断移动时候的提示效果


	/**
	 * Weekday names with Sunday first, the same column order fillDays uses.
	 */
	String[] weekNames = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	Context context;
	/**
	 * Stored from the constructor; initView reads them once to set calendar.
	 */
	int initYear;
	int initMonth;
	int initDay;

	/**
	 * The month goes straight to Calendar.set, so it is zero-based: 0 is January.
	 */
	public DatePickerPopup(Context context, int initYear, int initMonth, int initDay) {
		this.context = context;
		this.initYear = initYear;
		this.initMonth = initMonth;
		this.initDay = initDay;
		initView();
	}

	/**
	 * 横向滑动切换月份的动画
	 */
	private void slideMonth(int dist) {
		System.out.println("aa=" + bodyGrid.getWidth());
		// dist is the direction in grid widths: +1 slides right (back button) and -1 slides left
		// (next button). A 480-pixel grid with -1 ends at x = -480.
		TranslateAnimation slide = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, bodyGrid.getWidth() * dist,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0
        );
		slide.setDuration(450);
		ScaleAnimation scale = new ScaleAnimation(1, 0.4f, 1, 0.4f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(400);
		// false means the set does not share one interpolator, so each child keeps its own.
		AnimationSet animations = new AnimationSet(false);
		AlphaAnimation fade = new AlphaAnimation(1.0f, 0.2f);
		fade.setDuration(500);
		animations.addAnimation(fade);
		animations.addAnimation(slide);
		bodyGrid.setAnimation(animations);
		// The listener is given this picker and the direction.
		animations.setAnimationListener(new SlideAnimationListener(this, dist));
		animations.startNow();
		System.out.println("ani.start();" + animations.isInitialized());

	}

	private void fillDays(int year, int month) {
		// Clears the shared list the adapter reads; notifyDataSetChanged at the end redraws the
		// grid.
		dates.clear();
		// day first
		Calendar dayCalendar = Calendar.getInstance();
		dayCalendar.set(Calendar.YEAR, year);
		dayCalendar.set(Calendar.MONTH, month);
		dayCalendar.set(Calendar.DAY_OF_MONTH, 1);

		// Sunday is 1 and Saturday 7, so dayOfWeek - 1 leading cells are needed. E.g. a month
		// starting on Wednesday (4) gets 3.
		int dayOfWeek = dayCalendar.get(Calendar.DAY_OF_WEEK);

        /* 求出本月第一天是周几  计算机中周日至周六的值分别规定为1至7。*/
		if (dayOfWeek != 1) {

			// Each earlier day is inserted at index 0, so the list stays in date order. A
			// Wednesday start gives Sun, Mon, Tue.
			for (int i = 1; i < dayOfWeek; i++) {
				dayCalendar.add(Calendar.DAY_OF_MONTH, -1);
				dates.add(0, dayCalendar.getTime());//头插法
			}

			// The walk back left dayCalendar in the previous month. E.g. 3 days back from March 1 gives
			// Feb 26; adding a month gives Mar 26, and day 1 gives Mar 1. A December walk rolls
			// the year.
			dayCalendar.add(Calendar.MONTH, 1);

            /*如果是12月份，则转到翌年1月*/
			dayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		}

        /*求出本月一共多少天*/
		int maxDay = dayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		// Adds day 1 and then days 2 to maxDay. A 31-day month starting on Wednesday makes 3 + 31
		// = 34 cells.
		dates.add(dayCalendar.getTime());
		for (int i = 1; i < maxDay; i++) {
			dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
			dates.add(dayCalendar.getTime());
		}

		// 用下个月的日期补满42格
		while (dates.size() != 42) {
			// Pads with the following days up to 42, six rows of seven; in that example, 8 more
			// cells.
			dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
			dates.add(dayCalendar.getTime());
		}

		bodyAdapter.notifyDataSetChanged();

	}

	/**
	 * Covers the deprecated calls used below, such as FILL_PARENT, the no-argument BitmapDrawable
	 * and Date.getDate.
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		// The hint starts with empty text; its view is set to promptView further down.
		tipPopup = OnScreenHint.makeText(context, "");

		// 初始化日期
		dates = new ArrayList();
		calendar = Calendar.getInstance();

		// selectedDate records the moment of construction, taken before calendar is moved to the
		// init date.
		selectedDate = calendar.getTime();
		// Only the year, month and day change; the time of day stays the current one.
		calendar.set(initYear, initMonth, initDay);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		pickerView = inflater.inflate(R.layout.layout_custom_datepicker, null);
		promptView = inflater.inflate(R.layout.layout_promt, null);
		prevButton = (ImageButton) pickerView.findViewById(R.id.btn_back);
		nextButton = (ImageButton) pickerView.findViewById(R.id.btn_next);
		yearMonthText = (TextView) pickerView
				.findViewById(R.id.curr_year_month);
		titleLayout = (LinearLayout) pickerView.findViewById(R.id.date_title);

		tipPopup.setView(promptView);

		headerGrid = (GridView) pickerView.findViewById(R.id.date_head);
		bodyGrid = (GridView) pickerView.findViewById(R.id.date_body);

		// set the alpha value
		pickerView.getBackground().setAlpha(225);

		// Both adapters get this picker, from which they draw their cells.
		headerAdapter = new DateHeaderAdapter(this);
		headerGrid.setAdapter(headerAdapter);

		bodyAdapter = new DateGridAdapter(this);
		bodyGrid.setAdapter(bodyAdapter);
		// Drives selection by finger. MOVE sends synthetic DOWN events to the grid, plus an UP for
		// large jumps, so the pressed cell follows the finger. UP inside the grid reports the
		// chosen date. DOWN records the touched cell and shows or updates the hint.
		bodyGrid.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// pointToPosition returns -1 when the point is over no cell.
				int position = bodyGrid.pointToPosition((int) event.getX(),
						(int) event.getY());
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// Acts only when the finger enters a different, real cell.
					if (selectedPosition != position && position != -1) {
						//如果不是同一个位置，则根据鼠标的移动不断动态地刷新选中的位置
						View posView = bodyAdapter.getView(position, null, null);
						Rect rect = new Rect();
						posView.getHitRect(rect);
						if (!rect.contains((int) event.getX(), (int) event.getY())) {
                            /*如果鼠标移动的跨度太大，跨过了一些位置*/
                            // 发送抬起的消息事件
							((GridView) v).dispatchTouchEvent(MotionEvent
                                    .obtain(System.currentTimeMillis(), System
                                            .currentTimeMillis(),
                                            MotionEvent.ACTION_UP, event.getX(), event.getY(),
                                            event.getPressure(), event.getSize(),
                                            event.getMetaState(), event.getXPrecision(), event
                                            .getYPrecision(), -1, event
                                            .getEdgeFlags()));
                            // 更新状态
                            hovering = false;
                        }
                        // 当前位置
                        ((GridView) v).dispatchTouchEvent(MotionEvent.obtain(
                                System.currentTimeMillis(), System
                                        .currentTimeMillis(),
                                MotionEvent.ACTION_DOWN, event.getX(),
                                event.getY(), event.getPressure(), event
                                        .getSize(), event.getMetaState(),
                                event.getXPrecision(), event.getYPrecision(),
                                -1, event.getEdgeFlags()));
                        // The synthetic events above carry device id -1, the argument just before
                        // the edge flags; the UP branch uses this to tell them from real events.
                        selectedPosition = position;
                        hovering = true;
                    } else {
                        // In the same cell or off the grid, a DOWN is sent only if no hover is
                        // active yet.
                        if (!hovering) {
                            ((GridView) v).dispatchTouchEvent(MotionEvent
                                    .obtain(System.currentTimeMillis(), System
                                            .currentTimeMillis(),
                                            MotionEvent.ACTION_DOWN, event
                                            .getX(), event.getY(), event
                                            .getPressure(), event.getSize(),
                                            event.getMetaState(), event
                                            .getXPrecision(), event
                                            .getYPrecision(), -1, event
                                            .getEdgeFlags()));
                        }
                        hovering = true;
                    }
                    // MOVE is consumed here; for the other actions the method returns false, so
                    // the grid handles them too.
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                	System.out.println(event.getDeviceId());
                    // Synthetic UP events from the MOVE branch have device id -1 and are skipped,
                    // so only a real lift can report a date.
                    if (event.getDeviceId() != -1) /*在日历表单内或者在标题栏内*/
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            Rect rect = new Rect();
                            bodyGrid.getHitRect(rect);
                            int[] positions = new int[2];
                            // 获取的是Layout在所在View的起始点在窗口中的位置
                            bodyGrid.getLocationInWindow(positions);
                            // Shifts the rectangle up by the grid's y position in the window
                            // before testing the grid-relative touch point; x is left unchanged.
                            rect.top -= positions[1];
                            rect.bottom -= positions[1];
                            // 判断抬起的位置是否在日历范围内
                            if (rect.contains((int) event.getX(), (int) event
                                    .getY())) {
                                // With no chosen cell no date is reported, but the picker still
                                // closes.
                                if (dateListener != null
                                        && selectedPosition != -1) {
                                    dateListener.onDateSelected((Date) dates
                                            .get(selectedPosition));
                                }
                                dismissPicker();
                            }
                            // The hint is hidden on every real lift, whether inside the grid or
                            // not.
                            tipPopup.hide();
                        }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A DOWN that lands on no cell keeps the previous selection.
                    if (position != -1) {
                        // Date.getDate gives the day of the month, e.g. 26 for a leading cell
                        // taken from the previous month.
                        tipPopup.setText(String
                                .valueOf(((Date) dates.get(position))
                                        .getDate()));
                        selectedPosition = position;
                    }
                    if (!tipPopup.isShowing())/*提示还没有显示*/{
                        // The hint is placed from the picker content's screen position, 80 pixels
                        // higher.
                        popup.getContentView().getLocationOnScreen(location);
                        tipPopup.show(Gravity.TOP, location[0],
                                location[1] - 80);
                    } else if (selectedPosition != -1) {
                        tipPopup.setText(String
                                .valueOf(((Date) dates.get(selectedPosition))
                                        .getDate()));
                    }
                }
                return false;
            }
		});

		bodyGrid.setFocusableInTouchMode(true);
		bodyGrid.setFocusable(true);

        /*   对于popup窗口内的内容初始化完毕*/
		fillDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
		updateTitle();

        /*创建下拉框*/
		popup = new PopupWindow(pickerView,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// On older Android versions, PopupWindow needs a background before an outside touch or the
		// back key can dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setAnimationStyle(R.style.menudialog);// 设置popup屏幕切换动画

		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button slides the grid to the right.
				slideMonth(1);
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slideMonth(-1);
			}
		});

		// onTouch feeds this detector the title bar's events, and it calls back into onFling.
		gestureDetector = new GestureDetector(this);

		titleLayout.setOnTouchListener(this);
		// The title must be long-clickable so it keeps receiving events after DOWN. onDown returns
		// false, so without this the gesture would stop before any fling.
		titleLayout.setLongClickable(true);

	}

	/**
	 * Shows the displayed month with the year first and an unpadded month number.
	 */
	protected void updateTitle() {
		SimpleDateFormat titleFormat = new SimpleDateFormat(
                "yyyy年M月");
		yearMonthText.setText(titleFormat.format(calendar.getTime()));
	}

	public void showAt(View v) {
		// Centred in the window that holds v, whatever v's own position.
		popup.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	public void setDateListener(DateListener dateListener) {
		this.dateListener = dateListener;
	}

	protected void nextMonth() {
		// Calendar.add rolls the year, so December moves to January of the next year.
		calendar.add(Calendar.MONTH, 1);
		fillDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));

	}

	protected void prevMonth() {
		calendar.add(Calendar.MONTH, -1);
		fillDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));

	}

	public void dismissPicker() {
		popup.dismiss();

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		System.out.println("onFling-->" + (e2.getX() - e1.getX()));// 左：-ve
		// A swipe more than 80 pixels to the right goes to the back button, and one more than 50
		// pixels to the left goes to the next button. Each gets a DOWN then an UP built from the
		// button's screen position offset by (2, 3).
		if ((e2.getX() - e1.getX()) > 80) {

			int[] positions = new int[2];
			prevButton.getLocationOnScreen(positions);
			// 模拟点击上一个按钮
			MotionEvent event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, positions[0] + 2,
                    positions[1] + 3, e1.getMetaState());
			prevButton.dispatchTouchEvent(event);

			event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, positions[0] + 2, positions[1] + 3,
                    e1.getMetaState());
			prevButton.dispatchTouchEvent(event);
		} else if ((e1.getX() - e2.getX()) > 50) {
			System.out.println("startAnimation(NEXT)");
			// 模拟点击下一个按钮
            int[] positions = new int[2];
			nextButton.getLocationOnScreen(positions);

			MotionEvent event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, positions[0] + 2,
                    positions[1] + 3, e1.getMetaState());
			nextButton.dispatchTouchEvent(event);

			event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, positions[0] + 2, positions[1] + 3,
                    e1.getMetaState());
			nextButton.dispatchTouchEvent(event);

		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
        return false;
    }

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result decides whether the title consumes the event.
		return gestureDetector.onTouchEvent(event);
	}

}
