/*
 * Tests the game screen's buttons and context-menu options. Oops and Peek start the report
 * activity; the test takes the recorded intent, builds the report itself, and reads the report
 * view's private fields by reflection. Option picks are checked through the board and card view
 * fields, the result intent sent back on Back, and the plays recorded by the SoundPool shadow.
 */
package atc.mgdszb.nsamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class TicTacButtonsTest
{
	private static ReportAMActivity report(TicTacAMActivity t, int buttonId)
	{
		// Robolectric only records started activities, so the intent is popped from the record and
		// the report is built from it explicitly.
		Taps.tap(t.findViewById(buttonId));
		Intent shown = shadowOf(t).getNextStartedActivity();
		assertEquals(ReportAMActivity.class.getName(), shown.getComponent().getClassName());
		return Robolectric.buildActivity(ReportAMActivity.class, shown).setup().get();
	}

	private static Object view(ReportAMActivity r, String field)
	{
		return Taps.field(r.findViewById(R.id.report_view), field);
	}

	@Test
	public void oopsListsTheRoundsTextMistakesPageByPage()
	{
		TicTacAMActivity t = TicTacAMActivityTest.game(2, 1, 2, false);
		// Without penalty every wrong tap stays with player 1, so all twelve mistakes go to
		// mistakes1.
		for (int n = 0; n < 12; n++)
			TicTacAMActivityTest.tapCell(t, TicTacAMActivityTest.wrongCell(t));
		ReportAMActivity r = report(t, R.id.xOopsBut);
		// A page holds ten entries: twelve mistakes give 10 on page one and 2 on page two, and
		// page two starts at mistake index 10.
		assertEquals(10, view(r, "lenMistk1"));
		assertEquals(t.mistakes1.get(0), ((String[]) view(r, "myMistakes1"))[0]);
		Taps.tap(r.findViewById(R.id.xNextPageBut));
		assertEquals(2, view(r, "lenMistk1"));
		assertEquals(t.mistakes1.get(10), ((String[]) view(r, "myMistakes1"))[0]);
		// The opponent button switches the report to player 2, whose list here is empty.
		Taps.tap(r.findViewById(R.id.xOpponentBut));
		assertEquals(false, view(r, "player1"));
		assertEquals(0, view(r, "lenMistk2"));
		Taps.tap(r.findViewById(R.id.xBackBut));
		assertTrue(r.isFinishing());
	}

	@Test
	public void oopsAfterAWrongFlagShowsTheFlagPage()
	{
		// Card kind 3 is a flag card, so the wrong answer is logged as a bad flag and the report
		// opens on the flag page.
		TicTacAMActivity t = TicTacAMActivityTest.game(2, 3, 2, true);
		int flag = t.cardCntry;
		TicTacAMActivityTest.tapCell(t, TicTacAMActivityTest.wrongCell(t));
		ReportAMActivity r = report(t, R.id.xOopsBut);
		assertEquals(true, view(r, "flagDis"));
		assertEquals(flag, ((int[]) view(r, "myBadFlags1"))[0]);
		assertEquals(((GameAMView) t.findViewById(R.id.game_view)).pTwoLet(flag), view(r, "mAbbrTwo"));
	}

	@Test
	public void oopsPagesThroughFlagsWhenTextMistakesToo()
	{
		TicTacAMActivity t = TicTacAMActivityTest.game(2, 6, 2, false);
		for (int kind : new int[] {3, 3, 3, 2})
		{
			// cardKind is forced before each wrong tap, so three mistakes are logged as flags and
			// one as text.
			t.cardKind = kind;
			TicTacAMActivityTest.tapCell(t, TicTacAMActivityTest.wrongCell(t));
		}
		ReportAMActivity r = report(t, R.id.xOopsBut);
		Taps.tap(r.findViewById(R.id.xNextPageBut));
		// On page 2 the report shows the second bad flag of player 1.
		assertEquals(2, view(r, "currPage"));
		assertEquals(((GameAMView) t.findViewById(R.id.game_view)).pTwoLet(t.flags1.get(1)), view(r, "mAbbrTwo"));
	}

	@Test
	public void peekGuidesThroughTheBoardsCountries()
	{
		// Set 3 is a 5x5 board, so Peek passes all 25 board countries as a flag list, opening on
		// board[0].
		TicTacAMActivity t = TicTacAMActivityTest.game(3, 1, 2, true);
		GameAMView board = t.findViewById(R.id.game_view);
		ReportAMActivity r = report(t, R.id.xPeekBut);
		assertEquals(25, ((int[]) view(r, "myBadFlags1")).length);
		assertEquals(board.pTwoLet(t.board[0]), view(r, "mAbbrTwo"));
		// Back on the first page wraps to the last page, 25, showing board[24]. Previous then
		// steps back to board[23].
		Taps.tap(r.findViewById(R.id.xBackBut));
		assertEquals(25, view(r, "currPage"));
		assertEquals(board.pTwoLet(t.board[24]), view(r, "mAbbrTwo"));
		Taps.tap(r.findViewById(R.id.xPrevPageBut));
		assertEquals(board.pTwoLet(t.board[23]), view(r, "mAbbrTwo"));
	}

	@Test
	public void optionsMenuTicksAndChangesTheSettings()
	{
		Intent start = TicTacAMActivityTest.menuIntent(2, 1, 2, true, 3);
		TicTacAMActivity t = Robolectric.buildActivity(TicTacAMActivity.class, start).setup().get();
		GameAMView board = t.findViewById(R.id.game_view);
		CardAMView card = t.findViewById(R.id.card_view);
		// The options button shows the game menu as a list dialog whose items carry check marks
		// for the current settings.
		Taps.tap(t.findViewById(R.id.xCoolBut));
		ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
		for (int k = 0; k < items.getCount(); k++)
		{
			MenuItem item = (MenuItem) items.getItem(k);
			if (item.getItemId() == R.id.men2BD0 || item.getItemId() == R.id.MenSil)
				assertFalse(item.isChecked());
			if (item.getItemId() == R.id.Men810 || item.getItemId() == R.id.Men28)
				assertTrue(item.isChecked());
		}
		ShadowDialog.getLatestDialog().dismiss();

		// The two colour picks show up as colour index 2 on the board and 4 on the card.
		t.onContextItemSelected(new RoboMenuItem(R.id.itGre1));
		t.onContextItemSelected(new RoboMenuItem(R.id.itPur2));
		assertEquals(2, Taps.field(board, "col1"));
		assertEquals(4, Taps.field(card, "col2"));

		// After these two picks the board uses three-letter codes and penalty is off, as the wrong
		// tap below and the result extras confirm.
		t.onContextItemSelected(new RoboMenuItem(R.id.men2BD0));
		t.onContextItemSelected(new RoboMenuItem(R.id.Men28));
		assertEquals(true, Taps.field(board, "isThr"));
		String code = board.pThrLet(t.cardCntry);
		TicTacAMActivityTest.tapCell(t, TicTacAMActivityTest.wrongCell(t));
		assertTrue("penalty off keeps the turn", t.player1Moves);
		assertTrue(t.mistakes1.get(0).endsWith(" : " + code));

		// The two help entries start the help screen with helpOpt 4 and 5.
		t.onContextItemSelected(new RoboMenuItem(R.id.menGameTips));
		assertEquals(4, shadowOf(t).getNextStartedActivity().getIntExtra("helpOpt", -1));
		t.onContextItemSelected(new RoboMenuItem(R.id.menScore));
		assertEquals(5, shadowOf(t).getNextStartedActivity().getIntExtra("helpOpt", -1));

		// Resetting the score asks first: No keeps 3, Yes sets 0.
		t.onContextItemSelected(new RoboMenuItem(R.id.menResSc));
		Taps.answer(false);
		assertEquals(3, t.score1);
		t.onContextItemSelected(new RoboMenuItem(R.id.menResSc));
		Taps.answer(true);
		assertEquals(0, t.score1);

		t.onContextItemSelected(new RoboMenuItem(R.id.MenSil));
		t.onContextItemSelected(new RoboMenuItem(R.id.Men810));
		// Back sends every changed setting and the score back to the menu in the result intent.
		t.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent result = shadowOf(t).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
		assertEquals(2, result.getIntExtra("myCol1Idx", -1));
		assertEquals(4, result.getIntExtra("myCol2Idx", -1));
		assertTrue(result.getBooleanExtra("thrLett", false));
		assertFalse(result.getBooleanExtra("withPenalty", true));
		assertTrue(result.getBooleanExtra("mySoundCoin", false));
		assertFalse(result.getBooleanExtra("VolumeOn", true));
		assertEquals(0, result.getIntExtra("myScore1", -1));
	}

	@Test
	public void soundsFollowTheSoundAndCoinOptions()
	{
		TicTacAMActivity t = TicTacAMActivityTest.game(2, 1, 2, true);
		// The pool is read by reflection. The move sound is marked loaded, so the first right
		// answer can play it.
		ShadowSoundPool pool = shadowOf((SoundPool) Taps.field(t, "ticSoundPool"));
		pool.notifyResourceLoaded(R.raw.movepieceone, true);
		TicTacAMActivityTest.answer(t, 0);
		assertTrue(pool.wasResourcePlayed(R.raw.movepieceone));
		// After MenSil a right answer plays the low coin sound.
		t.onContextItemSelected(new RoboMenuItem(R.id.MenSil));
		TicTacAMActivityTest.answer(t, 1);
		assertTrue(pool.wasResourcePlayed(R.raw.coinlow));
		// The play record is cleared, so the last check only sees sounds played after Men810 was
		// picked.
		pool.clearPlayed();
		t.onContextItemSelected(new RoboMenuItem(R.id.Men810));
		TicTacAMActivityTest.answer(t, 5);
		assertFalse(pool.wasResourcePlayed(R.raw.coinhigh));
	}
}
