/*
 * Shows a grid of photo thumbnails read from the app's assets, opens a detail activity when one is
 * tapped, and offers context-menu actions to set a photo as wallpaper or share it. onCreate sizes
 * the thumbnails from the display and connects a RecyclerView to PhotoAdapter, whose
 * ThumbnailHolder sends taps to openDetail and builds the context menu with the action as group id
 * and the adapter position as item id. onContextItemSelected dispatches on those ids; the
 * wallpaper action first needs write-storage permission, and when that must be requested,
 * onRequestPermissionsResult resumes with the saved pendingPosition. setAsWallpaper copies the
 * asset into the Pictures folder, finds or inserts its MediaStore row and launches an attach-data
 * chooser, falling back to writing the asset through WallpaperManager. A receiver registered in
 * onCreate shows a success toast when the wallpaper-changed broadcast arrives while
 * wallpaperSetPending is set.
 */
package com.fentanex.heart.wallpapers;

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
 * Photo index activity: shows the gallery thumbnails in a grid and offers setting a photo as
 * wallpaper and sharing it from a context menu.
 */
public class Gallery52717 extends AndromoActivity implements ItemClickListener {

    //-----------------------------------------------------------------------------------------------
    // begin static data
    //-----------------------------------------------------------------------------------------------

    // Checks which features are available to this activity
    private static AndromoActivity.FeatureChecker featureChecker = new AndromoActivity.FeatureChecker();

    //-----------------------------------------------------------------------------------------------
    // Booleans that turn the features on or off. When false the menu option is not shown.
    //-----------------------------------------------------------------------------------------------

    // Determines whether wallpaper-setting menu entries are disabled or enabled
    @SuppressWarnings("PointlessBooleanExpression")
    private static boolean wallpaperEnabled = DeviceChecks.isWallpaperBlocked() ? false : true;

    // Determines whether share menu entries are disabled or enabled
    @SuppressWarnings("PointlessBooleanExpression")
    private static boolean shareEnabled = false ? false : true;

    //-----------------------------------------------------------------------------------------------
    // end static data
    //-----------------------------------------------------------------------------------------------

    // The RecyclerView icon grid display
    protected RecyclerView recyclerView;

    // The adapter for the RecyclerView that loads and displays the icon thumbnails
    PhotoAdapter adapter;

    // The LayoutManager for the RecyclerView, that codifies the layout
    protected RecyclerView.LayoutManager layoutManager;

    // Index obtained when the activity is created
    int sourceIndex = -1;

    // This code identifies a permission request
    int permissionRequestCode;

    // Staging variables
    private int pendingPosition;
    private int lastIndex = -1;

    // Flag that indicates whether user is awaiting wallpaper change.
    private boolean wallpaperSetPending = false;

    // Receives confirmation when the wallpaper has been changed.
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    // Thumbnail attributes
    private int thumbnailSize = 0;
    /**
     * Both are set in onCreate from the display size: the column count is rounded up, and
     * thumbnailSize is then recomputed so that columnCount thumbnails fill the width exactly.
     */
    private int columnCount = 0;

    // 0 for single column layout, 1 for icon grid
    private int layoutMode = 1;

