// Stand-in for android-pdf-viewer's OnLoadCompleteListener, written for this project.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
