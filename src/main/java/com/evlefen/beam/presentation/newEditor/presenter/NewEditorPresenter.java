/*
 * Implements the editor contract's presenter with an empty constructor and an empty onStop.
 */
package com.evlefen.beam.presentation.newEditor.presenter;

import com.evlefen.beam.presentation.newEditor.NewEditorContract;

public class NewEditorPresenter implements NewEditorContract.Presenter {

    public NewEditorPresenter(){

    }

    @Override
    public void onStop() {

    }
}
