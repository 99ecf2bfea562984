/*
 * Checks that an ImageLoadCallback puts the loaded image into its ImageView only when the view's
 * tag still names the file the callback was made for, and then clears the tag; a callback for
 * another file leaves the view and its tag untouched.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadCallbackTest {

    /**
     * A 4x4 bitmap is enough, since the test compares the drawable by identity, not by pixels.
     */
    private final BitmapDrawable image = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

    @Test
    public void showsTheImageOnlyWhileTheViewStillWaitsForIt() {
        ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
        recycled.setTag("b.jpg");
        // A late result for a.jpg reaches a view that now waits for b.jpg.
        new ImageLoadCallback(recycled, "a.jpg").onImageLoaded(image);
        assertNull(recycled.getDrawable());
        assertEquals("b.jpg", recycled.getTag());

        new ImageLoadCallback(recycled, "b.jpg").onImageLoaded(image);
        assertSame(image, recycled.getDrawable());
        assertNull(recycled.getTag());
    }
}
