/*
 * Draws its image rotated about the view's centre by the angle last passed to rotateTo, which
 * stores the angle and invalidates the view so that onDraw runs again.
 */
package bth.studio.phonecompare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CompassView extends ImageView {

	private float rotation = 0.0f;

	private Drawable compassDrawable = null;

	public CompassView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompassView(Context context) {
		super(context);
	}

	public void rotateTo(float degrees) {
		rotation = degrees;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The drawable is fetched and sized to the view on the first draw only, then reused for
		// every later frame.
		if (compassDrawable == null) {
			compassDrawable = getDrawable();
			compassDrawable.setBounds(0, 0, getWidth(), getHeight());
		}
		// save and restore keep the rotation from carrying over to anything drawn on the canvas
		// afterwards.
		canvas.save();
		canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
		compassDrawable.draw(canvas);
		canvas.restore();

	}
}
