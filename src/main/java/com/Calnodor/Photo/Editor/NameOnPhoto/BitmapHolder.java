package com.Calnodor.Photo.Editor.NameOnPhoto;

import android.graphics.Bitmap;

/**
 * Hands the picked sticker from StickerFragment to the StickerView that is made for it.
 */
public class BitmapHolder {

    public static Bitmap stickerBitmap;
}
