package app.ui;

import android.content.SharedPreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.beltatro.KiKNetViewPkg.SplashActivity;

/**
 * Coroutine body that pushes one key/value pair to the endpoint attributes for the given activity.
 */
public final class SaveSettingsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;
    public final String key;
    public final String value;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the new continuation and runs it at once; the body
        // never suspends, so the result is always Unit.
        SaveSettingsCoroutine saveSettingsCoroutine = (SaveSettingsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveSettingsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in from the previous step before doing any work.
        ResultKt.throwOnFailure(obj);
        SharedPreferences sharedPreferences = PushHelper.sharedPrefs;
        PushHelper.updateEndpointAttributes(this.activity, this.key, this.value);
        return Unit.INSTANCE;
    }

    public SaveSettingsCoroutine(final SplashActivity activity, final String key, final String value, final Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation<?> continuation) {
        // Copies the captured activity, key and value so each run sees the same arguments.
        return new SaveSettingsCoroutine(this.activity, this.key, this.value, continuation);
    }

}
