/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer, not served
 * here), a PDF renderer: it renders no pages. It shows which file it was given and, once loaded,
 * tells the render listener, so the calls of the app run.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;

import java.io.File;

public class PDFView extends TextView {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file.getName());
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri.getLastPathSegment());
    }

    public void fitToWidth() {
    }

    public class Configurator {
        private final String name;
        private OnRenderListener renderListener;

        private Configurator(String name) {
            this.name = name;
        }

        /**
         * This and the other setters drop their value; AndroidPdfViewer applies it on load.
         */
        public Configurator password(String password) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            return this;
        }

        public Configurator onTap(OnTapListener listener) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator invalidPageColor(int color) {
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            renderListener = listener;
            return this;
        }

        /**
         * Reports one page and the view's size before returning; AndroidPdfViewer reports the real
         * page count and page size after drawing.
         */
        public void load() {
            setText(name);
            if (renderListener != null) renderListener.onInitiallyRendered(1, getWidth(), getHeight());
        }
    }
}
