/*
 * Runs a start screen where the user picks a country set, a card kind, an opponent and several
 * settings through context menus opened from custom buttons, then launches TicTacAMActivity or
 * DisplayHelpActivity. The choices live in the int and boolean fields, which are read from the
 * activity's private SharedPreferences in onCreate and written back in onStop under the same keys.
 * TicTacAMActivity receives the fields as intent extras, and onActivityResult copies scores and
 * some settings back. Every menu handler changes a field and then refreshes the matching button
 * label. onCreate must restore the fields and find the buttons before it sizes or labels them.
 */
package atc.mgdszb.nsamer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Locale;

public class AmericasNSActivity extends Activity 
{
	/**
	 * Used as the Context for intents, the alert dialog and sound loading.
	 */
	private final Context context1 = this;
	/**
	 * Request code for the game launch; onActivityResult only reads results that carry it.
	 */
	private static final int PLAY_TIC = 1732;
	private static final int FINISH = 10;
	private LinearLayout myLayout;
	/**
	 * 1 means play against the device at level myVirLe, 2 means two players. pInitGlobalVariables
	 * forces any other stored value to 1.
	 */
	private int players;
	private int col1Idx; 
	private int col2Idx;
	private int helpOpt;
	private int gameOpt;
	/**
	 * Opponent level shown in the opponent menu. Labels map 4, 2, 3, 0 and 1 to the first through
	 * fifth level strings, in that order.
	 */
	private int myVirLe;
	/**
	 * Language index 0 to 5 for en, fr, it, es, de and ro, in the same order in
	 * pInitGlobalVariables, onCreateContextMenu and pChangeLanguage.
	 */
	private int myLang;	
	/**
	 * Running scores carried from one game to the next. They are cleared when either reaches 10
	 * and whenever a game option changes.
	 */
	private int myInitSc1;
	private int myInitSc2;
	private int cntryOpt;
	private boolean myInitVolOn, myPenalty, thrLetter, coinSound;
	private ButtonAMCtxView oppoBut ;
    private ButtonAMView playBut ;
    private ButtonAMView helpBut ;
    private ButtonAMView tBarBut;
    private ButtonAMCtxView moreBut ;
    private ButtonAMCtxView gameBut ;
    private ButtonAMCtxView cntrBut ;
    private SpaceAMViewWide cusBot1, cusBot2, cusHor1, cusHor2, cusHor3, cusHor4, cusHor5, cusGM, cusCN, cusOP ;
    @Override
	   public void onCreate(Bundle savedInstanceState) 
	   {
	       // The order matters: preferences must be loaded before the menus and labels that read
	       // them, and the buttons must be found before setWidgetsSizes and pChangeLanguage use
	       // them.
	       super.onCreate(savedInstanceState);
	       setContentView(R.layout.constr2);	       
	       pInitGlobalVariables(savedInstanceState);
	       pCreateMyCtxtMenus();
		   pCreateButtons();
		   setWidgetsSizes();
		   pChangeLanguage();
		   pLoadMenuNoise();
	   }
    @Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
	    	super.onCreateContextMenu(menu, v, menuInfo);
	    	MenuInflater inflater = getMenuInflater();
	    	 // Builds the menu for the pressed view and puts a check mark on the item that matches
	    	 // the current field, so the menu opens showing the active choice.
	    	 switch (v.getId()) 
		       {
		         case R.id.xCntry1But:
		        	 menu.setHeaderTitle(getString(R.string.m_countries));
		             inflater.inflate(R.menu.cm_cntry, menu);
		       		 for (int i = 0; i < menu.size(); i++)
		    		 {
		    			if (menu.getItem(i).getItemId() == R.id.menAm0 && cntryOpt == 0)
		    	       		menu.getItem(i).setChecked(true);
		    			if (menu.getItem(i).getItemId() == R.id.menAm1 && cntryOpt == 1)
		    		       	menu.getItem(i).setChecked(true);
		    			if (menu.getItem(i).getItemId() == R.id.menAm2 && cntryOpt == 2)
		    		       	menu.getItem(i).setChecked(true);
		    			if (menu.getItem(i).getItemId() == R.id.menAm3 && cntryOpt == 3)
		    		       	menu.getItem(i).setChecked(true);
		    			if (menu.getItem(i).getItemId() == R.id.menAm4 && cntryOpt == 4)
		    		       	menu.getItem(i).setChecked(true);
		    		 }
	    				break;
		         case R.id.xCGameBut:
		        	 menu.setHeaderTitle(getString(R.string.m_cards));
		             inflater.inflate(R.menu.cm_cntry_game, menu);
		       		 for (int i = 0; i < menu.size(); i++)
		    		 {
		    			// gameOpt 6 pairs with menCN47, not menCN46, matching the assignment in
		    			// onContextItemSelected.
		    			if (menu.getItem(i).getItemId() == R.id.menCN41 && gameOpt == 1)
		    		    	menu.getItem(i).setChecked(true);
		    		    if (menu.getItem(i).getItemId() == R.id.menCN42 && gameOpt == 2)
		    		    	menu.getItem(i).setChecked(true);
		    		    if (menu.getItem(i).getItemId() == R.id.menCN43 && gameOpt == 3)
		    		    	menu.getItem(i).setChecked(true);
		    		    if (menu.getItem(i).getItemId() == R.id.menCN44 && gameOpt == 4)
		    		    	menu.getItem(i).setChecked(true);
		    		    if (menu.getItem(i).getItemId() == R.id.menCN45 && gameOpt == 5)
		    		    	menu.getItem(i).setChecked(true);
		    		    if (menu.getItem(i).getItemId() == R.id.menCN47 && gameOpt == 6)
		    		    	menu.getItem(i).setChecked(true);
		    		 }
	    				break;
		    			
		         case R.id.xOppBut:
		        	 menu.setHeaderTitle(getString(R.string.m_opponent));
		             inflater.inflate(R.menu.cm_oppo, menu);
		    		 for (int i = 0; i < menu.size(); i++)
		    		 {
		    		    // Two players checks only the two-player item. The level items are checked
		    		    // only when players is not 2, so at most one opponent item is ever
		    		    // checked.
		    		    if (menu.getItem(i).getItemId() == R.id.menOP295 && players == 2)
		    		       	menu.getItem(i).setChecked(true);
		    		    if (menu.getItem(i).getItemId() == R.id.menOP294 && myVirLe == 4 && players != 2)
		    		       	menu.getItem(i).setChecked(true);
		    		    if (menu.getItem(i).getItemId() == R.id.menOP292 && myVirLe == 2 && players != 2)
		    		    	menu.getItem(i).setChecked(true);
		    		    if (menu.getItem(i).getItemId() == R.id.menOP293 && myVirLe == 3 && players != 2)
		    		    	menu.getItem(i).setChecked(true);
		    		    if (menu.getItem(i).getItemId() == R.id.menOP290 && myVirLe == 0 && players != 2)
			    		    menu.getItem(i).setChecked(true);
			    		if (menu.getItem(i).getItemId() == R.id.menOP291 && myVirLe == 1 && players != 2)
			    		    menu.getItem(i).setChecked(true);
		    		  }
	    				break;
		        case R.id.xMoreBut:
			        menu.setHeaderTitle(getString(R.string.a_settings));
		           inflater.inflate(R.menu.set, menu);
		    		for (int i = 0; i < menu.size(); i++)
		    		{
		    		   if (menu.getItem(i).getItemId() == R.id.menVO && myInitVolOn) 
		    			   menu.getItem(i).setChecked(true);
		    		   if (menu.getItem(i).getItemId() == R.id.menLang)
		    		   {
		    		      // Assumes the language submenu lists en, fr, it, es, de and ro at
		    		      // positions 0 to 5. Each position is checked only if its id matches and
		    		      // myLang selects it.
		    		      if (menu.getItem(i).getSubMenu().getItem(0).getItemId() == R.id.itEn && myLang == 0)
			    		 	   menu.getItem(i).getSubMenu().getItem(0).setChecked(true);
		    		      if (menu.getItem(i).getSubMenu().getItem(1).getItemId() == R.id.itFr && myLang == 1)
		    		    	  menu.getItem(i).getSubMenu().getItem(1).setChecked(true);
		    		      if (menu.getItem(i).getSubMenu().getItem(2).getItemId() == R.id.itIt && myLang == 2)
		    		    	  menu.getItem(i).getSubMenu().getItem(2).setChecked(true);
		    		      if (menu.getItem(i).getSubMenu().getItem(3).getItemId() == R.id.itEs && myLang == 3)
		    		    	  menu.getItem(i).getSubMenu().getItem(3).setChecked(true);
		    		      if (menu.getItem(i).getSubMenu().getItem(4).getItemId() == R.id.itDe && myLang == 4)
		    		    	  menu.getItem(i).getSubMenu().getItem(4).setChecked(true);
		    		      if (menu.getItem(i).getSubMenu().getItem(5).getItemId() == R.id.itRo && myLang == 5)
		    		    	  menu.getItem(i).getSubMenu().getItem(5).setChecked(true);
		    		   }
		    		}
	    				break;
		         default:
		        	 // Any other registered view falls back to the settings menu without marking
		        	 // anything.
		        	 inflater.inflate(R.menu.set, menu);
			  }
	}	
    @Override
    public boolean onContextItemSelected(MenuItem item) 
    {
    	// Checks the chosen item first so a checkable group shows the new choice, and plays the
    	// menu-option sound before any action runs.
    	if (item.isCheckable())
    	   item.setChecked(true);
    	pSquick(4);
             switch (item.getItemId()) 
             {
       	        case R.id.menAm0:
       	           cntryOpt = 0;
       	           // Changing the country set, card kind or opponent clears the running scores, so
       	           // a carried score never spans different game settings.
       	           pResetScore();
       	           cntrBut.setDispButton(getString(R.string.m_north_one));
       	           return true;
       	        case R.id.menAm1:
	               cntryOpt = 1;
	               pResetScore();
	               cntrBut.setDispButton(getString(R.string.m_north_two));
	               return true;
       	        case R.id.menAm2:
	               cntryOpt = 2;
	               pResetScore();
	               cntrBut.setDispButton(getString(R.string.m_south_amr));
	               return true;
       	        case R.id.menAm3:
		           cntryOpt = 3;
		           pResetScore();
		           cntrBut.setDispButton(getString(R.string.m_allcountr));
		           return true;
       	        case R.id.menAm4:
			        cntryOpt = 4;
			        pResetScore();
			        cntrBut.setDispButton(getString(R.string.m_special));
			    	return true;
			    // menEu7 and the other help items only set which help page to show, then open
			    // DisplayHelpActivity.
			    case R.id.menEu7:
		 	       helpOpt = 6;
		 	       pHelpAbout();
		 	       return true;
       	        case R.id.menCN41:
			        gameOpt = 1;
			        pResetScore();
			        gameBut.setDispButton(getString(R.string.m_gcountries));
			    	return true;
       	        case R.id.menCN42:
	               gameOpt = 2;
	               pResetScore();
	               gameBut.setDispButton(getString(R.string.m_capitals));
	               return true;
       	        case R.id.menCN43:
			       gameOpt = 3;
			       pResetScore();
			       gameBut.setDispButton(getString(R.string.m_flags));
			       return true;
       	        case R.id.menCN47:
			       gameOpt = 6;
			       pResetScore();
			       gameBut.setDispButton(getString(R.string.m_flag_cap));
			       return true;
       	        case R.id.menCN44:
			       gameOpt = 4;
			       pResetScore();
			       gameBut.setDispButton(getString(R.string.m_cities));
			    	return true;
       	        case R.id.menCN45:
			        gameOpt = 5;
			        pResetScore();
			        gameBut.setDispButton(getString(R.string.m_mixed_cards));
			    	return true;
       	        case R.id.menOP295:
		 	       players = 2;
		 	      pResetScore();
		 	       oppoBut.setDispButton(getString(R.string.m_two_players));
		 	       return true;
		 	    case R.id.menOP294:
		 	       myVirLe = 4;
		 	       // Picking a level also switches to single-player mode. The level is kept when
		 	       // menOP295 switches to two players, so it comes back if single play is picked
		 	       // again.
		 	       players = 1;
		 	       pResetScore();
		 	       oppoBut.setDispButton(getString(R.string.m_lev_one));
			   	   return true;	   	
		 	    case R.id.menOP292:
			   	   myVirLe = 2;
			   	   players = 1;
			   	   pResetScore();
			   	   oppoBut.setDispButton(getString(R.string.m_lev_two));
			    	return true;
		 	    case R.id.menOP293:
		   	       myVirLe = 3;
		   	       players = 1;
		   	       pResetScore();
		   	       oppoBut.setDispButton(getString(R.string.m_lev_thr));
		   	       return true;
		 	    case R.id.menOP290:
	 	   	        myVirLe = 0;
	 	   	        players = 1;
	 	   	        pResetScore();
	 	   	        oppoBut.setDispButton(getString(R.string.m_lev_fou));
	 	   	        return true;
		 	    case R.id.menOP291:
	 	   	        myVirLe = 1;
	 	   	        players = 1;
	 	   	        pResetScore();
	 	   	        oppoBut.setDispButton(getString(R.string.m_lev_fiv));
	 	   	        return true;	 	   	       
		 	    case R.id.menoppoh:
		 	        helpOpt = 3;
		 	        pHelpAbout();
			        return true;
                case R.id.menDef:
		 	        pResetDefaultAlert(true);
		 	        return true;
		 	    case R.id.menSpe:
		 	        pResetDefaultAlert(false);
		 	        return true;
		 	    // The language parent item only opens its submenu. Nothing changes until one of
		 	    // its language items is picked.
		 	    case R.id.menLang:
		 	    	return true;	    			
		 	    case R.id.itEn:
		 	    	myLang = 0;
		 	    	// Switching language reapplies the locale at once and relabels the buttons.
		 	    	pChangeLanguage();
		 	    	return true;
		 	   case R.id.itFr:
	 	    		myLang = 1;
	 	    	    pChangeLanguage();
	 	    	    return true;
		 	   case R.id.itIt:
	 	    		myLang = 2;
	 	    	    pChangeLanguage();
	 	    	    return true;
		 	   case R.id.itEs:
	 	    		myLang = 3;
	 	    	    pChangeLanguage();
	 	    	    return true;
	 	    	case R.id.itDe:
	 	    		myLang = 4;
	 	    	    pChangeLanguage();
	 	    	    return true;

   		 	 case R.id.itRo:
 	    		myLang = 5;
 	    	    pChangeLanguage();
 	    	    return true;
		 	    		 	   
		 	    case R.id.menVO:			      
			    	  // Toggles sound. The check mark is set explicitly because the earlier
			    	  // setChecked(true) ran before the toggle and would be wrong when sound is
			    	  // turned off.
			    	  myInitVolOn = !myInitVolOn;
				      if (myInitVolOn)
						item.setChecked(true);
					  else
					    item.setChecked(false);
	 	    		  return true;		 	    			 
		 	   
  		        case R.id.mensetH:
		 	    	helpOpt = 2;
		 	    	pHelpAbout();
		 	   return true;
		    	   	
  		        default:
  		        // Items not handled here go to the platform's default handling.
  		        return super.onContextItemSelected(item);
             }
    }
    private void pCreateButtons()
    {
    	tBarBut = (ButtonAMView)findViewById(R.id.xTitleBarView);
	    playBut = (ButtonAMView)findViewById(R.id.xPlay1But);
	    helpBut = (ButtonAMView)findViewById(R.id.xHelpBut);
	    // The plain buttons report clicks by id to MyAct1ButtonListener. The four menu buttons use
	    // MyAct1ButtonCtxtListener.
	    playBut.setButtonListener(new MyAct1ButtonListener());
	    helpBut.setButtonListener(new MyAct1ButtonListener());
	    moreBut = (ButtonAMCtxView)findViewById(R.id.xMoreBut);
	    gameBut = (ButtonAMCtxView)findViewById(R.id.xCGameBut);
	    oppoBut = (ButtonAMCtxView)findViewById(R.id.xOppBut);
	    cntrBut = (ButtonAMCtxView)findViewById(R.id.xCntry1But);
	    cusHor1 = (SpaceAMViewWide)findViewById(R.id.xHor1Cus);
	    cusHor2 = (SpaceAMViewWide)findViewById(R.id.xHor2Cus);
	    cusHor3 = (SpaceAMViewWide)findViewById(R.id.xHor3Cus);
	    cusHor4 = (SpaceAMViewWide)findViewById(R.id.xHor4Cus);
	    cusHor5 = (SpaceAMViewWide)findViewById(R.id.xHor5Cus);
	    cusBot1 = (SpaceAMViewWide)findViewById(R.id.xBotCus1);
	    cusBot2 = (SpaceAMViewWide)findViewById(R.id.xBotCus2);
	    cusGM   = (SpaceAMViewWide)findViewById(R.id.xGMcusion);  
	    cusCN   = (SpaceAMViewWide)findViewById(R.id.xCNcusion);  
	    cusOP   = (SpaceAMViewWide)findViewById(R.id.xOPcusion); 
	    oppoBut.setButtonCtxtListener(new MyAct1ButtonCtxtListener());
		cntrBut.setButtonCtxtListener(new MyAct1ButtonCtxtListener());
		gameBut.setButtonCtxtListener(new MyAct1ButtonCtxtListener());
		moreBut.setButtonCtxtListener(new MyAct1ButtonCtxtListener());
    }
    private void pInitGlobalVariables(Bundle savedInstanceState)
    {
    	 // Help page 1 is the general info page opened by the info button.
    	 helpOpt = 1;
    	 SharedPreferences mPrefs = getPreferences(MODE_PRIVATE);
         // Each getInt default is used on first run, before onStop has saved anything.
         gameOpt = mPrefs.getInt("GameOpt", 6);
         cntryOpt = mPrefs.getInt("CntryOpt", 2);
         myVirLe = mPrefs.getInt("Virle", 2);
         myLang = mPrefs.getInt("Lang", -1);
         col1Idx = mPrefs.getInt("Col1Idx", -1);
         col2Idx = mPrefs.getInt("Col2Idx", -1);
         // If either colour index was never saved, both fall back to 0 and 1 together, so the two
         // indexes are always set as a pair.
         if (col1Idx == -1 || col2Idx == -1)
         {
        	col1Idx = 0;
        	col2Idx = 1;
         }
         players = mPrefs.getInt("Players", 1);
         // Clamps values that are out of range. For example, a stored gameOpt of 0 or 7 becomes 1,
         // and scores of 10 or more reset both to 0.
         if (players < 1 || players > 2)
        	  players = 1;
         coinSound = mPrefs.getBoolean("CoinSound", false);
         if (gameOpt == 0 || gameOpt > 6)
        	  gameOpt = 1;
         myInitSc1 = mPrefs.getInt("InitSc1", 0);
         myInitSc2 = mPrefs.getInt("InitSc2", 0);
         if (myInitSc1 >= 10 || myInitSc2 >= 10)
         {
        	myInitSc1 = 0;
        	myInitSc2 = 0; 
         }
         myInitVolOn = mPrefs.getBoolean("InitVolOn", true);
         myPenalty = mPrefs.getBoolean("MyPenalty", true);	 
    	 thrLetter = mPrefs.getBoolean("thrLetter", false);
    	 // -1 means no language was saved. The index is then taken from the language string of the
    	 // current resource locale, with English used for unknown codes.
    	 if (myLang == -1)
	     {
	    	 String tmp = getString(R.string.language);
	    	 if (tmp.equals("en"))  myLang = 0;
	    	 else if (tmp.equals("fr"))  myLang = 1;
	    	 else if (tmp.equals("it"))  myLang = 2;
	    	 else if (tmp.equals("es"))  myLang = 3;
	    	 else if (tmp.equals("de"))  myLang = 4;
	    	 else if (tmp.equals("ro"))  myLang = 5;
	    	 else  myLang = 0; 
	     } 
	     if (myLang > 5 || myLang < 0)
	    	 myLang = 0;
    }
    private void pCreateMyCtxtMenus()
    {
    	// The country button is not registered here. MyAct1ButtonCtxtListener registers each menu
    	// button just before opening its menu.
    	registerForContextMenu(findViewById(R.id.xCGameBut));
        registerForContextMenu(findViewById(R.id.xMoreBut));
	    registerForContextMenu(findViewById(R.id.xOppBut));
    }
    private void pStartTicTac()
    {
    	// Clears a finished score (10 or more) before starting a new game, so each game starts
    	// either fresh or from a carried unfinished score.
    	pCheckAndResetScore();
 	   Intent launchTic  = new Intent(context1, TicTacAMActivity.class);
	   launchTic.putExtra("players", players);
	   launchTic.putExtra("virlev", myVirLe);
       launchTic.putExtra("GameOpt", gameOpt);
       launchTic.putExtra("CntryOpt", cntryOpt);
       launchTic.putExtra("col1Idx", col1Idx);
       launchTic.putExtra("col2Idx", col2Idx);
       launchTic.putExtra("thrLett", thrLetter); 
 	   launchTic.putExtra("score1", myInitSc1);
 	   launchTic.putExtra("score2", myInitSc2);
 	   launchTic.putExtra("penalty", myPenalty);
       launchTic.putExtra("language", myLang);
       launchTic.putExtra("VolumeOn", myInitVolOn);
       launchTic.putExtra("sound", coinSound);	
 	   // Launched for a result so that onActivityResult can take back the scores and settings
 	   // changed during play.
 	   startActivityForResult(launchTic, PLAY_TIC);
    }
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		// Only a RESULT_OK return from the game updates the fields, and it expects data with
		// extras. Players, level, country and language are not read back, so they keep this
		// screen's values.
		if (requestCode == PLAY_TIC)
		{
		   if (resultCode == RESULT_OK)
		   {
			   myInitSc1 = data.getExtras().getInt("myScore1");
	    	   myInitSc2 = data.getExtras().getInt("myScore2");
	    	   col1Idx = data.getExtras().getInt("myCol1Idx");
	    	   col2Idx = data.getExtras().getInt("myCol2Idx");
	    	   gameOpt = data.getExtras().getInt("myGameOpt");
	    	   myPenalty = data.getExtras().getBoolean("withPenalty");
	    	   myInitVolOn = data.getExtras().getBoolean("VolumeOn");
	    	   coinSound = data.getExtras().getBoolean("mySoundCoin");
	    	   thrLetter = data.getExtras().getBoolean("thrLett");
		   }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    private void pHelpAbout()
    {
    	Intent launchHelp_About  = new Intent(context1, DisplayHelpActivity.class);
  	    // helpOpt picks the page shown. The callers set 1 for info, 2 for settings, 3 for opponent
  	    // and 6 for menEu7.
  	    launchHelp_About.putExtra("helpOpt", helpOpt);
  	    launchHelp_About.putExtra("myLang", myLang);
  	    startActivity(launchHelp_About); 	
    }
    private int pDpToPixels(int pNrDpFromXml, int pDpi)
    {
  	   // Converts dp to pixels by scaling with dpi over 160. For example, 10 dp at 480 dpi gives
  	   // 4800 / 160 = 30 px, and integer division drops any fraction.
  	   return (pNrDpFromXml * pDpi) / DisplayMetrics.DENSITY_DEFAULT;
    }  
    private void setWidgetsSizes()
    {
  	   // get screen size
  	   Display display = getWindowManager().getDefaultDisplay();
       Point size = new Point();
       display.getSize(size);    
  	   int Height = size.y;
  	   int Width = size.x;
  	   
  	   DisplayMetrics metrics = new DisplayMetrics();
  	   getWindowManager().getDefaultDisplay().getMetrics(metrics);
  	   int density = metrics.densityDpi;	
  	// This if has no braces, so the density check below it only runs on large or xlarge screens.
  	// Only there, at default or low density, does the big layout get the xback background.
  	if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ||  
  			(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) 
  	   if (density == DisplayMetrics.DENSITY_DEFAULT || density == DisplayMetrics.DENSITY_LOW) 
  	   {
  		 myLayout = (LinearLayout)findViewById(R.id.lay1LinBig);
  		 myLayout.setBackgroundResource(R.drawable.xback);
  	   }	
  	   // Looks up the platform's status bar height so that its pixels are taken out of the height
  	   // shared among the widgets.
  	   int resourceId =
  		     getResources().getIdentifier("status_bar_height", "dimen", "android");
  	   int dimStatusBarH = getResources().getDimensionPixelSize(resourceId);
  	   // Base button height, limited by width and height. For example, at 1080 by 1920 with a 63
  	   // px status bar: min(1080/7 = 154, 1857/9.5 = 195.47) = 154.
  	   int dimOperButtL = (int) Math.min(Width / 7, (Height - dimStatusBarH) / 9.5);
  	   // The first argument (63, 68, 64) is the same number MyAct1ButtonCtxtListener switches on
  	   // to pick the menu to open.
  	   cntrBut.setIdPosKindWidth(63, 6, 7, getString(R.string.m_countries));
  	   oppoBut.setIdPosKindWidth(68, 6, 7, getString(R.string.m_opponent));
  	   gameBut.setIdPosKindWidth(64, 6, 7, getString(R.string.a_game));
  	   int scaleRulButtW_ScrW = getResources().getInteger(R.integer.rules_butt_w_scr_w);
       // Scales the width minus 10 dp by a resource factor per thousand. For example, with 1080
       // px, 30 px of margin and a factor of 300, (1050 × 300) / 1000 = 315.
       int dimRuleButtW = ((Width - pDpToPixels(10, density)) * scaleRulButtW_ScrW / 1000);
       // Menu buttons are three quarters of the base height and twice the rule width wide. Their
       // side spacers are half the rule width.
       gameBut.setButtHW((int) (0.75 * dimOperButtL), 2 * dimRuleButtW);
       oppoBut.setButtHW((int) (0.75 * dimOperButtL), 2 * dimRuleButtW);
       cntrBut.setButtHW((int) (0.75 * dimOperButtL), 2 * dimRuleButtW);
       cusCN.setSpaceWideHW(dimOperButtL, (int) (0.5 * dimRuleButtW));
       cusGM.setSpaceWideHW(dimOperButtL, (int) (0.5 * dimRuleButtW));
       cusOP.setSpaceWideHW(dimOperButtL, (int) (0.5 * dimRuleButtW));
       int scaleHrzButtW_ScrW = getResources().getInteger(R.integer.horiz_butt_w_scr_w);
       int dimBottButtW = ((Width - pDpToPixels(10, density)) * scaleHrzButtW_ScrW / 1000);
       // 41, 42 and 44 are the ids the two click listeners switch on, for play, info and settings.
       playBut.setIdPosKindWidth(41, 6, 5, getString(R.string.a_game));
       helpBut.setIdPosKindWidth(42, 6, 5, getString(R.string.a_info));
	   moreBut.setIdPosKindWidth(44, 6, 6, getString(R.string.a_settings));
       playBut.setButtHW(dimOperButtL/2, dimBottButtW);
       helpBut.setButtHW(dimOperButtL/2, dimBottButtW);
       moreBut.setButtHW(dimOperButtL/2, (int) (1.3 * dimBottButtW));
       tBarBut.setIdPosKindWidth(72, 6, 5, getString(R.string.a_title));
       tBarBut.setButtHW(dimOperButtL/2, Width);
       // Divides the height left after the status bar and five base heights into six units. With
       // the numbers above, (1920 - 63 - 5 × 154) / 6 = 181 px, and the horizontal spacers use
       // 2.55, 1, 0.25, 0.25 and 2.5 of that unit.
       int dimHorCusH =  (Height - dimStatusBarH - 5 * dimOperButtL) / 6;
       cusHor1.setSpaceWideHW((int) (2.55 * dimHorCusH), Width);
       cusHor2.setSpaceWideHW(dimHorCusH, Width);
       cusHor3.setSpaceWideHW((int)(0.25 * dimHorCusH), Width);
       cusHor4.setSpaceWideHW((int)(0.25 * dimHorCusH), Width);
  	   cusHor5.setSpaceWideHW((int) (2.5 * dimHorCusH), Width);
       cusBot1.setSpaceWideHW(dimOperButtL/2, (int) (0.35 * dimBottButtW));   	   
       cusBot2.setSpaceWideHW(dimOperButtL/2, (int) (0.35 * dimBottButtW)); 
    }
    private void pResetDefaultAlert(boolean pDefault)
    {
 	   // The title asks about the special preset unless pDefault asks for the default one.
 	   String question = " " + getString(R.string.al_res_spe) + " ";
 	   if (pDefault)
 	      question = " " + getString(R.string.al_res_def) + " ";
 	   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context1);
       alertDialogBuilder.setTitle(question);	
       // Not cancelable, so only Yes or No closes the dialog. Yes plays the yes sound and applies
       // the preset; No plays the no sound and changes nothing.
       alertDialogBuilder.setMessage(getString(R.string.al_res_set_yes)).setCancelable(false).setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener()
       {
             public void onClick(DialogInterface dialog,int id)
             {
            	pSquick(3);
            	pResetDeforSpecial(pDefault);  
             }
       })
       .setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener()
       {
             public void onClick(DialogInterface dialog,int id)
             {
             	pSquick(5);
             	dialog.cancel();
             }
       });  
       AlertDialog alertDialog = alertDialogBuilder.create();
       alertDialog.show();	
    }
    private SoundPool menuSoundPool;
    private int soundIdMenuBut, soundIdPlay, soundIdMenuOpt, soundIdNo, soundIdYes;
	private boolean menuSoundLoaded; 
	private void pLoadMenuNoise()
	{
	      setVolumeControlStream(AudioManager.STREAM_MUSIC);
	      // A pool of up to 10 simultaneous streams on the music stream. setVolumeControlStream
	      // makes the hardware volume keys adjust that same stream.
	      menuSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	      menuSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() 
	      {
	         @Override
 	         public void onLoadComplete(SoundPool soundPool, int sampleId, int status) 
	         {
	            // Set on the first completed load, whatever its status. From then on pSquick plays
	            // sounds, so clicks before any sample has loaded stay silent.
	            menuSoundLoaded = true;
	         }
	      });
	      soundIdMenuBut = menuSoundPool.load(context1, R.raw.intsndten, 1);
	      soundIdMenuOpt = menuSoundPool.load(context1, R.raw.intsndsix, 1);
	      // Play and Yes load the same raw resource as two separate samples.
	      soundIdPlay = menuSoundPool.load(context1, R.raw.intsndeigyes, 1);
	      soundIdYes = menuSoundPool.load(context1, R.raw.intsndeigyes, 1); 
	      soundIdNo = menuSoundPool.load(context1, R.raw.intsndninno, 1);
	}
    private void pSquick(int pSoundId)
    {
    	// Sound plays only when the sound setting is on. The code picks the sample: 2 menu button,
    	// 4 menu option, 7 play, 3 yes, 5 no, and any other code keeps the fallback id 1.
    	if (myInitVolOn)
        {
 	      int soundID = 1;	
 	      switch (pSoundId)
 	      {
 	        case 2 : soundID = soundIdMenuBut;
 	 	    break;
 	        case 4 : soundID = soundIdMenuOpt;
 		    break;
 	        case 7 : soundID = soundIdPlay;
 		    break;
 	        case 3 : soundID = soundIdYes;
 		    break;
 	        case 5 : soundID = soundIdNo;
 		    break;   
 	      }
          AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
          float actualVolume = audioManager
        		  .getStreamVolume(AudioManager.STREAM_MUSIC);
          float maxVolume = audioManager
        	 .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
          // Plays at the music stream's current level as a fraction of its maximum. For example, 7
          // of 15 gives about 0.47 for both channels.
          float volume = actualVolume / maxVolume;
          if (menuSoundLoaded) 
     	    menuSoundPool.play(soundID, volume, volume, 1, 0, 1f);
        }
    }
    @Override
    protected void onStop()
    {
    	// Saves every persisted field under the keys pInitGlobalVariables reads. commit writes
    	// synchronously, so the values are stored before the activity may be killed after
    	// stopping.
    	super.onStop();
    	SharedPreferences mPrefs = getPreferences(MODE_PRIVATE);
    	SharedPreferences.Editor editor = mPrefs.edit();
  	    editor.putInt("Col1Idx", col1Idx);
        editor.putInt("Col2Idx", col2Idx);
        editor.putInt("Virle", myVirLe);
        editor.putInt("Lang", myLang);
        editor.putInt("Players", players);
        editor.putInt("InitSc1", myInitSc1);
    	editor.putInt("InitSc2", myInitSc2);
    	editor.putInt("GameOpt", gameOpt);
    	editor.putInt("CntryOpt", cntryOpt);
    	editor.putBoolean("MyPenalty", myPenalty);
    	editor.putBoolean("thrLetter", thrLetter);
    	editor.putBoolean("InitVolOn", myInitVolOn);
    	editor.putBoolean("CoinSound", coinSound);
  	    editor.commit(); 	
    }
    private void pResetDeforSpecial(boolean pDefault)
    {
    	 // Both presets set one player, sound on, zero scores and thrLetter off. They differ in
    	 // country, level, colours, card kind, coin sound and penalty.
    	 players = 1;
      	 myInitVolOn = true;
         myInitSc1 = 0; 
    	 myInitSc2 = 0;
    	 thrLetter = false;
      	 if (pDefault)
    	 {   
   	       // These default values match the getInt and getBoolean defaults in
   	       // pInitGlobalVariables, so a reset looks like a first run.
   	       cntryOpt = 2; 
   	       myVirLe = 2; 
   	       col1Idx = 0; 
   	       col2Idx = 1;    	       
   	       gameOpt = 6; 
   	       coinSound = false; 
   	       myPenalty = true;
    	 }
    	 else
    	 {   	        
    	     cntryOpt = 4; 
   	         myVirLe = 4; 
   	         col1Idx = 3; 
   	         col2Idx = 4; 
   	         gameOpt = 1; 
   	         coinSound = true; 
   	         myPenalty = false;  	        
    	 }
    	 // The labels must be refreshed because the fields changed without going through the menu
    	 // handlers.
    	 pUpdateButtonsDisplay();
     }
    private void pResetScore()
    {
    	myInitSc1 = 0;	
    	myInitSc2 = 0;
    }
     private void pCheckAndResetScore()
  	 {
    	// 10 is the same limit pInitGlobalVariables uses: a score at or above it counts as
    	// finished and clears both.
    	if (myInitSc1 >= 10 || myInitSc2 >= 10)
    		pResetScore();
     }
     private void pUpdateButtonsDisplay()
     {
    	 // Reloads every label with getString so the text follows the locale that pChangeLanguage
    	 // just set.
    	 tBarBut.setDispButton(getString(R.string.a_title));
    	 playBut.setDispButton(getString(R.string.a_game));
    	 moreBut.setDispButton(getString(R.string.a_settings));
    	 helpBut.setDispButton(getString(R.string.a_info));
    	 String vWord ;
		 // The two-player label wins over any level. Unknown levels, countries or card kinds fall
		 // back to the generic menu title.
		 if (players == 2)         
			 vWord = getString(R.string.m_two_players);
		 else
			 switch (myVirLe)
			 {
			     case 4 :  vWord = getString(R.string.m_lev_one);
	   	          	   break;
	   	         case 2 :  vWord = getString(R.string.m_lev_two);
	   	           	   break;
	   	         case 3 :  vWord = getString(R.string.m_lev_thr);
	   	               break;
	   	         case 0 :  vWord = getString(R.string.m_lev_fou);
	               break;
	             case 1 :  vWord = getString(R.string.m_lev_fiv);
	   	           	   break;
	   	         default : vWord = getString(R.string.m_opponent);
	         }
		 oppoBut.setDispButton(vWord);
		 switch (cntryOpt)
 		 {
 		    case 0 : vWord = getString(R.string.m_north_one);
  	            	   break;
  	         case 1 : vWord = getString(R.string.m_north_two);
  	        		   break; 
  	         case 2 : vWord = getString(R.string.m_south_amr);
  	                   break; 
  	         case 3 : vWord = getString(R.string.m_allcountr);
  	                   break;
  	         case 4 : vWord = getString(R.string.m_special);
  	                   break;
  	         default : vWord = getString(R.string.m_countries);
 		 }		
 		 cntrBut.setDispButton(vWord);
		 switch (gameOpt)
		 {
			case 1 :  vWord = getString(R.string.m_gcountries);
	   	              break;
	        case 2 :  vWord = getString(R.string.m_capitals);
			           break;
	        case 3 :  vWord = getString(R.string.m_flags);
			           break;
	        case 4 :  vWord = getString(R.string.m_cities);
			           break;
	        case 5 :  vWord = getString(R.string.m_mixed_cards);
			           break;
	        case 6 :  vWord = getString(R.string.m_flag_cap);
			       break; 
	        default : vWord = getString(R.string.m_cards);
		 }
		 gameBut.setDispButton(vWord);
     }
     @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) 
	 {
		boolean back;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back releases the sound pool and finishes the activity without calling the
			// superclass. Other keys keep their default handling.
			menuSoundPool.release();
		    finish();
		    back = true;
		}
		else
		    back = super.onKeyDown(keyCode, event);
		return back;
	 }
     private void pChangeLanguage()
 	 {
 	 	 Locale locale;
 	 	 // Same index order as pInitGlobalVariables. Any value outside 0 to 5 falls back to
 	 	 // English.
 	 	 switch (myLang)
 	 	 {
 	 	     case 0 : locale = new Locale("en");
 	 	   	          break;
 	 	   	 case 1 : locale = new Locale("fr");
 	            	  break;
 	         case 2 : locale = new Locale("it");
   	                  break;
 	         case 3 : locale = new Locale("es");
		              break;
 	         case 4 : locale = new Locale("de");
	                  break; 
 	         case 5 : locale = new Locale("ro");
	              break; 
 	     default : locale = new Locale("en");
		 }
         // Sets the JVM default locale and updates the base context's resource configuration, so
         // later getString calls and newly inflated menus use the chosen language.
         Locale.setDefault(locale);
         Configuration config = getBaseContext().getResources().getConfiguration();
         config.locale = locale;
         getBaseContext().getResources().updateConfiguration(
        		 config, getBaseContext().getResources().getDisplayMetrics());
         pUpdateButtonsDisplay();
     }
     
     @Override
     public void onResume()
     {
    	 super.onResume();
    	 // Reapplies the saved language on return, for example after a help or game activity
    	 // changed the resource configuration.
    	 pChangeLanguage();
     } 
     @Override
     protected void onDestroy()
     {
    	 // Frees the loaded samples when the activity is destroyed.
    	 menuSoundPool.release();
    	 super.onDestroy();
     }
 	private class MyAct1ButtonCtxtListener implements ButtonAMCtxView.IButtonCtxtListener
 	{
 	   @Override
 	   public void onUserClicksCtxtButton(int pId) 
 	   { 
 		    // Plays the menu-button sound, then opens the menu that matches the id passed to
 		    // setIdPosKindWidth.
 		    pSquick(2); 
 		    switch(pId)
 		    {
 		        // Registering first makes the opened menu be built by onCreateContextMenu. The
 		        // view is unregistered right after the menu opens.
 		        case 44 :  registerForContextMenu(findViewById(R.id.xMoreBut));
 		                   openContextMenu(findViewById(R.id.xMoreBut));
 		                   unregisterForContextMenu(findViewById(R.id.xMoreBut));		          
	                       break;
	            case 63 :  registerForContextMenu(findViewById(R.id.xCntry1But));
				           openContextMenu(findViewById(R.id.xCntry1But));
				           unregisterForContextMenu(findViewById(R.id.xCntry1But));
		            	   break;
 		        case 64 :  registerForContextMenu(findViewById(R.id.xCGameBut));
                           openContextMenu(findViewById(R.id.xCGameBut));
                           unregisterForContextMenu(findViewById(R.id.xCGameBut));
                           break;     	    
 	            case 68 :  registerForContextMenu(findViewById(R.id.xOppBut));
			               openContextMenu(findViewById(R.id.xOppBut));
		                   unregisterForContextMenu(findViewById(R.id.xOppBut));
		            	   break;
 		    }
 	   }	
 	}
 	private class MyAct1ButtonListener implements ButtonAMView.IButtonListener
 	{
 	   @Override
 	   public void onUserClicksButton(int pId) 
 	   {	
 		switch(pId)
		{
 		    // Play uses the play sound and starts a game. Info uses the option sound and shows
 		    // help page 1.
 		    case 41 :  pSquick(7);
   		               pStartTicTac();
		               break;
		    case 42 :   pSquick(4);
	   	                helpOpt = 1;
 	                    pHelpAbout();
   	                    break;	               	  		      	    
		}	
 	  }	
 	}
    
}
