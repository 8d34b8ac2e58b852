/*
 * Draws TextView text justified, so that each wrapped line except the last is spread across the
 * width between the left and right padding. onDraw walks the lines of the existing layout and
 * hands each one to drawJustifiedLine, which places the characters one at a time with an even gap
 * between them. The last line, and any line ending in a newline, is drawn normally from the left
 * padding.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import com.dravitro.baselibrary.R;

/**
 * @描述 两端对其的文本展示
 */

public class AlignTextView extends AppCompatTextView {

    /**
     * Read from the alignOnlyOneLine attribute, default false; when true, text that fits on one
     * line is justified too.
     */
    private boolean alignOnlyOneLine ;

    public AlignTextView(Context context) {
        this(context,null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context,attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray= context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        alignOnlyOneLine = typedArray.getBoolean(R.styleable.AlignTextView_alignOnlyOneLine,false);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        // Only plain String text is drawn here; other CharSequence types, such as spanned text,
        // use the normal TextView drawing.
        if (!(text instanceof String)){
            super.onDraw(canvas);
            return;
        }

        String str = (String) text;
        Layout layout = getLayout();
        for (int j = 0; j < layout.getLineCount(); j++) { // 逐行绘制
            int lineBaseline  = layout.getLineBaseline (j);  // 每一行的基准线
            int lineStart = layout.getLineStart(j);
            int lineEnd = layout.getLineEnd(j);
            // Layout baselines are relative to the layout's top, so the top padding is added to
            // get view coordinates.
            lineBaseline = lineBaseline + getPaddingTop();
            // Without the flag, a single line is also the last line and falls through to the next
            // branch, where it is drawn unjustified.
            if (alignOnlyOneLine&&layout.getLineCount()==1){
               drawJustifiedLine(canvas,str.substring(lineStart,lineEnd),lineBaseline, StaticLayout.getDesiredWidth(str, lineStart,lineEnd, getPaint()));

           }else if (j==layout.getLineCount()-1){
               String subStr = str.substring(lineStart);
               canvas.drawText(subStr,getPaddingLeft(),lineBaseline,getPaint());
               break;
            }else{
               drawJustifiedLine(canvas,str.substring(lineStart,lineEnd),lineBaseline, StaticLayout.getDesiredWidth(str, lineStart,
                       lineEnd, getPaint()));
            }
        }

    }

    /**
     * @param line :单行文字内容，以换行符结尾时不做对齐，整行绘制
     * @param offsetY :文字基准线
     * @param drawSize  :绘制的这一行文字的总长度
     *
     * 原理：首先判断单行的文字需不需要对齐，如果需要对齐，则逐字绘制
     * 起始位置为getPaddingLeft()；
     * 计算两个字之间的间隔
     * （整个TextView的宽度 - 这一行文字内容的宽度 - 左右padding）除以（文字个数 - 1）
     * 逐字绘制，得到每一个字绘制的地址（每个字的宽度 + 间距）
     *
     */
    private void drawJustifiedLine(Canvas canvas, String line, float offsetY,
                                   float drawSize) {
        if (line.length()>=1){
            float startX = getPaddingLeft();
            // A line ending in a newline is drawn whole, as is a one-character line, which has no
            // gap to spread.
            boolean hasNewLine = line.charAt(line.length() - 1) == '\n';
            int len = line.length() -1;
            if (!hasNewLine && len!=0) {
                // Gap between neighbouring characters, e.g. width 300, paddings 10 and 10, text
                // 200 wide, 6 characters: (300 - 200 - 20) / 5 = 16 pixels.
                float excess = (getMeasuredWidth() - drawSize - getPaddingLeft() - getPaddingRight()) / len;//每一个文字之间的间隔
                for (int i = 0; i < line.length(); i++) {
                    String k = String.valueOf(line.charAt(i));
                    // 计算每一个字的长度
                    float c = StaticLayout.getDesiredWidth(k, getPaint());
                    canvas.drawText(k, startX, offsetY, getPaint());
                    startX += c + excess;
                }
            } else {
                canvas.drawText(line, startX, offsetY, getPaint());
            }

        }

    }
}
