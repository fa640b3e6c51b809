/*
 * Screen that shows the history list under a search switch, with a banner ad in a container below.
 * onCreate checks the required views in order and builds the binding. It wires the switch to the
 * hosted HistoryListFragment, sets the ad request configuration, then creates the AdView and
 * places it in the container. A layout listener on the container is registered after the ad view
 * is added. getAdSize turns the container width into an adaptive banner size. The later lifecycle
 * callbacks pause, resume and destroy that same AdView, so they rely on onCreate having finished.
 */
package net.beltatro.KiKNetViewPkg;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.ui.LayoutListener;
import app.ui.PushHelper;

import databinding.ActivityPlayerBinding;

import listener.CheckedChangeListener;

public final class HistoryActivity extends AppCompatActivity {
   public ActivityPlayerBinding binding;
   public AdView adView;
   public boolean adReady;
   public static final int DEFAULT_FLAG = 0;

   public final AdSize getAdSize() {
      // Throws UninitializedPropertyAccessException if called before onCreate has built the
      // binding.
      ActivityPlayerBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      // The width is in pixels and is 0 until the container has been measured and laid out.
      float adWidthPixels = (float)((FrameLayout)currentBinding.adViewContainer).getWidth();
      float density;
      AdSize adSize;
      // From API 30 the window bounds give the fallback width; older versions read the display
      // metrics instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         WindowMetrics windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
         Intrinsics.checkNotNullExpressionValue(windowMetrics, "windowManager.currentWindowMetrics");
         Rect bounds = windowMetrics.getBounds();
         Intrinsics.checkNotNullExpressionValue(bounds, "windowMetrics.bounds");
         boolean noWidth;
         if (adWidthPixels == 0.0F) {
            noWidth = true;
         } else {
            noWidth = false;
         }

         // the container has not been laid out yet, use the window width
         if (noWidth) {
            adWidthPixels = (float)bounds.width();
         }

         density = this.getResources().getDisplayMetrics().density;
         // The banner API takes a width in dp, so pixels are divided by density and truncated,
         // e.g. 1080 px at density 2.75 gives 392.7, passed as 392.
         adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)(adWidthPixels / density));
         Intrinsics.checkNotNullExpressionValue(adSize, "getCurrentOrientationAnc…nnerAdSize(this, adWidth)");
         return adSize;
      } else {
         // Legacy path: the density also comes from these display metrics rather than the
         // resources.
         Display display = this.getWindowManager().getDefaultDisplay();
         DisplayMetrics metrics = new DisplayMetrics();
         display.getMetrics(metrics);
         density = metrics.density;
         boolean noWidth;
         if (adWidthPixels == 0.0F) {
            noWidth = true;
         } else {
            noWidth = false;
         }

         if (noWidth) {
            adWidthPixels = (float)metrics.widthPixels;
         }

         adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)(adWidthPixels / density));
         Intrinsics.checkNotNullExpressionValue(adSize, "getCurrentOrientationAnc…nnerAdSize(this, adWidth)");
         return adSize;
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Lets the device lock while a keep-screen-on setting is active on this window.
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
      View view = this.getLayoutInflater().inflate(R.layout.activity_history, null, false);
      ConstraintLayout rootLayout = (ConstraintLayout)view;
      // missingId always holds the id about to be checked, so if a lookup returns null the
      // exception below names the first missing view.
      int missingId = R.id.ad_view_container;
      FrameLayout adViewContainer = (FrameLayout)ViewBindings.findChildViewById(view, R.id.ad_view_container);
      if (adViewContainer != null) {
         missingId = R.id.list_fragment;
         FragmentContainerView listFragment = (FragmentContainerView)ViewBindings.findChildViewById(view, R.id.list_fragment);
         if (listFragment != null) {
            missingId = R.id.search_switch;
            SwitchCompat searchSwitchView = (SwitchCompat)ViewBindings.findChildViewById(view, R.id.search_switch);
            if (searchSwitchView != null) {
               this.binding = new ActivityPlayerBinding(rootLayout, rootLayout, adViewContainer, listFragment, searchSwitchView, 9);
               ConstraintLayout root = (ConstraintLayout)this.binding.root;
               Intrinsics.checkNotNullExpressionValue(root, "binding.root");
               this.setContentView(root);
               ActivityPlayerBinding currentBinding = this.binding;
               if (currentBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               SwitchCompat searchSwitch = (SwitchCompat)currentBinding.searchSwitch;
               Intrinsics.checkNotNullExpressionValue(searchSwitch, "binding.searchSwitch");
               currentBinding = this.binding;
               if (currentBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               // The cast fails with ClassCastException if the container hosts any other fragment
               // type; the switch listener below needs this fragment.
               HistoryListFragment fragment = (HistoryListFragment)((FragmentContainerView)currentBinding.listFragment).getFragment();
               // The switch is reset to unchecked before its listener is attached, so this reset
               // does not reach the listener.
               searchSwitch.setChecked(false);
               searchSwitch.setOnCheckedChangeListener(new CheckedChangeListener(fragment, 1));
               // The analytics instance is only checked for non-null here; nothing keeps the
               // result.
               Intrinsics.checkNotNullExpressionValue(FirebaseAnalytics.getInstance(this), "getInstance(this)");
               ArrayList<String> testDevices = new ArrayList<>();
               testDevices.add("YOUR_TEST_DEVICE_ID");
               RequestConfiguration configuration = (new RequestConfiguration.Builder()).setTestDeviceIds(testDevices).build();
               Intrinsics.checkNotNullExpressionValue(configuration, "Builder().setTestDeviceIds(testDevices).build()");
               // The request configuration is set before the AdView is created.
               MobileAds.setRequestConfiguration(configuration);
               this.adView = new AdView(this);
               // Keeps focus away from the ad's child views.
               this.adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
               currentBinding = this.binding;
               if (currentBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               FrameLayout container = (FrameLayout)currentBinding.adViewContainer;
               AdView currentAdView = this.adView;
               if (currentAdView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("adView");
                  throw null;
               }

               // The AdView has to be in the container before the layout listener runs, since that
               // listener reacts to the container's layout.
               container.addView(currentAdView);
               currentBinding = this.binding;
               if (currentBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }

               ((FrameLayout)currentBinding.adViewContainer).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 0));
               ActionBar supportActionBar = this.getSupportActionBar();
               if (supportActionBar != null) {
                  supportActionBar.setDisplayHomeAsUpEnabled(true);
               }

               // Runs last, once the content view and action bar are in place.
               PushHelper.applyKeepScreenOn(this);
               return;
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      // Reached only when one of the three required views is missing; the message carries that
      // view's resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onPause() {
      // Throws if onCreate failed before the AdView was created; the ad is paused before the
      // activity itself pauses.
      AdView currentAdView = this.adView;
      if (currentAdView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adView");
         throw null;
      }

      currentAdView.pause();
      super.onPause();
   }

   @Override
   public final void onResume() {
      // Here the order is reversed: the activity resumes first and the ad second.
      super.onResume();
      AdView currentAdView = this.adView;
      if (currentAdView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adView");
         throw null;
      }

      currentAdView.resume();
   }

   @Override
   public final void onDestroy() {
      // The ad is destroyed before the superclass tears the activity down.
      AdView currentAdView = this.adView;
      if (currentAdView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adView");
         throw null;
      }

      currentAdView.destroy();
      super.onDestroy();
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // The action bar's up arrow closes this screen instead of going to a parent activity.
      if (item.getItemId() == android.R.id.home) {
         this.finish();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }
}
