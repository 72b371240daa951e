/*
 * Draws a random four-digit code in a white box and checks typed input against it. A code is made
 * on construction and replaced by refreshCode, which also redraws. checkCode compares the input
 * without regard to case. When the parent does not fix a size, onMeasure sizes the view to the
 * text, and onDraw centres the box horizontally in the measured width.
 */
package com.just.mrwclient.plusin.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 显示一个自定义的 4位验证码。
 * <p>
 * 需要编写的接口 
 * 1.当需要重新生成验证码的时候：在对应的组件绑定方法:同时调用这个函数checkCode，如果成功，则不用更新。否则调用refreshCode
 * 2.当需要检验的时候：在提交的时候需要利用{@link #checkCode(String s)}检验
 */
public class VerifyCodeView extends View {
    private String currentCode = ""; // 当前验证码
    /**
     * Digits only, so each character is one of ten, and a four-character code has 10^4 = 10000
     * possible values.
     */
    private String charset = "0123456789";
    private int codeLength = 4; // 验证码的长度
    private Random random;   // 用于产生随机数
    private Paint paint;     // 用于绘制

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        random = new Random();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(35);
        paint.setAntiAlias(true);

        StringBuffer code = new StringBuffer();

        for (int i = 0; i < codeLength; i++) {
            char ch = charset.charAt(random.nextInt(charset.length()));
            code.append(ch);
        }

        // The code is set at construction, so checkCode has a value to compare before any refresh.
        currentCode = generateCode();
    }


    private String generateCode() {
        StringBuffer code = new StringBuffer();
        for (int i = 0; i < codeLength; i++) {
            char ch = charset.charAt(random.nextInt(charset.length()));
            code.append(ch);
        }
        return code.toString();
    }

    /**
     * 重新生成一个验证码
     */
    public void refreshCode() {
        currentCode = generateCode();
        // invalidate makes onDraw show the new code; the measured size is not recomputed here.
        invalidate();
    }

    /**
     * 检验输入的code
     *
     * @param s 输入的验证码
     * @return 是否与当前验证码一致（忽略大小写）
     */
    public boolean checkCode(String s) {
        // Null input returns false, as String.equalsIgnoreCase does.
        return currentCode.equalsIgnoreCase(s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 设置白色背景
        int offset = (int) paint.measureText(currentCode);
        // Centres the box, e.g. a measured width of 200 and a text width of 80 put its left edge
        // at 60.
        int extra = (getMeasuredWidth() - offset) / 2;
        paint.setColor(Color.WHITE);
        canvas.drawRect(new Rect(extra, 0, extra + offset, getMeasuredHeight()), paint);

        // 设置黑色字体
        paint.setColor(Color.BLACK);
        // A baseline at -ascent puts the top of the text at the top of the view.
        canvas.drawText(currentCode, extra, -paint.ascent(), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int wspec = MeasureSpec.getMode(widthMeasureSpec);
        final int wsize = MeasureSpec.getSize(widthMeasureSpec);
        final int hspec = MeasureSpec.getMode(heightMeasureSpec);
        final int hspecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        if (wspec == MeasureSpec.EXACTLY) {
            width = wsize;
        } else {
            // Unless the width is exact, it is the text width, capped by the limit under AT_MOST
            // and taken as is under UNSPECIFIED.
            width = (int) paint.measureText(currentCode);
            if (wspec == MeasureSpec.AT_MOST) {
                width = Math.min(width, wsize);
            }
        }

        if (hspec == MeasureSpec.EXACTLY) {
            height = hspecSize;
        } else {
            // paint.ascent：基准线到字符最顶部的高度
            int htext = (int) (-paint.ascent() + paint.descent());
            // The text height is ascent plus descent; AT_MOST caps it, and UNSPECIFIED uses it as
            // is.
            if (hspec == MeasureSpec.AT_MOST) {
                height = Math.min(htext, hspecSize);
            } else {
                height = htext;
            }
        }
        setMeasuredDimension(width, height);
    }
}
