/*
 * Downloads a nine-patch image on its own thread and hands a NinePatchDrawable to the main thread
 * for a NinePatchView. A 200 response whose bitmap decodes and carries a nine-patch chunk is
 * posted with outcome code 0. Any other status falls back to a nine-patch bundled in the assets
 * and is posted with code 1. An IOException, including a failed decode or a missing chunk, uses
 * the same asset with code 2, and finally closes the connection on every path.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NinePatchLoader extends Thread {
    /**
     * The view, URL and context are fixed at construction. The context supplies the assets and the
     * resources used to build drawables.
     */
    public final NinePatchView view;
    public final String url;
    public final Context context;

    private void setFallbackBackground(NinePatchDrawable ninePatchDrawable) {
        view.setBackground(ninePatchDrawable);
    }

    private void setErrorBackground(NinePatchDrawable ninePatchDrawable) {
        view.setBackground(ninePatchDrawable);
    }

    private void setSuccessBackground(NinePatchDrawable ninePatchDrawable) {
        view.setBackground(ninePatchDrawable);
    }


    public NinePatchLoader(NinePatchView view, String url, Context context) {
        this.view = view;
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            URL imageUrl = new URL(url);
            connection = (HttpURLConnection) imageUrl.openConnection();
            connection.setRequestMethod("GET");
            // A stalled connect or read times out into the asset fallback.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            int responseCode = connection.getResponseCode();
            // Only exactly 200 counts as success. Any other code, for example 404, takes the asset
            // branch.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // The stream is closed as soon as the bitmap has been decoded fully into memory.
                inputStream.close();
                if (bitmap == null) {
                    throw new IOException("decode Bitmap fail");
                }
                // A bitmap without a chunk cannot stretch as a nine-patch, so it is turned into an
                // IOException to reach the fallback in the catch.
                if (bitmap.getNinePatchChunk() == null) {
                    throw new IOException("No Patch Chunk");
                }
                NinePatchDrawable drawable = DrawableUtils.create9PatchDrawable(context, bitmap, null);
                // Android views may only be changed on the UI thread, so the drawable is posted to
                // the main looper instead of being applied here.
                new Handler(Looper.getMainLooper()).post(new NinePatchApplyTask(this, drawable, 0));
            } else {
                byte[] bytes;
                try {
                    bytes = IOUtils.readBytes(context.getAssets().open("bilibili.9.png"));
                } catch (IOException e) {
                    // An unreadable asset is rethrown unchecked. It is not an IOException, so the
                    // catch below does not handle it and it ends the thread.
                    throw new RuntimeException(e);
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                NinePatchDrawable drawable = DrawableUtils.create9PatchDrawable(context, bitmap, null);
                new Handler(Looper.getMainLooper()).post(new NinePatchApplyTask(this, drawable, 1));
            }
        } catch (IOException e) {
            String s;
            String viewName = view.name;
            if (e.getMessage() == null) {
                s = e.toString();
            } else {
                s = e.getMessage();
            }
            byte[] bytes;
            // The fallback reads the same bundled asset as the non-200 branch but posts outcome
            // code 2.
            try {
                bytes = IOUtils.readBytes(context.getAssets().open("bilibili.9.png"));
            } catch (IOException e1) {
                throw new RuntimeException(e1);
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            NinePatchDrawable drawable = DrawableUtils.create9PatchDrawable(context, bitmap, null);
            new Handler(Looper.getMainLooper()).post(new NinePatchApplyTask(this, drawable, 2));
        } finally {
            // This runs after every branch, including a thrown exception, so the connection is
            // released even when the fallback fails.
            if (connection != null)
                connection.disconnect();
        }
    }

}
