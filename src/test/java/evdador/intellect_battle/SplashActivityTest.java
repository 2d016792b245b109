/*
 * Runs SplashActivity the way the launcher starts it. The manifest's launch intent must name it.
 * Its timer ticks pass through Host until it finishes, and exactly one MenuActivity start must be
 * recorded. That intent then opens a menu whose start panel is printed and saved as a PNG under
 * native graphics. A second test destroys the splash after half a second and checks that no menu
 * is started afterwards.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The launch, as Android starts the app: the launcher's activity ticks through its timer, opens the
 * menu once and finishes; the menu then shows its start panel, whose texts are printed and whose
 * screen is written to target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    @Test
    public void launcherOpensMenuOnceAndFinishes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Gives the splash's ticks up to 10 s of real and looper time to finish it.
        assertTrue(Host.waitUntil(splash::isFinishing, 10000));
        // The extra 300 ms catches a second start that a late tick could still post.
        Host.runFor(300);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // A second recorded start would mean the menu had been opened twice.
        assertNull(shadow.getNextStartedActivity());

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        TextView k1 = menu.findViewById(R.id.k1);
        assertTrue(Host.waitUntil(() -> k1.getText().length() > 0, 5000));
        // Lets the start panel's transition reach its last tick before the texts are read and the
        // screen is drawn.
        Host.runFor(700);
        for (int id : new int[] {R.id.k1, R.id.k2, R.id.k3}) {
            System.out.println(((TextView) menu.findViewById(id)).getText());
        }
        assertEquals("БЫСТРАЯ ИГРА", k1.getText().toString());

        View screen = menu.getWindow().getDecorView();
        // setup has laid out the decor view, so its size is the size of the screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so the file goes under target/ in the working directory, and
        // FileOutputStream throws if that directory does not exist.
        File png = new File("target/menu.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    @Test
    public void leavingTheSplashEarlyOpensNoMenu() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Host.runFor(500);
        controller.pause().stop().destroy();
        // 4.5 s of further time gives any timer that survived destroy the chance to start the
        // menu.
        Host.runFor(4500);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
