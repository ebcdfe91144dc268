/*
 * Shows a paged report of one of two players' results, either as text lines read from two
 * app-private files at ten per page, or, when flag index arrays arrive in the intent extras, as
 * one country per page with its codes, cities and population. onCreate reads counts and arrays
 * from the extras, computes page counts, loads the lines, sets up the custom report view, the
 * title bar and four bottom buttons, and loads two sounds. Buttons and fling gestures change the
 * shared state currPage and dispPlayer1, then push the new page to the view through setCurrPage
 * plus setPgMistakes or checkAndSetGuidePage. onResume reapplies a locale picked by the lang
 * extra, and both the back button and the back key release the sound pool and finish with
 * RESULT_OK.
 */
package atc.mgdszb.nsamer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class ReportAMActivity extends Activity {

	/**
	 * Page size for text mode; compNrPgs, compLimInf, compLimSup and the buffer in setPgMistakes
	 * all depend on it.
	 */
	private static final int MISTAKES_PER_PAGE = 	10;

	/**
	 * Selects which player's data every paging method reads: true uses the *1 arrays and counts,
	 * false the *2 ones; only button id 85 toggles it.
	 */
	private boolean    dispPlayer1        = true; 
	/**
	 * True when either flag count is positive; then each page is one flag and nrPages equals the
	 * flag count instead of a line count.
	 */
	private boolean	   flagDisplay 		  = false;

	private boolean    isPreview = false;

	/**
	 * Set by the SoundPool load callback on the first completed sample, whichever it is; pPeep
	 * plays nothing before that.
	 */
	private boolean    repoSoundLoaded    = false;
	/**
	 * Taken from the volumeOn extra; when false pPeep stays silent.
	 */
	private boolean	   myRepoVolOn 	   	  = false;

	private SoundPool  repoSoundPool;
	private int	       soundRSwish;
	private int        soundRPal;
	/**
	 * Index from the lang extra; pChangeLanguage maps 0 to 5 onto locales and any other value to
	 * English.
	 */
	private int        rLanguage = 0;

	/**
	 * Country indices, one per flag page; page p of a player shows entry p-1.
	 */
	private int   [] myBadFlags1, myBadFlags2;
	/**
	 * One-based page number shared by both players; switching player resets it to 1.
	 */
	private int      currPage = 1;
	/**
	 * In flag mode this is the flag count and may be 0; in text mode it is the line count divided
	 * by 10 rounded up, with a minimum of 1.
	 */
	private int      nrPages1 = 1;
	private int      nrPages2 = 1;

	/**
	 * Lines read from oops1.txt and oops2.txt; stay null when the matching count is 0.
	 */
	private String [] rMistakes1, rMistakes2;

	private int	     lenMistk1   = 0, lenMistk2   = 0;
	private int	     lenFlags1   = 0, lenFlags2   = 0;

	/**
	 * Colour indices handed to the view through setDropPaint, one per player.
	 */
	private int      idxCol1, idxCol2;

	private GestureDetector   myGestureDetector;

	private ReportAMView      mReportView;

	private ButtonAMCtxView   mTitleBarRView;
	private ButtonAMView	  oppoBut, nextBut;
	private ButtonAMView	  prevBut, backBut;

	private final Context context = this;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report1);

		// Keys absent from the extras read as 0 or false through Bundle's defaults.
		Bundle         b = getIntent().getExtras();

		idxCol1     = b.getInt("col1");
		idxCol2     = b.getInt("col2");
		myRepoVolOn = b.getBoolean("volumeOn");
		isPreview   = b.getBoolean("isPreview");
		rLanguage   = b.getInt("lang");
		lenMistk1   = b.getInt("arrLen1");
		lenMistk2   = b.getInt("arrLen2");
		lenFlags1   = b.getInt("fgsLen1");
		lenFlags2   = b.getInt("fgsLen2");

		// Arrays are sized from the counts before readAllMistakes fills them line by line.
		if (lenMistk1 > 0) rMistakes1 = new String [lenMistk1];
		if (lenMistk2 > 0) rMistakes2 = new String [lenMistk2];

		if (lenFlags1 > 0 || lenFlags2 > 0) flagDisplay = true;
		if (lenFlags1 > 0) {
			flagDisplay = true;
			myBadFlags1 = new int [lenFlags1];
			// The flags1 extra must hold at least lenFlags1 entries, since each index is read from
			// it.
			for (int j=0; j<lenFlags1; j++)
				myBadFlags1[j] = b.getIntArray("flags1") [j];
		}
		if (lenFlags2 > 0) {
			flagDisplay = true;
			myBadFlags2 = new int [lenFlags2];
			for (int j=0; j<lenFlags2; j++)
				myBadFlags2[j] = b.getIntArray("flags2") [j];
		}

		// Must follow the block above, because the page formula is chosen by flagDisplay and the
		// counts set there.
		compNrPgs();

		// Needs the arrays allocated above; with a count of 0 that player's file is not opened.
		readAllMistakes();

		mReportView = (ReportAMView) findViewById(R.id.report_view);

		mReportView.setMyBadFlags1(b.getIntArray("flags1"), lenFlags1);
		mReportView.setMyBadFlags2(b.getIntArray("flags2"), lenFlags2);

		mReportView.setHFlag(b.getInt("yFlag"));

		mReportView.setDropPaint(true , idxCol1);
		mReportView.setDropPaint(false, idxCol2);

		mReportView.setFlagDisplay(flagDisplay);
		mReportView.setIsPrev(isPreview);

		// Flag mode starts on player 1's first flag and passes the longest country name of that
		// player to the view; outside preview this happens only when player 1 has flags.
		if (flagDisplay) {
			dispPlayer1 = true;
			if (isPreview) {
				setGuideFields(myBadFlags1[0]);
				mReportView.setMaxDisplay(pMaxCntryName());
			}
			else {
				if (lenFlags1 > 0) {
					setGuideFields(myBadFlags1[0]);
					mReportView.setMaxDisplay(pMaxCntryName());
				}
			}
		}
		else {
			// Text mode: the view allocates its arrays before the first page of lines is pushed to
			// it.
			mReportView.allocMistArrays();
			setPgMistakes();
		}

		// Sounds load before any gesture or button can reach pPeep.
		pLoadRepoNoise();

		// The larger axis of the fling decides the direction, ties count as horizontal; leftward
		// or upward means next page, rightward or downward previous. Example: from (300,100) to
		// (100,140) gives dx 200 against dy 40, horizontal, and x1 > x2, so forward.
		myGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				boolean     horMove;
				float x1, x2, y1, y2;

				x1 = e1.getX();
				x2 = e2.getX();
				y1 = e1.getY();
				y2 = e2.getY();

				if (Math.abs(x2-x1) < Math.abs(y2-y1)) horMove = false;
				else                                   horMove = true;

				if (horMove) {
					if (x1 > x2) NextPrev(true );
					else         NextPrev(false);
				}
				else {
					if (y1 > y2) NextPrev(true );
					else         NextPrev(false);
				}
				return true;
			}
		});

		// Screen size in pixels; it drives every size passed to the views below.
		Display display = getWindowManager().getDefaultDisplay();
		Point    newSize = new Point();
		display.getSize(newSize);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int densityDpi = displayMetrics.densityDpi;

		int scaleHrzButtH_ScrW = getResources().getInteger(R.integer.rules_butt_h_scr_w);
		int scaleHrzButtW_ScrW = getResources().getInteger(R.integer.horiz_butt_w_scr_w);

		// Scales are in thousandths of screen width. Example: width 1080 with a scale of 120 gives
		// 1080*120/1000 = 129 after integer division.
		int dimBottButtH = (newSize.x * scaleHrzButtH_ScrW) / 1000;
		// A 10 dp margin is removed from the width before the button width scale is applied.
		int dimBottButtW = ((newSize.x - pDpToPixels(10, densityDpi)) * scaleHrzButtW_ScrW) / 1000;

		mTitleBarRView = (ButtonAMCtxView) findViewById(R.id.xTBRView);

		if (isPreview) mTitleBarRView.setIdPosKindWidth(72, 1, 6, getString(R.string.c_title));
		else           mTitleBarRView.setIdPosKindWidth(72, 1, 6, getString(R.string.a_title));

		// Title bar height is half a bottom button, width the whole screen.
		mTitleBarRView.setButtHW((int)(0.5 * dimBottButtH), newSize.x);

		oppoBut = (ButtonAMView) findViewById(R.id.xOpponentBut );
		nextBut = (ButtonAMView) findViewById(R.id.xNextPageBut );
		prevBut = (ButtonAMView) findViewById(R.id.xPrevPageBut );
		backBut = (ButtonAMView) findViewById(R.id.xBackBut     );

		oppoBut.setButtonListener(new MyButtonList());
		nextBut.setButtonListener(new MyButtonList());
		prevBut.setButtonListener(new MyButtonList());
		backBut.setButtonListener(new MyButtonList());

		// in preview mode the outer buttons jump to first/last page instead of switching player/leaving
		if (isPreview) oppoBut.setIdPosKindWidth(81, 1, 2, " ");
		else           oppoBut.setIdPosKindWidth(85, 1, 2, " ");

		nextBut.setIdPosKindWidth(82, 1, 2, " ");
		prevBut.setIdPosKindWidth(83, 1, 2, " ");

		if (isPreview) backBut.setIdPosKindWidth(84, 1, 2, " ");
		else           backBut.setIdPosKindWidth(86, 1, 2, " ");

		oppoBut.setButtHW(dimBottButtH, dimBottButtW);
		nextBut.setButtHW(dimBottButtH, dimBottButtW);
		prevBut.setButtHW(dimBottButtH, dimBottButtW);
		backBut.setButtHW(dimBottButtH, dimBottButtW);

		oppoBut.setLogoFlag(true);
		nextBut.setLogoFlag(true);
		prevBut.setLogoFlag(true);
		backBut.setLogoFlag(true);

		// Report height is the screen height minus the status bar, one and a half button heights
		// and 40 dp; width is the screen minus 30 dp.
		int dimRepH = newSize.y - getStatusBarHeight() - (int)(1.5 * dimBottButtH) - pDpToPixels(40, densityDpi);
		int dimRepW = newSize.x - pDpToPixels(30, densityDpi);

		mReportView.setRepHW(dimRepH, dimRepW);

		mReportView.setFixedWords(getString(R.string.c_abbre), getString(R.string.c_noerr), getString(R.string.c_coras));
	}

	/**
	 * Converts dp to pixels as dp*dpi/160 with integer truncation. Example: 10 dp at 480 dpi gives
	 * 30 px, at 240 dpi 15 px.
	 */
	private int pDpToPixels(int pNrDpFromXml, int pDpi) {
		return (((pNrDpFromXml * pDpi) / DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * Routes button ids set in onCreate: 81 and 84 exist only in preview, 85 and 86 only outside
	 * it, 82 and 83 always.
	 */
	private class MyButtonList implements ButtonAMView.IButtonListener {

		public void onUserClicksButton(int pId) {
			switch (pId) {
			// Jumps to page 1 unless already there, in which case nothing happens and no sound
			// plays; both branches test the same page.
			case 81: // first page
				if (dispPlayer1) {
					if (currPage == 1) break;
				}
				else {
					if (currPage == 1) break;
				}

				currPage = 1;
				mReportView.setCurrPage(currPage);

				checkAndSetGuidePage();

				pPeep(1);
				break;
			case 82: // next page
				NextPrev(true);
				break;
			case 83: // previous page
				NextPrev(false);
				break;
			// Jumps to the displayed player's last page, doing nothing if already there.
			case 84: // last page
				if (dispPlayer1) {
					if (currPage == nrPages1) break;
				}
				else {
					if (currPage == nrPages2) break;
				}

				currPage = (dispPlayer1 == true) ? nrPages1 : nrPages2;
				mReportView.setCurrPage(currPage);

				checkAndSetGuidePage();

				pPeep(1);
				break;
			// Toggles the player and restarts at page 1; flag or preview mode reloads the flag
			// fields and longest name for the new player, text mode reloads the lines, and the
			// chime sound (2) plays instead of the page sound.
			case 85: // switch player
				dispPlayer1 = !dispPlayer1;

				currPage = 1;
				mReportView.setPlayer(dispPlayer1);
				mReportView.setCurrPage(currPage);

				if (isPreview ||  flagDisplay) {
					checkAndSetGuidePage();
					mReportView.setMaxDisplay(pMaxCntryName());
				}
				else setPgMistakes();

				pPeep(2);
				break;
			case 86: // back
				pBack();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Moves one page forward or back within 1 and the current player's page count; a single page
	 * or a bound already reached leaves everything unchanged and silent. Both refresh calls are
	 * made because each acts only in its own mode.
	 */
	private void NextPrev(boolean pFw) {
		int    nrPages = (dispPlayer1 == true) ? nrPages1 : nrPages2;

		if (pFw) {
			if (nrPages > 1) {
				if (nrPages != currPage) {
					currPage++;
					mReportView.setCurrPage(currPage);
					setPgMistakes();
					checkAndSetGuidePage();
					pPeep(1);
				}
			}
		}
		else {
			if (nrPages > 1) {
				if (currPage != 1) {
					currPage--;
					mReportView.setCurrPage(currPage);
					setPgMistakes();
					checkAndSetGuidePage();
					pPeep(1);
				}
			}
		}
	}

	/**
	 * Looks up the platform's status bar dimension by name; returns 0 when the resource id is not
	 * found.
	 */
	private int getStatusBarHeight() {
		int result = 0;

		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * All touches go to the gesture detector, whose result decides whether the event counts as
	 * handled.
	 */
	public boolean onTouchEvent(MotionEvent event){ 
		return myGestureDetector.onTouchEvent(event);
	}

	/**
	 * Shared by the back button and the back key; the pool is released before the activity
	 * finishes.
	 */
	private void pBack() {
		repoSoundPool.release();

		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		repoSoundPool.release();
		super.onDestroy();
	}

	private void pLoadRepoNoise() {

		// Volume keys then adjust the music stream that the sounds play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Up to 10 simultaneous streams; the returned load ids are kept for pPeep.
		repoSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		repoSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				repoSoundLoaded = true;
			}
		});

		soundRSwish = repoSoundPool.load(context, R.raw.pgflipthr    , 1);		
		soundRPal   = repoSoundPool.load(context, R.raw.cleanerrorchime, 1);		

	}

	/**
	 * Code 1 plays the page sound and 2 the chime; other codes leave soundR at 1. Volume is the
	 * music stream's current level over its maximum, so 5 of 15 plays both channels at 0.33,
	 * priority 1, no loop, normal rate.
	 */
	private void pPeep(int psoundR) {

		if (myRepoVolOn) {
			int soundR = 1;

			switch (psoundR) {
			case 1:
				soundR = soundRSwish;
				break;
			case 2:
				soundR = soundRPal;
				break;
			default:
				break;
			}

			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

			float actualVolume = audioManager.getStreamVolume      (AudioManager.STREAM_MUSIC);
			float   maxVolume	= audioManager.getStreamMaxVolume   (AudioManager.STREAM_MUSIC);
			float   thisVolume	= actualVolume/maxVolume ;

			if (repoSoundLoaded) repoSoundPool.play(soundR, thisVolume, thisVolume, 1, 0, 1f);
		}
	}

	/**
	 * Index of the first line on the current page; a single page always starts at 0. Example: page
	 * 3 starts at (3-1)*10 = 20.
	 */
	private int compLimInf() {
		int nrPages = 0;
		int limI    = 0;

		nrPages = (dispPlayer1 == true) ? nrPages1 : nrPages2;

		if (nrPages > 1) limI = (currPage-1) * MISTAKES_PER_PAGE;

		return limI;
	}

	/**
	 * Inclusive index of the last line on the current page: pages before the last end at
	 * page*10-1, the last ends at count-1. Example with 23 lines: page 2 ends at 19, page 3 at 22;
	 * with 0 lines it is -1, so the copy loop in setPgMistakes never runs.
	 */
	private int compLimSup() {
		int nrPages = 0;
		int limS    = 0;

		nrPages = (dispPlayer1 == true) ? nrPages1 : nrPages2;

		limS = (dispPlayer1 == true) ? lenMistk1 - 1 : lenMistk2 - 1;

		if (currPage < nrPages) limS = (currPage * MISTAKES_PER_PAGE) - 1;

		return limS;
	}

	/**
	 * Text mode rounds up: 0 to 10 lines give 1 page, 20 give 2, 23 give 3.
	 */
	private void compNrPgs() {
		if (flagDisplay) {
			nrPages1 = lenFlags1;
			nrPages2 = lenFlags2;
		}
		else {
			if (lenMistk1 < MISTAKES_PER_PAGE + 1) nrPages1 = 1;
			else {
				if ((lenMistk1 % MISTAKES_PER_PAGE) == 0) nrPages1 =  (lenMistk1 / MISTAKES_PER_PAGE);
				else                                      nrPages1 = ((lenMistk1 / MISTAKES_PER_PAGE) + 1);
			}
			if (lenMistk2 < MISTAKES_PER_PAGE + 1) nrPages2 = 1;
			else {
				if ((lenMistk2 % MISTAKES_PER_PAGE) == 0) nrPages2 =  (lenMistk2 / MISTAKES_PER_PAGE);
				else                                      nrPages2 = ((lenMistk2 / MISTAKES_PER_PAGE) + 1);
			}
		}
	}

	/**
	 * Each line of oops1.txt or oops2.txt in app-private storage becomes one array entry in file
	 * order; an IOException is swallowed, leaving unread entries null.
	 */
	private void readAllMistakes() {
		BufferedReader inputReader;
		String inputString = null;
		int j = 0;

		if (lenMistk1 > 0) {
			try {
				j = 0;
				inputReader = new BufferedReader(new InputStreamReader(openFileInput("oops1.txt")));

				while ( (inputString = inputReader.readLine()) != null ) {
					rMistakes1[j] = inputString;
					j++;
				}
				inputReader.close();
			} 
			catch (IOException ioe) {
			}
		}	
		if (lenMistk2 > 0) {
			try {
				j = 0;
				inputReader = new BufferedReader(new InputStreamReader(openFileInput("oops2.txt")));

				while ( (inputString = inputReader.readLine()) != null ) {
					rMistakes2[j] = inputString;
					j++;
				}
				inputReader.close();
			} 
			catch (IOException ioe) {
			}
		}
	}

	/**
	 * Fills the view with the current page of the shown player's mistakes, at most ten. The count
	 * passed along is the number actually copied. This does nothing in preview or flag mode,
	 * where each page shows a flag.
	 */
	private void setPgMistakes() {
		int limI     = 0, limS     = 0;
		int j = 0; 
		
		if (!isPreview && !flagDisplay) {
			limI     = compLimInf();
			limS     = compLimSup();

			// Unfilled slots of this buffer stay null; j ends as the number copied.
			String [] mist = new String[MISTAKES_PER_PAGE];
	
			if (dispPlayer1) {
				if (lenMistk1 > 0) {
					for (int i = limI; i < (limS+1); i++) {	
						// Caps the copy at ten entries whatever range compLimInf and compLimSup
						// give.
						if (j < MISTAKES_PER_PAGE) {
							mist[j] = rMistakes1[i]; 
							j++;
						}
					}
				}
				mReportView.setMyMistakes1(mist, j);
			}
			else {
				if (lenMistk2 > 0) {
					for (int i = limI; i < (limS+1); i++) {	
						if (j < MISTAKES_PER_PAGE) {
							mist[j] = rMistakes2[i]; 
							j++;
						}
					}
				}
				mReportView.setMyMistakes2(mist, j);
			}
		}		
	}


	/**
	 * Builds the record for a country index 0 to 34 with localized name, capital and two cities
	 * plus fixed codes and population text; any other index returns a record with blank fields and
	 * a null population.
	 */
	private country pCreateCountry(int pIdx) {
		country newCntry = new country();

		switch (pIdx) {
		// Index order must match pGetCountryName, since pMaxCntryName measures names through that
		// method for the same flag indices.
		case  0:
			newCntry.countryInit(getString(R.string.ag_cou), "AG", "ANT", getString(R.string.ag_cap),
					getString(R.string.ag_cio), getString(R.string.ag_cit), "89 000"); 
			break;
		case  1:
			newCntry.countryInit(getString(R.string.ar_cou), "AR", "ARG", getString(R.string.ar_cap), 
					getString(R.string.ar_cio), getString(R.string.ar_cit), "43 132 000"); 
			break;
		case  2:
			newCntry.countryInit(getString(R.string.bs_cou), "BS", "BAH", getString(R.string.bs_cap),
					getString(R.string.bs_cio), getString(R.string.bs_cit), "379 000"); 
			break;
		case  3:
			newCntry.countryInit(getString(R.string.bb_cou), "BB", "BAR", getString(R.string.bb_cap),
					getString(R.string.bb_cio), getString(R.string.bb_cit), "283 000"); 
			break;
		case  4:
			newCntry.countryInit(getString(R.string.bz_cou), "BZ", "BIZ", getString(R.string.bz_cap),
					getString(R.string.bz_cio), getString(R.string.bz_cit), "369 000"); 
			break;
		case  5:
			newCntry.countryInit(getString(R.string.bo_cou), "BO", "BOL", getString(R.string.bo_cap), 
					getString(R.string.bo_cio), getString(R.string.bo_cit), "10 520 000"); 
			break;
		case  6:
			newCntry.countryInit(getString(R.string.br_cou), "BR", "BRA", getString(R.string.br_cap), 
					getString(R.string.br_cio), getString(R.string.br_cit), "204 519 000"); 
			break;
		case  7:
			newCntry.countryInit(getString(R.string.ca_cou), "CA", "CAN", getString(R.string.ca_cap), 
					getString(R.string.ca_cio), getString(R.string.ca_cit), "35 819 000"); 
			break;
		case  8:
			newCntry.countryInit(getString(R.string.cl_cou), "CL", "CHI", getString(R.string.cl_cap), 
					getString(R.string.cl_cio), getString(R.string.cl_cit), "18 006 000"); 
			break;
		case  9:
			newCntry.countryInit(getString(R.string.co_cou), "CO", "COL", getString(R.string.co_cap), 
					getString(R.string.co_cio), getString(R.string.co_cit), "48 218 000"); 
			break;
		case  10:
			newCntry.countryInit(getString(R.string.cr_cou), "CR", "CRC", getString(R.string.cr_cap), 
					getString(R.string.cr_cio), getString(R.string.cr_cit), "4 851 000"); 
			break;
		case  11:
			newCntry.countryInit(getString(R.string.cu_cou), "CU", "CUB", getString(R.string.cu_cap), 
					getString(R.string.cu_cio), getString(R.string.cu_cit), "11 252 000"); 
			break;
		case  12:
			newCntry.countryInit(getString(R.string.dm_cou), "DM", "DMA", getString(R.string.dm_cap), 
					getString(R.string.dm_cio), getString(R.string.dm_cit), "71 000"); 
			break;
		case  13:
			newCntry.countryInit(getString(R.string.do_cou), "DO", "DOM", getString(R.string.do_cap), 
					getString(R.string.do_cio), getString(R.string.do_cit), "9 980 000"); 
			break;
		case  14:
			newCntry.countryInit(getString(R.string.ec_cou), "EC", "ECU", getString(R.string.ec_cap), 
					getString(R.string.ec_cio), getString(R.string.ec_cit), "16 279 000"); 
			break;
		case  15:
			newCntry.countryInit(getString(R.string.sv_cou), "SV", "ESA", getString(R.string.sv_cap), 
					getString(R.string.sv_cio), getString(R.string.sv_cit), "6 460 000"); 
			break;
		case  16:
			newCntry.countryInit(getString(R.string.gd_cou), "GD", "GRN", getString(R.string.gd_cap), 
					getString(R.string.gd_cio), getString(R.string.gd_cit), "104 000"); 
			break;
		case  17:
			newCntry.countryInit(getString(R.string.gt_cou), "GT", "GUA", getString(R.string.gt_cap),  
					getString(R.string.gt_cio), getString(R.string.gt_cit), "16 176 000"); 
			break;
		case  18:
			newCntry.countryInit(getString(R.string.gy_cou), "GY", "GUY", getString(R.string.gy_cap),  
					getString(R.string.gy_cio), getString(R.string.gy_cit), "747 000"); 
			break;
		case  19:
			newCntry.countryInit(getString(R.string.ht_cou), "HT", "HAI", getString(R.string.ht_cap), 
					getString(R.string.ht_cio), getString(R.string.ht_cit), "10 994 000"); 
			break;
		case  20:
			newCntry.countryInit(getString(R.string.hn_cou), "HN", "HON", getString(R.string.hn_cap), 
					getString(R.string.hn_cio), getString(R.string.hn_cit), "8 950 000"); 
			break;
		case  21:
			newCntry.countryInit(getString(R.string.jm_cou), "JM", "JAM", getString(R.string.jm_cap), 
					getString(R.string.jm_cio), getString(R.string.jm_cit), "2 729 000"); 
			break;
		case  22:
			newCntry.countryInit(getString(R.string.mx_cou), "MX", "MEX", getString(R.string.mx_cap),  
					getString(R.string.mx_cio), getString(R.string.mx_cit), "121 006 000"); 
			break;
		case  23:
			newCntry.countryInit(getString(R.string.ni_cou), "NI", "NCA", getString(R.string.ni_cap), 
					getString(R.string.ni_cio), getString(R.string.ni_cit), "6 514 000"); 
			break;
		case  24:
			newCntry.countryInit(getString(R.string.pa_cou), "PA", "PAN", getString(R.string.pa_cap), 
					getString(R.string.pa_cio), getString(R.string.pa_cit), "3 764 000"); 
			break;
		case  25:
			newCntry.countryInit(getString(R.string.py_cou), "PY", "PAR", getString(R.string.py_cap), 
					getString(R.string.py_cio), getString(R.string.py_cit), "7 003 000"); 
			break;
		case  26:
			newCntry.countryInit(getString(R.string.pe_cou), "PE", "PER", getString(R.string.pe_cap), 
					getString(R.string.pe_cio), getString(R.string.pe_cit), "31 153 000"); 
			break;
		case  27:
			newCntry.countryInit(getString(R.string.kn_cou), "KN", "SKN", getString(R.string.kn_cap), 
					getString(R.string.kn_cio), getString(R.string.kn_cit), "46 000"); 
			break;
		case  28:
			newCntry.countryInit(getString(R.string.lc_cou), "LC", "LCA", getString(R.string.lc_cap), 
					getString(R.string.lc_cio), getString(R.string.lc_cit), "172 000"); 
			break;
		case  29:
			newCntry.countryInit(getString(R.string.vc_cou), "VC", "VCT", getString(R.string.vc_cap), 
					getString(R.string.vc_cio), getString(R.string.vc_cit), "110 000"); 
			break;
		case  30:
			newCntry.countryInit(getString(R.string.sr_cou), "SR", "SUR", getString(R.string.sr_cap),
					getString(R.string.sr_cio), getString(R.string.sr_cit), "560 000"); 
			break;
		case  31:
			newCntry.countryInit(getString(R.string.tt_cou), "TT", "TTO", getString(R.string.tt_cap), 
					getString(R.string.tt_cio), getString(R.string.tt_cit), "1 357 000"); 
			break;
		case  32:
			newCntry.countryInit(getString(R.string.us_cou), "US", "USA", getString(R.string.us_cap), 
					getString(R.string.us_cio), getString(R.string.us_cit), "321 234 000"); 
			break;
		case  33:
			newCntry.countryInit(getString(R.string.uy_cou), "UY", "URU", getString(R.string.uy_cap),  
					getString(R.string.uy_cio), getString(R.string.uy_cit), "3 310 000"); 
			break;
		case  34:
			newCntry.countryInit(getString(R.string.ve_cou), "VE", "VEN", getString(R.string.ve_cap),  
					getString(R.string.ve_cio), getString(R.string.ve_cit), "30 620 000"); 
			break;
		default: 
			break;
		}
		return newCntry;
	}

	/**
	 * Plain holder filled by countryInit; text fields start as a single space, pop starts null.
	 */
	private class country {

		String nam = " ";
		String two = " ";
		String thr = " ";
		String cap = " ";
		String ci1 = " ";
		String ci2 = " ";
		String pop;

		void countryInit(String pNam, String pTwo, String pThr, String pCap,
				String pCi1, String pCi2, String pPop) {
			this.nam = pNam;
			this.two = pTwo;
			this.thr = pThr;
			this.cap = pCap;
			this.ci1 = pCi1;
			this.ci2 = pCi2;
			this.pop = pPop;
		}
		String getCntryPop() {
			return pop;
		}
		String getCntryName() {
			return nam;
		}
		String getCntryTwo() {
			return two;
		}
		String getCntryThr() {
			return thr;
		}
		String getCntryCap() {
			return cap;
		}
		String getCntryCi1() {
			return ci1;
		}
		String getCntryCi2() {
			return ci2;
		}

	}

	/**
	 * Shows the flag for the current page in flag or preview mode; currPage-1 must be below the
	 * displayed player's flag count.
	 */
	private void checkAndSetGuidePage() {
		if (flagDisplay || isPreview) {
			if (dispPlayer1) {
				if (lenFlags1 > 0) setGuideFields(myBadFlags1[currPage-1]);
			}
			else {
				if (lenFlags2 > 0) setGuideFields(myBadFlags2[currPage-1]);
			}
		}
	}

	/**
	 * Pushes codes and name, then capital, cities and the localized population label joined with "
	 * : " and the population text.
	 */
	private void setGuideFields(int pCntryIdx) {
		country            currCntry;

		currCntry = pCreateCountry(pCntryIdx);

		mReportView.setCntryInf(currCntry.getCntryTwo(), currCntry.getCntryThr(), currCntry.getCntryName());
		mReportView.setCitiesPop(currCntry.getCntryCap(), currCntry.getCntryCi1(), currCntry.getCntryCi2(), 
				getString(R.string.c_popul) + " : " + currCntry.getCntryPop());
	}

	/**
	 * Back key takes the same path as the back button and is consumed; other keys go to the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pBack();
			ret = true;
		}
		else ret = super.onKeyDown(keyCode,  event);

		return ret;
	}

	/**
	 * Sets the default locale and the base resources configuration from rLanguage, then resets the
	 * title text so it is read again with the new locale.
	 */
	private void pChangeLanguage() {
		Locale locale = null;

		switch (rLanguage) {
		case 0:
			locale = new Locale("en");
			break;
		case 1:
			locale = new Locale("fr");
			break;
		case 2:
			locale = new Locale("it");
			break;
		case 3:
			locale = new Locale("es");
			break;
		case 4:
			locale = new Locale("de");
			break;
		case 5:
			locale = new Locale("ro");
			break;
		default:
			locale = new Locale("en");
			break;
		}
		Locale.setDefault(locale);
		Configuration config = getBaseContext().getResources().getConfiguration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

		if (isPreview) mTitleBarRView.setDispButton(getString(R.string.c_title));
		else           mTitleBarRView.setDispButton(getString(R.string.a_title));
	}

	/**
	 * Returns the longest name among the displayed player's flags; the start value " " is returned
	 * when there are none, and the strict comparison keeps the first of equal-length names.
	 */
	private String pMaxCntryName() {
		String bigOne = " ";

		if (dispPlayer1) {
			if (lenFlags1 > 0) {
				for (int i=0; i<lenFlags1; i++) {
					if (pGetCountryName(myBadFlags1[i]).length() > bigOne.length()) bigOne = pGetCountryName(myBadFlags1[i]);
				}
			}		
		}
		else {
			if (lenFlags2 > 0) {
				for (int i=0; i<lenFlags2; i++) {
					if (pGetCountryName(myBadFlags2[i]).length() > bigOne.length()) bigOne = pGetCountryName(myBadFlags2[i]);
				}
			}
		}		
		return bigOne;

	}

	/**
	 * Same index-to-name mapping as pCreateCountry; unknown indices give " ".
	 */
	private String pGetCountryName(int pIdx) {
		String cntry = " ";

		switch (pIdx) {
		case  0:
			cntry = getString(R.string.ag_cou); 
			break;
		case  1:
			cntry = getString(R.string.ar_cou); 
			break;
		case  2:
			cntry = getString(R.string.bs_cou); 
			break;
		case  3:
			cntry = getString(R.string.bb_cou); 
			break;
		case  4:
			cntry = getString(R.string.bz_cou); 
			break;
		case  5:
			cntry = getString(R.string.bo_cou); 
			break;
		case  6:
			cntry = getString(R.string.br_cou); 
			break;
		case  7:
			cntry = getString(R.string.ca_cou); 
			break;
		case  8:
			cntry = getString(R.string.cl_cou); 
			break;
		case  9:
			cntry = getString(R.string.co_cou); 
			break;
		case  10:
			cntry = getString(R.string.cr_cou); 
			break;
		case  11:
			cntry = getString(R.string.cu_cou); 
			break;
		case  12:
			cntry = getString(R.string.dm_cou); 
			break;
		case  13:
			cntry = getString(R.string.do_cou); 
			break;
		case  14:
			cntry = getString(R.string.ec_cou); 
			break;
		case  15:
			cntry = getString(R.string.sv_cou); 
			break;
		case  16:
			cntry = getString(R.string.gd_cou); 
			break;
		case  17:
			cntry = getString(R.string.gt_cou); 
			break;
		case  18:
			cntry = getString(R.string.gy_cou); 
			break;
		case  19:
			cntry = getString(R.string.ht_cou); 
			break;
		case  20:
			cntry = getString(R.string.hn_cou); 
			break;
		case  21:
			cntry = getString(R.string.jm_cou); 
			break;
		case  22:
			cntry = getString(R.string.mx_cou); 
			break;
		case  23:
			cntry = getString(R.string.ni_cou); 
			break;
		case  24:
			cntry = getString(R.string.pa_cou); 
			break;
		case  25:
			cntry = getString(R.string.py_cou); 
			break;
		case  26:
			cntry = getString(R.string.pe_cou); 
			break;
		case  27:
			cntry = getString(R.string.kn_cou); 
			break;
		case  28:
			cntry = getString(R.string.lc_cou); 
			break;
		case  29:
			cntry = getString(R.string.vc_cou); 
			break;
		case  30:
			cntry = getString(R.string.sr_cou); 
			break;
		case  31:
			cntry = getString(R.string.tt_cou); 
			break;
		case  32:
			cntry = getString(R.string.us_cou); 
			break;
		case  33:
			cntry = getString(R.string.uy_cou); 
			break;
		case  34:
			cntry = getString(R.string.ve_cou); 
			break;
		default: 
			break;
		}
		return cntry;

	}
	/**
	 * Runs after onCreate on every resume, so the title bar view already exists when the locale is
	 * applied and the title reset.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// force change language
		pChangeLanguage();
	}
}
