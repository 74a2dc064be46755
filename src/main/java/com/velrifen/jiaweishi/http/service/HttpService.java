/*
 * Retrofit interface for four POST shapes. Three post to the action's own path, with a uid query,
 * a token query or no query. The fourth posts to the fixed /wrapper/request path with cmdType and
 * uid. The host comes from whichever Retrofit instance creates the service.
 */
package com.velrifen.jiaweishi.http.service;

import com.velrifen.jiaweishi.http.resp.GeneralResult;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpService {
    /**
     * encoded = true inserts the path as given, so slashes in it stay path separators.
     */
    @POST("{apiAction}")
    Call<GeneralResult> cloudType1(@Path(value = "apiAction", encoded = true) String url,
                                   @Query("uid") String uid,
                                   @Body RequestBody body);

    @POST("{apiAction}")
    Call<GeneralResult> cloudType3(@Path(value = "apiAction", encoded = true) String url,
                                   @Query("token") String token,
                                   @Body RequestBody body);

    @POST("{apiAction}")
    Call<GeneralResult> locType1(@Path(value = "apiAction", encoded = true) String url,
                                 @Body RequestBody body);

    @POST("/wrapper/request")
    Call<GeneralResult> cloudType2(@Query("cmdType") String cmdType,
                                   @Query("uid") String uid,
                                   @Body RequestBody body);
}
