package app.ui;

import android.content.SharedPreferences;

import net.beltatro.KiKNetViewPkg.SplashActivity;

/**
 * Coroutine body that passes one key and value to the endpoint attribute update.
 */
public final class PrefsWriteTask extends v3.h_2 implements c4.p_2 {
    public final SplashActivity activity;
    public final String key;
    public final String value;

    public PrefsWriteTask(SplashActivity activity, String key, String value, t3.e continuation) {
        super(2, continuation);
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A fresh task is built for each launch, carrying the same activity, key and value.
        PrefsWriteTask task = (PrefsWriteTask) create((l4.y_2) scope, (t3.e) completion);
        q3.k_2 returnValue = q3.k_2.a;
        task.invokeSuspend(returnValue);
        return returnValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        u3.a_2 suspended = u3.a_2.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the result before any work is done.
        f1.b_2.z(result);
        SharedPreferences prefs = AppSettings.sharedPrefs;
        AppSettings.updateEndpointAttributes(this.activity, this.key, this.value);
        return q3.k_2.a;
    }

    @Override
    public final t3.e create(Object input, t3.e continuation) {
        PrefsWriteTask task = new PrefsWriteTask(this.activity, this.key, this.value, continuation);
        return task;
    }
}
