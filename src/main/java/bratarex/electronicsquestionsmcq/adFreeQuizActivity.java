/*
 * Shows the quiz topics stored in a bundled SQLite database as a list, and opens the chosen
 * topic's quiz. On creation it loads the topic rows through DBHelper into `questions`, turns each
 * one into a ListData row, and binds those rows to MyBaseAdapter. A tap looks up the same index in
 * `questions` and passes that topic's table name and image name to adFreeQuizMaster. An
 * exit-confirmation dialog is also built here: its positive answer finishes the activity.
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

public class adFreeQuizActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private ListView listView;
    private SQLiteDatabase database;
    private static final String TABLE_NAME = "questions";
    private static final String FRIEND_ID = "displayname";
    private static final String FRIEND_NAME = "noofquestions";
    private static final String DB_NAME = "emcqquizV5.sqlite3";
    private ArrayList<String> friends;
    private List<TutorialList> questions = new ArrayList<TutorialList>();
    InterstitialAd mInterstitialAd;
    ListView lvDetail;

    Context context = this;

    ArrayList<ListData> myList = new ArrayList<ListData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout is inflated into the base activity's frame, and `position` and `listArray`
        // come from BaseActivity to mark the matching drawer entry and set the title.
        getLayoutInflater().inflate(R.layout.adfreehomeactivity, frameLayout);
        mDrawerList.setItemChecked(position, true);
        setTitle(listArray[position]);

        lvDetail = (ListView) findViewById(R.id.lvCustomList);
        // This must run before getDataInList, which reads `questions`; with the order reversed the
        // list would come from the empty initial ArrayList.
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
            // For example, a topic whose getNoofpages() is 25 shows "25 questions".
            ld.setDescription(q.getNoofpages() + " questions");
            ld.setImagename(q.getImagename());
            myList.add(ld);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent i = new Intent(getApplicationContext(), adFreeQuizMaster.class);
        // `myList` is built one row per topic in `questions` order, so the clicked row's position
        // indexes the same topic here.
        TutorialList q = questions.get(position);
        i.putExtra("tablename", q.getTablename());
        i.putExtra("imagename", q.getImagename());

        startActivity(i);
    }

    /**
     * The helper opens the database file, reads the topic list, and is then closed. The `database`
     * field keeps the handle returned by openDataBase.
     */
    public void getQuestionListFromDb() throws Error {
        DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
        database = dbOpenHelper.openDataBase();
        questions = dbOpenHelper.getQuestionList();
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
            public void onClick(final DialogInterface dialog, final int which) {
                finish();
            }
        };
    }

    /**
     * The listener has an empty body, so choosing the negative answer only lets the dialog
     * dismiss.
     */
    private DialogInterface.OnClickListener createNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        };
    }
}
