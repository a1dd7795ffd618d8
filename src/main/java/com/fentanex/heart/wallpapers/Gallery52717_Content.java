/*
 * Loads one asset photo chosen by the intent's index, shrinks it to fit the recorded texture
 * limits, and uses a bare ImageView as the whole screen; Up only closes it.
 */
package com.fentanex.heart.wallpapers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Photo detail activity: shows the photo of R.array.Gallery52717_photo_files at the position it
 * was opened at, scaled down to TextureLimits when it is bigger and they are known.
 */
public class Gallery52717_Content extends AndromoActivity {

    @Override
    protected void setContentView() {
        String path = "Gallery52717/gallery_427202_279075_52717/"
                + getResources().getStringArray(R.array.Gallery52717_photo_files)[IndexLoader.getIndex(this)];
        ImageView photoView = new ImageView(this);
        try (InputStream in = getAssets().open(path)) {
            Bitmap photo = BitmapFactory.decodeStream(in);
            // Worked case: limits of 180x1000 and a 360x640 photo give min(0.5, 1.5625) = 0.5, so
            // the photo becomes 180x320. Unknown limits make the scale 0, and a photo already
            // within them gives 1 or more; both cases skip the resize.
            float scale = Math.min((float) TextureLimits.maxWidth / photo.getWidth(),
                    (float) TextureLimits.maxHeight / photo.getHeight());
            if (scale > 0 && scale < 1) {
                photo = Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale),
                        Math.round(photo.getHeight() * scale), true);
            }
            photoView.setImageBitmap(photo);
        } catch (IOException e) {
            // On a read failure the empty ImageView is still set as the content.
            e.printStackTrace();
        }
        setContentView(photoView);
    }

    @Override
    protected boolean isParentReachable() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }
}
