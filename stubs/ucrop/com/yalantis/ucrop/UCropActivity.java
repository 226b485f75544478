// Stand-in for uCrop's com.yalantis.ucrop.UCropActivity, with the startCropCover(...) this app calls:
// crops the picked picture to a cover's 16:9 (the largest such part around its centre), writes it as
// JPEG to the output Uri and returns RESULT_OK with that Uri (UCrop.EXTRA_OUTPUT_URI), or
// UCrop.RESULT_ERROR when the picture cannot be read or written.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends AppCompatActivity {
    private static final int COVER_RATIO_X = 16;
    private static final int COVER_RATIO_Y = 9;
    private static final int MAX_SIDE = 2048;

    public static void startCropCover(Activity activity, Uri source, Uri destination, int requestCode) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtra(UCrop.EXTRA_INPUT_URI, source);
        intent.putExtra(UCrop.EXTRA_OUTPUT_URI, destination);
        intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, (float) COVER_RATIO_X);
        intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, (float) COVER_RATIO_Y);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, COVER_RATIO_X);
        float ratioY = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, COVER_RATIO_Y);
        try {
            Bitmap picture = decode(source);
            Bitmap cropped = crop(picture, ratioX / ratioY);
            try (OutputStream out = open(destination)) {
                if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Cannot write " + destination);
                }
            }
            // The result holds only the output Uri. uCrop's result also carries the crop's aspect
            // ratio, size and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private OutputStream open(Uri destination) throws IOException {
        if (destination == null) {
            throw new IOException("No output Uri");
        }
        if ("file".equals(destination.getScheme())) {
            return new FileOutputStream(destination.getPath());
        }
        return getContentResolver().openOutputStream(destination);
    }

    private Bitmap decode(Uri source) throws IOException {
        if (source == null) {
            throw new IOException("No picture to crop");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Not a picture: " + source);
        }
        return bitmap;
    }

    /** The largest part of the picture with the given width/height ratio, around its centre. */
    static Bitmap crop(Bitmap picture, float ratio) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        int cw = w;
        int ch = Math.round(w / ratio);
        if (ch > h) {
            ch = h;
            cw = Math.round(h * ratio);
        }
        return Bitmap.createBitmap(picture, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
