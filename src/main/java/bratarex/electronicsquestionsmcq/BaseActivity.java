/*
 * Builds the screen frame the other screens share. onCreate fills the left list from the sections
 * string array and sends each click to openSection. openSection records the pick in the static
 * position and starts the matching activity. onResume reloads goldenMember from the "membership"
 * int in MyPrefs, and openSection reads that flag to choose between the ad-free and the plain
 * screen for the tutorial and quiz sections. createInAppPurchaseDialog builds a two-button prompt
 * whose positive answer calls purchaseNow, which starts InAppBillingActivity.
 */
package bratarex.electronicsquestionsmcq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The section list above a frame that each screen inflates its own layout into. position is the
 * section last picked.
 */
public class BaseActivity extends Activity {
	/**
	 * InAppBillingActivity writes the "membership" key into the preferences file of this same
	 * name.
	 */
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String TUTORIAL_DB_NAME = "emcqtutorialsV5.sqlite3";
	protected FrameLayout frameLayout;
	protected ListView mDrawerList;
	protected String[] listArray;
	/**
	 * Static, so one value is shared by every instance and outlives the activity that set it;
	 * openSection sets it before starting anything.
	 */
	protected static int position = 0;
	protected boolean goldenMember = false;
	public boolean isLoadSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		listArray = getResources().getStringArray(R.array.sections);
		mDrawerList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_activated_1, listArray));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int section, long id) {
				openSection(section);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every return, so a purchase made meanwhile counts at once.
		goldenMember = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getInt("membership", 0) == 1;
	}

	private void openSection(int section) {
		position = section;
		Intent intent;
		// Sections 0 and 2 depend on goldenMember, while 1 and 3 always open their ad-free class.
		// Any index past 3, such as 4, opens the forum.
		switch (section) {
		case 0:
			intent = new Intent(this, goldenMember ? adFreeTutorialActivity.class : TutorialActivity.class);
			intent.putExtra("dbname", TUTORIAL_DB_NAME);
			break;
		case 1:
			intent = new Intent(this, adFreeLearnerActivity.class);
			break;
		case 2:
			intent = new Intent(this, goldenMember ? adFreeQuizActivity.class : QuizActivity.class);
			break;
		case 3:
			intent = new Intent(this, adFreeDailyQuiz.class);
			break;
		default:
			intent = new Intent(this, UserForumHome.class);
		}
		startActivity(intent);
	}

	public Dialog createInAppPurchaseDialog() {
		return new AlertDialog.Builder(this)
				.setTitle(getString(R.string.inApp_dialog_header))
				.setMessage(getString(R.string.inApp_dialog_text))
				.setPositiveButton(getString(R.string.inApp_positive_ans), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						purchaseNow();
					}
				})
				.setNegativeButton(getString(R.string.inApp_negative_ans), null)
				.create();
	}

	public void purchaseNow() {
		startActivity(new Intent(this, InAppBillingActivity.class));
	}

}
