/*
 * Retrofit search endpoint that sends type, keyword, page size and page index as query parameters,
 * with the result typed as a String.
 */
package com.example.administrator.nxpolice.api;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    /**
     * 按类型和关键字分页查询
     */
    @GET("querys")
    Flowable<String> getSearchs(@Query("type") String type, @Query("kw") String querys, @Query("ps") int ps,
                                @Query("pi") int pi);


}
