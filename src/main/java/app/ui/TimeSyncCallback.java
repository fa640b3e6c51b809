/*
 * Retrofit callback for the server time request. It parses the response's Date header and stores
 * the local clock's lead over the server in PushHelper.lastRefreshTime. With retryOnFailure set,
 * each failed call or unusable response spends one unit of the activity's serverLevel budget and
 * retries after 200 ms; once the budget reaches zero, it shows a toast and finishes the activity.
 * Without retryOnFailure, onFailure only restamps the calendar, and an unusable response takes the
 * success path while leaving lastRefreshTime unchanged. Success sets isActive, resets serverLevel
 * to 8 and stamps the calendar, which AppTimerTask expires after an hour.
 */
package app.ui;

import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import net.beltatro.KiKNetViewPkg.R;
import net.beltatro.KiKNetViewPkg.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TimeSyncCallback implements Callback {
    public final boolean retryOnFailure;
    public final SplashActivity activity;

    public TimeSyncCallback(SplashActivity activity, boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        if (this.retryOnFailure) {
            // Pre-decrement: with serverLevel at 8, the first failure leaves 7 and retries, and
            // the eighth leaves 0 and gives up, so seven retries follow the first attempt.
            if (--this.activity.serverLevel > 0) {
                try {
                    Thread.sleep(200L);
                } catch (Exception e) {
                    e.toString();
                }
                this.activity.fetchServerTime(true);
            } else {
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getText(R.string.time_adjust_fail), Toast.LENGTH_LONG).show();
                this.activity.finish();
            }
        } else {
            // A failed hourly refetch keeps the old offset and stamps the sync time again, so the
            // tick tries once more an hour later.
            synchronized (this.activity) {
                // Locked on the activity, like AppTimerTask's clearing of the same field.
                this.activity.calendar = java.util.Calendar.getInstance();
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        boolean succeeded = false;
        if (response.isSuccessful()) {
            String serverTimeHeader = response.headers().get("Date");
            // A missing or empty Date header leaves succeeded false.
            if (!(serverTimeHeader == null || serverTimeHeader.length() == 0)) {
                try {
                    Intrinsics.checkNotNullParameter(serverTimeHeader, "strDate");
                    // Day and month names are parsed in English, so a device in any language can
                    // read the header.
                    SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
                    formatter.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
                    formatter.setCalendar(new GregorianCalendar());
                    java.util.Date serverTime = formatter.parse(serverTimeHeader);
                    if (serverTime != null) {
                        // Offset of the local clock against the server's Date header
                        PushHelper.lastRefreshTime = System.currentTimeMillis() - serverTime.getTime();
                        succeeded = true;
                    }
                } catch (ParseException e) {
                    e.toString();
                }
            }
        }
        // Retries only a foreground fetch that yielded no time; a background fetch falls through
        // to the stamp below, even without a parsed time.
        if (!(succeeded || !this.retryOnFailure)) {
            SplashActivity activity = this.activity;
            // Same budget as onFailure: a serverLevel of 1 reaches 0 here and gives up.
            int retriesRemaining = activity.serverLevel - 1;
            activity.serverLevel = retriesRemaining;
            if (retriesRemaining > 0) {
                try {
                    Thread.sleep(200L);
                } catch (Exception e) {
                    e.toString();
                }
                this.activity.fetchServerTime(true);
                return;
            } else {
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getText(R.string.time_adjust_fail), Toast.LENGTH_LONG).show();
                this.activity.finish();
                return;
            }
        }
        PushHelper.isActive = true;
        // Restores the retry budget for the next foreground fetch.
        this.activity.serverLevel = 8;
        // Stamped under the activity's lock, so the hourly check in AppTimerTask sees either the
        // old stamp or the new one.
        synchronized (this.activity) {
            this.activity.calendar = java.util.Calendar.getInstance();
        }
    }
}
