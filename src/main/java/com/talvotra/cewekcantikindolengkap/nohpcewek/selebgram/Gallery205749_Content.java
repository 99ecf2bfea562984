/*
 * Binds the shared photo detail screen to Gallery205749's asset folder, photo-file list and title,
 * with Up returning to Gallery205749.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

/** The detail screen of {@link Gallery205749}. */
public class Gallery205749_Content extends PhotoDetailActivity {

    public Gallery205749_Content() {
        super(Gallery205749.class, "Gallery205749/gallery_991228_672877_205749/",
                R.array.Gallery205749_photo_files, R.string.Gallery205749_activity_title);
    }
}
