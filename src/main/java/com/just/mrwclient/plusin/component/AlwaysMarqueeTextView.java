/*
 * TextView that always reports itself as focused, so a single-line marquee keeps scrolling even
 * without real focus.
 */
package com.just.mrwclient.plusin.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 通过重写 isFocused 方法达到相同效果。    对 one  这个 view 应用   singleline="true" ellipsize="marquee"
 * 
 * 
 */
public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true unconditionally is what keeps the marquee running.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
