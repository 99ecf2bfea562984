/*
 * Shows the photos named in a string-array resource as square thumbnails in a grid, opens a detail
 * screen on tap, and offers "set as wallpaper" and "share" from a long-press context menu.
 * onCreate sizes the thumbnails to the screen and attaches PhotoIndexAdapter, whose view holders
 * report taps to onItemClick and encode the adapter position as the menu item ID.
 * onContextItemSelected decodes that ID; for wallpaper it stores the position, and if storage
 * permission is missing it defers to onRequestPermissionsResult before calling setAsWallpaper.
 * setAsWallpaper either streams the asset straight into WallpaperManager or copies it to public
 * storage through prepareImageUri and hands a MediaStore URI to a chooser. The wallpaperPending
 * flag is shared with WallpaperReceiver, which is registered in onCreate and unregistered in
 * onDestroy, so success is reported only for wallpapers set directly.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements ItemClickListener so the adapter's view holders can call onItemClick with the tapped
 * adapter position.
 */
public class Gallery205749 extends AndromoActivity implements ItemClickListener {

    /**
     * Chosen in onCreate from layoutMode; with layoutMode at 1 it is a GridLayoutManager with
     * columnCount columns.
     */
    RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    PhotoIndexAdapter adapter;
    /**
     * -1 is the "not loaded yet" sentinel; onCreate replaces it from AppConfig only while it still
     * holds -1.
     */
    int themeIndex = -1;
    private int selectedIndex = -1;
    /**
     * Set true just before a direct WallpaperManager.setStream and cleared on IOException or by
     * WallpaperReceiver after it shows the success toast, so the toast follows only wallpapers
     * this activity set itself, not ones set through the chooser.
     */
    private boolean wallpaperPending = false;
    /**
     * One final instance, so the object registered in onCreate is the same one onDestroy
     * unregisters.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Edge length in pixels of each square thumbnail, computed in onCreate; stays 0 if the layout
     * has no recycler view.
     */
    private int thumbnailSize = 0;
    /**
     * Number of grid columns derived in onCreate so that columnCount thumbnails span the full
     * display width.
     */
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutMode = 1;
    /**
     * Evaluated once when the class loads, so the wallpaper option is offered only on devices
     * DeviceUtils does not report as tablets; static because the static ThumbnailViewHolder also
     * reads it when building the context menu.
     */
    private static boolean wallpaperEnabled = (!DeviceUtils.isTablet());
    /**
     * Static so the static nested ThumbnailViewHolder can read it alongside wallpaperEnabled.
     */
    private static boolean shareEnabled = true;
    private static AndromoActivity.NavigationHelper navigator = new AndromoActivity.NavigationHelper();
    /**
     * Position waiting for the wallpaper action; it must outlive the asynchronous permission
     * request so onRequestPermissionsResult can resume with the same photo.
     */
    private int pendingPosition;
    /**
     * Set to 2 before the rationale dialog is shown; the dialog's OK handler passes it to
     * requestPermissions, and onRequestPermissionsResult only acts on case 2, so the two must stay
     * equal.
     */
    int permissionRequestCode;


