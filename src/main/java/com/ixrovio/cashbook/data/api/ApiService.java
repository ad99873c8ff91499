/*
 * Retrofit endpoints used by the app: a GET to api/sync/full with a userId query parameter, and a
 * POST of a FeedbackRequest body to storelib/api/advice/. Both return Observables of untyped
 * results.
 */
package com.ixrovio.cashbook.data.api;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @GET("api/sync/full")
    Observable<Object> fullSync(@Query("userId") String userId);

    @POST("storelib/api/advice/")
    Observable<Object> submitFeedback(@Body FeedbackRequest feedbackRequest);

    /**
     * Request body for submitFeedback. The app field carries a package, version name and version
     * code string built by the caller.
     */
    public static class FeedbackRequest {
        public String app;
        public String email;
        public String content;

        public FeedbackRequest(String app, String email, String content) {
            this.app = app;
            this.email = email;
            this.content = content;
        }
    }
}
