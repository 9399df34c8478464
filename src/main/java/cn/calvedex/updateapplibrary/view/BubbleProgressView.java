/*
 * Draws a rounded progress bar with a bubble above the filled end that shows the percentage.
 * setProgressWithAnim runs a 200 ms animator that writes progress and redraws on each frame.
 * onDraw lays out the track, fill and bubble from that one field. Inputs are clamped to 0-1, so
 * out-of-range values are pinned to the ends.
 */
package cn.calvedex.updateapplibrary.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：圆角横条，进度末端上方的气泡显示百分比。进度取值 0-1。
 */
public class BubbleProgressView extends View {

    private static final int TRACK_COLOR = Color.parseColor("#E5E5E5");
    private static final int PROGRESS_COLOR = Color.parseColor("#FF6A3C");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private float progress;
    private ValueAnimator animator;

    public BubbleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * 从 from 动画到 to（0-1）
     */
    public void setProgressWithAnim(float from, float to) {
        // A new call cancels the running animation. The new one starts from the given from value,
        // not from where the old one stopped.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(clamp(from), clamp(to));
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 36 dp unless the layout sets an exact or smaller limit; width follows
        // the parent.
        int height = resolveSize((int) (36 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bubbleWidth = 36 * density;
        float barHeight = 8 * density;
        // The track is inset by half a bubble width on each side so the bubble stays inside the
        // view at 0% and 100%. On a 300 dp view with no padding, the track runs from 18 dp to 282
        // dp.
        float left = getPaddingLeft() + bubbleWidth / 2;
        float right = getWidth() - getPaddingRight() - bubbleWidth / 2;
        float bottom = getHeight() - getPaddingBottom();
        float top = bottom - barHeight;
        float radius = barHeight / 2;

        paint.setColor(TRACK_COLOR);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float end = left + (right - left) * progress;
        paint.setColor(PROGRESS_COLOR);
        // The fill is at least one bar height long, so at 0% a round dot still shows.
        rect.set(left, top, Math.max(end, left + barHeight), bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // 气泡
        float bubbleBottom = top - 4 * density;
        rect.set(end - bubbleWidth / 2, bubbleBottom - 18 * density, end + bubbleWidth / 2, bubbleBottom);
        canvas.drawRoundRect(rect, 4 * density, 4 * density, paint);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent centres the text
        // vertically in the bubble.
        float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(Math.round(progress * 100) + "%", rect.centerX(), baseline, paint);
    }
}
