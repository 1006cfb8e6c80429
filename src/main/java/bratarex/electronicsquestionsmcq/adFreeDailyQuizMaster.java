/*
 * Runs a daily multiple-choice quiz screen. On creation it posts the intent's "tablename" extra to
 * a quiz server in a background task, turns each returned JSON record into a Question, and shows
 * the first one once loading ends. Each move by Prev, Next or a typed question number first saves
 * the checked option into the current Question, then clears the radio group, restores the target
 * question's saved choice and redraws it. The fields index, currentQ and answermode are the shared
 * state: index selects currentQ from questions, and answermode turns every later move into review,
 * where the correct option is coloured and the explanation shown. Finish tallies the saved answers
 * into a score dialog whose Show Answers button starts that review from question 1.
 */
package bratarex.electronicsquestionsmcq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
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

import com.google.android.gms.ads.InterstitialAd;
import com.tjeannin.apprate.AppRate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also the click listener for the four quiz buttons, dispatching on the view id
 * in onClick.
 */
public class adFreeDailyQuizMaster extends Activity implements
		View.OnClickListener {

	/**
	 * SQLite file name passed to DBHelper by the favourites and question-set methods.
	 */
	private static final String DB_NAME = "electronicsquestionsmcqv2.sqlite3";

	/**
	 * Set by each database method from openDataBase just before the helper that owns it is closed.
	 */
	private SQLiteDatabase database;

	/**
	 * Questions in server order; index points into this list, and the user's chosen answers are
	 * kept on these objects, so the score is computed from them rather than from the views.
	 */
	private List<Question> questions = new ArrayList<Question>();

	InterstitialAd mInterstitialAd, mInterstitialAd2;
	/**
	 * Question on screen, equal to questions.get(index) after every navigation; null until loading
	 * finishes or when nothing was loaded, which storeSelectedAnswer checks.
	 */
	private Question currentQ;

	// mode: 0 is for all questions and 1 is for favorites
	int index = 0, mode = 0, answermode = 0, adCount = 0;
	boolean adRequest = false;
	/**
	 * Menu item handed from onOptionsItemSelected to onOptionsSelected.
	 */
	MenuItem selectedItem;

	// Progress Dialog
	private ProgressDialog pDialog;

	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();

	ArrayList<HashMap<String, String>> productsList;

	// url to get the daily quiz
	private static String url_dailyquiz = "http://www.quizserver.example/android/get_dailyquiz.php";

	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "quiz";
	private static final String TAG_DATE = "date";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_ANSWER = "answer";
	private static final String TAG_CHOICE1 = "choice1";
	private static final String TAG_CHOICE2 = "choice2";
	private static final String TAG_CHOICE3 = "choice3";
	private static final String TAG_CHOICE4 = "choice4";
	private static final String TAG_EXPLANATION = "explanation";

	JSONArray products = null;

	/**
	 * Read from the "tablename" extra. It selects favourites mode when it equals "favorites" in
	 * any case, names the table for the database methods, and is sent as the date parameter of the
	 * quiz request.
	 */
	private String tablename;

	/**
	 * Sets up the screen, bumps the shared launch counter, starts the background load and wires
	 * the buttons; the question text itself appears only when LoadAllProducts finishes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adfreequestionquizmode);
		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// get the intent's data..
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			tablename = extras.getString("tablename");
		}
		// tablename is dereferenced here, so the starting intent is expected to carry the
		// "tablename" extra.
		if (tablename.equalsIgnoreCase("favorites"))
			mode = 1;

		// The counter lives in GlobalClass so it persists across activity instances. Each creation
		// adds one, and only the creation that brings it to exactly 20 resets adShown: going from
		// 19 to 20 resets it, while going from 20 to 21 does not.
		adCount = GlobalClass.getInstance().adCount;
		adCount++;
		GlobalClass.getInstance().adCount = adCount;
		if (adCount == 20) {
			GlobalClass.getInstance().adShown = false;
		}

		productsList = new ArrayList<HashMap<String, String>>();

		// Loading products in Background Thread
		new LoadAllProducts().execute();

		ImageView logo = (ImageView) findViewById(R.id.logo);
		// Looks up the "daily" drawable by name at runtime rather than through a generated R
		// constant.
		int id = getResources().getIdentifier("daily", "drawable",
				getPackageName());
		logo.setImageResource(id);

		Button prevBtn = (Button) findViewById(R.id.prevBtn);
		prevBtn.setOnClickListener(this);

		Button nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);

		Button finish = (Button) findViewById(R.id.finish);
		finish.setOnClickListener(this);

		Button qn = (Button) findViewById(R.id.qn);
		qn.setOnClickListener(this);

		// On a fresh creation currentQ has not been assigned yet, so this does nothing; the first
		// question is drawn by LoadAllProducts.onPostExecute after onCreate returns.
		if (currentQ != null)
			setQuestions();

		// rate-the-app dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setMessage(
						"If you enjoy using BASIC ELECTRONICS & QUIZ App, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate it!", null).setNegativeButton("Never", null)
				.setNeutralButton("Remind me later", null);
		// Rating prompt that may appear after at least seven launches, with no waiting period in
		// days and not after a crash, using the dialog built above.
		AppRate appRate = new AppRate(this).setMinDaysUntilPrompt(0).setMinLaunchesUntilPrompt(7).setShowIfAppHasCrashed(false).setCustomDialog(builder);
		appRate.init();

	}

	/**
	 * Question Set Area
	 */
	private void setQuestions() {
		// Redraws the question text, the counter and the four option labels from currentQ, and
		// hides the answer area. The counter is 1-based: index 0 of 5 questions shows "1/5".
		TextView label = (TextView) findViewById(R.id.label);
		label.setText(index + 1 + "/" + questions.size());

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

		currentQ.getQuestionOptions();

		// The option views are the radio buttons answer1 to answer4. Their capitalised text is
		// what storeSelectedAnswer saves and showSelectedAnswer compares, which is why those
		// comparisons ignore case.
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
	 * Returns the question at the current index without moving it, or null after a "No items
	 * present" toast when the list is empty.
	 */
	public Question getNextQuestion() {
		Question q = null;
		if (questions.size() > 0) {
			q = questions.get(index);
		} else {
			Toast.makeText(this, "No items present", Toast.LENGTH_LONG).show();
		}
		return q;
	}

	/**
	 * Database Methods Area
	 */
	// Code to get question set from database
	public void getQuestionSetFromDb() throws Error {

		// Replaces the whole questions list with what DBHelper.getQuestionSet returns for
		// tablename, with the difficulty and the count both set to 1.
		int diff = 1;
		int numQuestions = 1;

		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();
		questions = dbOpenHelper.getQuestionSet(diff, numQuestions, tablename);

		// Free the database
		dbOpenHelper.close();
	}

	// Code to add the current question to the favorites list
	public void setFavoriteQuestionsDb() throws Error {

		// Writes currentQ to the favourites through a fresh helper that is closed once the call
		// returns, so currentQ must already be set.
		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();
		dbOpenHelper.setFavoriteList(currentQ);

		// Free the database
		dbOpenHelper.close();
	}

	// Code to delete question from liked list
	public void deleteFavoriteQuestionsDb() throws Error {

		// Removes currentQ from the favourites list through a fresh helper, closed in the same
		// way.
		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();
		dbOpenHelper.deleteFromFavoriteList(currentQ);

		// Free the database
		dbOpenHelper.close();
	}

	// Options Menu item
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_dailyquiz, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The chosen item is kept in selectedItem because onOptionsSelected reads it from there.
		selectedItem = item;
		onOptionsSelected();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reports the item as handled for every id; ids other than the three checked below do nothing.
	 * onOptionsItemSelected still returns the superclass result.
	 */
	public boolean onOptionsSelected() {
		Intent newActivity;
		int id = selectedItem.getItemId();
		// R.id.home opens HomeActivity, while android.R.id.home (the Up button) restarts this
		// activity on the same quiz; CLEAR_TOP drops activities above the target.
		if (id == R.id.home) {
			newActivity = new Intent(this, HomeActivity.class);
			newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(newActivity);
		} else if (id == android.R.id.home) {
			newActivity = new Intent(this, adFreeDailyQuizMaster.class);
			newActivity.putExtra("tablename", tablename);
			newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(newActivity);
		} else if (id == R.id.exit) {
			createExitDialog().show();
		}
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.qn:

			// The current question's answer is saved before the number is parsed, so it is kept
			// even when the jump is rejected.
			storeSelectedAnswer();

			// jump to particular question
			EditText qno = (EditText) findViewById(R.id.qno);
			String text = qno.getText().toString();
			try {
				int num = Integer.parseInt(text);
				// Accepts 1 up to the list size. With 10 questions, "3" gives index 2, while "0"
				// or "11" leaves the screen unchanged without a message.
				if ((num > 0) & (num < (questions.size() + 1))) {
					index = num - 1;

					RadioGroup rgroup = (RadioGroup) findViewById(R.id.group1);
					RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
					RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
					RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
					RadioButton c4 = (RadioButton) findViewById(R.id.answer4);

					// Colours from an earlier review are reset to black and the old check is
					// cleared, so neither carries over to the new question.
					c1.setTextColor(Color.BLACK);
					c2.setTextColor(Color.BLACK);
					c3.setTextColor(Color.BLACK);
					c4.setTextColor(Color.BLACK);

					rgroup.clearCheck();

					currentQ = questions.get(index);

					// setting the already selected answers for the question
					if (currentQ.getSelectedAnswer() != null) {
						// Restores the saved choice by matching its text to an option, ignoring
						// case; a saved text that matches no option leaves all four unchecked.
						if (currentQ.getSelectedAnswer().equalsIgnoreCase(
								currentQ.getOption1())) {
							c1.setChecked(true);
						} else if (currentQ.getSelectedAnswer()
								.equalsIgnoreCase(currentQ.getOption2())) {
							c2.setChecked(true);
						} else if (currentQ.getSelectedAnswer()
								.equalsIgnoreCase(currentQ.getOption3())) {
							c3.setChecked(true);
						} else if (currentQ.getSelectedAnswer()
								.equalsIgnoreCase(currentQ.getOption4())) {
							c4.setChecked(true);
						}
					}

					setQuestions();

					// In review mode the answer is revealed after the redraw, because setQuestions
					// hides the answer area.
					if (answermode == 1) {
						showSelectedAnswer(currentQ.getAnswer(),
								currentQ.getExplanation());
					}
				}
			} catch (NumberFormatException nfe) {
				// Non-numeric input, including an empty field, is only logged.
				Log.i("", text + "is not a number");
			}

			break;
		case R.id.prevBtn:
			// No move happens at the first question, and the answer is then not stored either; it
			// is saved on the next successful move or at Finish.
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

				// setting the already selected answers for the question
				if (currentQ.getSelectedAnswer() != null) {
					if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption1())) {
						c1.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption2())) {
						c2.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption3())) {
						c3.setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption4())) {
						c4.setChecked(true);
					}
				}

				setQuestions();

				if (answermode == 1) {
					showSelectedAnswer(currentQ.getAnswer(),
							currentQ.getExplanation());
				}

			}

			break;
		case R.id.nextBtn:

			// With an empty list the bound is -1, so Next never moves.
			if (index < (questions.size() - 1)) {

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

				index++;
				currentQ = questions.get(index);

				// setting the already selected answers for the question
				if (currentQ.getSelectedAnswer() != null) {
					if (currentQ.getSelectedAnswer().equalsIgnoreCase(
							currentQ.getOption1())) {
						c1.setChecked(true);
					} else if (currentQ.getSelectedAnswer()
							.equalsIgnoreCase(currentQ.getOption2())) {
						c2.setChecked(true);
					} else if (currentQ.getSelectedAnswer()
							.equalsIgnoreCase(currentQ.getOption3())) {
						c3.setChecked(true);
					} else if (currentQ.getSelectedAnswer()
							.equalsIgnoreCase(currentQ.getOption4())) {
						c4.setChecked(true);
					}
				}

				setQuestions();

				if (answermode == 1) {
					showSelectedAnswer(currentQ.getAnswer(),
							currentQ.getExplanation());
				}
			}

			break;
		case R.id.finish:
			Button finish = (Button) findViewById(R.id.finish);
			// The button label selects the action. "finish" scores the quiz; once Show Answers has
			// relabelled the button "Question Panel", it closes the activity instead.
			if (finish.getText().toString().equalsIgnoreCase("finish")) {
				storeSelectedAnswer();
				finishQuiz();
			} else {
				goHOme();
			}

			break;
		}

	}

	/**
	 * Shows the answer and explanation, then colours only the option whose label equals answer,
	 * ignoring case. That option gets #008000 if the saved choice is the answer, Color.RED if
	 * another option was saved, and #FF732F if nothing was saved. A wrongly chosen option keeps
	 * its current colour.
	 */
	private void showSelectedAnswer(String answer, String exp) {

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
			c1.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				c1.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
				c1.setTextColor(Color.parseColor("#008000"));
			} else {
				c1.setTextColor(Color.RED);
			}
		}

		if (c2.getText().toString().equalsIgnoreCase(answer)) {
			c2.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				c2.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
				c2.setTextColor(Color.parseColor("#008000"));
			} else {
				c2.setTextColor(Color.RED);
			}
		}

		if (c3.getText().toString().equalsIgnoreCase(answer)) {
			c3.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				c3.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
				c3.setTextColor(Color.parseColor("#008000"));
			} else {
				c3.setTextColor(Color.RED);
			}
		}

		if (c4.getText().toString().equalsIgnoreCase(answer)) {
			c4.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				c4.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(answer)) {
				c4.setTextColor(Color.parseColor("#008000"));
			} else {
				c4.setTextColor(Color.RED);
			}
		}
	}

	/**
	 * Copies the label of the checked option into currentQ; when none is checked, the earlier
	 * saved answer stays.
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
	 * Unanswered questions count as neither right nor wrong. For example, 10 questions with 6
	 * saved right, 3 saved wrong and 1 unanswered give total 10, correct 6 and wrong 3.
	 */
	private void finishQuiz() {
		int correct = 0, wrong = 0;
		Question q;
		for (int i = 0; i < questions.size(); i++) {
			q = questions.get(i);
			if (q.getSelectedAnswer() != null) {
				if (q.getSelectedAnswer().equalsIgnoreCase(q.getAnswer())) {
					correct++;
				} else {
					wrong++;
				}
			}
		}
		createFinishDialog(correct, wrong, questions.size()).show();
	}

	/**
	 * Finish Dialog Area
	 */
	private Dialog createFinishDialog(int correct, int wrong, int total) {
		// Rate Me opens the store page, Question Panel closes the activity, and Show Answers
		// starts the review.
		return new AlertDialog.Builder(this)
				.setTitle("Score")
				.setMessage(
						"Total Questions:" + total + "\n"
								+ "Correct Answers:"
								+ correct + "\n"
								+ "Wrong Answers:"
								+ wrong)
				.setNeutralButton("Rate Me",
						createRatemeListener())
				.setPositiveButton("Question Panel",
						createHomeListListener())
				.setNegativeButton("Show Answers",
						createshowAnswerListener()).create();
	}

	/**
	 * Moves to question 1 in review mode. answermode stays 1 for the rest of this activity, so
	 * every later move also reveals answers.
	 */
	private DialogInterface.OnClickListener createshowAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// start showing answers from the first question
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
					if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1())) {
						((RadioButton) findViewById(R.id.answer1)).setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2())) {
						((RadioButton) findViewById(R.id.answer2)).setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3())) {
						((RadioButton) findViewById(R.id.answer3)).setChecked(true);
					} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4())) {
						((RadioButton) findViewById(R.id.answer4)).setChecked(true);
					}
				}
				setQuestions();
				showSelectedAnswer(currentQ.getAnswer(),
						currentQ.getExplanation());

				Button finish = (Button) findViewById(R.id.finish);
				finish.setText("Question Panel");

				answermode = 1;
			}
		};
	}

	private DialogInterface.OnClickListener createRatemeListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				rateMe();
			}
		};
	}

	private DialogInterface.OnClickListener createHomeListListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				goHOme();
			}
		};
	}

	/**
	 * Closes this activity, returning to whatever started it.
	 */
	public void goHOme() {
		finish();
	}

	// ************************************************ Ad Dialog start
	// ************************************************ //
	private Dialog createUnityAdDialog() {
		// Dialog whose positive button only dismisses it and whose negative button scores the quiz
		// through finishQuiz.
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
				// nothing to do here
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

	// ************************************************ Ad Dialog end
	// ************************************************ //

	// ************************************************ Exit Dialog start
	// ************************************************//
	/**
	 * Exit Dialog Area
	 */

	private Dialog createExitDialog() {
		// Confirms leaving. The positive answer sends the user to the home screen without
		// finishing this activity; the negative answer only dismisses the dialog.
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
				// ACTION_MAIN with CATEGORY_HOME resolves to the device home screen.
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

	// ************************************************* Exit Dialog end
	// ************************************************//

	public void rateMe() {
		// Opens the store app's page for this package; if no app handles market: links, the same
		// page is opened in a web browser instead.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
					+ getPackageName())));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ getPackageName())));
		}
	}

	/**
	 * Background Async Task to Load all product by making HTTP Request
	 * */
	class LoadAllProducts extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			// A non-cancelable progress dialog blocks the screen until onPostExecute dismisses it.
			super.onPreExecute();
			pDialog = new ProgressDialog(adFreeDailyQuizMaster.this);
			pDialog.setMessage("Loading Daily Quiz. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All products from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The date key carries tablename, so the server receives the value passed in the
			// intent extra.
			params.add(new BasicNameValuePair(TAG_DATE, tablename));

			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_dailyquiz,
					"POST", params);

			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Any success value other than 1 leaves questions empty, and getNextQuestion later
				// shows "No items present".
				if (success == 1) {
					// products found
					// Getting Array of Products
					products = json.getJSONArray(TAG_PRODUCTS);

					// looping through All Products
					for (int i = 0; i < products.length(); i++) {
						// A record missing any key throws JSONException, which ends the loop;
						// questions added before it stay in the list.
						JSONObject c = products.getJSONObject(i);

						// Storing each json item in variable
						String question = c.getString(TAG_QUESTION);
						String answer = c.getString(TAG_ANSWER);
						String choice1 = c.getString(TAG_CHOICE1);
						String choice2 = c.getString(TAG_CHOICE2);
						String choice3 = c.getString(TAG_CHOICE3);
						String choice4 = c.getString(TAG_CHOICE4);
						String explanation = c.getString(TAG_EXPLANATION);
						String date = c.getString(TAG_DATE);

						Question q = new Question();
						q.setQuestion(question);
						q.setAnswer(answer);
						q.setOption1(choice1);
						q.setOption2(choice2);
						q.setOption3(choice3);
						q.setOption4(choice4);
						q.setExplanation(explanation);
						q.setDate(date);

						// The list is filled on the worker thread; the UI thread reads it only
						// after onPostExecute, which AsyncTask runs once doInBackground returns.
						questions.add(q);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// onPostExecute already runs on the UI thread, so runOnUiThread runs the body at once.
			pDialog.dismiss();
			runOnUiThread(new Runnable() {
				public void run() {
					// show the first loaded question
					currentQ = getNextQuestion();
					if (currentQ != null)
						setQuestions();
				}
			});
		}

	}

	/**
	 * Back closes the activity directly, without scoring.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
