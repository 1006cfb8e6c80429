/*
 * Shows one page of a tutorial read from a bundled SQLite database, laying out each row as a
 * styled text or image view split across two columns. onCreate reads the database name, table,
 * title and page count from the launching intent, then starts three banner ads, a rating prompt
 * and an interstitial ad. It then loads page zero through getTutorialSetFromDb and draws it with
 * refreshTutorialView. The Prev and Next buttons change the zero-based pageno, toggle their own
 * visibility and reload the page; the first move onto page 1 goes through the interstitial, whose
 * close callback does the reload. Back, the list button and the menu actions leave the screen.
 */
package bratarex.electronicsquestionsmcq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tjeannin.apprate.AppRate;

import java.util.ArrayList;
import java.util.List;

public class TutorialMaster extends Activity implements View.OnClickListener {

    private SQLiteDatabase database;

    /**
     * Rows of the current page in display order; each getTutorialSetFromDb call replaces the whole
     * list, and refreshTutorialView reads it.
     */
    private List<Tutorial> questions = new ArrayList<Tutorial>();
    /**
     * Row being rendered; it only has meaning inside the refreshTutorialView loop.
     */
    private Tutorial currentQ;

    /**
     * Interstitial shown on the first Next press onto page 1; its close callback is what loads
     * that page.
     */
    InterstitialAd mInterstitialAd;
    InterstitialAd mInterstitialAd2;

    /**
     * Menu item stored by onOptionsItemSelected so that onOptionsSelected, which takes no
     * argument, can read its id.
     */
    MenuItem selectedItem;

    int index = 0;
    
    private String tablename;
    private String title;
    /**
     * Default database file name, replaced by the "dbname" extra whenever the launching intent
     * carries extras.
     */
    String DB_NAME = "emcqtutorialsV5.sqlite3";
    
    int mode = 0 ;
    
