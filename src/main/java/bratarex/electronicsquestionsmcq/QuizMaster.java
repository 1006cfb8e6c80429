/*
 * Runs a multiple-choice quiz over one table of questions read from a bundled SQLite database,
 * where the table and header icon come from the launching intent's extras. onCreate loads the
 * list, shows the question at index and wires the buttons. onClick moves index forward, back or to
 * a typed number, and each move first saves the checked option into the current Question so
 * choices survive navigation. Finishing scores the answered questions and can switch to review
 * mode (answermode 1), where every shown question also reveals its answer and explanation in
 * colour. Menu picks and the Back key go through interstitial ads whose close callbacks complete
 * the action.
 */
package bratarex.electronicsquestionsmcq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tjeannin.apprate.AppRate;

import java.util.ArrayList;
import java.util.List;

public class QuizMaster extends Activity implements View.OnClickListener {

    /**
     * Questions in display order, replaced wholesale by getQuestionSetFromDb; each Question also
     * carries the user's saved choice, which is what navigation restores and finishQuiz scores.
     */
    private List<Question> questions = new ArrayList<>();
    /**
     * Question on screen, kept equal to questions.get(index) after every move; null only when the
     * list is empty, which storeSelectedAnswer and the review listener check.
     */
    private Question currentQ;


    /**
     * Zero-based position of currentQ; setQuestions shows it plus one, so index 0 of 25 questions
     * reads "1/25".
     */
    int index = 0;
    /**
     * Set to 1 when the table name is "favorites", compared ignoring case.
     */
    int mode = 0;
    /**
     * 0 while answering; the Show Answers listener sets 1, after which Next, Prev and jumps also
     * call showSelectedAnswer.
     */
    int answermode = 0;
    /**
     * Shown on Back; its close listener finishes the activity.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Shown on a menu pick; its close listener runs onOptionsSelected, which reads selectedItem.
     */
    InterstitialAd mInterstitialAd2;
    /**
     * Local copy of the shared open counter kept in GlobalClass.
     */
    int adCount = 0;

    /**
     * Menu item last tapped; onOptionsSelected reads it, possibly later when the ad closes, so it
     * must be set before the ad is shown.
     */
    MenuItem selectedItem;

    /**
     * Database file name handed to DBHelper by every database method here.
     */
    private static final String DB_NAME = "emcqquizV5.sqlite3";
    /**
     * Question table to load, taken from the "tablename" extra and also used to detect the
     * favorites table.
     */
    private String tablename;
    /**
     * Drawable name for the header logo, taken from the "imagename" extra.
     */
    private String imagename;


    /**
     * Receives the handle from openDataBase in each database method.
     */
    private SQLiteDatabase database;


    boolean adRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionquizmode);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tablename = extras.getString("tablename");
            imagename = extras.getString("imagename");

        }
        if (tablename.equalsIgnoreCase("favorites")) {
            mode = 1;
        }

        // Count quiz openings; after 20 the ad may be shown again
        adCount = GlobalClass.getInstance().adCount;
        // Only the open that makes the count exactly 20 clears adShown; counts of 21 and up leave
        // the flag alone, because the test is equality.
        adCount++;
        GlobalClass.getInstance().adCount = adCount;

        if (adCount == 20) {
            GlobalClass.getInstance().adShown = false;
        }

        // Banner ad, loaded once per screen.
        AdView mAdView2 = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);


// Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
// Create ad request.
        AdRequest adReq = new AdRequest.Builder().build();
// Begin loading your interstitial.
        mInterstitialAd.loadAd(adReq);

// Set the AdListener.
        mInterstitialAd.setAdListener(new AdListener(){
            // Closing the Back ad completes the Back action by finishing the activity.
            public void onAdClosed() {
                goHOme();
            }
        });

// Create the interstitial.
        mInterstitialAd2 = new InterstitialAd(this);
        // Preloads the menu interstitial so the first menu pick can show it; onOptionsItemSelected
        // replaces it after each pick.
        mInterstitialAd2.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
// Create ad request.
        AdRequest adReq2 = new AdRequest.Builder().build();
