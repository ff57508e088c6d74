/*
 * Stand-in for com.progress.progressview.ProgressView (its library is not served by any
 * registry): a horizontal bar filled to the given fraction, with only the member this app calls.
 */
package com.progress.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private final Paint track = new Paint();
    private final Paint bar = new Paint();
    private float progress;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.LTGRAY);
        bar.setColor(Color.parseColor("#f55b29"));
    }

    /**
     * progress runs from 0 to 1.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), bar);
    }
}
