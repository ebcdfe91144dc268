/*
 * Robolectric tests of the menu screen, working through the intent it sends to TicTacAMActivity.
 * Choices stored beforehand should show on the picker labels and ticks, and menu picks, presets
 * and the sound toggle should flow into that intent. Help should open the expected pages, settings
 * should survive a stop and restart, and a game result should update the next game's extras. Each
 * test starts a fresh activity; the helpers open pickers and read the launched intent.
 */
package atc.mgdszb.nsamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AmericasNSActivityTest
{
	private static SharedPreferences prefs()
	{
		// Values written here and committed before start() are the ones the tests expect the menu
		// to show.
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences("AmericasNSActivity", Context.MODE_PRIVATE);
	}

	private static AmericasNSActivity start()
	{
		// setupActivity drives the screen through create, start and resume, so it is ready for
		// taps.
		return Robolectric.setupActivity(AmericasNSActivity.class);
	}

	/** Taps Play and returns the intent sent to the game screen. */
	static Intent play(AmericasNSActivity a)
	{
		Taps.tap(a.findViewById(R.id.xPlay1But));
		// Reading the next started intent consumes it, so each call returns the launch made by
		// this tap.
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	/** Taps a picker and returns the id of the item its menu ticks. */
	private static int tickedItem(AmericasNSActivity a, int buttonId)
	{
		Taps.tap(a.findViewById(buttonId));
		ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
		// Stays -1 when no item is ticked; with several ticked, the last one wins.
		int ticked = -1;
		for (int k = 0; k < items.getCount(); k++)
			if (((MenuItem) items.getItem(k)).isChecked())
				ticked = ((MenuItem) items.getItem(k)).getItemId();
		// The dialog is dismissed so that the next getLatestDialog returns the next picker's menu.
		ShadowDialog.getLatestDialog().dismiss();
		return ticked;
	}

	@Test
	public void menuOpensWithSavedChoices()
	{
		// commit writes synchronously, so the stored choices are in place before the screen reads
		// them.
		prefs().edit().putInt("CntryOpt", 1).putInt("GameOpt", 3).putInt("Players", 2).commit();
		AmericasNSActivity a = start();
		assertEquals("The Caribbean", Taps.label(a.findViewById(R.id.xCntry1But)));
		assertEquals("Flags", Taps.label(a.findViewById(R.id.xCGameBut)));
		assertEquals("Two players", Taps.label(a.findViewById(R.id.xOppBut)));
		assertEquals(R.id.menAm1, tickedItem(a, R.id.xCntry1But));
		assertEquals(R.id.menCN43, tickedItem(a, R.id.xCGameBut));
		assertEquals(R.id.menOP295, tickedItem(a, R.id.xOppBut));
	}

	@Test
	public void pickingFromEachMenuRelabelsAndClearsScore()
	{
		int[][] picks = {{R.id.menAm3, R.id.xCntry1But}, {R.id.menCN44, R.id.xCGameBut}, {R.id.menOP291, R.id.xOppBut}};
		String[] labels = {"All the Americas", "Cities", "Computer, level 5"};
		for (int k = 0; k < picks.length; k++)
		{
			// The stored scores are reset on every pass and a new screen is started, so each pick
			// is checked alone for clearing 4 : 2 to 0 : 0.
			prefs().edit().putInt("InitSc1", 4).putInt("InitSc2", 2).commit();
			AmericasNSActivity a = start();
			a.onContextItemSelected(new RoboMenuItem(picks[k][0]));
			assertEquals(labels[k], Taps.label(a.findViewById(picks[k][1])));
			Intent game = play(a);
			assertEquals(0, game.getIntExtra("score1", -1));
			assertEquals(0, game.getIntExtra("score2", -1));
		}
	}

	@Test
	public void presetsAskFirstAndSoundToggles()
	{
		prefs().edit().putInt("CntryOpt", 0).putInt("GameOpt", 4).putInt("Col1Idx", 2).putInt("Col2Idx", 3).commit();
		AmericasNSActivity a = start();
		a.onContextItemSelected(new RoboMenuItem(R.id.menDef));
		// Answering No leaves the stored set 0 and game 4 unchanged.
		Taps.answer(false);
		Intent game = play(a);
		assertEquals(0, game.getIntExtra("CntryOpt", -1));
		assertEquals(4, game.getIntExtra("GameOpt", -1));

		a.onContextItemSelected(new RoboMenuItem(R.id.menDef));
		Taps.answer(true);
		game = play(a);
		// These defaults are the same values TicTacAMActivity falls back to when an extra is
		// missing.
		assertEquals(2, game.getIntExtra("CntryOpt", -1));
		assertEquals(6, game.getIntExtra("GameOpt", -1));
		assertEquals(2, game.getIntExtra("virlev", -1));
		assertEquals(0, game.getIntExtra("col1Idx", -1));
		assertEquals(1, game.getIntExtra("col2Idx", -1));
		assertTrue(game.getBooleanExtra("penalty", false));
		assertEquals("South America", Taps.label(a.findViewById(R.id.xCntry1But)));

		a.onContextItemSelected(new RoboMenuItem(R.id.menSpe));
		Taps.answer(true);
		game = play(a);
		assertEquals(4, game.getIntExtra("CntryOpt", -1));
		assertEquals(1, game.getIntExtra("GameOpt", -1));
		assertEquals(4, game.getIntExtra("virlev", -1));
		assertEquals(3, game.getIntExtra("col1Idx", -1));
		assertEquals(4, game.getIntExtra("col2Idx", -1));
		assertFalse(game.getBooleanExtra("penalty", true));
		assertTrue(game.getBooleanExtra("sound", false));

		assertTrue(game.getBooleanExtra("VolumeOn", false));
		RoboMenuItem sound = new RoboMenuItem(R.id.menVO);
		a.onContextItemSelected(sound);
		// The sound item starts on in the game intent; after the toggle it is unticked and the
		// next game gets VolumeOn false.
		assertFalse(sound.isChecked());
		assertFalse(play(a).getBooleanExtra("VolumeOn", true));
	}

	private static String rawText(int resId) throws Exception
	{
		InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(resId);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// transferTo needs Java 9 or later; the whole raw resource is read and decoded as UTF-8.
		in.transferTo(out);
		return out.toString("UTF-8");
	}

	@Test
	public void helpOpensTheRightPageInTheRightLanguage() throws Exception
	{
		AmericasNSActivity a = start();
		Taps.tap(a.findViewById(R.id.xHelpBut));
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("helpOpt", -1));
		int[][] items = {{R.id.mensetH, 2}, {R.id.menoppoh, 3}, {R.id.menEu7, 6}};
		for (int[] item : items)
		{
			a.onContextItemSelected(new RoboMenuItem(item[0]));
			Intent help = shadowOf(a).getNextStartedActivity();
			assertEquals(DisplayHelpActivity.class.getName(), help.getComponent().getClassName());
			assertEquals(item[1], help.getIntExtra("helpOpt", -1));
		}

		Intent help = new Intent().putExtra("helpOpt", 3).putExtra("myLang", 4);
		Activity shown = Robolectric.buildActivity(DisplayHelpActivity.class, help).setup().get();
		assertEquals(rawText(R.raw.dhelp3), ((TextView) shown.findViewById(R.id.hellotxt)).getText().toString());
		// An unknown help option and language both fall back to the page ehelp1.
		help = new Intent().putExtra("helpOpt", 9).putExtra("myLang", 7);
		shown = Robolectric.buildActivity(DisplayHelpActivity.class, help).setup().get();
		assertEquals(rawText(R.raw.ehelp1), ((TextView) shown.findViewById(R.id.hellotxt)).getText().toString());
	}

	@Test
	public void settingsWrittenOnStopAreReadBack()
	{
		ActivityController<AmericasNSActivity> first = Robolectric.buildActivity(AmericasNSActivity.class).setup();
		first.get().onContextItemSelected(new RoboMenuItem(R.id.menAm0));
		first.get().onContextItemSelected(new RoboMenuItem(R.id.menCN42));
		first.get().onContextItemSelected(new RoboMenuItem(R.id.menOP293));
		first.get().onContextItemSelected(new RoboMenuItem(R.id.menVO));
		// Stopping writes the picks, and the screen started next reads them back: set 0, game 2,
		// level 3 with one player, sound off.
		first.pause().stop().destroy();

		Intent game = play(start());
		assertEquals(0, game.getIntExtra("CntryOpt", -1));
		assertEquals(2, game.getIntExtra("GameOpt", -1));
		assertEquals(3, game.getIntExtra("virlev", -1));
		assertEquals(1, game.getIntExtra("players", -1));
		assertFalse(game.getBooleanExtra("VolumeOn", true));
	}

	@Test
	public void playStartsTheGameAndItsResultUpdatesTheMenu()
	{
		AmericasNSActivity a = start();
		Taps.tap(a.findViewById(R.id.xPlay1But));
		Intent game = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(TicTacAMActivity.class.getName(), game.getComponent().getClassName());
		String[] keys = {"players", "virlev", "GameOpt", "CntryOpt", "col1Idx", "col2Idx", "thrLett",
				"score1", "score2", "penalty", "language", "VolumeOn", "sound"};
		for (String key : keys)
			assertNotNull(key, game.getExtras().get(key));

		// The keys are the ones TicTacAMActivity puts in its result on the back key.
		Intent result = new Intent().putExtra("myScore1", 4).putExtra("myScore2", 7).putExtra("myCol1Idx", 3)
				.putExtra("myCol2Idx", 2).putExtra("myGameOpt", 5).putExtra("withPenalty", false)
				.putExtra("VolumeOn", true).putExtra("mySoundCoin", true).putExtra("thrLett", true);
		shadowOf(a).receiveResult(game, Activity.RESULT_OK, result);
		game = play(a);
		assertEquals(4, game.getIntExtra("score1", -1));
		assertEquals(7, game.getIntExtra("score2", -1));
		assertEquals(3, game.getIntExtra("col1Idx", -1));
		assertEquals(2, game.getIntExtra("col2Idx", -1));
		assertEquals(5, game.getIntExtra("GameOpt", -1));
		assertFalse(game.getBooleanExtra("penalty", true));
		assertTrue(game.getBooleanExtra("sound", false));
		assertTrue(game.getBooleanExtra("thrLett", false));
	}

	/** Measures and draws a button the way the menu does, on a 200 x 100 canvas. */
	private static void draw(View button)
	{
		// measure(0, 0) asks for an unspecified size; layout then fixes the button at 200 x 100.
		button.measure(0, 0);
		button.layout(0, 0, 200, 100);
		button.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void buttonsOfAnyIdOrKindDraw()
	{
		AmericasNSActivity a = start();
		ButtonAMView plain = new ButtonAMView(a, null);
		ButtonAMCtxView ctxt = new ButtonAMCtxView(a, null);
		plain.setButtHW(100, 200);
		ctxt.setButtHW(100, 200);
		plain.setIdPosKindWidth(41, 6, 5, "Play");
		ctxt.setIdPosKindWidth(44, 6, 1, "Play");
		draw(ctxt);
		// After drawing, the stored text baseline yTxt must lie below the top edge.
		assertTrue("text baseline inside the button", (float) Taps.field(ctxt, "yTxt") > 0);
		plain.setLogoFlag(true);
		ctxt.setLogoFlag(true);
		draw(plain);
		draw(ctxt);
		// The logo bitmaps must still be usable after being drawn.
		assertFalse(((Bitmap) Taps.field(plain, "mBmpLogo")).isRecycled());
		assertFalse(((Bitmap) Taps.field(ctxt, "mBmpLogo")).isRecycled());
	}
}
