/*
 * Animates a ProgressBar forward from its current value. appendStart starts a background thread
 * that adds 1 per tick, with the ticks spread over about 1.5 seconds.
 */
package org.geometerplus.android.fanleui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class EffectProgressBar extends ProgressBar {

	public EffectProgressBar(Context context) {
		super(context);
	}

	public EffectProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EffectProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public void appendStart(int targetValue) {
		// A zero or negative target starts nothing, which also keeps the division by
		// targetProgress in run away from zero.
		if (targetValue > 0) {
			new Thread(new ProgressRunner(targetValue)).start();
		}
	}

	/**
	 * 进度（累加）
	 */
	private void advanceProgress(int step) {
		setProgress(getProgress() + step);
	}

	class ProgressRunner implements Runnable {
		private int targetProgress = 0;

		public ProgressRunner(int progress) {
			super();
			this.targetProgress = progress;
		}

		@Override
		public void run() {
			// The loop runs targetProgress + 1 times. For a target of 30 it sleeps 1500 / 30 = 50
			// ms per step and adds 31 over about 1.55 s.
			for (int i = 0; i <= targetProgress; i++) {
				long total = 1500;
				long presec = total / targetProgress;
				advanceProgress(1);
				try {
					Thread.sleep(presec);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
}
