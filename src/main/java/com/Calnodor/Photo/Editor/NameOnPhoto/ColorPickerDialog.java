/*
 * Builds an alert dialog around a color picker view and two color panels, one fixed at the
 * starting color and one following the picker. The constructor sets a 32-bit RGBA window format
 * and then inflates and wires the layout, so the views exist as soon as the dialog is constructed.
 * Each picker change arrives in onColorChanged, which repaints the new-color panel and forwards
 * the value to colorChangedListener when one is set; getColor reads the picker's current value.
 */
package com.Calnodor.Photo.Editor.NameOnPhoto;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerDialog extends AlertDialog implements ColorPickerView.OnColorChangedListener {

    private ColorPickerView colorPicker;
    private ColorPanelView oldColorPanel;
    private ColorPanelView newColorPanel;
    private ColorPickerView.OnColorChangedListener colorChangedListener;

    protected ColorPickerDialog(Context context, int initialColor) {
        super(context);
        setupWindow(initialColor);
    }

    private void setupWindow(int initialColor) {
        getWindow().setFormat(PixelFormat.RGBA_8888);
        initViews(initialColor);
    }

    private void initViews(int initialColor) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_color_picker, null);
        setView(layout);
        setTitle("Pick a Color");

        colorPicker = (ColorPickerView) layout.findViewById(R.id.color_picker_view);
        oldColorPanel = (ColorPanelView) layout.findViewById(R.id.old_color_panel);
        newColorPanel = (ColorPanelView) layout.findViewById(R.id.new_color_panel);

        ((LinearLayout) oldColorPanel.getParent()).setPadding(
                Math.round(colorPicker.getDrawingOffset()),
                0,
                Math.round(colorPicker.getDrawingOffset()),
                0
        );

        // The dialog registers as listener before setColor, so any notification raised by that
        // call already reaches onColorChanged and the new-color panel.
        colorPicker.setOnColorChangedListener(this);
        // The old panel keeps the starting color for comparison; only the new panel changes
        // afterwards.
        oldColorPanel.setColor(initialColor);
        colorPicker.setColor(initialColor, true);
    }

    public int getColor() {
        return colorPicker.getColor();
    }

    @Override
    public void onColorChanged(int color) {
        newColorPanel.setColor(color);
        if (colorChangedListener != null) {
            colorChangedListener.onColorChanged(color);
        }
    }

    public void setAlphaSliderVisible(boolean visible) {
        colorPicker.setAlphaSliderVisible(visible);
    }
}
