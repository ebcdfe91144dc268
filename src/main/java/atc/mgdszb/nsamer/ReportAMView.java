/*
 * Draws a two-player mistake report as a fixed-size view. In list mode it shows the active
 * player's corrected answers; in flag mode it shows one country card per page, with details and a
 * scaled flag bitmap. Callers push data through the setters (size, strings, mistake and flag-index
 * arrays, player, page), and onDraw reads those fields. compRepXY computes every position once,
 * from repW and repH, the first time it runs. So setRepHW (or a size change) and setFlagDisplay
 * must come before the first layout, and allocMistArrays must run before setMyMistakes1/2.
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

public class ReportAMView extends View {
  
  /**
   * Capacity of each mistake array: allocMistArrays sizes both arrays from it, so setMyMistakes1/2
   * can copy at most this many entries.
   */
  private int MISTAKES_PER_PAGE = 10;  
  
  private String mCountry;
  private String mAbbrTwo;
  private String mAbbrThr;
  private String mPopulat;
  private String mCityOne;
  private String mCityTwo;
  private String mCapital;
  /**
   * Widest text the font must fit: compRepXY shrinks the text size until this string plus margins
   * fits in repW. setMaxDisplay replaces it, but only before the first layout.
   */
  private String mMaxCntr = "Albania";
  /**
   * Title drawn at (xTitle, yTitle); onDraw sets it to mNoMist or mCorAns on each pass that needs
   * it.
   */
  private String myDispCard =  " No Mistakes !!! ";    
  private String mAbbrev = "Abbreviations";  
  private String mNoMist = "No Mistakes!!!";
  private String mCorAns = "Corrected Answers";	

  /**
   * Per-player mistake lines; only the first lenMistk1 or lenMistk2 entries are drawn.
   */
  private String[] myMistakes1;
  private String[] myMistakes2;
  /**
   * Per-player flag indexes, one per page: page N reads entry N-1 and passes it to
   * pSetBadFlagPicture.
   */
  private int[] myBadFlags1;
  private int[] myBadFlags2;
    
  private Paint mWritePaint;
  private Paint mDrop1Paint;
  private Paint mDrop2Paint;
  /**
   * Layout coordinates, all set in compRepXY as fractions of repW or repH.
   */
  private float xTitle;
  private float yTitle;
  private float xDrop;
  private float yDrop;
  private float rDrop;  
  private float xStart;
  private float yStart;
  private float yWrongAnsSkip;
  private int repH;
  private int repW;
  /**
   * Selects which player's arrays, counts and circle paint onDraw uses.
   */
  private boolean player1 = true;
  /**
   * True shows one country card per page, false shows the corrected-answer list; it also picks
   * xStart and the font-fitting rule in compRepXY.
   */
  private boolean flagDis = false;
  
  private float txtSz;
  /**
   * Lets compRepXY compute layout only once; it is cleared after the first call, so later size
   * changes keep the first positions.
   */
  private boolean newBorn = true;
  /**
   * Flag size unit from the caller: the flag is drawn yHFlag*3 wide by yHFlag*2 tall, and the
   * flag-mode row spacing subtracts it.
   */
  private int yHFlag;
  /**
   * One-based page number into the flag arrays.
   */
  private int currPage;
  private int lenMistk1 = 0;
  private int lenMistk2 = 0;
  private int lenFlags1 = 0;
  private int lenFlags2 = 0;
  /**
   * Current flag bitmap; each page load recycles it and replaces it.
   */
  private Bitmap mBadPicFlg;
  private Paint mBmpPaint;
 
  /**
   * When true, player 1's circle is not drawn in flag mode.
   */
  private boolean isPrev = false;
  /**
   * Bounds height of mMaxCntr at the initial text size, used as the line height of the flag card.
   */
  private float yHeightWord;
  
  //reused rectangles for drawing the flag bitmap
  private Rect mSrcRect = new Rect();
  private Rect mDstRect = new Rect();

  /**
   * Sets up white text with a black shadow and two filled circle paints, one per player. It also
   * loads an initial 150x100 flag bitmap, so mBadPicFlg exists before the first page load recycles
   * it.
   */
  public ReportAMView(Context context, AttributeSet attrs) {
	super(context, attrs);
	requestFocus();
	setBackgroundDrawable(getResources().getDrawable(R.drawable.lib_bg));
	mWritePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	mWritePaint.setColor(Color.WHITE);
	mWritePaint.setStrokeWidth(3);
	mWritePaint.setStyle(Paint.Style.FILL);
	mWritePaint.setShadowLayer(1, 1, 1, Color.BLACK);
	mDrop1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	mDrop1Paint.setColor(0xFF7EE01B);
	mDrop1Paint.setStrokeWidth(5);
	mDrop2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	mDrop2Paint.setColor(0xFFE01BC9);
	mDrop2Paint.setStrokeWidth(5);
	mDrop1Paint.setStyle(Paint.Style.FILL);
	mDrop2Paint.setStyle(Paint.Style.FILL);	
	mBmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Pages start at 1, so currPage-1 indexes the first flag.
    currPage = 1;

	DisplayMetrics dm = new DisplayMetrics();
	mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                           R.drawable.ant), 150, 100, false);
    mBadPicFlg.setDensity(dm.densityDpi);    
  }
  
  public void setHFlag(int pHFlag) {yHFlag = pHFlag;}
  public void setIsPrev(boolean pIsPrev) {isPrev = pIsPrev;} 
  
  /**
   * Doesn't redraw: setCitiesPop invalidates, so calling this first lets one redraw show both sets
   * of fields.
   */
  public void setCntryInf(String pAbTwo, String pAbThr, String pCnNam){
	mAbbrTwo = pAbTwo;
	mAbbrThr = pAbThr;
	mCountry = pCnNam;	  
  }
  
  public void setCitiesPop(String pCap, String pCyOne, String pCyTwo, String pPop){
	mCapital = pCap;  
	mCityOne = pCyOne;
	mCityTwo = pCyTwo;
	mPopulat = pPop;
	invalidate();
  }
  
  /**
   * Labels for the abbreviation prefix, the empty-report title and the corrected-answers title.
   */
  public void setFixedWords(String pAbbre, String pNoMis, String pCoAns){
	mAbbrev = pAbbre;
	mNoMist = pNoMis;
	mCorAns = pCoAns;
	invalidate();  
  }
  
  /**
   * Size used by onMeasure and the first layout; it triggers no redraw or re-layout.
   */
  public void setRepHW(int pRepH, int pRepW){
	  repH = pRepH;
	  repW = pRepW;
  }
  
  /**
   * Read only during the first layout, so it must be set before then.
   */
  public void setFlagDisplay(Boolean pFlDisp){
	flagDis = pFlDisp;  
  }
  
  public void setMaxDisplay (String pMaxDisp){
	 mMaxCntr = pMaxDisp;
  }
  
  /**
   * Worked example for repW=400 and repH=600: xTitle=92, yTitle=48, xDrop=48, yDrop=42, rDrop=8,
   * yStart=63, yWrongAnsSkip=48 and txtSz=22.
   */
  private void compRepXY(){//compute after View creation    
	  if(newBorn){
	    Rect bounds = new Rect();
	    xTitle = (float)(0.23 * repW);
	    yTitle = (float) (0.12 * repW);
	    if (flagDis)
	     xStart = (float) (0.15 * repW);
	    else
	     xStart = (float) (0.05 * repW);	    
	    xDrop = (float) (0.12 * repW);
	    yDrop = (float) (0.07 * repH);
	    rDrop = (float) (0.02 * repW);
	    yWrongAnsSkip = (float) (0.08 * repH);
	    yStart = (float)(0.105 * repH);		 
        txtSz = (float)(0.055 * repW);      
	    mWritePaint.setTextSize(txtSz);
	    mDrop1Paint.setTextSize(txtSz*2);
	    mDrop2Paint.setTextSize(txtSz*2);
	    // The height is taken at the initial size and is kept even if the loops below shrink the
	    // font.
	    mWritePaint.getTextBounds(mMaxCntr, 0, mMaxCntr.length(), bounds);
	    yHeightWord = bounds.height();
	    if(flagDis){
	      // Flag mode shrinks the font 5% and the margin 10% per step, truncating each to an
	      // integer; the first test uses 1.5*xStart and later tests use 1.3*xStart. Example:
	      // xStart=60 and text width 350 give 440 > 400, so txtSz goes 22 to 20, xStart to 54, and
	      // the width is measured again.
	      int width = (int)(bounds.width() + 1.5 * xStart);	
		  while(repW < width) {
	       txtSz = (int)(txtSz * 0.95);
		   xStart = (int)(xStart * 0.9);
		   mWritePaint.setTextSize(txtSz);
	       mWritePaint.getTextBounds(mMaxCntr,0, mMaxCntr.length(), bounds);
	       width = (int)(bounds.width() + 1.3 * xStart);	
		  }
		  // Splits the height left after yStart, yHFlag and six text lines into nine gaps:
		  // (600-63-60-6*16)/9 ≈ 42.3.
		  yWrongAnsSkip = (repH - yStart - yHFlag - 6 * yHeightWord) / 9;
	    }
	    else{
	      // List mode keeps xStart and shrinks only the font, by 20% per step, until the text plus
	      // two margins fits.
	      int width = (int)(bounds.width() + xStart * 2);
		  while(repW < width) {
	       txtSz = (int)(txtSz * 0.8);
		   mWritePaint.setTextSize(txtSz);
	       mWritePaint.getTextBounds(mMaxCntr,0, mMaxCntr.length(), bounds);
	       width = (int)(bounds.width() + xStart * 2);
		  }
	    }
	  }// IF (ONE-SHOT)
	  newBorn = false;  
  }


  /**
   * Switches which player's report is drawn and redraws.
   */
  public void setPlayer(Boolean pPlayer){
    player1 = pPlayer;
    invalidate();
  }
  
  public void setCurrPage(int pPage){
    currPage = pPage;
    invalidate();  
  }

  /**
   * Copies into the array made by allocMistArrays, so that must run first and pLen must not exceed
   * MISTAKES_PER_PAGE; this does not redraw.
   */
  public void setMyMistakes1(String[] pMistakes, int pLen){
	for (int j=0; j < pLen; ++j){
      myMistakes1[j] = pMistakes[j];
    } 
    lenMistk1 = pLen;
  }
  
  /**
   * Same rules as setMyMistakes1, for player 2.
   */
  public void setMyMistakes2(String[] pMistakes, int pLen){
	for (int j=0; j < pLen; ++j){
	  myMistakes2[j] = pMistakes[j];
    }
    lenMistk2 = pLen; 
  }
  

  /**
   * Both arrays start as single spaces; calling this again discards any copied mistakes.
   */
  public void allocMistArrays(){  
    myMistakes1 = new String[MISTAKES_PER_PAGE];
    myMistakes2 = new String[MISTAKES_PER_PAGE];	
    for (int j=0; j < MISTAKES_PER_PAGE; ++j){
      myMistakes1[j] = " ";
      myMistakes2[j] = " ";
    }
  }

  /**
   * Builds its own array of exactly pLen entries. lenFlags1 caps which pages get a card, and zero
   * makes onDraw show the no-mistakes title.
   */
  public void setMyBadFlags1(int[] pBadFlags, int pLen){
	myBadFlags1 = new int[pLen];
	for (int j=0; j < pLen; ++j){
	  myBadFlags1[j] = pBadFlags[j];
	}
    lenFlags1 = pLen;
  }

  public void setMyBadFlags2(int[] pBadFlags, int pLen){
    myBadFlags2 = new int[pLen];
    for (int j=0; j < pLen; ++j){
      myBadFlags2[j] = pBadFlags[j];
    }
    lenFlags2 = pLen;
  }
  
  /**
   * A color index outside 0–4 gives the same color as index 0, via getResColor.
   */
  public void setDropPaint (Boolean pPlayer1, int pColor){
    if (pPlayer1) {
      mDrop1Paint.setColor(getResColor(pColor));  
    }
    else {
      mDrop2Paint.setColor(getResColor(pColor));
    }
  }
  
  /**
   * Maps indexes 0–4 to color resources; any other value, negative included, yields the red
   * resource.
   */
  private int getResColor(int pIdx) { 
	int resColor; 
    switch (pIdx) {
      case 0: 
          resColor = this.getResources().getColor(R.color.red);
          break;
      case 1: 
          resColor = this.getResources().getColor(R.color.blu);
          break;
      case 2: 
          resColor = this.getResources().getColor(R.color.gre);
          break;
      case 3: 
          resColor = this.getResources().getColor(R.color.yel);
          break;
      case 4: 
          resColor = this.getResources().getColor(R.color.pur);
          break;
      default: 
          resColor = this.getResources().getColor(R.color.red);
    }
    return resColor;
  }

  /**
   * Makes sure layout exists, then branches on flag mode and player. In flag mode a page beyond
   * the player's flag count draws only the circle; for example, lenFlags1=3 with currPage=4.
   */
  @Override
  protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);
	compRepXY();
    if(flagDis){      
      if (player1) {
        //country details and flag of the current page
    	if(lenFlags1 == 0){
    	  myDispCard = mNoMist;	
    	  canvas.drawText(myDispCard, xTitle, yTitle, mWritePaint);
    	}
    	else if(currPage <= lenFlags1)
    	  doodle(canvas);
    	// Player 1's circle is hidden when isPrev is set, while player 2's is drawn either way.
    	if(!isPrev)
          canvas.drawCircle((float)(xDrop*0.75), yDrop, rDrop, mDrop1Paint);
      }
      else{//player 2
          if(lenFlags2 == 0){
      	    myDispCard = mNoMist;	
      	    canvas.drawText(myDispCard, xTitle, yTitle, mWritePaint);
      	  }
      	  else if(currPage <= lenFlags2)
      	    doodle(canvas);
          canvas.drawCircle((float)(xDrop*0.75), yDrop, rDrop, mDrop2Paint);
      } //end of player 2	
    }//end of flagDisplay
  	else{//no flagDisplay
  	  // List mode draws each mistake at yStart + (i+1)*yWrongAnsSkip; with 63 and 48 the first
  	  // three land at 111, 159 and 207.
  	  if(player1){
  	    canvas.drawCircle(xDrop, yDrop, rDrop, mDrop1Paint);
  	    if(lenMistk1 > 0){
  	      myDispCard = mCorAns;	
  	      for(int i=0; i < lenMistk1; ++i)
  	        canvas.drawText(myMistakes1[i], xStart, 
  	                        yStart + (i+1) * yWrongAnsSkip, mWritePaint);
  	    }//end of mistakes found
  	  else //no mistakes at all
  	    myDispCard = mNoMist;
  	  }//end of player 1
  	  else{//player 2
  	    canvas.drawCircle(xDrop, yDrop, rDrop, mDrop2Paint);
  		if(lenMistk2 > 0){
  	      myDispCard = mCorAns;		  
  		  for(int i=0; i < lenMistk2; ++i)
  		    canvas.drawText(myMistakes2[i], xStart, 
  		    		        yStart + (i+1) * yWrongAnsSkip, mWritePaint);
  		}//end of mistakes found
  		else
  	      myDispCard = mNoMist;
  	  }//end of player 2
      // List mode draws the title after the list, using the text just chosen.
      canvas.drawText(myDispCard, xTitle, yTitle, mWritePaint);
  	}//end of no flag Display
  }

  
  /**
   * Draws one card from top to bottom: text row k sits near k*(yHeightWord+yWrongAnsSkip), and
   * rows below the flag add yHFlag*2. It first loads the flag for currPage, which onDraw only
   * allows while currPage is at most that player's flag count.
   */
  private void doodle(Canvas canvas){
	if(player1)
	  this.pSetBadFlagPicture(myBadFlags1[currPage - 1]);
	else
	  this.pSetBadFlagPicture(myBadFlags2[currPage - 1]);
	// Underline and bold apply to the country name only; they are switched off again because every
	// text draw shares mWritePaint.
	mWritePaint.setUnderlineText(true);
	mWritePaint.setFakeBoldText(true);	
    canvas.drawText(mCountry, xStart, (yHeightWord + yWrongAnsSkip), mWritePaint);
    mWritePaint.setUnderlineText(false);
	mWritePaint.setFakeBoldText(false);
    canvas.drawText(mAbbrev + " :   " +mAbbrTwo + " ,   " + mAbbrThr, 
    		        xStart, (yHeightWord + yWrongAnsSkip)*2, mWritePaint);
    //draw the bad flag image
    mSrcRect.set(0, 0, mBadPicFlg.getWidth()-1, mBadPicFlg.getHeight()-1);    
    // The destination is yHFlag*3 by yHFlag*2 at 1.5*xStart, the same size pSetBadFlagPicture
    // scales to, so the bitmap is not stretched further.
    mDstRect.set((int)(xStart*1.5), (int)(yWrongAnsSkip*3 + yHeightWord*2),
    		     (int)(xStart*1.5 + yHFlag*3), (int)(yWrongAnsSkip*3 + yHeightWord*2 + yHFlag*2));
    canvas.drawBitmap(mBadPicFlg, mSrcRect, mDstRect, mBmpPaint);
    canvas.drawText(mCapital + " *", (int)(xStart*1.5), (yWrongAnsSkip*4 + yHeightWord*3 + yHFlag*2), mWritePaint);
    // When the two-letter abbreviation equals "VA" ignoring case, both city rows are skipped; the
    // population row keeps its fixed position, leaving a gap.
    if(!mAbbrTwo.equalsIgnoreCase("VA")){
      canvas.drawText(mCityOne, (int)(xStart*1.5), (yWrongAnsSkip*5 + yHeightWord*4 + yHFlag*2), mWritePaint);
      canvas.drawText(mCityTwo, (int)(xStart*1.5), (yWrongAnsSkip*6 + yHeightWord*5 + yHFlag*2), mWritePaint);
    }//end of city display, if not on Vatican City
    // Population starts at xStart, not indented like the rows above it.
    canvas.drawText(mPopulat, xStart, (yWrongAnsSkip*7 + yHeightWord*6 + yHFlag*2), mWritePaint);
  }    		  
  
  
  /**
   * Ignores the parent's measure specs and asks for repW x repH, so the view measures 0x0 until
   * setRepHW or a size change sets them.
   */
  @Override 
  protected  void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(repW, repH); 
  } 
  
  /**
   * Adopts the assigned size and runs the first layout here if it hasn't run yet; later size
   * changes update repW and repH but not the positions.
   */
  @Override 
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh); 
    repW = w; 
    repH = h; 
    compRepXY(); //process here first time
  } 
  
  /**
   * Saves only the superclass state and the enabled flag; the owner must push the report data
   * again after a restore.
   */
  @Override
  protected Parcelable onSaveInstanceState(){
    Bundle b = new Bundle();
    Parcelable s = super.onSaveInstanceState();
    b.putParcelable("gv_super_state", s);
    b.putBoolean("gv_en", isEnabled());
    return b;
  }
  
  /**
   * Accepts the Bundle written above or a plain superclass state; the enabled flag defaults to
   * true when missing.
   */
  @Override
  protected void onRestoreInstanceState(Parcelable state){
    if(!(state instanceof Bundle)){
      super.onRestoreInstanceState(state);
    }
    else{
      Bundle b = (Bundle) state;
      Parcelable superState = b.getParcelable("gv_super_state");
      setEnabled(b.getBoolean("gv_en", true));
      super.onRestoreInstanceState(superState);
    }
  }
  
  /**
   * Decodes the drawable for pIdx and scales it to yHFlag*3 by yHFlag*2 pixels; yHFlag=40 gives
   * 120x80. Index 0 and any index outside 0–34 load the same drawable.
   */
  private void pSetBadFlagPicture(int pIdx){
    int pxH = yHFlag * 2, pxW = yHFlag * 3;
 	// The old bitmap is recycled first to free its pixels; every branch of the switch then assigns
 	// a fresh bitmap, so doodle never draws a recycled one.
 	if(mBadPicFlg != null && !mBadPicFlg.isRecycled()){
	  mBadPicFlg.recycle();//free memory
	}       
    switch (pIdx) {
      case 0: //ANT
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.ant), pxW, pxH, false);
          break;
      case 1: //ARG
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.arg), pxW, pxH, false);
          break;
      case 2: //BAH
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.bah), pxW, pxH, false);
          break;
      case 3: //BAR
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.bar), pxW, pxH, false);
          break;
      case 4: //BIZ
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.biz), pxW, pxH, false);
          break;
      case 5: //BOL
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.bol), pxW, pxH, false);
          break;
      case 6: //BRA
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.bra), pxW, pxH, false);
          break;
      case 7: //CAN
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.can), pxW, pxH, false);
          break;
      case 8: //CHL
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.chi), pxW, pxH, false);
          break;
      case 9: //COL
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.col), pxW, pxH, false);
          break;
      case 10: //CRI
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.crc), pxW, pxH, false);
          break;
      case 11: //CUB
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.cub), pxW, pxH, false);
          break;
      case 12: //DMA
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.dma), pxW, pxH, false);
          break;
      case 13: //DOM
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.dom), pxW, pxH, false);
          break;
      case 14: //ECU
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.ecu), pxW, pxH, false);
          break;
      case 15: //ESA
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.esa), pxW, pxH, false);
          break;
      case 16: //GRN
         mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                R.drawable.grn), pxW, pxH, false);
          break;
      case 17: //GUA
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.gua), pxW, pxH, false);
          break;
      case 18: //GUY
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.guy), pxW, pxH, false);
          break;
      case 19: //HAI
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.hai), pxW, pxH, false);
          break;
      case 20: //HON
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                R.drawable.hon), pxW, pxH, false);
          break;
      case 21: //JAM
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.jam), pxW, pxH, false);
          break;
      case 22: //MEX
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.mex), pxW, pxH, false);
          break;
      case 23: //NCA
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.nca), pxW, pxH, false);
          break;
      case 24: //PAN
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.pan), pxW, pxH, false);
          break;
      case 25: //PAR
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.par), pxW, pxH, false);
          break;
      case 26: //PER
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.per), pxW, pxH, false);
          break;
      case 27: //SKN
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.skn), pxW, pxH, false);
          break;
      case 28: //LCA
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.lca), pxW, pxH, false);
          break;
      case 29: //VCT
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.vct), pxW, pxH, false);
          break;
      case 30: //SUR
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.sur), pxW, pxH, false);
          break;
      case 31: //TTO
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.tto), pxW, pxH, false);
          break;
      case 32: //USA
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.usa), pxW, pxH, false);
          break;
      case 33: //URU
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.uru), pxW, pxH, false);
          break;
      case 34: //VEN
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                R.drawable.ven), pxW, pxH, false);
          break;
      default: //ANT
          mBadPicFlg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.ant), pxW, pxH, false);
          break;
    } //end of case switch
  } //end of pSetBadFlagPicture method  
  
 }// main class
