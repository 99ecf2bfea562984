/*
 * Binds the shared photo detail screen to Gallery205732's asset folder, photo-file list and title,
 * with Up returning to Gallery205732.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

/** The detail screen of {@link Gallery205732}. */
public class Gallery205732_Content extends PhotoDetailActivity {

    public Gallery205732_Content() {
        super(Gallery205732.class, "Gallery205732/gallery_991228_672877_205732/",
                R.array.Gallery205732_photo_files, R.string.Gallery205732_activity_title);
    }
}
