/*
 * Coroutine body that forwards one key and value, together with the activity, to
 * PushHelper.updateEndpointAttributes. It has no suspension points: invokeSuspend rethrows a
 * failed incoming result, makes the single call and returns Unit. invoke runs a fresh copy made by
 * create, which carries the same activity, key and value.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.beltatro.KiKNetViewPkg.SplashActivity;

public final class PrefsWriteTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;
    public final String key;
    public final String value;

    public PrefsWriteTask(SplashActivity activity, String key, String value, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        PrefsWriteTask task = (PrefsWriteTask) create((CoroutineScope) scope, (Continuation) completion);
        Unit returnValue = Unit.INSTANCE;
        task.invokeSuspend(returnValue);
        return returnValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PushHelper.updateEndpointAttributes(this.activity, this.key, this.value);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        return new PrefsWriteTask(this.activity, this.key, this.value, continuation);
    }
}
