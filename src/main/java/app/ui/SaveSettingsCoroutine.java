/*
 * Kotlin suspend lambda of arity 2 that saves one key and value through
 * PushHelper.updateEndpointAttributes for the given SplashActivity. invoke builds a fresh instance
 * bound to the supplied continuation through create and runs invokeSuspend on it at once. The body
 * never suspends, so the call returns Unit after the update has run.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.beltatro.KiKNetViewPkg.SplashActivity;

public final class SaveSettingsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;
    public final String key;
    public final String value;

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope is only cast here. The copy carries the same activity, key and value, so the
        // original instance is not reused.
        SaveSettingsCoroutine saveSettingsCoroutine = (SaveSettingsCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        saveSettingsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the resumed result carries an exception, it is rethrown here before the update runs.
        ResultKt.throwOnFailure(result);
        PushHelper.updateEndpointAttributes(this.activity, this.key, this.value);
        return Unit.INSTANCE;
    }

    public SaveSettingsCoroutine(final SplashActivity activity, final String key, final String value, final Continuation continuation) {
        // The arity of 2 matches the Function2 interface that this lambda implements.
        super(2, continuation);
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(final Object input, final Continuation<?> continuation) {
        return new SaveSettingsCoroutine(this.activity, this.key, this.value, continuation);
    }

}
