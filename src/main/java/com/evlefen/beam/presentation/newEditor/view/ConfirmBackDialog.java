package com.evlefen.beam.presentation.newEditor.view;

/**
 * The editor's leave confirmation. Only its callback is used: NewEditorActivity implements it.
 */
public class ConfirmBackDialog {

    public interface ConfirmBackCallback {

        void onConfirmBackCallback(boolean backConfirmed);

    }
}
