/*
 * A custom View that draws a circular progress indicator: a thin full ring with a thicker arc over
 * it whose length follows the progress value. The constructor reads colour, progress, min and max
 * from layout attributes and builds both paints. onMeasure makes the view square and computes the
 * rectangle that onDraw uses, so bounds only holds real values after measurement. setProgress
 * stores the value and requests a redraw, and setProgressWithAnimation drives that same setter
 * through an ObjectAnimator.
 */
package evdador.intellect_battle;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class CircleProgressBar extends View {

    private float progress = 0;
    private int min = 0;
    private int max = 100;
    /**
     * drawArc measures angles clockwise from the three o'clock position, so -90 starts the arc at
     * the top.
     */
    private int startAngle = -90;
    private float strokeWidth = 10;
    private Paint ringPaint;
    private Paint arcPaint;
    private RectF bounds;
    private int color;
    Resources resources;

    public CircleProgressBar(Context context, AttributeSet attrSet){
        super(context, attrSet);
        resources = getResources();
        // Default colour, used unless the layout sets progressbarColor.
        color = resources.getColor(R.color.myBlue);
        initFromAttributes(context, attrSet);
    }

    private void initFromAttributes(Context context, AttributeSet attrSet){
        bounds = new RectF();
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrSet,
                R.styleable.circleProgressBar,
                0, 0);
        try {

            progress = attributes.getFloat(
                    R.styleable.circleProgressBar_progress,
                    progress);

            // Read as a plain int, so the attribute must hold a colour integer; without it the
            // default from the constructor stays.
            color = attributes.getInt(
                    R.styleable.circleProgressBar_progressbarColor,
                    color);

            min = attributes.getInt(
                R.styleable.circleProgressBar_min,
                min);

            max = attributes.getInt(
                R.styleable.circleProgressBar_max,
                max);

        }
        finally {
            attributes.recycle();
        }

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(color);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The background ring is a fifth as wide as the arc, e.g. 10 * 0.2 = 2 pixels.
        ringPaint.setStrokeWidth(strokeWidth * .2f);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(color);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

    }

    public float getProgress(){ return this.progress; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(bounds, ringPaint);
        // The sweep is progress as a fraction of max: progress 25 with max 100 gives 360 * 25 /
        // 100 = 90 degrees, a quarter circle.
        float sweepAngle = 360 * this.progress / this.max;
        canvas.drawArc(bounds, startAngle, sweepAngle, false, arcPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int h = this.getSuggestedMinimumHeight();
        int w = this.getSuggestedMinimumWidth();

        int measureHeight = getDefaultSize(h, heightMeasureSpec);
        int measureWidth = getDefaultSize(w, widthMeasureSpec);

        // The side of the square is the smaller measured dimension; this local min hides the field
        // of the same name.
        int min = Math.min(measureWidth, measureHeight);
        setMeasuredDimension(min, min);

        // Inset by half the stroke, because the stroke is centred on the path and would otherwise
        // be clipped: a side of 200 with stroke 10 gives 5 to 195.
        bounds.set(
                0 + strokeWidth /2,
                0 + strokeWidth /2,
                min - strokeWidth /2,
                min - strokeWidth /2
        );

    }

    public void setProgress(float progress){
        this.progress = progress;
        this.invalidate();
    }

    public void setProgressWithAnimation(float progress) {
        // The property name makes the animator call setProgress, which redraws, on every frame;
        // with only a target value it reads the start value through getProgress.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", progress);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

}
