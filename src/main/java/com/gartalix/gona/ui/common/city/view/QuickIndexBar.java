/*
 * Draws the letters A-Z in equal bands stacked down the view and maps a touch's y position to the
 * band under it. The last reported band is remembered, so a slide only notifies when it enters a
 * new letter.
 */
package com.gartalix.gona.ui.common.city.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z bar: touching or sliding over a letter reports it once to the listener.
 */
public class QuickIndexBar extends View {

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterUpdateListener listener;
    private int lastIndex = -1;

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setmOnLetterUpdateListener(OnLetterUpdateListener listener) {
        this.listener = listener;
    }

    private float cellHeight() {
        // Example: a bar 520 px tall gives 20 px per letter.
        return (float) getHeight() / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at the band's top plus half of (band height + text size). With a
            // 20 px band and 12 px text, letter 0 is drawn at y=16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: y=45 with 20 px bands gives index 2, "C". Before layout the height is
                // 0, and the touch is ignored.
                int index = cellHeight() > 0 ? (int) (event.getY() / cellHeight()) : -1;
                // A touch below the bar gives an index of 26 or more and is dropped.
                if (index != lastIndex && index >= 0 && index < LETTERS.length) {
                    lastIndex = index;
                    if (listener != null) {
                        listener.onLetterUpdate(LETTERS[index]);
                    }
                }
                break;
            default:
                // An up or cancel event clears the memory, so touching the same letter again
                // reports it again.
                lastIndex = -1;
                break;
        }
        // Returning true keeps the gesture's following move events coming to this view.
        return true;
    }
}