// Begin loading your interstitial.
        mInterstitialAd2.loadAd(adReq2);

// Set the AdListener.
        mInterstitialAd2.setAdListener(new AdListener(){
            public void onAdClosed() {
                // Closing the menu ad carries out the menu choice saved in selectedItem.
                onOptionsSelected();
            }
        });




        // Must run before getNextQuestion, which reads questions at index 0.
        getQuestionSetFromDb();

        // Null, with a toast, when the table has no questions.
        currentQ = getNextQuestion();

        ImageView logo = (ImageView) findViewById(R.id.logo);

        // Looks up the drawable by name; getIdentifier returns 0 when no drawable has that name.
        int id = getResources().getIdentifier(imagename, "drawable", getPackageName());
        logo.setImageResource(id);


        Button prevBtn = (Button) findViewById(R.id.prevBtn);
        prevBtn.setOnClickListener(this);

        Button nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);

        Button finish = (Button) findViewById(R.id.finish);
        finish.setOnClickListener(this);

        Button qn = (Button) findViewById(R.id.qn);
        qn.setOnClickListener(this);

        // set the first question
        if (currentQ != null) {
            // Skipped for an empty table, since setQuestions reads currentQ without a null check.
            setQuestions();
        }
        // Ask for a rating after a few launches.

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
                .setMessage("If you enjoy using BASIC ELECTRONICS & QUIZ App, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate it!", null)
                .setNegativeButton("Never", null)
                .setNeutralButton("Remind me later", null);

        // Configures the rating prompt with no minimum days, at least 7 launches, no prompt after
        // a crash, and builder1 as the dialog.
        new AppRate(this)
                .setMinDaysUntilPrompt(0)
                .setMinLaunchesUntilPrompt(7)
                .setShowIfAppHasCrashed(false)
                .setCustomDialog(builder1)
                .init();


    }


    /**
     * Fills the position label, question text and the four option buttons from currentQ, and hides
     * and empties the answer and explanation views. It leaves the radio check and text colours
     * alone, so callers reset or restore those themselves. Requires currentQ to be non-null.
     */
    private void setQuestions() {

        TextView label = (TextView) findViewById(R.id.label);
        label.setText((index + 1) + "/" + questions.size());

        String question = Utility.capitalise(currentQ.getQuestion());
        TextView qText = (TextView) findViewById(R.id.question);
        qText.setText(question);

        TextView answerTextTitle = (TextView) findViewById(R.id.textViewAnswerTitle);
        answerTextTitle.setVisibility(View.INVISIBLE);
        TextView answerText = (TextView) findViewById(R.id.textViewAnswer);
        answerText.setText("");
        answerText.setVisibility(View.INVISIBLE);
        TextView expText = (TextView) findViewById(R.id.textViewExplanation);
        expText.setText("");
        expText.setVisibility(View.INVISIBLE);


        // Return value is not used.
        currentQ.getQuestionOptions();

        TextView option1 = (TextView) findViewById(R.id.answer1);
        option1.setText(Utility.capitalise(currentQ.getOption1()));

        TextView option2 = (TextView) findViewById(R.id.answer2);
        option2.setText(Utility.capitalise(currentQ.getOption2()));
        TextView option3 = (TextView) findViewById(R.id.answer3);
        option3.setText(Utility.capitalise(currentQ.getOption3()));
        TextView option4 = (TextView) findViewById(R.id.answer4);
        option4.setText(Utility.capitalise(currentQ.getOption4()));
    }


    /**
     * Returns the question at the current index without moving it; for an empty list it shows a
     * toast and returns null.
     */
    public Question getNextQuestion() {

        Question question = null;

        if (questions.size() > 0) {
            question = questions.get(index);

        } else {
            Toast.makeText(this, "No items present", Toast.LENGTH_LONG).show();
        }

        return question;
    }

    /**
     * Opens the database through DBHelper, fetches the question list for tablename with fixed
     * arguments 1 and 1, and closes the helper once the list is in hand.
     */
    public void getQuestionSetFromDb() throws Error {
        int diff = 1;
        int numQuestions = 1;
        DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
        database = dbOpenHelper.openDataBase();
        questions = dbOpenHelper.getQuestionSet(diff, numQuestions, tablename);
        dbOpenHelper.close();

    }

    /**
     * Adds currentQ to the favorites list through a fresh DBHelper, then closes the helper.
     */
    public void setFavoriteQuestionsDb() throws Error {

        DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
        database = dbOpenHelper.openDataBase();
        dbOpenHelper.setFavoriteList(currentQ);
        dbOpenHelper.close();


    }

    /**
     * Removes currentQ from the favorites list through a fresh DBHelper, then closes the helper.
     */
    public void deleteFavoriteQuestionsDb() throws Error {
        DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
        database = dbOpenHelper.openDataBase();
        dbOpenHelper.deleteFromFavoriteList(currentQ);
        dbOpenHelper.close();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_quiz, menu);
        return true;
    }


    /**
     * Saves the item, then shows the menu ad or runs the action at once. It then builds a new
     * mInterstitialAd2 so that a later menu pick has a freshly loaded ad.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        selectedItem = item;

        // Must come after selectedItem is set, because an unloaded ad makes this call
        // onOptionsSelected straight away.
        displayMenuInterstitial();



        // The listener is attached again because this is a new ad object.
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
// Create ad request.
        AdRequest adReq = new AdRequest.Builder().build();
// Begin loading your interstitial.
        mInterstitialAd2.loadAd(adReq);

// Set the AdListener.
        mInterstitialAd2.setAdListener(new AdListener(){
            public void onAdClosed() {
                onOptionsSelected();
            }
        });

        return super.onOptionsItemSelected(item);
    }



    /**
     * Dispatches on the saved item's id. R.id.home opens HomeActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, and android.R.id.home (the action-bar up arrow) finishes this
     * screen. Each topic item starts QuizMaster again with that topic's table and icon extras, and
     * exit asks for confirmation. Always returns true.
     */
    public boolean onOptionsSelected()
    {
        int id = selectedItem.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.home) {
            Intent intent = new Intent(this,HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            if (id == android.R.id.home) {
                finish();
            }

            if (id == R.id.basics1) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","basics1");
                intent.putExtra("imagename","introductionicon");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.basics2) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","basics2");
                intent.putExtra("imagename","introductionicon");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.electricity) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","electricity");
                intent.putExtra("imagename","electric");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.hadware) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","hardware");
                intent.putExtra("imagename","computerhardware");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.emt) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","emt");
                intent.putExtra("imagename","electromagnet");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.digital) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","digital");
                intent.putExtra("imagename","microprocessor");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.network) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","network");
                intent.putExtra("imagename","network");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.analog) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","analog");
                intent.putExtra("imagename","diodeicon");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.microprocessor) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","microprocessor");
                intent.putExtra("imagename","microprocessor");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.controlsystem) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","controlsystems");
                intent.putExtra("imagename","communication");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.instrumentation) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","instrumentation");
                intent.putExtra("imagename","instruments");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.electrical) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","electrical");
                intent.putExtra("imagename","electrical");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.communication) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","communication");
                intent.putExtra("imagename","communication");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (id == R.id.physics) {
                Intent intent = new Intent(this,QuizMaster.class);
                intent.putExtra("tablename","physics");
                intent.putExtra("imagename","physics");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            else if (id == R.id.exit) {
                // Confirms before leaving; the dialog's positive button goes to the device home
                // screen.
                createExitDialog().show();
            }
        }
        return true;
    }


    /**
     * Handles the four buttons. Every move saves the current choice first, resets the option
     * colours, clears the check, loads the target question, restores its saved check and redraws
     * it.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The label decides the action: "finish" (ignoring case) scores the quiz, and any
            // other label leaves. The review listener relabels it "Question Panel".
            case R.id.finish:
                Button finish = (Button) findViewById(R.id.finish);

                if (finish.getText().toString().equalsIgnoreCase("finish")) {

                    // Saves the choice on screen first, or finishQuiz would not count it.
                    storeSelectedAnswer();

                    finishQuiz();
                }
                else {

                    goHOme();
                }

                break;

            case R.id.nextBtn:

                // Stops at the last question: with 10 questions, Next at index 9 does nothing.
                if (index < questions.size() - 1) {
                    // Must come before clearCheck, which would otherwise drop the choice on
                    // screen.
                    storeSelectedAnswer();

                    RadioGroup rgroup = (RadioGroup) findViewById(R.id.group1);
                    RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
                    RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
                    RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
                    RadioButton c4 = (RadioButton) findViewById(R.id.answer4);
                    // Removes any colours that showSelectedAnswer left from review mode.
                    c1.setTextColor(Color.BLACK);
                    c2.setTextColor(Color.BLACK);
                    c3.setTextColor(Color.BLACK);
                    c4.setTextColor(Color.BLACK);
                    rgroup.clearCheck();
                    index++;
                    currentQ = questions.get(index);
                    // The saved text came from a radio button, so it is matched to the raw options
                    // ignoring case; a question with no saved choice stays unchecked.
                    if (currentQ.getSelectedAnswer() != null) {
                        if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1())) c1.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2())) c2.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3())) c3.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4())) c4.setChecked(true);
                    }
                    setQuestions();


                    // In review mode each newly shown question reveals its answer straight away.
                    if (answermode == 1) {
                        showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
                    }
                }


                break;

            case R.id.qn:
                // Saved even when the typed number turns out to be invalid; in that case the
                // screen does not change.
                storeSelectedAnswer();

                EditText qno = (EditText) findViewById(R.id.qno);

                String text = qno.getText().toString();
                try {
                    int qnum = Integer.parseInt(text);
                    boolean lowerRangeQ = qnum > 0;
                    // With 25 questions, "25" gives index 24, while "0" or "26" leaves the screen
                    // as it is.
                    boolean upperRangeQ = qnum < questions.size() + 1;

                    // jump only to a question number within 1..size
                    if (lowerRangeQ & upperRangeQ) {
                        index = qnum - 1;
                        RadioGroup rgroup = (RadioGroup) findViewById(R.id.group1);
                        RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
                        RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
                        RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
                        RadioButton c4 = (RadioButton) findViewById(R.id.answer4);
                        c1.setTextColor(Color.BLACK);
                        c2.setTextColor(Color.BLACK);
                        c3.setTextColor(Color.BLACK);
                        c4.setTextColor(Color.BLACK);

                        rgroup.clearCheck();

                        currentQ = questions.get(index);
                        if (currentQ.getSelectedAnswer() != null) {
                            if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1())) c1.setChecked(true);
                            else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2())) c2.setChecked(true);
                            else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3())) c3.setChecked(true);
                            else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4())) c4.setChecked(true);
                        }

                        setQuestions();

                        if (answermode == 1) {
                            showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
                        }
                    }


                } catch (NumberFormatException nfe) {
                    // Empty or non-numeric input lands here and is only logged.
                    Log.i("", text + "is not a number");
                }

                break;
            case R.id.prevBtn:

                // Stops at the first question, where Prev does nothing.
                if (index > 0) {
                    storeSelectedAnswer();

                    RadioGroup rgroup = (RadioGroup) findViewById(R.id.group1);
                    RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
                    RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
                    RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
                    RadioButton c4 = (RadioButton) findViewById(R.id.answer4);
                    c1.setTextColor(Color.BLACK);
                    c2.setTextColor(Color.BLACK);
                    c3.setTextColor(Color.BLACK);
                    c4.setTextColor(Color.BLACK);

                    rgroup.clearCheck();

                    index--;
                    currentQ = questions.get(index);
                    if (currentQ.getSelectedAnswer() != null) {
                        if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1())) c1.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2())) c2.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3())) c3.setChecked(true);
                        else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4())) c4.setChecked(true);
                    }

                    setQuestions();

                    if (answermode == 1) {
                        showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
                    }
                }
                break;

            default:

                break;
        }

    }

    /**
     * Shows the answer and explanation, then colours only the option whose shown text equals the
     * answer, ignoring case. It is orange if the question was not answered, green (#008000) if the
     * saved choice matches, and red otherwise. For example, with answer "Ohm" and saved choice
     * "Volt", the "Ohm" option turns red and the checked "Volt" keeps its colour. Must follow
     * setQuestions, since it compares against the option text on screen.
     */
    private void showSelectedAnswer(String answer,String exp) {
        RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
        RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
        RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
        RadioButton c4 = (RadioButton) findViewById(R.id.answer4);


        TextView answertvt = (TextView) findViewById(R.id.textViewAnswerTitle);
        answertvt.setVisibility(View.VISIBLE);

        TextView answertv = (TextView) findViewById(R.id.textViewAnswer);
        answertv.setVisibility(View.VISIBLE);
        answertv.setText(answer);

        TextView exptv = (TextView) findViewById(R.id.textViewExplanation);
        exptv.setVisibility(View.VISIBLE);
        exptv.setText(exp);


        if (c1.getText().toString().equalsIgnoreCase(answer)) {
            // Set to orange first; the branches below then leave it orange or override it with
            // green or red.
            c1.setTextColor(Color.parseColor("#FF732F"));

            if (currentQ.getSelectedAnswer() == null) {
                c1.setTextColor(Color.parseColor("#FF732F"));
            }
            else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
                c1.setTextColor(Color.parseColor("#008000"));
            } else {
                c1.setTextColor(Color.RED);
            }

        }

        if (c2.getText().toString().equalsIgnoreCase(answer)) {
            c2.setTextColor(Color.parseColor("#FF732F"));

            if (currentQ.getSelectedAnswer() == null) {
                c2.setTextColor(Color.parseColor("#FF732F"));
            }
            else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
                c2.setTextColor(Color.parseColor("#008000"));
            } else {
                c2.setTextColor(Color.RED);
            }
        }
        if (c3.getText().toString().equalsIgnoreCase(answer)) {
            c3.setTextColor(Color.parseColor("#FF732F"));

            if (currentQ.getSelectedAnswer() == null) {
                c3.setTextColor(Color.parseColor("#FF732F"));
            }
            else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
                c3.setTextColor(Color.parseColor("#008000"));
            }else {
                c3.setTextColor(Color.RED);
            }


        }
        if (c4.getText().toString().equalsIgnoreCase(answer)) {
            c4.setTextColor(Color.parseColor("#FF732F"));

            if (currentQ.getSelectedAnswer() == null) {
                c4.setTextColor(Color.parseColor("#FF732F"));
            }
            else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
                c4.setTextColor(Color.parseColor("#008000"));
            } else {
                c4.setTextColor(Color.RED);
            }
        }
    }

    /**
     * Copies the checked option's text into currentQ. When nothing is checked the previous saved
     * choice stays, so a saved answer can be replaced but never cleared.
     */
    private void storeSelectedAnswer() {
        // With no question loaded (an empty list) there is nothing to store into.
        if (currentQ == null) {
            return;
        }
        RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
        RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
        RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
        RadioButton c4 = (RadioButton) findViewById(R.id.answer4);

        if (c1.isChecked()) {
            currentQ.setSelectedAnswer(c1.getText().toString());
        } else if (c2.isChecked()) {
            currentQ.setSelectedAnswer(c2.getText().toString());
        } else if (c3.isChecked()) {
            currentQ.setSelectedAnswer(c3.getText().toString());
        } else if (c4.isChecked()) {
            currentQ.setSelectedAnswer(c4.getText().toString());
        }
    }

    /**
     * Counts only answered questions, comparing the saved button text with the answer ignoring
     * case. Unanswered questions count in neither total: 20 questions with 12 answered and 9 right
     * give correct 9, wrong 3, total 20.
     */
    private void finishQuiz() {

        int correct = 0;
        int wrong = 0;
        for (int i = 0; i < questions.size(); i++) {
            Question q = questions.get(i);
            if (q.getSelectedAnswer() != null) {
                if (q.getSelectedAnswer().equalsIgnoreCase(q.getAnswer())) correct++;
                else wrong++;
            }
        }

        createFinishDialog(correct, wrong, questions.size()).show();
    }




    /**
     * Score dialog with three buttons: Rate Me opens the store page, Question Panel finishes, and
     * Show Answers enters review mode.
     */
    private Dialog createFinishDialog(int correct, int wrong, int total) {
        return new AlertDialog.Builder(this)
                .setTitle("Score")
                .setMessage("Total Questions:" + total + "\nCorrect Answers:" + correct + "\nWrong Answers:" + wrong)
                .setNeutralButton("Rate Me", createRatemeListener())
                .setPositiveButton("Question Panel",
                        createHomeListListener())
                .setNegativeButton("Show Answers", createshowAnswerListener())
                .create();

    }

    /**
     * Enters review mode at question 1. It restores that question's check, reveals its answer, and
     * relabels the finish button so the next press leaves instead of scoring again.
     */
    private DialogInterface.OnClickListener createshowAnswerListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                index = 0;
                // Clears the last question's check, which the next move would store into question 1,
                // then checks question 1's own saved choice, as Next and Prev do.
                ((RadioGroup) findViewById(R.id.group1)).clearCheck();
                // With no questions loaded there is nothing to review; getNextQuestion says so.
                currentQ = getNextQuestion();
                if (currentQ == null) {
                    return;
                }
                if (currentQ.getSelectedAnswer() != null) {
                    if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1())) ((RadioButton) findViewById(R.id.answer1)).setChecked(true);
                    else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2())) ((RadioButton) findViewById(R.id.answer2)).setChecked(true);
                    else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3())) ((RadioButton) findViewById(R.id.answer3)).setChecked(true);
                    else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4())) ((RadioButton) findViewById(R.id.answer4)).setChecked(true);
                }
                setQuestions();

                showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
                Button finish = (Button) findViewById(R.id.finish);
                // The label no longer equals "finish", so onClick sends the next press to goHOme.
                finish.setText("Question Panel");
                // Set last, so every later Next, Prev or jump also reveals answers.
                answermode = 1;

            }
        };
    }


    /**
     * Opens the app's store page.
     */
    private DialogInterface.OnClickListener createRatemeListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                rateMe();
            }
        };
    }

    /**
     * Question Panel simply finishes this activity, returning to whatever screen is below it.
     */
    private DialogInterface.OnClickListener createHomeListListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                goHOme();
            }
        };
    }


    public void goHOme(){

        finish();


    }



    /**
     * Ad prompt built from string resources; the positive button only dismisses it, and the
     * negative button scores the quiz.
     */
    private Dialog createUnityAdDialog() {

        return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.ad_dialog_header))
                .setMessage(getString(R.string.ad_dialog_text))
                .setPositiveButton(getString(R.string.ad_positive_ans),
                        createAdPositiveAnswerListener())
                .setNegativeButton(getString(R.string.ad_negative_ans),
                        createAdNegativeAnswerListener()).create();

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
                finishQuiz();
            }
        };
    }







    /**
     * Exit confirmation built from string resources; the negative button only dismisses it.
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

            public void onClick(DialogInterface dialog, int which) {
                // ACTION_MAIN with CATEGORY_HOME brings up the device's home screen, and this
                // activity stays in its task.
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
     * Tries the Play Store app through the market scheme and, if no activity handles that, falls
     * back to the web page. An exception from the fallback is not caught.
     */
    public void rateMe() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }

    }



    /**
     * super is not called, so Back either shows the ad, whose close listener then finishes, or
     * finishes directly.
     */
    @Override
    public void onBackPressed() {

        displayBackInterstitial();
    }

    /**
     * With the ad loaded, the menu action waits for onAdClosed; otherwise it runs immediately.
     */
    public void displayMenuInterstitial() {
        if (mInterstitialAd2.isLoaded()) {
            mInterstitialAd2.show();
        }
        else {
            onOptionsSelected();
        }
    }

    /**
     * With the ad loaded, finishing waits for onAdClosed; otherwise the activity finishes now.
     */
    public void displayBackInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            goHome();
        }
    }

    /**
     * Same effect as goHOme: finishes this activity.
     */
    public void goHome() {
        finish();
    }

}
