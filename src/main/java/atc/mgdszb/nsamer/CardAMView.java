/*
 * Draws one card strip of a two-player game: a scaled token bitmap for the active player, then one
 * of four layouts. The layouts are a colour-layered score line (with a cup image once play is
 * finished), a flag image with optional mistake text, mistake text alone, or the card text shrunk
 * to fit the width. Callers push state through setters, and several of them only store a value,
 * leaving the repaint to redraw or a later invalidate. onMeasure reports exactly cardW by cardH,
 * so setCardHW must run before layout; onSizeChanged and compCardXY then derive every position and
 * text size as a fraction of the card. The bitmap loaders set the shared mSrcRect and mDstRect, so
 * onDraw reloads each bitmap right before drawing it.
 */
package atc.mgdszb.nsamer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class CardAMView extends View {
  private String myDispCard;
  private String myScore1;
  private String myScore2;
  private String mScoreWord;
  /**
   * When true, which is the initial value, onDraw shows the score line instead of the card text; a
   * restored state without this key sets it false.
   */
  private Boolean myWinner;
  private Boolean isMistake;
  private Boolean displayScore;
  /**
   * Read only when myWinner is false; it selects the flag branch of onDraw ahead of the plain
   * mistake branch.
   */
  private Boolean flagDisplay;
  /**
   * Within score mode, replaces the score-word layout with the cup image plus the bare score.
   */
  private Boolean finishFlag;
  private Rect bounds;
  private Rect mSrcRect;
  private Rect mDstRect;
  private Bitmap mTok;
  /**
   * Token colour indices (0 to 4) for player one and player two, kept beside the paint colours
   * because setTokenPicture needs the index rather than the resolved colour.
   */
  private int col1;
  private int col2;
  
  private float cardTextSize;
  private float dropTextSize;
  private float xDrop1;
  private float sentenceX;
  private float scoreX;
  private float yDrop;
  private float yGlob;
  private int myCntryIdx;
  private int cardW, cardH; 
  /**
   * Size the flag and cup bitmaps are scaled to before drawing; the cup uses the width for both
   * sides.
   */
  private int flagPixelWidth = 150;
  private int flagPixelHeight = 100;
  /**
   * Token side in pixels; compCardXY replaces it with 30% of the card height.
   */
  private int diam = 50;
  private int[] myMixedFlgs;
  /**
   * On-screen flag height, 70% of the card height; the flag is drawn 1.5 times as wide and the cup
   * as a square of this side.
   */
  private int yHFlag;
  
  private Paint mBmpPaint;
  private Paint mLinePaint;  
  private Paint mCrdPaint;
  private Paint mColumPaint;
  private Paint mMstPaint;  
  private Paint mWinPaint;
  private Paint mDrop1Paint;
  private Paint mDrop2Paint;
  private Paint mScorePaint;
  private Paint mActPaint;
  
  /**
   * Holds either the current flag or the cup, depending on which onDraw branch loaded it last.
   */
  private Bitmap mCardBadPicFlg;
  
  public CardAMView(Context context, AttributeSet attrs) 
  {
    super(context, attrs);
    myDispCard = " ";
    myScore1 = "0";
    myScore2 = "0";
    mScoreWord = "Score";
    myWinner = true;
    isMistake = false;
    displayScore = false;
    flagDisplay = false;
    finishFlag = false;
    bounds = new Rect();
    mSrcRect = new Rect();
    mDstRect = new Rect();
    myCntryIdx = 0;
    col1 = 0;
    col2 = 1;
         
    // Set the background drawable of this view
    requestFocus();
    this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.lib_bg));
    mBmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    mLinePaint = new Paint();
    mLinePaint.setColor(Color.WHITE);
    mLinePaint.setStrokeWidth(5);
    mLinePaint.setStyle(Paint.Style.STROKE);
    
    mCrdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mCrdPaint.setColor(Color.WHITE);
    mCrdPaint.setShadowLayer(2, 2, 2, Color.BLACK);
    mCrdPaint.setStrokeWidth(2);
    mCrdPaint.setStyle(Paint.Style.FILL);
    
    mColumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The new paint is discarded: mColumPaint becomes the same object as mCrdPaint, so the text
    // size compCardXY gives mColumPaint also lands on mCrdPaint.
    mColumPaint = mCrdPaint;
    
    mMstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mMstPaint.setColor(Color.WHITE);
    mMstPaint.setShadowLayer(2, 2, 2, Color.BLACK);
    mMstPaint.setStrokeWidth(2);
    mMstPaint.setStyle(Paint.Style.FILL);
    
    mWinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mWinPaint.setColor(Color.WHITE);
    mWinPaint.setShadowLayer(2, 2, 2, Color.BLACK);
    mWinPaint.setStrokeWidth(2);
    mWinPaint.setStyle(Paint.Style.FILL);
    
    mDrop1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mDrop1Paint.setColor(0xff7ee01b);
    mDrop1Paint.setStrokeWidth(5);
    
    mDrop2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mDrop2Paint.setColor(0xffe01bc9);
    mDrop2Paint.setStrokeWidth(5);
    
    mScorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mScorePaint.setColor(Color.WHITE);
    mScorePaint.setStrokeWidth(2);
    mScorePaint.setStyle(Paint.Style.FILL);
    mScorePaint.setShadowLayer(2, 2, 2, Color.BLACK);
    
    mActPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // mActPaint is an alias that marks the active player; onDraw compares its colour with
    // mDrop1Paint's to pick col1 or col2, so if both players share a colour, player one's token is
    // shown.
    mActPaint = mDrop1Paint;
    mDrop1Paint.setStyle(Paint.Style.FILL);
    mDrop2Paint.setStyle(Paint.Style.FILL);
    mDrop1Paint.setShadowLayer(1, 1, 1, Color.BLACK);
    mDrop2Paint.setShadowLayer(1, 1, 1, Color.BLACK);
    
    mTok = null;
    
    DisplayMetrics metrics = new DisplayMetrics();
  	// Loads a first flag so mCardBadPicFlg is non-null before any draw; later loaders recycle it.
  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.ant);
  	mCardBadPicFlg = Bitmap.createScaledBitmap(mCardBadPicFlg, flagPixelWidth, flagPixelHeight, false);
  	mCardBadPicFlg.setDensity(metrics.densityDpi);
  }
  
  /**
   * Does not invalidate; call redraw afterwards for the change to appear.
   */
  public void setFinishFlag(Boolean pFinishFlag){
  	finishFlag = pFinishFlag;
  }

  public void setFlagDisplay(Boolean pFlagDisplay){
  	flagDisplay = pFlagDisplay;
  }

  /**
   * Returns 0 until compCardXY has run for a non-zero card height.
   */
  public int getHFlag(){
  	return yHFlag;
  }
  
  public void setCntryIdx(int pCntryIdx){
  	myCntryIdx = pCntryIdx;
  }
  
  public void redraw(){
  	invalidate();
  }

  /**
   * Copies at most pDim values in iteration order; if the list is shorter, the rest of the array
   * keeps the default 0, and a null element fails on unboxing.
   */
  public void setFlagsIndexes(ArrayList<Integer> pMixedCtries, int pDim) {
  	Iterator<Integer> itString = pMixedCtries.iterator();
  	int i = 0;
  	myMixedFlgs = new int[pDim];
  	while ((itString.hasNext()) && (i < pDim)){
  		myMixedFlgs[i] = itString.next();
  		i++;
  	}
	}
  
  public void setDisplayScore(Boolean pDisplayScore){
  	displayScore = pDisplayScore;
  	invalidate();
  }

  public void setIsMistake(Boolean pIsMistake){
  	isMistake = pIsMistake;
  }
  
  /**
   * Index 0 and any out-of-range value give white; the shadow is set again after each colour
   * change.
   */
  public void setMistakeCol(int idx){
  	switch (idx) {
  		case 0 : {
  			mMstPaint.setColor(Color.WHITE);
  			break;
  		}
  		case 1 : {
  			mMstPaint.setColor(Color.GREEN);
  			break;
  		}
  		case 2 : {
  			mMstPaint.setColor(0xFFFFF200);
  			break;
  		}
  		case 3 : {
  			mMstPaint.setColor(0xFFF70A41);
  			break;
  		}
  		default : {
  			mMstPaint.setColor(Color.WHITE);
  		}
  	}
    mMstPaint.setShadowLayer(2, 2, 2, Color.BLACK);
  }

  /**
   * Height comes first in the parameters. onMeasure uses these values, and onSizeChanged later
   * overwrites them with the real size.
   */
  public void setCardHW(int pCardH, int pCardW){
  	cardW = pCardW;
  	cardH = pCardH;
  }

  public void pSetCardScoreWord(String pScore){
  	mScoreWord = pScore;	
  }
  
  /**
   * Left margin of the card; twice this value is reserved around fitted text.
   */
  public float getXCard(){
  	return xDrop1;
  }
  
  public float getTxtSzCrd(){
  	return cardTextSize;
  }
  
  /**
   * Affects only bitmaps loaded after the call; the flag built in the constructor keeps 150 by
   * 100.
   */
  public void setPXWHCardflag(int pW, int pH){
  	flagPixelWidth = pW;
  	flagPixelHeight = pH;
  }
	   
  /**
   * Maps player colour indices 0 to 4 to colour resources; any other index gets the same colour as
   * 0.
   */
  private int getResColor(int pIdx){
  	int resColor;
  	switch (pIdx) {
  		case 0 : {
  			resColor = getResources().getColor( R.color.red);
  			break;
  		}
  		case 1 : {
  			resColor = getResources().getColor( R.color.blu);
  			break;
  		}
  		case 2 : {
  			resColor = getResources().getColor( R.color.gre);
  			break;
  		}
  		case 3 : {
  			resColor = getResources().getColor( R.color.yel);
  			break;
  		}
  		case 4 : {
  			resColor = getResources().getColor( R.color.pur);
  			break;
  		}
  		default : {
  			resColor = getResources().getColor( R.color.red);
  	  }
  	}
  	return resColor;
  }
  
  /**
   * Derives layout from the card size. For a 400 by 100 card: xDrop1 49.6, sentenceX 80, scoreX
   * 200, diam 30, yDrop 35, yGlob 60, text size 36, yHFlag 70.
   */
  private void compCardXY(){
    xDrop1 = (float) (0.124 * cardW);
    sentenceX = (float) (0.200 * cardW);
    scoreX = (float) (0.500 * cardW);
    diam = (int) (0.3 * cardH);
    yDrop = (float) (0.35 * cardH);
    yGlob = (float) (0.6 * cardH);
    dropTextSize = (float) (0.36 * cardH);
    
    // Through the alias this also sets mCrdPaint's size, which setDynTxtSize then refits.
    mColumPaint.setTextSize(dropTextSize);
    mScorePaint.setTextSize(dropTextSize);
    mDrop1Paint.setTextSize(dropTextSize);
    mDrop2Paint.setTextSize(dropTextSize);
    yHFlag = (int) (0.7 * cardH);
    mWinPaint.setColor(Color.WHITE);
    mWinPaint.setShadowLayer(2, 2, 2, Color.BLACK);
  }
  
  /**
   * Fits pTxt so that its width plus 2 * xDrop1 stays within cardW, starting from dropTextSize.
   */
  public void setDynTxtSize(String pTxt){
    int widthTxt;
    // A zero size means no layout has been derived yet.
    if (dropTextSize == 0)
    	compCardXY();
    	
  	cardTextSize = dropTextSize;
  	mCrdPaint.setTextSize(cardTextSize);
  	mCrdPaint.getTextBounds(pTxt, 0, pTxt.length(), bounds);
  	widthTxt = (int) (bounds.width() + (2 * xDrop1));
  	// Shrink the text until it fits the card width
  	while (cardW < widthTxt) {
  		// Truncating to int makes each step lower the size by at least one (36, 34, 32, 30, ...),
  		// so the loop always ends, even on a very narrow card.
  		cardTextSize = (int) (0.95 * cardTextSize);
  		mCrdPaint.setTextSize(cardTextSize);
  		mCrdPaint.getTextBounds(pTxt, 0, pTxt.length(), bounds);
  		widthTxt = (int) (bounds.width() + (2 * xDrop1));
  	}
  	// The mistake and winner paints share the fitted size, so the mistake branches of onDraw reuse
  	// the size from the last setDisplayCard.
  	mCrdPaint.setTextSize(cardTextSize);
  	mMstPaint.setTextSize(cardTextSize);
  	mWinPaint.setTextSize(cardTextSize);
  }
  
  /**
   * Fits a sample score line with two-digit scores rather than the current ones, so the size does
   * not change as the scores change.
   */
  public void setScoreSize(){
    String scoreDisp = mScoreWord + " :  " + " 20 : 20";
    int widthScore;
    if (dropTextSize == 0)
    	compCardXY();
  	float ScSize = dropTextSize;
  	mScorePaint.setTextSize(ScSize);
  	mScorePaint.getTextBounds(scoreDisp, 0, scoreDisp.length(), bounds);
  	widthScore = (int) (bounds.width() + (2 * xDrop1));
  	while (cardW < widthScore) {
  		ScSize = (int) (0.95 * ScSize);
  		mScorePaint.setTextSize(ScSize);
  		mScorePaint.getTextBounds(scoreDisp, 0, scoreDisp.length(), bounds);
    	widthScore = (int) (bounds.width() + (2 * xDrop1));
  	}
  	mScorePaint.setTextSize(ScSize);
  }
  
  @Override
  protected void onDraw(Canvas canvas) 
  {
  	super.onDraw(canvas);
  	// The token is decoded and scaled again on every draw, in the active player's colour index.
  	if (mActPaint.getColor() == mDrop1Paint.getColor())
  		setTokenPicture(col1);
  	else
  		setTokenPicture(col2);
  	// Uses the rectangles setTokenPicture just set; this draw must come before pSetCup or the flag
  	// code, which overwrite them.
  	canvas.drawBitmap(mTok, mSrcRect, mDstRect ,mBmpPaint);
  	
  	if (myWinner)
  	{
  		if (finishFlag){
  			// Replaces the flag bitmap with the cup and moves the rectangles to the cup position.
  			pSetCup();
  			canvas.drawBitmap(mCardBadPicFlg, mSrcRect, mDstRect ,mBmpPaint);
    		// The layers share one x position: the full line in player two's colour, then the
    		// prefix up to the separator in white, then score1 in player one's colour. The result
    		// reads score1, separator and score2 in three colours.
    		mScorePaint.setColor(mDrop2Paint.getColor());
  			canvas.drawText(myScore1+"  :  "+myScore2, scoreX, yGlob, mScorePaint);
  			mScorePaint.setColor(Color.WHITE);
  			canvas.drawText(myScore1+"  :  ", scoreX, yGlob, mScorePaint);
  			mScorePaint.setColor(mDrop1Paint.getColor());
				canvas.drawText(myScore1, scoreX, yGlob, mScorePaint);   
				mScorePaint.setColor(Color.WHITE);
  		}
  		else {
  			setScoreSize();
    		mScorePaint.setColor(mDrop2Paint.getColor());
  			// Starts slightly left of the sentence position, e.g. 68 when sentenceX is 80.
  			canvas.drawText(mScoreWord + " :  "+myScore1+"  :  "+myScore2, (int) (sentenceX * 0.85), yGlob, mScorePaint);  			
    		mScorePaint.setColor(Color.WHITE);
  			canvas.drawText(mScoreWord + " :  "+myScore1+"  :  ", (int) (sentenceX * 0.85), yGlob, mScorePaint);
    		mScorePaint.setColor(mDrop1Paint.getColor());
  			canvas.drawText(mScoreWord + " :  "+myScore1, (int) (sentenceX * 0.85), yGlob, mScorePaint);   
    		mScorePaint.setColor(Color.WHITE);
  			// The word and its separator end in white on top of the coloured layers beneath.
  			canvas.drawText(mScoreWord + " :  ", (int) (sentenceX * 0.85), yGlob, mScorePaint);
  			canvas.drawText(mScoreWord, (int) (sentenceX * 0.85), yGlob, mScorePaint);
  		}
  	}  		
  	else if (flagDisplay) {
  		// Reloads the flag for myCntryIdx, because the cup branch may have replaced
  		// mCardBadPicFlg.
  		pSetCardBadFlagPicture(myCntryIdx);
  		mSrcRect.set(0, 0, mCardBadPicFlg.getWidth() - 1, mCardBadPicFlg.getHeight() - 1);
  		// For a 400 by 100 card the flag fills 105 by 70 pixels at (80, 15).
  		mDstRect.set(0, 0, (int) (yHFlag * 1.5), yHFlag);
  		mDstRect.offset((int) sentenceX, (int) (0.15 * cardH));
  		canvas.drawBitmap(mCardBadPicFlg, mSrcRect, mDstRect ,mBmpPaint);
  		// The mistake text starts past the flag, e.g. (80 + 70) * 1.5 = 225.
  		if (isMistake)
  			canvas.drawText(myDispCard, (int) ((sentenceX + yHFlag) * 1.5), yGlob, mMstPaint);  		  	
  	}
  	else if (isMistake)
  		canvas.drawText(myDispCard,
  				sentenceX, 
  				yGlob, 
  				mMstPaint);  							
  	else {
  		// Only this branch refits the card text on each draw; the mistake branches keep the
  		// current paint size.
  		setDynTxtSize(myDispCard);
  		canvas.drawText(myDispCard,
  				sentenceX, 
  				yGlob,
  				mCrdPaint);
  	}
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Ignores the parent's measure specs, so a card size never set gives a 0 by 0 view.
    setMeasuredDimension(cardW, cardH);
  }
  
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The actual size wins over setCardHW, and all derived positions and text sizes are recomputed
    // from it.
    cardW = w;
    cardH = h;
    compCardXY();
  }
  
  /**
   * Fits the new text and makes the given player active, which decides the token colour at the
   * next draw.
   */
  public void setDisplayCard(Boolean player1, String value) {
  	myDispCard = value;
  	setDynTxtSize(myDispCard);
  	if (player1 == true)
  		mActPaint = mDrop1Paint;
  	else
  		mActPaint = mDrop2Paint;
  	invalidate();
  }

  /**
   * Stores the colour index for the token bitmap and sets the player's paint to the resolved
   * colour; no repaint is requested.
   */
  public void setDropPaint(Boolean pPlayer1, int pColor) {
  	if (pPlayer1 == true){
  		col1 = pColor;
  		mDrop1Paint.setColor(getResColor(pColor));
  	}
  	else {
  		col2 = pColor;
  		mDrop2Paint.setColor(getResColor(pColor));
  	}
  }
  
  /**
   * Scores are kept as strings and drawn exactly as given.
   */
  public void setScoreCard(String pScore1, String pScore2) {
    myScore1 = pScore1;
    myScore2 = pScore2;
    invalidate();
  }
  
  /**
   * pInvalidate lets callers change mode without an immediate repaint.
   */
  public void setWinnerHoriz(Boolean pWinner, Boolean pInvalidate) {
  	myWinner = pWinner;
    if (pInvalidate)
    	invalidate();
  }
  
  /**
   * Frees the previous flag or cup, then decodes the flag for pIdx (0 to 34); any other index
   * loads the same image as 0.
   */
  private void pSetCardBadFlagPicture(int pIdx){
  	if (mCardBadPicFlg != null && !mCardBadPicFlg.isRecycled()) 
  		mCardBadPicFlg.recycle();

  	switch (pIdx) {
			case 0 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.ant);
			  	break;
			}
			case 1 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.arg);
			  	break;
			}
			case 2 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.bah);
			  	break;
			}
			case 3 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.bar);
			  	break;
			}
			case 4 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.biz);
			  	break;
			}
			case 5 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.bol);
			  	break;
			}
			case 6 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.bra);
			  	break;
			}
			case 7 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.can);
			  	break;
			}
			case 8 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.chi);
			  	break;
			}
			case 9 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.col);
			  	break;
			}
			case 10 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.crc);
			  	break;
			}
			case 11 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.cub);
			  	break;
			}
			case 12 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.dma);
			  	break;
			}
			case 13 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.dom);
			  	break;
			}
			case 14 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.ecu);
			  	break;
			}
			case 15 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.esa);
			  	break;
			}
			case 16 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.grn);
			  	break;
			}
			case 17 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.gua);
			  	break;
			}
			case 18 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.guy);
			  	break;
			}
			case 19 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.hai);
			  	break;
			}
			case 20 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.hon);
			  	break;
			}
			case 21 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.jam);
			  	break;
			}
			case 22 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.mex);
			  	break;
			}
			case 23 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.nca);
			  	break;
			}
			case 24 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.pan);
			  	break;
			}
			case 25 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.par);
			  	break;
			}
			case 26 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.per);
			  	break;
			}
			case 27 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.skn);
			  	break;
			}
			case 28 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.lca);
			  	break;
			}
			case 29 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.vct);
			  	break;
			}
			case 30 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.sur);
			  	break;
			}
			case 31 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.tto);
			  	break;
			}
			case 32 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.usa);
			  	break;
			}
			case 33 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.uru);
			  	break;
			}
			case 34 : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.ven);
			  	break;
			}
			default : {
			  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.ant);
	  	}
  	}
  	// Every flag is stretched to the same fixed pixel size, whatever its source aspect.
  	mCardBadPicFlg = Bitmap.createScaledBitmap(mCardBadPicFlg, flagPixelWidth, flagPixelHeight, false);
	}
  
  
  /**
   * Frees the previous token, decodes the image for colour index 0 to 4 (other values load the one
   * for 0), and scales it to a diam square.
   */
  public void setTokenPicture(int col){
  	if (mTok != null && !mTok.isRecycled()) 
  		mTok.recycle();
  	switch (col) {
			case 0 : {
				mTok = BitmapFactory.decodeResource(getResources(), R.drawable.jetr);
			  	break;
			}
			case 1 : {
				mTok = BitmapFactory.decodeResource(getResources(), R.drawable.jetb);
			  	break;
			}
			case 2 : {
				mTok = BitmapFactory.decodeResource(getResources(), R.drawable.jetg);
			  	break;
			}
			case 3 : {
				mTok = BitmapFactory.decodeResource(getResources(), R.drawable.jety);
			  	break;
			}
			case 4 : {
				mTok = BitmapFactory.decodeResource(getResources(), R.drawable.jetp);
			  	break;
			}
			default : {
				mTok = BitmapFactory.decodeResource(getResources(), R.drawable.jetr);
	  	}
  	}
    mTok = Bitmap.createScaledBitmap(mTok, diam, diam, false);
  	mSrcRect.set(0, 0, mTok.getWidth() - 1, mTok.getHeight() - 1);
  	mDstRect.set(0, 0, diam, diam);
  	// For xDrop1 49.6 and yDrop 35 the token sits at (24, 35), left of the text.
  	mDstRect.offset((int) (0.5 * xDrop1), (int) yDrop);
  }
  
  /**
   * Swaps the cup into mCardBadPicFlg and points the shared rectangles at it, at the same spot the
   * flag uses.
   */
  private void pSetCup(){
  	if (mCardBadPicFlg != null && !mCardBadPicFlg.isRecycled()) 
  		mCardBadPicFlg.recycle();
  	mCardBadPicFlg = BitmapFactory.decodeResource(getResources(), R.drawable.cup);  	
  	// Scaled square, using flagPixelWidth for both sides, and drawn as a yHFlag square.
  	mCardBadPicFlg = Bitmap.createScaledBitmap(mCardBadPicFlg, flagPixelWidth, flagPixelWidth, false);
		mSrcRect.set(0, 0, mCardBadPicFlg.getWidth() - 1, mCardBadPicFlg.getHeight() - 1);
		mDstRect.set(0, 0, yHFlag, yHFlag);
		mDstRect.offset((int) sentenceX, (int) (0.15 * cardH));
	}
  
  /**
   * Stores the text, scores and mode flags in a Bundle; colours, flag index and sizes are not
   * saved and come back from later setter calls.
   */
  @Override
  protected Parcelable onSaveInstanceState() {
    Bundle b = new Bundle();
    // Save it's super's state
    Parcelable s = super.onSaveInstanceState();
    // The keys here must match those read in onRestoreInstanceState.
    b.putParcelable("cv_super_state", s);
    b.putBoolean("cv_en", isEnabled());
    b.putString("cv_myDispCard", myDispCard);
    b.putString("cv_myScore1", myScore1);
    b.putString("cv_myScore2", myScore2);
    b.putBoolean("cv_myWinner", myWinner);
    b.putBoolean("cv_isMistake", isMistake);
    b.putBoolean("cv_displayScore", displayScore);
    return b;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // A state not written by onSaveInstanceState goes straight to the superclass.
    if (!(state instanceof Bundle)) {
      super.onRestoreInstanceState(state);
    } else {
      Bundle b = (Bundle)state;
      Parcelable superState = b.getParcelable("cv_super_state");

      setEnabled(b.getBoolean("cv_en", true));

      myDispCard = b.getString("cv_myDispCard");
      myScore1 = b.getString("cv_myScore1");
      myScore2 = b.getString("cv_myScore2");
      // Missing keys fall back to false, and a missing card text becomes null.
      myWinner = b.getBoolean("cv_myWinner", false);
      isMistake = b.getBoolean("cv_isMistake", false);
      displayScore = b.getBoolean("cv_displayScore", false);
      // The superclass gets back its own nested state, not the outer Bundle.
      super.onRestoreInstanceState(superState);
    }
  }
}
