package com.belvavex.tigerspider.view.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Photo helpers of the avatar and licence screens. Callers make a new instance for every call,
 * so nothing is kept here between calls: the path of a saved crop travels in the result Intent.
 */
public class CropPhotoUtil {
    /** Request code of the crop result. */
    public static final int REQUEST_CROP = 9;
    private static final String EXTRA_CROP_PATH = "crop_photo_path";

    private final Activity mActivity;

    public CropPhotoUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * Starts the system crop screen on the image, square and 300x300 pixels, returning the
     * cropped bitmap in the "data" extra of request 9.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        mActivity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Takes the cropped bitmap from the crop result (the "data" extra, or the image its Uri points
     * to), saves it as a PNG under getCachePath() and returns it. The saved file's path is put
     * into the same Intent for getPhotoPath.
     */
    public Bitmap saveCropPhoto(Intent data) {
        Bitmap bitmap = data.getParcelableExtra("data");
        if (bitmap == null && data.getData() != null) {
            bitmap = decodeUriAsBitmap(data.getData());
        }
        if (bitmap == null) {
            return null;
        }
        File dir = getCachePath();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, UUID.randomUUID().toString() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            data.putExtra(EXTRA_CROP_PATH, file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The file path of the crop saved by saveCropPhoto(data), which Glide can load; null if it was
     * not saved.
     */
    public String getPhotoPath(Intent data) {
        return data.getStringExtra(EXTRA_CROP_PATH);
    }

    /**
     * Folder for photos: "photo" in the app's external cache, or in its internal cache when no
     * external storage is available. It may not exist yet.
     */
    public File getCachePath() {
        File base = mActivity.getExternalCacheDir();
        if (base == null) {
            base = mActivity.getCacheDir();
        }
        return new File(base, "photo");
    }

    /**
     * Decodes the image behind the Uri, or returns null when it cannot be read.
     */
    public Bitmap decodeUriAsBitmap(Uri uri) {
        try {
            InputStream in = mActivity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
