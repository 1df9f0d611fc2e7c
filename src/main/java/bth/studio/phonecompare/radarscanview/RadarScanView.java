/*
 * Self-animating view: each onDraw paints the radar and, while the view is shown, advances the
 * sweep and schedules the next frame.
 */
package bth.studio.phonecompare.radarscanview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar: rings and a sweep line that turns while the view is shown.
 */
public class RadarScanView extends View {
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float sweepDegrees = 0f;

	public RadarScanView(Context context) {
		this(context, null);
	}

	public RadarScanView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RadarScanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ringPaint.setColor(Color.rgb(0, 160, 0));
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(3);
		sweepPaint.setColor(Color.GREEN);
		sweepPaint.setStrokeWidth(6);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The 3 px inset keeps the outer ring's stroke inside the view. The rings sit at one
		// third, two thirds and all of the radius.
		float radius = Math.min(cx, cy) - 3;
		canvas.drawColor(Color.BLACK);
		for (int ring = 1; ring <= 3; ring++) {
			canvas.drawCircle(cx, cy, radius * ring / 3, ringPaint);
		}
		// 0 degrees points right, and because screen y grows downward, the line turns clockwise.
		double angle = Math.toRadians(sweepDegrees);
		canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
				sweepPaint);
		if (isShown()) {
			// 6 degrees every 30 ms makes one turn in 60 frames, about 1.8 s. Once the view is
			// hidden no frame is queued, so the sweep stops where it was.
			sweepDegrees = (sweepDegrees + 6) % 360;
			postInvalidateDelayed(30);
		}
	}
}
