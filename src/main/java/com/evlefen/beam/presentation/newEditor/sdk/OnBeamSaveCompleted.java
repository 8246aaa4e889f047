/*
 * Callback that receives the file path of a saved result.
 */
package com.evlefen.beam.presentation.newEditor.sdk;

public interface OnBeamSaveCompleted {
    void onBeamSaveCompleted(String filePath);
}
