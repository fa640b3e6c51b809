/*
 * Sets the same User-Agent on every outgoing OkHttp request, built from the platform API level and
 * the app's version name.
 */
package app.ui;

import android.os.Build;

import java.io.IOException;

import net.beltatro.KiKNetViewPkg.KiKNetView;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {

    public final KiKNetView context;

    public UserAgentInterceptor(KiKNetView context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // header replaces any existing User-Agent. Example: API level 30 gives "Android 30;
        // KiKNetViewPkg " followed by the version name. The method and body are passed on
        // unchanged.
        builder.header("User-Agent",
                "Android " + Build.VERSION.SDK_INT + "; KiKNetViewPkg " + PushHelper.getAppVersionName(context));
        return chain.proceed(builder.method(request.method(), request.body()).build());
    }

}
