/*
 * Binds the shared photo detail screen to Gallery205829's asset folder, photo-file list and title,
 * with Up returning to Gallery205829.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

/** The detail screen of {@link Gallery205829}. */
public class Gallery205829_Content extends PhotoDetailActivity {

    public Gallery205829_Content() {
        super(Gallery205829.class, "Gallery205829/gallery_991228_672877_205829/",
                R.array.Gallery205829_photo_files, R.string.Gallery205829_activity_title);
    }
}
