/*
 * One class implements many unrelated callback interfaces, and each instance serves one of them.
 * The int kind chooses the branch in the methods that switch on it, and target holds the object
 * every method acts on, cast to the type that method needs. Each constructor fixes a kind and
 * target pair, and only a matching method can be called safely, since a wrong target type throws
 * ClassCastException. Used as a store, target is a HashSet of LibraryVersion that snapshotSet
 * copies under its own lock for LibraryVersionList.toUserAgent. Other methods forward window
 * insets, crash breadcrumbs, token refresh failures and task results to the objects they wrap.
 */
package app.version;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;

import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.internal.i_2;
import com.google.android.material.internal.n0_2;
import com.google.android.material.internal.q0_2;
import com.google.android.material.internal.r0_2;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;
import com.google.firebase.auth.internal.zzbd;
import com.google.firebase.auth.internal.zzbo;
import com.google.firebase.auth.internal.zzx;
import com.google.firebase.components.ComponentDiscoveryService;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import analytics.EventLogger;
import analytics.EventReceiver;

import app.adview.video.CtaControlKey;

import component.ContextComponent;

import connector.EventConnector;
import connector.EventConnectorImpl;

import crash.BreadcrumbHandler;
import crash.CrashController;
import crash.LogSession;
import crash.LogWriteTask;

import json.JsonDataEncoder;
import json.JsonEncoderContext;

import maps.BaseMapRunnable;

import notification.SystemBarPadding;

import okio.w_2;

import org.json.JSONException;
import org.json.JSONObject;

import source.HandlerSource;

import token.TokenRefreshManager;
import token.TokenRefresher;

public final class MultiHandler implements OnApplyWindowInsetsListener, q0_2, com.google.android.material.button.a_2, i_2, BaseMapRunnable, OnFailureListener, Continuation, EventLogger, HandlerSource, EventReceiver {
    /**
     * Set by the constructors and replaced by registerHandler; each method casts it to the type it
     * expects.
     */
    public Object target;
    public static volatile MultiHandler instance;
    /**
     * Read only by the switches in removeDrawable, onApplyWindowInsets and then; the other methods
     * ignore it.
     */
    public int kind;

    public MultiHandler(Object target, int kind) {
        this.kind = kind;

        this.target = target;
    }

    /**
     * Leaves target null, so build throws IllegalStateException and the cast-based methods hit a
     * null until target is set.
     */
    public MultiHandler(int kind, int unused) {
        this.kind = kind;
    }

    /**
     * Kind 2 leaves target null; any other kind starts with an empty HashSet, e.g. new
     * MultiHandler(0) gives an empty store, and toUserAgent on it returns the joined versions with
     * no suffix.
     */
    public MultiHandler(int kind) {
        this.kind = kind;
        if (kind != 2) {
            this.target = new HashSet();
            return;
        }
        this.target = null;
    }

    /**
     * Kind 22 routes then() to the branch that runs this action on the client a finished task
     * yields.
     */
    public MultiHandler(RecaptchaAction recaptchaAction) {
        this.kind = 22;
        this.target = recaptchaAction;
    }

    /**
     * The sheet methods do not check kind, so they rely on target being this behaviour.
     */
    public MultiHandler(SideSheetBehavior sheetBehavior) {
        this.kind = 15;
        this.target = sheetBehavior;
    }

    /**
     * Stores the group's overlay rather than the group, so removeDrawable's default branch can
     * remove from it.
     */
    public MultiHandler(ViewGroup viewGroup) {
        this.kind = 13;

        this.target = viewGroup.getOverlay();
    }

    /**
     * checkNotNull throws on a null user before anything is stored; getMultiFactorInfos later
     * reads this target.
     */
    public MultiHandler(zzx user) {
        this.kind = 18;
        Preconditions.checkNotNull(user);
        this.target = user;
    }

    /**
     * The argument is ignored; the result has kind 1 and a null target.
     */
    public MultiHandler(CtaControlKey source) {
        this(1, 0);
    }

