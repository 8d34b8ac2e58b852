/*
 * Frame layout that inflates the payment layout into itself when constructed and sizes itself to
 * that content.
 */
package org.geometerplus.android.fanleui.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.geometerplus.zlibrary.ui.android.R;

public class PaymentView extends FrameLayout {
    public PaymentView(Context context) {
        this(context, null);
    }

    public PaymentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContent();
    }

    private void inflateContent() {
        // With attachToRoot true, the inflater returns this frame itself. Measuring with
        // UNSPECIFIED therefore gives the content's natural size, and layout uses that measured
        // size.
        final View view = LayoutInflater.from(getContext())
                .inflate(R.layout.reader_pay_content_view_layout, this, true);
        view.measure(MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Replaces any layout params already set with wrap-content LinearLayout params.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
