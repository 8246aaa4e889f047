/*
 * Uploads a single-beam image entirely through the inherited BaseContentUploadManager behaviour,
 * adding no overrides. SlideShowContentUploadManager creates one per single-beam slide and drives
 * it through setContent and startOnlyTransfer.
 */
package com.evlefen.beam.services.datatransfer.upload;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.services.datatransfer.BLEDataTransferHelper;

public class SingleBeamContentUploadManager extends BaseContentUploadManager {


    private static final String TAG = SingleBeamContentUploadManager.class.getSimpleName();


    public SingleBeamContentUploadManager(BLEDataTransferHelper dataTransferHelper,
                                          SharedPrefManager sharedPrefManager,
                                          ContentUploadListener contentUploadListener,
                                          GetBeamRepository getBeamRepository) {

        super(dataTransferHelper, sharedPrefManager, contentUploadListener, getBeamRepository);
    }

}
