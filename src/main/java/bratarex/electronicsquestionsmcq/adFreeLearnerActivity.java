/*
 * Shows a list of topics read from the database and opens the question viewer for the topic the
 * user taps. onCreate first inflates the layout into the frame inherited from BaseActivity. It
 * then loads the topic list through DBHelper, turns each topic into a ListData row, and binds the
 * rows to the list view. The load must come before the rows are built. Rows are made in the same
 * order as questions, so a tapped row's position also indexes the topic list in onItemClick.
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

/**
 * Lists the topics read from the database. Tapping a row opens that topic's table in
 * LearningMaster, or in adFreeLearningMaster for golden members.
 */
public class adFreeLearnerActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    ListView lvDetail = null;
    Context context = this;
    /**
     * One row per entry in questions, in the same order, so a list position indexes both lists.
     */
    ArrayList<ListData> myList = new ArrayList<ListData>();
    InterstitialAd mInterstitialAd;
    private static final String TABLE_NAME = "questions";
    private static final String FRIEND_NAME = "noofquestions";
    private static final String FRIEND_ID = "displayname";
    private static final String DB_NAME = "emcqlearningV5.sqlite3";
    private SQLiteDatabase database;
    private ArrayList<String> friends;
    private ListView listView;

    /**
     * Replaced as a whole by getQuestionListFromDb; onItemClick reads it by row position.
     */
    private List<TutorialList> questions = new ArrayList<TutorialList>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.adfreehomeactivity, frameLayout);
        // position, listArray and mDrawerList come from BaseActivity; this marks the screen's
        // drawer entry as checked and uses the same entry as the title.
        mDrawerList.setItemChecked(position, true);
        setTitle(listArray[position]);

        lvDetail = (ListView) findViewById(R.id.lvCustomList);
        // Must run before getDataInList, which only iterates over what this call stored in
        // questions.
        getQuestionListFromDb();
        getDataInList();
        lvDetail.setAdapter(new MyBaseAdapter(context, myList));
        lvDetail.setOnItemClickListener(this);


    }

    private void getDataInList() {

        for (int i = 0; i < questions.size(); i++) {
            TutorialList q = questions.get(i);
            ListData ld = new ListData();
            ld.setTitle(q.getTopictitle());
            // The favorites topic gets an empty description; every other topic shows its count,
            // e.g. getNoofpages 25 gives "25 questions".
            if(q.getTablename().equalsIgnoreCase("favorites"))
            {
                ld.setDescription("");
            }

            else
            {
                ld.setDescription(q.getNoofpages() + " questions");
            }


            ld.setImagename(q.getImagename());

            myList.add(ld);
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The inherited goldenMember flag only picks which viewer opens; both viewers get the same
        // two extras.
        Intent i=new Intent(getApplicationContext(),goldenMember ? adFreeLearningMaster.class : LearningMaster.class);
        TutorialList q = questions.get(position);
        i.putExtra("tablename", q.getTablename());
        i.putExtra("imagename", q.getImagename());
        startActivity(i);
    }


    /**
     * Opens a helper, reads the topic list and closes the helper; the database field keeps the
     * handle returned by openDataBase.
     */
    public void getQuestionListFromDb() throws Error {
        DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
        this.database = dbOpenHelper.openDataBase();
        this.questions = dbOpenHelper.getQuestionList();
        dbOpenHelper.close();

    }

    /**
     * The positive button finishes this activity and the negative button leaves it open.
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
            public void onClick(DialogInterface dialog, int which) {
                adFreeLearnerActivity.this.finish();
            }
        };
    }

    private DialogInterface.OnClickListener createNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        };
    }

}
