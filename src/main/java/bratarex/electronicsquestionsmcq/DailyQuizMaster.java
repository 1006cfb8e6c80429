/*
 * Runs a daily multiple-choice quiz screen: on creation it fetches questions over HTTP in a
 * background task, keyed by the "tablename" intent extra, and shows them one at a time with four
 * radio options. The navigation buttons and a jump-to-number field move index through the shared
 * questions list. Before each move they save the checked option into the current Question, and
 * after it they restore the target's saved choice. The finish button scores all stored choices in
 * a dialog that can switch to a review mode showing each answer and explanation. Back presses and
 * menu choices first try to show an interstitial ad and act when it closes, or at once if none is
 * loaded.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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

public class DailyQuizMaster extends Activity implements View.OnClickListener {

	// Progress Dialog
	private ProgressDialog pDialog;
	/**
	 * The question on screen; it stays null until the background load finishes with at least one
	 * question, and most UI methods read it.
	 */
	private Question currentQ;
	private SQLiteDatabase database;
	/**
	 * Filled by LoadAllProducts on its background thread and then read on the UI thread; index
	 * always points into it.
	 */
	private List<Question> questions = new ArrayList<Question>();
	/**
	 * Zero-based position of currentQ in questions; the label shows it plus one.
	 */
	int index = 0;
	/**
	 * Taken from the launching intent's extras and also sent to the server as the date parameter.
	 */
	private String tablename;
	InterstitialAd mInterstitialAd,mInterstitialAd2;
	/**
	 * Set to 1 when the table is "favorites".
	 */
	int mode = 0;
	/**
	 * 0 while answering, 1 after "Show Answers", in which case every navigation step also reveals
	 * the answer and colours the options.
	 */
	int answermode = 0;
	int adCount = 0;
	/**
	 * Kept so onOptionsSelected can act on the item after the menu interstitial closes.
	 */
	MenuItem selectedItem;
	private static final String DB_NAME ="emcqquizV5.sqlite3";
	/**
	 * Endpoint posted to by LoadAllProducts.
	 */
	private static String url_dailyquiz = "http://www.quizapp.example/android/get_dailyquiz.php";

	ArrayList<HashMap<String, String>> productsList;

	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	/**
	 * Key of the JSON array holding the quiz items in the server response.
	 */
	private static final String TAG_PRODUCTS = "quiz";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_EXPLANATION = "explanation";
	private static final String TAG_ANSWER = "answer";
	private static final String TAG_CHOICE1 = "choice1";
	private static final String TAG_CHOICE2 = "choice2";
	private static final String TAG_CHOICE3 = "choice3";
	private static final String TAG_CHOICE4 = "choice4";
	/**
	 * Used both as the request parameter name and as the per-item field read into
	 * Question.setDate.
	 */
	private static final String TAG_DATE = "date";
	boolean adRequest = false;

	// products JSONArray
	JSONArray products = null;

	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();

	/**
	 * Builds the screen, sets up ads and the rating prompt, and starts the background question
	 * load, so the first question appears only after that task completes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionquizmode);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			tablename = extras.getString("tablename");
		}
		// tablename must be present in the extras here, since it is dereferenced without a null
		// check.
		if (tablename.equalsIgnoreCase("favorites")) {
			mode = 1;
		} 
		// The shared counter goes up once per creation of this screen; the adShown flag is reset
		// only when the count equals exactly 20.
		adCount = GlobalClass.getInstance().adCount;
		adCount++;
		GlobalClass.getInstance().adCount = adCount;
		if (adCount == 20){
			GlobalClass.getInstance().adShown = false;
		}
		AdView mAdView2 = (AdView) findViewById(R.id.adView2);
		AdRequest adRequest2 = new AdRequest.Builder()
        .build();
		mAdView2.loadAd(adRequest2);
		// Interstitial for the back button: closing it finishes the activity through goHOme.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adReq = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adReq);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				goHOme();
			}
		});
		
		// Interstitial for menu items: closing it runs onOptionsSelected on the item saved in
		// selectedItem.
		mInterstitialAd2 = new InterstitialAd(this);
		mInterstitialAd2.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adReq2= new AdRequest.Builder().build();
		mInterstitialAd2.loadAd(adReq2);
		mInterstitialAd2.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				onOptionsSelected();
			}
		});
		productsList = new ArrayList<HashMap<String, String>>();
		// loading products in Background Thread
		new LoadAllProducts().execute();

		ImageView logo = (ImageView) findViewById(R.id.logo);
		// Looks the logo up by drawable name at runtime; getIdentifier returns 0 if no such
		// resource exists.
		int id = getResources().getIdentifier("daily", "drawable", getPackageName());
		logo.setImageResource(id);
		
        Button prevBtn = (Button) findViewById(R.id.prevBtn);
        prevBtn.setOnClickListener(this);
        Button nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);
        Button finish = (Button) findViewById(R.id.finish);
        finish.setOnClickListener(this);
        Button qn = (Button) findViewById(R.id.qn);
		qn.setOnClickListener(this);
		// At this point the load has only been started, so currentQ is normally still null and
		// onPostExecute does the first display.
		if(currentQ != null){
            setQuestions();
        }
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
		.setMessage("If you enjoy using BASIC ELECTRONICS & QUIZ App, please take a moment to rate it. Thanks for your support!")
		.setPositiveButton("Rate it!", null)
		.setNegativeButton("Never", null)
		.setNeutralButton("Remind me later", null);

				// The rating prompt may appear from the seventh launch, with no waiting days, not
				// after a crash, and uses builder1 as its dialog.
				new AppRate(this)
		.setMinDaysUntilPrompt(0)
		.setMinLaunchesUntilPrompt(7)
		.setShowIfAppHasCrashed(false).setCustomDialog(builder1).init();

	}
	/**
	 * Redraws the question text, options and position label from currentQ, and hides the answer
	 * and explanation views. Callers reveal those views again through showSelectedAnswer in review
	 * mode. Example: index 0 with 12 questions gives the label "1/12".
	 */
	private void setQuestions(){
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
	 * Returns the question at the current index without moving it; on an empty list it shows a
	 * toast and returns null.
	 */
	public Question getNextQuestion() {

		Question q = null;
		if (questions.size() > 0) {
			q = questions.get(index);
		} else {
			Toast.makeText(this, "No items present",
					Toast.LENGTH_LONG).show();
		}
		return q;
	}
	/**
	 * Replaces questions with what DBHelper.getQuestionSet returns for the current table, asking
	 * with a difficulty of 1 and a count of 1.
	 */
	public void getQuestionSetFromDb() throws Error {
		int diff = 1;
		int numQuestions = 1;
		DBHelper dbOpenHelper = new DBHelper(this,DB_NAME);
		// open database
	    database = dbOpenHelper.openDataBase();
		questions = dbOpenHelper.getQuestionSet(diff, numQuestions,tablename);
		dbOpenHelper.close();
	}
	/**
	 * Passes currentQ to DBHelper.setFavoriteList, opening the database and closing the helper
	 * around the call.
	 */
	public void setFavoriteQuestionsDb() throws Error {
		DBHelper dbOpenHelper = new DBHelper(this,DB_NAME);
		// open database
	    database = dbOpenHelper.openDataBase();
		dbOpenHelper.setFavoriteList(currentQ);
		dbOpenHelper.close();
	}
	
	/**
	 * Passes currentQ to DBHelper.deleteFromFavoriteList, opening the database and closing the
	 * helper around the call.
	 */
	public void deleteFavoriteQuestionsDb() throws Error {
		DBHelper dbOpenHelper = new DBHelper(this,DB_NAME);
		// open database
	    database = dbOpenHelper.openDataBase();
		dbOpenHelper.deleteFromFavoriteList(currentQ);
		dbOpenHelper.close();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_dailyquiz, menu);
		return true;
	}

	/**
	 * Either shows the loaded menu interstitial, whose close listener runs onOptionsSelected, or
	 * runs onOptionsSelected at once. A fresh interstitial is then created and loaded, because a
	 * shown AdMob interstitial cannot be shown again.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		selectedItem = item;
		displayMenuInterstitial();
		mInterstitialAd2 = new InterstitialAd(this);
		mInterstitialAd2.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adReq = new AdRequest.Builder().build();
		mInterstitialAd2.loadAd(adReq);
		mInterstitialAd2.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				onOptionsSelected();
			}
		});
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The app's own home item opens HomeActivity with CLEAR_TOP, the action bar up arrow finishes
	 * this screen, and exit asks for confirmation; any other id does nothing.
	 */
	public boolean onOptionsSelected() {
		int id = selectedItem.getItemId();
		if (id == R.id.home) {
			Intent i = new Intent(DailyQuizMaster.this, HomeActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else {
			if (id == android.R.id.home) {
				finish();
			}
			if (id == R.id.exit) {
				createExitDialog().show();
			}
		}

		return true;
	}

	/**
	 * The jump, previous and next branches share one sequence: save the current choice, reset the
	 * option colours and checks, move index, and restore the target's saved choice. They then
	 * redraw, and in review mode they reveal the answer.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qn:
			
        	// Saved before index changes, so the check belongs to the question being left.
        	storeSelectedAnswer();
        	EditText qno = (EditText) findViewById(R.id.qno);
        	String text = qno.getText().toString();
        	try {
        		int num = Integer.parseInt(text);  
        		boolean b1 = num > 0 ;
        		// Accepts 1 to size inclusive; with 5 questions, "3" gives index 2, while "0" and
        		// "6" leave everything unchanged.
        		boolean b2 = num < (questions.size()+1) ;
        		if(b1 & b2) {
        			index = num - 1;
        			RadioGroup rgroup = (RadioGroup) findViewById(R.id.group1);
    	        	RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
    	        	RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
    	        	RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
    	        	RadioButton c4 = (RadioButton) findViewById(R.id.answer4);
    	        	// Review mode may have coloured an option, so the colours go back to black
    	        	// before the next question is drawn.
    	        	c1.setTextColor(Color.BLACK);
    	        	c2.setTextColor(Color.BLACK);
    	        	c3.setTextColor(Color.BLACK);
    	        	c4.setTextColor(Color.BLACK);
    	        	// Clears the old check so it does not carry over to the new question, which
    	        	// could then store a wrong choice.
    	        	rgroup.clearCheck();
    	        	currentQ = questions.get(index);
    	        	// The saved text is matched case-insensitively against each option to find the
    	        	// button to check again; if nothing matches, none is checked.
    	        	if (currentQ.getSelectedAnswer() != null) {
    	        		if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1())) {
    	        			c1.setChecked(true);
    	        		} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2())) {
    	        			c2.setChecked(true);
    	        		} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3())) {
    	        			c3.setChecked(true);
    	        		} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4())) {
    	        			c4.setChecked(true);
    	        		}
    	        	}
    	        	setQuestions();
    	        	if(answermode == 1){
    	            	showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
    	            }
    			}
        	} catch(NumberFormatException e) {
        	//Not a number
        	   Log.i("", text + "is not a number");
        	}
	         break;
		case R.id.prevBtn:
			// At the first question the button does nothing and no answer is stored.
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
	        		if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1())) {
	        			c1.setChecked(true);
	        		} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2())) {
	        			c2.setChecked(true);
	        		} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3())) {
	        			c3.setChecked(true);
	        		} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4())) {
	        			c4.setChecked(true);
	        		}
	        	}
	        	setQuestions();
	        	if(answermode == 1){
	            	showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
	            }
			}
	         break;
		 case R.id.nextBtn:
			// At the last question the button does nothing; for example, with 5 questions, index 4
			// does not move.
			if (index < questions.size() - 1) {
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
	        	if (currentQ.getSelectedAnswer() != null) {
	        		if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1())) {
	        			c1.setChecked(true);
	        		} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2())) {
	        			c2.setChecked(true);
	        		} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3())) {
	        			c3.setChecked(true);
	        		} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4())) {
	        			c4.setChecked(true);
	        		}
	        	}
				setQuestions();
				if(answermode == 1){
	            	showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
	            }
			}
	         break;
		 case R.id.finish:
			 Button finish = (Button) findViewById(R.id.finish);
			 // The button text decides the action: "finish" scores the quiz, and any other text
			 // finishes the activity. Show Answers changes the text to "Question Panel".
			 if(finish.getText().toString().equalsIgnoreCase("finish")){
				storeSelectedAnswer();
				finishQuiz();
			 } else {
				 goHOme();
			 }
			break;

		}
	}

	/**
	 * Shows the correct answer and explanation, then colours only the option whose text equals
	 * ans, ignoring case. It gets #FF732F if the question has no saved choice, #008000 if the
	 * saved choice matches, and red otherwise. A wrong option the user picked keeps its black
	 * colour.
	 */
	private void showSelectedAnswer(String ans, String exp){
		RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
    	RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
    	RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
    	RadioButton c4 = (RadioButton) findViewById(R.id.answer4);
		TextView answertvt = (TextView) findViewById(R.id.textViewAnswerTitle);
		answertvt.setVisibility(View.VISIBLE);
		TextView answertv = (TextView) findViewById(R.id.textViewAnswer);
		answertv.setVisibility(View.VISIBLE);
		answertv.setText(ans);
		TextView exptv = (TextView) findViewById(R.id.textViewExplanation);
		exptv.setVisibility(View.VISIBLE);
		exptv.setText(exp);
		if (c1.getText().toString().equalsIgnoreCase(ans)) {
			c1.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				c1.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(ans)) {
				c1.setTextColor(Color.parseColor("#008000"));
			} else {
				c1.setTextColor(Color.RED);
			}
		}
		if (c2.getText().toString().equalsIgnoreCase(ans)) {
			c2.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				c2.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(ans)) {
				c2.setTextColor(Color.parseColor("#008000"));
			} else {
				c2.setTextColor(Color.RED);
			}
		}
		if (c3.getText().toString().equalsIgnoreCase(ans)) {
			c3.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				c3.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(ans)) {
				c3.setTextColor(Color.parseColor("#008000"));
			} else {
				c3.setTextColor(Color.RED);
			}
		}
		if (c4.getText().toString().equalsIgnoreCase(ans)) {
			c4.setTextColor(Color.parseColor("#FF732F"));
			if (currentQ.getSelectedAnswer() == null) {
				c4.setTextColor(Color.parseColor("#FF732F"));
			} else if (currentQ.getSelectedAnswer().equalsIgnoreCase(ans)) {
				c4.setTextColor(Color.parseColor("#008000"));
			} else {
				c4.setTextColor(Color.RED);
			}
		}
		
	}
	//storeselectedanswer
	private void storeSelectedAnswer(){
		// With no question loaded (an empty list) there is nothing to store into.
		if (currentQ == null) {
			return;
		}
		RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
	    RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
	    RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
	    RadioButton c4 = (RadioButton) findViewById(R.id.answer4);
		// If no button is checked, any answer saved earlier stays; a choice is never cleared here.
		if (c1.isChecked()) {
			currentQ.setSelectedAnswer(c1.getText().toString());
		} else if (c2.isChecked()){
			currentQ.setSelectedAnswer(c2.getText().toString());
		} else if (c3.isChecked()){
			currentQ.setSelectedAnswer(c3.getText().toString());
		} else if (c4.isChecked()){
			currentQ.setSelectedAnswer(c4.getText().toString());
		}
		
	}
	/**
	 * Counts only questions with a stored choice, so unanswered ones are neither right nor wrong.
	 * Example: 10 questions with 6 answered and 4 matching give correct 4, wrong 2, total 10.
	 */
	private void finishQuiz(){
		int correct = 0;
		int wrong = 0;
		for(int i=0; i< questions.size();i++){
			Question q = questions.get(i);
			if (q.getSelectedAnswer() != null) {
				if (q.getSelectedAnswer().equalsIgnoreCase(q.getAnswer())){
					correct++;
				} else {
					wrong++;
				}
			}
		}
		createFinishDialog(correct,wrong,questions.size()).show();
	}
	
	/**
	 * Three buttons: rate the app, leave the quiz, or enter review mode from question one.
	 */
	private Dialog createFinishDialog(int correct, int wrong, int total) {
		return new AlertDialog.Builder(this)
				.setTitle("Score")
				.setMessage(
						"Total Questions:" + total + "\nCorrect Answers:"
								+ correct + "\nWrong Answers:" + wrong)
				.setNeutralButton("Rate Me", createRatemeListener())
				.setPositiveButton("Question Panel", createHomeListListener())
				.setNegativeButton("Show Answers", createshowAnswerListener())
				.create();
	}

	/**
	 * Switches to review mode: it goes back to the first question, reveals its answer, and
	 * relabels the finish button. From then on the finish button closes the screen instead of
	 * scoring again.
	 */
	private DialogInterface.OnClickListener createshowAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				index=0;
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
				showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
				Button finish = (Button) findViewById(R.id.finish);
				finish.setText("Question Panel");
				// Set last, so that the navigation buttons now reveal the answer for every
				// question they move to.
				answermode =1;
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
	 * Called when the back interstitial closes and by the Question Panel button; it only finishes
	 * this activity.
	 */
	public void goHOme(){
		finish();
	}
	
	/**
	 * The negative choice scores the quiz; the positive choice only closes the dialog.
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
				finishQuiz();
			}
		};
	}

	
	
	/**
	 * Confirmation shown for the exit menu item.
	 */
	private Dialog createExitDialog() {
		return new AlertDialog.Builder(this)
				.setTitle(getString(R.string.exit_dialog_header))
				.setMessage(getString(R.string.exit_dialog_text))
				.setPositiveButton(getString(R.string.positive_ans),
						createPositiveAnswerListener())
				.setNegativeButton(getString(R.string.negative_ans),
						createNegativeAnswerListener())
				.create();
	}

	/**
	 * Starts the device home screen rather than finishing this activity, so the app stays in the
	 * background.
	 */
	private DialogInterface.OnClickListener createPositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
			}
		};
	}

	/**
	 * An empty handler, so choosing this only dismisses the dialog.
	 */
	private DialogInterface.OnClickListener createNegativeAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}

		};
	}
	
	/**
	 * Opens the store app through a market: URI; if no activity handles it, the same listing opens
	 * as a web page.
	 */
	public void rateMe(){
        try{
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));
      
        }catch(ActivityNotFoundException e){
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName())));

        }
    }
	
	/**
	 * super is not called; the activity only closes through finish, either after the back
	 * interstitial closes or at once when none is loaded.
	 */
	@Override
	public void onBackPressed() {
		displayBackInterstitial();
	}
	
	/**
	 * A menu choice runs immediately when no ad is ready; otherwise it runs from the ad's close
	 * listener.
	 */
	public void displayMenuInterstitial() {
		if (mInterstitialAd2.isLoaded()) {
			mInterstitialAd2.show();
		} else {
			onOptionsSelected();
		}
	}
	
	/**
	 * Back finishes immediately when no ad is ready; otherwise the ad's close listener finishes
	 * through goHOme.
	 */
	public void displayBackInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			goHome();
		}
	}
	
	public void goHome(){
		finish();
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
			// The progress dialog cannot be cancelled, so the user waits until onPostExecute
			// dismisses it.
			super.onPreExecute();
			pDialog = new ProgressDialog(DailyQuizMaster.this);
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
			// Sends tablename as the value of the date parameter in the POST body.
			params.add(new BasicNameValuePair(TAG_DATE, tablename));
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_dailyquiz, "POST",
					params);

			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			// Parsing stops at the first JSONException, and questions added before it stay. For
			// example, if the third item lacks a field, the first two remain.
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Any other success value adds nothing, and onPostExecute then shows the "No items
				// present" toast.
				if (success == 1) {
					// products found
					// Getting Array of Products
					products = json.getJSONArray(TAG_PRODUCTS);

					// looping through All Products
					for (int i = 0; i < products.length(); i++) {
						// Each field is read with getString, so every one must be present in every
						// item.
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

						// creating new Question
						Question q = new Question();
						q.setQuestion(question);
						q.setAnswer(answer);
						q.setOption1(choice1);
						q.setOption2(choice2);
						q.setOption3(choice3);
						q.setOption4(choice4);
						q.setExplanation(explanation);
						q.setDate(date);
						// Adds to the list shared with the UI; the UI reads it only after
						// onPostExecute runs.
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
			// dismiss the dialog after getting all products
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the UI thread, so this runnable runs at once
				// rather than being queued.
				public void run() {
					// show the first loaded question
					currentQ = getNextQuestion();
					// Skipped when nothing loaded; getNextQuestion has already shown its toast,
					// and the screen keeps its layout defaults.
					if(currentQ != null){
			            setQuestions();
			        }
				}
			});

		}

	}
}
