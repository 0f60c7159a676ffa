/*
 * Opens a ColorPickerDialog on blue in a bare activity and drives its ColorPickerView with touches
 * and setColor calls. The checks read the dialog's colour and the colour fields of its old and new
 * panels, to show how touches, clamping, callbacks and the alpha bar feed them.
 */
package com.Calnodor.Photo.Editor.NameOnPhoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

    ColorPickerDialog dialog;
    ColorPickerView picker;

    @Before
    public void openOnBlue() {
        dialog = new ColorPickerDialog(Robolectric.setupActivity(Activity.class), Color.BLUE);
        dialog.show();
        // Idling the main looper lets layout run, so the picker has a size before the tests
        // compute touch points from it.
        shadowOf(Looper.getMainLooper()).idle();
        picker = (ColorPickerView) dialog.findViewById(R.id.color_picker_view);
    }

    int panelColor(int id) {
        return ((ColorPanelView) dialog.findViewById(id)).color;
    }

    @Test
    public void touchOnTheSquareChangesTheNewPanelAndKeepsTheOld() {
        // The drawing offset is the square's top-left corner: saturation 0 and value 1, which is
        // white whatever the hue.
        float corner = picker.getDrawingOffset();
        MainActivityTest.touch(picker, MotionEvent.ACTION_DOWN, corner, corner);

        assertEquals(Color.WHITE, dialog.getColor());
        assertEquals(Color.WHITE, panelColor(R.id.new_color_panel));
        assertEquals(Color.BLUE, panelColor(R.id.old_color_panel));
    }

    @Test
    public void moveOnTheShownAlphaBarPastItsEdgeIsClamped() {
        dialog.setAlphaSliderVisible(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The alpha bar ends at the height minus the offset, so one pixel above that lies inside
        // the bar.
        float alphaBarY = picker.getHeight() - picker.getDrawingOffset() - 1;
        MainActivityTest.touch(picker, MotionEvent.ACTION_DOWN, picker.getDrawingOffset(), alphaBarY);
        MainActivityTest.touch(picker, MotionEvent.ACTION_MOVE, picker.getWidth() + 50, alphaBarY);

        // The drag past the right edge clamps to alpha 0 while the blue hue stays.
        assertEquals(0x000000ff, dialog.getColor());
    }

    @Test
    public void setColorWithoutCallbackLeavesTheNewPanelAndHiddenAlphaIsOpaque() {
        // No callback, so the new panel keeps blue; the half alpha is stored but hidden until the
        // bar is shown.
        picker.setColor(0x80ff0000, false);

        assertEquals(Color.BLUE, panelColor(R.id.new_color_panel));
        assertEquals(Color.RED, dialog.getColor());
        dialog.setAlphaSliderVisible(true);
        assertEquals(0x80ff0000, dialog.getColor());
    }
}
