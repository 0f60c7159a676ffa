package com.Calnodor.Photo.Editor.NameOnPhoto;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Shows StickerFragment, which finishes this activity with RESULT_OK on a pick.
 */
public class StickerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new StickerFragment()).commit();
        }
    }
}
