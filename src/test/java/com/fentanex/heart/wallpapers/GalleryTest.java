/*
 * Covers the photo gallery end to end: thumbnails, the detail screen, its scaling, Up navigation,
 * and the recording of texture limits. Its helpers open the gallery the way a user does, through
 * the dashboard, and PhotoMenuTest reuses them.
 */
package com.fentanex.heart.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Opens the gallery from the dashboard, as a user does, and waits for its thumbnails. */
    static ActivityController<Gallery52717> openGallery() throws Exception {
        Activity dashboard = StartApp.launch();
        // Entry 0 of the dashboard is the gallery; the intent it starts is replayed into a real
        // activity.
        StartApp.list(dashboard).performItemClick(null, 0, 0);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        ActivityController<Gallery52717> gallery = Robolectric.buildActivity(Gallery52717.class, intent).setup();
        RecyclerView recycler = gallery.get().findViewById(R.id.recycler);
        // Thumbnails decode on the AsyncTask pool, so each round sleeps to let that work finish,
        // then idles the main looper to run onPostExecute. After 500 rounds, about five seconds,
        // it gives up and the caller's asserts fail instead.
        for (int i = 0; i < 500 && !thumbnailsShown(recycler); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return gallery;
    }

    static boolean thumbnailsShown(RecyclerView recycler) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (thumbnail(recycler, i).getDrawable() == null) return false;
        }
        // An empty grid counts as not shown, so polling goes on until rows are laid out.
        return recycler.getChildCount() > 0;
    }

    static ImageView thumbnail(RecyclerView recycler, int position) {
        // Indexes laid-out children, which match adapter positions only while every row fits on
        // screen, as the three photos do.
        return recycler.getChildAt(position).findViewById(R.id.thumbnail);
    }

    /** The photo that a detail screen shows. */
    static Bitmap shownPhoto(Activity detail) {
        // The detail screen's content root holds one ImageView, whose drawable comes from
        // setImageBitmap.
        return ((BitmapDrawable) ((ImageView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0)).getDrawable()).getBitmap();
    }

    @After
    public void forgetTextureLimits() {
        // The fields are static, so a value set in one test would otherwise scale photos in the
        // next.
        TextureLimits.maxWidth = TextureLimits.maxHeight = 0;
    }

    @Test
    public void galleryShowsOneDecodedThumbnailPerIndexFile() throws Exception {
        Gallery52717 gallery = openGallery().get();
        assertEquals("Heart Photos", gallery.getTitle().toString());
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(3, recycler.getChildCount());
        int[] colours = {0xD32F2F, 0xF48FB1, 0x7B1FA2};
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = ((BitmapDrawable) thumbnail(recycler, i).getDrawable()).getBitmap();
            // Every thumbnail decodes to 120 pixels wide; the colours run red, pink and purple by
            // position.
            assertEquals(120, bitmap.getWidth());
            assertColour(colours[i], bitmap);
        }

        // A second bind of the same paths comes from the cache at once, leaving no pending tag.
        recycler = Robolectric.buildActivity(Gallery52717.class).setup().get().findViewById(R.id.recycler);
        assertEquals(3, recycler.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertNull(thumbnail(recycler, i).getTag());
            assertTrue(thumbnail(recycler, i).getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void tapOnSecondThumbnailOpensDetailShowingSecondPhoto() throws Exception {
        Gallery52717 gallery = openGallery().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        recycler.getChildAt(1).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        // Tapping child 1 must put index 1 in the extra that IndexLoader reads.
        assertEquals(1, intent.getIntExtra("index_position", -1));
        Activity detail = Robolectric.buildActivity(Gallery52717_Content.class, intent).setup().get();
        Bitmap photo = shownPhoto(detail);
        // With the limits reset to 0, the photo is shown unscaled at 360 wide.
        assertEquals(360, photo.getWidth());
        assertColour(0xF48FB1, photo);
    }

    @Test
    public void detailScalesThePhotoDownToTheTextureLimits() throws Exception {
        TextureLimits.maxWidth = 180;
        TextureLimits.maxHeight = 1000;
        // Built with no intent, so the index defaults to 0 and the 360x640 red photo is shown;
        // min(180/360, 1000/640) = 0.5 gives 180x320.
        Activity detail = Robolectric.buildActivity(Gallery52717_Content.class).setup().get();
        Bitmap photo = shownPhoto(detail);
        assertEquals(180, photo.getWidth());
        assertEquals(320, photo.getHeight());
    }

    @Test
    public void upGoesFromTheGalleryToTheDashboardAndFromTheDetailBack() throws Exception {
        Gallery52717 gallery = openGallery().get();
        // The gallery is expected to show Up and not be a detail screen, so Up reopens the
        // dashboard and finishes.
        assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(Dashboard.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());

        Activity detail = Robolectric.buildActivity(Gallery52717_Content.class).setup().get();
        assertTrue(detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // A detail screen only finishes and starts nothing, so the user returns to the gallery.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void controlsDropTheAdapterOnDetachAndRecordTextureLimits() throws Exception {
        ActivityController<Gallery52717> controller = openGallery();
        MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) controller.get().findViewById(R.id.recycler).getParent();
        // An anonymous canvas that reports hardware acceleration and a 4096x2048 limit, so onDraw
        // has values to record.
        root.onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 2048;
            }
        });
        assertEquals(4096, TextureLimits.maxWidth);
        assertEquals(2048, TextureLimits.maxHeight);

        RecyclerView recycler = controller.get().findViewById(R.id.recycler);
        // Taking the activity down to destroy must detach the adapter from the recycler.
        controller.pause().stop().destroy();
        assertNull(recycler.getAdapter());
    }

    static void assertColour(int expected, Bitmap bitmap) {
        int actual = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Checks blue, green and red in turn (shifts 0, 8 and 16), ignoring alpha, each within 7
        // to absorb JPEG error. Expected 0xD32F2F against a centre pixel of 0xD5302C passes, with
        // differences of 2, 1 and 3.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) < 8);
        }
    }
}
