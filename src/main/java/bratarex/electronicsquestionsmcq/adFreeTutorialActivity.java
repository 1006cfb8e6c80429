/*
 * Lists tutorial topics read from an SQLite database and opens the one the user taps. onCreate
 * takes the database name from the launching intent and loads TutorialList rows through DBHelper.
 * It copies each row into a ListData for MyBaseAdapter and registers the activity as the list's
 * click listener. onItemClick indexes questions with the tapped list position, so questions and
 * myList must stay in the same order.
 */
package bratarex.electronicsquestionsmcq;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class adFreeTutorialActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private SQLiteDatabase database;

	private static final String TABLE_NAME = "tutorials";

	private static final String FRIEND_ID = "displayname";
	private static final String FRIEND_NAME = "noofquestions";
	/**
	 * Default database file, replaced by the "dbname" extra whenever the launching intent carries
	 * extras.
	 */
	String DB_NAME = "aptitudetutorials.sqlite3";
	ListView lvDetail;
	private ListView listView;

	InterstitialAd mInterstitialAd;

	private ArrayList<String> friends;

	/**
	 * Filled by getTutorialListFromDb; an entry's index here equals its row position in lvDetail.
	 */
	private List<TutorialList> questions = new ArrayList<TutorialList>();
	Context context = this;
	ArrayList<ListData> myList = new ArrayList<ListData>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflates into BaseActivity's frameLayout instead of calling setContentView, so the
		// inherited drawer layout stays in place.
		getLayoutInflater().inflate(R.layout.adfreehomeactivity, frameLayout);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			DB_NAME = extras.getString("dbname");
		}
		// position and listArray come from BaseActivity; they mark the drawer entry and set the
		// screen title.
		mDrawerList.setItemChecked(position, true);
		setTitle(listArray[position]);
		lvDetail = (ListView) findViewById(R.id.lvCustomList);
		// Order matters: the rows must be loaded before getDataInList copies them, and both must
		// finish before the adapter is built.
		getTutorialListFromDb();
		getDataInList();
		lvDetail.setAdapter(new MyBaseAdapter(context, myList));
		lvDetail.setOnItemClickListener(this);
	}

	/**
	 * Appends one ListData per tutorial in list order, copying title, description and image name,
	 * so adapter position i shows questions.get(i).
	 */
	private void getDataInList() {
		for (int i = 0; i < questions.size(); i++) {
			TutorialList q = questions.get(i);
			ListData ld = new ListData();
			ld.setTitle(q.getTopictitle());
			ld.setDescription(q.getDescription());
			ld.setImagename(q.getImagename());
			myList.add(ld);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The tapped position indexes questions directly, which holds because getDataInList kept
		// the same order.
		TutorialList q = questions.get(position);

		// A row whose table is "morereasoning" (any letter case) opens DonateActivity instead of a
		// tutorial page.
		if (q.getTablename().equalsIgnoreCase("morereasoning")) {
			Intent i = new Intent(getApplicationContext(),
					DonateActivity.class);
			startActivity(i);

		} else {
			Intent i = new Intent(getApplicationContext(),
					adFreeTutorialMaster.class);
			// adFreeTutorialMaster.onCreate reads these extras under the same keys; "noofpages"
			// sets its page count.
			i.putExtra("dbname", DB_NAME);
			i.putExtra("tablename", q.getTablename());
			i.putExtra("topicTitle", q.getTopictitle());
			i.putExtra("noofpages", q.getNoofpages());
			startActivity(i);
		}
	}

	/**
	 * Opens the database through DBHelper, replaces questions with the helper's tutorial list,
	 * then closes the helper.
	 */
	public void getTutorialListFromDb() throws Error {
		// Create an OpenHelper instance.
		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		// Open the DB.
		database = dbOpenHelper.openDataBase();

		// Get the list of tutorials.
		questions = dbOpenHelper.getTutorialList();

		// Close the db.
		dbOpenHelper.close();

	}


	/**
	 * Positive button finishes this activity; the negative listener does nothing, so pressing it
	 * only closes the dialog.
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

				
				finish();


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


}
