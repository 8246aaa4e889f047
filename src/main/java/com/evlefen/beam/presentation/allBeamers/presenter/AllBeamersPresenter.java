/*
 * Loads the users for one item through the repository and passes them to the view. The view is set
 * in the constructor and cleared by onStop. The success callback checks it for null, so a result
 * that arrives after onStop is dropped instead of being rendered.
 */
package com.evlefen.beam.presentation.allBeamers.presenter;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.presentation.allBeamers.AllBeamersContract;
import com.evlefen.beam.presentation.allBeamers.data.GetAllBeamersRepository;

import java.util.List;

import javax.inject.Inject;

public class AllBeamersPresenter implements AllBeamersContract.Presenter {

    @NonNull
    private final GetAllBeamersRepository getAllBeamersRepository;

    /**
     * Becomes null after onStop despite the annotation, so every use must check it first.
     */
    @NonNull
    private AllBeamersContract.View view;

    @Inject
    public AllBeamersPresenter(@NonNull GetAllBeamersRepository getAllBeamersRepository,
                               @NonNull AllBeamersContract.View view) {
        this.getAllBeamersRepository = getAllBeamersRepository;
        this.view = view;
    }

    @Override
    public void onStop() {
        this.view = null;
    }

    @Override
    public void getBeamers(boolean isBeam, int id) {
        // The repository answers through this callback, possibly after onStop, which is why the
        // view is read at callback time rather than captured here.
        getAllBeamersRepository.getBeamers(isBeam, id, new GetAllBeamersRepository.AllBeamersCallback() {
            @Override
            public void onSuccess(List<User> beamers) {
                if  (view != null) {
                    view.renderBeamers(beamers);
                }
            }

            @Override
            public void onError(@NonNull String message) {

            }
        });
    }
}
