/*
 * Slides the old and new page bitmaps together along the drag axis, painting both with one paint
 * whose color level the filter hook sets. The old page moves by the full drag offset, and the new
 * page sits one page width or height behind it on the side it comes from.
 */
package org.geometerplus.zlibrary.ui.android.view.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.geometerplus.zlibrary.ui.android.view.ViewUtil;

public class ScrollAnimationProvider extends SimpleAnimationProvider {
	private final Paint paint = new Paint();

	public ScrollAnimationProvider(BitmapManager manager) {
		super(manager);
		paint.setColor(Color.rgb(127, 127, 127));
	}

	@Override protected void setFilter() {
		ViewUtil.setColorLevel(paint, myColorLevel);
	}

	@Override protected void drawInternal(Canvas canvas) {
		if (myDirection.IsHorizontal) {
			// Example: width 1000 and a drag of 300 to the left give diff -300, so the target page
			// is drawn at 700 and the old page at -300, edge to edge.
			int diff = myEndX - myStartX;
			drawBitmapTo(canvas, diff > 0 ? diff - myWidth : myWidth + diff, 0, paint);
			drawBitmapFrom(canvas, diff, 0, paint);
		} else {
			int diff = myEndY - myStartY;
			drawBitmapTo(canvas, 0, diff > 0 ? diff - myHeight : myHeight + diff, paint);
			drawBitmapFrom(canvas, 0, diff, paint);
		}
	}

	@Override
	public void drawFooterBitmapInternal(Canvas canvas, Bitmap footerBitmap, int shift) {
		canvas.drawBitmap(footerBitmap, 0, shift, paint);
	}

	@Override
	protected void startAnimatedScrollingInternal(int speed) {
		super.startAnimatedScrollingInternal(speed);
	}
}
