/*
 * Toast-like hint that adds a text view straight to the WindowManager and removes it later. show
 * and hide only store settings and post ShowHintRunnable or HideHintRunnable to a Handler, so
 * showView and removeView run on the thread whose looper the hint was built on. When a nonzero
 * duration is given, showView starts a Timer whose TimeoutTask calls hide, and removeView cancels
 * that Timer.
 */
package com.just.mrwclient.plusin.component;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.just.mrwclient.plusin.traffic.R;

import java.util.Timer;
import java.util.TimerTask;

public class OnScreenHint {
	private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	final Context context;
	private final WindowManager windowManager;
	/**
	 * currentView is the view actually attached to the window and view is the one to show next;
	 * showView compares the two.
	 */
	View currentView;
	View view;
	int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
	float horizontalMargin;
	float verticalMargin;
	int xOffset;
	int yOffset;

	boolean showing = false;
	private final Handler handler = new Handler();
	private long duration = 0L;

	private final Runnable showRunnable = new ShowHintRunnable(this);
	private final Runnable hideRunnable = new HideHintRunnable(this);

	private Timer timer;
	private TimerTask timerTask = new TimeoutTask(this);

	public OnScreenHint(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		// This is the default vertical offset from resources; both show overloads overwrite it.
		yOffset = context.getResources()
				.getDimensionPixelSize(R.dimen.hint_y_offset);

		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// The window is neither focusable nor touchable, so the hint never takes input and touches
		// go to whatever lies beneath it.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = android.R.style.Animation_Toast;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.setTitle("OnScreenHint");
	}

	public static OnScreenHint makeText(Context context, int resId) {
		return makeText(
				context,
				context.getResources().getText(resId)
			);
	}

	public static OnScreenHint makeText(Context context, CharSequence text) {
		OnScreenHint result = new OnScreenHint(context);

		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.on_screen_hint, null);
		TextView tv = (TextView) v.findViewById(R.id.message);
		tv.setText(text);

		result.view = v;

		return result;
	}

	final synchronized void showView()
	{
		// Showing the view that is already attached does nothing, so repeated show posts neither
		// re-add it nor restart the timer.
		if (currentView != view)
		{
			removeView();

			currentView = view;

			int gravity = this.gravity;

			params.gravity = gravity;
			// A fill gravity on either axis gives that axis a weight of 1, so the window stretches
			// across it.
			if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL)
			{
				params.horizontalWeight = 1.0f;
			}
			if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL)
			{
				params.verticalWeight = 1.0f;
			}
			params.x = xOffset;
			params.y = yOffset;
			params.verticalMargin = verticalMargin;
			params.horizontalMargin = horizontalMargin;

			// The view is detached first if it still has a parent, so addView is never handed a
			// view that is already attached.
			if (currentView.getParent() != null)
			{
				windowManager.removeView(currentView);
			}
			windowManager.addView(currentView, params);
			showing = true;

			// hide automatically once the duration has passed
			if (this.duration != 0L)
			{
				// Each show gets a new Timer because removeView above cancelled the earlier one;
				// with a duration of 0 the hint stays up until hide is called.
				this.timer = new Timer();
				this.timer.schedule(
					new TimeoutTask(this), this.duration);
			}
		}
	}

	final synchronized void removeView()
	{
		if (currentView != null)
		{
			if (currentView.getParent() != null)
			{
				windowManager.removeView(currentView);
			}
			currentView = null;
			showing = false;
		}

		// The Timer is cancelled even when nothing is attached, so a pending timeout cannot fire
		// after a later show.
		if (this.timer != null)
		{
			this.timer.cancel();
			this.timer = null;
		}
	}

	public synchronized void hide()
	{
		this.handler.post(this.hideRunnable);
	}

	/**
	 * This overload leaves duration at whatever an earlier call set, which is 0 unless the
	 * four-argument form ran before.
	 */
	public void show(int gravity, int xOffset, int yOffset)
	{
		if (view == null)
		{
			throw new RuntimeException("setView must have been called");
		}

		this.gravity = gravity;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
		this.handler.post(this.showRunnable);
	}

	public void show(int gravity, int xOffset, int yOffset, long duration)
	{
		if (view == null)
		{
			throw new RuntimeException("setView must have been called");
		}

		this.gravity = gravity;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
		this.duration = duration;

		this.handler.post(this.showRunnable);
	}

	public void setView(View view)
	{
		this.view = view;
	}

	public void setText(CharSequence s)
	{
		if (view == null)
		{
			throw new RuntimeException("This OnScreenHint was not "
					+ "created with OnScreenHint.makeText()");
		}

		TextView tv = (TextView) view.findViewById(R.id.message);
		if (tv == null)
		{
			throw new RuntimeException("This OnScreenHint was not "
					+ "created with OnScreenHint.makeText()");
		}

		tv.setText(s);
	}

	public View getView()
	{
		return view;
	}

	public synchronized boolean isShowing()
	{
		return showing;
	}
}
