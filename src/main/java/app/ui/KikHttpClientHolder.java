/*
 * Builds an OkHttpClient with a UserAgentInterceptor constructed from the KiKNetView instance, and
 * exposes it through a static field.
 */
package app.ui;

import net.beltatro.KiKNetViewPkg.KiKNetView;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Intrinsics;

public final class KikHttpClientHolder {
    public final OkHttpClient client;

    public KikHttpClientHolder() {
        KiKNetView instance = KiKNetView.instance;
        if (instance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.addInterceptor(new UserAgentInterceptor(instance));
        OkHttpClient httpClient = httpBuilder.build();
        Intrinsics.checkNotNullExpressionValue(httpClient, "httpClient.build()");
        this.client = httpClient;
    }

    /**
     * This is created during class initialization, so KiKNetView.instance must already be set when
     * this class is first touched, or initialization fails.
     */
    public static final OkHttpClient sharedClient = new KikHttpClientHolder().client;
}
