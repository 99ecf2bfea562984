/*
 * Checks, through the app's ContentResolver, that the asset provider turns a request for an absent
 * asset into FileNotFoundException.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    @Test(expected = FileNotFoundException.class)
    public void anAssetThatDoesNotExistIsNotFound() throws Exception {
        // The path after the authority names a file that is absent from the first gallery's asset
        // folder.
        RuntimeEnvironment.getApplication().getContentResolver().openAssetFileDescriptor(Uri.parse(
                "content://com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram.provider.FileAssetProvider/"
                        + "Gallery205732/gallery_991228_672877_205732/missing.jpg"), "r");
    }
}
