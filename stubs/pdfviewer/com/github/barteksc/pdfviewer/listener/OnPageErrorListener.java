/*
 * Stand-in for AndroidPdfViewer's page error listener.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
