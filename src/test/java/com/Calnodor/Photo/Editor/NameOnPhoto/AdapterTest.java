/*
 * Checks, under Robolectric, that each image-and-label adapter builds a row showing the image
 * resource and label at the requested position. Both tests use the same two-entry arrays and check
 * position 1 through assertRow.
 */
package com.Calnodor.Photo.Editor.NameOnPhoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    Context context = RuntimeEnvironment.getApplication();
    Integer[] images = {R.drawable.act25, R.drawable.act26};
    String[] labels = {"First", "Second"};

    /**
     * The expected drawable and text are those at index 1, so this helper only fits rows built for
     * position 1; the ids vary because the install row layout uses other ids.
     */
    void assertRow(View row, int imageId, int labelId) {
        assertEquals(R.drawable.act26, shadowOf(((ImageView) row.findViewById(imageId)).getDrawable()).getCreatedFromResId());
        assertEquals("Second", ((TextView) row.findViewById(labelId)).getText().toString());
    }

    @Test
    public void imageLabelRowsShowTheImageAndLabelAtTheirPosition() {
        ImageLabelAdapter adapter = new ImageLabelAdapter(context, images, labels);
        ImageLabelListAdapter listAdapter = new ImageLabelListAdapter(context, images, labels);

        assertEquals(2, adapter.getCount());
        assertRow(adapter.getView(1, null, null), R.id.imageView1, R.id.textView1);
        assertRow(listAdapter.getView(1, null, null), R.id.imageView1, R.id.textView1);
    }

    @Test
    public void installRowsAlsoShowTheInstallLabel() {
        // The fourth array gives one install label per position, and position 1 must show its
        // entry.
        View row = new ImageLabelInstallAdapter(context, images, labels, new String[]{"Open", "Install"})
                .getView(1, null, null);

        assertRow(row, R.id.im1, R.id.tv1);
        assertEquals("Install", ((TextView) row.findViewById(R.id.install)).getText().toString());
    }
}
