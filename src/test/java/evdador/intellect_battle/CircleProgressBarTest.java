/*
 * Builds CircleProgressBar from attributes under native graphics, then checks its square
 * measuring, the colour and extent of its arc, and that setProgressWithAnimation reaches its
 * target.
 */
package evdador.intellect_battle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleProgressBarTest {

    @Test
    public void itDrawsItsAttributesSquareAndAnimatesToAValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.max, "40")
                .addAttribute(R.attr.min, "5")
                .addAttribute(R.attr.progress, "10")
                .addAttribute(R.attr.progressbarColor, "#ff00ff00")
                .build();
        CircleProgressBar bar = new CircleProgressBar(activity, attributes);
        assertEquals(10f, bar.getProgress(), 0f);

        // A 200 by 100 exact spec is measured as 100 by 100: the bar takes the smaller side and
        // stays square.
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(100, bar.getMeasuredWidth());
        assertEquals(100, bar.getMeasuredHeight());
        bar.layout(0, 0, 100, 100);

        // 10 of 40 is a quarter: the thick arc runs from the top to the right, in the layout's
        // colour; 41 px from the centre only the arc reaches, not the thin ring.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // The centre is (50, 50); (79, 21) is 29 px right and 29 px up, about 41 px away, inside
        // the top-right quarter the arc covers, while (21, 79) lies at the same distance in the
        // uncovered lower left.
        assertEquals(0xff00ff00, bitmap.getPixel(79, 21));
        assertEquals(0, bitmap.getPixel(21, 79));

        bar.setProgressWithAnimation(30);
        // 1100 ms of looper time is enough for the animator to reach the final value of 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(30f, bar.getProgress(), 0f);
    }
}
