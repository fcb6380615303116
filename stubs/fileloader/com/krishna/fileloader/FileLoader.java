/*
 * Stand-in for FileLoader (com.krishna.fileloader, not served here): downloads a file once into
 * the app's files directory on a background thread and reports it, or the failure, on the main
 * thread.
 */
package com.krishna.fileloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileLoader {
    public static final int DIR_EXTERNAL_PUBLIC = 4;

    private final Context context;
    private String uri;
    private String directory;

    private FileLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FileLoader with(Context context) {
        return new FileLoader(context);
    }

    public FileLoader load(String uri) {
        this.uri = uri;
        return this;
    }

    /**
     * The directoryType is ignored, so files always land under the app's internal files directory;
     * the library puts a DIR_EXTERNAL_PUBLIC load in public external storage.
     */
    public FileLoader fromDirectory(String directory, int directoryType) {
        this.directory = directory;
        return this;
    }

    public void asFile(final FileRequestListener<File> listener) {
        final FileLoadRequest request = new FileLoadRequest(uri);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File dir = new File(context.getFilesDir(), directory);
                dir.mkdirs();
                File file = new File(dir, Uri.parse(uri).getLastPathSegment());
                if (!file.exists()) {
                    try (InputStream in = new URL(uri).openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                    }
                }
                main.post(() -> listener.onLoad(request, new FileResponse<>(file)));
            } catch (Exception e) {
                main.post(() -> listener.onError(request, e));
            }
        }).start();
    }
}
