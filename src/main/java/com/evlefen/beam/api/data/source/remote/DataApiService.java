/*
 * Declares the data API endpoints as Retrofit call methods, implemented by the proxy that
 * DataApiClient.getDataApiClient creates. Each method returns an unexecuted Call, which the caller
 * runs with execute or enqueue. The body is decoded by Gson into the declared type, left raw as
 * ResponseBody, or discarded for Void. Paths that start with a slash resolve from the host root,
 * and the others resolve relative to the base URL path. Fixed query strings written in the
 * annotations are combined with the @Query arguments, and {name} segments are filled from @Path
 * arguments.
 */
package com.evlefen.beam.api.data.source.remote;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.ActivatePanic;
import com.evlefen.beam.api.api.model.AppealsPairResponse;
import com.evlefen.beam.api.api.model.BaseObjectResponse;
import com.evlefen.beam.api.api.model.BeamCommentsResponse;
import com.evlefen.beam.api.api.model.BeamDeviceBody;
import com.evlefen.beam.api.api.model.BeamModel;
import com.evlefen.beam.api.api.model.BeamResponse;
import com.evlefen.beam.api.api.model.BeamsResponse;
import com.evlefen.beam.api.api.model.Comment;
import com.evlefen.beam.api.api.model.ContentResponse;
import com.evlefen.beam.api.api.model.CreateBeamBody;
import com.evlefen.beam.api.api.model.CreateBeamDeviceResponse;
import com.evlefen.beam.api.api.model.CreateSlideShowBody;
import com.evlefen.beam.api.api.model.CreateSlideShowResponse;
import com.evlefen.beam.api.api.model.InstallationsResponse;
import com.evlefen.beam.api.api.model.InterestResponse;
import com.evlefen.beam.api.api.model.LastAccountEventResponse;
import com.evlefen.beam.api.api.model.LikesResponse;
import com.evlefen.beam.api.api.model.NewsFeedResponse;
import com.evlefen.beam.api.api.model.Panic;
import com.evlefen.beam.api.api.model.PanicBody;
import com.evlefen.beam.api.api.model.PostResponse;
import com.evlefen.beam.api.api.model.PublishPostResponse;
import com.evlefen.beam.api.api.model.SettingResponse;
import com.evlefen.beam.api.api.model.SlideShowsResponse;
import com.evlefen.beam.api.api.model.UpdateProfileResponse;
import com.evlefen.beam.api.api.model.UploadImageResponse;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.api.api.model.UsersResponse;
import com.evlefen.beam.presentation.authentication.api.model.SignInResponse;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.model.CompleteUserModel;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.model.UpdateAppealsInterestProfile;
import com.evlefen.beam.presentation.beam.stream.model.UpdateStreamUser;
import com.evlefen.beam.presentation.beamDetails.model.BeamLinkResponse;
import com.evlefen.beam.presentation.beamDetails.model.NewsfeedResponce;
import com.evlefen.beam.presentation.main.model.InfoMobileDevice;
import com.evlefen.beam.presentation.notifications.model.AdminNotificationsResponse;
import com.evlefen.beam.presentation.other.user.profile.model.FlagUserModel;
import com.evlefen.beam.presentation.profile.api.model.GetProfileResponse;
import com.evlefen.beam.presentation.profile.model.FollowersResponse;
import com.evlefen.beam.presentation.profile.model.FollowingResponse;
import com.evlefen.beam.presentation.set.user.picture.model.UserUploadImageResponse;
import com.evlefen.beam.presentation.settings.data.RemoveAccountBody;
import com.evlefen.beam.presentation.settings.model.BlockUsersResponce;
import com.evlefen.beam.presentation.settings.model.DeviceDescriptionResponse;
import com.evlefen.beam.presentation.tutorials.model.TutorialsResponce;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DataApiService {

    // Account
    @POST("/api/v1/account/destroy")
    Call<SignInResponse> removeAccount(@Body RemoveAccountBody removeAccountBody);

    /**
     * Void makes Retrofit discard any body the server sends, so only the status code tells the
     * caller whether the delete worked.
     */
    @DELETE("/api/v1/account")
    Call<Void> removeAccountAndContent();

    /**
     * Returns the same GetProfileResponse type as getUserById, which loads other users.
     */
    @GET("/api/v1/account")
    Call<GetProfileResponse> getProfile();

    /**
     * The limit is fixed at 100 and no page argument is taken, so only the first page of up to 100
     * interests is requested.
     */
    @GET("api/v1/interest?limit=100")
    Call<InterestResponse> getInterests();

    /**
     * include asks for both appeals of each pair inline. The JSON array is written literally into
     * the query string.
     */
    @GET("api/v1/appeal_pair?include=[\"appeal1\",\"appeal2\"]&limit=100")
    Call<AppealsPairResponse> getAppealsPair();

    @GET("api/v1/account/event/last")
    Call<LastAccountEventResponse> getLastAccountEvent();

    /**
     * Same endpoint as the no-argument overload. Retrofit leaves out the header and the
     * useMacAddress parameter when their arguments are null.
     */
    @GET("api/v1/account/event/last")
    Call<LastAccountEventResponse> getLastAccountEvent(@Header("X-Mac-Address") String macAddress,
                                                       @Query("useMacAddress") Boolean isUseMacAddress);

    /**
     * A fixed limit of 1000 fetches the tutorials in a single request.
     */
    @GET("/api/v1/demo_tour?limit=1000")
    Call<TutorialsResponce> getTutorials();

    /**
     * Same single-request approach with a limit of 1000.
     */
    @GET("/api/v1/account/notification?limit=1000")
    Call<AdminNotificationsResponse> getAdminNotifications();

    /**
     * Returns the raw ResponseBody, which the caller reads or closes itself.
     */
    @PUT("/api/v1/account/notification/{id}/dismiss")
    Call<ResponseBody> dismissNotification(@Path("id") int id);

    /**
     * POST sends a panic event, while savePanic (PUT) and getPanicSettings (GET) store and read
     * the panic settings on the same path.
     */
    @POST("api/v1/account/panic")
    Call<ActivatePanic> sendPanic(@Body ActivatePanic activatePanic);

    @PUT("api/v1/account/panic")
    Call<Panic> savePanic(@Body PanicBody activatePanic);

    @GET("api/v1/account/panic")
    Call<Panic> getPanicSettings();

    @GET("/api/v1/setting/platform")
    Call<SettingResponse> getSetting();

    /**
     * Paged list: both page and limit come from the caller.
     */
    @GET("/api/v1/account/blacklist/user")
    Call<BlockUsersResponce> getBlockUsers(@Query("page") int page, @Query("limit") int limit);

    /**
     * Removes a block made by blockUser on the same path.
     */
    @DELETE("/api/v1/user/{id}/block")
    Call<ResponseBody> unBlouck(@Path("id") int id);

    /**
     * {type} selects the content collection. For example, type beam and id 5 give
     * /api/v1/beam/5/hash.
     */
    @POST("/api/v1/{type}/{id}/hash")
    Call<BeamLinkResponse> getLink(@Path("type") String type, @Path("id") int id);

    @GET("/api/v1/content/published/{hash}")
    Call<NewsfeedResponce> getBeamByHashtag(@Path("hash") String hash);

    /**
     * search is inserted without URL encoding, so the caller must pass an already encoded value.
     * The page size is fixed at 15.
     */
    @GET("api/v1/content?include=[\"user\"]&limit=15")
    Call<ContentResponse> getContent(@Query(value = "search", encoded = true) String search, @Query("page") int page);

    /**
     * include and where are both passed unencoded, next to the fixed limit of 100.
     */
    @GET("api/v1/account/content/device?limit=100")
    Call<ContentResponse> getContentByIds(@Query(value = "include", encoded = true) String include,
                                          @Query(value = "where", encoded = true) String search);

    /**
     * Four overloads PUT to the same account path. Gson serializes whichever model is passed, so
     * each request carries that model's fields.
     */
    @PUT("api/v1/account")
    Call<UpdateProfileResponse> updateProfile(@Body User user);

    @PUT("api/v1/account")
    Call<UpdateProfileResponse> updateProfile(@Body CompleteUserModel completeUserModel);

    @PUT("api/v1/account")
    Call<UpdateProfileResponse> updateProfile(@Body UserUploadImageResponse userUploadImageResponse);

    @PUT("api/v1/account")
    Call<UpdateProfileResponse> updateProfile(@Body UpdateAppealsInterestProfile updateAppealsInterestProfile);

    /**
     * Takes no arguments, so Retrofit sends an empty POST body, as it does for uploadBeamImage.
     */
    @POST("api/v1/account/picture/upload/")
    Call<UploadImageResponse> uploadAccountImage();

    @POST("api/v1/beam/upload/")
    Call<UploadImageResponse> uploadBeamImage();

    // User

    @GET("api/v1/user")
    Call<UsersResponse> getUsers(@Query(value = "search", encoded = true) String search,
                                 @Query("page") int page);

    /**
     * Same path as getUsers, but without a search filter.
     */
    @GET("api/v1/user")
    Call<UsersResponse> getUserList(@Query("page") int page);

    @GET("/api/v1/user/{id}")
    Call<GetProfileResponse> getUserById(@Path("id") int id);

    /**
     * The fixed query embeds each follower and orders by createdAt descending, then isPermanent
     * ascending, 20 per page. Only the page number varies.
     */
    @GET("api/v1/user/{id}/followers?include=[\"follower\"]&order={\"createdAt\": -1, \"isPermanent\": 1}&limit=20")
    Call<FollowersResponse> getFollowers(@Path("id") int id, @Query("page") int page);

    /**
     * Same fixed include, order and page size as getFollowers, but embeds the followed users.
     */
    @GET("api/v1/user/{id}/followings?include=[\"following\"]&order={\"createdAt\": -1, \"isPermanent\": 1}&limit=20")
    Call<FollowingResponse> getFollowing(@Path("id") int user_id, @Query("page") int page);

    /**
     * Shares the account PUT with updateProfile, but returns the raw body.
     */
    @PUT("api/v1/account")
    Call<ResponseBody> updateStreamerId(@Body @NonNull UpdateStreamUser user);

    /**
     * POST follows the user; unFollowUser sends DELETE to the same path.
     */
    @POST("/api/v1/user/{id}/follow")
    Call<ResponseBody> followUser(@Path("id") int id);

    @DELETE("/api/v1/user/{id}/follow")
    Call<ResponseBody> unFollowUser(@Path("id") int id);

    /**
     * Sends no body. flagUser posts to the same path with a reason.
     */
    @POST("/api/v1/user/{id}/block")
    Call<ResponseBody> blockUser(@Path("id") int id);

    /**
     * POST subscribes the user; unSubscribeUser sends DELETE to the same path.
     */
    @POST("/api/v1/user/{id}/subscribe")
    Call<ResponseBody> subscribeUser(@Path("id") int id);

    @DELETE("/api/v1/user/{id}/subscribe")
    Call<ResponseBody> unSubscribeUser(@Path("id") int id);

    /**
     * Same path as blockUser, but carries a FlagUserModel body.
     */
    @POST("/api/v1/user/{id}/block")
    Call<ResponseBody> flagUser(@Path("id") int id, @Body FlagUserModel reason);

    @POST("/api/v1/account/mobile_device")
    Call<ResponseBody> setDeviceInfo(@Body InfoMobileDevice infoData);

    // Newsfeed

    @GET("api/v1/newsfeed/{type}/post_create")
    Call<NewsFeedResponse> getNewsFeed(@Path("type") String type, @Query("page") int page);

    /**
     * The trailing slash before the fixed limit of 20 is kept as written.
     */
    @GET("api/v1/newsfeed/network/?limit=20")
    Call<NewsFeedResponse> getNotifications(@Query("page") int page);

    // Beam

    @GET("api/v1/{from}/{type}/{filter}?where={\"imageFormat\":[\"image/jpg\",\"image/jpeg\",\"image/png\"]}")
    Call<BeamsResponse> getBeams(@Path("from") String from, @Path("type") String type, @Path("filter") String filter, @Query("page") int page, @Query("limit") int dataPerPage);

    /**
     * Same three-segment path as getBeams, but embeds beams and user instead of filtering image
     * formats. For example, from a, type b and filter c give api/v1/a/b/c.
     */
    @GET("api/v1/{from}/{type}/{filter}?include=[\"beams\",\"user\"]")
    Call<SlideShowsResponse> getSlideShows(@Path("from") String from, @Path("type") String type, @Path("filter") String filter, @Query("page") int page, @Query("limit") int dataPerPage);

    /**
     * The event id is passed as a String and fills {id}.
     */
    @POST("api/v1/account/event/{id}/uploaded")
    Call<ResponseBody> setBeamToDeviceBeamList(@Path("id") String beamToDevice);

    /**
     * Saves the content given by type and id through the beam_stream sub-path.
     */
    @POST("api/v1/{type}/{id}/save/beam_stream")
    Call<ResponseBody> saveStreamContent(@Path("type") String type, @Path("id") String id);

    /**
     * Pages through the likes, with each liking user embedded.
     */
    @GET("api/v1/{type}/{id}/like?include=[\"user\"]")
    Call<LikesResponse> getLikes(@Path("type") String type, @Path("id") String contentId, @Query("page") int page);

    /**
     * POST adds a like; removeLike sends DELETE to the same path. Both return LikesResponse.
     */
    @POST("api/v1/{type}/{id}/like")
    Call<LikesResponse> like(@Path("type") String type, @Path("id") String contentId);

    @DELETE("api/v1/{type}/{id}/like")
    Call<LikesResponse> removeLike(@Path("type") String type, @Path("id") String contentId);

    /**
     * Saves the content given by type and id.
     */
    @POST("api/v1/{type}/{id}/save")
    Call<BaseObjectResponse> save(@Path("type") String type, @Path("id") String contentId);

    /**
     * The Comment is sent as the JSON body and the created comment is decoded from the response.
     */
    @POST("api/v1/{type}/{id}/comment")
    Call<Comment> addComment(@Path("type") String type, @Path("id") String contentId, @Body Comment comment);

    /**
     * A fixed limit of 1000 loads every comment page in one request, with users embedded.
     */
    @GET("api/v1/{type}/{id}/comment?limit=1000&include=[\"user\"]")
    Call<BeamCommentsResponse> getBeamComments(@Path("type") String type, @Path("id") String contentId);

    /**
     * The third segment comes from the save argument, so this one method deletes whichever
     * sub-resource the caller names.
     */
    @DELETE("api/v1/{type}/{id}/{save}")
    Call<ResponseBody> delete(@Path("type") String type, @Path("id") String id, @Path("save") String save);

    /**
     * Creates a beam only; createBeamAndPublish posts the same body to the publish endpoint.
     */
    @POST("api/v1/beam")
    Call<BeamModel> createBeam(@Body CreateBeamBody createBeamModel);

    @POST("/api/v1/beam/publish")
    Call<PublishPostResponse> createBeamAndPublish(@Body CreateBeamBody beamModel);

    /**
     * Uses the v2 path, unlike createBeam.
     */
    @PUT("api/v2/beam/{id}")
    Call<BeamModel> updateBeam(@Path("id") String idBeam, @Body CreateBeamBody createBeamModel);

    /**
     * User-scoped version of getBeams with the same image-format filter; user_id fills {id}.
     */
    @GET("api/v1/user/{id}/{type}/{filter}?where={\"imageFormat\" : [\"image/jpg\", \"image/jpeg\", \"image/png\"]}")
    Call<BeamsResponse> getBeamsByUser(@Path("id") int user_id,
                                       @Path("type") String type,
                                       @Path("filter") String filter,
                                       @Query("page") int page,
                                       @Query("limit") int dataPerPage);

    /**
     * User-scoped version of getSlideShows.
     */
    @GET("api/v1/user/{id}/{type}/{filter}?include=[\"beams\",\"user\"]")
    Call<SlideShowsResponse> getSlideShowsByUser(@Path("id") int user_id,
                                                 @Path("type") String type,
                                                 @Path("filter") String filter,
                                                 @Query("page") int page,
                                                 @Query("limit") int dataPerPage);

    /**
     * Same path shape as getBeams, but keeps only GIF images.
     */
    @GET("api/v1/{from}/{type}/{filter}?where={\"imageFormat\" : [\"image/gif\"]}")
    Call<BeamsResponse> getGifs(@Path("from") String from, @Path("type") String type, @Path("filter") String filter,
                                @Query("page") int page, @Query("limit") int dataPerPage);

    /**
     * User-scoped version of getGifs.
     */
    @GET("api/v1/user/{id}/{type}/{filter}?where={\"imageFormat\" : [\"image/gif\"]}")
    Call<BeamsResponse> getGifsByUser(@Path("id") int user_id, @Path("type") String type, @Path("filter") String filter,
                                      @Query("page") int page, @Query("limit") int dataPerPage);

    /**
     * If postId is null, Retrofit throws when the method is invoked, because path values may not
     * be null.
     */
    @GET("api/v1/post/{id}?include=[\"beams\"]")
    Call<PostResponse> getPostById(@Path("id") Long postId);

    @GET("api/v1/beam/{id}")
    Call<BeamResponse> getBeam(@Path("id") int beamId);

    /**
     * PUT is keyed by the device uuid, so repeating the call with the same uuid targets the same
     * device record.
     */
    @PUT("api/v1/account/beam_device/{uuid}")
    Call<CreateBeamDeviceResponse> createBeamDevice(@Path("uuid") String uuid, @Body BeamDeviceBody beamDeviceBody);

    /**
     * Reads the device stored under the same uuid path as createBeamDevice.
     */
    @GET("api/v1/account/beam_device/{uuid}")
    Call<DeviceDescriptionResponse> getDeviceDescription(@Path("uuid") String uuid);

    @POST("api/v1/post")
    Call<CreateSlideShowResponse> createSlideShow(@Body CreateSlideShowBody createSlideShowBody);

    /**
     * Same endpoint as createSlideShow plus a silent query flag. A null silent leaves the
     * parameter out.
     */
    @POST("api/v1/post")
    Call<CreateSlideShowResponse> createSlideShowSilent(@Query("silent") Boolean silent,
                                                        @Body CreateSlideShowBody post);


    /**
     * Updates through the v2 path, as updateBeam does.
     */
    @PUT("api/v2/post/{id}")
    Call<CreateSlideShowResponse> updateSlideShow(@Path("id") String idSlideshow, @Body CreateSlideShowBody createSlideShowModel);

    /**
     * Lists all beamers of the content given by type and id.
     */
    @GET("api/v1/{type}/{id}/beamers/all")
    Call<UsersResponse> getBeamers(@Path("type") String type, @Path("id") String contentId);

    // install beam
    @GET("/api/v1/installation")
    Call<InstallationsResponse> getInstallations();

    /**
     * Filtered version of getInstallations. A null type or active is left out of the query.
     */
    @GET("/api/v1/installation")
    Call<InstallationsResponse> getInstallationsWithParam(@Query("type") String type,
                                                          @Query("active") Boolean active);

    /**
     * The leading slash makes this resolve from the host root, while block resolves against the
     * base URL path. The two reach the same endpoint only when the base URL has no path.
     */
    @POST("/api/v1/{type}/{id}/block")
    Call<ResponseBody> flag(@Path("type") String type, @Path("id") String id, @Body FlagUserModel reason);

    @POST("api/v1/{type}/{id}/block")
    Call<ResponseBody> block(@Path("type") String type, @Path("id") String id, @Body FlagUserModel reason);

    /**
     * Publishes an existing beam by id; findSlideshowAndPublish does the same for posts.
     */
    @POST("/api/v1/beam/{id}/publish")
    Call<PublishPostResponse> findBeamAndPublish(@Path("id") String idBeam);

    @POST("/api/v1/post/{id}/publish")
    Call<PublishPostResponse> findSlideshowAndPublish(@Path("id") String idBeam);

}
