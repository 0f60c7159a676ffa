/*
 * Drives MainActivity under Robolectric the way a user would: tapping the sticker button, picking
 * from the sticker grid, then touching, dragging, resizing, rotating, deleting and tinting the
 * stickers. The pick helper carries the started intent through StickerActivity and hands its
 * result back to MainActivity. The touch helper idles the main looper after each event, so posted
 * work runs before the checks.
 */
package com.Calnodor.Photo.Editor.NameOnPhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its users do: MainActivity, launched by the host.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity main;
    RelativeLayout stickers;

    @Before
    public void start() {
        main = Robolectric.setupActivity(MainActivity.class);
        stickers = (RelativeLayout) main.findViewById(R.id.sticker_layout);
    }

    /**
     * Down and event time are the same for every event, and each event goes through
     * dispatchTouchEvent, so the view's own touch listeners receive it.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the Sticker button, lets the picker pick grid cell position (or go back on -1) and returns its result. */
    StickerView pick(int position) {
        main.findViewById(R.id.sticker_button).performClick();
        // The intent MainActivity started is built into a real StickerActivity, whose result code
        // is then fed back by receiveResult with no data.
        Intent intent = shadowOf(main).getNextStartedActivity();
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gridview);
        shadowOf(Looper.getMainLooper()).idle();
        if (position < 0) {
            picker.onBackPressed();
        } else {
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(intent, shadowOf(picker).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // After a cancelled pick no sticker is added, so this returns the sticker picked before.
        return (StickerView) stickers.getChildAt(stickers.getChildCount() - 1);
    }

    static int clipartColor(StickerView sticker) {
        // One pixel near the bitmap's top-left corner stands for the clipart's colour.
        return ((BitmapDrawable) sticker.getImageView().getDrawable()).getBitmap().getPixel(32, 32);
    }

    static RelativeLayout.LayoutParams params(StickerView sticker) {
        return (RelativeLayout.LayoutParams) sticker.getLayoutParams();
    }

    @Test
    public void pickedStickersArePlacedAndACancelledPickAddsNone() {
        StickerView first = pick(0);
        StickerView second = pick(1);

        assertEquals(0xffe6194b, clipartColor(first));
        assertEquals(0xff3cb44b, clipartColor(second));
        // A new sticker is 250 by 250 pixels with its margins at 0.
        assertEquals(250, second.getWidth());
        assertEquals(250, second.getHeight());
        assertEquals(View.VISIBLE, second.findViewById(R.id.sacle).getVisibility());
        assertSame(second, pick(-1));
        assertEquals(2, stickers.getChildCount());
    }

    @Test
    public void dragMovesTheStickerOnlyWhileAThirdStaysInside() {
        StickerView sticker = pick(0);
        touch(sticker, MotionEvent.ACTION_DOWN, 125, 125);
        // Dragging by 50 right and 60 down moves the margins by the same amounts.
        touch(sticker, MotionEvent.ACTION_MOVE, 175, 185);
        assertEquals(50, params(sticker).leftMargin);
        assertEquals(60, params(sticker).topMargin);

        // This move would leave the sticker mostly outside the layout, so the margin stays at 50.
        touch(sticker, MotionEvent.ACTION_MOVE, 125 + stickers.getWidth(), 185);
        assertEquals(50, params(sticker).leftMargin);
    }

    @Test
    public void resizeGrowsAboutTheCentreAndNotBelow150() {
        StickerView sticker = pick(0);
        View scale = sticker.findViewById(R.id.sacle);
        touch(scale, MotionEvent.ACTION_DOWN, 100, 100);
        // A drag of 60 to the left would shrink the side below 150, so the width stays 250.
        touch(scale, MotionEvent.ACTION_MOVE, 40, 100);
        assertEquals(250, params(sticker).width);

        touch(scale, MotionEvent.ACTION_MOVE, 130, 100);
        // From the same down point, a drag of 30 right grows the side by twice that, to 310, and
        // moves the margin 30 left, so the centre stays put.
        assertEquals(310, params(sticker).width);
        assertEquals(-30, params(sticker).leftMargin);
    }

    @Test
    public void rotateTurnsAboutTheCentreAndResizeFollowsTheTurnedAxes() {
        StickerView sticker = pick(0);
        View rotate = sticker.findViewById(R.id.rotate);
        int[] parent = new int[2];
        stickers.getLocationOnScreen(parent);
        // The sticker sits at the layout's corner, so its top centre is 125 across the layout, and
        // the move to its right centre is a quarter turn about the point 125, 125.
        touch(rotate, MotionEvent.ACTION_DOWN, parent[0] + 125, parent[1]);
        touch(rotate, MotionEvent.ACTION_MOVE, parent[0] + 250, parent[1] + 125);
        assertEquals(90, sticker.getRotation(), 0);

        // Turned a quarter clockwise, a drag to the right runs along the sticker's own -y axis.
        View scale = sticker.findViewById(R.id.sacle);
        touch(scale, MotionEvent.ACTION_DOWN, 100, 100);
        touch(scale, MotionEvent.ACTION_MOVE, 140, 100);
        assertEquals(250, params(sticker).width);
        // The 40-pixel drag shrinks the height by twice that, from 250 to 170, and leaves the
        // width alone.
        assertEquals(170, params(sticker).height);
    }

    @Test
    public void deleteHidesTheOthersControlsAndRemovesTheSticker() {
        StickerView first = pick(0);
        StickerView second = pick(1);
        // The delete button also clicks the layout, which hides every sticker's controls before
        // the second sticker is removed.
        second.findViewById(R.id.delete).performClick();

        assertEquals(1, stickers.getChildCount());
        assertNull(second.getParent());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.delete).getVisibility());
        main.findViewById(R.id.colour_button).performClick();
        // The selection was the removed sticker, so the colour button opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Touching the remaining sticker's body shows its controls again.
        touch(first, MotionEvent.ACTION_DOWN, 125, 125);
        assertEquals(View.VISIBLE, first.findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void frozenStickerShowsItsControlsButNeitherMovesNorGoes() {
        StickerView sticker = pick(0);
        sticker.setFreeze(true);
        // Hides the controls first, so the later check shows that touching a frozen sticker brings
        // them back.
        stickers.performClick();
        touch(sticker, MotionEvent.ACTION_DOWN, 125, 125);
        touch(sticker, MotionEvent.ACTION_MOVE, 175, 185);
        sticker.findViewById(R.id.delete).performClick();

        assertEquals(0, params(sticker).leftMargin);
        assertSame(stickers, sticker.getParent());
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void colourTintsTheStickerTouchedLastAndDoesNothingWithoutOne() {
        main.findViewById(R.id.colour_button).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        StickerView first = pick(0);
        StickerView second = pick(1);
        touch(first, MotionEvent.ACTION_DOWN, 125, 125);
        main.findViewById(R.id.colour_button).performClick();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        ((ColorPickerView) dialog.findViewById(R.id.color_picker_view)).setColor(Color.RED, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.RED, first.getImageView().getTag());
        assertNotNull(first.getImageView().getDrawable().getColorFilter());
        // The untinted sticker keeps its starting tag of 0.
        assertEquals(0, second.getImageView().getTag());
    }
}
