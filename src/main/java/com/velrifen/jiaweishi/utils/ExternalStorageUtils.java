package com.velrifen.jiaweishi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class ExternalStorageUtils {
    /** The image saved as dir/fileName, null when there is none. */
    public static Bitmap getImageToBitmap(String dir, String fileName) {
        File file = new File(dir, fileName);
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
