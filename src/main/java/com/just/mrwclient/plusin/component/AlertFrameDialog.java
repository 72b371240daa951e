/*
 * Builds a confirm-style dialog from a fixed frame layout with a title, a content area and two
 * buttons. The constructor inflates the frame, finds the views in it and widens the window. The
 * setters then fill in each part and return the dialog, so calls can be chained. Each button is
 * set up on its own, and a button given no callback just dismisses the dialog when clicked.
 */
package com.just.mrwclient.plusin.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.just.mrwclient.plusin.traffic.R;

/**
 * 构建一个简单的确认对话框，其他的逻辑在此处不做设计
 * 
 * 
 */
public class AlertFrameDialog extends Dialog {

    protected Button negativeButton;
    protected Button positiveButton;

    private ViewGroup buttonGroup;
    private ViewGroup contentGroup;
    private TextView titleView;

    public AlertFrameDialog(Context context) {
        super(context, R.style.MyDialogStyle);

        this.setContentView(R.layout.alert_dialog_frame);
        contentGroup = (ViewGroup) findViewById(R.id.dialog_content_viewgroup);
        buttonGroup = (ViewGroup) findViewById(R.id.dialog_btn_viewgroup);
        titleView = (TextView) findViewById(R.id.dialog_frame_title);

        positiveButton = (Button) buttonGroup.findViewById(R.id.dialog_ok_btn_id);
        negativeButton = (Button) buttonGroup.findViewById(R.id.dialog_cancel_btn_id);
        
        // Window width is 95% of the display width, rounded down; a 1080-pixel display gives 1026.
        int width = (int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.95);
        this.getWindow().getAttributes().width = width;
        
    }



    public AlertFrameDialog setTitleRes(int strid) {
        // Resolves the string resource through the dialog's own context before showing it.
        titleView.setText(this.getContext().getString(strid));
        return this;
    }

    public AlertFrameDialog setContent(View view) {
        // Replaces any earlier content; the view fills the group.
        contentGroup.removeAllViews();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentGroup.addView(view, lp);
        return this;
    }

    public AlertFrameDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public AlertFrameDialog setPositiveButton(String text, final ButtonCallback callback) {
        positiveButton.setText(text);
        // The button is made visible only here, so a button that is never set keeps the visibility
        // the layout gives it.
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A given callback replaces the default close, so it must dismiss the dialog
                // itself if the dialog should close.
                if (callback != null)
                    callback.onButtonClick(AlertFrameDialog.this, v);
                else
                    dismiss();

            }
        });
        return this;
    }

    public AlertFrameDialog setNegativeButton(String text, final ButtonCallback callback) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onButtonClick(AlertFrameDialog.this, v);
                else
                    dismiss();
            }
        });
        return this;
    }

}
