/*
 * Retrofit interface for the two accessibility endpoints; both POST a FilterDevice list of MAC
 * addresses and differ only in version path and reply shape.
 */
package com.evlefen.beam.presentation.settings.pairDevice.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PairDeviceApiService {

    @POST("api/v1/account/beam_device/accessibility")
    Call<FilterDeviceResponse> getAccessibilityDevices(@Body FilterDevice filterDevice);

    @POST("api/v2/account/beam_device/accessibility")
    Call<FilterDeviceResponseV2> getAccessibilityDevicesV2(@Body FilterDevice filterDevice);
}
