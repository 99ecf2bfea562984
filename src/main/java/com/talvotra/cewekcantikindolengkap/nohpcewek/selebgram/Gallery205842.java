/*
 * Displays a grid of photo thumbnails loaded from bundled assets and offers three actions per
 * photo: tapping opens a detail screen, and a long-press context menu can set the photo as
 * wallpaper or share it. onCreate sizes the square tiles from the display and hands that size to
 * PhotoAdapter, whose view holders report taps through onItemClick and build the context menu. The
 * menu uses the adapter position as the item id and the action as the group id, and
 * onContextItemSelected dispatches on that pair. The wallpaper path may first wait for a storage
 * permission, holding the position in pendingItemIndex until onRequestPermissionsResult.
 * wallpaperPending links a wallpaper write to the success toast shown by the registered broadcast
 * receiver.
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

public class Gallery205842 extends AndromoActivity
		implements ItemClickListener {

	int themeIndex = -1;

	/**
	 * Static, so a single helper is shared by every instance of this activity.
	 */
	private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * Photo position saved before a storage permission request, so it can be used once
	 * onRequestPermissionsResult reports the grant.
	 */
	private int pendingItemIndex;
	private int selectedIndex = -1;
	/**
	 * Set just before a direct WallpaperManager write and cleared when that write fails or the
	 * change broadcast arrives, so the success toast appears only for a change this activity made.
	 */
	private boolean wallpaperPending = false;
	int permissionRequestCode;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	private int itemSize = 0;
	private int spanCount = 0;
	/**
	 * Selects the layout manager: 1 gives a grid with spacing decoration, while 0 or any other
	 * value gives a vertical list.
	 */
	private int layoutMode = 1;
	private static boolean canShare = true;
	/**
	 * Evaluated once when the class loads, so wallpaper actions stay off for the whole process on
	 * devices DeviceUtils reports as tablets.
	 */
	private static boolean canSetWallpaper = !DeviceUtils.isTablet();

	@Override
	protected boolean isParentReachable() {
		return navHelper.isParentReachable(this, "material");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		// -1 means no theme index has been loaded yet.
		if (themeIndex == -1) {
			themeIndex = AppConfig.getThemeIndex(this);
		}

		setToolbarTitle(R.string.Gallery205842_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {

			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Tiles start at a third of the shorter side, then the column count is rounded up and
			// the width is split evenly. Example: a 1000x1800 display gives min(333, 600) = 333,
			// 1000 / 333 = 3, and 3 < 3.003 bumps it to 4 columns, so each tile is 1000 / 4 = 250.
			// A 1080-wide portrait display gives exactly 3 columns of 360.
			itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / itemSize;
			if (spanCount < (double) display.getWidth() / itemSize) {
				spanCount += 1;
			}
			itemSize = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, itemSize, this);

			if (layoutMode == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(adapter);
		}

		// Initialize the activity's ad view.
		AdManager.loadAd(
				this,
				findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// Initialize the activity's ad view.
		AdManager.loadAd(
				this,
				findViewById(R.id.contentAdLayout));

	}

	/*
		Used to build and view list of options for action bar, or Menu button.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position set in onCreateContextMenu; NO_POSITION means
		// the holder was no longer bound, so the item goes to the superclass.
		int index = item.getItemId();
		if (index == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		Intent intent = null;
		// Group 1 is set-as-wallpaper and group 3 is share, matching the groups added in
		// ThumbnailViewHolder; group 2 is accepted but does nothing.
		switch (item.getGroupId()) {
			case 1:
				if (canSetWallpaper) {
					pendingItemIndex = index;
					// Request code 2 is the one onRequestPermissionsResult answers by setting the
					// wallpaper from pendingItemIndex.
					permissionRequestCode = 2;
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						// When a rationale is due, the request is sent only after the user taps
						// OK; Cancel leaves the pending index unused.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions( Gallery205842.this,
							                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							                permissionRequestCode);
									}
								}
							};
							new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();

							return true;
						} else {
							ActivityCompat.requestPermissions(this,
							        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							        2);
							return true;
						}
					} else {
						// Permission already granted, so the wallpaper is set at once.
						setAsWallpaper(index);
					}
				}
				break;
			case 2:
				break;
			case 3:
				if (canShare) {
					// getShareIntent returns null when the photo entry is empty, in which case
					// nothing is started.
					intent = getShareIntent(index);
				}
				if (intent != null) {
					startActivity(intent);
				}
				break;
			default:
				return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(int index) {
		try {
			// The detail activity is found by name at run time; if the class cannot be loaded, the
			// tap is silently ignored.
			Class activityClass = Class.forName(
					"com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram.Gallery205842_Content");
			Intent intent = new Intent(this, activityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen receives the tapped adapter position under "index_position".
			intent.putExtra("index_position", index);
			ActivityNavigator.startActivity(this, intent);
		} catch (ClassNotFoundException cnfex) {
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	switch (requestCode) {
			case 2:
				// An empty grant array or a denial leaves the wallpaper unchanged.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingItemIndex);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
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
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery205842_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected boolean isDetailActivity() { return false; }

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled() { return true; }

	@Override
	protected boolean getHandleCustomWindowColor() {

		return false;
	}
	
	/**
	 * Builds a chooser that sends the photo as image/jpeg through a content URI made of the
	 * provider authority followed by the asset path; returns null when sharing is off or the photo
	 * entry is empty.
	 */
	private Intent getShareIntent(int index) {
		Intent intent = null;
		if (canShare) {

			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			String assetPath = getPhotoPath(index);
			
			if ( assetPath != "" ) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram.provider.FileAssetProvider/" + assetPath));
				intent = Intent.createChooser(intent, getString(R.string.share_using));
			} else {
				intent = null;
			}
		}
		return intent;
	}

	/**
	 * Before API 9, unless WallpaperHelper prefers a chooser, the asset bytes go straight to
	 * WallpaperManager. Otherwise the asset is copied to public storage, a MediaStore content URI
	 * is found or created for the copy, and an ATTACH_DATA chooser lets another app apply it.
	 */
	private void setAsWallpaper(int index) {
		if (canSetWallpaper) {
			// Before API 9, when the chooser is not preferred either, write the asset straight to
			// the wallpaper with no user choice.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserPreferred()) {
				String assetPath = getPhotoPath(index);
				if ( assetPath != "" ) {
					try {
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(assetPath);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(is);
						is.close();
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				return;
			}
			if (canSetWallpaper) {
				String assetPath = getPhotoPath(index);
				
				if (assetPath != "") {

					Uri imageUri = prepareImageUri(index, canSetWallpaper);
					File imageFile = new File(imageUri.getPath());

					Uri fileUri = null;
					String filePath = imageFile.getAbsolutePath();
					// Looks for an existing MediaStore row whose DATA column matches the copied
					// file, so its id can be reused instead of inserting a duplicate.
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
							MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
			        if (cursor != null && cursor.moveToFirst()) {
			            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			            fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			        } else if (imageFile.exists()) {
			            ContentValues values = new ContentValues();
			            values.put(MediaStore.Images.Media.DATA, filePath);
			            fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			        }
			        if (cursor != null) {
			            cursor.close();
			        }
			        if (fileUri != null) {
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(fileUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// Grants the receiving app read and write access to the content URI.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						
						Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						// NEW_TASK lets the chooser start in its own task.
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						getActivityTitleForAnalytics();

						try {
							startActivity(chooserIntent);
						} catch (ActivityNotFoundException anfe) {
							// When no app handles ATTACH_DATA, WallpaperHelper's fallback is used
							// if available; otherwise the asset is written directly to
							// WallpaperManager as on old API levels.
							if (WallpaperHelper.hasFallback()) {
								WallpaperHelper.showFallback(this);
							} else {
								try {
									if (assetPath != "") {
										try {
											wallpaperPending = true;
											InputStream is = getResources().getAssets().open(assetPath);
											WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
											wallpaperManager.setStream(is);
											is.close();
											getActivityTitleForAnalytics();
										} catch (IOException ioex) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException npex) {
									// Leave the wallpaper unchanged.
								}
							}
						}
					}
					
				}
			
			}
		}
	}

	private Uri prepareImageUri(int index, boolean isWallpaper) {
		String assetPath = getPhotoPath(index);
		
		if ( assetPath != "" ) {

			Uri assetUri = Uri.parse(assetPath);
			Uri sdCardImageUri = null;
			if (assetUri != null) {

				File sdCardImageFile = null;
				String assetFileName = assetUri.getLastPathSegment();
				// Extension includes the dot, taken from the last dot of the asset's final path
				// segment, e.g. ".jpg" from "beach.jpg".
				String assetFileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));

				String fileName;
				if (isWallpaper) {
					if (assetFileName != null && !"".equals(assetFileName)) {
						assetFileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
					} else {
						assetFileExtension = ".jpg";
					}
					fileName = "wallpaper";
				} else if (assetFileName == null || "".equals(assetFileName)) {
					fileName = "image";
					assetFileExtension = ".jpg";
				} else {
					fileName = assetFileName;
				}

				File baseDir = null;
				// From API 8 the public Pictures directory is requested from Environment; earlier
				// versions build the same path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 
							File.separator + "Foto Selebgram Indo Lengkap");
				} else {
					baseDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" , 
							File.separator + "Foto Selebgram Indo Lengkap");
				}
				// Creates the folder and any missing parents on first use.
				if (!baseDir.exists()) {
					baseDir.mkdirs();
				}
				
				try {
					assetFileName = baseDir.getAbsolutePath();
					if (assetFileName != null) {
						assetFileName = uniqueFileName(assetFileName, fileName, assetFileExtension);
					}
					if (assetFileName != null) {
						sdCardImageUri = Uri.parse(assetFileName);
						if (sdCardImageUri != null) {
							sdCardImageFile = new File(sdCardImageUri.getPath());
						}
						if (sdCardImageFile != null) {
							// Streams the asset through its file descriptor into the new file.
							copyAssetToFile(getResources().getAssets().openFd(assetPath), sdCardImageFile);
							// Media-scan broadcast so the copy appears in gallery apps.
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sdCardImageUri));
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					sdCardImageFile.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
				
			}
			return sdCardImageUri;
			
		}
		return null;
	}
    private static String uniqueFileName(String basePath, String baseName, String extension) {
        String fileName = baseName + extension;
        File imageFile = new File(basePath, fileName);
        int i = 0;
        while (imageFile.exists()) {
            i++;
            fileName = baseName + i + extension;
            imageFile = new File(basePath, fileName);
        }
        return "file://" + basePath + File.separator + fileName;
    }
    
    /**
     * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally, and any
     * IOException is printed and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
    	BufferedInputStream inputStream = null;
    	BufferedOutputStream outputStream = null;
    	try {
	    	byte[] buffer = new byte[8192];
	        inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
	        outputStream = new BufferedOutputStream(new FileOutputStream(file));
	        int readBytes = 0;
	        while ((readBytes = inputStream.read(buffer)) != -1) {
	        	outputStream.write(buffer, 0, readBytes);
	        }	
    	} catch (IOException ioex) {
    		ioex.printStackTrace();
    		throw ioex;
    	} finally {
    		try {
    			if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
    		} catch (IOException ex) {
    			ex.printStackTrace();
    			throw ex;
    		}
    	}
        
    }

	/**
	 * Maps a position to an asset path in the gallery folder, or to "" when that entry of the
	 * photo array is empty; the index must lie within the array.
	 */
	private String getPhotoPath(int index) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery205842_photo_files);
		String assetPath = "";
		if (!"".equals(photoFiles[index])) {
			assetPath = "Gallery205842/gallery_991228_672877_205842/" + photoFiles[index];
		}
		return assetPath;
	}

	/**
	 * Binds thumbnails listed in Gallery205842_photo_index_files. Taps and menu actions pass these
	 * positions to code that indexes Gallery205842_photo_files, so both arrays must keep the same
	 * order and length.
	 */
	public static final class PhotoAdapter
			extends RecyclerView.Adapter {
		
		private int thumbnailSize;
		private ItemClickListener listener;
		int photoIndexRes = R.array.Gallery205842_photo_index_files;
		String[] photoFiles;
		Resources resources;

		private final LayoutInflater inflater;
		private ImageCache imageLoader = null;

		public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageCache.getInstance(context);
			
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoIndexRes);
			
			this.thumbnailSize = thumbnailSize;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
		    final ThumbnailViewHolder holder = (ThumbnailViewHolder) rawHolder;

		    if (holder != null && holder.thumbnail != null) {

				String path = "Gallery205842/gallery_991228_672877_205842/" + photoFiles[position];
				ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, path);
				// The tag records which path this view currently expects. It is cleared when the
				// cache already holds the drawable and the drawable is shown at once.
				holder.thumbnail.setTag(path);

		    	BitmapDrawable bitmap = imageLoader.loadDrawable(path, callback);

		    	if (bitmap != null) {
					holder.thumbnail.setImageDrawable(bitmap);
					holder.thumbnail.setTag(null);
				}
		    }
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
			final int viewType) {
			// Each tile is inflated fresh and squared to thumbnailSize by the holder.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

			return new ThumbnailViewHolder(view, thumbnailSize, listener);
		}

		public static final class ThumbnailViewHolder

			extends RecyclerView.ViewHolder

			implements View.OnClickListener, View.OnCreateContextMenuListener {

			private ItemClickListener listener;
			ImageView thumbnail = null;
			public ThumbnailViewHolder(final View itemView, final int thumbnailSize,
					ItemClickListener listener) {
			    super(itemView);
			    
			    this.listener = listener;
			    itemView.setOnClickListener(this);
				// The context menu is attached only when at least one of the two actions is
				// enabled.
				if (canSetWallpaper || canShare) {
				    itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
			    if (thumbnail != null)	{
			    	// Fixes each thumbnail to a square of the computed tile size.
			    	thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
			    }
			}

			@Override
			public final void onClick(final View view) {
		    	if (listener != null)
					{
						// May be NO_POSITION if the item is being removed; it is passed on
						// unchanged.
						int pos = getAdapterPosition();
						listener.onItemClick(pos);
					}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id, which onContextItemSelected reads back
				// with getItemId.
				int index = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (canSetWallpaper) {
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * Shows the success toast for the first wallpaper-change broadcast after a direct write, then
	 * clears the flag so later changes stay silent.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
	    public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