        /**
         * Copies the asset at the given position into the public Pictures subfolder under a fresh,
         * non-colliding name and asks the media scanner to index it. Returns the file URI of the
         * copy, or null when the position has no asset path. The URI is returned even when the
         * copy fails with an IOException (the partial copy is deleted and the failure shown), so
         * callers cannot assume the file exists.
         */
        private Uri prepareImageUri(int pos, boolean isWallpaper) {
            String assetPath = getAssetPath(pos);
            if (assetPath != "") {
                Uri assetUri = Uri.parse(assetPath);
                if (assetUri != null) {
                    // Takes the last path segment of the asset path, e.g.
                    // "Gallery205749/gallery_991228_672877_205749/p1.jpg" gives "p1.jpg".
                    String fileName = assetUri.getLastPathSegment();

                    // get file name and extension
                    String targetFileExtension = fileName.substring(fileName.lastIndexOf("."));
                    // Wallpaper copies are always named "wallpaper" plus the original extension,
                    // while other copies keep the asset's own name; createUniqueFileUri then adds
                    // a counter if that name is taken.
                    if (isWallpaper) {
                        if (fileName != null && !"".equals(fileName)) {
                            targetFileExtension = fileName.substring(fileName.lastIndexOf("."));
                            fileName = "wallpaper";
                        } else {
                            fileName = "wallpaper";
                            targetFileExtension = ".jpg";
                        }
                    } else {
                        if (fileName == null || "".equals(fileName)) {
                            fileName = "image";
                            targetFileExtension = ".jpg";
                        }
                    }

                    // determine target folder
                    File targetDir;
                    // On API 8 and above the public Pictures directory comes from Environment;
                    // below that the same Pictures subfolder is built by hand under the external
                    // storage root.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Foto Selebgram Indo Lengkap");
                    } else {
                        targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Foto Selebgram Indo Lengkap");
                    }
                    // Creates the folder and any missing parents; if it cannot be created, opening
                    // the FileOutputStream during the copy throws an IOException, which the catch
                    // below handles.
                    if (!targetDir.exists()) {
                        targetDir.mkdirs();
                    }

                    // get unique file name
                    String targetFileUri = targetDir.getAbsolutePath();
                    if (targetFileUri != null) {
                        targetFileUri = createUniqueFileUri(targetFileUri, fileName, targetFileExtension);
                    }
                    Uri targetFileAbsoluteUri = null;
                    File targetFile = null;
                    if (targetFileUri != null) {
                        targetFileAbsoluteUri = Uri.parse(targetFileUri);
                        if (targetFileAbsoluteUri != null) {
                            targetFile = new File(targetFileAbsoluteUri.getPath());
                        }
                    }

                    // copy asset to file
                    if (targetFile != null) {
                        try {
                            // AssetManager.openFd only works for assets stored uncompressed in the
                            // package; otherwise it throws an IOException, which ends in the catch
                            // below.
                            AssetFileDescriptor assetFile = getResources().getAssets().openFd(assetPath);
                            copyAssetToFile(assetFile, targetFile);
                            // The scan broadcast asks the media scanner to index the new file,
                            // which can give it the MediaStore row that setAsWallpaper later looks
                            // up by its DATA path.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetFileAbsoluteUri);
                            sendBroadcast(mediaScanIntent);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Removing the partial file keeps a truncated image out of the
                            // Pictures folder and frees its name for the next createUniqueFileUri
                            // call.
                            targetFile.delete();
                            Toast.makeText(Gallery205749.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                    return targetFileAbsoluteUri;
                }
            }
            return null;
        }

        private static String createUniqueFileUri(String directory, String baseName, String extension) {
            String fileName = baseName + extension;
            File newFile = new File(directory, fileName);
            int i = 0;
            while (newFile.exists()) {
                i += 1;
                fileName = baseName + i + extension;
                newFile = new File(directory, fileName);
            }
            return "file://" + directory + File.separator + fileName;
        }

        /**
         * Streams the asset into the target in 8 KB chunks and rethrows any IOException after
         * logging it, so prepareImageUri can delete the partial target and report the failure.
         */
        private static void copyAssetToFile(AssetFileDescriptor sourceFile, File targetFile) throws IOException {
            InputStream in = null;
            OutputStream out = null;
            try {
                int read;
                byte[] buf = new byte[8192];
                in = new BufferedInputStream(sourceFile.createInputStream());
                out = new BufferedOutputStream(new FileOutputStream(targetFile));
                // read returns -1 at end of stream; only the bytes actually read are written, e.g.
                // 20000 bytes go out as 8192, 8192 and 3616.
                while ((read = in.read(buf)) != -1) {
                    out.write(buf, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                // Closing the output flushes what BufferedOutputStream still holds to disk, so a
                // failure at close is also an IOException that is passed to the caller.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }

        /**
         * Builds the asset path from the photo file array. The position must be within that array,
         * or it throws. An empty entry yields the "" literal, which the callers' != "" checks match.
         */
        private String getAssetPath(int index) {
            String assetPath = "";
            String[] photoPaths = getResources().getStringArray(R.array.Gallery205749_photo_files);
            if (!"".equals(photoPaths[index])) {
                // The adapter builds thumbnail paths from a different array resource using the
                // same position, so position i here gives the full photo for thumbnail i only
                // while both arrays keep the same order.
                assetPath = "Gallery205749" + "/" + "gallery_991228_672877_205749" + "/" + photoPaths[index];
            }
            return assetPath;
        }

        /**
         * Sets the photo at the given position as wallpaper along one of two routes. Below
         * Gingerbread, unless WallpaperHelper prefers the chooser, the asset is streamed straight
         * into WallpaperManager. Otherwise the asset is copied to public storage, a MediaStore
         * content URI is found or created for the copy, and a "set as" chooser is opened. If no
         * activity can handle that chooser, it falls back to WallpaperHelper's fallback or to the
         * direct stream.
         */
        private void setAsWallpaper(int index) {
            if (wallpaperEnabled) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserPreferred()) {
                    String assetPath = getAssetPath(index);
                    if (assetPath != "") {
                        try {
                            // Raised before setStream so the ACTION_WALLPAPER_CHANGED broadcast
                            // that follows finds it set and WallpaperReceiver shows the success
                            // toast.
                            wallpaperPending = true;
                            InputStream in = getResources().getAssets().open(assetPath);
                            WallpaperManager manager = WallpaperManager.getInstance(Gallery205749.this);
                            manager.setStream(in);
                            in.close();
                            getActivityTitleForAnalytics();
                        } catch (IOException e) {
                            wallpaperPending = false;
                            Toast.makeText(Gallery205749.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (wallpaperEnabled) {
                    String assetPath = getAssetPath(index);
                    if (assetPath != "") {
                        // get uri of image file
                        Uri imageUri = prepareImageUri(index, wallpaperEnabled);
                        File imageFile = new File(imageUri.getPath());

                        // get MediaStore Uri of image file
                        Uri imageContentUri = null;
                        String absImagePath = imageFile.getAbsolutePath();
                        // Looks up the MediaStore row whose DATA column equals the copy's absolute
                        // path; the scan requested in prepareImageUri runs asynchronously, so the
                        // row may not exist yet.
                        Cursor imageCursor = Gallery205749.this.getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String []{MediaStore.MediaColumns._ID},
                                MediaStore.MediaColumns.DATA + "=? ",
                                new String[] {absImagePath}, null);
                        if (imageCursor != null && imageCursor.moveToFirst()) {
                            int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            imageContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (imageFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absImagePath);
                            imageContentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (imageCursor != null) {
                            imageCursor.close();
                        }
                        // With no content URI (no row and no file on disk) nothing is launched and
                        // no message is shown.
                        if (imageContentUri != null) {

                            // launch set-wallpaper-activity using ACTION_ATTACH_DATA
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(imageContentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The chooser is started in a new task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // Reached when no activity on the device handles the chooser
                                // intent.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(Gallery205749.this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // Same direct-stream route as the pre-Gingerbread
                                                // branch, used here as the last resort.
                                                wallpaperPending = true;
                                                InputStream in = getResources().getAssets().open(assetPath);
                                                WallpaperManager manager = WallpaperManager.getInstance(Gallery205749.this);
                                                manager.setStream(in);
                                                in.close();
                                                getActivityTitleForAnalytics();
                                            } catch (IOException ex) {
                                                wallpaperPending = false;
                                                Toast.makeText(Gallery205749.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ex) {
                                        // ignore
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Loads the detail activity class by name and opens it with the tapped position as
         * "index_position". FLAG_ACTIVITY_CLEAR_TOP makes an instance already in the task receive
         * the intent, with the activities above it closed. If the class cannot be found, the tap
         * does nothing.
         */
        @Override
        public final void onItemClick(int index) {
            try {
                Class<?> detailClass = Class.forName("com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram.Gallery205749_Content");

                Intent detailIntent = new Intent(this, detailClass);
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                detailIntent.putExtra("index_position", index);
                ActivityNavigator.startActivity(this, detailIntent);
            } catch (ClassNotFoundException e) {
                // ignore
            }
        }

        @Override
        protected String getActivityTitleForAnalytics() {
            return getString(R.string.Gallery205749_activity_title);
        }

        @Override
        protected String getActivityTypeForAnalytics() {
            return "Photo Index";
        }

        @Override
        protected boolean getHandleCustomWindowColor() {
            return false;
        }

        @Override
        public String[] getParentClassNamesArray() {
            return getResources().getStringArray(R.array.activity_000_classes);
        }

        @Override
        protected boolean isDetailActivity() {
            return false;
        }

        @Override
        protected boolean isParentReachable() {
            // Asks the shared NavigationHelper whether the parent screen is reachable, using the
            // "material" key.
            return navigator.isParentReachable(this, "material");
        }

        @Override
        protected boolean isToolbarEnabled() {
            return true;
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }

        /**
         * The menu item ID carries the adapter position set in onCreateContextMenu, and the group
         * ID picks the action: 1 is wallpaper, 3 is share, 2 is consumed with no action, and any
         * other group, or an ID of NO_POSITION, goes to the superclass.
         */
        @Override
        public boolean onContextItemSelected(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId != RecyclerView.NO_POSITION) {
                switch (item.getGroupId()) {
                    case 1:
                        if (wallpaperEnabled) {
                            // The request code and position are stored before any permission
                            // request, because the result arrives later in
                            // onRequestPermissionsResult.
                            this.permissionRequestCode = 2;
                            this.pendingPosition = itemId;
                            int permissionCheck = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                // True when the user has denied the permission before without
                                // choosing not to be asked again; an explanation dialog is shown
                                // and the permission is requested only on OK, while Cancel drops
                                // the action.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    // show UI message
                                    String message = getString(R.string.file_save_permission_request);
                                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int buttonId) {
                                            switch (buttonId) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    ActivityCompat.requestPermissions(Gallery205749.this,
                                                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            permissionRequestCode);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    };
                                    new AlertDialog.Builder(this)
                                            .setMessage(message)
                                            .setPositiveButton(android.R.string.ok, listener)
                                            .setNegativeButton(android.R.string.cancel, listener)
                                            .create()
                                            .show();
                                } else {
                                    // Uses the literal 2, the same value as permissionRequestCode,
                                    // so the result reaches case 2 in onRequestPermissionsResult.
                                    ActivityCompat.requestPermissions(this,
                                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            2);
                                }
                                // Consumes the menu item now; the wallpaper is set later only if
                                // the permission is granted.
                                return true;
                            }
                            // Permission is already granted, so the wallpaper is set at once.
                            setAsWallpaper(this.pendingPosition);
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        // share
                        if (shareEnabled) {
                            Intent intent = null;
                            if (shareEnabled) {
                                intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("image/jpeg");
                                String assetPath = getAssetPath(itemId);
                                if (assetPath != "") {
                                    Uri uri = Uri.parse("content://com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram.provider.FileAssetProvider/" + assetPath);
                                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                                    intent = Intent.createChooser(intent, getString(R.string.share_using));
                                } else {
                                    // An empty asset path leaves no intent, so nothing is started.
                                    intent = null;
                                }
                            }
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                        break;
                    default:
                        return super.onContextItemSelected(item);
                }
            } else {
                return super.onContextItemSelected(item);
            }
            return true;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
            // Registered in every onCreate and unregistered in the matching onDestroy, so each
            // instance holds at most one registration.
            registerReceiver(wallpaperReceiver, intentFilter);
            // A themeIndex set before onCreate is kept; it is loaded only while it still holds the
            // -1 default.
            if (this.themeIndex == -1) {
                this.themeIndex = AppConfig.getThemeIndex(this);
            }
            setToolbarTitle(R.string.Gallery205749_activity_title);
            recyclerView = findViewById(R.id.recycler);
            if (recyclerView != null) {
                // determine thumbnail size and column count
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                // Starts from a third of the shorter side. For 1080x1920 that gives min(360, 640)
                // = 360, 3 columns and size 360. For 1000x1800 it gives 333, integer division
                // gives 3 columns, 3 < 3.003 raises it to 4, and the size becomes 1000/4 = 250.
                thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
                columnCount = display.getWidth() / thumbnailSize;
                if (columnCount < (double) display.getWidth() / thumbnailSize) {
                    columnCount += 1;
                }
                // Recomputed so columnCount thumbnails fill the width exactly, leaving at most
                // columnCount-1 pixels from rounding down.
                thumbnailSize = display.getWidth() / columnCount;

                // create and attach adapter
                recyclerView.setHasFixedSize(true);
                // layoutMode is initialised to 1, so the grid branch is taken; any unknown value
                // falls back to a vertical list.
                switch (layoutMode) {
                    case 0:
                        layoutManager = new LinearLayoutManager(this);
                        break;
                    case 1:
                        layoutManager = new GridLayoutManager(this, columnCount);
                        break;
                    default:
                        layoutManager = new LinearLayoutManager(this);
                        break;
                }
                recyclerView.setLayoutManager(layoutManager);
                // The activity passes itself as the ItemClickListener, so taps come back to
                // onItemClick.
                adapter = new PhotoIndexAdapter(this, thumbnailSize, this);
                if (layoutMode == 1) {
                    // Spacing between cells is added only in grid mode.
                    recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
                }
                recyclerView.setAdapter(adapter);
            }
            // load banner ad
            AdManager.loadAd(this, findViewById(R.id.contentAdLayout));
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            return super.onCreateOptionsMenu(menu);
        }

        @Override
        public void onDelayedAdLoad() {
            super.onDelayedAdLoad();

            // load banner ad
            AdManager.loadAd(this, findViewById(R.id.contentAdLayout));
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Balances the registerReceiver call in onCreate.
            unregisterReceiver(wallpaperReceiver);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return super.onOptionsItemSelected(item);
        }

        @Override
        protected void onPause() {
            super.onPause();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            switch (requestCode) {
                case 2: {
                    // grantResults is empty when the request was interrupted, so nothing happens
                    // in that case or on denial.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        setAsWallpaper(this.pendingPosition);
                    }
                }
                break;
                default: {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        @Override
        protected void onStart() {
            super.onStart();
        }

        @Override
        protected void onStop() {
            super.onStop();
        }

        @Override
        protected void setContentView() {
            setContentView(R.layout.photo_index_main);
        }

        /**
         * The system sends ACTION_WALLPAPER_CHANGED for any wallpaper change while the receiver is
         * registered; the wallpaperPending check limits the toast to changes that follow this
         * activity's direct setStream, and clearing it shows the toast once.
         */
        private final class WallpaperReceiver extends BroadcastReceiver {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (wallpaperPending) {
                    Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                    wallpaperPending = false;
                }
            }
        }

        /**
         * Static adapter that builds each thumbnail's asset path from the photo index array and
         * loads it through the shared ImageCache; it holds no reference to the activity beyond the
         * listener it is given.
         */
        public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
            private ItemClickListener clickListener;
            private ImageCache imageCache = null;
            private final LayoutInflater inflater;
            String [] photoFiles;
            int photoFilesArrayRes = R.array.Gallery205749_photo_index_files;
            Resources resources;
            private int thumbnailSize;

            public PhotoIndexAdapter(Context context, int size, ItemClickListener listener) {
                this.inflater = LayoutInflater.from(context);
                this.imageCache = ImageCache.getInstance(context);
                this.resources = context.getResources();
                // The array is read once at construction, so getItemCount and onBindViewHolder
                // both use this snapshot.
                this.photoFiles = this.resources.getStringArray(this.photoFilesArrayRes);
                this.thumbnailSize = size;
                this.clickListener = listener;
            }

            @Override
            public final int getItemCount() {
                return this.photoFiles.length;
            }

            @Override
            public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) viewHolder;
                if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                    // The same folder prefix as getAssetPath, but joined with the thumbnail
                    // array's entry for this position.
                    String assetPath = "Gallery205749" + "/" + "gallery_991228_672877_205749" + "/" + this.photoFiles[position];
                    ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnail, assetPath);
                    // Tagging the view with the path marks the image it is waiting for; a recycled
                    // holder bound to another position gets a new tag.
                    thumbnailHolder.thumbnail.setTag(assetPath);
                    BitmapDrawable drawable = this.imageCache.loadDrawable(assetPath, callback);
                    // A drawable returned synchronously from the cache is shown at once and the
                    // tag cleared, since nothing is left to wait for.
                    if (drawable != null) {
                        thumbnailHolder.thumbnail.setImageDrawable(drawable);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }

            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.index_grid_entry, viewGroup, false);
                return new ThumbnailViewHolder(view, this.thumbnailSize, this.clickListener);
            }

            /**
             * Static holder that reads the static wallpaperEnabled and shareEnabled flags and
             * forwards taps and menu creation for its item.
             */
            public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

                ImageView thumbnail = null;
                private ItemClickListener listener;

                public ThumbnailViewHolder(View itemView, int thumbnailSize, ItemClickListener clickListener) {
                    super(itemView);
                    this.listener = clickListener;
                    itemView.setOnClickListener(this);
                    // The long-press menu listener is installed only when at least one action is
                    // enabled, so the menu never opens with just its header.
                    if (wallpaperEnabled || shareEnabled) {
                        itemView.setOnCreateContextMenuListener(this);
                    }
                    thumbnail = itemView.findViewById(R.id.thumbnail);
                    if (thumbnail != null) {
                        // Makes the thumbnail a thumbnailSize square, matching the column width
                        // computed in onCreate.
                        thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                    }
                }

                @Override
                public final void onClick(View view) {
                    if (this.listener != null) {
                        // Can be NO_POSITION (-1) when the holder is not bound to an adapter
                        // position; it is passed on unchanged.
                        int position = getAdapterPosition();
                        this.listener.onItemClick(position);
                    }
                }

                @Override
                public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                    // The position becomes the item ID and the group ID names the action (1
                    // wallpaper, 3 share), which onContextItemSelected decodes.
                    int position = getAdapterPosition();
                    menu.setHeaderTitle(R.string.photo_context_menu_title);
                    if (wallpaperEnabled) {
                        menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                    }
                    if (shareEnabled) {
                        menu.add(3, position, 0, R.string.photo_context_menu_share);
                    }
                }
            }
        }
    }
