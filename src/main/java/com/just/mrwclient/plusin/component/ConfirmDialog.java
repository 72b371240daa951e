/*
 * Builds a confirm dialog by inflating a simple message-and-buttons layout into the bottom group
 * of a shared frame layout. The window is widened to 90% of the display. The OK button starts with
 * a listener that only dismisses, and the setters replace listeners, set button texts and style
 * the message and title. A listener passed in replaces that default close, so it must call dismiss
 * itself if the dialog should close. Passing no cancel listener hides the cancel button.
 */
package com.just.mrwclient.plusin.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.TrainUtils;

/**
 * 构建一个简单的确认对话框，其他的逻辑在此处不做设计
 * 
 */
public class ConfirmDialog extends Dialog {

    protected View.OnClickListener cancelListener;
    protected View.OnClickListener okListener;

    protected Button okButton;
    protected Button cancelButton;

    private View contentView;

    public ConfirmDialog(Context context) {
        super(context, R.style.MyDialogStyle);

        this.setContentView(R.layout.dialog_frame);

        ViewGroup totalview = (ViewGroup) findViewById(R.id.dialog_bottom_viewgroup);
        contentView = getLayoutInflater().inflate(R.layout.confirm_dialog_simple, null);

        // The inflated layout fills the frame's bottom group and holds the message view and both
        // buttons, which are looked up inside it.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        totalview.addView(contentView, params);

        // 初始化
        okButton = (Button) contentView.findViewById(R.id.dialog_ok_btn_id);
        cancelButton = (Button) contentView.findViewById(R.id.dialog_cancel_btn_id);
        // The default okListener dismisses the dialog; setOkListener and setButtonListeners
        // replace it.
        okListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        };
        okButton.setOnClickListener(okListener);

        // Window width is 90% of the display width, e.g. 972 for a 1080-pixel display; setMessage
        // reads this width back for wrapping.
        int width = (int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        this.getWindow().getAttributes().width = width;

    }

    /**
     * 确定的函数
     */
    public void setOkListener(final View.OnClickListener okListener) {
        // Null keeps the current listener, which by default dismisses the dialog.
        if (okListener == null)
            return;
        this.okListener = okListener;
        okButton.setOnClickListener(this.okListener);
    }

    /**
     * 设置每个按钮的点击函数，如果不想要取消按钮，则将cancelListener设置为空，取消按钮会被隐藏
     * 
     * @param okListener 确定的函数
     * @param cancelListener 取消的函数
     */
    public void setButtonListeners(final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
        // A null OK listener leaves the current one in place; a null cancel listener sets the
        // cancel button to GONE, so it takes no space.
        if (okListener != null) {
            this.okListener = okListener;
            okButton.setOnClickListener(this.okListener);
        }

        if (cancelListener != null) {
            cancelButton.setOnClickListener(cancelListener);
            this.cancelListener = cancelListener;
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }



    /**
     * Same rule as the cancel half of setButtonListeners; a non-null listener does not change the
     * button's visibility.
     */
    public void setCancelListener(final View.OnClickListener cancelListener) {
        if (cancelListener != null) {
            cancelButton.setOnClickListener(cancelListener);
            this.cancelListener = cancelListener;
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void setOkText(String text) {
        okButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }



    /**
     * 设置信息提示
     */
    public void setMessage(String msg) {
        // Null becomes an empty string. The text is then passed to TrainUtils.wrapText with the
        // window width minus 40 and the message view's text size, e.g. 972 - 40 = 932.
        msg = msg == null ? "" : msg;
        msg = TrainUtils
                .wrapText(msg, this.getWindow().getAttributes().width - 40, ((TextView) contentView.findViewById(R.id.dialog_msg_id)).getTextSize());
        TextView msgView = (TextView) contentView.findViewById(R.id.dialog_msg_id);
        msgView.setText(msg);

    }

    /**
     * 设置文字大小
     */
    public void setMessageTextSize(float ts) {
        // The size is taken in sp, as TextView.setTextSize(float) expects.
        TextView msgView = (TextView) contentView.findViewById(R.id.dialog_msg_id);
        msgView.setTextSize(ts);
    }

    /**
     * 设置提示文字的对齐方式
     */
    public void setMessageGravity(int gravity) {
        TextView msgView = (TextView) contentView.findViewById(R.id.dialog_msg_id);
        msgView.setGravity(gravity);
    }

    /**
     * Writes into the frame's own title view rather than the dialog's default title, and sets its
     * size to 16 sp on each call.
     */
    @Override
    public void setTitle(CharSequence title) {
        TextView titleview = (TextView) this.findViewById(R.id.dialog_frame_title);
        titleview.setTextSize(16);
        titleview.setText(title);
    }

}
