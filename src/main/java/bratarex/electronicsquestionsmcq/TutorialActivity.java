/*
 * Lists tutorial topics from a SQLite file inside the drawer screen inherited from BaseActivity,
 * with a banner ad. The file is aptitudetutorials.sqlite3 by default but is replaced by the
 * "dbname" intent extra whenever extras are present. Rows come from DBHelper's getTutorialList and
 * are shown through MyBaseAdapter. A tap on the "morereasoning" table opens DonateActivity. Any
 * other tap opens TutorialMaster and passes on the same database name with the table, title and
 * page count.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private static final String TABLE_NAME = "tutorials";
	/**
	 * Not final because onCreate may replace it; it must hold the final name before
	 * getTutorialListFromDb runs.
	 */
	String DB_NAME = "aptitudetutorials.sqlite3";
	private SQLiteDatabase database;
	private ArrayList<String> friends;
	private static final String FRIEND_NAME = "noofquestions";
	private static final String FRIEND_ID = "displayname";
	ListView lvDetail;
	private ListView listView;
	InterstitialAd mInterstitialAd;
	private List<TutorialList> questions = new ArrayList<TutorialList>();
	Context context = this;
	ArrayList<ListData> myList = new ArrayList<ListData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.item_0_layout, frameLayout);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
		    // Bundle.getString returns null for a missing key, so extras without "dbname" leave
		    // DB_NAME null.
		    DB_NAME = extras.getString("dbname");
		    
		}
		mDrawerList.setItemChecked(position, true);
		setTitle(listArray[position]);
		// AdMob
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);

		lvDetail = (ListView) findViewById(R.id.lvCustomList);
		// The database name is settled first, then topics load, rows are built, and the adapter is
		// set last so it sees the filled myList.
		getTutorialListFromDb();
		getDataInList();
		lvDetail.setAdapter(new MyBaseAdapter(context, myList));
		lvDetail.setOnItemClickListener(this);
	}

	private void getDataInList() {
		for (int i = 0; i < questions.size(); i++) {
			TutorialList q = questions.get(i);
			ListData ld = new ListData();
			ld.setTitle(q.getTopictitle());
			// Unlike QuizActivity, the row shows the stored description text rather than a count.
			ld.setDescription(q.getDescription());
			ld.setImagename(q.getImagename());
			myList.add(ld);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
        // The row position indexes questions directly because myList was filled in the same order.
        TutorialList q = questions.get(position);
        
        // Case-insensitive, so "MoreReasoning" also matches; that row leads to the donation screen
        // instead of a tutorial.
        if (q.getTablename().equalsIgnoreCase("morereasoning")) {
			Intent i = new Intent(getApplicationContext(), DonateActivity.class);
			startActivity(i);
			
		}else {
			Intent i = new Intent(getApplicationContext(), TutorialMaster.class);
			// Passes DB_NAME on so TutorialMaster reads the same file this list came from.
			i.putExtra("dbname", DB_NAME);
			i.putExtra("tablename", q.getTablename());
			i.putExtra("topicTitle", q.getTopictitle());
			// Sent as an int extra, since getNoofpages returns int.
			i.putExtra("noofpages", q.getNoofpages());
			startActivity(i);
		}

	}

	public void getTutorialListFromDb() throws Error {

		// The helper opens whichever file DB_NAME names at this point.
		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();
		questions = dbOpenHelper.getTutorialList();
		dbOpenHelper.close();
	}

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
				// Yes closes this activity; the No listener below leaves the dialog to close
				// itself.
				finish();
			}
		};
	}

	private DialogInterface.OnClickListener createNegativeAnswerListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Do nothing
			}
		};
	}

}
