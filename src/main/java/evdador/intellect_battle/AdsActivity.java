/*
 * Runs a looping five-image slideshow with fades, dimming all five level indicators except the one
 * matching the current image. A Timer ticks every 150 ms and hands each tick to the UI thread,
 * where the shared slideTick counter picks the action: show and fade in an image, fade it out, or
 * wrap around. k_next moves that same counter forward to skip ahead, and k_instal opens a store
 * page. onCreate must find the views before the slideshow starts, and onDestroy cancels the timer.
 */
package evdador.intellect_battle;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class AdsActivity extends Activity {

    ImageView adImage;
    ImageView level1, level2, level3, level4, level5;
    ObjectAnimator alphaAnimator;
    /**
     * One Timer serves the whole activity; once cancelled in onDestroy it cannot schedule again.
     */
    Timer slideTimer = new Timer();
    /**
     * Starts at -1 so the first increment lands on 0 and shows slide 1. Slide n owns ticks 20(n-1)
     * to 20(n-1)+19.
     */
    int slideTick = -1;

    /**
     * Dims all five indicators to 0.2, then lights only the one matching level; any value outside
     * 1..5 leaves all of them dim.
     */
    void highlightLevel(int level)
    {
        level1.setAlpha(0.2f);
        level2.setAlpha(0.2f);
        level3.setAlpha(0.2f);
        level4.setAlpha(0.2f);
        level5.setAlpha(0.2f);

        if(level == 1)
        {
            level1.setAlpha(1.0f);
        }
        if(level == 2)
        {
            level2.setAlpha(1.0f);
        }
        if(level == 3)
        {
            level3.setAlpha(1.0f);
        }
        if(level == 4)
        {
            level4.setAlpha(1.0f);
        }
        if(level == 5)
        {
            level5.setAlpha(1.0f);
        }
    }

    // One tick every 150 ms; each of the five slides stays for 20 ticks.
    void startSlideshow()
    {
        // Zero delay and a 150 ms period, so 20 ticks make 3 s per slide and the 100-tick cycle
        // lasts 15 s.
        slideTimer.schedule(new TimerTask()
        {
            public void run()
            {
                // TimerTask runs on the timer's background thread, but views may only change on
                // the main thread. This also keeps slideTick on the main thread, which is where
                // k_next writes it.
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        slideTick++;
                        if(slideTick == 0)
                        {
                            // Alpha is reset to 0 before the image is swapped, so the new image
                            // fades in from transparent over 100 ms instead of flashing.
                            adImage.setAlpha(0.f);
                            adImage.setImageResource(R.drawable.ads1);
                            alphaAnimator = ObjectAnimator.ofFloat(adImage,"Alpha",1.f);
                            alphaAnimator.setDuration(100).start();

                            highlightLevel(1);
                        }

                        // The fade-out starts one tick (150 ms) before tick 20 swaps the image.
                        // Its 100 ms run therefore ends before the swap.
                        if(slideTick == 19)
                        {
                            alphaAnimator = ObjectAnimator.ofFloat(adImage,"Alpha",0.f);
                            alphaAnimator.setDuration(100).start();
                        }

                        if(slideTick == 20)
                        {
                            adImage.setAlpha(0.f);
                            adImage.setImageResource(R.drawable.ads2);
                            alphaAnimator = ObjectAnimator.ofFloat(adImage,"Alpha",1.f);
                            alphaAnimator.setDuration(100).start();

                            highlightLevel(2);
                        }
                        if(slideTick == 39)
                        {
                            alphaAnimator = ObjectAnimator.ofFloat(adImage,"Alpha",0.f);
                            alphaAnimator.setDuration(100).start();
                        }
                        if(slideTick == 40)
                        {
                            adImage.setAlpha(0.f);
                            adImage.setImageResource(R.drawable.ads3);
                            alphaAnimator = ObjectAnimator.ofFloat(adImage,"Alpha",1.f);
                            alphaAnimator.setDuration(100).start();

                            highlightLevel(3);
                        }
                        if(slideTick == 59)
                        {
                            alphaAnimator = ObjectAnimator.ofFloat(adImage,"Alpha",0.f);
                            alphaAnimator.setDuration(100).start();
                        }
                        if(slideTick == 60)
                        {
                            adImage.setAlpha(0.f);
                            adImage.setImageResource(R.drawable.ads4);
                            alphaAnimator = ObjectAnimator.ofFloat(adImage,"Alpha",1.f);
                            alphaAnimator.setDuration(100).start();

                            highlightLevel(4);
                        }
                        if(slideTick == 79)
                        {
                            alphaAnimator = ObjectAnimator.ofFloat(adImage,"Alpha",0.f);
                            alphaAnimator.setDuration(100).start();
                        }
                        if(slideTick == 80)
                        {
                            adImage.setAlpha(0.f);
                            adImage.setImageResource(R.drawable.ads5);
                            alphaAnimator = ObjectAnimator.ofFloat(adImage,"Alpha",1.f);
                            alphaAnimator.setDuration(100).start();

                            highlightLevel(5);
                        }

                        // Resetting to -1 makes the next tick 0, so slide 1 returns. For example,
                        // tick 99 fades out slide 5 and tick 0 follows 150 ms later.
                        if(slideTick >= 99)
                        {
                            alphaAnimator = ObjectAnimator.ofFloat(adImage,"Alpha",0.f);
                            alphaAnimator.setDuration(100).start();
                            slideTick = -1;
                        }
                    }
                });
            }
        },0,150);
    }

    public void k_instal(View view)
    {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=evdador.neurodraw");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app handles ACTION_VIEW for this URI, startActivity throws
        // ActivityNotFoundException.
        startActivity(intent);
    }
    public void k_next(View view)
    {
        // Jump to the tick just before the current slide fades out.
        if(slideTick >= -1 && slideTick <= 18)
        {
            // For example, at tick 5 the counter becomes 18. Tick 19 then fades slide 1 out and
            // tick 20 shows slide 2, so the skip takes about 300 ms. Shared boundary values such
            // as 18 match the earlier branch first because of the else-if chain.
            slideTick = 18;
        } else
        if(slideTick >= 18 && slideTick <= 38)
        {
            slideTick = 38;
        }else
        if(slideTick >= 38 && slideTick <= 58)
        {
            slideTick = 58;
        }else
        if(slideTick >= 58 && slideTick <= 78)
        {
            slideTick = 78;
        }else
        if(slideTick >= 78 && slideTick <= 98)
        {
            // From the last slide, 98 leads to tick 99, which fades out and wraps back to slide 1.
            slideTick = 98;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads);

        adImage = findViewById(R.id.img);
        // The image starts transparent so tick 0 fades the first slide in.
        adImage.setAlpha(0.f);

        level1 = findViewById(R.id.l1);
        level2 = findViewById(R.id.l2);
        level3 = findViewById(R.id.l3);
        level4 = findViewById(R.id.l4);
        level5 = findViewById(R.id.l5);

        // Every view field must be assigned before this call, because the first tick is scheduled
        // with no delay.
        startSlideshow();
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks so the timer thread stops posting updates once the activity is
        // destroyed.
        slideTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Applied in onPause, so these animations play on the transition that takes this activity
        // off screen.
        overridePendingTransition(R.anim.anim_activiti_center_out_back, R.anim.anim_activiti_center_out);
    }
}
