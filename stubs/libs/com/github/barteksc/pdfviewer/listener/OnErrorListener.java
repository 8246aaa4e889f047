// Stand-in for android-pdf-viewer's OnErrorListener, written for this project.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
