/*
 * Draws a fixed-size button that shows a text label or, with the logo flag set, one of several
 * pictures chosen by its id, and passes the id to a registered listener when a touch is released.
 * Callers set the size with setButtHW and the id, label and kind with setIdPosKindWidth. Each
 * measure or size change runs pCompXY, which fills the shared text size and position fields that
 * onDraw reads. Unlike ButtonAMCtxView, a size change updates both width and height, and the kinds
 * with height-based text are 2 and 5. Instance state saves only the enabled flag.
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

public class ButtonAMView extends View {


	/**
	 * Reused by every text measurement in setDispButton and pCompXY.
	 */
	private final Rect bounds = new Rect();
	
	/**
	 * Text left edge and baseline, or the picture's top-left corner when the logo flag is set.
	 */
	private float xTxt;
	private float yTxt;

	private Drawable mDrawableBg;
	private Paint mLinePaint;

	private boolean hasLogo = false;
	private float myTxtSz;
	private int buttW;
	private int buttH;
	private int myButtonId;
	/**
	 * Side of the square picture; 100 until pCompXY runs with the logo flag set.
	 */
	private int lpxH = 100;

	private final Rect mSrcRect = new Rect(); 
	private final Rect mDstRect = new Rect(); 
	
	private Paint mBmpPaint;
	
	private Bitmap mBmpLogo;

    private String myDispButton = " ";   

	private int kindOfButton;

	// --------------------------------------------------
	// -- Button Listener
	// -- notifies the listener with this button's id when the user clicks it
	// --------------------------------------------------

	public interface IButtonListener {
		void onUserClicksButton(int pMyButtonId);
	}
	private IButtonListener mButtonListener;

	public ButtonAMView(Context context, AttributeSet attrs) {
		super(context, attrs);
		requestFocus();

		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setStrokeWidth(3.0f);
		mLinePaint.setStyle(Paint.Style.FILL);
		mLinePaint.setColor(Color.WHITE);			
		mLinePaint.setShadowLayer(1,1,1, Color.BLACK);// shadow

		mDrawableBg = this.getResources().getDrawable(R.drawable.btn_myblue_matte);

		setBackgroundDrawable(mDrawableBg);

		// --------------------------------------------------
		// -- load the default logo
		// --------------------------------------------------		
		
		mBmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		DisplayMetrics displaymetrics2 = new DisplayMetrics();
        // A 50 by 50 default logo exists from construction; the first logo draw recycles it and
        // decodes the id's picture instead.
        mBmpLogo  = Bitmap.createScaledBitmap( BitmapFactory.decodeResource(getResources(), R.drawable.jetr),50,50,false);

        mBmpLogo.setDensity(displaymetrics2.densityDpi);
		
		if (mBmpLogo != null) 
			mSrcRect.set(0, 0, mBmpLogo.getWidth()-1, mBmpLogo.getHeight()-1);
		
		
	}

	public void setButtHW(int pButtH, int pButtW) {
		buttH = pButtH;
		buttW = pButtW;
	}

	public void setDispButton(String pDispButton ) {
		myDispButton = pDispButton;
		// Measures at the current size, then shrinks the text by 10% rounded down per pass until
		// the label fits buttW, so 40 becomes 36, then 32. pCompXY later resets the size from the
		// kind.
		mLinePaint.getTextBounds(myDispButton, 0, myDispButton.length(), bounds); 
		xTxt = (float)( 0.5 * (buttW - bounds.width() ));
		int wordW = bounds.width();
		while (buttW < wordW) {
			myTxtSz = (int)(.9 * myTxtSz);
			mLinePaint.setTextSize(myTxtSz);

			mLinePaint.getTextBounds(myDispButton, 0, myDispButton.length(), bounds);
			wordW = bounds.width();
		}
		invalidate();

	}
	
	public void setIdPosKindWidth(int pIdBut, int pPosBut, int pKindBut, String pDispBut) {
		myButtonId = pIdBut;
		myDispButton = pDispBut;
		// Only stores values; text metrics wait until the next onMeasure or onSizeChanged runs
		// pCompXY. The background is reloaded on each call.
		kindOfButton = pKindBut;
		
		// --------------------------------------------------
		// -- use a drawable for the button background
		// --------------------------------------------------		
		mDrawableBg = this.getResources().getDrawable(R.drawable.btn_myblue_matte);

		setBackgroundDrawable(mDrawableBg);
		
	}		
	
	// --------------------------------------------------
	// id of this button, to tell which one was clicked
	// --------------------------------------------------	
	public int getInternalButtonId() {		
		return myButtonId;
	}

	// --------------------------------------------------
	// set the listener for when a button is clicked
	// --------------------------------------------------
	public void setButtonListener(IButtonListener pIButtonListener) {
		mButtonListener = pIButtonListener;
	}


	// --------------------------------------------------
	// -- compute position and text size
	// --------------------------------------------------
	private void pCompXY() {
		// Kinds 2 and 5 size text from the height: for buttH 50, kind 2 gives baseline 30.5 and
		// size 20, and kind 5 gives baseline 35.75 and size 30. Other kinds use the width, so
		// buttW 120 gives size 36 and baseline 57.6.
		switch (kindOfButton) {
		case 2:
			yTxt = (float)( 0.61 * buttH );
			myTxtSz = (float)( 0.4 * buttH );
			break;
		case 5:
			yTxt = (float)( 0.715 * buttH );
			myTxtSz = (float)( 0.6 * buttH );
			break;
			
		default:
			myTxtSz = (float)( 0.3 * buttW );
			yTxt = (float)( 0.48 * buttW );
			break;
			
		}
		mLinePaint.setTextSize(myTxtSz);
		// Centres the label across the button: a label 60 wide on buttW 120 starts at x 30.
		mLinePaint.getTextBounds(myDispButton, 0, myDispButton.length(), bounds); 	
		int wordW = bounds.width();
		xTxt = (float)( (buttW - wordW) * 0.5 );

		if (hasLogo) { // center pic
			// The picture takes 80% of the height, centred across and 10% from the top: with buttW
			// 120 and buttH 50 it is 40 square at x 40, y 5.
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
    	// Each call frees the current bitmap first, because onDraw loads a fresh one on every logo
    	// draw.
    	if (mBmpLogo != null && !mBmpLogo.isRecycled())
    		mBmpLogo.recycle();
    	
		
        // Ids 81 to 86 and 21 to 23 each pick a picture and any other id the default logo, scaled
        // to lpxH square. pCompXY must therefore have run with the logo flag set.
        switch (myButtonId) {

        case 81:
            mBmpLogo = Bitmap.createScaledBitmap( BitmapFactory.decodeResource( getResources(), R.drawable.first), lpxH, lpxH, false);
            break;
            
        case 82:
            mBmpLogo = Bitmap.createScaledBitmap( BitmapFactory.decodeResource( getResources(), R.drawable.next), lpxH, lpxH, false);
            break;
        case 83:
            mBmpLogo = Bitmap.createScaledBitmap( BitmapFactory.decodeResource( getResources(), R.drawable.prev), lpxH, lpxH, false);
            break;
        case 84:
            mBmpLogo = Bitmap.createScaledBitmap( BitmapFactory.decodeResource( getResources(), R.drawable.last), lpxH, lpxH, false);
            break;
            
        case 85:
            mBmpLogo = Bitmap.createScaledBitmap( BitmapFactory.decodeResource( getResources(), R.drawable.pal), lpxH, lpxH, false);
            break;
            
        case 86:
            mBmpLogo = Bitmap.createScaledBitmap( BitmapFactory.decodeResource( getResources(), R.drawable.back), lpxH, lpxH, false);
            break;
            
        
        case 21:    mBmpLogo = Bitmap.createScaledBitmap( BitmapFactory.decodeResource( getResources(), R.drawable.play), lpxH, lpxH, false);
            break;        
        
        case 22:    mBmpLogo = Bitmap.createScaledBitmap( BitmapFactory.decodeResource( getResources(), R.drawable.sad), lpxH, lpxH, false);
            break;        		
        
        case 23:    mBmpLogo = Bitmap.createScaledBitmap( BitmapFactory.decodeResource( getResources(), R.drawable.book), lpxH, lpxH, false);
            break;        		
        default:    mBmpLogo = Bitmap.createScaledBitmap( BitmapFactory.decodeResource( getResources(), R.drawable.jetr), lpxH, lpxH, false);
            break;
        
		}
    }
    

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas); 

		if (hasLogo) {
			loadPicture();

			// Both rectangles match the bitmap size, so no scaling happens here; the picture is
			// only shifted by xTxt and yTxt.
			mSrcRect.set(0, 0, mBmpLogo.getWidth()-1, mBmpLogo.getHeight()-1);
			mDstRect.set(0, 0, mBmpLogo.getWidth()-1, mBmpLogo.getHeight()-1);
			
			mDstRect.offset((int)xTxt, (int)yTxt); 

			canvas.drawBitmap(mBmpLogo, mSrcRect, mDstRect, mBmpPaint);

		} else {
			// Drawn at the baseline set by pCompXY, with the size from pCompXY or setDispButton.
			canvas.drawText(myDispButton, xTxt, yTxt, mLinePaint);
		} 
	}

	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		pCompXY();
		// Reports buttW by buttH whatever the parent allows, so an unset size measures as 0 by 0.
		setMeasuredDimension(buttW, buttH);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		buttW = w;
		// Both sides follow the laid-out size, so pCompXY recomputes from the real bounds.
		buttH = h;
		pCompXY();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		switch (event.getAction() ) {
		// Returning true for the press keeps the gesture's later events, including the release,
		// coming to this view.
		case MotionEvent.ACTION_DOWN:
			handled = true;
			break;
		case MotionEvent.ACTION_UP:
			// The release fires the click without a bounds check; with no listener it is reported
			// unhandled.
			if (mButtonListener != null) {
				mButtonListener.onUserClicksButton(myButtonId);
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
		// Saved under two keys that onRestoreInstanceState reads back.
		b.putParcelable("gv_super_state", s);
		b.putBoolean("gv_en", isEnabled());
		return b;
	}
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// State from elsewhere is handed to the parent untouched; a Bundle without the enabled key
		// restores as enabled.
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
