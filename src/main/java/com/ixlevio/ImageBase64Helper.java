/*
 * Loads a bitmap from a content URI and turns bitmaps into base64 data-URI strings. loadBitmap is
 * static and reads synchronously through the content resolver. encodeBitmaps posts its work to the
 * instance's Handler, so the encoding and the callback both run on that handler's looper thread.
 * The callback receives one string per bitmap, in input order.
 */
package com.ixlevio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;

import com.ixlevio.core.callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageBase64Helper {

    Handler handler;

    ImageBase64Helper() {

    }

    public static Bitmap loadBitmap(Context context, Uri uri){
        Bitmap bmp = null;
        // The stream is closed once decoded, so no file descriptor is left open.
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            bmp = BitmapFactory.decodeStream(stream);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when the stream cannot be opened or read, in which case the IOException is
        // logged, or when BitmapFactory cannot decode the data.
        return bmp;
    }



    // Compresses each bitmap and hands the base64 data URIs to the callback.
    public void encodeBitmaps(List<Bitmap> bitmaps, ResponseCallback<List<String>> responseCallback) {
        handler.post(() -> {
            List<String> base64Strings = new ArrayList<>();
            for (Bitmap bitmap : bitmaps) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 16 on the 0 to 100 scale, so the output is small but heavily compressed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 16, baos);
                byte[] imageBytes = baos.toByteArray();
                String encodedImage = "data:image/png;base64," + Base64.encodeToString(imageBytes, Base64.DEFAULT);
                base64Strings.add(encodedImage);

            }
            responseCallback.onResponse(base64Strings);
        });
    }
}
