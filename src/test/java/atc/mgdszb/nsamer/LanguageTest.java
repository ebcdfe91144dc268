/*
 * Robolectric tests that choosing French from the menu's context menu relabels the menu buttons
 * right away, and that the choice is still in force after a fresh start. It is then passed to the
 * game as the "language" extra, with 1 for French. With nothing saved, a German device locale
 * gives German labels and language 4.
 */
package atc.mgdszb.nsamer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest
{
	@Test
	public void frenchRelabelsTheMenuAndStays()
	{
		ActivityController<AmericasNSActivity> first = Robolectric.buildActivity(AmericasNSActivity.class).setup();
		AmericasNSActivity a = first.get();
		// Picking the French context item must relabel the buttons at once, with no restart in
		// between.
		a.onContextItemSelected(new RoboMenuItem(R.id.itFr));
		assertEquals("Jouer", Taps.label(a.findViewById(R.id.xPlay1But)));
		assertEquals("Réglages", Taps.label(a.findViewById(R.id.xMoreBut)));
		assertEquals("Amérique du Sud", Taps.label(a.findViewById(R.id.xCntry1But)));
		// The first instance is fully destroyed, so the new instance built next can only get
		// French from what the first one stored.
		first.pause().stop().destroy();

		a = Robolectric.setupActivity(AmericasNSActivity.class);
		assertEquals("Jouer", Taps.label(a.findViewById(R.id.xPlay1But)));
		// The Play intent carries the chosen language as an index: 1 here for French, 4 in the
		// German test below.
		assertEquals(1, AmericasNSActivityTest.play(a).getIntExtra("language", -1));
	}

	/**
	 * The "de" qualifier gives the device a German locale, and each test starts with empty
	 * preferences, so the menu falls back to the device language.
	 */
	@Test
	@Config(qualifiers = "de")
	public void aFirstStartOnAGermanDevicePicksGerman()
	{
		AmericasNSActivity a = Robolectric.setupActivity(AmericasNSActivity.class);
		assertEquals("Spielen", Taps.label(a.findViewById(R.id.xPlay1But)));
		assertEquals("Südamerika", Taps.label(a.findViewById(R.id.xCntry1But)));
		assertEquals(4, AmericasNSActivityTest.play(a).getIntExtra("language", -1));
	}
}
