/*
 * Binds the shared photo detail screen to Gallery205842's asset folder, photo-file list and title,
 * with Up returning to Gallery205842.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

/** The detail screen of {@link Gallery205842}. */
public class Gallery205842_Content extends PhotoDetailActivity {

    public Gallery205842_Content() {
        super(Gallery205842.class, "Gallery205842/gallery_991228_672877_205842/",
                R.array.Gallery205842_photo_files, R.string.Gallery205842_activity_title);
    }
}
