/*
 * Wraps either a Runnable or an ADG for a Timer, and on each run posts an AdActionRunnable to the
 * ADG's handler rather than acting on the timer thread. Once the ADG has been collected, the task
 * cancels itself.
 */
package com.socdm.adgeneration;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

// Types 0-2 post an action to a weakly held ADG; any other type runs the wrapped runnable.
public final class AdTimerTask extends TimerTask {
    public final int type;
    public final Object target;

    /**
     * Every type keeps only a WeakReference to adg, so a scheduled task does not keep the ADG
     * alive.
     */
    public AdTimerTask(ADG adg, int type) {
        this.type = type;
        switch (type) {
            case 1:
                target = new WeakReference<>(adg);
                break;
            case 2:
                target = new WeakReference<>(adg);
                break;
            default:
                target = new WeakReference<>(adg);
        }
    }

    /**
     * Type is fixed at 3, which run() treats as the default case, so the runnable runs directly on
     * the timer thread.
     */
    public AdTimerTask(Runnable runnable) {
        type = 3;
        target = runnable;
    }

    @Override
    public final void run() {
        switch (type) {
            // The action code is the timer type plus 2: type 0 posts action 2, type 1 posts 3 and
            // type 2 posts 4.
            case 0:
                ADG adg0 = (ADG) ((WeakReference) target).get();
                // A cleared reference means the ADG is gone, and cancel() stops any further
                // scheduled runs of this task.
                if (adg0 == null)  {
                    cancel();
                    return;
                }
                ADG.getHandler(adg0).post(new AdActionRunnable(adg0, 2));
                return;
            case 1:
                ADG adg1 = (ADG) ((WeakReference) target).get();
                if (adg1 == null)  {
                    cancel();
                    return;
                }
                ADG.getHandler(adg1).post(new AdActionRunnable(adg1, 3));
                return;
            case 2:
                ADG adg2 = (ADG) ((WeakReference) target).get();
                if (adg2 == null)  {
                    cancel();
                    return;
                }
                ADG.getHandler(adg2).post(new AdActionRunnable(adg2, 4));
                return;
            default:
                ((Runnable) target).run();
        }
    }
}
