// Stand-in for com.cheerthink.app.components.utils.XUtil (cheerthink components library, not
// published): dp conversion and bitmap loading on the application context.
package com.cheerthink.app.components.utils;

import android.app.AppGlobals;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class XUtil {

    public static int dp2px(int dp) {
        float density = AppGlobals.getInitialApplication().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Decodes the image, halving its size until neither side exceeds maxSize; null when it can't
     * be read.
     */
    public static Bitmap getBitmapFromUri(Uri uri, int maxSize) {
        ContentResolver resolver = AppGlobals.getInitialApplication().getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
