/*
 * Robolectric tests of AdsActivity. The activity's timer ticks reach the main looper through Host,
 * and the tests check which slide shows, that destruction stops the ticking, and the intent the
 * install button starts. @After cancels slideTimer so that no timer thread outlives a test.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

    private AdsActivity ads;

    @After
    public void stopSlideshow() {
        ads.slideTimer.cancel();
    }

    private boolean showsSlide(int slide, int drawable) {
        ImageView[] levels = {ads.level1, ads.level2, ads.level3, ads.level4, ads.level5};
        for (int i = 0; i < 5; i++) {
            // The current slide's level indicator is fully opaque and the other four are at 0.2;
            // for slide 2 the alphas are 0.2, 1, 0.2, 0.2, 0.2.
            if (levels[i].getAlpha() != (i + 1 == slide ? 1.0f : 0.2f)) return false;
        }
        return shadowOf(ads.adImage.getDrawable()).getCreatedFromResId() == drawable;
    }

    @Test
    public void nextBringsTheSecondSlide() throws Exception {
        ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        // The first image arrives on a tick, so the test polls instead of asserting at once.
        assertTrue(Host.waitUntil(() -> ads.adImage.getDrawable() != null && showsSlide(1, R.drawable.ads1), 1000));
        ads.k_next(null);
        assertTrue(Host.waitUntil(() -> showsSlide(2, R.drawable.ads2), 1000));
    }

    @Test
    public void leavingStopsTheSlideshow() throws Exception {
        ActivityController<AdsActivity> controller = Robolectric.buildActivity(AdsActivity.class).setup();
        ads = controller.get();
        assertTrue(Host.waitUntil(() -> ads.slideTick > 0, 1000));
        controller.pause().stop().destroy();
        // The first wait lets ticks posted before destroy drain, so the later comparison sees only
        // ticks that came after it.
        Host.runFor(200);
        int tick = ads.slideTick;
        Host.runFor(500);
        assertEquals(tick, ads.slideTick);
    }

    @Test
    public void installOpensTheStorePage() {
        ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        ads.k_instal(null);
        Intent intent = shadowOf(ads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=evdador.neurodraw", intent.getDataString());
    }
}
