/*
 * Custom Android view that draws a square grid of up to five by five cells, each showing a two- or
 * three-letter label looked up from a numeric index, with an optional player token bitmap behind
 * it. Callers load cell indices through setInternalMatrixes or setRecoveryGame, mark cells through
 * setCell with "A" for player one's token or "B" for player two's, and choose token colors with
 * setPlayerColor. onSizeChanged derives the cell size and grid origin that both onDraw and
 * onTouchEvent depend on, and rebuilds the token bitmaps at that size. A tap is turned into a row
 * and column; the registered ICellListener is notified and reads them back through getIdx_i and
 * getIdx_j.
 */
package atc.mgdszb.nsamer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class GameAMView extends View
{
    //---------- attributes

    private static final int MARGIN = 4;
    /**
     * Upper bound for mDimGame: the matrices are allocated at this size and myDrawCircle only
     * positions indices 0 to 4.
     */
    private static final int DIM_MAX = 5;
    
    /**
     * Called after each tap; while it is null, taps are still recorded but nobody is notified.
     */
    private ICellListener mCellListener;
    /**
     * Both rectangles are reused on every token draw so onDraw allocates none.
     */
    private final Rect mSrcRect = new Rect();
    private final Rect mDstRect = new Rect();
    /**
     * Side length of the active grid; setDimGame changes it without resizing the matrices, so it
     * must stay between 1 and DIM_MAX.
     */
    private int mDimGame = 5;
    /**
     * Color indices choosing each player's token image in setTokenPaint; values other than 0 to 4
     * fall back to the image used for 0.
     */
    private int col1 = 0;
    private int col2 = 0;
    /**
     * Last tapped row (i) and column (j), or -1 when nothing has been selected since construction
     * or clear_i_j.
     */
    private int mClick_i = -1;
    private int mClick_j = -1;
    /**
     * Row and column of the cell whose label is drawn with mDarkInk instead of mNumBoardPaint; -1
     * matches no cell.
     */
    private int mBlack_i = -1;
    private int mBlack_j = -1;
    /**
     * Side in pixels reported by onMeasure; 100 until setBoardL or a size change replaces it.
     */
    private int BoardL;
    private Paint mLinePaint;
    private Paint mNumBoardPaint;
    private Paint mDarkInk;
    /**
     * Pixel offsets of the grid's top-left corner, which center the mDimGame*mSxy square inside
     * the view.
     */
    private float myX0;
    private float myY0;
    /**
     * Selects three-letter labels when true and two-letter labels when false.
     */
    private boolean isThr;
    /**
     * Numeric label indices stored as decimal strings, indexed [row][column]; onDraw parses them
     * with Integer.parseInt.
     */
    private String[][] matGame;
    /**
     * Per-cell play state, indexed [row][column]: "A" and "B" draw a token, anything else draws
     * only the label.
     */
    private String[][] matWorkGame;
    /**
     * Cell side in pixels; it stays 50 until onSizeChanged computes the real value, so bitmaps
     * built before layout are 50 pixels square.
     */
    private int mSxy;
    private Bitmap mBmpPlayer1;
    private Bitmap mBmpPlayer2;
    private Paint mBmpPaint;

    public GameAMView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        requestFocus();

        BoardL=100;
        mSxy = 50;
        isThr=false;
        
        setBackgroundDrawable(getResources().getDrawable(R.drawable.lib_bg));

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(3);
        mLinePaint.setStyle(Style.FILL);
        
        mNumBoardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNumBoardPaint.setColor(Color.WHITE);
        mNumBoardPaint.setStrokeWidth(3);
        mNumBoardPaint.setStyle(Style.FILL);
        mNumBoardPaint.setShadowLayer(1, 1, 1, Color.BLACK);
        
        mDarkInk = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDarkInk.setColor(0xFF0B2938);
        mDarkInk.setStrokeWidth(3);
        mDarkInk.setStyle(Style.STROKE);
        mDarkInk.setShadowLayer(1, 1, 1, Color.WHITE);

        mDimGame = 5;
        // Both matrices start at full DIM_MAX size filled with "0", so the parse and equals calls
        // in onDraw never meet null before data is loaded.
        matGame = new String[DIM_MAX][DIM_MAX];
        matWorkGame = new String[DIM_MAX][DIM_MAX];
        for(int i=0;i<DIM_MAX;i++)
        {
        	for (int j=0;j<DIM_MAX;j++)
        	{
        		matGame[i][j]=String.valueOf(0);
        		matWorkGame[i][j]=String.valueOf(0);
        	}
        }
        DisplayMetrics dm=new DisplayMetrics();

        mBmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        //---------- images
        
        mBmpPlayer1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jetr),100,100, false);
        // These 100-pixel tokens are replaced at the cell size when onSizeChanged calls
        // setTokenPaint.
        mBmpPlayer2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jetb),100,100, false);

        mBmpPlayer1.setDensity(dm.densityDpi);
        mBmpPlayer2.setDensity(dm.densityDpi);
        
        // mSrcRect is set again before each token draw in myDrawCircle, so this value is only an
        // initial one.
        if (mBmpPlayer1 != null)
            mSrcRect.set(0, 0, mBmpPlayer1.getWidth() - 1, mBmpPlayer1.getHeight() - 1);
        if (mBmpPlayer2 != null)
            mSrcRect.set(0, 0, mBmpPlayer2.getWidth() - 1, mBmpPlayer2.getHeight() - 1);
    }
    
    /**
     * Takes effect at the next measure pass; onSizeChanged later overwrites it with the smaller of
     * the actual width and height.
     */
    public void setBoardL(int pBoardL)
	{
		BoardL=pBoardL;
	}
    
    /**
     * Cell size and origin are only recomputed in onSizeChanged, so a new dimension keeps the old
     * mSxy and origin until the next size change; a value of 0 would divide by zero there.
     */
    public void setDimGame(int pDim)
   	{
   		mDimGame = pDim;
   	}

    public void redraw()
    {
    	this.invalidate();
    }
    
    public void setIsThree(boolean pIsThree)
    {
    	isThr=pIsThree;
    	this.invalidate();
    }

    /**
     * Indices are row then column, matching getIdx_i and getIdx_j; writing "A" or "B" makes the
     * cell show player one's or player two's token.
     */
    public void setCell(int pCellIdx_i, int pCellIdx_j, String value)
    {
    	matWorkGame[pCellIdx_i][pCellIdx_j] = value;

    	invalidate();
    }

    public String getCell(int pCellIdx_i, int pCellIdx_j)
    {
        return matWorkGame[pCellIdx_i][pCellIdx_j];
    }

    public int getIdx_i()
    {
    	return mClick_i;
    }

    public int getIdx_j()
    {
    	return mClick_j;
    }

    public void clear_i_j()
    {
    	mClick_i = -1;
    	mClick_j = -1;
    }

    /**
     * Stores the color index for one player and rebuilds only that player's bitmap at the current
     * cell size.
     */
    public void setPlayerColor(Boolean pPlayer1, int pColor)
    {
    	if(pPlayer1)
		{
			col1 = pColor;
		}else
		{
			col2 = pColor;
		}
    	setTokenPaint(pPlayer1);
        invalidate();
    }
    
    /**
     * Recycles the player's current bitmap before decoding the new one, so any outside reference
     * to the old bitmap becomes unusable; the new image is scaled to an mSxy square to match the
     * cells.
     */
    public void setTokenPaint(Boolean pPlayer1)
    {
    	if(pPlayer1)
		{
			if (mBmpPlayer1 != null && !mBmpPlayer1.isRecycled()) 
			{
				mBmpPlayer1.recycle();
			}
			switch(col1)
			{
				case 0:
					mBmpPlayer1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jetr),mSxy,mSxy, false);
					break;
				case 1:
					mBmpPlayer1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jetb),mSxy,mSxy, false);
					break;
				case 2:
					mBmpPlayer1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jetg),mSxy,mSxy, false);
					break;
				case 3:
					mBmpPlayer1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jety),mSxy,mSxy, false);
					break;
				case 4:
					mBmpPlayer1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jetp),mSxy,mSxy, false);
					break;
				default:
					mBmpPlayer1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jetr),mSxy,mSxy, false);
					break;
			}
		}else
		{
			if (mBmpPlayer2 != null && !mBmpPlayer2.isRecycled()) 
			{
				mBmpPlayer2.recycle();
			}
			switch(col2)
			{
				case 0:
					mBmpPlayer2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jetr),mSxy,mSxy, false);
					break;
				case 1:
					mBmpPlayer2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jetb),mSxy,mSxy, false);
					break;
				case 2:
					mBmpPlayer2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jetg),mSxy,mSxy, false);
					break;
				case 3:
					mBmpPlayer2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jety),mSxy,mSxy, false);
					break;
				case 4:
					mBmpPlayer2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jetp),mSxy,mSxy, false);
					break;
				default:
					mBmpPlayer2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.jetr),mSxy,mSxy, false);
					break;
			}
		}
    }

    public void setCellListener(ICellListener pCellListener)
    {
        mCellListener = pCellListener;
    }

    /**
     * Fills the first mDimGame*mDimGame cells in row-major order; a shorter list leaves the rest
     * "0" and extra entries are ignored. With dimension 3 and 7 values, rows 0 and 1 and cell
     * [2][0] are filled, while [2][1] and [2][2] become "0". The work matrix gets the same
     * numbers, which clears every token mark.
     */
    public void setInternalMatrixes(ArrayList<Integer> pMyres)
    {
    	Iterator<Integer> it = pMyres.iterator();
    	for(int i=0;i<mDimGame;i++)
    	{
    		for (int j=0; j<mDimGame; j++)
    		{
    			if(it.hasNext())
    			{
    				matGame[i][j]=String.valueOf(it.next());
    				matWorkGame[i][j]=matGame[i][j];
    			}
    			else
    			{
    				matGame[i][j]=String.valueOf(0);
    				matWorkGame[i][j]=matGame[i][j];
    			}
    		}
    	}
    	invalidate();
    }
    
    /**
     * Both arrays are read row-major and need at least mDimGame*mDimGame entries, or an
     * ArrayIndexOutOfBoundsException follows; unlike setInternalMatrixes, the work state is taken
     * as given, so token marks survive.
     */
    public void setRecoveryGame(int[] pFlatMat, String[] pFlatMatWork)
    {
    	int k=0;
    	for(int i=0;i<mDimGame;i++)
    	{
    		for (int j=0; j<mDimGame; j++)
    		{
    			matGame[i][j]=String.valueOf(pFlatMat[k]);
    			matWorkGame[i][j]=pFlatMatWork[k];
    			k++;
    		}
    	}
    	invalidate();
    }

    //---------- protected methods

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        // Total grid side; for example 5 cells of 78 pixels give 390.
        final int spAvail = mSxy * mDimGame;
        
        // Label size is 30 percent of the cell, e.g. 15 for a 50-pixel cell.
        mNumBoardPaint.setTextSize((float) (mSxy * 0.3));
        mDarkInk.setTextSize((float) (mSxy * 0.3));

        // Only the mDimGame-1 interior lines are drawn in each direction, at k = mSxy, 2*mSxy and
        // so on, giving lines at 50, 100, 150 and 200 for five 50-pixel cells.
        for (int i = 0, k = mSxy; i < mDimGame - 1; i++, k += mSxy)
        {
            canvas.drawLine(myX0, k + myY0, myX0 + spAvail - 1, k + myY0, mLinePaint);
            canvas.drawLine(k + myX0, myY0, k + myX0, myY0 + spAvail - 1, mLinePaint);
        }

        // Cells are visited as column i, row j; myDrawNumbersNew swaps them to index the
        // [row][column] matrices.
        for (int i = 0; i < mDimGame; i++)
        	for (int j = 0; j < mDimGame; j++)
        		myDrawNumbersNew(canvas, i, j);
    }

    /**
     * Arguments are row then column; passing -1 removes the highlight.
     */
    public void setBlack(int p_i, int p_j)
    {
    	mBlack_i = p_i;
    	mBlack_j = p_j;
    	invalidate();
    }
    
    /**
     * Draws player one's bitmap when the cell holds "A" and player two's otherwise; it is only
     * called for "A" or "B". The top-left corner is twice the grid origin plus i or j whole cells,
     * and an index outside 0 to 4 leaves that shift at 0.
     */
    private void myDrawCircle(Canvas canvas, int i, int j)
    {
    	final float lineWidth = mLinePaint.getStrokeWidth();
    	float shift_i = 0;
    	float shift_j = 0;
    	
    	switch(i)
        {
        case 0:
            shift_i = myX0 * 2f;
            break;
        case 1:
            shift_i = myX0 * 2f + mSxy;
            break;
        case 2:
            shift_i = myX0 * 2f + mSxy * 2;
            break;
        case 3:
            shift_i = myX0 * 2f + mSxy * 3;
            break;
        case 4:
            shift_i = myX0 * 2f + mSxy * 4;
            break;
        }
    	
    	switch (j)
        {
        case 0:
        	shift_j = myY0 * 2f;
        	break;
        case 1:
        	shift_j = myY0 * 2f + mSxy;
        	break;
        case 2:
        	shift_j = myY0 * 2f + mSxy * 2;
        	break;
        case 3:
        	shift_j = myY0 * 2f + mSxy * 3;
        	break;
        case 4:
        	shift_j = myY0 * 2f + mSxy * 4;
        	break;
        }
    	if(matWorkGame[j][i].equals("A"))
    	{
    		mSrcRect.set(0, 0, mBmpPlayer1.getWidth() - 1, mBmpPlayer1.getHeight() - 1);
    		// The destination square is shrunk by the line width and MARGIN, e.g. 50 - 3 - 4 = 43
    		// pixels, with the cast truncating any fraction.
    		mDstRect.set(0, 0, (int) (mSxy-lineWidth-MARGIN), (int) (mSxy-lineWidth-MARGIN));
   			mDstRect.offset((int) shift_i, (int) shift_j);
    		canvas.drawBitmap(mBmpPlayer1, mSrcRect, mDstRect, mBmpPaint);
    	}else
    	{
    		mSrcRect.set(0, 0, mBmpPlayer2.getWidth() - 1, mBmpPlayer2.getHeight() - 1);
    		mDstRect.set(0, 0, (int) (mSxy-lineWidth-MARGIN), (int) (mSxy-lineWidth-MARGIN));
   			mDstRect.offset((int) shift_i, (int) shift_j);
    		canvas.drawBitmap(mBmpPlayer2, mSrcRect, mDstRect, mBmpPaint);
    	}
    }
    
    // Draws the country code of cell (row j, column i), with the player token under it if taken
    protected void myDrawNumbersNew(Canvas canvas, int i, int j)
    {
    	// Both label lookups return a single space for an index outside 0 to 34, so such a cell
    	// shows an empty label.
    	Rect boundsW = new Rect();
    	Rect boundsH = new Rect();
    	
    	String word;
    	if(isThr)
    	{
    		word=pThrLet(Integer.parseInt(matGame[j][i]));
    	}else
    	{
    		word=pTwoLet(Integer.parseInt(matGame[j][i]));
    	}
    	
    	mNumBoardPaint.getTextBounds(word, 0, word.length(), boundsW);
    	// Height comes from a fixed uppercase sample rather than from the word, so every label
    	// sits on the same baseline whatever its letters.
    	mNumBoardPaint.getTextBounds("ABCDEFGHIJ", 0, 10, boundsH);
    	
    	final float lineWidth = mLinePaint.getStrokeWidth();
    	final int height = boundsH.height();
    	final int width = boundsW.width();
    	
    	// The token is drawn before the text so the label paints over it.
    	if(matWorkGame[j][i].equals("A") || matWorkGame[j][i].equals("B"))
    	{
    		myDrawCircle(canvas, i, j);
    	}
    	
    	// The word's width, less the line width, is centered inside column i; yy puts the baseline
    	// (cell + sample height) / 2 below the cell top, e.g. (50 + 11) / 2 = 30 with integer
    	// division.
    	final float xx = myX0 + mSxy*i + (mSxy - width - lineWidth)/2;
    	final float yy = myY0 + mSxy*j + (mSxy + height)/2;
    	
    	// mBlack_i is compared with the row j and mBlack_j with the column i.
    	if(mBlack_i==j && mBlack_j==i)
    	{
    		canvas.drawText(word, xx , yy, mDarkInk);
    	}else
    	{
    		canvas.drawText(word, xx , yy, mNumBoardPaint);
    	}
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        // The parent's measure specs are ignored; the view always asks for a BoardL square.
        setMeasuredDimension(BoardL, BoardL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Cell side is the largest that fits both dimensions after a MARGIN on each side; e.g. 400
        // by 400 with 5 cells gives (400 - 8) / 5 = 78.
        int sx = (w - MARGIN * 2) / mDimGame;
        int sy = (h - MARGIN * 2) / mDimGame;

        mSxy = sx < sy ? sx : sy;

        // Integer division centers the grid before storing the floats; with the example above the
        // origin is (400 - 390) / 2 = 5.
        myX0 = (w - mDimGame * mSxy) / 2;
        myY0 = (h - mDimGame * mSxy) / 2;
        
        BoardL = w < h ? w : h;
        
        // Both token bitmaps are decoded again so their size follows the new mSxy.
        setTokenPaint(true);
        setTokenPaint(false);
    }


    @Override
    public boolean onTouchEvent(final MotionEvent pEvent)
    {
        // ACTION_DOWN must return true, otherwise the rest of the gesture, including ACTION_UP, is
        // not delivered to this view.
        boolean ret = false;

        switch (pEvent.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            ret = true;
            break;

        case MotionEvent.ACTION_UP:
            int x = (int) pEvent.getX();
            int y = (int) pEvent.getY();

            // Convert selection in matrix coordinates
            x = (int) Math.floor((x - myX0) / mSxy);
            // floor keeps taps left of or above the grid negative instead of truncating them into
            // cell 0; e.g. -10 pixels with mSxy 78 gives -1, not 0.
            y = (int) Math.floor((y - myY0) / mSxy);

            int x_max = mDimGame;
            int y_max = mDimGame;

            // The selection is stored only for an enabled view and an in-range cell; x is the
            // column and y the row.
            if (isEnabled() && x >= 0 && x < x_max & y >= 0 && y < y_max)
            {
            	mClick_j = x;
            	mClick_i = y;
            }

            ret = true;

            // The listener is told about any tap with both indices non-negative, including taps
            // past the last row or column and taps on a disabled view, where getIdx_i and getIdx_j
            // still return the earlier selection or -1.
            if (x >= 0 && y >= 0 && mCellListener != null)
            	mCellListener.onCellSelected();

            break;
        }

        return ret;
    }


    //---------- overridden generics for Parcelable supporting

    @Override
    protected Parcelable onSaveInstanceState()
    {
        // Only the enabled flag is kept beside the superclass state; board matrices, token colors
        // and selection are not part of this bundle.
        final Bundle b = new Bundle();
        final Parcelable s = super.onSaveInstanceState();

        b.putParcelable("gv_super_state", s);
        b.putBoolean("gv_en", isEnabled());
        return b;
    }


    @Override
    protected void onRestoreInstanceState(final Parcelable state)
    {
        // A state not produced by onSaveInstanceState is passed straight to the superclass.
        if (!(state instanceof Bundle))
        {
            super.onRestoreInstanceState(state);
        }
        else
        {
            final Bundle b = (Bundle) state;
            final Parcelable superState = b.getParcelable("gv_super_state");
            
            // A missing flag defaults to enabled.
            setEnabled(b.getBoolean("gv_en", true));

            super.onRestoreInstanceState(superState);
        }
    }

    // Three-letter country code for a tile index
    String pThrLet(int pIdx)
	{
		// Index order matches pTwoLet, so toggling isThr keeps each cell on the same entry.
		String mot=" ";
		
		switch(pIdx)
		{
		case 0:
			mot="ANT";
			break;
		case 1:
			mot="ARG";
			break;
		case 2:
			mot="BAH";
			break;
		case 3:
			mot="BAR";
			break;
		case 4:
			mot="BIZ";
			break;
		case 5:
			mot="BOL";
			break;
		case 6:
			mot="BRA";
			break;
		case 7:
			mot="CAN";
			break;
		case 8:
			mot="CHI";
			break;
		case 9:
			mot="COL";
			break;
		case 10:
			mot="CRC";
			break;
		case 11:
			mot="CUB";
			break;
		case 12:
			mot="DMA";
			break;
		case 13:
			mot="DOM";
			break;
		case 14:
			mot="ECU";
			break;
		case 15:
			mot="ESA";
			break;
		case 16:
			mot="GRN";
			break;
		case 17:
			mot="GUA";
			break;
		case 18:
			mot="GUY";
			break;
		case 19:
			mot="HAI";
			break;
		case 20:
			mot="HON";
			break;
		case 21:
			mot="JAM";
			break;
		case 22:
			mot="MEX";
			break;
		case 23:
			mot="NCA";
			break;
		case 24:
			mot="PAN";
			break;
		case 25:
			mot="PAR";
			break;
		case 26:
			mot="PER";
			break;
		case 27:
			mot="SKN";
			break;
		case 28:
			mot="LCA";
			break;
		case 29:
			mot="VCT";
			break;
		case 30:
			mot="SUR";
			break;
		case 31:
			mot="TTO";
			break;
		case 32:
			mot="USA";
			break;
		case 33:
			mot="URU";
			break;
		case 34:
			mot="VEN";
			break;
		}
		return mot;
	}
    
    // Two-letter country code for a tile index
    String pTwoLet(int pIdx)
	{
		// Must list the same 35 indices in the same order as pThrLet.
		String mot=" ";
		
		switch(pIdx)
		{
		case 0:
			mot="AG";
			break;
		case 1:
			mot="AR";
			break;
		case 2:
			mot="BS";
			break;
		case 3:
			mot="BB";
			break;
		case 4:
			mot="BZ";
			break;
		case 5:
			mot="BO";
			break;
		case 6:
			mot="BR";
			break;
		case 7:
			mot="CA";
			break;
		case 8:
			mot="CL";
			break;
		case 9:
			mot="CO";
			break;
		case 10:
			mot="CR";
			break;
		case 11:
			mot="CU";
			break;
		case 12:
			mot="DM";
			break;
		case 13:
			mot="DO";
			break;
		case 14:
			mot="EC";
			break;
		case 15:
			mot="SV";
			break;
		case 16:
			mot="GD";
			break;
		case 17:
			mot="GT";
			break;
		case 18:
			mot="GY";
			break;
		case 19:
			mot="HT";
			break;
		case 20:
			mot="HN";
			break;
		case 21:
			mot="JM";
			break;
		case 22:
			mot="MX";
			break;
		case 23:
			mot="NI";
			break;
		case 24:
			mot="PA";
			break;
		case 25:
			mot="PY";
			break;
		case 26:
			mot="PE";
			break;
		case 27:
			mot="KN";
			break;
		case 28:
			mot="LC";
			break;
		case 29:
			mot="VC";
			break;
		case 30:
			mot="SR";
			break;
		case 31:
			mot="TT";
			break;
		case 32:
			mot="US";
			break;
		case 33:
			mot="UY";
			break;
		case 34:
			mot="VE";
			break;
		}
		return mot;
	}
    
	/**
	 * Callback with no arguments; the receiver reads the tapped cell through getIdx_i and
	 * getIdx_j.
	 */
	public interface ICellListener
	{
	    void onCellSelected();
	}	
}
