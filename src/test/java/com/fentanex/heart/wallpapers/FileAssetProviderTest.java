/*
 * Exercises the asset content provider through the ordinary ContentResolver: its MIME type, its
 * single-row query, and its behaviour for an asset that does not exist. Paths are the gallery's
 * asset paths appended to the provider's authority URI.
 */
package com.fentanex.heart.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    /**
     * Ends in a slash so an asset path can be appended as is.
     */
    static final String AUTHORITY = "content://com.fentanex.heart.wallpapers.provider.FileAssetProvider/";

    final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void queryGivesNameSizeTypeAndData() throws Exception {
        Uri uri = Uri.parse(AUTHORITY + PhotoMenuTest.PHOTOS + "red_heart.jpg");
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The display name is the last path segment, and DATA carries that same bare name
            // rather than a file path.
            assertEquals("red_heart.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // The reported size must equal the asset's full byte count.
            assertEquals(PhotoMenuTest.asset(PhotoMenuTest.PHOTOS + "red_heart.jpg").length,
                    cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
            assertEquals("red_heart.jpg", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
        }
    }

    @Test
    public void missingAssetGivesFileNotFoundNamingTheUri() {
        Uri uri = Uri.parse(AUTHORITY + PhotoMenuTest.PHOTOS + "missing.jpg");
        FileNotFoundException e = assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(uri));
        assertEquals("Unable to open file: " + uri, e.getMessage());
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // The query still returns a cursor, only without a SIZE column. getColumnIndex is used
            // because the OrThrow variant would throw here.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
