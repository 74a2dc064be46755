/*
 * Builds the file path of a named camera thumbnail in this package's folder on external storage,
 * and writes a bitmap there as a quality-90 JPEG, creating the folder when needed.
 */
package com.velrifen.jiaweishi.utils.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera thumbnails as the camera lists read them: <external storage>/<package>/bitmap/<name>.
 */
public class CameraSnapshots {

    public static String dir(Context context) {
        return Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/bitmap";
    }

    public static String path(Context context, String name) {
        return dir(context) + "/" + name;
    }

    /** Writes bmp as JPEG; false when it could not. */
    public static boolean save(Context context, Bitmap bmp, String name) {
        // A null bitmap or name returns false before any file is touched.
        if (bmp == null || name == null) {
            return false;
        }
        File file = new File(path(context, name));
        // The mkdirs result is not checked; if the folder is still missing, opening the stream
        // throws an IOException and save returns false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w("CameraSnapshots", "save " + file + " failed: " + e);
            return false;
        }
    }
}
