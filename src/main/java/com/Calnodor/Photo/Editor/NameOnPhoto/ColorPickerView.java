/*
 * Edits one colour held as hue, saturation, value and alpha. Drawing and touch handling both
 * rebuild the panel rectangles from the current size before using them. A touch down chooses a
 * panel, moves keep editing that panel, and any other action ends the gesture. Each edit and each
 * setColor with callback set reports getColor to the listener, which applies alpha only while the
 * alpha bar is shown.
 */
package com.Calnodor.Photo.Editor.NameOnPhoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A saturation/value square for the current hue, a hue bar beside it and, while it is visible,
 * an alpha bar under them. Touching a panel sets its value and tells the listener.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * The hue bar gradient is drawn top to bottom from this list, which matches hue 360 at the top
     * down to hue 0 at the bottom, with red at both ends.
     */
    private static final int[] HUES = {0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff, 0xff00ff00,
            0xffffff00, 0xffff0000};

    private OnColorChangedListener listener;
    private float hue, sat, val;
    private int alpha = 0xff;
    private boolean alphaSliderVisible;
    /**
     * Fields are initialised after the View constructor has run, so the resources are available
     * here; offset, spacing and barSize are pixel values scaled by density.
     */
    private float density = getResources().getDisplayMetrics().density;
    private float offset = 6 * density, spacing = 10 * density, barSize = 30 * density;
    private RectF satValRect = new RectF(), hueRect = new RectF(), alphaRect = new RectF();
    private RectF touchedRect;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public float getDrawingOffset() {
        return offset;
    }

    /**
     * While the alpha bar is hidden the colour is always opaque, although a stored alpha survives
     * and comes back when the bar is shown.
     */
    public int getColor() {
        return Color.HSVToColor(alphaSliderVisible ? alpha : 0xff, new float[]{hue, sat, val});
    }

    /**
     * Alpha is stored even while the bar is hidden. With callback false the listener is skipped,
     * so panels fed by the listener keep their old colour.
     */
    public void setColor(int color, boolean callback) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        alpha = Color.alpha(color);
        invalidate();
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is chosen so the square's side is the same whether measured from width or height:
        // with density 1 and no size given, width is 260 and height 220, or 260 with the alpha
        // bar.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(260 * density) : MeasureSpec.getSize(widthMeasureSpec);
        float height = width - spacing - barSize + (alphaSliderVisible ? spacing + barSize : 0);
        setMeasuredDimension(width, resolveSize(Math.round(height), heightMeasureSpec));
    }

    private void placePanels() {
        // The smaller of the two room measures keeps the square inside the view when the parent
        // forces another height.
        float side = Math.min(getWidth() - 2 * offset - spacing - barSize,
                getHeight() - 2 * offset - (alphaSliderVisible ? spacing + barSize : 0));
        satValRect.set(offset, offset, offset + side, offset + side);
        hueRect.set(satValRect.right + spacing, offset, satValRect.right + spacing + barSize, satValRect.bottom);
        // The alpha bar spans from the square's left edge to the hue bar's right edge, under both.
        alphaRect.set(offset, satValRect.bottom + spacing, hueRect.right, satValRect.bottom + spacing + barSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        placePanels();
        int pure = Color.HSVToColor(new float[]{hue, 1, 1});
        paint.setStyle(Paint.Style.FILL);
        // The vertical white-to-black gradient is multiplied by the horizontal white-to-pure-hue
        // gradient, giving white at top left, the pure hue at top right and black along the
        // bottom.
        paint.setShader(new ComposeShader(
                new LinearGradient(0, satValRect.top, 0, satValRect.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP),
                new LinearGradient(satValRect.left, 0, satValRect.right, 0, Color.WHITE, pure, Shader.TileMode.CLAMP),
                PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(satValRect, paint);
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.GRAY);
        // Saturation runs left to right and value bottom to top, so the marker for sat 0, val 1
        // sits at the top-left corner.
        canvas.drawCircle(satValRect.left + sat * satValRect.width(), satValRect.top + (1 - val) * satValRect.height(),
                5 * density, paint);
        float hueY = hueRect.top + (1 - hue / 360) * hueRect.height();
        canvas.drawLine(hueRect.left, hueY, hueRect.right, hueY, paint);
        if (alphaSliderVisible) {
            // The alpha bar fades from the opaque colour on the left to fully transparent on the
            // right, so alpha 255 puts the line at the left edge and alpha 0 at the right edge.
            int opaque = getColor() | 0xff000000;
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, opaque, opaque & 0x00ffffff,
                    Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, paint);
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            float alphaX = alphaRect.left + (1 - alpha / 255f) * alphaRect.width();
            canvas.drawLine(alphaX, alphaRect.top, alphaX, alphaRect.bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Panels are placed here too, so a touch that arrives before any draw still finds sized
        // rectangles.
        placePanels();
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchedRect = satValRect.contains(x, y) ? satValRect : hueRect.contains(x, y) ? hueRect
                    : alphaSliderVisible && alphaRect.contains(x, y) ? alphaRect : null;
        } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
            // An up or cancel clears the panel and returns false, so the final position is not
            // applied again.
            touchedRect = null;
        }
        if (touchedRect == null) {
            return false;
        }
        // The touch is clamped to the panel and turned into a 0..1 fraction: on a 100-pixel alpha
        // bar starting at 6, x 50 gives 0.44, and any x past the right edge gives 1, which makes
        // alpha 0.
        float fx = (Math.max(touchedRect.left, Math.min(x, touchedRect.right)) - touchedRect.left) / touchedRect.width();
        float fy = (Math.max(touchedRect.top, Math.min(y, touchedRect.bottom)) - touchedRect.top) / touchedRect.height();
        if (touchedRect == satValRect) {
            sat = fx;
            val = 1 - fy;
        } else if (touchedRect == hueRect) {
            hue = 360 * (1 - fy);
        } else {
            alpha = Math.round(255 * (1 - fx));
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        return true;
    }
}
