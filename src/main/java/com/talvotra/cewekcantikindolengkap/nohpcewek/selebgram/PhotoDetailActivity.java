/*
 * Detail screen shared by the per-gallery _Content subclasses, which supply only constructor
 * arguments. AndromoActivity.onCreate calls setContentView() first, which creates photoView. Only
 * after that does this onCreate set the title and decode the chosen photo into the view, so those
 * steps must stay in this order. The photo is the entry at "index_position" in the photoFilesId
 * array, read from under assetFolder and decoded on the main thread.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The detail screen of a gallery: shows the photo at the "index_position" extra of the gallery's
 * photo_files array, and Up leads back to the gallery.
 */
public abstract class PhotoDetailActivity extends AndromoActivity {

    /**
     * Static and without state, so every detail screen shares one.
     */
    private static final NavigationHelper navigationHelper = new NavigationHelper();

    private final Class<?> galleryClass;
    private final String assetFolder;
    private final int photoFilesId;
    private final int titleId;
    protected ImageView photoView;

    protected PhotoDetailActivity(Class<?> galleryClass, String assetFolder, int photoFilesId, int titleId) {
        this.galleryClass = galleryClass;
        this.assetFolder = assetFolder;
        this.photoFilesId = photoFilesId;
        this.titleId = titleId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleId);
        // A missing extra selects the first photo; an index past the end of the array throws
        // ArrayIndexOutOfBoundsException.
        int position = getIntent().getIntExtra("index_position", 0);
        String photoFile = getResources().getStringArray(photoFilesId)[position];
        // assetFolder must end in a slash, because the file name is appended directly; e.g.
        // "Gallery205749/gallery_991228_672877_205749/" plus "photo2.jpg".
        try (InputStream in = getAssets().open(assetFolder + photoFile)) {
            photoView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // An unreadable asset leaves the view empty, but the screen still opens with its
            // title.
            e.printStackTrace();
        }
    }

    @Override
    protected void setContentView() {
        photoView = new ImageView(this);
        setContentView(photoView);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleId);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[]{galleryClass.getName()};
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
