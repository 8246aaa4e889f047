/*
 * Base fragment that gives subclasses a fixed onCreateView sequence: inflate the layout they name,
 * run their injection hook, bind views with ButterKnife and call onViewReady, then build a
 * ProgressDialog. showDialog and hideDialog drive that dialog only while the fragment is attached,
 * and onStop dismisses it.
 */
package com.evlefen.beam;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evlefen.beam.util.progress.dialog.ProgressDialog;
import com.evlefen.beam.util.view.DialogUtil;

public abstract class AbsFragment extends Fragment {
    protected ProgressDialog progressDialog;

    @LayoutRes
    protected abstract int onRequestLayout();

    protected abstract void onInitializeInjection();

    protected abstract void onViewReady();


    /**
     * Subclasses overriding this must call super, or injection, binding and progress setup are
     * skipped.
     */
    @CallSuper
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false: the container only supplies layout params, and the
        // framework attaches the returned view itself.
        View view = inflater.inflate(onRequestLayout(), container, false);
        initializeInjection();
        initializeViewsInjection(view);

        Context context;
        // The context falls back from the fragment's own context, to its activity, to the
        // application instance, so the dialog builder always receives some context.
        if (getContext() != null)
            context = getContext();
        else if (getActivity() != null)
            context = getActivity();
        else
            context = BeamApplication.getInstance();
        // Reset to null first, so a failed build leaves no dialog from an earlier view; showDialog
        // and hideDialog both check for null.
        progressDialog = null;
        try {
            progressDialog = ProgressDialog.build(context);
        } catch (Exception e) {
            Log.e("AbsFragment", "Can't initialize progress");
        }

        return view;
    }

    private void initializeInjection() {
        onInitializeInjection();
    }

    private void initializeViewsInjection(@NonNull View view) {
        ButterKnife.bind(this, view);

        onViewReady(); // we can access views here inside a Fragment
    }

    @Override
    public void onStop() {
        super.onStop();
        DialogUtil.safeDismiss(progressDialog);
    }

    public void showDialog() {
        if (isAdded() && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideDialog() {
        if (isAdded() && progressDialog != null) {
            // hide() keeps the dialog object for a later showDialog; full dismissal happens in
            // onStop.
            progressDialog.hide();
        }
    }

    protected void showSnackBar(@NonNull View parentView, int stringResId) {
        Snackbar.make(parentView, stringResId, Snackbar.LENGTH_LONG).show();
    }

    protected void showSnackBar(@NonNull View parentView, @NonNull String message) {
        Snackbar.make(parentView, message, Snackbar.LENGTH_LONG).show();
    }
}
