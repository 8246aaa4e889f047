/*
 * MVP contract for the remove-beam screen: what the view must expose for progress, switches and
 * delete-from-device, and the two checks the presenter runs.
 */
package com.evlefen.beam.presentation.beamDetails.removeContent;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface RemoveBeamContract {
    interface View extends AbsView{
        void enableDeleteFromDevice(boolean isEnabled);
        void enableSwitchers(boolean isEnabled);
        void showProgress();
        void hideProgress();
        boolean isFromMyBeamTab();
        /**
         * The presenter forwards the openDetailView flag it received in checkIfDeviceIsConnected
         * unchanged.
         */
        void readIdsFromDevice(boolean openDetailView);
    }

    interface Presenter extends BasePresenter {
        /**
         * The id array is scanned linearly for contentId.
         */
        void checkIfContentExistOnDevice(long[] ids, long contentId);
        void checkIfDeviceIsConnected(boolean openDetailView);
    }
}
