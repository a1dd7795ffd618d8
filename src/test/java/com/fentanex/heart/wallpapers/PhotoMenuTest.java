/*
 * Tests the long-press menu on gallery thumbnails: entry 0 sets a photo as wallpaper and entry 1
 * shares it. It walks the storage permission paths, the saved file names, and the fallbacks used
 * when no chooser can start. Positions 0, 1 and 2 are the red, pink and purple heart photos.
 */
package com.fentanex.heart.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoMenuTest {

    /**
     * Asset folder of the gallery's photos, shared with FileAssetProviderTest.
     */
    static final String PHOTOS = "Gallery52717/gallery_427202_279075_52717/";

    Gallery52717 gallery;

    @Before
    public void openGallery() throws Exception {
        // Every test starts from a gallery whose thumbnails are already shown, so long-presses hit
        // real rows.
        gallery = GalleryTest.openGallery().get();
    }

    /** Long-presses the thumbnail at the position and taps the menu entry. */
    void choose(int position, int entry) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        recycler.getChildAt(position).performLongClick();
        // Idling lets the long-press show its menu before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is a framework AlertDialog, unlike the support-library rationale dialog further
        // down.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, entry, 0);
        // A second idle lets any work the entry queued on the main looper finish before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            // Reads the raw asset bytes that saved files and shared streams are compared against.
            return in.readAllBytes();
        }
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersTheSetAsChooser() throws Exception {
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With permission granted, the red photo is copied byte for byte into a Heart Wallpapers
        // folder under Pictures.
        choose(0, 0);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Heart Wallpapers");
        assertArrayEquals(asset(PHOTOS + "red_heart.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        // The chooser titled Set as wraps an ATTACH_DATA intent on a media store URI for the saved
        // copy.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));

        choose(2, 0);
        // wallpaper.jpg already exists, so the second save goes to wallpaper1.jpg rather than
        // overwriting it.
        assertArrayEquals(asset(PHOTOS + "purple_heart.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void shareOffersTheProvidersUriOfThePhoto() throws Exception {
        // No permission is granted in this test, since sharing streams from the provider and
        // writes no file.
        choose(1, 1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is the provider's URI for the asset, and reading it back yields the asset's
        // exact bytes.
        assertEquals("content://com.fentanex.heart.wallpapers.provider.FileAssetProvider/" + PHOTOS + "pink_heart.jpg", stream.toString());
        try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset(PHOTOS + "pink_heart.jpg"), in.readAllBytes());
        }
    }
    @Test
    public void withoutPermissionItIsRequestedAndItsGrantSetsTheSavedPhoto() throws Exception {
        choose(1, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // Request code 2 is what onRequestPermissionsResult is matched against below.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Clearing what was started so far means the next check sees only what the grant starts.
        shadowOf(gallery).clearNextStartedActivities();

        // The grant resumes the pending save of photo 1, the pink one, so its position must
        // survive the request.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Heart Wallpapers");
        assertArrayEquals(asset(PHOTOS + "pink_heart.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
    }

    @Test
    public void rationaleDialogRequestsThePermissionOnlyFromItsPositiveButton() {
        // When a rationale is due, choose shows an explanatory support-library dialog before any
        // request.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        choose(0, 0);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the dialog must leave the permission unrequested.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        choose(0, 0);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button goes on to request, with the same code 2.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectlyOrThroughTheSystemPicker() throws Exception {
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities makes starting an unresolvable intent throw, so the Set as chooser
        // cannot open.
        shadowOf(gallery.getApplication()).checkActivities(true);
        choose(0, 0);
        // The test then expects the photo to be set directly through WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The success toast is expected only after the system's wallpaper-changed broadcast
        // arrives.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        // Once an activity answers SET_WALLPAPER, the same menu choice is expected to open that
        // picker instead of setting the wallpaper directly.
        shadowOf(gallery.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        choose(0, 0);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }
}
