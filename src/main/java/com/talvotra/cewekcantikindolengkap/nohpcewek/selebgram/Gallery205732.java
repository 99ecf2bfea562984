/*
 * Shows the bundled gallery photos as a grid of thumbnails, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or to share it. onCreate sizes
 * square cells from the screen and builds a PhotoAdapter. Its view holders send taps to
 * onItemClick and build the context menu, whose choices return through onContextItemSelected.
 * Setting a wallpaper needs storage write permission, and the chosen position waits in
 * pendingPosition until onRequestPermissionsResult resumes. The wallpaperPending flag is shared
 * with WallpaperReceiver, so the success toast appears only after a direct WallpaperManager change
 * started here.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import android.Manifest;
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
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

public class Gallery205732 extends AndromoActivity implements ItemClickListener {

    /**
     * Static so that the static nested PhotoViewHolder can read it when deciding whether to
     * register a context menu and which entries to add.
     */
    private static boolean shareEnabled = true;
    /**
     * Worked out once, when the class loads, so wallpaper actions are hidden on tablets for the
     * whole process lifetime.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isTablet();
    private static NavigationHelper reachabilityChecker = new NavigationHelper();
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means not loaded yet; onCreate fills it from AppConfig only in that case.
     */
    int themeIndex = -1;

    @SuppressWarnings("unused")
	private int selectedIndex = -1;
    
    /**
     * Set to true just before WallpaperManager.setStream and cleared on IOException;
     * WallpaperReceiver shows its toast only while this is true, then resets it.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears wallpaper changes
     * while this activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    
    /**
     * Set to 2 before the rationale dialog, whose positive button passes it to requestPermissions;
     * onRequestPermissionsResult acts only on code 2.
     */
    int requestCode;
    /**
     * Adapter position of the photo awaiting wallpaper, kept across the asynchronous permission
     * request so the grant callback can finish the job.
     */
    private int pendingPosition;

    /**
     * Side length in pixels of each square cell, computed in onCreate before the adapter is built
     * and passed to every view holder.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    // 0: list, 1: grid
    private int layoutMode = 1;

    private Uri saveImage(int index, boolean isWallpaper) {
        String assetPath = getAssetPath(index);
        if (assetPath != "") {
            Uri copyFrom = Uri.parse(assetPath);
            if (copyFrom != null) {
            	String filename = copyFrom.getLastPathSegment();
            	// The extension keeps its dot, so "a.jpg" yields ".jpg", which uniqueFileName
            	// appends after any counter.
            	String ext = filename.substring(filename.lastIndexOf("."));
            	File localFile = null;
            	
            	if (isWallpaper) {
            	    if (filename != null && !"".equals(filename)) {
            	        ext = filename.substring(filename.lastIndexOf("."));
            	        // NOTE !!! this must match WallpaperReceiver.WALLPAPER_FILENAME
            	        filename = "wallpaper";  
            	    } else {
            	        // NOTE !!! this must match WallpaperReceiver.WALLPAPER_FILENAME
            	        filename = "wallpaper";
            	        ext = ".jpg";
            	    }
            	} else {
            		if (filename == null || "".equals(filename)) {
            			filename = "image";
            			ext = ".jpg";
            		}
            	}

                // Check for external storage
                File targetDir;
                // From API 8 the public Pictures directory comes from the platform; older releases
                // build the same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          		   targetDir = new File( Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Foto Selebgram Indo Lengkap");
          	    } else {
          	       targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Foto Selebgram Indo Lengkap");
          	    }
            	// The mkdirs result is not checked; if the folder cannot be made, the copy below
            	// throws IOException and takes the failure branch.
            	if (!targetDir.exists()) {
            		targetDir.mkdirs();
            	}
            	String copyToPath = targetDir.getAbsolutePath();
            	if (copyToPath != null ) {
            		copyToPath = uniqueFileName(copyToPath, filename, ext);
            	}
                
                
                Uri copyTo = null;
            	if (copyToPath != null) {
            		copyTo = Uri.parse(copyToPath);
            		if (copyTo != null) {
            			localFile = new File(copyTo.getPath());
            		}
            	}
            	if (localFile != null) {
            		try {
            			AssetManager assetManager = getResources().getAssets();
						AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetPath);
						copyAssetToFile(assetFileDescriptor, localFile);
						// Asking the media scanner to index the new file makes it show in gallery
						// apps; setWallpaper then looks for its MediaStore row.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copyTo));
					} catch (IOException e) {
						e.printStackTrace();
						localFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
            	}
            	return copyTo;
            }
        }
        return null;
    }

    private static String uniqueFileName(String dirName, String filename, String ext) {
    	String candidateName = filename + ext;
    	File targetFile = new File(dirName, candidateName);
    	int count = 0; 
    	while (targetFile.exists()) {
    		count++;
    		candidateName = filename + count + ext;
    		targetFile = new File(dirName, candidateName);
    	}
    	
    	return "file://" + dirName + File.separator + candidateName;
    }
    
    /**
     * Streams the asset into outFile in 8 KB chunks. IOExceptions are logged and rethrown so that
     * saveImage can delete the file and report failure; both streams are closed in finally, and a
     * close error is rethrown too.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File outFile) throws IOException {
    	InputStream in = null;
    	OutputStream out = null;
    	try {

    		byte[] buffer = new byte[8192];
    		int read;

    		in = new BufferedInputStream(assetFileDescriptor.createInputStream());
    		out = new BufferedOutputStream(new FileOutputStream(outFile));

    		while ((read = in.read(buffer)) != -1) {
    			out.write(buffer, 0, read);
    		}
    	} catch (IOException e) {
    		e.printStackTrace();
    		throw e;
    	} finally {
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
     * Maps a position to an asset path by reading photo_files and prefixing the gallery asset
     * folder; an empty entry yields "", which every caller treats as no photo. The position must
     * be within that array, and the adapter shows thumbnails from a separate array, so the two
     * arrays must list photos in the same order.
     */
    private String getAssetPath(int position) {
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(R.array.Gallery205732_photo_files);
        if (!"".equals(photoFiles[position])) {
        	return "Gallery205732/gallery_991228_672877_205732/" + photoFiles[position];
        } else {
        	return "";
        }
    }
    
    /**
     * Sets the photo at position as wallpaper; callers check storage permission first because the
     * chooser path writes a copy to external storage. From API 9, or when WallpaperHelper prefers
     * it, the copy goes through a "set as" chooser; otherwise the asset stream goes straight to
     * WallpaperManager.
     */
    private void setWallpaper(int position) {
    	
    	if (wallpaperEnabled) {

            // From API 9, or when WallpaperHelper prefers the chooser, the image goes through a
            // "set as" chooser. Otherwise the asset stream is handed straight to WallpaperManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserPreferred()) {
                if (wallpaperEnabled) {

                    String assetPath = getAssetPath(position);
                    if (assetPath != "") {

                        // wallpaperEnabled is true here, so saveImage names the copy wallpaper,
                        // wallpaper1 and so on.
                        Uri copyTo = saveImage(position, wallpaperEnabled);
                        File imageFile = new File(copyTo.getPath());
                        String path = imageFile.getAbsolutePath();

                        Uri uri = null;
                        // Looks up the MediaStore row whose DATA column equals the copy's absolute
                        // path. If the scanner has indexed it already, its id builds the content
                        // Uri; if not, a row holding just that path is inserted.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{path}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.MediaColumns._ID));
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                        } else if (imageFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);

                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (uri != null) {
                            // ACTION_ATTACH_DATA with an image type lets the user choose an app to
                            // use the photo, for example as wallpaper; the grant flags let that
                            // app open the content Uri.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooser = Intent.createChooser(intent,
                                    getString(R.string.set_as_chooser_title));
                            // NEW_TASK makes the chosen app start in its own task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException anfe) {
                                // When no app can take the ACTION_ATTACH_DATA intent, the helper's
                                // own fallback is tried first, and setting the wallpaper directly
                                // is the last resort.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(this);
                                } else {
                                    try {
                                		if (assetPath != "") {
                                			try {
                                			    // Raised before setStream so that the
                                			    // WALLPAPER_CHANGED broadcast that follows is
                                			    // credited to this request and WallpaperReceiver
                                			    // shows the success toast.
                                			    wallpaperPending = true;
                                				InputStream in = getResources().getAssets().open(assetPath);
                                				WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                				wallpaperManager.setStream(in);
                                				in.close();
                                				getActivityTitleForAnalytics();
                                			} catch (IOException e) {
                                				wallpaperPending = false;
                                				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                			}
                                		}
                                    }  catch (NullPointerException npe) {
                                    	// no-op
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
        		// Direct path for releases before API 9 when no chooser is preferred: the asset is
        		// streamed into WallpaperManager without making a file copy.
        		String assetPath = getAssetPath(position);
        		if (assetPath != "") {
        			try {
        			    wallpaperPending = true;
        				InputStream in = getResources().getAssets().open(assetPath);
        				WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        				wallpaperManager.setStream(in);
        				in.close();
        				getActivityTitleForAnalytics();
        			} catch (IOException e) {
        				wallpaperPending = false;
        				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        			}
        		}
            }
      }
    }
    
    @Override
    public final void onItemClick(int itemPosition) {
        try {
            Class<?> clickedActivity = Class.forName("com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram.Gallery205732_Content");
            Intent intent = new Intent(this, clickedActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", itemPosition);
            ActivityNavigator.startActivity(this, intent);
        } catch (ClassNotFoundException e) {
            // no-op
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery205732_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // photo index activity type, to indicate we contain a photo index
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
        // Whether the parent screen counts as reachable is delegated to the shared
        // NavigationHelper, with the "material" argument.
        return reachabilityChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {

                case 1:
                if (wallpaperEnabled) {
                	requestCode = 2;
                	pendingPosition = itemId;
                	// With permission already granted, the wallpaper is set at once. Otherwise a
                	// rationale dialog or a direct request follows, and both end in
                	// onRequestPermissionsResult with code 2.
                	int permissionCheck = ContextCompat.checkSelfPermission(this,
                			Manifest.permission.WRITE_EXTERNAL_STORAGE);
                	if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                		setWallpaper(pendingPosition);
                	} else {
                		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                			String message = getString(R.string.file_save_permission_request);
                			// The same listener serves both buttons, but only the positive one
                			// asks for permission; cancel just closes the dialog.
                			DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which){
									case DialogInterface.BUTTON_POSITIVE:
                    	        			ActivityCompat.requestPermissions(Gallery205732.this,
                                            		new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            		requestCode);
                                    	break;
                                    }
								}
							};
							AlertDialog dialog = new AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, onClickListener)
									.setNegativeButton(android.R.string.cancel, onClickListener)
									.create();
							dialog.show();
                		} else {
                    		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            2);
                		}
                	}
                }
                    return true;

                case 2:
                    return true;

                case 3:
                    if (shareEnabled) {

                        Intent intent = null;
                        if (shareEnabled) {
                            // The share stream is a content Uri for the asset provider with the
                            // asset path appended, so other apps read the photo without a copy;
                            // the type is always sent as image/jpeg.
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String assetPath = getAssetPath(itemId);
                            if (assetPath != "") {
	                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram.provider.FileAssetProvider/" + assetPath));
	                            // Wrapping the intent in a chooser makes the share-target picker
	                            // appear every time instead of using a remembered default.
	                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }

                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (themeIndex == -1) {
            themeIndex = AppConfig.getThemeIndex(this);
        }
        setToolbarTitle(R.string.Gallery205732_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
        	WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			Point screenSize = new Point();
			// Uses the raw display size in pixels, so the decoration's spacing is not subtracted
			// from the cell size.
			screenSize.set(display.getWidth(), display.getHeight());
			
	        int width = screenSize.x / 3;
	        int height = screenSize.y / 3;
	        itemSize = Math.min(width, height);
	        spanCount = screenSize.x/itemSize;
	        // Rounding the span count up makes cells slightly smaller instead of leaving a gap at
	        // the right edge; an exact division keeps the count.
	        if(spanCount < (double)screenSize.x/itemSize) {
	        	spanCount++;
	        }
	        itemSize = screenSize.x/spanCount;
	        
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 1: {
                    layoutManager = new GridLayoutManager(this, spanCount);
                }
                break;
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                }
                break;
                default: {
                    layoutManager = new LinearLayoutManager(this);
                }
                break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, itemSize, this);
            
            if (layoutMode == 1) {
              // The spacing decoration is added only for the grid layout.
              recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            
            recyclerView.setAdapter(adapter);
        }
        // onDelayedAdLoad makes the same call, so an ad can be loaded again into the same
        // container later.
        AdManager.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdManager.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; the receiver must not be left registered after the
        // activity is gone.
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
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // external storage permission granted
                    setWallpaper(pendingPosition);
                }
                return;
            }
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
     * Static adapter with one square thumbnail cell per entry of the photo index array, loaded
     * through the shared ImageCache; taps and menus are wired in PhotoViewHolder.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;
        String[] photoFiles;
        Resources resources;
        
        private int itemSize;
        /**
         * Thumbnail files, distinct from the full-size photo_files read by getAssetPath; positions
         * are shared between the two arrays.
         */
        int photoArrayId = R.array.Gallery205732_photo_index_files;
        private ItemClickListener listener;

        public PhotoAdapter(Context context, int itemSize, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayId);
            this.itemSize = itemSize;
            this.listener = listener;
       }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override 
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
            PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
            if (viewHolder != null) {
                ImageView thumbnail = viewHolder.thumbnail;
                if (thumbnail != null) {
                    String photoSrc = "Gallery205732/gallery_991228_672877_205732/" + photoFiles[i];
                    ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, photoSrc);
                    viewHolder.thumbnail.setTag(photoSrc);
                    final BitmapDrawable bmd = imageLoader.loadDrawable(photoSrc, callback);
                    if (bmd != null) {
                        viewHolder.thumbnail.setImageDrawable(bmd);
                        viewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }
        
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View photoView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(photoView, itemSize, listener);
        }
        
        

        /**
         * Static holder that reads the outer class's static flags to decide whether to register a
         * context menu and which entries it offers.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            private ItemClickListener clickListener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView, int itemSize, ItemClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // The context menu is registered only when at least one action is enabled, so a
                // long press with neither does nothing.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                	// Forces the thumbnail to an itemSize square so the columns worked out in
                	// onCreate fill the width.
                	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                	thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be NO_POSITION during layout changes; that value is
                    // passed on unchanged to onItemClick.
                    int index = getAdapterPosition();
                    clickListener.onItemClick(index);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and the group id (1 wallpaper, 3 share)
                // picks the action; onContextItemSelected reads both back.
                int itemId = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, itemId, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Inner, non-static receiver so it can read and clear the activity's wallpaperPending flag.
     * Any wallpaper change seen while the flag is set shows the success toast once. Changes made
     * through the chooser never set the flag, so they show no toast here.
     */
    private final class WallpaperReceiver
            extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }
}
