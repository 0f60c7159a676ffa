/*
 * Draws a swatch: a grey stroke one density-pixel wide along the edge, then the stored colour
 * filled inside it. setColor stores the colour and requests a redraw, so the swatch shows each new
 * value on its next draw.
 */
package com.Calnodor.Photo.Editor.NameOnPhoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills itself with one colour inside a thin grey border.
 */
public class ColorPanelView extends View {

    int color;
    Paint paint = new Paint();

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float border = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        paint.setColor(Color.GRAY);
        // The stroke is centred on its path, so the rectangle is inset by half the stroke width to
        // keep the whole line inside the view. The fill starts a full border in so that it leaves
        // the line uncovered.
        canvas.drawRect(border / 2, border / 2, getWidth() - border / 2, getHeight() - border / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(border, border, getWidth() - border, getHeight() - border, paint);
    }
}