    /**
     * Ignores its argument and stores the ComponentDiscoveryService class object itself as target,
     * with kind 23.
     */
    public MultiHandler(Object unused) {
        this(ComponentDiscoveryService.class, 23);
    }

    public MultiHandler(MaterialButtonToggleGroup group) {
        this(group, 6);
    }

    public final int computeSheetOffset() {
        // Subtracts fields l and n from the margin and clamps at zero, e.g. margin 16 with 10 and
        // 12 gives -6, returned as 0.
        return Math.max(0, getSheetMargin() - ((SideSheetBehavior) this.target).l - ((SideSheetBehavior) this.target).n);
    }

    @Override
    public final void registerHandler(BreadcrumbHandler handler) {
        // Replaces any earlier target whatever the kind; onEvent then reads it as the breadcrumb
        // handler.
        this.target = handler;
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    }

    /**
     * Produces {"name":name,"parameters":{...}} with every bundle entry copied under its own key.
     */
    public static String eventToJson(Bundle bundle, String name) throws JSONException {
        // Bundle values go in as they are; put throws JSONException for a value it rejects, such
        // as a non-finite number.
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    public final ContextComponent build() {
        // A null target fails with a message naming the Context class instead of a later
        // NullPointerException.
        Context context = (Context) this.target;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        return new ContextComponent(context);
    }

    public final void encode(Writer writer, Object o) throws IOException {
        JsonDataEncoder encoder = (JsonDataEncoder) this.target;
        // A fresh context per call shares the encoder's registries; close is called before
        // flushing the writer so everything written reaches it.
        JsonEncoderContext encoderContext = new JsonEncoderContext(writer, encoder.objectEncoders, encoder.valueEncoders, encoder.fallbackEncoder, encoder.ignoreNullValues);
        encoderContext.add(o);
        encoderContext.close();
        encoderContext.jsonWriter.flush();
    }

    public final ArrayList getMultiFactorInfos() {
        // Phone entries come before TOTP entries; when field l is null the list comes back empty.
        zzbd multiFactor = ((zzx) this.target).l;
        ArrayList arrayList = new ArrayList();
        if (multiFactor != null) {
            for (PhoneMultiFactorInfo phoneMultiFactorInfo : (List<PhoneMultiFactorInfo>) multiFactor.a) {
                arrayList.add(phoneMultiFactorInfo);
            }
            for (TotpMultiFactorInfo totpMultiFactorInfo : (List<TotpMultiFactorInfo>) multiFactor.b) {
                arrayList.add(totpMultiFactorInfo);
            }
        }
        return arrayList;
    }

    public final int getSheetMargin() {
        return ((SideSheetBehavior) this.target).m;
    }

    /**
     * The returned set is a copy taken under the lock, so later changes to the store do not show
     * through it.
     */
    public final Set<LibraryVersion> snapshotSet() {
        Set unmodifiableSet;
        // Locks on the set itself, so code that changes the set must hold the same lock for the
        // copy to be consistent.
        synchronized ((Set) this.target) {
            unmodifiableSet = Collections.unmodifiableSet(new HashSet((Set) this.target));
        }
        return unmodifiableSet;
    }

    public final void removeDrawable(Drawable drawable) {
        // Kind 12 treats target as its own overlay view; any other kind expects the platform
        // ViewOverlay stored by the ViewGroup constructor.
        switch (this.kind) {
            case 12:
                n0_2 overlay = (n0_2) this.target;
                ArrayList arrayList = overlay.a;
                // If field a is null, no drawable was ever added, so nothing is removed or
                // invalidated.
                if (arrayList != null) {
                    arrayList.remove(drawable);
                    // Invalidates the drawable's old bounds so that area repaints, then clears its
                    // callback so it no longer redraws this overlay.
                    overlay.invalidate(drawable.getBounds());
                    drawable.setCallback(null);
                    // An overlay left with no child views and no drawables is marked disposed and
                    // detached from its host view.
                    if (overlay.getChildCount() == 0) {
                        ArrayList arrayList2 = overlay.a;
                        if (arrayList2 == null || arrayList2.size() == 0) {
                            overlay.b = true;
                            ((ViewGroup) overlay.getParent()).removeView(overlay);
                        }
                    }
                    return;
                }
                return;
            default:
                ((ViewOverlay) this.target).remove(drawable);
                return;
        }
    }

    @Override
    public final WindowInsetsCompat a(View view, WindowInsetsCompat windowInsetsCompat, r0_2 relativePadding) {
        // Adds insets to the values already held in relativePadding, so each call grows them:
        // bottom goes to d, and in RTL (direction 1) left and right swap, e.g. right inset 24 in
        // RTL adds 24 to a.
        int systemWindowInsetBottom = windowInsetsCompat.getSystemWindowInsetBottom();
        relativePadding.d += systemWindowInsetBottom;
        boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
        int systemWindowInsetLeft = windowInsetsCompat.getSystemWindowInsetLeft();
        int systemWindowInsetRight = windowInsetsCompat.getSystemWindowInsetRight();
        relativePadding.a += isRtl ? systemWindowInsetRight : systemWindowInsetLeft;
        relativePadding.c += isRtl ? systemWindowInsetLeft : systemWindowInsetRight;
        // Top padding b is passed through unchanged because no top inset is added.
        ViewCompat.setPaddingRelative(view, relativePadding.a, relativePadding.b, relativePadding.c, relativePadding.d);
        return windowInsetsCompat;
    }

    @Override
    public final void logEvent(Bundle bundle) {
        ((EventConnectorImpl) (EventConnector) this.target).logEvent("clx", "_ae", bundle);
    }

    @Override
    public final void onEvent(String name, Bundle bundle) {
        // With no handler registered the event is dropped.
        BreadcrumbHandler breadcrumbHandler = (BreadcrumbHandler) this.target;
        if (breadcrumbHandler != null) {
            try {
                // A JSONException from encoding drops the event silently.
                String message = "$A$:" + eventToJson(bundle, name);
                LogSession session = breadcrumbHandler.session;
                // The timestamp is an offset from the session start; the write runs on the
                // controller's worker, so the caller does not block.
                long offsetMillis = System.currentTimeMillis() - session.startTime;
                CrashController controller = session.controller;
                controller.worker.submit(new LogWriteTask(controller, offsetMillis, message));
            } catch (JSONException unused) {
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Kind 3 is an app bar, 4 a collapsing toolbar, 11 a scrim frame; any other kind is
        // treated as SystemBarPadding.
        switch (this.kind) {
            case 3: {
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                WindowInsetsCompat insets = null;
                // Insets are kept only when the view fits system windows; otherwise null is
                // stored.
                if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                    insets = windowInsetsCompat;
                }
                // Draw state and layout are updated only when the stored insets actually change,
                // avoiding a layout on every dispatch.
                if (!ObjectsCompat.equals(appBarLayout.g, insets)) {
                    appBarLayout.g = insets;
                    appBarLayout.setWillNotDraw(!(appBarLayout.v_3 != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                return windowInsetsCompat;
            }
            case 4: {
                CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) this.target;
                WindowInsetsCompat insets = null;
                if (ViewCompat.getFitsSystemWindows(toolbarLayout)) {
                    insets = windowInsetsCompat;
                }
                if (!ObjectsCompat.equals(toolbarLayout.A, insets)) {
                    toolbarLayout.A = insets;
                    toolbarLayout.requestLayout();
                }
                // Returns consumed insets, so the system window insets end here and are not passed
                // on to the children.
                return windowInsetsCompat.consumeSystemWindowInsets();
            }
            case 11: {
                ScrimInsetsFrameLayout scrimLayout = (ScrimInsetsFrameLayout) this.target;
                // The rect is allocated lazily on first dispatch and reused afterwards.
                if (scrimLayout.b == null) {
                    scrimLayout.b = new Rect();
                }
                ((ScrimInsetsFrameLayout) this.target).b.set(windowInsetsCompat.getSystemWindowInsetLeft(), windowInsetsCompat.getSystemWindowInsetTop(),
                        windowInsetsCompat.getSystemWindowInsetRight(), windowInsetsCompat.getSystemWindowInsetBottom());
                ((ScrimInsetsFrameLayout) this.target).a(windowInsetsCompat);
                ((ScrimInsetsFrameLayout) this.target).setWillNotDraw(!windowInsetsCompat.hasSystemWindowInsets() || ((ScrimInsetsFrameLayout) this.target).a == null);
                ViewCompat.postInvalidateOnAnimation((ScrimInsetsFrameLayout) this.target);
                return windowInsetsCompat.consumeSystemWindowInsets();
            }
            default:
                ((SystemBarPadding) this.target).insetBottom = windowInsetsCompat.getSystemWindowInsetBottom();
                ((SystemBarPadding) this.target).insetLeft = windowInsetsCompat.getSystemWindowInsetLeft();
                ((SystemBarPadding) this.target).insetRight = windowInsetsCompat.getSystemWindowInsetRight();
                ((SystemBarPadding) this.target).applyInsets();
                return windowInsetsCompat;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // Only network failures reschedule; any other exception is ignored.
        if (exc instanceof FirebaseNetworkException) {
            Logger logger = TokenRefresher.logger;
            logger.v("Failure to refresh token; scheduling refresh after failure");
            TokenRefresher refresher = ((TokenRefreshManager) this.target).refresher;
            int seconds = (int) refresher.delaySeconds;
            // Doubles the retry delay up to 960 seconds; any other value restarts at 30.
            long delay;
            // Example: 240 becomes 480, the next failure gives 960, and 960 then holds; a value
            // such as 0 or 45 goes back to 30.
            if (seconds == 30 || seconds == 60 || seconds == 120 || seconds == 240 || seconds == 480) {
                delay = refresher.delaySeconds + refresher.delaySeconds;
            } else {
                delay = seconds != 960 ? 30L : 960L;
            }
            refresher.delaySeconds = delay;
            long currentTimeMillis = DefaultClock.getInstance().currentTimeMillis();
            // The next refresh time and the posted delay both use the new delay in milliseconds,
            // e.g. 60 seconds gives now plus 60000.
            refresher.nextRefreshMillis = refresher.delaySeconds * 1000L + currentTimeMillis;
            logger.v("Scheduling refresh for " + refresher.nextRefreshMillis);
            refresher.handler.postDelayed(refresher.refreshRunnable, refresher.delaySeconds * 1000L);
        }
    }

    @Override
    public final Object then(Task task) {
        // Kind 21 maps a token task, 22 chains a recaptcha action, and any other kind returns
        // null.
        switch (this.kind) {
            case 21: {
                w_2 descriptorFactory = (w_2) this.target;
                // A failed task is mapped with the fixed "NO_RECAPTCHA" string in place of a
                // result.
                if (!task.isSuccessful()) {
                    Preconditions.checkNotNull(task.getException()).getMessage();
                    return descriptorFactory.G("NO_RECAPTCHA");
                }
                return descriptorFactory.G((String) task.getResult());
            }
            case 22: {
                if (task.isSuccessful()) {
                    // On success, the stored action runs on the client the task produced, and that
                    // new task is returned for chaining.
                    return ((RecaptchaTasksClient) task.getResult()).executeTask((RecaptchaAction) this.target);
                }
                Exception exception = Preconditions.checkNotNull(task.getException());
                // Errors of this type become a Task holding an empty string, so the chain goes on;
                // any other error is returned as a failed Task.
                if (exception instanceof zzbo) {
                    if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                        "Ignoring error related to fetching recaptcha config - ".concat(String.valueOf(exception.getMessage()));
                    }
                    return Tasks.forResult("");
                }
                return Tasks.forException(exception);
            }
            default:
                return null;
        }
    }
}
