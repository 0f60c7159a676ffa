/*
 * Adapter that shows one row per entry of a drawable resource array, each row pairing an image
 * with the label at the same index. The row count comes from the image array alone, so labels must
 * hold at least as many entries or getView throws for the extra positions.
 */
package com.Calnodor.Photo.Editor.NameOnPhoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageLabelAdapter extends BaseAdapter {

    private Context context;
    Integer[] images;
    String[] labels;

    public ImageLabelAdapter(Context c, Integer[] img, String[] labels) {
        context = c;
        images = img;
        this.labels = labels;

    }

    public int getCount() {
        return images.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // Create a View to display the data at the specified position in the Data
    // Set
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in place; only when none is offered is a fresh row inflated,
        // without a parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list2, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
        TextView textView = (TextView) convertView.findViewById(R.id.textView1);
        imageView.setImageResource(images[position]);

        textView.setText(labels[position]);

        return convertView;
    }

}
