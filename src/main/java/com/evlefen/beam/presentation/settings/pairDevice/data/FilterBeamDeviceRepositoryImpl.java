/*
 * Sends a list of MAC addresses to one of the two accessibility endpoints, using a
 * PairDeviceApiService built from the given Retrofit, and returns the server's answer through the
 * callback. filterDevices unwraps the v1 reply to its inner address list, while filterDevicesV2
 * passes the v2 list of mac and name entries on as it is. Success needs both a 2xx status and a
 * non-null body. Otherwise the message from ErrorResponseUtil goes to onError, and a transport
 * failure sends the exception's message.
 */
package com.evlefen.beam.presentation.settings.pairDevice.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.settings.pairDevice.api.FilterDevice;
import com.evlefen.beam.presentation.settings.pairDevice.api.FilterDeviceResponse;
import com.evlefen.beam.presentation.settings.pairDevice.api.FilterDeviceResponseV2;
import com.evlefen.beam.presentation.settings.pairDevice.api.FilterDeviceV2;
import com.evlefen.beam.presentation.settings.pairDevice.api.PairDeviceApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FilterBeamDeviceRepositoryImpl implements FilterBeamDeviceRepository {

    @NonNull
    private final PairDeviceApiService pairDeviceApiService;

    /**
     * Builds the API proxy once for each repository; the Retrofit instance decides the base URL
     * and the converters.
     */
    public FilterBeamDeviceRepositoryImpl(@NonNull Retrofit retrofit) {
        this.pairDeviceApiService = retrofit.create(PairDeviceApiService.class);
    }

    @Override
    public void filterDevices(@NonNull List<String> macAddresses, @NonNull FilterBeamDeviceCallback<String> callback) {
        pairDeviceApiService.getAccessibilityDevices(new FilterDevice(macAddresses)).enqueue(new Callback<FilterDeviceResponse>() {
            @Override
            public void onResponse(Call<FilterDeviceResponse> call, Response<FilterDeviceResponse> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        // Two levels of unwrapping: body().getData() gives the inner FilterDevice,
                        // and its macAddresses list is what the caller gets.
                        callback.onSuccess(response.body().getData().getMacAddresses());
                    } else {
                        // A 2xx reply with no body, such as a 204, is also reported as an error
                        // and parsed the same way as a failed status.
                        callback.onError(ErrorResponseUtil.parseError(response).getMessage());
                    }
                } else {
                    callback.onError(ErrorResponseUtil.parseError(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<FilterDeviceResponse> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void filterDevicesV2(@NonNull List<String> macAddresses, @NonNull FilterBeamDeviceCallback<FilterDeviceV2> callback) {
        pairDeviceApiService.getAccessibilityDevicesV2(new FilterDevice(macAddresses)).enqueue(new Callback<FilterDeviceResponseV2>() {
            @Override
            public void onResponse(Call<FilterDeviceResponseV2> call, Response<FilterDeviceResponseV2> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        // Unlike v1, the data list itself is handed over, with no inner wrapper to
                        // unwrap.
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onError(ErrorResponseUtil.parseError(response).getMessage());
                    }
                } else {
                    callback.onError(ErrorResponseUtil.parseError(response).getMessage());
                }
            }

            @Override
            public void onFailure(Call<FilterDeviceResponseV2> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

}
