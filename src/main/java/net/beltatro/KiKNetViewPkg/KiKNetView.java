/*
 * Application class that keeps a static reference to itself once created and registers an activity
 * lifecycle tracker for the whole process.
 */
package net.beltatro.KiKNetViewPkg;

import androidx.multidex.MultiDexApplication;

import app.ui.ActivityTracker;

public final class KiKNetView extends MultiDexApplication {
   /**
    * Stays null until onCreate runs.
    */
   public static KiKNetView instance;

   @Override
   public final void onCreate() {
      super.onCreate();
      instance = this;
      // From here on the tracker receives lifecycle callbacks for every activity in the app.
      this.registerActivityLifecycleCallbacks(ActivityTracker.instance);
   }
}
