/*
 * Robolectric tests of CutImageActivity. Each writes a 400×200 PNG to the cache, passes its URI
 * and an output URI in the "PARAMS" bundle, and taps 完成. One test expects RESULT_OK and a square
 * JPEG whose side is 80 % of the crop view's shorter side. The other expects RESULT_CANCELED when
 * the output cannot be written.
 */
package com.evmeza.app.crtlensselector.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

public class CutImageActivityTest extends AppTest {

    /** The crop screen for a 400×200 picture, its result going to out; its 完成 tapped. */
    private static CutImageActivity cropTo(File out) throws Exception {
        File in = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream stream = new FileOutputStream(in)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        Bundle params = new Bundle();
        params.putParcelable("ARG_CUT_IMAGE_URI", Uri.fromFile(in));
        params.putParcelable("ARG_OUT_URI", Uri.fromFile(out));
        CutImageActivity crop = launch(CutImageActivity.class, new Intent().putExtra("PARAMS", params));
        ArrayList<View> done = new ArrayList<>();
        // Finds the 完成 label by its text and clicks its parent, the view that takes the tap.
        crop.getWindow().getDecorView().findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        click((View) done.get(0).getParent());
        return crop;
    }

    @Test
    public void writesTheCropAsJpeg() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        CutImageActivity crop = cropTo(out);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        byte[] jpeg = Files.readAllBytes(out.toPath());
        // The first two bytes are checked against the JPEG start-of-image marker FF D8.
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        // the square frame: 80 % of the view's shorter side
        View view = crop.findViewById(R.id.cut_image_view);
        // The side is the shorter view side times 0.8, cut to an int; a 300-pixel side gives 240.
        assertEquals((int) (Math.min(view.getWidth(), view.getHeight()) * 0.8f), saved.getWidth());
        assertEquals(saved.getWidth(), saved.getHeight());
    }

    @Test
    public void unwritableOutCancels() throws Exception {
        // The directory does not exist, so writing fails and the screen cancels instead of
        // returning a file.
        CutImageActivity crop = cropTo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "no/such/dir/avatar.jpg"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }
}
