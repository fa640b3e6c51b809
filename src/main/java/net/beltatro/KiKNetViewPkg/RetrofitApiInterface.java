/*
 * Declares Retrofit GET calls: one parses HypoInfoData JSON from a path containing the given
 * string, and two return raw bodies from any full URL. Every call sends the same User-Agent
 * header.
 */
package net.beltatro.KiKNetViewPkg;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface RetrofitApiInterface {
    @Headers("User-Agent: Android; KiKNetViewPkg")
    @GET("webservice/hypo/eew/{dstr}.json")
    Call<HypoInfoData> getHypoInfoData(@Path("dstr") String dateString);

    @Headers("User-Agent: Android; KiKNetViewPkg")
    @GET
    Call<ResponseBody> getImage(@Url String url);

    @Headers("User-Agent: Android; KiKNetViewPkg")
    @GET
    Call<ResponseBody> getTime(@Url String url);
}
