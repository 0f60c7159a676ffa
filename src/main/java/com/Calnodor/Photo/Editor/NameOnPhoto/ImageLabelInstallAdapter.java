/*
 * Adapter for rows that show an image, a label and a second text taken from installLabels, all
 * looked up by the same position. Rows are counted by images.length, so both string arrays need at
 * least that many entries. Recycled rows are reused and every field is overwritten, so text from a
 * previous position never stays visible.
 */
package com.Calnodor.Photo.Editor.NameOnPhoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageLabelInstallAdapter extends BaseAdapter {

    private Context context;
    Integer[] images;
    String[] labels;
    String[] installLabels;

    public ImageLabelInstallAdapter(Context c, Integer[] img, String[] labels, String[] installLabels) {
        context = c;
        images = img;
        this.labels = labels;
        this.installLabels = installLabels;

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
        // Inflation happens only when the list offers no row to recycle.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list5, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.im1);
        TextView textView = (TextView) convertView.findViewById(R.id.tv1);
        // Views are looked up on every call, recycled or not, since the row keeps no cached
        // references.
        TextView install = (TextView) convertView.findViewById(R.id.install);

        imageView.setImageResource(images[position]);

        textView.setText(labels[position]);
        install.setText(installLabels[position]);

        return convertView;
    }

}
