/*
 * Lists quiz topics read from the bundled emcqquizV5.sqlite3 file inside the drawer screen
 * inherited from BaseActivity, with a banner ad. onCreate loads TutorialList rows through DBHelper
 * and maps each to a ListData row for MyBaseAdapter. A tap opens QuizMaster with that topic's
 * table and image names. questions and myList share indexes, which is what lets a tapped row
 * position pick the matching topic.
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

public class QuizActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private static final String TABLE_NAME = "questions";
    private static final String DB_NAME = "emcqquizV5.sqlite3";
    private SQLiteDatabase database;
    private ArrayList<String> friends;
    private static final String FRIEND_NAME = "noofquestions";
    private static final String FRIEND_ID = "displayname";
    private ListView listView;
    ListView lvDetail;
    InterstitialAd mInterstitialAd;
    private List<TutorialList> questions = new ArrayList<TutorialList>();
    Context context = this;
    ArrayList<ListData> myList = new ArrayList<ListData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates this screen into frameLayout, a container inherited from BaseActivity, instead
		// of replacing the whole content view.
		getLayoutInflater().inflate(R.layout.item_2_layout, frameLayout);
		// position and listArray are inherited; the drawer entry at position is checked and its
		// label becomes the title.
		mDrawerList.setItemChecked(position, true);
		setTitle(listArray[position]);
		//AdMob
		AdView mAdView = (AdView) findViewById(R.id.adView);
		
	    AdRequest adRequest = new AdRequest.Builder()
	            .build();
	    mAdView.loadAd(adRequest);
	    
		lvDetail = (ListView) findViewById(R.id.lvCustomList);
		// Order matters: the database load fills questions, getDataInList copies it into myList,
		// and only then is the adapter set; reversed, the list would show empty.
		getQuestionListFromDb();
		getDataInList();
		lvDetail.setAdapter(new MyBaseAdapter(context, myList));
		lvDetail.setOnItemClickListener(this);
	
	}
	
	private void getDataInList(){
		// One ListData per topic in the same order, e.g. three topics give rows 0, 1 and 2
		// matching questions 0, 1 and 2.
		for (int i=0; i<questions.size(); i++){
			TutorialList q = questions.get(i);
			ListData ld = new ListData();
			ld.setTitle(q.getTopictitle());
			// Here noofpages holds a question count, e.g. 25 becomes "25 questions".
			ld.setDescription(q.getNoofpages() + " questions");
			ld.setImagename(q.getImagename());
			myList.add(ld);
		}
	}
	
	@Override
	 public void onItemClick(AdapterView<?> parent, final View view,
	     int position, long id) {
		Intent i = new Intent(getApplicationContext(), QuizMaster.class);
		// The parameter position shadows the inherited field; it is the tapped row, which indexes
		// questions directly because myList was built in the same order.
		TutorialList q = questions.get(position);
		i.putExtra("tablename", q.getTablename());
		i.putExtra("imagename", q.getImagename());
		startActivity(i);
	 }
	
	/**
	 * The list is fully read before the helper is closed, so the TutorialList items stay usable
	 * afterwards.
	 */
	public void getQuestionListFromDb() throws Error {
      
        DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
        database = dbOpenHelper.openDataBase();
        questions = dbOpenHelper.getQuestionList(); 
        dbOpenHelper.close();
    }
	
	/**
	 * Yes finishes the activity; No only closes the dialog.
	 */
	private Dialog createExitDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.exit_dialog_header))
                .setMessage(getString(R.string.exit_dialog_text))
                .setPositiveButton(getString(R.string.positive_ans), createPositiveAnswerListener())
                .setNegativeButton(getString(R.string.negative_ans), createNegativeAnswerListener())
                .create();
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
            	// Do nothing
            }
        };
    }

}
