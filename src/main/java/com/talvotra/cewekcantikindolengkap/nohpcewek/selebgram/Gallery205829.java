/*
 * Shows a grid of bundled asset photos and lets the user open one, share it, or set it as
 * wallpaper. onCreate sizes square thumbnails from the display, picks a layout manager and binds
 * PhotoAdapter, whose view holders pass taps to onItemClick and build the long-press context menu.
 * Context menu choices come back to onContextItemSelected, which reads the photo position from the
 * menu item ID. A wallpaper request may first go through a storage permission request and then
 * resume in onRequestPermissionsResult through pendingPosition. setAsWallpaper copies the asset
 * into the public Pictures folder with exportPhoto, then launches a chooser or writes through
 * WallpaperManager, and wallpaperPending with WallpaperReceiver reports success.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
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

public class Gallery205829 extends AndromoActivity implements ItemClickListener {
	
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	
	/**
	 * Holds -1 until onCreate loads the theme index from AppConfig.
	 */
	int themeIndex = -1;
	/**
	 * Set to 2 before each wallpaper permission request, so the rationale dialog's listener asks
	 * with the same code that onRequestPermissionsResult handles.
	 */
	int permissionRequestCode;

    private int lastSelection = -1;
    /**
     * Photo position saved before a permission request, so that setAsWallpaper can run on it once
     * the result arrives.
     */
    private int pendingPosition;
    
    /**
     * True only while a direct WallpaperManager write is in progress, so that the next
     * wallpaper-changed broadcast shows a success toast. The chooser path never sets it.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    
    /**
     * thumbSize and columnCount are computed in onCreate. layoutMode picks the layout manager: 1
     * is a grid, 0 or any other value a vertical list.
     */
    private int thumbSize = 0, columnCount = 0, layoutMode = 1;
	
    /**
     * Static so the nested view holder can read them when deciding whether to offer a context
     * menu.
     */
    private static boolean sharingEnabled = true;
    /**
     * Evaluated once at class load, so the wallpaper option is turned off on devices DeviceUtils
     * reports as tablets.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isTablet();
    
    private Uri exportPhoto(int photoIndex, boolean bIsWallpaper) {
        String imagePath = getPhotoPath(photoIndex);
        File destFile = null;
        Uri resultURI = null;
        
        if (imagePath != "") {
            Uri imageURI = Uri.parse(imagePath);

            if (imageURI != null) {
                String imagePathAsFilename = imageURI.getLastPathSegment();
                // Takes the extension from the last dot, so "beach.png" gives ".png". The asset
                // filename is expected to contain a dot.
                String assetExtension = imagePathAsFilename.substring(imagePathAsFilename.lastIndexOf("."));
                String destFilename = "image";
                String destFileExtension = ".jpg";
                // A wallpaper export is named "wallpaper" plus the source extension. Any other
                // export uses the whole asset filename as its base and appends the asset extension
                // to it.
                if (bIsWallpaper) {
                	if (imagePathAsFilename != null && !"".equals(imagePathAsFilename)) {
                		destFileExtension = imagePathAsFilename.substring(imagePathAsFilename.lastIndexOf("."));
                		destFilename = "wallpaper";
                    } else {
                		destFilename = "wallpaper";
                    }
                } else {
                	if (imagePathAsFilename != null && !"".equals(imagePathAsFilename)) {
                		destFilename = imagePathAsFilename;
                    
                		if (assetExtension!= null) {
                			destFileExtension = assetExtension;
                		}
                	}
                }
                
                File destDir;
                
                // Get destination folder
                // From API 8 the public Pictures directory is used. Older devices build the same
                // path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator+"Foto Selebgram Indo Lengkap");
                }else{
                    destDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Foto Selebgram Indo Lengkap");
                }
                // Create destination folder if it is missing
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                
                String destDirPath = destDir.getAbsolutePath();
                
                if (destDirPath != null) {
                	destDirPath = uniqueFilePath(destDirPath, destFilename, destFileExtension);
                }
                
                if (destDirPath != null) {
                    
                	resultURI = Uri.parse(destDirPath);
                	
                	if (resultURI != null) {
                		destFile = new File(resultURI.getPath());
                	}
                }

                // now we have a file path that we can open with an input stream
                if (destFile != null) {
                    try {
                 	   AssetManager assets = getResources().getAssets();
                 	   // openFd only works for assets that are stored uncompressed in the package.
                 	   // A compressed asset makes it throw an IOException, which the catch below
                 	   // handles.
                 	   AssetFileDescriptor afd = assets.openFd(imagePath);
                        copyAsset(afd, destFile);
                        
                        // The scan makes the new file appear in MediaStore, where setAsWallpaper
                        // looks it up by path.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultURI);
                        sendBroadcast(intent);

                    } catch (IOException e) {
                    	e.printStackTrace();
                    	// Removes the partly written file so that a broken image is not left in
                    	// the public folder.
                    	destFile.delete();
                    	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        
        return resultURI;
    }
    
    private static String uniqueFilePath(String destDirectory, String baseFilename, String extension) {
    	
    	String result = baseFilename + extension;
    	File file = new File(destDirectory, result);
    	int count = 0;
    	
    	while (file.exists()) {
    		count++;
    		result = baseFilename + count + extension;
    		file = new File(destDirectory, result);
    	}
    	
    	return "file://" + destDirectory + File.separator + result;
    }
    
    /**
     * Streams the asset into destFile in 8 KB chunks and closes both streams in finally. Any
     * IOException is printed and rethrown so that exportPhoto can clean up.
     */
    private static void copyAsset(AssetFileDescriptor assetFD, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buff = new byte[8192];
            int len;
            in = new BufferedInputStream(assetFD.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
        }
        catch (IOException ioEx) {
        	ioEx.printStackTrace();
            throw ioEx;
        }
        finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            }
            catch(IOException ioEx) {
            	ioEx.printStackTrace();
                throw ioEx;
            }
        }
    }

	private static AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();
	
    /**
     * Builds the asset-relative path from the photo_files array, or returns "" for an empty entry.
     * photoIndex must lie within that array. The adapter reads a different array, so list
     * positions assume the two arrays line up entry for entry.
     */
    private String getPhotoPath(int photoIndex) {
        String[] imageFiles = getResources().getStringArray(R.array.Gallery205829_photo_files);
    	if (!"".equals(imageFiles[photoIndex])) {
    		return "Gallery205829/gallery_991228_672877_205829/"+imageFiles[photoIndex];
    	}
    	
    	return "";
    }
	
	@Override
	protected boolean isParentReachable() {
		return helper.isParentReachable(this, "material");
	}
	
	/**
	 * Does nothing when wallpaper is disabled. On API 9 and later, or when WallpaperHelper prefers
	 * a chooser, it exports the photo and offers it to other apps through ACTION_ATTACH_DATA.
	 * Otherwise it streams the asset straight into WallpaperManager.
	 */
	private void setAsWallpaper(int photoIndex) {
		
		if(!wallpaperEnabled)
			return;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserPreferred()) {
			
	        if (wallpaperEnabled) {
	        	// Export photo to device
	        	// Pass it to a wallpaper chooser intent
	        	String imagePath = getPhotoPath(photoIndex);
	            if (imagePath != "") {
	                // wallpaperEnabled is always true at this point, so the export is named
	                // "wallpaper".
	                Uri uri = exportPhoto(photoIndex, wallpaperEnabled);
	                File contentFile = new File(uri.getPath());
	                
	                String absPath = contentFile.getAbsolutePath();
	                
	                ContentResolver cr = this.getContentResolver();
	                String[] projection = new String[]{
	                		BaseColumns._ID
	                };
	                String selection = MediaStore.Images.Media.DATA + "=? ";
	                String[] selectionArgs = new String[]{absPath};
	                Uri contentUri = null;
	                
	                // Looks up an existing MediaStore row whose DATA column equals the exported
	                // path and builds a content URI from its ID. If there is no row but the file
	                // exists, a new row is inserted for it.
	                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
	                if (cur != null && cur.moveToFirst()) {
	                	int imageID = cur.getInt(cur.getColumnIndex(BaseColumns._ID));
	                	contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
	                	
	                } else if (contentFile.exists()) {
	                	ContentValues cv = new ContentValues();
	                	cv.put(MediaStore.MediaColumns.DATA, absPath);
	                	contentUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
	                }
	                if (cur != null) cur.close();
	                
	                if (contentUri != null) {
	                	Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
	                	intent.setDataAndType(contentUri, "image/*");
	                	intent.putExtra("mimeType", "image/*");
	                	// Grants the receiving app access to the content URI.
	                	// FLAG_ACTIVITY_NEW_TASK is then added to the chooser.
	                	intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	                	Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
	                	chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                			
	                	getActivityTitleForAnalytics();
        				
	                	try {
	                		startActivity(chooser);
	                	} catch (ActivityNotFoundException anfex) {
	                		// No activity could take the chooser, so the code uses the
	                		// WallpaperHelper fallback when there is one, or else writes the asset
	                		// directly as the wallpaper.
	                		if (WallpaperHelper.hasFallback()) {
	                			WallpaperHelper.showFallback(Gallery205829.this);
	                		} else {
	                			try {
	        						if (imagePath != "") {
	        				        	try {
	        				        		// Set before setStream so that the wallpaper-changed
	        				        		// broadcast caused by this write finds it true and
	        				        		// shows the success toast. On failure it is cleared
	        				        		// again.
	        				        		wallpaperPending = true;
	        				        		InputStream input = getResources().getAssets().open(imagePath);
	        				        		WallpaperManager.getInstance(Gallery205829.this).setStream(input);
	        				        		input.close();
	        				        		
	        				        		getActivityTitleForAnalytics();
	        				        	} catch (IOException e) {
	        				        		wallpaperPending = false;
	                    		    	
	        				        		Toast.makeText(Gallery205829.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	        				        	}
	        						}
	                    		} catch (NullPointerException e) {}
	                		}
	                	}
	                }
	            }
	        }
		} else {
			// Older devices: set the wallpaper stream directly
			String imagePath = getPhotoPath(photoIndex);
			if (imagePath != "") {
	        	try {
	        		// Same direct path as the fallback above: flag first, then stream the asset
	        		// into WallpaperManager.
	        		wallpaperPending = true;
	        		
	        		InputStream input = getResources().getAssets().open(imagePath);
	        		WallpaperManager.getInstance(Gallery205829.this).setStream(input);	
	        		input.close();
	        		
	        		getActivityTitleForAnalytics();
	        	} catch (IOException e) {
	        		wallpaperPending = false;
	        		
	        		Toast.makeText(Gallery205829.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	        	}
			}
			
		}
	}
	
    /**
     * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy. It only
     * toasts when wallpaperPending is set, so changes made by other apps or through the chooser
     * stay silent, and it resets the flag so a single write gives a single toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		if (wallpaperPending) {
            	Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            	wallpaperPending = false;
    		}
    	}
    }
    
	
	/**
	 * Binds one grid cell per entry of the photo_index_files array. Each cell loads its thumbnail
	 * from the asset folder through the shared ImageCache.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter{
		
        private ImageCache imageCache = null;

        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        
        private int thumbSize;

        private ItemClickListener clickListener;
        
        /**
         * The adapter's item count and filenames come from this array, not from the photo_files
         * array that getPhotoPath uses.
         */
        int photoArrayId = R.array.Gallery205829_photo_index_files;
        
		public PhotoAdapter(Context context, int thumbSize, ItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            
            resources = context.getResources();
            photoFiles = resources.getStringArray(this.photoArrayId);
            
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
		}
		
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int index) {
            PhotoAdapter.PhotoViewHolder holder = (PhotoAdapter.PhotoViewHolder) viewHolder;
            if (holder == null)
                return;

            if (holder.thumbnail != null) {
                // Uses the same asset folder prefix as getPhotoPath.
                String filename = "Gallery205829/gallery_991228_672877_205829/"+photoFiles[index];
                ImageLoadCallback cb = new ImageLoadCallback(holder.thumbnail, filename);
                // The view is tagged with the filename while its image is loading. When the cache
                // already holds the drawable, it is shown at once and the tag is cleared.
                holder.thumbnail.setTag(filename);
                BitmapDrawable thumb = imageCache.loadDrawable(filename, cb);
                if (thumb != null) {
                    holder.thumbnail.setImageDrawable(thumb);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbSize, this.clickListener);
        }

        /**
         * Forwards taps to the click listener and builds the long-press menu. The thumbnail is
         * forced to a thumbSize by thumbSize square.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail;

            private ItemClickListener clickListener;

            public PhotoViewHolder(View view, int thumbSize, ItemClickListener itemClickListener) {
                super(view);
                this.thumbnail = null;
                this.clickListener = itemClickListener;

                view.setOnClickListener(this);

                // The context menu is only attached when at least one of its actions is enabled.
                if (wallpaperEnabled || sharingEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null)
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
            }

            @Override
            public final void onClick(View view) {
                if (this.clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while an item is being
                    // removed, and it is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group ID encodes the action (1 is wallpaper, 3 is share) and the item ID
                    // carries the adapter position. onContextItemSelected decodes both.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (sharingEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
	
	/**
	 * Opens the detail activity, looked up by class name, with the tapped position in the
	 * "index_position" extra and FLAG_ACTIVITY_CLEAR_TOP. If the class is missing, the tap does
	 * nothing.
	 */
	@Override
	public void onItemClick(int position) {
        try {
        Class<?> clazz = Class.forName("com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram.Gallery205829_Content");

        Intent intent = new Intent(Gallery205829.this, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index_position", position);
        ActivityNavigator.startActivity(Gallery205829.this, intent);
        } catch (ClassNotFoundException e) {}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Register Receiver
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must stay paired with the unregisterReceiver call in onDestroy.
		registerReceiver(wallpaperReceiver, filter);

        if (themeIndex == -1) {
            themeIndex = AppConfig.getThemeIndex(this);
        }

		//SetTitle

		setToolbarTitle(R.string.Gallery205829_activity_title);
		
    	recyclerView = findViewById(R.id.recycler);
        
        // Check if we have a Gallery of Images
        if (recyclerView != null){
        	
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            
            // Starts from a third of the shorter side, for example a 1080x1920 display gives
            // min(360, 640) = 360 and 1080/360 = 3 columns, keeping 360.
            thumbSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3));

            columnCount = (display.getWidth() / thumbSize);
            // Rounds the column count up when the width is not an exact multiple. For example,
            // 1920x1080 gives 360, 1920/360 = 5, and 5 < 5.33, so there are 6 columns.
            if (columnCount < ((double) display.getWidth() / thumbSize)) {
                columnCount++;
            }
            // Recomputes the thumbnail size so that the columns fill the width: 1920/6 = 320 in
            // the landscape example.
            thumbSize = (display.getWidth() / columnCount);
        	
    		recyclerView.setHasFixedSize(true);
	    	
    		switch(layoutMode){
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
    		
    		adapter = new PhotoAdapter(this, thumbSize, this);
    		
    		if (layoutMode == 1){
    			// Spacing is only added in grid mode.
    			recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
    		}
    		
    		recyclerView.setAdapter(adapter);
        }
        
        // Loads the ad into the content ad layout. onDelayedAdLoad repeats this later.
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
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

	 @Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item ID is the adapter position stored by PhotoViewHolder.onCreateContextMenu.
		int position = item.getItemId();
		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
			case 1: // wallpaper
				if (wallpaperEnabled) {
					
					// Code 2 matches the case handled in onRequestPermissionsResult.
					permissionRequestCode = 2;
					
					// Stored before any permission request so that the callback knows which photo
					// to use.
					this.pendingPosition = position;
					if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						
						// When the system suggests a rationale, a dialog explains the request
						// first. Only its positive button goes on to request the permission.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if(which != DialogInterface.BUTTON_POSITIVE)return;
									ActivityCompat.requestPermissions(Gallery205829.this,
											new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
								}
							};
							new AlertDialog.Builder(this)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, listener)
							.setNegativeButton(android.R.string.cancel, listener)
							.create()
							.show();
							// The item is handled now, and setAsWallpaper runs later from
							// onRequestPermissionsResult if the permission is granted.
							return true;
						}
						
						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(this,
								new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						return true;
					}
					
					// The permission is already granted, so the wallpaper is set at once.
					setAsWallpaper(position);
				}
			break;
			case 2: // unused
			
			break;
			case 3: // share
			if (sharingEnabled) {
				Intent sendMediaIntent = null;
				if (sharingEnabled) {
					sendMediaIntent = new Intent (Intent.ACTION_SEND);
					sendMediaIntent.setType("image/jpeg");
					
					String imagePath = getPhotoPath(position);
		            if (imagePath != "") {
		            	// Shares through a content URI made of the provider authority plus the
		            	// asset path, always typed image/jpeg. An empty path cancels the share.
		            	sendMediaIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram.provider.FileAssetProvider/" + imagePath)); 
						sendMediaIntent = Intent.createChooser(sendMediaIntent, getString(R.string.share_using));
		            } else {
		            	sendMediaIntent = null;
		            }
				}
				
				if (sendMediaIntent != null) {
					startActivity(sendMediaIntent);
					return true;
				}
            }
			break;
			default:
			return super.onContextItemSelected(item);
			}
			
			// The wallpaper, unused and share groups count as handled even when their feature is
			// off or nothing was started.
			return true;
		}
		
		return super.onContextItemSelected(item);
	}
	 
	 @Override
	protected void onPause() {
			super.onPause();
	    }
		
	 @Override
	protected void onStop(){
		super.onStop();

	 }
	 
	 @Override
	protected void onResume(){
	    	super.onResume();
	 }
	 
	 @Override
	protected void onStart(){
	    	super.onStart();

	 }
	
	 @Override
	public void onDestroy(){
		super.onDestroy();
		
		// Balances the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		// Fixed activity type label passed to the base activity's analytics.
		return "Photo Index";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Gallery205829_activity_title);
	}
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	public void onBackPressed() {
        
    	//Handle Hardware - Back - Button
    	super.onBackPressed();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
				String permissions[], int[] grantResults) {
		switch (requestCode) {
		// Only one permission is requested, so only the first result is checked. An empty array
		// means the request was cancelled and nothing happens.
		case 2: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
			&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(pendingPosition);
			}
			return;
		}
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		break;
			}
	}
}
