/*
 * Runs every behaviour test once per gallery; each parameter row gives the gallery's id, its class
 * and its title string. Activities run under Robolectric with native graphics, so bitmaps are
 * really decoded and can be compared pixel by pixel. The tests drive the main looper by hand so
 * that posted work runs. Asset paths are rebuilt from the id the same way the _Content classes
 * name their folders. A LegacyMediaProvider is installed before each test, and the wallpaper test
 * reads and extends its paths list.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/** What the four gallery screens do, each checked in every gallery. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Prefix of every share URI. Here the authority is the provider class's full name, and the
     * asset path follows the final slash.
     */
    private static final String AUTHORITY =
            "content://com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram.provider.FileAssetProvider/";
    /**
     * Indices of the two entries in the photo context menu, in the order the long-press test
     * checks them.
     */
    private static final int WALLPAPER = 0;
    private static final int SHARE = 1;

    /**
     * Labels each run by the gallery id, so a failure names the gallery it happened in.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return Arrays.asList(new Object[][]{
                {"205732", Gallery205732.class, R.string.Gallery205732_activity_title},
                {"205749", Gallery205749.class, R.string.Gallery205749_activity_title},
                {"205829", Gallery205829.class, R.string.Gallery205829_activity_title},
                {"205842", Gallery205842.class, R.string.Gallery205842_activity_title}});
    }

    private final String id;
    private final Class<? extends AndromoActivity> gallery;
    private final int titleId;
    private final Application app = RuntimeEnvironment.getApplication();
    private LegacyMediaProvider media;

    public GalleryTest(String id, Class<? extends AndromoActivity> gallery, int titleId) {
        this.id = id;
        this.gallery = gallery;
        this.titleId = titleId;
    }

    @Before
    public void installMediaProvider() {
        // Installed before every test, because the wallpaper tests expect media-store lookups to
        // go through it.
        media = LegacyMediaProvider.install();
    }

    private String assetPath(String file) {
        // E.g. id 205749 and photo2.jpg give
        // Gallery205749/gallery_991228_672877_205749/photo2.jpg, the same folder that
        // Gallery205749_Content passes.
        return "Gallery" + id + "/gallery_991228_672877_" + id + "/" + file;
    }

    private AndromoActivity launch() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // grid is laid out and has child views.
        return Robolectric.buildActivity(gallery).setup().get();
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.recycler);
    }

    /** Runs the main thread until every thumbnail has its image, or five seconds pass. */
    private static ImageView[] awaitThumbnails(Activity activity) throws InterruptedException {
        RecyclerView grid = grid(activity);
        ImageView[] thumbnails = new ImageView[grid.getChildCount()];
        // Decoding runs on ImageCache's background thread, so each pass idles the main looper to
        // deliver the posted results and then sleeps. 500 passes of about 10 ms each cap the wait
        // near five seconds.
        for (int tries = 0; tries < 500; tries++) {
            // Runs the posted callbacks that put decoded images into the thumbnail views.
            shadowOf(Looper.getMainLooper()).idle();
            int shown = 0;
            for (int i = 0; i < thumbnails.length; i++) {
                thumbnails[i] = grid.getChildAt(i).findViewById(R.id.thumbnail);
                shown += thumbnails[i].getDrawable() != null ? 1 : 0;
            }
            if (shown == thumbnails.length) {
                break;
            }
            Thread.sleep(10);
        }
        // Returns even when some thumbnails are still empty, leaving the failure to the caller's
        // assertions.
        return thumbnails;
    }

    /**
     * Decodes the asset directly, giving the reference bitmap that the shown images are compared
     * with through sameAs.
     */
    private Bitmap photo(String file) throws IOException {
        try (InputStream in = app.getAssets().open(assetPath(file))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        // Takes ownership of the given stream and closes it once it is fully read.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Long-presses the thumbnail at position and returns the context menu it opens. */
    private static AlertDialog openMenu(Activity activity, int position) {
        // Robolectric presents the context menu as a dialog, and the latest alert dialog is taken
        // to be that menu.
        grid(activity).getChildAt(position).showContextMenu();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void choose(Activity activity, int position, int entry) {
        // entry is WALLPAPER or SHARE, the row index within the menu's list.
        shadowOf(openMenu(activity, position)).clickOnItem(entry);
    }

    /**
     * The rationale dialog is a support-library AlertDialog rather than android.app's, hence the
     * cast. Idling afterwards runs the button's handler.
     */
    private static void click(int button) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File copy(String name) {
        // The folder inside the public Pictures directory where the app is expected to write its
        // wallpaper copies.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(new File(pictures, "Foto Selebgram Indo Lengkap"), name);
    }

    private void grantStorage() {
        // Grants the permission in the application's Robolectric shadow, so the app's permission
        // check passes.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void showsATitledGridOfCachedThumbnails() throws Exception {
        AndromoActivity activity = launch();
        assertEquals(app.getString(titleId), activity.getTitle().toString());
        RecyclerView grid = grid(activity);
        // Each gallery is expected to list exactly three photos, photo1.jpg to photo3.jpg.
        assertEquals(3, grid.getAdapter().getItemCount());
        // The 320x470 display: a third of the shorter side is 106 px, so 320 px take 4 columns of 80.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ImageView[] thumbnails = awaitThumbnails(activity);
        assertEquals(3, thumbnails.length);
        for (int i = 0; i < 3; i++) {
            // Cells are square and one column wide: 320 px over 4 columns gives 80.
            assertEquals(80, thumbnails[i].getLayoutParams().width);
            assertEquals(80, thumbnails[i].getLayoutParams().height);
            Bitmap shown = ((BitmapDrawable) thumbnails[i].getDrawable()).getBitmap();
            // Position i shows photo(i + 1), so the grid keeps the order of the photo files.
            assertTrue(shown.sameAs(photo("photo" + (i + 1) + ".jpg")));
        }
        // GridSpacingDecoration: 4 dp between neighbouring cells.
        assertEquals(4, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());

        // A second screen is served the decoded images from the cache at once.
        AndromoActivity again = launch();
        ImageView first = grid(again).getChildAt(0).findViewById(R.id.thumbnail);
        // Identity rather than equality: the same BitmapDrawable object proves that the second
        // screen got the cached entry and not a fresh decode.
        assertTrue(first.getDrawable() == thumbnails[0].getDrawable());
    }

    @Test
    public void tapOpensTheDetailScreenOfThatPhoto() throws Exception {
        AndromoActivity activity = launch();
        grid(activity).getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The detail class name is the gallery class name with _Content appended, as in
        // Gallery205732_Content.
        assertEquals(gallery.getName() + "_Content", next.getComponent().getClassName());
        // The default is -1, so a missing extra fails here instead of quietly reading 0.
        assertEquals(1, next.getIntExtra("index_position", -1));

        // Building with the started intent makes the detail screen read the same index_position,
        // 1, that the tap sent.
        Activity detail = Robolectric.buildActivity(Class.forName(gallery.getName() + "_Content")
                .asSubclass(Activity.class), next).setup().get();
        assertEquals(app.getString(titleId), detail.getTitle().toString());
        ViewGroup content = detail.findViewById(android.R.id.content);
        // PhotoDetailActivity makes its ImageView the whole content, so that view is the first
        // child of android.R.id.content.
        Bitmap shown = ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(photo("photo2.jpg")));
    }

    @Test
    public void upLeadsFromDetailToGalleryToStartScreen() throws Exception {
        AndromoActivity activity = launch();
        // clickMenuItem reports what onOptionsItemSelected returned; true means a parent class was
        // found and Up was handled.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        // A gallery's Up parent is the start screen, Activity000.
        assertEquals(Activity000.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Up finishes the current screen after starting its parent.
        assertTrue(activity.isFinishing());

        // Index 0 is enough here, because only the navigation is checked.
        Intent open = new Intent(app, Class.forName(gallery.getName() + "_Content")).putExtra("index_position", 0);
        Activity detail = Robolectric.buildActivity(Class.forName(gallery.getName() + "_Content")
                .asSubclass(Activity.class), open).setup().get();
        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
        // From a detail screen, Up starts the gallery named by
        // PhotoDetailActivity.getParentClassNamesArray.
        assertEquals(gallery.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressOffersWallpaperAndShareForThatPhoto() {
        // Position 2 is the third thumbnail, photo3.jpg.
        AlertDialog menu = openMenu(launch(), 2);
        assertEquals(app.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
        assertEquals(2, shadowOf(menu).getAdapter().getCount());
        MenuItem wallpaper = (MenuItem) shadowOf(menu).getAdapter().getItem(WALLPAPER);
        MenuItem share = (MenuItem) shadowOf(menu).getAdapter().getItem(SHARE);
        assertEquals(app.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle().toString());
        // The two entries share item id 2 and differ only by group id, 1 for wallpaper and 3 for
        // share, so the app has to tell them apart by group.
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(2, wallpaper.getItemId());
        assertEquals(app.getString(R.string.photo_context_menu_share), share.getTitle().toString());
        assertEquals(3, share.getGroupId());
        assertEquals(2, share.getItemId());
    }

    @Test
    public void storagePermissionIsAskedForAndAGrantSetsTheChosenPhoto() throws Exception {
        AndromoActivity activity = launch();
        choose(activity, 1, WALLPAPER);
        // Without a prior grant, choosing wallpaper asks for storage permission with request code
        // 2.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Drains the started-activity queue, so the checks below see only what the permission
        // results start.
        shadowOf(activity).getNextStartedActivity();

        String[] permissions = {WRITE_EXTERNAL_STORAGE};
        // A denial and an empty result array, as a cancelled request delivers, must both do
        // nothing: no copy and no started activity.
        activity.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(2, permissions, new int[0]);
        assertFalse(copy("wallpaper.jpg").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Granted in the shadow as well, so the app finds the permission held when it copies.
        grantStorage();
        activity.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The copy is byte for byte the chosen photo; position 1 is photo2.jpg.
        assertArrayEquals(read(app.getAssets().open(assetPath("photo2.jpg"))),
                read(new FileInputStream(copy("wallpaper.jpg"))));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogAsksOnlyOnItsPositiveButton() {
        AndromoActivity activity = launch();
        // Makes the app show its rationale dialog before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        choose(activity, 0, WALLPAPER);
        assertEquals(app.getString(android.R.string.cancel), ((android.support.v7.app.AlertDialog)
                ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Cancel must close the dialog without requesting anything.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Choosing again shows the rationale again, and its positive button requests with code 2.
        choose(activity, 0, WALLPAPER);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndStartsTheSetAsChooser() throws Exception {
        // Granted before launch, so choosing wallpaper goes straight to copying the photo.
        grantStorage();
        AndromoActivity activity = launch();
        choose(activity, 0, WALLPAPER);
        File wallpaper = copy("wallpaper.jpg");
        assertArrayEquals(read(app.getAssets().open(assetPath("photo1.jpg"))), read(new FileInputStream(wallpaper)));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast asks the media scanner to index the new copy, whose path it carries.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(wallpaper.getPath(), scan.getData().getPath());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The copy has no MediaStore row yet, so one is inserted.
        assertEquals(Arrays.asList(wallpaper.getPath()), media.paths);
        // As the first row recorded, the inserted one has id 1 in its content URI.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());
        // The app that receives the photo is granted read and write access to the media URI.
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, attach.getFlags() & grants);

        // A second copy never overwrites the first, and the row the media scanner made for it is found.
        media.paths.add(copy("wallpaper1.jpg").getPath());
        // Position 2 is photo3.jpg. Because wallpaper.jpg already exists, it is copied to
        // wallpaper1.jpg.
        choose(activity, 2, WALLPAPER);
        assertArrayEquals(read(app.getAssets().open(assetPath("photo1.jpg"))), read(new FileInputStream(wallpaper)));
        assertArrayEquals(read(app.getAssets().open(assetPath("photo3.jpg"))),
                read(new FileInputStream(copy("wallpaper1.jpg"))));
        attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Row 2 is the path added above for wallpaper1.jpg. It is found rather than inserted, so
        // the list stays at two.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), attach.getData());
        assertEquals(2, media.paths.size());
    }

    @Test
    public void withoutAChooserAppThePhotoIsSetDirectlyAndToastedOnce() throws Exception {
        grantStorage();
        // From here on, an intent that no registered activity resolves cannot be started, as on a
        // device without a set-as app. With no picker either, the app falls back to setting the
        // wallpaper itself.
        shadowOf(app).checkActivities(true);
        AndromoActivity activity = launch();
        // A change made by someone else shows nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        choose(activity, 1, WALLPAPER);
        // The system wallpaper now holds photo2.jpg, the photo at position 1.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(wallpaper.sameAs(photo("photo2.jpg")));
        // Two change broadcasts after a single set must still give only one toast.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAChooserAppTheSystemPickerIsUsedWhereThereIsOne() {
        grantStorage();
        shadowOf(app).checkActivities(true);
        ComponentName picker = new ComponentName("com.example.picker", "com.example.picker.Pick");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        // Registers a picker whose filter takes ACTION_SET_WALLPAPER in the default category,
        // which implicit intents from startActivity need in order to resolve.
        IntentFilter takesSetWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        takesSetWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, takesSetWallpaper);
        AndromoActivity activity = launch();
        choose(activity, 1, WALLPAPER);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
        // Handing off to the picker leaves the system wallpaper unset.
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void shareSendsTheProviderUriThatReadsThePhoto() throws Exception {
        AndromoActivity activity = launch();
        // Shares position 2, photo3.jpg.
        choose(activity, 2, SHARE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is the provider URI: the authority prefix followed by the asset path.
        assertEquals(Uri.parse(AUTHORITY + assetPath("photo3.jpg")), stream);

        // Resolving this URI goes through FileAssetProvider, so these checks exercise its getType
        // and openAssetFile end to end.
        assertEquals("image/jpeg", app.getContentResolver().getType(stream));
        assertArrayEquals(read(app.getAssets().open(assetPath("photo3.jpg"))),
                read(app.getContentResolver().openAssetFileDescriptor(stream, "r").createInputStream()));
    }
}
