/*
 * Shows the questions of one database table one at a time, with next, previous and jump-to-number
 * navigation, answer reveal and favorites handling. onCreate reads the tablename and imagename
 * extras and switches to favorites mode when the table is "favorites". It then bumps a counter
 * shared through GlobalClass, loads the table's questions through DBHelper and draws the question
 * at index. index and currentQ are the shared state. Each navigation path resets the option
 * colours and check, changes index, sets currentQ from questions and then calls setQuestions to
 * redraw. Menu entries start this same class again with another table's extras.
 */
package bratarex.electronicsquestionsmcq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.tjeannin.apprate.AppRate;

import java.util.ArrayList;
import java.util.List;

public class adFreeLearningMaster extends Activity implements View.OnClickListener {

    /**
     * The full question set of the current table, replaced as a whole whenever
     * getQuestionSetFromDb runs again.
     */
    private List<Question> questions = new ArrayList<Question>();
    /**
     * Kept in step with index by each navigation path; it is null when the loaded list is empty.
     */
    private Question currentQ;
    private SQLiteDatabase database;
    private static final String DB_NAME = "emcqlearningV5.sqlite3";
    MenuItem selectedItem;
    private String tablename;
    private String imagename;
    InterstitialAd mInterstitialAd;
    InterstitialAd mInterstitialAd2;
    /**
     * Zero-based position in questions; the label shows it plus one.
     */
    int index = 0;
    /**
     * 1 means the favorites table is open, so the favorite button deletes the current question
     * instead of saving it.
     */
    int mode = 0;
    /**
     * Local copy of the counter held in the GlobalClass singleton, which outlives this activity.
     */
    int adCount = 0;
    boolean adRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.adfreequestionlearningmode);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The rest of onCreate needs a tablename extra, because the favorites check dereferences
        // it straight away.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tablename = extras.getString("tablename");
            imagename = extras.getString("imagename");
        }
        if (tablename.equalsIgnoreCase("favorites"))
            mode = 1;


        // Each creation adds one to the shared counter, and the adShown flag is cleared only when
        // the counter equals exactly 20. The 20th opening clears it; the 21st and later leave it
        // alone because the check is ==, not >=.
        adCount = GlobalClass.getInstance().adCount;
        adCount++;
        GlobalClass.getInstance().adCount = adCount;
        if (adCount == 20)
            GlobalClass.getInstance().adShown = false;

        // Must run before getNextQuestion, which reads questions at index 0 here.
        getQuestionSetFromDb();
        currentQ = this.getNextQuestion();

        ImageView logo = (ImageView) this.findViewById(R.id.logo);
        // Looks up a drawable whose resource name equals the imagename extra; the extra has to
        // match a drawable name exactly for the logo to show.
        int id = this.getResources().getIdentifier(imagename, "drawable", this.getPackageName());
        logo.setImageResource(id);


        Button prevBtn = (Button) this.findViewById(R.id.prevBtn);
        prevBtn.setOnClickListener(this);
        Button nextBtn = (Button) this.findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);
        Button showanswer = (Button) this.findViewById(R.id.showanswer);
        showanswer.setOnClickListener(this);
        Button qn = (Button) this.findViewById(R.id.qn);
        qn.setOnClickListener(this);

        // In favorites mode the same button shows a delete icon, matching its delete behaviour in
        // onClick.
        Button fav = (Button) this.findViewById(R.id.favorite);
        if (mode == 1)
            fav.setBackgroundResource(R.drawable.delete);
        fav.setOnClickListener(this);
        RadioButton radio1 = (RadioButton) this.findViewById(R.id.answer1);
        radio1.setOnClickListener(this);
        RadioButton radio2 = (RadioButton) this.findViewById(R.id.answer2);
        radio2.setOnClickListener(this);
        RadioButton radio3 = (RadioButton) this.findViewById(R.id.answer3);
        radio3.setOnClickListener(this);
        RadioButton radio4 = (RadioButton) this.findViewById(R.id.answer4);
        radio4.setOnClickListener(this);

        // With an empty list getNextQuestion has already shown a toast, and the views keep their
        // layout defaults.
        if (currentQ != null)
            this.setQuestions();

        // RateApp
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
                .setMessage("If you enjoy using BASIC ELECTRONICS & QUIZ App, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate it!", null)
                .setNegativeButton("Never", null)
                .setNeutralButton("Remind me later", null);

        // The rating prompt may appear once the app has been launched 7 times, with no minimum day
        // count, and not after a crash; builder1 supplies its text and button labels.
        new AppRate(this)
                .setMinDaysUntilPrompt(0)
                .setMinLaunchesUntilPrompt(7)
                .setShowIfAppHasCrashed(false).setCustomDialog(builder1).init();
    }


    /**
     * Redraws the question views for currentQ and needs currentQ to be non-null. For index 2 of 10
     * the label reads "3/10". It hides the answer title, the answer and the explanation, clears
     * their text and then animates the question and options. Option colours and the radio check
     * are not reset here; each caller does that before calling.
     */
    private void setQuestions() {

        TextView label = (TextView) this.findViewById(R.id.label);
        label.setText((index + 1) + "/" + questions.size());
        String question = Utility.capitalise(currentQ.getQuestion());
        TextView qText = (TextView) this.findViewById(R.id.question);
        qText.setText(question);
        TextView answerTextTitle = (TextView) this.findViewById(R.id.textViewAnswerTitle);
        answerTextTitle.setVisibility(View.INVISIBLE);
        TextView answerText = (TextView) this.findViewById(R.id.textViewAnswer);
        answerText.setText("");
        answerText.setVisibility(View.INVISIBLE);

        TextView expText = (TextView) this.findViewById(R.id.textViewExplanation);
        expText.setText("");
        expText.setVisibility(View.INVISIBLE);
        TextView option1 = (TextView) this.findViewById(R.id.answer1);
        option1.setText(Utility.capitalise(currentQ.getOption1()));
        TextView option2 = (TextView) this.findViewById(R.id.answer2);
        option2.setText(Utility.capitalise(currentQ.getOption2()));
        TextView option3 = (TextView) this.findViewById(R.id.answer3);
        option3.setText(Utility.capitalise(currentQ.getOption3()));
        TextView option4 = (TextView) this.findViewById(R.id.answer4);
        option4.setText(Utility.capitalise(currentQ.getOption4()));

        // load animation
        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide);
        qText.startAnimation(animation1);

        Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade);
        option1.startAnimation(animation2);
        option2.startAnimation(animation2);
        option3.startAnimation(animation2);
        option4.startAnimation(animation2);


    }


    /**
     * Returns the question at the current index without moving it. An empty list gives a toast and
     * null.
     */
    public Question getNextQuestion() {
        Question next = null;
        if (questions.size() > 0) {
            next = this.questions.get(index);
        } else {
            Toast.makeText(this, "No items present", Toast.LENGTH_LONG).show();
        }
        return next;
    }


    /**
     * Passes the fixed values 1 and 1 together with tablename to DBHelper.getQuestionSet, then
     * closes the helper; this does not reset index.
     */
    public void getQuestionSetFromDb() throws Error {

        int diff = 1;
        int numQuestions = 1;
        DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
        this.database = dbOpenHelper.openDataBase();
        this.questions = dbOpenHelper.getQuestionSet(diff, numQuestions, tablename);
        dbOpenHelper.close();

    }

    /**
     * Saves currentQ to the favorites table, opening and closing a separate helper for this single
     * write.
     */
    public void setFavoriteQuestionsDb() throws Error {

        DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
        this.database = dbOpenHelper.openDataBase();
        dbOpenHelper.setFavoriteList(currentQ);
        dbOpenHelper.close();

    }

    /**
     * Removes currentQ from the favorites table; onClick reloads the list afterwards so that index
     * and the list stay consistent.
     */
    public void deleteFavoriteQuestionsDb() throws Error {

        DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
        this.database = dbOpenHelper.openDataBase();
        dbOpenHelper.deleteFromFavoriteList(currentQ);
        dbOpenHelper.close();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_learning, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        selectedItem = item;
        // onOptionsSelected reads the item from the selectedItem field, so the field has to be set
        // just before the call; its return value is not used here.
        onOptionsSelected();


        return super.onOptionsItemSelected(item);
    }

    public boolean onOptionsSelected() {
        //navigating to the selected menu item
        int id = selectedItem.getItemId();

        // android.R.id.home is the action-bar up arrow enabled in onCreate and simply closes this
        // screen. R.id.home is a menu entry that opens HomeActivity instead.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        } else if (id == R.id.home) {

            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.basics) {


            // Each topic entry relaunches this class with a table name and an image name. The
            // table name must name a database table and the image name a drawable, for example
            // "basics" with "introductionicon".
            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "basics");
            intent.putExtra("imagename", "introductionicon");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.electricity) {


            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "electricity");
            intent.putExtra("imagename", "electric");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.hadware) {


            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "hardware");
            intent.putExtra("imagename", "computerhardware");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.emt) {


            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "emt");
            intent.putExtra("imagename", "electromagnet");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.digital) {


            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "digital");
            intent.putExtra("imagename", "microprocessor");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.network) {


            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "network");
            intent.putExtra("imagename", "network");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.analog) {


            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "analog");
            intent.putExtra("imagename", "diodeicon");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.microprocessor) {


            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "microprocessor");
            intent.putExtra("imagename", "microprocessor");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.controlsystem) {


            // The menu id is controlsystem, but the table name passed is "controlsystems", with
            // the communication icon.
            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "controlsystems");
            intent.putExtra("imagename", "communication");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.instrumentation) {


            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "instrumentation");
            intent.putExtra("imagename", "instruments");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.electrical) {


            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "electrical");
            intent.putExtra("imagename", "electrical");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.communication) {


            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "communication");
            intent.putExtra("imagename", "communication");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.physics) {


            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "physics");
            intent.putExtra("imagename", "physics");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.favorites) {


            Intent intent = new Intent(this, adFreeLearningMaster.class);
            intent.putExtra("tablename", "favorites");
            intent.putExtra("imagename", "favorites");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else if (id == R.id.exit) {

            // The exit dialog's positive button sends the user to the launcher, while its negative
            // button does nothing.
            createExitDialog().show();


        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBtn:
                // Stops at the last question: with 10 questions, a press at index 9 does nothing.
                // The colours are reset to black and the check is cleared because
                // showSelectedAnswer may have recoloured the options.
                if (index < questions.size() - 1) {
                    RadioGroup rgroup = (RadioGroup) this.findViewById(R.id.group1);
                    RadioButton c1 = (RadioButton) this.findViewById(R.id.answer1);
                    RadioButton c2 = (RadioButton) this.findViewById(R.id.answer2);
                    RadioButton c3 = (RadioButton) this.findViewById(R.id.answer3);
                    RadioButton c4 = (RadioButton) this.findViewById(R.id.answer4);
                    c1.setTextColor(Color.BLACK);
                    c2.setTextColor(Color.BLACK);
                    c3.setTextColor(Color.BLACK);
                    c4.setTextColor(Color.BLACK);
                    rgroup.clearCheck();
                    index++;
                    this.currentQ = questions.get(index);
                    this.setQuestions();
                }
                break;
            case R.id.favorite:
                // Favorites mode deletes the shown question and reloads the list; any other table
                // saves the question as a favorite.
                if (mode == 1) {
                    if (questions.size() > 0) {
                        RadioGroup rgroup = (RadioGroup) this.findViewById(R.id.group1);
                        RadioButton c1 = (RadioButton) this.findViewById(R.id.answer1);
                        RadioButton c2 = (RadioButton) this.findViewById(R.id.answer2);
                        RadioButton c3 = (RadioButton) this.findViewById(R.id.answer3);
                        RadioButton c4 = (RadioButton) this.findViewById(R.id.answer4);
                        c1.setTextColor(Color.BLACK);
                        c2.setTextColor(Color.BLACK);
                        c3.setTextColor(Color.BLACK);
                        c4.setTextColor(Color.BLACK);
                        rgroup.clearCheck();
                        // size1 and size2 are the list sizes before and after the delete, and d =
                        // size1 - size2. index moves back by d when it is greater than d and
                        // otherwise becomes 0. Example: 5 favorites at index 3, one deleted, gives
                        // d = 1 and index 2. At index 0 or 1 the index becomes 0.
                        int size1 = questions.size();
                        this.deleteFavoriteQuestionsDb();
                        this.getQuestionSetFromDb();
                        int size2 = questions.size();
                        if (questions.size() > 0) {
                            if (index > (size1 - size2))
                                index = index - (size1 - size2);
                            else
                                index = 0;
                            this.currentQ = getNextQuestion();
                            if (currentQ != null)
                                this.setQuestions();
                        } else {
                            // After the last favorite is deleted, the screen shows "0/0" and a
                            // placeholder with blank options. currentQ still holds the removed
                            // question, but every answer path checks the list size first.
                            TextView label = (TextView) this.findViewById(R.id.label);
                            label.setText("0/0");
                            TextView qText = (TextView) this.findViewById(R.id.question);
                            qText.setText("No favorite Questions");
                            TextView option1 = (TextView) this.findViewById(R.id.answer1);
                            option1.setText(Utility.capitalise(""));
                            TextView option2 = (TextView) this.findViewById(R.id.answer2);
                            option2.setText(Utility.capitalise(""));
                            TextView option3 = (TextView) this.findViewById(R.id.answer3);
                            option3.setText(Utility.capitalise(""));
                            TextView option4 = (TextView) this.findViewById(R.id.answer4);
                            option4.setText(Utility.capitalise(""));
                        }
                    }
                } else {


                    this.setFavoriteQuestionsDb();
                }
                break;
            case R.id.prevBtn:
                // Stops at the first question, so index never goes below 0.
                if (index > 0) {
                    RadioGroup rgroup = (RadioGroup) this.findViewById(R.id.group1);
                    RadioButton c1 = (RadioButton) this.findViewById(R.id.answer1);
                    RadioButton c2 = (RadioButton) this.findViewById(R.id.answer2);
                    RadioButton c3 = (RadioButton) this.findViewById(R.id.answer3);
                    RadioButton c4 = (RadioButton) this.findViewById(R.id.answer4);
                    c1.setTextColor(Color.BLACK);
                    c2.setTextColor(Color.BLACK);
                    c3.setTextColor(Color.BLACK);
                    c4.setTextColor(Color.BLACK);
                    rgroup.clearCheck();
                    index--;
                    this.currentQ = questions.get(index);
                    this.setQuestions();
                }
                break;
            case R.id.showanswer:
                if (questions.size() > 0) {
                    this.showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
                }
                break;
            case R.id.qn:
                EditText qno = (EditText) this.findViewById(R.id.qno);
                String text = qno.getText().toString();

                // Jumps to a 1-based number typed by the user. With 10 questions, "10" sets index
                // 9 and "11" or "0" is ignored. Text that does not parse is only logged.
                try {
                    int num = Integer.parseInt(text);
                    boolean condition1 = (num > 0);
                    boolean condition2 = (num < questions.size() + 1);
                    // The non-short-circuit & evaluates both range checks; both have to hold
                    // before index is changed.
                    if (condition1 & condition2) {
                        index = num - 1;
                        RadioGroup rgroup = (RadioGroup) this.findViewById(R.id.group1);
                        RadioButton c1 = (RadioButton) this.findViewById(R.id.answer1);
                        RadioButton c2 = (RadioButton) this.findViewById(R.id.answer2);
                        RadioButton c3 = (RadioButton) this.findViewById(R.id.answer3);
                        RadioButton c4 = (RadioButton) this.findViewById(R.id.answer4);
                        c1.setTextColor(Color.BLACK);
                        c2.setTextColor(Color.BLACK);
                        c3.setTextColor(Color.BLACK);
                        c4.setTextColor(Color.BLACK);
                        rgroup.clearCheck();
                        this.currentQ = questions.get(index);
                        this.setQuestions();
                    }
                    // is an integer!
                } catch (NumberFormatException e) {
                    // not an integer!
                    Log.i("", text + "is not a number");
                }

                break;
            // Picking any option reveals the answer at once; an empty list has none to show.
            case R.id.answer1:
                if (questions.size() > 0) {
                    this.showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
                }
                break;
            case R.id.answer2:
                if (questions.size() > 0) {
                    this.showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
                }
                break;
            case R.id.answer3:
                if (questions.size() > 0) {
                    this.showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
                }
                break;
            case R.id.answer4:
                if (questions.size() > 0) {
                    this.showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
                }
                break;
            default:
                break;
        }

    }


    /**
     * Shows the answer and explanation, then colours the option whose displayed text equals
     * answer, ignoring case. That option turns #008000 green when it is the checked one, red when
     * another option is checked, and #FF732F when nothing is checked, as with the show-answer
     * button. A wrongly chosen option keeps its current colour. Options are matched against their
     * capitalised display text, so the stored answer must match an option's text apart from case.
     */
    private void showSelectedAnswer(String answer, String exp) {
        RadioButton c1 = (RadioButton) this.findViewById(R.id.answer1);
        RadioButton c2 = (RadioButton) this.findViewById(R.id.answer2);
        RadioButton c3 = (RadioButton) this.findViewById(R.id.answer3);
        RadioButton c4 = (RadioButton) this.findViewById(R.id.answer4);
        TextView answertvt = (TextView) this.findViewById(R.id.textViewAnswerTitle);
        answertvt.setVisibility(View.VISIBLE);
        TextView answertv = (TextView) this.findViewById(R.id.textViewAnswer);
        answertv.setVisibility(View.VISIBLE);
        answertv.setText(answer);
        TextView exptv = (TextView) this.findViewById(R.id.textViewExplanation);
        exptv.setVisibility(View.VISIBLE);
        exptv.setText(exp);
        // Computed before any recolouring, and true when any of the four options is checked.
        boolean flag = c1.isChecked() | c2.isChecked() | c3.isChecked() | c4.isChecked();
        if (c1.getText().toString().equalsIgnoreCase(answer)) {
            c1.setTextColor(Color.parseColor("#FF732F"));
            if (c1.isChecked())
                c1.setTextColor(Color.parseColor("#008000"));
            else if (flag)
                c1.setTextColor(Color.RED);
        }

        if (c2.getText().toString().equalsIgnoreCase(answer)) {
            c2.setTextColor(Color.parseColor("#FF732F"));
            if (c2.isChecked())
                c2.setTextColor(Color.parseColor("#008000"));
            else if (flag)
                c2.setTextColor(Color.RED);
        }

        if (c3.getText().toString().equalsIgnoreCase(answer)) {
            c3.setTextColor(Color.parseColor("#FF732F"));
            if (c3.isChecked())
                c3.setTextColor(Color.parseColor("#008000"));
            else if (flag)
                c3.setTextColor(Color.RED);
        }
        if (c4.getText().toString().equalsIgnoreCase(answer)) {
            c4.setTextColor(Color.parseColor("#FF732F"));
            if (c4.isChecked())
                c4.setTextColor(Color.parseColor("#008000"));
            else if (flag)
                c4.setTextColor(Color.RED);
        }


    }

    /**
     * Builds a dialog whose negative button redraws the current question and whose positive button
     * only closes it.
     */
    private Dialog createUnityAdDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.ad_dialog_header))
                .setMessage(getString(R.string.ad_dialog_text))
                .setPositiveButton(getString(R.string.ad_positive_ans), createAdPositiveAnswerListener())
                .setNegativeButton(getString(R.string.ad_negative_ans), createAdNegativeAnswerListener())
                .create();
    }

    private DialogInterface.OnClickListener createAdPositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        };
    }

    private DialogInterface.OnClickListener createAdNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Needs a non-empty list, because questions is read at index without a size check.
                currentQ = questions.get(index);
                setQuestions();

            }
        };
    }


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

                // Brings up the launcher home screen through ACTION_MAIN with CATEGORY_HOME; this
                // activity is not finished.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);

            }
        };
    }

    private DialogInterface.OnClickListener createNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };
    }


    /**
     * Back closes this screen directly, with no exit dialog.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

}
