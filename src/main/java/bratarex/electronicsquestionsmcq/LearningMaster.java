/*
 * Drives a question-by-question study screen: onCreate reads a table name and an icon name from
 * the launching intent, loads that table's questions through DBHelper into the questions list, and
 * renders the question at index. Prev, next and jump-to-number clicks move index and call
 * setQuestions, while option taps and the show-answer button reveal the answer and colour the
 * options in showSelectedAnswer. When the table is favorites, mode becomes 1 and the star button
 * removes the current question and reloads the list; otherwise the star adds the question to
 * favorites. Back presses and menu picks first try to show a loaded interstitial, then finish or
 * carry out the menu choice once it closes, or at once if no ad is loaded.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tjeannin.apprate.AppRate;

import java.util.ArrayList;
import java.util.List;

public class LearningMaster extends Activity implements View.OnClickListener{
	
	private static final String DB_NAME = "emcqlearningV5.sqlite3";
	/**
	 * Questions of the current table in display order; getQuestionSetFromDb replaces the whole
	 * list, so after a favorites reload index has to be brought back within the new size.
	 */
	private List<Question> questions = new ArrayList<Question>();
	/**
	 * Question currently rendered; each move sets it from questions.get(index), and onCreate
	 * leaves it null when the loaded list is empty.
	 */
	private Question currentQ;
	private SQLiteDatabase database;
	private String tablename;
	private String imagename;
	/**
	 * Zero-based position in questions; navigation keeps it within 0..size-1, and the label shows
	 * it as index+1.
	 */
	int index = 0;
	/**
	 * 1 when the screen shows the favorites table, else 0; it switches the star button between
	 * removing and adding.
	 */
	int mode = 0;
	/**
	 * mInterstitialAd is shown on back press and finishes the activity when closed;
	 * mInterstitialAd2 is shown before a menu choice is carried out.
	 */
	InterstitialAd mInterstitialAd;
	InterstitialAd mInterstitialAd2;
	/**
	 * Local copy of the app-wide counter kept in GlobalClass.
	 */
	int adCount=0;
	boolean adRequest=false;
	/**
	 * Menu item picked last, held so onOptionsSelected can act on it after the menu interstitial
	 * closes.
	 */
	MenuItem selectedItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionlearningmode);
		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// The extras carry the table to read and the drawable name for the header icon; the topic
		// routes in onOptionsSelected set both.
		Bundle extras = getIntent().getExtras();
    	if(extras != null)
    	{
    		tablename = extras.getString("tablename");
    		imagename = extras.getString("imagename");	
    	}
    	
    	// The favorites table is matched case-insensitively and turns on the remove behaviour of
    	// the star button.
    	if (tablename.equalsIgnoreCase("favorites"))
    	{
    		mode =1;
    	}

		// Each creation of this screen bumps the shared counter, and on reaching exactly 20 the
		// shared adShown flag is cleared. Past 20 the counter keeps rising and this code does not
		// touch the flag again.
		adCount = GlobalClass.getInstance().adCount;
		adCount++;
		GlobalClass.getInstance().adCount = adCount;
		if(adCount == 20)
		{
			GlobalClass.getInstance().adShown = false;
		}


    	
    	//Admob start
        AdView mAdView2 = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
		mAdView2.loadAd(adRequest2);
        
      //for back interstitial
        mInterstitialAd = new InterstitialAd(this);
         mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
         AdRequest adReq = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adReq);
		// Closing the back interstitial finishes the activity, so this listener has to be in place
		// before displayBackInterstitial calls show.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				goHome();
			}
		});
		
		//for menu interstitial
        mInterstitialAd2 = new InterstitialAd(this);
         mInterstitialAd2.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
         AdRequest adReq2 = new AdRequest.Builder().build();
		mInterstitialAd2.loadAd(adReq2);
		// Closing the menu interstitial carries out the menu choice stored in selectedItem.
		mInterstitialAd2.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				onOptionsSelected();
			}
		});
    	
    	// The questions have to be loaded before getNextQuestion reads questions.get(index), with
    	// index still 0 at this point.
    	getQuestionSetFromDb();
    	currentQ = getNextQuestion();
    	
    	ImageView logo = (ImageView) findViewById(R.id.logo);
    	// The drawable is looked up by the name passed in the extras rather than by a compiled
    	// resource id.
    	int id = getResources().getIdentifier(imagename, "drawable", getPackageName());
    	logo.setImageResource(id);
    	
    	Button prevBtn = (Button) findViewById(R.id.prevBtn);
    	prevBtn.setOnClickListener(this);
    	Button nextBtn = (Button) findViewById(R.id.nextBtn);
    	nextBtn.setOnClickListener(this);
    	Button showanswer = (Button) findViewById(R.id.showanswer);
    	showanswer.setOnClickListener(this);
    	Button qn = (Button) findViewById(R.id.qn);
    	qn.setOnClickListener(this);
    	Button fav = (Button) findViewById(R.id.favorite);
    	// In favorites mode the star button shows the delete image, matching its remove action in
    	// onClick.
    	if (mode == 1)
    	{
    		fav.setBackgroundResource(R.drawable.delete);
    	}
    	
    	fav.setOnClickListener(this);
    	RadioButton radio1 = (RadioButton) findViewById(R.id.answer1);
    	radio1.setOnClickListener(this);
        RadioButton radio2 =(RadioButton) findViewById(R.id.answer2);
        radio2.setOnClickListener(this);
        RadioButton radio3 =(RadioButton) findViewById(R.id.answer3);
        radio3.setOnClickListener(this);
        RadioButton radio4 =(RadioButton) findViewById(R.id.answer4);
        radio4.setOnClickListener(this);
        // An empty table leaves currentQ null and the layout's own text on screen; getNextQuestion
        // has already shown a toast in that case.
        if(currentQ!=null){
        	setQuestions();
        }
        
        //App rater dialog
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
		.setMessage("If you enjoy using BASIC ELECTRONICS & QUIZ App, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate it!", null)
                .setNegativeButton("Never", null)
                .setNeutralButton("Remind me later",null);
		
		// The rating prompt is set to become due after 7 launches, with no day delay and not after
		// a crash, using the custom dialog built above.
		new AppRate(this).setMinDaysUntilPrompt(0).setMinLaunchesUntilPrompt(7).setShowIfAppHasCrashed(false).setCustomDialog(builder1)
		.init();
		
	}
	
	/**
	 * Renders currentQ and its position, and hides the answer title, answer and explanation so an
	 * answer revealed for the previous question does not carry over. Option colours and the radio
	 * check are not touched here, so callers reset them first. Example: index 4 in a list of 30
	 * gives the label 5/30.
	 */
	private void setQuestions() {
		//setting question number label
		TextView label = (TextView) findViewById(R.id.label);
		label.setText((index+1)+"/"+questions.size());
		//setting question
		String question = Utility.capitalise(currentQ.getQuestion());
        TextView qText = (TextView) findViewById(R.id.question); 
        qText.setText(question);
        //hiding explanatin and answer
        TextView answerTextTitle = (TextView) findViewById(R.id.textViewAnswerTitle);
        answerTextTitle.setVisibility(View.INVISIBLE);
		TextView answerText = (TextView) findViewById(R.id.textViewAnswer);
		answerText.setText("");
        answerText.setVisibility(View.INVISIBLE);
        TextView expText = (TextView) findViewById(R.id.textViewExplanation);
        expText.setText("");
        expText.setVisibility(View.INVISIBLE);
        //setting possible answer
        TextView option1 = (TextView) findViewById(R.id.answer1);
        option1.setText(Utility.capitalise(currentQ.getOption1()));
        TextView option2 = (TextView) findViewById(R.id.answer2);
        option2.setText(Utility.capitalise(currentQ.getOption2()));
        TextView option3 = (TextView) findViewById(R.id.answer3);
        option3.setText(Utility.capitalise(currentQ.getOption3()));
        TextView option4 = (TextView) findViewById(R.id.answer4);
        option4.setText(Utility.capitalise(currentQ.getOption4()));
        
        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
		qText.startAnimation(animation1);
		// One fade animation instance is started on all four options, so they fade in together
		// after the question slides in.
		Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
		option1.startAnimation(animation2);
		option2.startAnimation(animation2);
		option3.startAnimation(animation2);
		option4.startAnimation(animation2);
	}

	/**
	 * Despite its name, returns the question at the current index without moving it; with an empty
	 * list it shows a toast and returns null.
	 */
	public Question getNextQuestion() {
		Question next = null;
		if (questions.size() > 0) {
			next = questions.get(index);
		} else {
			Toast.makeText(this, "No items present", Toast.LENGTH_LONG).show();
		}
		return next;
	}
	/**
	 * Opens a helper on the bundled database, replaces questions with the set read for tablename
	 * using the fixed arguments 1 and 1, and closes the helper again. Each call opens and closes
	 * its own helper.
	 */
	public void getQuestionSetFromDb() throws Error{

			int diff = 1;
			int numQuestions = 1;
			// initialize db.
			DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
			database = dbOpenHelper.openDataBase();
			// get the questions with specified parameter.
			questions = dbOpenHelper.getQuestionSet(diff, numQuestions, tablename);
			dbOpenHelper.close();
	}
	/**
	 * Adds currentQ to the favorites through a short-lived helper; this is used when the star is
	 * tapped outside favorites mode.
	 */
	public void setFavoriteQuestionsDb() throws Error{

		// initialize db.
		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();
			//setting favorite
		dbOpenHelper.setFavoriteList(currentQ);
		dbOpenHelper.close();
		
	}
	/**
	 * Removes currentQ from the favorites through a short-lived helper; onClick reloads the list
	 * afterwards so questions matches the table.
	 */
	public void deleteFavoriteQuestionsDb() throws Error{

		// initialize db.
		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();
			//removing favorite
		dbOpenHelper.deleteFromFavoriteList(currentQ);
		dbOpenHelper.close();
		
	}
	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.menu_learning, menu);
	        return true;
	    }
	 
	 /**
	  * The item is stored first because handling may be deferred: displayMenuInterstitial either
	  * shows the ad, whose close listener later calls onOptionsSelected, or calls it at once.
	  */
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
		//for menu interstitial
		 selectedItem = item;
		 displayMenuInterstitial();
			// A fresh interstitial is built and loaded so the next menu pick has an ad ready; the
			// one just shown keeps its own listener and still routes this pick when it closes.
			mInterstitialAd2 = new InterstitialAd(this);
	         mInterstitialAd2.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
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
	 	 * Acts on selectedItem, which onOptionsItemSelected must set before this runs. The up
	 	 * arrow finishes the screen, each topic item starts this same activity with that topic's
	 	 * table and icon, favorites does the same with the favorites table so the new instance
	 	 * enters mode 1, and exit opens the exit dialog. The checks are separate ifs, but an item
	 	 * has one id, and the result is always true.
	 	 */
	 	public boolean onOptionsSelected() {
	        // Handle item selection
	        int id = selectedItem.getItemId();
	        if (id == android.R.id.home) {
	        	finish();
	        }
	        if(id ==	R.id.home){
	        	Intent intent = new Intent(this,HomeActivity.class);
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.basics){
	        	// Each topic branch relaunches this class with new extras; CLEAR_TOP drops any
	        	// activities stacked above an existing instance in the task.
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","basics");
	        	intent.putExtra("imagename","introductionicon");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.electricity){
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","electricity");
	        	intent.putExtra("imagename","electric");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.hadware){
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","hardware");
	        	intent.putExtra("imagename","computerhardware");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.emt){
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","emt");
	        	intent.putExtra("imagename","electromagnet");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.digital){
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","digital");
	        	intent.putExtra("imagename","microprocessor");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.network){
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","network");
	        	intent.putExtra("imagename","network");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.analog){
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","analog");
	        	intent.putExtra("imagename","diodeicon");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.microprocessor){
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","microprocessor");
	        	intent.putExtra("imagename","microprocessor");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.controlsystem){
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","controlsystems");
	        	intent.putExtra("imagename","communication");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.instrumentation){
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","instrumentation");
	        	intent.putExtra("imagename","instruments");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.electrical){
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","electrical");
	        	intent.putExtra("imagename","electrical");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.communication){
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","communication");
	        	intent.putExtra("imagename","communication");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.physics){
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","physics");
	        	intent.putExtra("imagename","physics");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==	R.id.favorites){
	        	Intent intent = new Intent(this,LearningMaster.class);
	        	intent.putExtra("tablename","favorites");
	        	intent.putExtra("imagename","favorites");
	        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	        if(id ==R.id.exit){
	    		Dialog adDialog = createExitDialog();
	            adDialog.show();
	        }

	        return true;
	    }
	 
	 @Override
	    public void onClick(View v) {
		 switch(v.getId()){
		 case R.id.prevBtn:
			 // Moves back only from index 1 upward. Before moving, the option colours go back to
			 // black and the check is cleared so the result shown for the previous question does
			 // not carry over.
			 if(index>0){
				 	//for reseting the radio buttons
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
				 setQuestions();
			 }
			break;
			
		 case R.id.nextBtn:
			 // Moves forward only while a later question exists; with 10 questions index stops at
			 // 9.
			 if(index<questions.size()-1){
				 	//for reseting the radio buttons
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
				 setQuestions();
			 }
			break;
			
		 case R.id.showanswer:
			 	// The size guard keeps an empty list from reaching currentQ.
			 	if(questions.size()>0){
			 		showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
			 	}
			 break;
			 
		 case R.id.favorite:
			 	if(mode ==1){
			 		if(questions.size()>0){
			 			//for reseting the radio buttons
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
					        
			 		// The sizes before and after the reload give how many questions left the list,
			 		// normally 1.
			 		int size1 = questions.size();
					deleteFavoriteQuestionsDb();
					getQuestionSetFromDb();
					int size2 = questions.size();
				 	
				 	if (questions.size()>0){
				 		// Pulls index back by the number removed when that still leaves it above
				 		// zero, else restarts at the first question. Example: 5 favorites at index
				 		// 3, one removed, 3 > 1 so index becomes 2 among the 4 left; at index 1, 1
				 		// > 1 fails and index becomes 0.
				 		if (index>(size1-size2))
				 		{
				 			index = index - (size1-size2);
				 		}else{
				 			index = 0;
				 		}
				 		
				 		currentQ = getNextQuestion();
					 	if(currentQ!=null){
						 setQuestions();
						}
				 	}else{
				 		// With nothing left, the screen shows 0/0 and a placeholder message with
				 		// blank options; currentQ keeps the removed question, but the answer cases
				 		// all check the size first.
				 		TextView label = (TextView) findViewById(R.id.label);
						label.setText("0/0");
				 		TextView qText = (TextView) findViewById(R.id.question); 
				        qText.setText("No favorite Questions");
				        //setting possible answer
				        TextView option1 = (TextView) findViewById(R.id.answer1);
				        option1.setText(Utility.capitalise(""));
				        TextView option2 = (TextView) findViewById(R.id.answer2);
				        option2.setText(Utility.capitalise(""));
				        TextView option3 = (TextView) findViewById(R.id.answer3);
				        option3.setText(Utility.capitalise(""));
				        TextView option4 = (TextView) findViewById(R.id.answer4);
				        option4.setText(Utility.capitalise(""));
				        
					 	}
			 		}
					
			 	}else{
			 		// Outside favorites mode the star only adds the question, and nothing on
			 		// screen changes.
			 		setFavoriteQuestionsDb();
			 	}
			 break;
			 
		 case R.id.qn:
			 // Jumps to a question by its one-based number typed into the field.
			 EditText qno = (EditText) findViewById(R.id.qno);
			 String text = qno.getText().toString();
			 try {
				    int num= Integer.parseInt(text);
				    boolean flag= false;
				    if(num >0){
				    			flag =true;	
				    	}
				    // Accepts 1 through size: with 10 questions, 10 maps to index 9, while 0 or 11
				    // leave the screen as it is.
				    if((flag)&(num <questions.size()+1)){
				    	
				    	index = num-1;
				    	//for reseting the radio buttons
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
						 setQuestions();
				    }
			 }catch (NumberFormatException e) {
				 Log.i("", text+"is not a number");
			}
			 
			 
			 
			 break;
			
		// A RadioButton toggles before its click listener runs, so isChecked in showSelectedAnswer
		// already reflects this tap and the answer shows as soon as an option is picked. An empty
		// list (e.g. no favourites left) has no answer to show.
		case R.id.answer1:
			if(questions.size()>0){
				showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
			}
			break;
		case R.id.answer2:
			if(questions.size()>0){
				showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
			}
			break;
		case R.id.answer3:
			if(questions.size()>0){
				showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
			}
			break;
		case R.id.answer4:
			if(questions.size()>0){
				showSelectedAnswer(currentQ.getAnswer(),currentQ.getExplanation());
			}
			break;
		 }
	 }

	 /**
	  * Reveals the answer and explanation, then colours only the options whose text matches the
	  * answer, ignoring case. A match turns #FF732F when nothing is checked, #008000 when it is
	  * the checked option, and red when another option is checked. Other options keep their
	  * colour, and navigation resets all four to black.
	  */
	 private void showSelectedAnswer(String answer, String exp){
		    RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
	        RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
	        RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
	        RadioButton c4 = (RadioButton) findViewById(R.id.answer4);
	        TextView answertvt = (TextView) findViewById(R.id.textViewAnswerTitle);
	        // Undoes the INVISIBLE set in setQuestions.
	        answertvt.setVisibility(View.VISIBLE);
	    	TextView answertv = (TextView) findViewById(R.id.textViewAnswer);
	    	answertv.setVisibility(View.VISIBLE);
	    	answertv.setText(answer);
	    	TextView exptv = (TextView) findViewById(R.id.textViewExplanation);
	    	exptv.setVisibility(View.VISIBLE);
	    	exptv.setText(exp);
	    	
	    	// flag records whether any option is checked, which decides between the unanswered
	    	// colour and the wrong-pick colour for the matching option.
	    	boolean flag = false;
	    	
	    	//for making checking whether radio button is checked or not.
	    	if(	c1.isChecked()|	c2.isChecked()|	c3.isChecked()|	c4.isChecked()){	
	    		flag =true;
	    	}  	
	    	if(c1.getText().toString().equalsIgnoreCase(answer)){
	    		c1.setTextColor(Color.parseColor("#FF732F"));	    		
	    		if(c1.isChecked()){
		    		c1.setTextColor(Color.parseColor("#008000"));
		    	}else if (flag){
		    		c1.setTextColor(Color.RED);
		    	}
	    		
	    	}
	    	
	        if(c2.getText().toString().equalsIgnoreCase(answer)){
	        	c2.setTextColor(Color.parseColor("#FF732F"));
	        	if(c2.isChecked()){
	        		c2.setTextColor(Color.parseColor("#008000"));
	        	}else if (flag){
		    		c2.setTextColor(Color.RED);
		    	}
	        }
	        
	        if(c3.getText().toString().equalsIgnoreCase(answer)){
	        	c3.setTextColor(Color.parseColor("#FF732F"));
	        	if(c3.isChecked()){
	        		c3.setTextColor(Color.parseColor("#008000"));
	        	}else if (flag){
		    		c3.setTextColor(Color.RED);
		    	}
	        }
	        
	        if(c4.getText().toString().equalsIgnoreCase(answer)){
	        	c4.setTextColor(Color.parseColor("#FF732F"));
	        	if(c4.isChecked()){
	        		c4.setTextColor(Color.parseColor("#008000"));
	        	}else if (flag){
		    		c4.setTextColor(Color.RED);
		    	}
	        }
	        

		 
	 }
	 
	 /**
	  * Builds a two-button dialog from string resources; its positive button only closes it, and
	  * its negative one redraws the question at index.
	  */
	 private Dialog createUnityAdDialog() {
			return new AlertDialog.Builder(this)
					.setTitle(getString(R.string.ad_dialog_header))
					.setMessage(getString(R.string.ad_dialog_text))
					.setPositiveButton(getString(R.string.ad_positive_ans),createAdPositiveAnswerListener())
					.setNegativeButton(getString(R.string.ad_negative_ans),createAdNegativeAnswerListener()).create();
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
					// Reloads currentQ from index and redraws, which needs a non-empty list.
					currentQ = questions.get(index);
					 setQuestions();
				}
			};
		}
		
		/**
		 * Asks for confirmation before leaving the app, with the text taken from string resources.
		 */
		private Dialog createExitDialog() {
	        return new AlertDialog.Builder(this)
	                .setTitle(getString(R.string.exit_dialog_header))
	                .setMessage(getString(R.string.exit_dialog_text))
	                .setPositiveButton(getString(R.string.positive_ans),createPositiveAnswerListener())
	                .setNegativeButton(getString(R.string.negative_ans),createNegativeAnswerListener()).create();
	    }

	    /**
	     * Starts the device home screen through ACTION_MAIN with CATEGORY_HOME; this activity is
	     * not finished, only sent behind it.
	     */
	    private DialogInterface.OnClickListener createPositiveAnswerListener() {
	        return new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	Intent homeIntent = new Intent(Intent.ACTION_MAIN);
	            	homeIntent.addCategory( Intent.CATEGORY_HOME );
	            	homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                                startActivity(homeIntent);
	            }
	        };
	    }
	    /**
	     * Declining just lets the dialog close.
	     */
	    private DialogInterface.OnClickListener createNegativeAnswerListener() {
	        return new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            }
	        };
	    }
	    
	    
	    /**
	     * Back is routed through the interstitial, and goHome finishes the activity either when
	     * the ad closes or at once.
	     */
	    @Override
	    public void onBackPressed() {
	    	displayBackInterstitial();
	        
	    }
	    
	 /**
	  * Shows the menu ad when it has finished loading; otherwise carries out the stored menu
	  * choice immediately, so the pick does not wait for an ad.
	  */
	 public void displayMenuInterstitial(){
		 
			if (mInterstitialAd2.isLoaded()) {
				
				mInterstitialAd2.show();
			
			}else
			{
				onOptionsSelected();
			}
			
		}
	 /**
	  * Shows the back ad when it has finished loading; otherwise finishes straight away through
	  * goHome.
	  */
	 public void displayBackInterstitial(){
		 
			if (mInterstitialAd.isLoaded()) {
				
				mInterstitialAd.show();
			
			}else
			{
				goHome();
			}
			
		}
	 /**
	  * Finishes this screen and returns to the activity beneath it.
	  */
	 public void goHome(){
		 
		 finish();
			
		}

}
