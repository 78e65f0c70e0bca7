/*
 * Retrofit endpoints for attachments: a multipart upload of one file part under a purpose and
 * target id, and deletion by id.
 */
package com.belvitro.wyk.http;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;

import retrofit2.http.DELETE;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface MediaApi {

    /**
     * Retrofit rejects a null targetid when it builds the request; the string reply arrives as the
     * envelope's data.
     */
    @Multipart
    @POST("upload/{purpose}/{targetid}")
    Flowable<HttpMessage<String>> uploadImage(@Path("purpose") int purpose,
                                              @Path("targetid") Long targetid,
                                              @Part MultipartBody.Part file);

    @DELETE("deletebyid/{id}")
    Flowable<HttpMessage<Void>> deleteAttachById(@Path("id") long id);
}
