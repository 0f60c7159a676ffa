/*
 * Shows a grid of built-in sticker drawables and hands the chosen one back to the calling
 * activity. Tapping a cell decodes that drawable into the static BitmapHolder.stickerBitmap, marks
 * the activity result as RESULT_OK and finishes the activity. The result carries no data, so the
 * caller must read the bitmap from BitmapHolder, which is where the StickerView constructor takes
 * its image. The inner adapter draws each cell from the same array the click handler indexes, so a
 * grid position and its drawable always match.
 */
package com.Calnodor.Photo.Editor.NameOnPhoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class StickerFragment extends Fragment {

    /**
     * Grid order follows this array, not the numeric order of the resource names, and the click
     * handler uses the same indices.
     */
    Integer[] stickerImages = {
            R.drawable.act25, R.drawable.act26,
            R.drawable.act27, R.drawable.act28,
            R.drawable.act29, R.drawable.act34,
            R.drawable.act33, R.drawable.act32,
            R.drawable.act31, R.drawable.act30,
            R.drawable.act35, R.drawable.act36,
            R.drawable.act37, R.drawable.act38,
            R.drawable.act39, R.drawable.act44,
            R.drawable.act43, R.drawable.act42,
            R.drawable.act41, R.drawable.act40
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.recent_frag, container, false);
        GridView gv = (GridView) rootView.findViewById(R.id.gridview);

        gv.setAdapter(new StickerAdapter(getActivity(), stickerImages));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int image = stickerImages[position];
                // Overwrites any earlier selection; the next StickerView created will show this
                // bitmap.
                BitmapHolder.stickerBitmap = BitmapFactory.decodeResource(getResources(), image);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });


        return rootView;
    }

    /**
     * Cells hold only an image, and the cell count is the array length.
     */
    public class StickerAdapter extends BaseAdapter {

        private Context context;
        Integer[] images;

        public StickerAdapter(Context c, Integer[] img) {
            context = c;
            images = img;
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
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.sticker_list, null);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.list_image);

            imageView.setImageResource(images[position]);
            return convertView;
        }

    }

}