	/**
	 * Zero-based page index; the database query adds 1, so pageno 0 fetches page 1.
	 */
	int pageno = 0;
	/**
	 * Page count from the "noofpages" extra; valid pageno values run from 0 to totalpages - 1, for
	 * example 0 to 2 for 3 pages.
	 */
	int totalpages = 0;

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.computertutorials);
        getActionBar().hide();
                
        // The extras choose which database, table, heading and page count this screen shows, and
        // they must be read before getTutorialSetFromDb runs below.
        Bundle extras = getIntent().getExtras();
		if (extras != null) {
			DB_NAME = extras.getString("dbname");
			tablename = extras.getString("tablename");
			title = extras.getString("topicTitle");
			totalpages = extras.getInt("noofpages");
	
		}
		
		if (tablename.equalsIgnoreCase("favorites"))
			mode = 1;
		
		
		// This builder only supplies the prompt's wording and three button labels; it is handed to
		// AppRate as a custom dialog.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
		.setMessage(
				"If you enjoy using BASIC ELECTRONICS & QUIZ App, please take a moment to rate it. Thanks for your support!")
		.setPositiveButton("Rate it!", null)
		.setNegativeButton("Never", null)
		.setNeutralButton("Remind me later", null);

		// The rating prompt becomes eligible from the 7th launch with no minimum day count, and it
		// is not shown if the app has crashed.
		AppRate dialog = new AppRate(this)
		.setMinDaysUntilPrompt(0).setMinLaunchesUntilPrompt(7)
		.setShowIfAppHasCrashed(false).setCustomDialog(builder1);
		dialog.init();
		
		// Each of the three banner slots gets its own freshly built ad request.
		AdView mAdView1 = (AdView) findViewById(R.id.adView1);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView1.loadAd(adRequest1);
		
		AdView mAdView2 = (AdView) findViewById(R.id.adView2);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		mAdView2.loadAd(adRequest2);

		AdView mAdView3 = (AdView) findViewById(R.id.adView3);
		AdRequest adRequest3 = new AdRequest.Builder().build();
		mAdView3.loadAd(adRequest3);
		
		
		// The interstitial is requested once, at creation; displayInterstitial only shows it if
		// loading has finished by the time the user presses Next.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adReq = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adReq);
		
		// Closing the ad is what loads and draws the new page, so page 1 appears only after the
		// interstitial is dismissed.
		mInterstitialAd.setAdListener(new AdListener() {
			
			public void onAdClosed() {
				setTutorials();
			}
			
			});
		
        // Loads page 0 into questions before any views are built; refreshTutorialView below draws
        // whatever this leaves in the list.
        getTutorialSetFromDb();
      
		Button prevBtn = (Button) findViewById(R.id.prevBtn);
		prevBtn.setOnClickListener(this);

		Button nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);

		
	
        Button mainhome = (Button) findViewById(R.id.mainhome);
        mainhome.setOnClickListener(this);
        
        Button mainlist = (Button) findViewById(R.id.mainlist);
        mainlist.setOnClickListener(this);

        
        
        TextView label = (TextView) findViewById(R.id.label);
        label.setText(title);
        
		// pageno is still 0 here, so with several pages only Prev starts hidden; with 0 or 1 pages
		// neither button shows.
		if(totalpages <=1){
			prevBtn.setVisibility(View.INVISIBLE);
			nextBtn.setVisibility(View.INVISIBLE);
		}else if(pageno == 0){
			prevBtn.setVisibility(View.INVISIBLE);
		}
		
        refreshTutorialView();

        
    }
    
    /**
     * Rebuilds both columns from questions: it scrolls to the top, empties the two LinearLayouts,
     * then appends one view per row, styled by a case-insensitive match on its type.
     */
    private void refreshTutorialView() {

        
		ScrollView sview = (ScrollView) findViewById(R.id.mscrollView);
		sview.scrollTo(0, 0);

		LinearLayout linearScroll = null;

        LinearLayout linearScroll1 = (LinearLayout) findViewById(R.id.linearScroll1);
        // The old views are cleared first so that a page change does not stack the new rows under
        // the previous page's rows.
        if (linearScroll1.getChildCount() > 0) {
        	linearScroll1.removeAllViews();
		}
		LinearLayout linearScroll2 = (LinearLayout) findViewById(R.id.linearScroll2);
        if (linearScroll2.getChildCount() > 0) {
        	linearScroll2.removeAllViews();
		}
        
		// The split uses integer division: with 5 rows, size / 2 is 2, so rows 0-1 go into the
		// first column and rows 2-4 into the second; a single row lands in the second column.
		for (int i = 0; i < questions.size(); i++) {

			// first half of the items goes into the first column, the rest into the second
			if (i < questions.size() / 2) {
				linearScroll = linearScroll1;
			} else {
				linearScroll = linearScroll2;
			}

			currentQ = questions.get(i);
            // The branches differ only in colour, size, typeface and padding; a new row type needs
            // another branch here, or it gets the plain style at the end.
            if (currentQ.getType().equalsIgnoreCase("majorheading"))
    		{
    			TextView tv = new TextView(this);
    			tv.setText(currentQ.getContent());
    			tv.setTextColor(Color.rgb(0, 0, 91));
    			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
    			tv.setTypeface(null, Typeface.BOLD);
    			tv.setPadding(0, 10, 10, 10);
    			linearScroll.addView(tv);

    		} else if (currentQ.getType().equalsIgnoreCase("mainheading"))
    		{
    			TextView tv = new TextView(this);
    			tv.setText(currentQ.getContent());
    			tv.setTextColor(Color.rgb(215, 5, 5));
    			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
    			tv.setPadding(0, 10, 10, 10);
    			linearScroll.addView(tv);

    		} else if (currentQ.getType().equalsIgnoreCase("subheading")) {
    			TextView tv = new TextView(this);
    			tv.setText(currentQ.getContent());
    			tv.setTextColor(Color.rgb(193, 9, 87));
    			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    			tv.setPadding(0, 10, 10, 10);
    			linearScroll.addView(tv);

    		} else if (currentQ.getType().equalsIgnoreCase("heading")) {
    			TextView tv = new TextView(this);
    			tv.setText(currentQ.getContent());
    			tv.setTextColor(Color.rgb(64, 0, 128));
    			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    			tv.setPadding(0, 10, 10, 10);
    			linearScroll.addView(tv);

    		}else if (currentQ.getType().equalsIgnoreCase("text")) {
    			TextView tv = new TextView(this);
    			tv.setTextColor(Color.rgb(0, 54, 108));
    			// Body text is indented with six leading spaces rather than with padding.
    			tv.setText("      " + currentQ.getContent());
    			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
    			tv.setPadding(0, 0, 0, 0);
    			linearScroll.addView(tv);

    		} else if (currentQ.getType().equalsIgnoreCase("image")) {

    			ImageView imageView = new ImageView(this);
    			// For image rows the content is a drawable resource name, which getIdentifier
    			// resolves to a resource id at runtime.
    			String imageName = currentQ.getContent();
    			int resId = getResources().getIdentifier(imageName, "drawable",
    					getPackageName());
    			imageView.setImageResource(resId);
    			imageView.setPadding(0, 0, 0, 0);
    			linearScroll.addView(imageView);

    		}  else if (currentQ.getType().equalsIgnoreCase("equation"))
    		{
    			TextView tv = new TextView(this);
    			tv.setText(currentQ.getContent());
    			tv.setTextColor(Color.rgb(255, 0, 255));
    			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    			tv.setTypeface(null, Typeface.ITALIC);
    			tv.setPadding(10, 10, 10, 10);
    			linearScroll.addView(tv);

    		}  else if (currentQ.getType().equalsIgnoreCase("question"))
    		{
    			TextView tv = new TextView(this);
    			tv.setText(currentQ.getContent());
    			tv.setTextColor(Color.rgb(87, 0, 174));
    			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
    			tv.setPadding(10, 10, 10, 10);
    			linearScroll.addView(tv);

    		} else if (currentQ.getType().equalsIgnoreCase("answer"))
    		{
    			TextView tv = new TextView(this);
    			tv.setText(currentQ.getContent());
    			tv.setTextColor(Color.rgb(17, 122, 153));
    			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    			tv.setTypeface(null, Typeface.ITALIC);
    			tv.setPadding(10, 10, 10, 10);
    			linearScroll.addView(tv);

    		} else if (currentQ.getType().equalsIgnoreCase("example"))
    		{
    			TextView tv = new TextView(this);
    			tv.setText(currentQ.getContent());
    			tv.setTextColor(Color.rgb(85, 85, 85));
    			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    			tv.setTypeface(null, Typeface.ITALIC);
    			tv.setPadding(10, 10, 10, 10);
    			linearScroll.addView(tv);

    		} else 
    		{
    			// Any type not matched above is drawn as plain text at 18sp in the default colour.
    			TextView tv = new TextView(this);
    			tv.setText(currentQ.getContent());
    			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    			tv.setPadding(0, 0, 0, 10);
    			linearScroll.addView(tv);

    		}

    	}


    }


	/**
	 * Opens the helper for DB_NAME, fetches the rows of tablename for the one-based page pageno +
	 * 1 into questions, then closes the helper; callers must follow it with refreshTutorialView
	 * for the screen to change.
	 */
	public void getTutorialSetFromDb() throws Error {
		DBHelper dbOpenHelper = new DBHelper(this,DB_NAME);
		database = dbOpenHelper.openDataBase();
		questions = dbOpenHelper.getTutorialSet(tablename, pageno + 1);
		dbOpenHelper.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Saved before dispatch because onOptionsSelected reads the item from this field.
		selectedItem = item;
		displayMenuInterstitial();
		return super.onOptionsItemSelected(item);
	}




	/**
	 * android.R.id.home finishes this screen; R.id.home opens HomeActivity with CLEAR_TOP, which
	 * clears activities above an existing HomeActivity in the task; R.id.exit asks through a
	 * dialog before going to the launcher. Other ids do nothing but still return true.
	 */
	public boolean onOptionsSelected() {

		int id = selectedItem.getItemId();
		if (id == android.R.id.home) {
			finish();

		} else if (id == R.id.home) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		} else if (id == R.id.exit) {
			createExitDialog().show();

		}
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
        // Prev decrements only above 0; reaching page 0 hides Prev, and Next is shown again
        // because at least one page now follows.
        case R.id.prevBtn:
			if (pageno > 0) {
				pageno --;

				Button prevBtn = (Button) findViewById(R.id.prevBtn);
				Button nextBtn = (Button) findViewById(R.id.nextBtn);
				if(pageno == 0){
					prevBtn.setVisibility(View.INVISIBLE);
					nextBtn.setVisibility(View.VISIBLE);
				}else{
					prevBtn.setVisibility(View.VISIBLE);
					nextBtn.setVisibility(View.VISIBLE);
				}

				    getTutorialSetFromDb();
			        refreshTutorialView();
			
			}
			break;


        case R.id.nextBtn:

			// Next advances only while pageno is below totalpages - 1; with 3 pages, pressing it
			// on page 1 moves to page 2 and hides Next.
			if (pageno < totalpages-1) {
				pageno++;
				Button prevBtn = (Button) findViewById(R.id.prevBtn);
				Button nextBtn = (Button) findViewById(R.id.nextBtn);
				if(pageno == totalpages-1){
					prevBtn.setVisibility(View.VISIBLE);
					nextBtn.setVisibility(View.INVISIBLE);
				}else{
					prevBtn.setVisibility(View.VISIBLE);
					nextBtn.setVisibility(View.VISIBLE);
				
				}

				// Only the move onto page 1 goes through the interstitial, which loads the page
				// itself either when the ad closes or at once; every other page loads directly
				// here.
				if(pageno==1){
			        displayInterstitial();
			        
			    }else{
				getTutorialSetFromDb();
		        refreshTutorialView();
			    
				}
			}
			
			break;
		
        case R.id.mainhome:
			// The home button returns to HomeActivity and clears the activities stacked above it.
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
			
        case R.id.mainlist:
        	// The list button just closes this screen and returns to whatever started it.
        	finish();
			
		}


	}

	/**
	 * Exit confirmation: the positive answer goes to the launcher, and the negative answer does
	 * nothing beyond closing the dialog.
	 */
	private Dialog createExitDialog() {
		return new AlertDialog.Builder(this)
				.setTitle(getString(R.string.exit_dialog_header))
				.setMessage(getString(R.string.exit_dialog_text))
				.setPositiveButton(getString(R.string.positive_ans),
						createPositiveAnswerListener())
				.setNegativeButton(getString(R.string.negative_ans),
						createNegativeAnswerListener()).create();
	}

	private DialogInterface.OnClickListener createPositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// ACTION_MAIN with CATEGORY_HOME starts the device home screen; this activity is
				// left running rather than finished.
				Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
			}
		};
	}

	private DialogInterface.OnClickListener createNegativeAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		};
	}
	
	
	


@Override
public void onBackPressed() {

	// Back goes through displayBackInterstitial, which ends in finish(); super.onBackPressed is
	// not called.
	displayBackInterstitial();

}

	public void displayMenuInterstitial() {
		// Runs the stored menu action straight away; no ad is shown on this path.
		onOptionsSelected();
	}  

	public void displayBackInterstitial() {
		goHome();
	}  


	public void goHome() {
		finish();
	}



public void displayInterstitial() {
	// Falls back to loading the page directly when the ad is not ready, so the page change does
	// not wait on the ad.
	if (mInterstitialAd.isLoaded()) {
		mInterstitialAd.show();
	}
	else{
		setTutorials();
	}
}

/**
 * Shared by the ad-close callback and the no-ad path; the fetch must run before the redraw,
 * because the redraw only reads questions.
 */
public void setTutorials() {
	getTutorialSetFromDb();
	refreshTutorialView();
}



}
