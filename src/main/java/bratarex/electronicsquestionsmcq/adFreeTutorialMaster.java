/*
 * Shows one page of a tutorial table at a time and lets the user move between pages. onCreate
 * reads the database name, table, title and page count from the intent, sets up the AppRate
 * prompt, then loads and draws the first page. The prev and next buttons change the zero-based
 * pageno, reload that page through DBHelper (querying pageno + 1) and rebuild the view.
 * refreshTutorialView turns each Tutorial row into a styled TextView or ImageView according to its
 * type and splits the rows across two columns.
 */
package bratarex.electronicsquestionsmcq;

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

import com.tjeannin.apprate.AppRate;

import java.util.ArrayList;
import java.util.List;

public class adFreeTutorialMaster extends Activity implements View.OnClickListener {

	private SQLiteDatabase database;
	private Tutorial currentQ;
	/**
	 * Rows of the page on screen; each load replaces the whole list.
	 */
	private List<Tutorial> questions = new ArrayList<Tutorial>();

	MenuItem selectedItem;
	private String tablename;
	private String title;

	int index = 0;
	/**
	 * Default database file, replaced by the "dbname" extra when extras are present.
	 */
	String DB_NAME = "emcqtutorialsV5.sqlite3";

	/**
	 * mode becomes 1 when the table is "favorites". pageno counts from 0 while the database pages
	 * start at 1. totalpages comes from the "noofpages" extra.
	 */
	int mode = 0, pageno = 0, totalpages = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.adfreetutorials);

		getActionBar().hide();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			DB_NAME = extras.getString("dbname");
			tablename = extras.getString("tablename");
			title = extras.getString("topicTitle");
			totalpages = extras.getInt("noofpages");
		}
		if (tablename.equalsIgnoreCase("favorites")) {
			mode = 1;
		}

		AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
				.setMessage(
						"If you enjoy using BASIC ELECTRONICS & QUIZ App, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate it!", null)
				.setNegativeButton("Never", null)
				.setNeutralButton("Remind me later", null);

		// AppRate is set with no minimum day count and a minimum of seven launches, so the dialog
		// built above becomes eligible from the seventh launch; it is not shown if the app has
		// crashed.
		new AppRate(this).setMinDaysUntilPrompt(0).setMinLaunchesUntilPrompt(7)
				.setShowIfAppHasCrashed(false).setCustomDialog(builder1).init();
		// Load the first page
		getTutorialSetFromDb();
		// The first page has already been loaded above; the buttons are wired next, and the page
		// is drawn at the end of onCreate.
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
		
		// With 0 or 1 pages both arrows are hidden. Otherwise, on the first page only prev is
		// hidden; for example, totalpages 3 and pageno 0 leave next visible.
		if (totalpages <= 1) {
			prevBtn.setVisibility(View.INVISIBLE);
			nextBtn.setVisibility(View.INVISIBLE);
		} else if (pageno == 0) {
			prevBtn.setVisibility(View.INVISIBLE);

		}

		refreshTutorialView();
	}

	private void refreshTutorialView() {
		ScrollView mscrollView = (ScrollView) findViewById(R.id.mscrollView);
		// Scrolls back to the top so each new page starts at its beginning.
		mscrollView.scrollTo(0, 0);
		LinearLayout linearScroll1 = (LinearLayout) findViewById(R.id.linearScroll1);
		// Clearing both columns first keeps the old page's views from stacking under the new ones.
		if (linearScroll1.getChildCount() > 0)
			linearScroll1.removeAllViews();
		LinearLayout linearScroll2 = (LinearLayout) findViewById(R.id.linearScroll2);
		if (linearScroll2.getChildCount() > 0)
			linearScroll2.removeAllViews();
		LinearLayout linearScroll;
		TextView myTextView;
		ImageView myImageView;
		for (int i = 0; i < questions.size(); i++) {
			// First half of the items goes to the first column, the rest to the second
			if (i < questions.size() / 2) {
				linearScroll = linearScroll1;
			} else {
				linearScroll = linearScroll2;
			}
			currentQ = questions.get(i);
			// The type is matched ignoring case. Each branch fixes a colour, a text size in sp,
			// padding and sometimes a style.
			if (currentQ.getType().equalsIgnoreCase("majorheading")) {
				myTextView = new TextView(this);
				myTextView.setText(currentQ.getContent());
				myTextView.setTextColor(Color.rgb(0, 0, 91));
				myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				myTextView.setTypeface(null, Typeface.BOLD);
				myTextView.setPadding(0, 10, 10, 10);
				linearScroll.addView(myTextView);
			} else if (currentQ.getType().equalsIgnoreCase("mainheading")) {
				myTextView = new TextView(this);
				myTextView.setText(currentQ.getContent());
				myTextView.setTextColor(Color.rgb(215, 5, 5));
				myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				myTextView.setPadding(0, 10, 10, 10);
				linearScroll.addView(myTextView);
			} else if (currentQ.getType().equalsIgnoreCase("subheading")) {
				myTextView = new TextView(this);
				myTextView.setText(currentQ.getContent());
				myTextView.setTextColor(Color.rgb(193, 9, 87));
				myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				myTextView.setPadding(0, 10, 10, 10);
				linearScroll.addView(myTextView);
			} else if (currentQ.getType().equalsIgnoreCase("heading")) {
				myTextView = new TextView(this);
				myTextView.setText(currentQ.getContent());
				myTextView.setTextColor(Color.rgb(64, 0, 128));
				myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				myTextView.setPadding(0, 10, 10, 10);
				linearScroll.addView(myTextView);
			} else if (currentQ.getType().equalsIgnoreCase("text")) {
				myTextView = new TextView(this);
				myTextView.setTextColor(Color.rgb(0, 54, 108));
				// Body text is indented with six leading spaces instead of padding.
				myTextView.setText("      " + currentQ.getContent());
				myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				myTextView.setPadding(0, 0, 0, 0);
				linearScroll.addView(myTextView);
			} else if (currentQ.getType().equalsIgnoreCase("image")) {
				myImageView = new ImageView(this);
				String imageName = currentQ.getContent();
				// For image rows the content is a drawable resource name, resolved at runtime;
				// getIdentifier returns 0 when no such drawable exists.
				int resID = getResources().getIdentifier(imageName, "drawable",
						getPackageName());
				myImageView.setImageResource(resID);
				myImageView.setPadding(0, 0, 0, 0);
				linearScroll.addView(myImageView);
			} else if (currentQ.getType().equalsIgnoreCase("equation")) {
				myTextView = new TextView(this);
				myTextView.setText(currentQ.getContent());
				myTextView.setTextColor(Color.rgb(255, 0, 255));
				myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				myTextView.setTypeface(null, Typeface.ITALIC);
				myTextView.setPadding(10, 10, 10, 10);
				linearScroll.addView(myTextView);
			} else if (currentQ.getType().equalsIgnoreCase("question")) {
				myTextView = new TextView(this);
				myTextView.setText(currentQ.getContent());
				myTextView.setTextColor(Color.rgb(87, 0, 174));
				myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				myTextView.setPadding(10, 10, 10, 10);
				linearScroll.addView(myTextView);
			} else if (currentQ.getType().equalsIgnoreCase("answer")) {
				myTextView = new TextView(this);
				myTextView.setText(currentQ.getContent());
				myTextView.setTextColor(Color.rgb(17, 122, 153));
				myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				myTextView.setTypeface(null, Typeface.ITALIC);
				myTextView.setPadding(10, 10, 10, 10);
				linearScroll.addView(myTextView);
			} else if (currentQ.getType().equalsIgnoreCase("example")) {
				myTextView = new TextView(this);
				myTextView.setText(currentQ.getContent());
				myTextView.setTextColor(Color.rgb(85, 85, 85));
				myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				myTextView.setTypeface(null, Typeface.ITALIC);
				myTextView.setPadding(10, 10, 10, 10);
				linearScroll.addView(myTextView);
			} else {
				myTextView = new TextView(this);
				myTextView.setText(currentQ.getContent());

				myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				myTextView.setPadding(0, 0, 0, 10);

				linearScroll.addView(myTextView);
			}

		}

	}

	/**
	 * Loads the current page by passing pageno + 1 to DBHelper, so pageno 0 requests page 1. The
	 * helper is closed after the rows are read.
	 */
	public void getTutorialSetFromDb() throws Error {
		// Create an OpenHelper instance.
		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		// Open the DB.
		database = dbOpenHelper.openDataBase();

		// Get the items of the current page.
		questions = dbOpenHelper.getTutorialSet(tablename, pageno + 1);

		// Close the db.
		dbOpenHelper.close();

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu here, so no items are added by this method.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		selectedItem = item;
		onOptionsSelected();

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Relies on selectedItem having been set by onOptionsItemSelected just before the call.
	 */
	public boolean onOptionsSelected() {
		int id = selectedItem.getItemId();

		// Depending on which menu item was selected, decide what to do.
		if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.home) {
			// Go to the homepage
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (id == R.id.exit) {
			// Show the exit dialog box.
			createExitDialog().show();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.prevBtn:
			// Guarded so prev does nothing on the first page. Moving from page 1 to page 0 hides
			// prev and shows next again.
			if (pageno > 0) {
				pageno--;

				Button prevBtn = (Button) findViewById(R.id.prevBtn);
				Button nextBtn = (Button) findViewById(R.id.nextBtn);
				if (pageno == 0) {
					prevBtn.setVisibility(View.INVISIBLE);
					nextBtn.setVisibility(View.VISIBLE);
				} else {
					prevBtn.setVisibility(View.VISIBLE);
					nextBtn.setVisibility(View.VISIBLE);
				}
				getTutorialSetFromDb();
				refreshTutorialView();
			}

			break;

		case R.id.nextBtn:
			// Guarded by the last index. With totalpages 3, moving from pageno 1 to 2 hides next.
			if (pageno < totalpages - 1) {
				pageno++;

				Button prevBtn = (Button) findViewById(R.id.prevBtn);
				Button nextBtn = (Button) findViewById(R.id.nextBtn);
				if (pageno == totalpages - 1) {
					prevBtn.setVisibility(View.VISIBLE);
					nextBtn.setVisibility(View.INVISIBLE);
				} else {
					prevBtn.setVisibility(View.VISIBLE);
					nextBtn.setVisibility(View.VISIBLE);
				}
				// Reaching pageno 1 goes through displayInterstitial, which calls setTutorials and
				// so performs the same load and redraw as the else branch.
				if (pageno == 1) {
					// interstatial ad
					displayInterstitial();
				} else {
					getTutorialSetFromDb();
					refreshTutorialView();
				}
			}

			break;

		case R.id.mainhome:

			// With CLEAR_TOP, if HomeActivity is already in the task, the activities above it are
			// closed rather than a second copy being stacked.
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.mainlist:

			// Finishing returns to whichever activity launched this one, such as the topic list.
			finish();

			break;
		}
	}

	/**
	 * The positive answer sends the user to the device home screen through ACTION_MAIN with
	 * CATEGORY_HOME, without finishing this activity; the negative answer only closes the dialog.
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
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
			}
		};
	}

	private DialogInterface.OnClickListener createNegativeAnswerListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};
	}
	@Override
	public void onBackPressed() {

		finish();
	}

	
	public void displayInterstitial() {
		setTutorials();
		
		
	}
	/**
	 * Loads the current page and then redraws; the rows must be loaded before refreshTutorialView
	 * reads them.
	 */
	public void setTutorials() {
		getTutorialSetFromDb();
		refreshTutorialView();

	}
}
