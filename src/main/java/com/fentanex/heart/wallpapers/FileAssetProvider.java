/*
 * Serves files from the app's assets through a content provider. onCreate caches the context's
 * AssetManager, and the open and query methods each turn a URI into an asset path by dropping the
 * first character of its path. openAssetFile and openTypedAssetFile return a descriptor for that
 * asset, and any open error becomes FileNotFoundException. query opens the asset only to read its
 * length and returns a one-row metadata cursor.
 */
package com.fentanex.heart.wallpapers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Read-only provider that serves files from the app's assets.
 */
public class FileAssetProvider extends ContentProvider {

	/**
	 * Assigned in onCreate, which the framework runs before other provider calls; every open and
	 * query reads it.
	 */
	private AssetManager assetManager;

	/**
	 * Formats the app's string resource with the URI as its argument, so every failure path
	 * reports the same message.
	 */
	private static String unableToOpenMessage(Uri uri)
	{
		return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		// Not supported
		return 0;
	}

	@Override public String getType(Uri uri)
	{
		// Every asset is reported as a JPEG image
		return "image/jpeg";
	}

	@Override public Uri insert(Uri uri, ContentValues values)
	{
		// Not supported
		return null;
	}

	@Override public boolean onCreate()
	{
		assetManager = getContext().getAssets();
		return true;
	}

	/**
	 * The asset path is the URI path minus its leading slash, so "/img/a.jpg" opens "img/a.jpg";
	 * a URI with an empty path has none.
	 * Any failure to open is reported as FileNotFoundException.
	 */
	@Override public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
	{
		String assetPath = uri.getPath().isEmpty() ? null : uri.getPath().substring(1);

		if (assetPath == null) {
			throw new FileNotFoundException(unableToOpenMessage(uri));
		} else {
			try {
				return assetManager.openFd(assetPath);
			} catch (IOException e) {
				throw new FileNotFoundException(unableToOpenMessage(uri));
			}
		}
	}

	@Override public ParcelFileDescriptor openFile(Uri uri, String mode)
	{
		// Not supported
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
	{
		// Same path derivation and error mapping as openAssetFile; mimeTypeFilter and opts are
		// never consulted, so any requested type yields the asset as stored.
		String assetPath = uri.getPath().isEmpty() ? null : uri.getPath().substring(1);

		if (assetPath == null) {
			throw new FileNotFoundException(unableToOpenMessage(uri));
		} else {
			try {
				return assetManager.openFd(assetPath);
			} catch (IOException e) {
				throw new FileNotFoundException(unableToOpenMessage(uri));
			}
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// Zero doubles as unknown: it stays 0 when the path is empty or the asset cannot be
		// opened, and a genuinely empty asset is treated the same way.
		long length = 0;

		String assetPath = uri.getPath().isEmpty() ? null : uri.getPath().substring(1);
		if (assetPath != null) {
			try {
				AssetFileDescriptor fd = assetManager.openFd(assetPath);
				if (fd != null) {
					length = fd.getLength();
					try {
						// The descriptor is opened only to read its length, so it is closed at
						// once; a failed close is ignored because the length is already captured.
						fd.close();
					} catch (IOException ignored) {
					}
				}
			} catch (IOException ignored) {
			}
		}

		// The size column is only included when the length is known
		String[] columns;
		if (length == 0) columns = new String[]{ OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
		else columns = new String[]{ OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };

		MatrixCursor mc = new MatrixCursor(columns);
		// Values follow the column order chosen above, e.g. "/img/a.jpg" of 2048 bytes gives
		// ("a.jpg", 2048, "image/jpeg", "a.jpg"), and the DATA column holds the last path segment
		// rather than a file path.
		mc.addRow(length == 0 ? new Object[]{ uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() } : new Object[]{ uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment() });
		return mc;
	}

	@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		// Not supported
		return 0;
	}

}
