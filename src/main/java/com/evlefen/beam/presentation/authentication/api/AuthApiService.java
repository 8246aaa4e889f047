/*
 * Declares the auth endpoints that Retrofit turns into calls: sign up, sign in, password reset,
 * token refresh and provider sign-in. It also declares a PUT that uploads an image to any full
 * URL. Each method returns a Call that has not yet run, and its body is parsed into the named
 * response type.
 */
package com.evlefen.beam.presentation.authentication.api;

import com.evlefen.beam.api.api.model.SingleMessageResponse;
import com.evlefen.beam.presentation.authentication.api.model.RefreshTokenRequestBody;
import com.evlefen.beam.presentation.authentication.api.model.RefreshTokenResponse;
import com.evlefen.beam.presentation.authentication.api.model.SignInRequestBody;
import com.evlefen.beam.presentation.authentication.api.model.SignInResponse;
import com.evlefen.beam.presentation.authentication.api.model.SignUpRequestBody;
import com.evlefen.beam.presentation.authentication.api.model.SocialSignInBody;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface AuthApiService {

    @PUT
    Call<Void> uploadImage(@Url String uploadImageUrl, @Header("Content-Type") String mimeType, @Body RequestBody img);

    @POST("/api/v1/signup")
    Call<SignInResponse> signUp(
            @Body SignUpRequestBody body);

    @POST("/api/v1/signin")
    Call<SignInResponse> signIn(
            @Body SignInRequestBody body);

    /**
     * The email goes into the path rather than the body, so Retrofit URL-encodes it as a path
     * segment.
     */
    @POST("api/v1/account/reset_password/{email}")
    Call<SingleMessageResponse> resetPassword(
            @Path("email") String email);

    @POST("/api/v1/refresh_token")
    Call<RefreshTokenResponse> refreshToken(
            @Body RefreshTokenRequestBody body);

    /**
     * facebookSignIn and twitterSignIn share this path, so only the provider value passed in picks
     * the endpoint.
     */
    @POST("api/v1/signin/{provider}")
    Call<SignInResponse> facebookSignIn(
            @Path("provider") String provider,
            @Body SocialSignInBody body);

    @POST("api/v1/signin/{provider}")
    Call<SignInResponse> twitterSignIn(
            @Path("provider") String provider,
            @Body SocialSignInBody body);

}
