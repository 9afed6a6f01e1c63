/*
 * Downloads an image from a URI on a background thread, wraps it as a rounded drawable and shows
 * it in the given ImageView. Building the object starts the task, so callers only construct it.
 * Any download or read failure makes the background step return null, and the view is then
 * cleared.
 */
package com.wellaro.android.keyboard.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SocialProfilePictureDownloader extends AsyncTask<Void, Void, Drawable>{

    private Uri uri;
    private ImageView facebookProfileImageView;
    private Context context;

    public SocialProfilePictureDownloader(Uri uri, ImageView facebookProfileImageView, Context context){
        this.uri = uri;
        this.facebookProfileImageView = facebookProfileImageView;
        this.context = context;
        // Starting here means each instance runs exactly once, after all three fields are set, so
        // the background thread never sees them unset.
        this.execute();
    }

    @Override
    protected Drawable doInBackground(Void... params) {
        BufferedInputStream bufferedInputStream = null;
        try {

            final URL url = new URL(uri.toString());
            final URLConnection urlConnection = url.openConnection();
            urlConnection.connect();

            final InputStream inputStream = urlConnection.getInputStream();
            bufferedInputStream = new BufferedInputStream(inputStream);
            final Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            final RoundedBitmapDrawable roundedDrawable =
                    RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            // The radius is fixed in pixels, so a 240×240 bitmap becomes a full circle, while
            // larger images only get rounded corners.
            roundedDrawable.setCornerRadius(120.0f);
            return roundedDrawable;

        } catch (final MalformedURLException e) {
            e.printStackTrace();

        } catch (final IOException e) {
            e.printStackTrace();
        } finally {

            // Runs on the success path too, after the drawable is built, so the stream is closed
            // before the result is handed back.
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after one of the caught exceptions.
        return null;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        // Runs on the UI thread; a null drawable clears the image.
        facebookProfileImageView.setImageDrawable(drawable);
    }
}