    /**
     * Called from ThumbnailHolder.onClick with the holder's adapter position, which is passed on
     * unchanged to the content activity as the "index_position" extra.
     */
    @Override
    public final void openDetail(int position) {
        Intent intent;
        Class<?> cls;
        try {
            // The target class is resolved by name at run time; if it can't be found, the
            // ClassNotFoundException is swallowed and the tap does nothing.
            cls = Class.forName("com.fentanex.heart.wallpapers.Gallery52717_Content");
            intent = new Intent(this, cls);
            // With CLEAR_TOP, an instance of the content activity already in the task is brought
            // forward and the activities above it are finished, so repeated taps don't stack
            // detail screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.open(this, intent);
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Copies the photo at the given position into the public Pictures folder under a unique
     * file name and asks the media scanner to index the copy.
     *
     * @param position     The position of the photo in the gallery.
     * @param isWallpaper  Whether the copy is to be named "wallpaper".
     * @return The file Uri of the copy, or null if the photo has no path.
     */
    private Uri exportToPictures(int position, boolean isWallpaper) {
        Uri targetUri = null;
        AssetFileDescriptor src;
        String fileName, fileType;
        // getPhotoPath returns an empty string when the photo_files entry for this position is
        // empty, and then no copy is made.
        String srcPath = getPhotoPath(position);
        if (srcPath == "")
            return null;

        targetUri = Uri.parse(srcPath);

        if (targetUri != null) {
            // For an asset path such as "Gallery52717/gallery_427202_279075_52717/rose.png" the
            // last segment is "rose.png".
            fileName = targetUri.getLastPathSegment();
            // The extension keeps its dot, so "rose.png" gives ".png"; it is appended directly to
            // the base name when the target file name is built.
            fileType = fileName.substring(fileName.lastIndexOf("."));

            // A wallpaper copy keeps the extension but takes the base name "wallpaper", so
            // "rose.png" is saved as "wallpaper.png", or with a counter added by uniqueFilePath.
            if (isWallpaper) {
                if (null == fileName || "".equals(fileName)) {
                    fileName = "wallpaper";
                    fileType = ".jpg";
                } else {
                    fileType = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
            } else {
                // A non-wallpaper copy keeps its original name and only falls back to "image.jpg"
                // when the segment is empty.
                if (null == fileName || "".equals(fileName)) {
                    fileName = "image";
                    fileType = ".jpg";
                }
            }

            // Obtain the path
            File path;
            // From API 8 on, the public Pictures directory comes from the platform; earlier builds
            // assemble the same location from the storage root. Both cases add the "Heart
            // Wallpapers" subfolder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Heart Wallpapers");
            } else {
                path = new File(Environment.getExternalStorageDirectory()+
                        File.separator+Environment.DIRECTORY_PICTURES + File.separator + "Heart Wallpapers");
            }

            // Create if it doesn't exist
            if (!path.exists()) {
                // mkdirs also creates any missing parent directories.
                path.mkdirs();
            }
            String fileAbsPath = path.getAbsolutePath();
            String newFileUriString = null;
            if (fileAbsPath != null) {
                newFileUriString = uniqueFilePath(fileAbsPath, fileName, fileType);
            }

            if (newFileUriString != null) {
                targetUri = Uri.parse(newFileUriString);
                File newImageFile = null;
                if (targetUri != null) {
                    // getPath on the file URI gives back the absolute path of the new file.
                    newImageFile = new File(targetUri.getPath());
                }

                if (newImageFile != null) {
                    // Write to file
                    try {
                        // The asset is opened by the same relative path that getPhotoPath built,
                        // so the assets folder must contain that file.
                        src = getResources().getAssets().openFd(srcPath);

                        // Copy the file
                        copyAsset(src, newImageFile);

                        // The scan broadcast gets the copy indexed by MediaStore; setAsWallpaper
                        // later looks the file up there by its absolute path.
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
                        sendBroadcast(mediaScanIntent);

                        return targetUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The target Uri is returned even after a failed copy; setAsWallpaper
                        // checks that the file exists before inserting a MediaStore row for it.
                        return targetUri;
                    }
                }
            } else {
                targetUri = null;
            }
            return targetUri;
        }

        return null;
    }

    private static String uniqueFilePath(String path, String name, String type) {
        String uniqueName = name + type;
        File newFile = new File(path, uniqueName);
        int count = 0;

        while (newFile.exists()) {
            count++;
            uniqueName = name + count + type;
            newFile = new File(path, uniqueName);
        }
        return "file://" + path + File.separator + uniqueName;
    }

    /**
     * Streams the asset into dst through an 8192-byte buffer; an IOException is printed and
     * rethrown, so exportToPictures sees the failure.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));

            // Transfer bytes from in to out
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at end of stream, and a read may fill only part of the buffer, so
            // exactly len bytes are written each pass.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream also flushes its last buffered bytes to the file.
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
     * Returns the asset path of the photo at the given position in the gridview
     *
     * @param position: The position of the item in the array of photo files
     * @return The asset path of the photo, or an empty string if it has none.
     */
    private String getPhotoPath(int position) {
        // Joins the fixed asset folder with the photo_files entry for position, e.g. entry
        // "rose.png" gives "Gallery52717/gallery_427202_279075_52717/rose.png". A position outside
        // the array throws ArrayIndexOutOfBoundsException. Thumbnails use the same folder but a
        // different array, photo_index_files.
        String photoPath = "Gallery52717/gallery_427202_279075_52717";
        String[] photoFileArray = getResources().getStringArray(
                R.array.Gallery52717_photo_files);

        if (!"".equals(photoFileArray[position])) {
            photoPath += "/" + photoFileArray[position];
            return photoPath;
        }
        return "";
    }

    /**
     * Called only with the write permission granted, either directly from the context menu or
     * after the permission dialog.
     */
    private void setAsWallpaper(int position) {
        if (!wallpaperEnabled) return;

        // On Gingerbread and later, or when WallpaperSupport.prefersChooser() is true, the photo
        // is handed to a chooser; otherwise the asset is written directly through
        // WallpaperManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {

            if (wallpaperEnabled) {
                String srcPath = getPhotoPath(position);
                if (srcPath == "")
                    return;

                // wallpaperEnabled is always true at this point, so the copy is named "wallpaper"
                // plus the original extension.
                Uri srcUri = exportToPictures(position, wallpaperEnabled);
                File imageFile = new File(srcUri.getPath());

                Intent wallpaperIntent = null;
                String absImagePath = imageFile.getAbsolutePath();
                ContentResolver resolver = getContentResolver();

                // Looks up the copy's MediaStore row by matching the DATA column to its absolute
                // path, since the scan broadcast may or may not already have indexed it.
                Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        MediaStore.Images.ImageColumns.DATA + "=? ",
                        new String[]{absImagePath}, null);

                Uri uri;
                if (c != null && c.moveToFirst()) {
                    // The content URI is built from the row id, e.g. id 42 gives the images
                    // collection URI followed by "/42".
                    int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (imageFile.exists()) {
                    // When the scanner has not indexed the file yet but it exists, a row with only
                    // the DATA path is inserted and its new URI used instead.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, absImagePath);
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    uri = null;
                }
                // The cursor is closed on every branch before the intent is built.
                if (c != null) c.close();

                if (uri != null) {
                    // ATTACH_DATA with an image type lets the user pick an app that accepts the
                    // picture, such as a wallpaper setter; the grant flags give that app access to
                    // the content URI.
                    wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(uri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app run in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                        return;
                    } catch (android.content.ActivityNotFoundException ex) {
                        if (WallpaperSupport.hasAlternative()) {
                            WallpaperSupport.openAlternative(this);
                            return;
                        }
                        try {
                            if (srcPath != "") {
                                try {
                                    // The flag is set before setStream so the WALLPAPER_CHANGED
                                    // broadcast triggered by the change produces the success
                                    // toast; it is cleared again when the write fails.
                                    wallpaperSetPending = true;
                                    InputStream inputStream = getResources().getAssets().open(srcPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                    } finally {
                                        // The asset stream is closed in finally, even when
                                        // setStream throws.
                                        inputStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ex2) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e) {
                            // A NullPointerException in the fallback ends the attempt silently,
                            // with no toast.
                            return;
                        }
                    }
                }

            }

        } else {
            // Pre-Gingerbread path: the asset stream is written straight to the wallpaper with no
            // copy, MediaStore row or chooser.
            String srcPath = getPhotoPath(position);
            if (srcPath != "") {
                try {
                    wallpaperSetPending = true;
                    InputStream inputStream = getResources().getAssets().open(srcPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery52717_activity_title);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label this screen reports for analytics.
        return "Photo Index";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent activity class names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen counts as reachable only while featureChecker reports the "material"
        // feature enabled for this activity.
        return featureChecker.isEnabled(this, "material");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The menu item id carries the adapter position and the group id the action, as set in
     * ThumbnailHolder.onCreateContextMenu: group 1 sets the wallpaper, group 3 shares.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();

        // one of the context items (don't know which)
        if (position != RecyclerView.NO_POSITION) {

            switch (item.getGroupId()) {
                case (3) : { // Share
                    if (!shareEnabled) return true;
                    Intent shareIntent = shareEnabled ? new Intent(Intent.ACTION_SEND) : null;
                    if (shareIntent != null) {
                        shareIntent.setType("image/jpeg");
                        String srcPath = getPhotoPath(position);
                        if (srcPath != "") {
                            // The photo is shared through a content URI made from the
                            // FileAssetProvider authority plus the asset path, so no copy is
                            // written for sharing; the type is always declared as image/jpeg.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.fentanex.heart.wallpapers.provider.FileAssetProvider/" + srcPath));
                            // Wrapping the send intent in a chooser asks the user for the target
                            // app each time.
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        return true;
                    }
                    // Breaking out here reaches the final return true, so the item counts as
                    // handled even when nothing was started.
                    break;
                }
                case (1) : { // Set wallpaper
                    if (!wallpaperEnabled) return true;
                    // The request code and position are saved in fields so the rationale dialog
                    // and onRequestPermissionsResult can resume the same request later.
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        setAsWallpaper(pendingPosition);
                    } else {
                        // When the system says a rationale should be shown, a dialog explains it
                        // first; only the OK button goes on to request the permission, and Cancel
                        // drops the action.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    switch (id) {
                                        case (DialogInterface.BUTTON_POSITIVE):
                                            break;
                                        default:
                                            return;
                                    }
                                    ActivityCompat.requestPermissions(Gallery52717.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        } else {
                            // Without a rationale the permission is requested at once with code 2,
                            // the code onRequestPermissionsResult handles.
                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    }
                    // Returns true whether the wallpaper was set now or the permission request is
                    // still pending.
                    return true;
                }
                // Group 2 is never added by this class's context menu; such an item is simply
                // consumed.
                case (2) : {
                    break;
                }
                default: {
                    // Items from other groups, such as those added by the parent class, go to the
                    // parent.
                    return super.onContextItemSelected(item);
                }

            }
            return true;
        }
        // getAdapterPosition gives NO_POSITION when the holder has no current position.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listen for wallpaper changes
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver is registered for the whole life of the activity and must stay paired with
        // the unregister in onDestroy; unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerReceiver(wallpaperChangeReceiver, intentFilter);

        // The index is loaded only while it still has its initial value of -1.
        if (sourceIndex == -1) sourceIndex = IndexLoader.getIndex(this);

        setToolbarTitle(R.string.Gallery52717_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            // Example on a 1920x1080 landscape display: min(640, 360) gives 360; 1920/360 is 5,
            // which is less than 5.33, so the column count rises to 6, and the thumbnail becomes
            // 1920/6 = 320 pixels. On a 1080-wide portrait display, 1080/360 is exactly 3 columns
            // of 360 pixels.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / thumbnailSize) ++columnCount;
            thumbnailSize = display.getWidth() / columnCount;

            // Adapter changes never change the RecyclerView's own size, which lets it skip a full
            // re-layout on item updates.
            recyclerView.setHasFixedSize(true);

            // layoutMode is fixed at 1, so the grid with columnCount columns is used; the linear
            // cases only apply if that value changes.
            switch (layoutMode) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                }
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, thumbnailSize, this);

            // The spacing decoration is added only for the grid layout.
            if (layoutMode == 1) { // add decorator if in grid layout mode
                // This API allows you to add any number of ItemDecoration instances to a RecyclerView. Each ItemDecoration has a method to draw items under or above the list items.
                // The API allows assigning an offset to any item, The RecyclerView simply adds this offset to each individual View item
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        // The ad is loaded into the contentAdLayout view; onDelayedAdLoad repeats this when the
        // parent class triggers a later load.
        AdManager.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { // Defined in parent class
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
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) { // Defined in parent class
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only code 2, the wallpaper request, is handled here; other codes go to the parent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults can be empty when the request was interrupted, and then nothing
                // happens, as it does on a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the action with the position saved when the context item was chosen.
                    setAsWallpaper(pendingPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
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

    /**
     * Bound to this activity instance so it can read and clear wallpaperSetPending.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast fires for any wallpaper change, so the toast appears only after a
            // change this activity started, and clearing the flag limits it to one toast per
            // request.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * The adapter that supplies the thumbnail grid items.
     * It overrides the methods onBindViewHolder, getItemCount, and onCreateViewHolder.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        Resources resources;

        // The string array resource with the thumbnail file names
        int photoIndexFilesId = R.array.Gallery52717_photo_index_files;

        // The bitmap cache
        private ImageCache imageCache = null;

        private ItemClickListener listener;

        // Size of thumbnails
        private int thumbSize;
        // The array of the photo index file names
        String[] photoFiles;

        /**
         * The photo_index_files array is read once here, so the item count is fixed at its length
         * for the adapter's lifetime.
         */
        public PhotoAdapter(Context context, final int thumbSize, ItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(photoIndexFilesId);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Same asset folder as getPhotoPath, but joined with the thumbnail file names, so
                // both arrays must list entries in the same order for a thumbnail to open the
                // matching photo.
                String path = "Gallery52717/gallery_427202_279075_52717" +
                        "/" +
                        photoFiles[position];
                ThumbnailLoader task = new ThumbnailLoader(thumbnailHolder.thumbnail, path);
                thumbnailHolder.thumbnail.setTag(path);
                final BitmapDrawable image = imageCache.loadBitmap(path, task);
                if (null != image) {
                    thumbnailHolder.thumbnail.setImageDrawable(image);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoAdapter.ThumbnailHolder(view, thumbSize, listener);
        }

        // Extends RecyclerView.ViewHolder
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            /**
             * Taps are always handled; the context menu listener is attached only when at least
             * one of its two actions is enabled. The thumbnail is sized square, thumbSize by
             * thumbSize.
             */
            public ThumbnailHolder(final View rowView, final int thumbSize, ItemClickListener listener) {
                super(rowView);

                clickListener = listener;
                rowView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) rowView.setOnCreateContextMenuListener(this);

                thumbnail = rowView.findViewById(R.id.thumbnail);
                if (null != thumbnail) {
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at click time, so it follows later inserts and
                    // removals; it is NO_POSITION if the holder has no position.
                    int position = getAdapterPosition();
                    clickListener.openDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position read here becomes each menu item's id, and the group ids 1 and 3
                // select the action in onContextItemSelected.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled)
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
            }
        }
    }
}
