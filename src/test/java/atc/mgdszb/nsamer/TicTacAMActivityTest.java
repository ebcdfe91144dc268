/*
 * Drives the game activity through Robolectric by first writing settings into the menu's shared
 * preferences, then taking the menu's Play intent and starting the game with it. So menuIntent
 * must run before a game is built, and the game sees exactly what the menu would send. Taps are
 * turned into pixel positions from the board's width and dimGame. Tests read the activity's
 * package-visible fields (board, cardCntry, cardText, player1Moves, mistakes1/2, score1/2,
 * roundOver, matchOver) directly. answer forces a right answer by setting the card to a cell's
 * country; wrongCell finds a free cell that does not match.
 */
package atc.mgdszb.nsamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TicTacAMActivityTest
{
	/** The intent the menu's Play button sends with these saved settings. */
	static Intent menuIntent(int cntryOpt, int gameOpt, int players, boolean penalty, int score1)
	{
		// The keys are written to the menu's preference file with commit, which writes
		// synchronously, so the menu set up on the next line already starts from these values.
		RuntimeEnvironment.getApplication().getSharedPreferences("AmericasNSActivity", Context.MODE_PRIVATE).edit()
				.putInt("CntryOpt", cntryOpt).putInt("GameOpt", gameOpt).putInt("Players", players)
				.putBoolean("MyPenalty", penalty).putInt("InitSc1", score1).commit();
		return AmericasNSActivityTest.play(Robolectric.setupActivity(AmericasNSActivity.class));
	}

	static TicTacAMActivity game(int cntryOpt, int gameOpt, int players, boolean penalty)
	{
		return Robolectric.buildActivity(TicTacAMActivity.class, menuIntent(cntryOpt, gameOpt, players, penalty, 0)).setup().get();
	}

	static void tapCell(TicTacAMActivity t, int k)
	{
		GameAMView board = t.findViewById(R.id.game_view);
		// The board has a 4 pixel margin on each side, hence width minus 8, split into dimGame
		// equal cells by integer division. For example, width 308 and dimGame 3 give side 100;
		// cell k=5 is row 1, column 2 and is tapped at x=4+200+50=254, y=4+100+50=154.
		int side = (board.getWidth() - 8) / t.dimGame;
		Taps.tap(board, 4 + (k % t.dimGame) * side + side / 2, 4 + (k / t.dimGame) * side + side / 2);
	}

	/** Taps cell k with the card about that cell's country, i.e. a right answer there. */
	static void answer(TicTacAMActivity t, int k)
	{
		// Only cardCntry is overwritten, while cardText keeps the old card; the tap is judged
		// against cardCntry.
		t.cardCntry = t.board[k];
		tapCell(t, k);
	}

	/** A free cell that is not the card's country. */
	static int wrongCell(TicTacAMActivity t)
	{
		// The loop has no upper bound. A free cell still shows its country number, while a taken
		// one shows a letter, so this needs at least one free cell that is not the card's country.
		// Otherwise it runs off the board and throws.
		for (int k = 0; ; k++)
			if (t.board[k] != t.cardCntry && cell(t, k).matches("\\d+"))
				return k;
	}

	static String cell(TicTacAMActivity t, int k)
	{
		// getCell takes row then column, that is k / dimGame and k % dimGame.
		return ((GameAMView) t.findViewById(R.id.game_view)).getCell(k / t.dimGame, k % t.dimGame);
	}

	@Test
	public void tapsAreCheckedAgainstTheCard()
	{
		// Country set 2 gives a 3x3 board (see the sides table below), card kind 1, two players
		// and penalty on.
		TicTacAMActivity t = game(2, 1, 2, true);
		assertTrue(t.player1Moves);
		// indexOf gives -1 if the card's country were not dealt; the test relies on it always
		// being on the board.
		int right = Arrays.stream(t.board).boxed().toList().indexOf(t.cardCntry);
		tapCell(t, right);
		assertEquals("A", cell(t, right));
		assertFalse(t.player1Moves);
		tapCell(t, right);
		assertFalse("a taken cell takes no tap", t.player1Moves);

		String card = t.cardText;
		// Each mistake is stored as the card text, " : ", and the two-letter code of the card's
		// country.
		String code = ((GameAMView) t.findViewById(R.id.game_view)).pTwoLet(t.cardCntry);
		tapCell(t, wrongCell(t));
		assertEquals(List.of(card + " : " + code), t.mistakes2);
		assertTrue("with penalty the turn passes", t.player1Moves);
		assertEquals("Oops! Wrong country", Taps.label(t.findViewById(R.id.xTBView)));

		// Without penalty a wrong tap costs nothing but a log entry: the turn, country and card
		// text all stay.
		t = game(2, 1, 2, false);
		card = t.cardText;
		int cntry = t.cardCntry;
		tapCell(t, wrongCell(t));
		assertEquals(1, t.mistakes1.size());
		assertTrue("without penalty the same player goes on", t.player1Moves);
		assertEquals(cntry, t.cardCntry);
		assertEquals(card, t.cardText);
	}

	@Test
	public void aLineWinsAndTenWinTheMatch()
	{
		// InitSc1 starts player 1 at 9, so a single round win takes the score to 10 and ends the
		// match.
		Intent start = menuIntent(2, 1, 2, false, 9);
		TicTacAMActivity t = Robolectric.buildActivity(TicTacAMActivity.class, start).setup().get();
		// Turns alternate on right answers, so player 1 takes 0 and 1 and player 2 takes 3 and 4.
		// Cell 2 then completes the top row 0-1-2.
		for (int k : new int[] {0, 3, 1, 4})
			answer(t, k);
		assertFalse(t.roundOver);
		answer(t, 2);
		assertTrue(t.roundOver);
		assertEquals(10, t.score1);
		assertTrue(t.matchOver);
		CardAMView card = t.findViewById(R.id.card_view);
		assertTrue("the cup shows", (Boolean) Taps.field(card, "finishFlag"));

		// Confirming a new game resets the scores, and the next round opens with player 2 to move.
		Taps.tap(t.findViewById(R.id.xPlayAgainBut));
		assertEquals(" Start a new game? ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		Taps.answer(true);
		assertEquals(0, t.score1);
		assertFalse(t.roundOver);
		assertFalse("player 2 starts the next round", t.player1Moves);
	}

	@Test
	public void fullBoardWithoutLineIsADrawAndBigBoardsNeedFour()
	{
		TicTacAMActivity t = game(2, 1, 2, false);
		// Alternating turns give player 1 the cells 0,2,3,7,8 and player 2 the cells 1,4,5,6.
		// Neither holds a row, column or diagonal, so the ninth move fills the board as a draw.
		for (int k : new int[] {0, 1, 2, 4, 3, 5, 7, 6, 8})
			answer(t, k);
		assertTrue(t.roundOver);
		assertEquals(0, t.score1 + t.score2);

		// Set 4 is 4x4: player 1 takes 0,1,2 and player 2 takes 12,13,14, and only cell 3 gives
		// four in the top row.
		t = game(4, 1, 2, false);
		for (int k : new int[] {0, 12, 1, 13, 2, 14})
			answer(t, k);
		assertFalse("three in a row is not enough on 4x4", t.roundOver);
		answer(t, 3);
		assertTrue(t.roundOver);
		assertEquals(1, t.score1);
	}

	@Test
	public void boardAndCardsFollowTheMenuChoices()
	{
		// Board side per country set 0 to 4. Each cell must show its own country index, and the
		// set of all dealt countries must have as many entries as cells, so no country is dealt
		// twice.
		int[] sides = {3, 3, 3, 5, 4};
		for (int set = 0; set < sides.length; set++)
		{
			TicTacAMActivity t = game(set, 1, 2, true);
			assertEquals(sides[set], t.dimGame);
			Set<Integer> dealt = new HashSet<Integer>();
			for (int k = 0; k < t.board.length; k++)
			{
				dealt.add(t.board[k]);
				assertEquals(String.valueOf(t.board[k]), cell(t, k));
			}
			assertEquals(t.board.length, dealt.size());
		}
		// Kinds 1 to 4 are dealt as chosen. For kind 6 the dealt card must be kind 2 or 3, while
		// kind 5 may give any kind.
		for (int kind = 1; kind <= 6; kind++)
		{
			TicTacAMActivity t = game(3, kind, 2, true);
			String code = ((GameAMView) t.findViewById(R.id.game_view)).pTwoLet(t.cardCntry).toLowerCase();
			// These are string-name suffixes indexed by cardKind - 1. Index 2 is the flag kind,
			// which shows no text, and kind 4 may use either "_cio" or "_cit".
			String[] names = {"_cou", "_cap", "", "_cio", "_cit"};
			// A kind 4 card shows one of two strings; index 4 is chosen only when the text equals
			// the "_cit" one, otherwise index 3 ("_cio") is used.
			int shown = t.cardKind == 4 && t.cardText.equals(string(t, code + "_cit")) ? 4 : t.cardKind - 1;
			CardAMView card = t.findViewById(R.id.card_view);
			assertEquals(t.cardKind == 3, Taps.field(card, "flagDisplay"));
			if (t.cardKind == 3)
				assertEquals(t.cardCntry, Taps.field(card, "myCntryIdx"));
			else
				assertEquals(string(t, code + names[shown]), Taps.field(card, "myDispCard"));
			if (kind <= 4)
				assertEquals(kind, t.cardKind);
			else
				assertTrue(kind == 5 || t.cardKind == 2 || t.cardKind == 3);
		}
	}

	/**
	 * Looks the string resource up by its name at run time, since the name is built from the
	 * country code.
	 */
	private static String string(Activity a, String name)
	{
		return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
	}

	@Test
	public void theComputerAnswersAsPlayerTwo()
	{
		// With one player, player 2 is the computer.
		TicTacAMActivity t = game(2, 1, 1, true);
		answer(t, 4);
		assertFalse(t.player1Moves);
		// A tap while the computer is to move is ignored, so it logs no mistake for player 1.
		tapCell(t, wrongCell(t));
		assertTrue("no tap while the computer is to move", t.mistakes1.isEmpty());
		// Running the main looper on for two seconds lets the computer's delayed move happen. It
		// either places a B or logs one mistake, never both, and with penalty on the turn comes
		// back to player 1 either way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		int tokensB = 0;
		for (int k = 0; k < t.board.length; k++)
			if (cell(t, k).equals("B"))
				tokensB++;
		assertEquals(1, tokensB + t.mistakes2.size());
		assertTrue(t.player1Moves);
	}

	@Test
	public void backGivesScoresAndOptionsToTheMenu()
	{
		// Only the player count is set, so every other setting keeps the menu's default.
		RuntimeEnvironment.getApplication().getSharedPreferences("AmericasNSActivity", Context.MODE_PRIVATE).edit()
				.putInt("Players", 2).commit();
		AmericasNSActivity menu = Robolectric.setupActivity(AmericasNSActivity.class);
		Intent start = AmericasNSActivityTest.play(menu);
		TicTacAMActivity t = Robolectric.buildActivity(TicTacAMActivity.class, start).setup().get();
		// Player 1 takes the diagonal 0,4,8 while player 2 takes 3 and 5.
		for (int k : new int[] {0, 3, 4, 5, 8})
			answer(t, k);
		assertEquals(1, t.score1);
		t.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(t.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
		// Robolectric does not deliver results by itself, so the game's result intent is handed to
		// the menu by hand. The next Play must then carry the won score and the same options.
		shadowOf(menu).receiveResult(start, Activity.RESULT_OK, shadowOf(t).getResultIntent());
		Intent again = AmericasNSActivityTest.play(menu);
		assertEquals(1, again.getIntExtra("score1", -1));
		assertEquals(start.getIntExtra("col2Idx", -1), again.getIntExtra("col2Idx", -2));
		assertEquals(start.getIntExtra("GameOpt", -1), again.getIntExtra("GameOpt", -2));
	}

	@Test
	public void aRecreatedScreenGoesOnWithTheSameRound()
	{
		// A 4x4 board with penalty on and player 1 starting at score 3.
		ActivityController<TicTacAMActivity> c = Robolectric.buildActivity(TicTacAMActivity.class,
				menuIntent(4, 1, 2, true, 3)).setup();
		TicTacAMActivity t = c.get();
		// After player 1 answers, player 2 taps wrongly, so with penalty on mistakes2 gets one
		// entry and the turn goes back to player 1.
		answer(t, 5);
		tapCell(t, wrongCell(t));
		String[] cells = new String[t.board.length];
		for (int k = 0; k < cells.length; k++)
			cells[k] = cell(t, k);
		int cntry = t.cardCntry;
		String card = t.cardText;
		// recreate destroys the activity and builds a new one from its saved state. Cells, card,
		// turn, score and mistakes must all come through unchanged.
		TicTacAMActivity r = c.recreate().get();
		for (int k = 0; k < cells.length; k++)
			assertEquals(cells[k], cell(r, k));
		assertEquals(cntry, r.cardCntry);
		assertEquals(card, r.cardText);
		assertEquals(t.player1Moves, r.player1Moves);
		assertEquals(3, r.score1);
		assertEquals(t.mistakes2, r.mistakes2);
	}
}
