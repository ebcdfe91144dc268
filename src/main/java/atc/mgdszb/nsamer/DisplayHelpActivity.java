/*
 * Shows one help text from raw resources in a text view, chosen by two Intent extras: a help page
 * and a language index. onCreate reads the extras into fields and sizes the text from the shorter
 * screen side and the screen-size class. It then loads the text through readTxt, which picks a
 * resource from the two fields and reads it whole. The back key closes the activity.
 */
package atc.mgdszb.nsamer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DisplayHelpActivity extends Activity {
	/**
	 * Help page 1 to 6, from the extra helpOpt; any other value falls back to page 1 in readTxt.
	 */
	int helpOption = 1;
	/**
	 * Language index from the extra myLang; 0 to 5 each select a resource set, and any other value
	 * uses the set for 0.
	 */
	int langOpt = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		Intent myInitSettings  = getIntent();
		helpOption = myInitSettings.getIntExtra("helpOpt", 1);
		langOpt = myInitSettings.getIntExtra("myLang", 0);


		TextView tvHelloAboutTxt = (TextView)findViewById(R.id.hellotxt);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float csfctr = metrics.scaledDensity; 

		Display display = getWindowManager().getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		// Keeps the shorter screen side, so the text size follows it in either orientation.
		int ll = size.x;
		if (ll<size.y)
			ll = size.x;
		else
			ll = size.y;

		// Text is 4.5% of the shorter side, or 6.5% on small and normal screens.
		float zoomSz = 0.045f;
		if ( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) 
			zoomSz = 0.065f;
		if ( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
			zoomSz = 0.065f;

		// Converts pixels to scaled units because setTextSize takes sp: a 720-pixel side on a
		// normal screen gives 46.8 px, which at scaled density 2 is 23.4 sp.
		float txtSzPX = zoomSz * ll;
		float txtSzSP = txtSzPX/csfctr;
		tvHelloAboutTxt.setTextSize(txtSzSP);

		tvHelloAboutTxt.setTextColor(getResources().getColor(R.color.whiteB));
		tvHelloAboutTxt.setText((Html.fromHtml("&#x1234")), BufferType.SPANNABLE);

		// Replaces the text set just above, so the view shows the raw resource.
		tvHelloAboutTxt.setText(readTxt());

	}

	private String readTxt() {
		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// Outer switch on language, inner on page; an unknown page gives page 1 of the same
		// language, and an unknown language uses the set for language 0.
		switch (langOpt) {
		case 0:
			switch (helpOption) {
			case 1:
				inputStream = getResources().openRawResource(R.raw.ehelp1);
				break;
			case 2:
				inputStream = getResources().openRawResource(R.raw.ehelp2);
				break;
			case 3:
				inputStream = getResources().openRawResource(R.raw.ehelp3);
				break;
			case 4:
				inputStream = getResources().openRawResource(R.raw.ehelp4);
				break;
			case 5:
				inputStream = getResources().openRawResource(R.raw.ehelp5);
				break;
			case 6:
				inputStream = getResources().openRawResource(R.raw.ehelp6);
				break;
			default:    
				inputStream = getResources().openRawResource(R.raw.ehelp1);
				break;
			}
			break;
		case 1:
			switch (helpOption) {
			case 1:
				inputStream = getResources().openRawResource(R.raw.fhelp1);
				break;
			case 2:
				inputStream = getResources().openRawResource(R.raw.fhelp2);
				break;
			case 3:
				inputStream = getResources().openRawResource(R.raw.fhelp3);
				break;
			case 4:
				inputStream = getResources().openRawResource(R.raw.fhelp4);
				break;
			case 5:
				inputStream = getResources().openRawResource(R.raw.fhelp5);
				break;
			case 6:
				inputStream = getResources().openRawResource(R.raw.fhelp6);
				break;
			default:    
				inputStream = getResources().openRawResource(R.raw.fhelp1);
				break;
			}
			break;

		case 2:
			switch (helpOption) {
			case 1:
				inputStream = getResources().openRawResource(R.raw.ihelp1);
				break;
			case 2:
				inputStream = getResources().openRawResource(R.raw.ihelp2);
				break;
			case 3:
				inputStream = getResources().openRawResource(R.raw.ihelp3);
				break;
			case 4:
				inputStream = getResources().openRawResource(R.raw.ihelp4);
				break;
			case 5:
				inputStream = getResources().openRawResource(R.raw.ihelp5);
				break;
			case 6:
				inputStream = getResources().openRawResource(R.raw.ihelp6);
				break;
			default:    
				inputStream = getResources().openRawResource(R.raw.ihelp1);
				break;
			}
			break;
			
		case 3:
			switch (helpOption) {
			case 1:
				inputStream = getResources().openRawResource(R.raw.shelp1);
				break;
			case 2:
				inputStream = getResources().openRawResource(R.raw.shelp2);
				break;
			case 3:
				inputStream = getResources().openRawResource(R.raw.shelp3);
				break;
			case 4:
				inputStream = getResources().openRawResource(R.raw.shelp4);
				break;
			case 5:
				inputStream = getResources().openRawResource(R.raw.shelp5);
				break;
			case 6:
				inputStream = getResources().openRawResource(R.raw.shelp6);
				break;
			default:    
				inputStream = getResources().openRawResource(R.raw.shelp1);
				break;
			}
			break;
			
		case 4:
			switch (helpOption) {
			case 1:
				inputStream = getResources().openRawResource(R.raw.dhelp1);
				break;
			case 2:
				inputStream = getResources().openRawResource(R.raw.dhelp2);
				break;
			case 3:
				inputStream = getResources().openRawResource(R.raw.dhelp3);
				break;
			case 4:
				inputStream = getResources().openRawResource(R.raw.dhelp4);
				break;
			case 5:
				inputStream = getResources().openRawResource(R.raw.dhelp5);
				break;
			case 6:
				inputStream = getResources().openRawResource(R.raw.dhelp6);
				break;
			default:    
				inputStream = getResources().openRawResource(R.raw.dhelp1);
				break;
			}
			break;
			
		case 5:
			switch (helpOption) {
			case 1:
				inputStream = getResources().openRawResource(R.raw.rhelp1);
				break;
			case 2:
				inputStream = getResources().openRawResource(R.raw.rhelp2);
				break;
			case 3:
				inputStream = getResources().openRawResource(R.raw.rhelp3);
				break;
			case 4:
				inputStream = getResources().openRawResource(R.raw.rhelp4);
				break;
			case 5:
				inputStream = getResources().openRawResource(R.raw.rhelp5);
				break;
			case 6:
				inputStream = getResources().openRawResource(R.raw.rhelp6);
				break;
			default:    
				inputStream = getResources().openRawResource(R.raw.rhelp1);
				break;
			}
			break;

		default:
			switch (helpOption) {
			case 1:
				inputStream = getResources().openRawResource(R.raw.ehelp1);
				break;
			case 2:
				inputStream = getResources().openRawResource(R.raw.ehelp2);
				break;
			case 3:
				inputStream = getResources().openRawResource(R.raw.ehelp3);
				break;
			case 4:
				inputStream = getResources().openRawResource(R.raw.ehelp4);
				break;
			case 5:
				inputStream = getResources().openRawResource(R.raw.ehelp5);
				break;
			case 6:
				inputStream = getResources().openRawResource(R.raw.ehelp6);
				break;
			default:    
				inputStream = getResources().openRawResource(R.raw.ehelp1);
				break;
			}
			break;
		}
		int i;
		try {
			// Copies one byte at a time until read returns -1 at the end of the stream.
			i = inputStream.read();
			while (i != -1)
			{
				byteArrayOutputStream.write(i);
				i = inputStream.read();
			}
			inputStream.close();
		} catch (IOException e) {
		}

		// A read failure is swallowed and the bytes read so far are returned; toString decodes
		// them with the platform default charset.
		return byteArrayOutputStream.toString(); 
	}


	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Back closes the help screen and consumes the key; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		} 
		return super.onKeyDown(keyCode, event);  
	}// onKeyDown
}
