/*
 * Runs one match of a tic-tac-toe quiz, either between two players or between a player and the
 * computer. Each round deals shuffled countries from the chosen set onto a square board and shows
 * a card about one free country, and a tap on that country's cell claims it. onCreate reads the
 * options from the starting intent, which saved state overrides, then sets the locale, sizes the
 * views and loads the sounds. It then either deals a round or restores one. pPlayMove handles both
 * taps and the computer's answer, which is posted on a main-looper handler and cancelled when a
 * round ends, a new round is dealt or the screen closes. The board, tokens, mistakes and marks
 * live in fields that onSaveInstanceState writes and pRecoverRound reads back.
 */
package atc.mgdszb.nsamer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * Game screen: a board of country codes and a card about one of them. The player to move taps the
 * country the card is about; a line of own tokens wins the round, and ten rounds win the match.
 * Started by AmericasNSActivity.pStartTicTac, it gives the scores and options back on the back key.
 */
public class TicTacAMActivity extends Activity
{
	private final Context context1 = this;
	/**
	 * Country indexes of each country set, in the order of GameAMView.pTwoLet; the set code is
	 * CntryOpt (0 North and Central America, 1 the Caribbean, 2 South America, 3 all, 4 the 16 most
	 * populous).
	 */
	private static final int[][] CNTRY_SETS = {
		{4, 7, 10, 15, 17, 20, 22, 23, 24, 32},
		{0, 2, 3, 11, 12, 13, 16, 19, 21, 27, 28, 29, 31},
		{1, 5, 6, 8, 9, 14, 18, 25, 26, 30, 33, 34},
		{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
		 25, 26, 27, 28, 29, 30, 31, 32, 33, 34},
		{32, 6, 22, 9, 1, 7, 26, 34, 8, 14, 17, 11, 19, 5, 13, 20}};
	/**
	 * Indexed by myLang; pChangeLanguage falls back to "en" for an index outside 0..5.
	 */
	private static final String[] LANG_CODES = {"en", "fr", "it", "es", "de", "ro"};
	/**
	 * Position k in both arrays is colour index k, so onCreateContextMenu needs col1Idx and
	 * col2Idx within 0..4 to find an item.
	 */
	private static final int[] COL1_ITEMS = {R.id.itRed1, R.id.itBlu1, R.id.itGre1, R.id.itYel1, R.id.itPur1};
	private static final int[] COL2_ITEMS = {R.id.itRed2, R.id.itBlu2, R.id.itGre2, R.id.itYel2, R.id.itPur2};
	/**
	 * A match ends when either score reaches this; pEndRound tests with >=, so a score carried in
	 * at 10 or more ends the match at the next won round.
	 */
	private static final int FINAL_SCORE = 10;
	/**
	 * Milliseconds passed to postDelayed before the computer answers.
	 */
	private static final int COMPUTER_DELAY = 900;
	private int players, virLev, gameOpt, cntryOpt, col1Idx, col2Idx, myLang;
	private boolean thrLett, penalty, volumeOn, coinSound;
	/**
	 * Start from the intent and go back to the caller on the back key, so the running match total
	 * spans several visits to this screen.
	 */
	int score1, score2;
	/**
	 * Board side of 3, 4 or 5, derived from the size of the country set in pInitGlobalVariables.
	 */
	int dimGame;
	/**
	 * Country index of each cell in row-major order: cell (i, j) is board[i * dimGame + j]; the
	 * countries are distinct because they come from one shuffled set.
	 */
	int[] board;
	/** Country of the card, and its kind: 1 name, 2 capital, 3 flag, 4 city. */
	int cardCntry, cardKind;
	/**
	 * The card's text, a single space for flag cards; it also starts each recorded text mistake.
	 */
	String cardText;
	/**
	 * roundOver blocks every further move until pNewRound; while it is set, player1Moves still
	 * names the last mover, whom pShowScore shows.
	 */
	boolean player1Moves, roundOver, matchOver;
	/**
	 * starter1 starts false and pNewRound flips it before use, so player 1 starts the first round
	 * and the starter then alternates. cardMistake marks a card already answered wrong while the
	 * penalty is off.
	 */
	private boolean starter1, cardMistake;
	/**
	 * Cell marked as the right answer after a penalised mistake, or -1, -1 for none; it is kept
	 * here so it can be saved and restored.
	 */
	private int blackI = -1, blackJ = -1;
	/**
	 * One "cardText : code" line per wrong answer to a text card, per player, cleared each round.
	 */
	ArrayList<String> mistakes1 = new ArrayList<String>(), mistakes2 = new ArrayList<String>();
	/**
	 * Country indexes of the flag cards each player answered wrong; they are stored as indexes
	 * because a flag card has no text.
	 */
	ArrayList<Integer> flags1 = new ArrayList<Integer>(), flags2 = new ArrayList<Integer>();
	private final Random rnd = new Random();
	/**
	 * The main looper makes the delayed computer answer run on the UI thread, where the views may
	 * be touched.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * A single shared instance, so that removeCallbacks can cancel whichever post is pending.
	 */
	private final Runnable computerMove = new Runnable()
	{
		public void run()
		{
			pComputerMove();
		}
	};
	private GameAMView gameView;
	private CardAMView cardView;
	private ButtonAMView tBarBut, againBut, oopsBut, peekBut;
	private ButtonAMCtxView optBut;
	private SpaceAMViewWide cus1H, cus2H, cus3H, cus4H, cusWW;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The locale is set before the layout, so every string read below is in the chosen
		// language; the board size must be known before the board is filled or restored.
		super.onCreate(savedInstanceState);
		pInitGlobalVariables(savedInstanceState);
		pChangeLanguage();
		setContentView(R.layout.tic1);
		pCreateButtons();
		setWidgetsSizes();
		pLoadTicNoise();
		// With no saved state, a fresh round is dealt; otherwise the board, tokens and card come
		// back as they were.
		if (savedInstanceState == null)
			pNewRound();
		else
			pRecoverRound(savedInstanceState);
	}
	private void pInitGlobalVariables(Bundle savedInstanceState)
	{
		Intent starter = getIntent();
		players = starter.getIntExtra("players", 1);
		virLev = starter.getIntExtra("virlev", 2);
		gameOpt = starter.getIntExtra("GameOpt", 6);
		cntryOpt = starter.getIntExtra("CntryOpt", 2);
		// cntryOpt indexes CNTRY_SETS, so an unknown code falls back to 2.
		if (cntryOpt < 0 || cntryOpt >= CNTRY_SETS.length)
			cntryOpt = 2;
		col1Idx = starter.getIntExtra("col1Idx", 0);
		col2Idx = starter.getIntExtra("col2Idx", 1);
		thrLett = starter.getBooleanExtra("thrLett", false);
		score1 = starter.getIntExtra("score1", 0);
		score2 = starter.getIntExtra("score2", 0);
		penalty = starter.getBooleanExtra("penalty", true);
		myLang = starter.getIntExtra("language", 0);
		volumeOn = starter.getBooleanExtra("VolumeOn", true);
		coinSound = starter.getBooleanExtra("sound", false);
		// Options changed from this screen outlive a recreation, so the saved ones win.
		if (savedInstanceState != null)
		{
			col1Idx = savedInstanceState.getInt("col1Idx");
			col2Idx = savedInstanceState.getInt("col2Idx");
			thrLett = savedInstanceState.getBoolean("thrLett");
			penalty = savedInstanceState.getBoolean("penalty");
			volumeOn = savedInstanceState.getBoolean("VolumeOn");
			coinSound = savedInstanceState.getBoolean("sound");
			score1 = savedInstanceState.getInt("score1");
			score2 = savedInstanceState.getInt("score2");
		}
		// The side is the largest that the set can fill with distinct countries: 35 countries give
		// 5 (25 cells), 16 give 4, and 13, 12 or 10 give 3 (9 cells).
		int setSize = CNTRY_SETS[cntryOpt].length;
		dimGame = setSize >= 25 ? 5 : (setSize >= 16 ? 4 : 3);
	}
	private void pChangeLanguage()
	{
		Locale locale = new Locale(myLang >= 0 && myLang < LANG_CODES.length ? LANG_CODES[myLang] : "en");
		Locale.setDefault(locale);
		// Updating the base context's configuration makes later getString calls, including the
		// ones on this screen, resolve in the chosen language.
		Configuration config = getBaseContext().getResources().getConfiguration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(
				config, getBaseContext().getResources().getDisplayMetrics());
	}
	private void pCreateButtons()
	{
		gameView = (GameAMView)findViewById(R.id.game_view);
		cardView = (CardAMView)findViewById(R.id.card_view);
		tBarBut = (ButtonAMView)findViewById(R.id.xTBView);
		againBut = (ButtonAMView)findViewById(R.id.xPlayAgainBut);
		oopsBut = (ButtonAMView)findViewById(R.id.xOopsBut);
		peekBut = (ButtonAMView)findViewById(R.id.xPeekBut);
		optBut = (ButtonAMCtxView)findViewById(R.id.xCoolBut);
		cus1H = (SpaceAMViewWide)findViewById(R.id.xCusion1H);
		cus2H = (SpaceAMViewWide)findViewById(R.id.xCusion2H);
		cus3H = (SpaceAMViewWide)findViewById(R.id.xCusion3H);
		cus4H = (SpaceAMViewWide)findViewById(R.id.xCusion4H);
		cusWW = (SpaceAMViewWide)findViewById(R.id.xCusionWW);
		// The ids pick the logos in loadPicture and the cases in the listeners below.
		tBarBut.setIdPosKindWidth(72, 6, 5, getString(R.string.b_title));
		againBut.setIdPosKindWidth(21, 1, 2, " ");
		oopsBut.setIdPosKindWidth(22, 1, 2, " ");
		peekBut.setIdPosKindWidth(23, 1, 2, " ");
		optBut.setIdPosKindWidth(24, 1, 2, " ");
		againBut.setLogoFlag(true);
		oopsBut.setLogoFlag(true);
		peekBut.setLogoFlag(true);
		optBut.setLogoFlag(true);
		againBut.setButtonListener(new MyTicButtonListener());
		oopsBut.setButtonListener(new MyTicButtonListener());
		peekBut.setButtonListener(new MyTicButtonListener());
		optBut.setButtonCtxtListener(new MyTicButtonCtxtListener());
		gameView.setCellListener(new MyCellListener());
		// The view gets the side and the code length before any cells are set or restored.
		gameView.setDimGame(dimGame);
		gameView.setIsThree(thrLett);
		gameView.setPlayerColor(true, col1Idx);
		gameView.setPlayerColor(false, col2Idx);
		cardView.setDropPaint(true, col1Idx);
		cardView.setDropPaint(false, col2Idx);
		cardView.pSetCardScoreWord(getString(R.string.b_scorew));
	}
	private void setWidgetsSizes()
	{
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		int Height = size.y;
		int Width = size.x;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// When the platform has no status bar dimension, getIdentifier returns 0 and no height is
		// subtracted.
		int dimStatusBarH = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
		// Card and buttons are per mille of the width; the board takes what the height leaves,
		// never wider than the screen, and the spacers share the rest.
		int dimCardH = Width * getResources().getInteger(R.integer.horiz_card_h_scr_w) / 1000;
		int dimButtH = Width * getResources().getInteger(R.integer.horiz_butt_h_scr_w) / 1000;
		// The 10 dp are converted to pixels by densityDpi / 160 before the per mille share is
		// taken.
		int dimButtW = (Width - (10 * metrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT) * getResources().getInteger(R.integer.horiz_butt_w_scr_w) / 1000;
		// Example: Width 1080, Height 2000, a 60 px status bar, card 300 and buttons 150 give
		// dimFree 2000 - 60 - 75 - 300 - 150 = 1415, dimBoard min(1036.8, 1202.75) = 1036 and
		// dimCusH (1415 - 1036) / 5 = 75.
		int dimFree = Height - dimStatusBarH - dimButtH / 2 - dimCardH - dimButtH;
		int dimBoard = (int) Math.min(0.96 * Width, 0.85 * dimFree);
		int dimCusH = (dimFree - dimBoard) / 5;
		// The title bar is half as high as the buttons and spans the whole width.
		tBarBut.setButtHW(dimButtH / 2, Width);
		againBut.setButtHW(dimButtH, dimButtW);
		oopsBut.setButtHW(dimButtH, dimButtW);
		peekBut.setButtHW(dimButtH, dimButtW);
		optBut.setButtHW(dimButtH, dimButtW);
		cardView.setCardHW(dimCardH, (int) (0.96 * Width));
		gameView.setBoardL(dimBoard);
		// This spacer's width is half of the leftover width, which centres the board horizontally.
		cusWW.setSpaceWideHW(dimBoard, (Width - dimBoard) / 2);
		cus1H.setSpaceWideHW(dimCusH, Width);
		cus2H.setSpaceWideHW(dimCusH, Width);
		cus3H.setSpaceWideHW(dimCusH, Width);
		cus4H.setSpaceWideHW(dimCusH, Width);
	}
	/**
	 * Deals distinct random countries of the set onto the board; the player who starts alternates
	 * from round to round, and mistakes are kept per round.
	 */
	private void pNewRound()
	{
		ArrayList<Integer> cntries = new ArrayList<Integer>();
		for (int idx : CNTRY_SETS[cntryOpt])
			cntries.add(idx);
		// The board takes the first dimGame² entries of the shuffled set; the view is given the
		// same shuffled list.
		Collections.shuffle(cntries, rnd);
		board = new int[dimGame * dimGame];
		for (int k = 0; k < board.length; k++)
			board[k] = cntries.get(k);
		gameView.setInternalMatrixes(cntries);
		pSetBlack(-1, -1);
		mistakes1.clear();
		mistakes2.clear();
		flags1.clear();
		flags2.clear();
		starter1 = !starter1;
		player1Moves = starter1;
		roundOver = false;
		cardView.setFinishFlag(false);
		tBarBut.setDispButton(getString(R.string.b_title));
		// Cells are free again here, so pNewCard can pick from the whole board.
		pNewCard();
		pSquick(7);
	}
	/**
	 * The card is about a random country among the board's free cells; its kind follows GameOpt,
	 * with 5 (mixed) any of the four kinds and 6 a flag or a capital.
	 */
	private void pNewCard()
	{
		// The list is never empty when this runs: a new round frees every cell, and pPlayMove
		// deals a new card only while some cell is free.
		ArrayList<Integer> free = new ArrayList<Integer>();
		for (int k = 0; k < board.length; k++)
			if (!pTaken(k / dimGame, k % dimGame))
				free.add(board[k]);
		cardCntry = free.get(rnd.nextInt(free.size()));
		// GameOpt 1 to 4 is used as the kind directly; any other value except 5 and 6 gives 1. For
		// example, GameOpt 6 gives 3 or 2 with equal odds.
		cardKind = gameOpt;
		if (gameOpt == 5)
			cardKind = 1 + rnd.nextInt(4);
		else if (gameOpt == 6)
			cardKind = rnd.nextBoolean() ? 3 : 2;
		else if (gameOpt < 1 || gameOpt > 4)
			cardKind = 1;
		// Resource names are the lowercase two-letter code plus _cap, _cio or _cit (chosen at
		// random), or _cou.
		String code = gameView.pTwoLet(cardCntry).toLowerCase(Locale.ROOT);
		switch (cardKind)
		{
			case 2 : cardText = pCntryString(code + "_cap");
					 break;
			// A flag card shows the flag through setFlagDisplay in pShowCard instead of text.
			case 3 : cardText = " ";
					 break;
			case 4 : cardText = pCntryString(code + (rnd.nextBoolean() ? "_cio" : "_cit"));
					 break;
			default : cardText = pCntryString(code + "_cou");
		}
		cardMistake = false;
		pShowCard();
	}
	private String pCntryString(String pName)
	{
		// A name with no string resource makes getIdentifier return 0, and getString then throws
		// Resources.NotFoundException.
		return getString(getResources().getIdentifier(pName, "string", getPackageName()));
	}
	/**
	 * Shows the card to the player to move; when that is the computer, it answers after a delay.
	 */
	private void pShowCard()
	{
		cardView.setWinnerHoriz(false, false);
		cardView.setIsMistake(cardMistake);
		cardView.setMistakeCol(3);
		cardView.setFlagDisplay(cardKind == 3);
		cardView.setCntryIdx(cardCntry);
		cardView.setDisplayCard(player1Moves, cardText);
		// This posts again on every showing during the computer's turn; for example, after the
		// computer's own wrong answer with the penalty off, it answers the same card again.
		if (!player1Moves && players == 1)
			handler.postDelayed(computerMove, COMPUTER_DELAY);
	}
	private void pShowScore(boolean pWinner1)
	{
		cardView.setFlagDisplay(false);
		cardView.setFinishFlag(matchOver);
		cardView.setWinnerHoriz(true, false);
		cardView.setDisplayCard(pWinner1, " ");
		cardView.setScoreCard(String.valueOf(score1), String.valueOf(score2));
	}
	private boolean pTaken(int i, int j)
	{
		// Cells hold "A" for player 1 and "B" for player 2; any other content counts as free.
		return gameView.getCell(i, j).equals("A") || gameView.getCell(i, j).equals("B");
	}
	private void pSetBlack(int i, int j)
	{
		blackI = i;
		blackJ = j;
		gameView.setBlack(i, j);
	}
	/**
	 * A right tap takes the cell and passes the turn; a wrong one is recorded, and with the
	 * penalty the right cell is marked and the turn passes, else the same card stays.
	 */
	private void pPlayMove(int i, int j)
	{
		// Taps after the round has ended, and taps on owned cells, are ignored without any sound
		// or turn change.
		if (roundOver || pTaken(i, j))
			return;
		if (board[i * dimGame + j] == cardCntry)
		{
			gameView.setCell(i, j, player1Moves ? "A" : "B");
			pSetBlack(-1, -1);
			tBarBut.setDispButton(getString(R.string.b_title));
			pSquick(player1Moves ? 1 : 2);
			// The line is checked before the full board, so a last move that completes a line
			// counts as a win, not a draw.
			if (pHasLine(player1Moves ? "A" : "B"))
				pEndRound(true);
			else if (pBoardFull())
				pEndRound(false);
			else
			{
				// The turn passes only when the round goes on, so pEndRound still sees the winner
				// in player1Moves.
				player1Moves = !player1Moves;
				pNewCard();
			}
			return;
		}
		// The code in the mistake line follows the current thrLett setting at the moment of the
		// mistake.
		String code = thrLett ? gameView.pThrLet(cardCntry) : gameView.pTwoLet(cardCntry);
		if (cardKind == 3)
			(player1Moves ? flags1 : flags2).add(cardCntry);
		else
			(player1Moves ? mistakes1 : mistakes2).add(cardText + " : " + code);
		tBarBut.setDispButton(getString(R.string.b_tap_oops));
		pSquick(3);
		if (penalty)
		{
			// Because the board countries are distinct, this marks exactly the one cell holding
			// the card's country.
			for (int k = 0; k < board.length; k++)
				if (board[k] == cardCntry)
					pSetBlack(k / dimGame, k % dimGame);
			// With the penalty on, the other player gets a new card and the missed cell stays
			// free.
			player1Moves = !player1Moves;
			pNewCard();
		}
		else
		{
			// With the penalty off, the same player keeps the same card, now shown marked as
			// missed.
			cardMistake = true;
			pShowCard();
		}
	}
	/**
	 * A line is 3 tokens on a side-3 board and 4 on the larger ones, along a row, a column or
	 * either diagonal.
	 */
	private boolean pHasLine(String pToken)
	{
		// A 5x5 board also wins with four in a row, since a run of five contains one of four.
		int lineLen = dimGame == 3 ? 3 : 4;
		int[][] dirs = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};
		// Each cell is tried as the start of a run to the right, down, down-right and down-left.
		// Example: on 5x5, tokens at (0,1) to (0,4) are found from (0,1) going right.
		for (int i = 0; i < dimGame; i++)
			for (int j = 0; j < dimGame; j++)
				for (int[] d : dirs)
				{
					int n = 0;
					// The row only grows along every direction, so only its upper bound is tested;
					// the column can also fall along {1, -1}, so it is checked at both ends.
					while (n < lineLen && i + n * d[0] < dimGame && j + n * d[1] >= 0 && j + n * d[1] < dimGame
							&& gameView.getCell(i + n * d[0], j + n * d[1]).equals(pToken))
						n++;
					if (n == lineLen)
						return true;
				}
		return false;
	}
	private boolean pBoardFull()
	{
		for (int k = 0; k < board.length; k++)
			if (!pTaken(k / dimGame, k % dimGame))
				return false;
		return true;
	}
	private void pEndRound(boolean pWon)
	{
		roundOver = true;
		// This cancels a computer answer still pending for the card, so that it cannot act after
		// the round.
		handler.removeCallbacks(computerMove);
		if (pWon)
		{
			// The mover just completed the line, because pPlayMove does not pass the turn on a
			// win.
			if (player1Moves)
				score1++;
			else
				score2++;
			// Example: at 9 : 7, player 1 wins a round, score1 becomes 10 and the match is over.
			matchOver = score1 >= FINAL_SCORE || score2 >= FINAL_SCORE;
			pSquick(matchOver ? 5 : 4);
		}
		else
			pSquick(6);
		pShowScore(player1Moves);
	}
	/**
	 * Player 2 when playing the computer. Level codes follow the menu's labels: 4 = one, 2 = two,
	 * 3 = three, 0 = four, 1 = five, answering right 50 to 90 % of the time.
	 */
	private void pComputerMove()
	{
		// A post can still run after a turn change or a round end, so stale calls do nothing.
		if (roundOver || player1Moves)
			return;
		// Chance of the right answer per level code; virLev 1 gives 90, so nextInt(100) >= 90
		// misses in 10 of 100 draws. An unknown level uses 60.
		int[] chance = {80, 90, 60, 70, 50};
		int right = -1;
		ArrayList<Integer> others = new ArrayList<Integer>();
		for (int k = 0; k < board.length; k++)
			if (!pTaken(k / dimGame, k % dimGame))
			{
				if (board[k] == cardCntry)
					right = k;
				else
					others.add(k);
			}
		// The card's country is always on a free cell, so right is found whenever a card is
		// showing.
		int cell = right;
		// With only the right cell left free, the computer always answers right. A wrong pick goes
		// through pPlayMove like a wrong tap.
		if (others.size() > 0 && rnd.nextInt(100) >= chance[virLev >= 0 && virLev < 5 ? virLev : 2])
			cell = others.get(rnd.nextInt(others.size()));
		pPlayMove(cell / dimGame, cell % dimGame);
	}
	private void pRecoverRound(Bundle pState)
	{
		// The keys must match the ones onSaveInstanceState writes.
		board = pState.getIntArray("board");
		gameView.setRecoveryGame(board, pState.getStringArray("work"));
		cardCntry = pState.getInt("cardCntry");
		cardKind = pState.getInt("cardKind");
		cardText = pState.getString("cardText");
		cardMistake = pState.getBoolean("cardMistake");
		player1Moves = pState.getBoolean("player1Moves");
		starter1 = pState.getBoolean("starter1");
		roundOver = pState.getBoolean("roundOver");
		matchOver = pState.getBoolean("matchOver");
		mistakes1 = pState.getStringArrayList("mistakes1");
		mistakes2 = pState.getStringArrayList("mistakes2");
		flags1 = pState.getIntegerArrayList("flags1");
		flags2 = pState.getIntegerArrayList("flags2");
		pSetBlack(pState.getInt("blackI"), pState.getInt("blackJ"));
		// A round still in play is shown again through pShowCard, which reposts the computer's
		// answer if it is its turn, since onDestroy cancelled the earlier post.
		if (roundOver)
			pShowScore(player1Moves);
		else
			pShowCard();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The token of every cell in row-major order, which setRecoveryGame takes back alongside
		// the board.
		String[] work = new String[board.length];
		for (int k = 0; k < board.length; k++)
			work[k] = gameView.getCell(k / dimGame, k % dimGame);
		outState.putIntArray("board", board);
		outState.putStringArray("work", work);
		outState.putInt("cardCntry", cardCntry);
		outState.putInt("cardKind", cardKind);
		outState.putString("cardText", cardText);
		outState.putBoolean("cardMistake", cardMistake);
		outState.putBoolean("player1Moves", player1Moves);
		outState.putBoolean("starter1", starter1);
		outState.putBoolean("roundOver", roundOver);
		outState.putBoolean("matchOver", matchOver);
		outState.putStringArrayList("mistakes1", mistakes1);
		outState.putStringArrayList("mistakes2", mistakes2);
		outState.putIntegerArrayList("flags1", flags1);
		outState.putIntegerArrayList("flags2", flags2);
		outState.putInt("blackI", blackI);
		outState.putInt("blackJ", blackJ);
		outState.putInt("col1Idx", col1Idx);
		outState.putInt("col2Idx", col2Idx);
		outState.putBoolean("thrLett", thrLett);
		outState.putBoolean("penalty", penalty);
		outState.putBoolean("VolumeOn", volumeOn);
		outState.putBoolean("sound", coinSound);
		outState.putInt("score1", score1);
		outState.putInt("score2", score2);
	}
	@Override
	protected void onDestroy()
	{
		// The pending answer is removed so that it cannot run against a destroyed screen.
		handler.removeCallbacks(computerMove);
		ticSoundPool.release();
		super.onDestroy();
	}
	/**
	 * Between rounds the next round starts at once; during a round, and after a match, a dialog
	 * asks first, and a new game starts again from 0 : 0.
	 */
	private void pPlayAgain()
	{
		if (roundOver && !matchOver)
		{
			pNewRound();
			return;
		}
		pYesNoAlert(matchOver ? R.string.al_new_game : R.string.al_new_round,
				matchOver ? R.string.al_cl_yes_rest_game : R.string.al_cl_yes_new_round, new Runnable()
		{
			public void run()
			{
				if (matchOver)
				{
					score1 = 0;
					score2 = 0;
					matchOver = false;
				}
				// A computer answer pending for the abandoned round is cancelled before the new
				// deal.
				handler.removeCallbacks(computerMove);
				pNewRound();
			}
		});
	}
	private void pYesNoAlert(int pTitle, int pMessage, final Runnable pOnYes)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context1);
		alertDialogBuilder.setTitle(" " + getString(pTitle) + " ");
		// setCancelable(false) keeps the dialog open until Yes or No is pressed; pOnYes runs only
		// on Yes.
		alertDialogBuilder.setMessage(getString(pMessage)).setCancelable(false).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				pSquick(9);
				pOnYes.run();
			}
		})
		.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				pSquick(9);
				dialog.cancel();
			}
		});
		alertDialogBuilder.create().show();
	}
	/**
	 * The text mistakes go one a line to oops1.txt and oops2.txt, which ReportAMActivity reads back;
	 * the flag mistakes go as extras.
	 */
	private void pShowMistakes()
	{
		// Each file is rewritten whole on every tap, and arrLen1 and arrLen2 give the reader the
		// number of lines.
		pWriteMistakes("oops1.txt", mistakes1);
		pWriteMistakes("oops2.txt", mistakes2);
		Intent launchRep = pReportIntent(false, flags1, flags2);
		launchRep.putExtra("arrLen1", mistakes1.size());
		launchRep.putExtra("arrLen2", mistakes2.size());
		startActivity(launchRep);
	}
	private void pWriteMistakes(String pFile, ArrayList<String> pMistakes)
	{
		try
		{
			// MODE_PRIVATE replaces any earlier content; an IOException ends the writing without a
			// message.
			OutputStreamWriter out = new OutputStreamWriter(openFileOutput(pFile, MODE_PRIVATE));
			for (String line : pMistakes)
				out.write(line + "\n");
			out.close();
		}
		catch (IOException e)
		{
		}
	}
	/**
	 * Peek shows one guide page per board country, row by row, as player 1's flags.
	 */
	private void pPeekBoard()
	{
		ArrayList<Integer> cntries = new ArrayList<Integer>();
		for (int idx : board)
			cntries.add(idx);
		startActivity(pReportIntent(true, cntries, new ArrayList<Integer>()));
	}
	private Intent pReportIntent(boolean pPreview, ArrayList<Integer> pFlags1, ArrayList<Integer> pFlags2)
	{
		// The lists are copied into int arrays for the extras, and their lengths are sent as well.
		int[] fl1 = new int[pFlags1.size()];
		int[] fl2 = new int[pFlags2.size()];
		for (int k = 0; k < fl1.length; k++)
			fl1[k] = pFlags1.get(k);
		for (int k = 0; k < fl2.length; k++)
			fl2[k] = pFlags2.get(k);
		Intent launchRep = new Intent(context1, ReportAMActivity.class);
		launchRep.putExtra("isPreview", pPreview);
		launchRep.putExtra("flags1", fl1);
		launchRep.putExtra("flags2", fl2);
		launchRep.putExtra("fgsLen1", fl1.length);
		launchRep.putExtra("fgsLen2", fl2.length);
		launchRep.putExtra("col1", col1Idx);
		launchRep.putExtra("col2", col2Idx);
		launchRep.putExtra("volumeOn", volumeOn);
		launchRep.putExtra("lang", myLang);
		launchRep.putExtra("yFlag", cardView.getHFlag());
		return launchRep;
	}
	private void pHelpAbout(int pHelpOpt)
	{
		Intent launchHelp = new Intent(context1, DisplayHelpActivity.class);
		// Codes 4 and 5 come from the options menu here; DisplayHelpActivity picks the page from
		// helpOpt and the language from myLang.
		launchHelp.putExtra("helpOpt", pHelpOpt);
		launchHelp.putExtra("myLang", myLang);
		startActivity(launchHelp);
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		// The menu opens with each item ticked as the setting stands.
		menu.setHeaderTitle(getString(R.string.b_game_opt));
		getMenuInflater().inflate(R.menu.cm_more, menu);
		menu.findItem(COL1_ITEMS[col1Idx]).setChecked(true);
		menu.findItem(COL2_ITEMS[col2Idx]).setChecked(true);
		menu.findItem(R.id.men2BD0).setChecked(thrLett);
		menu.findItem(R.id.MenSil).setChecked(coinSound);
		menu.findItem(R.id.Men810).setChecked(volumeOn);
		menu.findItem(R.id.Men28).setChecked(penalty);
	}
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Every menu choice plays the option sound, including the ones handed to the superclass.
		pSquick(9);
		int id = item.getItemId();
		// A colour id ends the search at once; it updates the board tokens and the card's paint,
		// and redraws the card.
		for (int k = 0; k < COL1_ITEMS.length; k++)
		{
			if (id == COL1_ITEMS[k])
			{
				col1Idx = k;
				gameView.setPlayerColor(true, k);
				cardView.setDropPaint(true, k);
				cardView.redraw();
				return true;
			}
			if (id == COL2_ITEMS[k])
			{
				col2Idx = k;
				gameView.setPlayerColor(false, k);
				cardView.setDropPaint(false, k);
				cardView.redraw();
				return true;
			}
		}
		switch (id)
		{
			case R.id.men2BD0:
				thrLett = !thrLett;
				item.setChecked(thrLett);
				// The board then shows the new code length, and the mistakes recorded from now on
				// use it.
				gameView.setIsThree(thrLett);
				return true;
			case R.id.MenSil:
				coinSound = !coinSound;
				item.setChecked(coinSound);
				return true;
			case R.id.Men810:
				volumeOn = !volumeOn;
				item.setChecked(volumeOn);
				return true;
			case R.id.Men28:
				penalty = !penalty;
				item.setChecked(penalty);
				return true;
			case R.id.menGameTips:
				pHelpAbout(4);
				return true;
			case R.id.menScore:
				pHelpAbout(5);
				return true;
			case R.id.menResSc:
				// Resetting asks first. On Yes, scores drop to 0 : 0; clearing matchOver lets Play
				// again deal the next round without a dialog, and a finished round's score card is
				// redrawn.
				pYesNoAlert(R.string.al_res_score, R.string.al_cl_yes_res_sc, new Runnable()
				{
					public void run()
					{
						score1 = 0;
						score2 = 0;
						matchOver = false;
						if (roundOver)
							pShowScore(player1Moves);
					}
				});
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}
	private SoundPool ticSoundPool;
	private int[] soundIds;
	private boolean ticSoundLoaded;
	private void pLoadTicNoise()
	{
		// The volume keys then control the music stream the sounds play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		ticSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		ticSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
		{
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
			{
				// Set after the first sample reports loading, whichever one it is.
				ticSoundLoaded = true;
			}
		});
		int[] raws = {R.raw.coinhigh, R.raw.coinlow, R.raw.coinfour, R.raw.movepieceone, R.raw.movepiecetwo,
				R.raw.wrganswsoft, R.raw.metalrefwrong, R.raw.healthtwo, R.raw.missionaccfan, R.raw.amusewhooshone,
				R.raw.warmintfive, R.raw.stonechiphit, R.raw.pebbleslide};
		// soundIds[k] is the pool id of raws[k]; pSquick's indexes 0 to 12 refer to this order.
		soundIds = new int[raws.length];
		for (int k = 0; k < raws.length; k++)
			soundIds[k] = ticSoundPool.load(context1, raws[k], 1);
	}
	/**
	 * Codes: 1 and 2 a right answer of player 1 or 2 (coins or piece moves), 3 a wrong answer, 4 a
	 * won round, 5 a won match, 6 a drawn round, 7 a new round, 8 a button, 9 a menu option.
	 */
	private void pSquick(int pSoundId)
	{
		// Nothing plays while the volume option is off or before a sample has loaded.
		if (!volumeOn || !ticSoundLoaded)
			return;
		int soundIdx;
		switch (pSoundId)
		{
			case 1 : soundIdx = coinSound ? 0 : 3;
					 break;
			case 2 : soundIdx = coinSound ? 1 : 4;
					 break;
			case 3 : soundIdx = penalty ? 6 : 5;
					 break;
			case 4 : soundIdx = coinSound ? 2 : 7;
					 break;
			case 5 : soundIdx = 8;
					 break;
			case 6 : soundIdx = 9;
					 break;
			case 7 : soundIdx = 10;
					 break;
			case 8 : soundIdx = 11;
					 break;
			// Code 9 and any unknown code land here.
			default : soundIdx = 12;
		}
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The volume follows the device's music volume, for example 7 of 15 gives about 0.47 on
		// both channels.
		float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		ticSoundPool.play(soundIds[soundIdx], volume, volume, 1, 0, 1f);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// The keys are the ones AmericasNSActivity.onActivityResult reads.
		handler.removeCallbacks(computerMove);
		// The computer post is cancelled and the pool released before finishing, so no sound or
		// answer follows the back key.
		ticSoundPool.release();
		Intent result = new Intent();
		result.putExtra("myScore1", score1);
		result.putExtra("myScore2", score2);
		result.putExtra("myCol1Idx", col1Idx);
		result.putExtra("myCol2Idx", col2Idx);
		result.putExtra("myGameOpt", gameOpt);
		result.putExtra("withPenalty", penalty);
		result.putExtra("VolumeOn", volumeOn);
		result.putExtra("mySoundCoin", coinSound);
		result.putExtra("thrLett", thrLett);
		// RESULT_OK carries the scores and options back even when no round was played.
		setResult(RESULT_OK, result);
		finish();
		return true;
	}
	private class MyCellListener implements GameAMView.ICellListener
	{
		@Override
		public void onCellSelected()
		{
			// The view keeps the last cell when a tap lands off the board, so the cell is cleared
			// after each tap; the computer's turn takes no taps.
			int i = gameView.getIdx_i();
			int j = gameView.getIdx_j();
			gameView.clear_i_j();
			if (i >= 0 && j >= 0 && (player1Moves || players == 2))
				pPlayMove(i, j);
		}
	}
	private class MyTicButtonListener implements ButtonAMView.IButtonListener
	{
		@Override
		public void onUserClicksButton(int pId)
		{
			pSquick(8);
			switch (pId)
			{
				case 21 : pPlayAgain();
						  break;
				case 22 : pShowMistakes();
						  break;
				case 23 : pPeekBoard();
						  break;
			}
		}
	}
	private class MyTicButtonCtxtListener implements ButtonAMCtxView.IButtonCtxtListener
	{
		@Override
		public void onUserClicksCtxtButton(int pId)
		{
			pSquick(8);
			// The button is registered only while the menu opens, so a long press on it does not
			// open the menu otherwise.
			registerForContextMenu(findViewById(R.id.xCoolBut));
			openContextMenu(findViewById(R.id.xCoolBut));
			unregisterForContextMenu(findViewById(R.id.xCoolBut));
		}
	}
}
