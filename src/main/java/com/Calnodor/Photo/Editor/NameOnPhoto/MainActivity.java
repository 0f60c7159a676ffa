/*
 * Adds a StickerView to the sticker layout each time the sticker picker returns RESULT_OK, and
 * tracks which sticker is selected. A click on the layout hides the controls of every sticker. The
 * colour button opens a ColorPickerDialog on the selected sticker's tag colour and, on OK, tints
 * that sticker.
 */
package com.Calnodor.Photo.Editor.NameOnPhoto;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Places picked stickers in a RelativeLayout and tints the selected one: the sticker touched
 * last, else the one placed last.
 */
public class MainActivity extends Activity {

    /**
     * Request code matched in onActivityResult to tell a sticker pick from other results.
     */
    static final int PICK_STICKER = 1;

    RelativeLayout stickerLayout;
    StickerView selectedSticker;
    /**
     * Incremented before each new sticker, so the first sticker is built with 1.
     */
    int stickerCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        stickerLayout = (RelativeLayout) findViewById(R.id.sticker_layout);

        // A sticker's delete button performs this click too, before the sticker goes.
        stickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every child is cast to StickerView, so the layout must hold nothing else.
                for (int i = 0; i < stickerLayout.getChildCount(); i++) {
                    ((StickerView) stickerLayout.getChildAt(i)).hideControls();
                }
            }
        });

        findViewById(R.id.sticker_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, StickerActivity.class), PICK_STICKER);
            }
        });

        findViewById(R.id.colour_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A deleted sticker is no longer in the layout.
                if (selectedSticker == null || selectedSticker.getParent() == null) {
                    return;
                }
                // The sticker is captured now, so OK tints the sticker that was selected when the
                // dialog opened even if the selection changes meanwhile.
                final StickerView sticker = selectedSticker;
                final ColorPickerDialog dialog = new ColorPickerDialog(MainActivity.this,
                        (Integer) sticker.getImageView().getTag());
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        sticker.setColor(dialog.getColor());
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or back-pressed pick has another result code and adds nothing.
        if (requestCode == PICK_STICKER && resultCode == RESULT_OK) {
            StickerView sticker = new StickerView(this, ++stickerCount);
            // StickerView performs its click on every touch down of its body.
            sticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSticker = (StickerView) v;
                }
            });
            stickerLayout.addView(sticker);
            // The newest sticker becomes the selection until another sticker's body is touched.
            selectedSticker = sticker;
        }
    }
}
