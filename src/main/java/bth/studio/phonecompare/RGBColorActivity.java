/*
 * Full-screen colour test. The screen starts magenta, and each click on the textView_rgb view
 * shows the next of eleven backgrounds: seven plain colours, then four drawables.
 */
package bth.studio.phonecompare;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class RGBColorActivity extends Activity {
	int colorIndex = 0;
	Button colorButton;

	/**
	 * Indexes 0 to 6 set a solid colour and 7 to 10 set a drawable; any other index leaves the
	 * background unchanged.
	 */
	public void applyColor(int index) {
		switch (index) {
		case 0:
			colorButton.setBackgroundColor(Color.RED);
			break;
		case 1:
			colorButton.setBackgroundColor(Color.GREEN);
			break;
		case 2:
			colorButton.setBackgroundColor(Color.BLUE);
			break;
		case 3:
			colorButton.setBackgroundColor(Color.DKGRAY);
			break;
		case 4:
			colorButton.setBackgroundColor(Color.GRAY);
			break;
		case 5:
			colorButton.setBackgroundColor(Color.LTGRAY);
			break;
		case 6:
			colorButton.setBackgroundColor(Color.WHITE);
			break;
		case 7:
			colorButton.setBackgroundResource(R.drawable.rgb01);
			break;
		case 8:
			colorButton.setBackgroundResource(R.drawable.rgb02);
			break;
		case 9:
			colorButton.setBackgroundResource(R.drawable.rgb03);
			break;
		case 10:
			colorButton.setBackgroundResource(R.drawable.rgb04);
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_rgb:
			System.out.println("RGB click");
			// The current index is applied before it is advanced, so the first click shows red.
			// After index 10 is shown the counter wraps to 0, so the twelfth click shows red
			// again.
			applyColor(colorIndex);
			colorIndex++;
			if (colorIndex > 10)
				colorIndex = 0;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_rgb_color);
		colorButton = findViewById(R.id.textView_rgb);
		colorButton.setBackgroundColor(Color.MAGENTA);
	}

}
