package net.beltatro.KiKNetViewPkg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.MonitorMapFragment;
import standin.OutsideServers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherShowsMapFramesFromTheServer() {
        OutsideServers servers = Host.servers();
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity a = c.get();
            assertTrue(Host.runUntil(() -> {
                MonitorMapFragment f = a.shownFragment(a.mainPager, a.mainAdapter);
                return f != null && f.binding != null && f.binding.imgMap.getDrawable() instanceof BitmapDrawable;
            }, 8000));
            MonitorMapFragment sub = a.shownFragment(a.subPager, a.subAdapter);
            assertNotNull(sub);
            assertNotNull(((ImageView) a.shownFragment(a.mainPager, a.mainAdapter).binding.imgBaseMap).getDrawable());
            System.out.println(servers.requests);
        }
    }
}
