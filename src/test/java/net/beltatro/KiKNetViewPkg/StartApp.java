/*
 * Runs SplashActivity with the outside servers answering and lets its timers run for
 * start.seconds. Every two seconds it prints a report for the main and sub pagers; describe and
 * has turn the image views of each shown fragment into that report. At the end it prints the shift
 * text and banner load count, then draws the laid-out decor view into an ARGB bitmap written as a
 * PNG.
 */
package net.beltatro.KiKNetViewPkg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.ui.MapPagerAdapter;
import app.ui.MonitorMapFragment;

/**
 * The start command (see README): launches SplashActivity with the outside-servers stand-in
 * answering, lets the app's own timers run, prints what the screen holds and saves a picture of
 * the window as target/start.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.servers();
        // Read from a system property such as -Dstart.seconds=5. The loop steps by two, so 5 gives
        // reports at 2, 4 and 6 s, and an odd count runs one second over.
        int seconds = Integer.getInteger("start.seconds", 30);
        // visible() attaches the window, so the decor view is laid out and has a size when it is
        // drawn at the end.
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup().visible()) {
            SplashActivity a = c.get();
            for (int i = 0; i < seconds; i += 2) {
                Host.runUntil(() -> false, 2000);
                System.out.println("[" + (i + 2) + " s] " + describe(a, a.mainPager, a.mainAdapter, "main")
                        + " | " + describe(a, a.subPager, a.subAdapter, "sub"));
            }
            System.out.println("time shift: " + a.countdownText.getText() + ", banner loads: " + a.adView.getLoadCount());
            View root = a.getWindow().getDecorView();
            // Uses the decor view's laid-out size; a zero width or height would make createBitmap
            // throw.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // A path relative to the working directory. The target folder must already exist, or
            // FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("window saved as target/start.png");
        }
    }

    private static String describe(SplashActivity a, ViewPager2 pager, MapPagerAdapter adapter, String name) {
        MonitorMapFragment f = a.shownFragment(pager, adapter);
        // No fragment or no binding yet gives a placeholder instead of a NullPointerException.
        if (f == null || f.binding == null) {
            return name + ": no page yet";
        }
        // Each has() adds a name and a trailing space, so trim drops the last space. For example,
        // base and frame alone give images[base frame].
        String images = (has("base", f.binding.imgBaseMap) + has("frame", f.binding.imgMap) + has("scale", f.binding.imgMapBar)
                + has("p/s-wave", f.binding.imgPsWave) + has("est-intensity", f.binding.imgEstShindo)).trim();
        return name + " page " + pager.getCurrentItem() + "/" + adapter.getItemCount() + " images[" + images + "] hypocentre: \""
                + f.binding.txtHypoMsg.getText().toString().replace('\n', ' ') + "\"";
    }

    private static String has(String name, ImageView view) {
        // Empty when there is no drawable, or a BitmapDrawable without a bitmap. Any other
        // drawable counts as present.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() == null ? "" : view.getDrawable() != null ? name + " " : "";
    }
}
