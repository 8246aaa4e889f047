/*
 * OkHttp interceptor that checks network availability before each request and aborts the call with
 * NoConnectivityException when offline; otherwise it passes the request down the chain unchanged.
 */
package com.evlefen.beam.api.data.source.interceptors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evlefen.beam.util.NetworkManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ConnectivityInterceptor implements Interceptor {

    private final static String TAG = ConnectivityInterceptor.class.getSimpleName();
    private Context mContext;

    public ConnectivityInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // The exception is an IOException, so OkHttp treats it as a call failure, and Retrofit
        // callers get it in onFailure instead of a response.
        if (!NetworkManager.isNetworkAvailable(mContext)) {
            Log.w(TAG, "NoConnectivityException");
            throw new NoConnectivityException();
        }

        Request request = chain.request();

        // newBuilder copies the request; nothing is changed before it is rebuilt.
        Request.Builder builder = request.newBuilder();

        return chain.proceed(builder.build());
    }
}
