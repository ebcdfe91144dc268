package atc.mgdszb.nsamer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helpers: taps on the hand-drawn views, a button's text, and dialog answers. */
final class Taps
{
	static void tap(View v, float x, float y)
	{
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void tap(View v)
	{
		tap(v, 2, 2);
	}

	static Object field(Object o, String name)
	{
		try
		{
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The text a ButtonAMView or ButtonAMCtxView draws. */
	static String label(View button)
	{
		return (String) field(button, "myDispButton");
	}

	/** Answers the latest AlertDialog with its Yes (positive) or No button. */
	static AlertDialog answer(boolean yes)
	{
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}
}
