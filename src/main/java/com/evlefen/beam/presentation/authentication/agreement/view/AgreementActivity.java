/*
 * Shows the terms of use. launch opens the screen, injection supplies the presenter, and once the
 * view is ready the presenter is asked to load, which calls back into loadPdf here. loadPdf reads
 * the bundled PDF from assets into memory and hands the bytes to the PDF viewer. The viewer
 * scrolls vertically and starts on the first page. The back arrow finishes the activity.
 */
package com.evlefen.beam.presentation.authentication.agreement.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.authentication.agreement.AgreementContract;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class AgreementActivity extends AbsActivity implements AgreementContract.View {

    @BindView(R.id.pdf_agreement)
    PDFView userAgreementPdf;

    @Inject
    AgreementContract.Presenter presenter;

    /**
     * Needs only a calling activity; no extras are passed.
     */
    public static void launch(@NonNull AppCompatActivity activity) {
        Intent agreement = new Intent(activity, AgreementActivity.class);
        activity.startActivity(agreement);
    }

    @Override
    protected void onViewReady() {
        // Goes through the presenter, which calls back into loadPdf only while it still holds this
        // view.
        presenter.loadPdf();
    }

    @OnClick(R.id.img_back)
    void backClick() {
        finish();
    }


    @Override
    protected int onRequestLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onInitializeInjection() {
        // presenter stays null until this injection runs, so it must happen before onViewReady.
        DaggerViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .viewModule(new ViewModule(this))
                .build().inject(this);
    }

    @Override
    public void loadPdf() {
        // Starts empty so that the viewer still receives an array if opening the asset throws.
        byte[] data = new byte[0];
        try {
            InputStream stream = getAssets().open("terms_of_use.pdf");
            // The buffer is sized from available() and filled by reading until it is full.
            int size = stream.available();
            data = new byte[size];
            int offset = 0;
            int count;
            while (offset < size && (count = stream.read(data, offset, size - offset)) > 0) {
                offset += count;
            }
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Swiping is vertical and double-tap zoom is off.
        userAgreementPdf.fromBytes(data)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(false)
                .defaultPage(0)
                .onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                        Log.i(getClass().getCanonicalName(), "[RENDERER] onInitiallyRendered = " + nbPages);
                        // Fit to width is applied in the initial-render callback, after the page
                        // count and sizes have been reported.
                        userAgreementPdf.fitToWidth();
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        Log.i(getClass().getCanonicalName(), "[PDF LOAD COMPLETE] complete loading = " + nbPages);
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        Log.e(getClass().getCanonicalName(), "[PDF LOAD ERROR] loading error :: " + t.getMessage());
                    }
                })
                .load();
    }
}
