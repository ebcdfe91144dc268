/*
 * Draws a fixed-size button on a matte background that shows either a text label or a logo bitmap,
 * and reports a released touch to a registered listener with the button's id. The owner calls
 * setButtHW and setIdPosKindWidth before layout. onMeasure and onSizeChanged then run pCompXY,
 * which derives the text size and position, or the logo size and position, from the kind and the
 * stored size. onDraw reads those shared fields and reloads the logo on every draw while the logo
 * flag is set. Only the enabled flag is kept across instance-state saves.
 */
package atc.mgdszb.nsamer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class ButtonAMCtxView extends View {

	
	/**
	 * Scratch rectangle reused by each text measurement, so measuring allocates nothing.
	 */
	private Rect bounds = new Rect();
	/**
	 * Left edge and baseline of the label, or the top-left corner of the logo when the logo flag
	 * is set; written by pCompXY and setDispButton.
	 */
	private float xTxt;
	private float yTxt;
	private int wordW;

	private Drawable mDrawableBg;
	private Paint mLinePaint;
	private Paint mBmpPaint;

	/**
	 * Side of the square logo in pixels; stays 100 until pCompXY runs with the logo flag set, then
	 * becomes 80% of buttH.
	 */
	private int lpxH = 100;
    private String myDispButton = " ";   
    private boolean hasLogo = false;
    private float myTxtSz;
	/**
	 * The size onMeasure reports; both stay 0 until setButtHW sets them, and only buttW is later
	 * updated by onSizeChanged.
	 */
	private int buttW;
	private int buttH;
	private int myButtonId;
	
	private Bitmap mBmpLogo;
	private final Rect mSrcRect = new Rect();
	private final Rect mDstRect = new Rect();
	
	private int kindOfButton;
	// --------------------------------------------------
	// -- Button Listener
	// -- notifies the listener with this button's id when the user clicks it
	// --------------------------------------------------

	public interface IButtonCtxtListener {
		void onUserClicksCtxtButton(int pMyButtonId);
		
	}
	private IButtonCtxtListener mButtonCtxtListener;

	public ButtonAMCtxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		requestFocus();

		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setStrokeWidth(2.0f);

		mLinePaint.setColor(Color.WHITE);
		mLinePaint.setShadowLayer(1,1,1, Color.BLACK);

		mLinePaint.setStyle(Paint.Style.FILL);

		
		// The constructor and setIdPosKindWidth both install this background, so a later
		// setIdPosKindWidth replaces any background set in between.
		mDrawableBg = this.getResources().getDrawable(R.drawable.btn_myblue_matte);

		// --------------------------------------------------
		// --- use the drawable as background
		// --------------------------------------------------
		setBackgroundDrawable(mDrawableBg);
		// -----------------------------------------------------------------
	    // -- logo
	    // ----------------------------------------------------------------- 
		
		mBmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		DisplayMetrics displaymetrics2 = new DisplayMetrics();
        // Default logo at 50 by 50; loadPicture recycles and replaces it on the first draw with
        // the logo flag set.
        mBmpLogo = Bitmap.createScaledBitmap( BitmapFactory.decodeResource(getResources(), R.drawable.jetr),50,50,false);
		mBmpLogo.setDensity(displaymetrics2.densityDpi);
		if (mBmpLogo != null) 
			mSrcRect.set(0, 0, mBmpLogo.getWidth()-1, mBmpLogo.getHeight()-1);
		
	}
	// --------------------------------------------------
	// -- set the listener for the button
	// --------------------------------------------------
	public void setButtonCtxtListener(IButtonCtxtListener pIButtonCtxtListener) {
		mButtonCtxtListener = pIButtonCtxtListener;
	}
	
	// -- set height and width of this button
	public void setButtHW(int pButtH, int pButtW) {
		buttH = pButtH;
		buttW = pButtW;
	}

	// -- set button id, kind, and text description
	public void setIdPosKindWidth(int pIdBut, int pPosBut, int pKindBut, String pDispBut) {
		// Stores the id, label and kind; text size and position are derived later by pCompXY, at
		// the next measure or size change.
		myButtonId = pIdBut;
		myDispButton = pDispBut;
		
		kindOfButton = pKindBut;

		// --------------------------------------------------
		// Use the drawable
		// --------------------------------------------------
		mDrawableBg = this.getResources().getDrawable(R.drawable.btn_myblue_matte);

		// --------------------------------------------------
		// --- use the drawable as background
		// --------------------------------------------------
		setBackgroundDrawable(mDrawableBg);
		// -----------------------------------------------------------------
		
	}	
	public void setDispButton(String pDispButton) {
		myDispButton = pDispButton;
		// Measures the label at the current size, then shrinks it until it fits buttW, each pass
		// setting the size to 90% rounded down, so 30 becomes 27, then 24. The x position comes
		// from the first measurement, and the next pCompXY resets the size from the kind.
		mLinePaint.getTextBounds(myDispButton, 0, myDispButton.length(), bounds); 
		xTxt = (float)( 0.5 * (buttW - bounds.width() ));
		wordW = bounds.width();
		while (buttW < wordW) {
			myTxtSz = (int)(.9 * myTxtSz);
			mLinePaint.setTextSize(myTxtSz);

			mLinePaint.getTextBounds(myDispButton, 0, myDispButton.length(), bounds);
			wordW = bounds.width();
		}
		invalidate();
	}
	public int getInternalButtonId() {
		return myButtonId;
	}

	private void pCompXY() {
		// The kind picks the baseline and text size from the height. For kind 2 with buttH 100 the
		// baseline is 60.7 and the size 36.6. Other kinds place and size the text from the width,
		// as ButtonAMView does.
		switch (kindOfButton) {
		case 2:
			yTxt = (float)( 0.607 * buttH );
			myTxtSz = (float)( 0.366 * buttH );
			break;
		case 6:
			yTxt = (float)( 0.715 * buttH );
			myTxtSz = (float)( 0.6 * buttH );
			break;
		case 7:
			yTxt = (float)( 0.690 * buttH );
			myTxtSz = (float)( 0.460 * buttH );
			break;
			
		default:
			myTxtSz = (float)( 0.3 * buttW );
			yTxt = (float)( 0.48 * buttW );
			break;
			
		}
		// Measures the label at the new size so xTxt centres it: with buttW 200 and a label 80
		// wide, xTxt is 60.
		mLinePaint.setTextSize(myTxtSz);

		mLinePaint.getTextBounds(myDispButton, 0, myDispButton.length(), bounds); 	
		wordW = bounds.width();
		xTxt = (float)( (buttW - wordW) * 0.5 );

		if (hasLogo) { // center pic
			// The logo fills the middle 80% of the height and is centred across, overriding the
			// text position: for buttW 200 and buttH 100 it is 80 square at x 60, y 10.
			lpxH = (int) (0.8 * buttH);
			xTxt = (float)( (buttW - lpxH) * 0.5 );
			yTxt = (float) (0.1 * buttH);
		}
	}

	public void setLogoFlag(boolean pHasLogo) {
		hasLogo = pHasLogo;

	}

 
    private void loadPicture()
    {
    	// Frees the previous bitmap before decoding a new one, since onDraw calls this on every
    	// draw with the logo flag set.
    	if (mBmpLogo != null && !mBmpLogo.isRecycled())
    		mBmpLogo.recycle();
    	
		
        // Id 24 gets its picture and any other id the default logo. It is scaled to lpxH square,
        // so pCompXY must have set lpxH first.
        switch (myButtonId) {
        
        case 24:    mBmpLogo = Bitmap.createScaledBitmap( BitmapFactory.decodeResource( getResources(), R.drawable.set), lpxH, lpxH, false);

            break;
        default:    mBmpLogo = Bitmap.createScaledBitmap( BitmapFactory.decodeResource( getResources(), R.drawable.jetr), lpxH, lpxH, false);
            break;
        
        }
    }
    
    // --------------------------------------------------
    // --- onDraw
    // ---  if we have a logo, load chosen logo and draw
    // --------------------------------------------------
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);            


			if (hasLogo) {
				loadPicture();

				// Source and destination both cover the whole bitmap at its own size, so it is
				// drawn unscaled and only moved to the corner pCompXY computed.
				mSrcRect.set(0, 0, mBmpLogo.getWidth()-1, mBmpLogo.getHeight()-1);
				mDstRect.set(0, 0, mBmpLogo.getWidth()-1, mBmpLogo.getHeight()-1);
				
				mDstRect.offset((int)xTxt, (int)yTxt); 

				canvas.drawBitmap(mBmpLogo, mSrcRect, mDstRect, mBmpPaint);

			} else {
				// yTxt is a baseline, so the text rises above it.
				canvas.drawText(myDispButton, xTxt, yTxt, mLinePaint);
			} 
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored and the view always reports buttW by buttH, so setButtHW
		// must come before layout.
		pCompXY();
		setMeasuredDimension(buttW, buttH);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the width follows the laid-out size; buttH keeps the value from setButtHW, so the
		// height-based kinds size text from that.
		buttW = w;
		pCompXY();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		switch (event.getAction() ) {
		// Claiming the press makes the view receive the later release of the same gesture.
		case MotionEvent.ACTION_DOWN:
			handled = true;
			break;
		case MotionEvent.ACTION_UP:
			// A release anywhere counts as a click; without a listener the event is reported
			// unhandled.
			if (mButtonCtxtListener != null) {
				mButtonCtxtListener.onUserClicksCtxtButton(myButtonId);
				handled = true;
			}
			break;
		default:
		}
		return handled;
	}
	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle b = new Bundle();
		Parcelable s = super.onSaveInstanceState();     
		// Wraps the parent state together with the enabled flag; onRestoreInstanceState reads back
		// the same two keys.
		b.putParcelable("gv_super_state", s);
		b.putBoolean("gv_en", isEnabled());
		return b;
	}
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// State not saved by this class goes straight to the parent; a Bundle lacking the enabled
		// key restores as enabled.
		if (!(state instanceof Bundle)) {
			super.onRestoreInstanceState(state);
			return;
		}
		Bundle b = (Bundle) state;
		Parcelable superState = b.getParcelable("gv_super_state");
		setEnabled(b.getBoolean("gv_en", true));
		super.onRestoreInstanceState(superState);
	}

}
