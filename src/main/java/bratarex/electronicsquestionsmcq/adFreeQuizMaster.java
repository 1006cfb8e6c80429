/*
 * Runs a multiple-choice quiz screen. It loads every question for the table named in the launching
 * intent from a bundled SQLite database and shows one question at a time with four radio options.
 * Next, Prev and the jump-to-number button move a shared index. Before each move the checked
 * option is saved into the current Question, and afterwards the new question's saved choice is
 * re-checked, so one RadioGroup mirrors per-question state. Finish scores the saved choices and
 * can start a review where each question also shows its answer and explanation. The action-bar
 * menu relaunches this same screen for other topics, and onCreate also bumps a global open counter
 * and sets up a rating prompt.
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
import android.view.MenuInflater;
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
import java.util.List;

/**
 * Acts as the click listener for the four panel buttons; onClick tells them apart by view id.
 */
public class adFreeQuizMaster extends Activity implements View.OnClickListener{

    
	/**
	 * File name handed to DBHelper by the load and both favorites methods; each of them opens its
	 * own helper against it and closes it before returning.
	 */
	private static final String DB_NAME = "emcqquizV5.sqlite3";
	private SQLiteDatabase database;
	/**
	 * The question on screen. storeSelectedAnswer writes into it and showSelectedAnswer reads its
	 * saved choice, so after a move it must be set to questions.get(index) before either of them
	 * runs.
	 */
	private Question currentQ;
	/**
	 * Topic table from the launch intent; it picks the question set, and the value "favorites"
	 * (any case) sets mode to 1.
	 */
	private String tablename;
	private String imagename;
	InterstitialAd mInterstitialAd;
	InterstitialAd mInterstitialAd2;
	/**
	 * Replaced by the list DBHelper returns in getQuestionSetFromDb; each Question carries its own
	 * saved choice, which is what finishQuiz reads.
	 */
	private List<Question> questions = new ArrayList<Question>();
	/**
	 * Zero-based position of currentQ in questions; Next, Prev and the jump keep it within
	 * 0..size-1, and the label shows it plus one.
	 */
	int index = 0;
	int mode=0;
	/**
	 * 0 while answering; the Show Answers listener sets it to 1, after which every move also
	 * reveals the answer.
	 */
	int answermode = 0;
	/**
	 * Local copy of the app-wide open counter, read and written back in onCreate.
	 */
	int adCount = 0;
	boolean adRequest = false;
	

	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
		 
		 
		 
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.adfreequestionquizmode);
	        // The up arrow enabled here arrives as android.R.id.home in onOptionsSelected, which
	        // closes the screen.
	        getActionBar().setDisplayHomeAsUpEnabled(true);
	        
	        /************************************************************/
	        /* GET STRING AGUMENTS                                      */
	        /************************************************************/
	        Bundle extras = getIntent().getExtras();
	    	// Both extras come from the launching intent; tablename must be present, since the
	    	// check below calls equalsIgnoreCase on it.
	    	if (extras != null)
	    	{
	    		tablename =extras.getString("tablename");
	    		imagename =extras.getString("imagename");
	    		
	    		
	    	}
	    	
	    	if(tablename.equalsIgnoreCase("favorites"))
	    	{
	    		// mode marks that the favorites table was opened and is set only here.
	    		mode = 1;
		    	
	    	}
	        /************************************************************/
	        /* COUNT SCREEN OPENINGS FOR ADVERTISEMENT                  */
	        /************************************************************/
	    	
            adCount = GlobalClass.getInstance().adCount;
            
            // Each creation of this screen adds one to the count that GlobalClass keeps across
            // activities.
            adCount++;
            
            GlobalClass.getInstance().adCount = adCount;
            
            // Only the exact value 20 clears adShown. The counter is not reset here, so the 21st
            // and later openings leave the flag as it is.
            if(adCount == 20)
            {
            	GlobalClass.getInstance().adShown = false;
            }
	    	 
	        /************************************************************/
	        /* SETUP DATABSE FOR THE SELECTED QUESTIONS         */
	        /************************************************************/
	        this.getQuestionSetFromDb();
	        /************************************************************/
	        /* GET THE FIRST QUESTION                                   */
	        /************************************************************/
	        this.currentQ = getNextQuestion();
	        /************************************************************/
	        /* SETUP THE MASTER QUESTION PANEL                          */
	        /************************************************************/
	        ImageView logo = (ImageView)findViewById(R.id.logo);
	        // Looks up a drawable by the imagename extra, so "electric" from the menu resolves to
	        // the drawable of that name; getIdentifier gives 0 when no such drawable exists.
	        int id = getResources().getIdentifier(imagename, "drawable", getPackageName());
	        logo.setImageResource(id);
	        
	        /************************************************************/
	        /* SETUP BUTTONS                                             */
	        /************************************************************/
	        Button prevBtn = (Button)findViewById(R.id.prevBtn);
	        // All four panel buttons share onClick, which dispatches on their ids.
	        prevBtn.setOnClickListener(this);
	        Button nextBtn = (Button)findViewById(R.id.nextBtn);
	        nextBtn.setOnClickListener(this);
	        Button finish = (Button)findViewById(R.id.finish);
	        finish.setOnClickListener(this);
	        Button qn = (Button)findViewById(R.id.qn);
	        qn.setOnClickListener(this);
	        /************************************************************/
	        /* SET UP THE QUESTIONS UI                                   */
	        /************************************************************/
	        if (currentQ != null)
	            this.setQuestions();
	       
	        
	        
	        // The builder's three buttons have null listeners; the builder is handed to AppRate as
	        // its custom dialog.
	        AlertDialog.Builder builder1 = new AlertDialog.Builder(this)
            .setMessage("If you enjoy using BASIC ELECTRONICS & QUIZ App, please take a moment to rate it. Thanks for your support!")
            .setPositiveButton("Rate it!", null)
            .setNegativeButton("Never", null)
            .setNeutralButton("Remind me later", null);

			// init runs on every creation of this activity. Given zero minimum days, seven minimum
			// launches and no prompt after a crash, AppRate decides from its own stored counts
			// whether to show the dialog.
			AppRate appRate = new AppRate(this);
			appRate.setMinDaysUntilPrompt(0);
			appRate.setMinLaunchesUntilPrompt(7);
			appRate.setShowIfAppHasCrashed(false);
			appRate.setCustomDialog(builder1);
			appRate.init();	      
	 }
	 
	 
	 /**
	  * Redraws every text on the panel from currentQ and index. It hides the answer title, the
	  * answer and the explanation so a revealed answer never carries over to the next question;
	  * callers reveal it again afterwards when answermode is 1.
	  */
	 private void setQuestions(){
		 
		 		
			 TextView label = (TextView)findViewById(R.id.label);
			 // The position is one-based: index 0 in a 25-question set shows "1/25".
			 label.setText((index + 1) + "/" + questions.size());
			
			    String question = currentQ.getQuestion();
			    question= Utility.capitalise(question);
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
			    
			    this.currentQ.getQuestionOptions();
			    
			    // These views are the RadioButtons of group1, found here as TextViews. Their
			    // capitalised text is what storeSelectedAnswer saves, and every later match uses
			    // equalsIgnoreCase, so a case change from capitalising still equals the raw
			    // option.
			    TextView option1 = (TextView) findViewById(R.id.answer1);
			    option1.setText(Utility.capitalise(this.currentQ.getOption1()));
			    
			    TextView option2 = (TextView) findViewById(R.id.answer2);
			    option2.setText(Utility.capitalise(this.currentQ.getOption2()));
			    
			    TextView option3 = (TextView) findViewById(R.id.answer3);
			    option3.setText(Utility.capitalise(this.currentQ.getOption3()));
			    
			    TextView option4 = (TextView) findViewById(R.id.answer4);
			    option4.setText(Utility.capitalise(this.currentQ.getOption4()));        
			    
	 }
	 
	 
	 /**
	  * Returns the question at the current index without advancing it. On an empty list it shows a
	  * toast and returns null, which onCreate and the review listener check before drawing.
	  */
	 public Question getNextQuestion(){
		 
		 	Question q = null;
			if (questions.size() > 0)
			{
			    q = questions.get(index);
			}
			else
			{
			    Toast.makeText(this, "No items present", Toast.LENGTH_LONG).show();
			}
			return q;
	}
	 
	 /**
	  * Loads the whole set for tablename through DBHelper, passing 1 for both diff and
	  * numQuestions, and closes the helper before returning; the result replaces questions.
	  */
	 public void getQuestionSetFromDb() throws Error{
		 
		 	int diff = 1;
        	int numQuestions = 1;
		    DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
		    database = dbOpenHelper.openDataBase();
		    questions = dbOpenHelper.getQuestionSet(diff,numQuestions,tablename);
		    dbOpenHelper.close();
		
	 }
	 /**
	  * Hands the on-screen question to the helper's favorites list through a fresh helper that is
	  * closed afterwards; deleteFavoriteQuestionsDb does the same for removal.
	  */
	 public void setFavoriteQuestionsDb() throws Error {
	
	 
	 		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
	 		database = dbOpenHelper.openDataBase();
	 		dbOpenHelper.setFavoriteList(currentQ);
	 		dbOpenHelper.close();
	
	 }
	 
	 public void deleteFavoriteQuestionsDb() throws Error {
	        
		 
	 		DBHelper dbOpenHelper = new DBHelper(this, DB_NAME);
	 		database = dbOpenHelper.openDataBase();
	 		dbOpenHelper.deleteFromFavoriteList(currentQ);
	 		dbOpenHelper.close();
	
	 }
	
	 /**
	  * Assigned by onOptionsItemSelected just before onOptionsSelected reads it, so
	  * onOptionsSelected only sees the right item when called through that path.
	  */
	 MenuItem selectedItem;
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	     // Inflate the menu items for use in the action bar
	     MenuInflater inflater = getMenuInflater();
	     inflater.inflate(R.menu.menu_quiz, menu);
	     return true;
	 }
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		
		// This must come first, because onOptionsSelected takes the item only from the field.
		selectedItem = item;
	     onOptionsSelected();
	     
	     // The true from onOptionsSelected is dropped; the framework gets the superclass's answer.
	     return super.onOptionsItemSelected(item);
	 }
	    
	    // Handle actionbar actions click
	public boolean onOptionsSelected() {
		
	    switch (selectedItem.getItemId()) {
	    
	    // The app's own home item returns to HomeActivity; CLEAR_TOP removes any activities above
	    // it when it is already in the task.
	    case R.id.home:
	    {
	    	Intent intent = new Intent(this,HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	 
			startActivity(intent);
	    	break;
	    	
	    }
	    case android.R.id.home:
	    {
	    	finish();
	    	break;
	    	
	    }
	    // Each topic item starts this activity with its own table and icon extras. The table name
	    // picks the question set, and the image name picks the logo drawable through getIdentifier
	    // in onCreate.
	    case R.id.basics1:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","basics1");
	     		intent.putExtra("imagename","introductionicon");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    	break;
	    }
	    case R.id.basics2:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","basics2");
	     		intent.putExtra("imagename","introductionicon");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    	break;
	    }
	    case R.id.electricity:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","electricity");
	     		intent.putExtra("imagename","electric");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    	break;
	    }
	    
	    // The item id is spelled hadware, but the table it loads is "hardware".
	    case R.id.hadware:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","hardware");
	     		intent.putExtra("imagename","computerhardware");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    	break;
	    }
	    case R.id.emt:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","emt");
	     		intent.putExtra("imagename","electromagnet");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    		
	    		break;
	    }
	    
	    case R.id.digital:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","digital");
	     		intent.putExtra("imagename","microprocessor");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    		
	    	break;
	    }
	    
	    case R.id.network:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","network");
	     		intent.putExtra("imagename","network");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    	break;
	    }
	    case R.id.analog:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","analog");
	     		intent.putExtra("imagename","diodeicon");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    		break;
	    }
	    
	    case R.id.microprocessor:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","microprocessor");
	     		intent.putExtra("imagename","microprocessor");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    		break;
	    }
	    case R.id.controlsystem:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","controlsystems");
	     		intent.putExtra("imagename","communication");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    		break;
	    }
	    case R.id.instrumentation:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","instrumentation");
	     		intent.putExtra("imagename","instruments");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    		break;
	    }
	    
	    case R.id.electrical:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","electrical");
	     		intent.putExtra("imagename","electrical");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    		break;
	    }
	    
	    case R.id.communication:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","communication");
	     		intent.putExtra("imagename","communication");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    		break;
	    }
	    case R.id.physics:
	    {
	    		Intent intent = new Intent(this,adFreeQuizMaster.class);
	     		intent.putExtra("tablename","physics");
	     		intent.putExtra("imagename","physics");
	     		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	     		startActivity(intent);
	    		break;
	    }        
	    // Exit asks for confirmation first; only the positive answer leaves, by sending the user
	    // to the home screen.
	    case R.id.exit:
	    {
	    	createExitDialog().show();
	    }
	    
	    }
	    
	    // Returns true whichever item was chosen, including ids not listed here.
	    return true;
	}

	 @Override
	 public void onClick(View v) {

	            switch (v.getId()) {

	                // Jump to a typed question number. The current choice is stored first, while
	                // currentQ still points at the question being left, even when the typed number
	                // turns out invalid.
	                case R.id.qn:
                    {
		       			 storeSelectedAnswer();
		       			 
		       			 EditText qno = (EditText)findViewById(R.id.qno);
		       			 //get the entered text
		       			 String text = qno.getText().toString();
		       			
		       			 try
		                  {
		                      //format string to integer
		                      int num = Integer.parseInt(text);

		                      //range decides the acceptable range of number
		                      boolean range = num > 0 & num < questions.size() + 1;

		                      //If the range is true and integer is number then 
		                      if(range)
		                      {
		                    	  index= num - 1;
		                          RadioGroup rgroup = (RadioGroup) findViewById(R.id.group1);
		               			
		               			 RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
		               			 RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
		               			 RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
		               			 RadioButton c4 = (RadioButton) findViewById(R.id.answer4);
		               			 
		               			 // Colors set by showSelectedAnswer would otherwise stay on the
		               			 // new question's options.
		               			 c1.setTextColor(Color.BLACK);
		               			 c2.setTextColor(Color.BLACK);
		               			 c3.setTextColor(Color.BLACK);
		               			 c4.setTextColor(Color.BLACK);
		               			 
		               			
		               			
		               			 // All questions share this one group, so the old check must be
		               			 // cleared before the new question's saved choice is restored.
		               			 // Otherwise the next store would copy the old choice into the
		               			 // wrong question.
		               			 rgroup.clearCheck();
		               			 
		               			currentQ = questions.get(index);
		               			
		               		
		               			
		               			// The saved text is matched case-insensitively against the raw
		               			// options, so capitalised saved text still finds its button; if
		               			// nothing matches, all four stay unchecked.
		               			if(currentQ.getSelectedAnswer()!= null)
		               			{
		               				
			               			if(currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1()))
			               				
			               			{
			               				c1.setChecked(true);
			               				
			               			}
			               			
			               			else if(currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2()))
			               				
			               			{
			               				c2.setChecked(true);
			               				
			               				
			               			}
			               			else if(currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3()))
			               			{
			               				
			               				c3.setChecked(true);
			               				
			               				
			               			}
			               			
			               			else if(currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4()))
			               			{
			               				c4.setChecked(true);
			               				
			               				
			               			}
		               			}
		               			// setQuestions runs after the check is restored and only changes
		               			// texts, so the check survives. It hides the answer, so in review
		               			// mode the answer is shown again afterwards.
		               			setQuestions();
		               			
		               			if (answermode == 1)
		               			{
		               				showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
		               				
		               			}
		               			
		               			
		                      }
		                  }
		                  
		                  
		                  //if user does not enter a number
		                  catch(NumberFormatException ex)
		                  {
		                

		                      //print that the number is not vald.
		                      Log.i("", text + "is not a number");

		                  }
		       		
	       	        break;
                    }
	                case R.id.prevBtn: {
	                	
	                	// Ignored on the first question. Otherwise it follows the same store,
	                	// clear, restore and redraw order as the jump, one step back.
	                	if(index > 0)
	                	{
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
	               			
	               			
	               			if(currentQ.getSelectedAnswer()!= null)
	               			{
	               				
		               			if(currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1()))
		               			{
		               				
		               				c1.setChecked(true);
		               				
		               			}
		               			else if(currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2()))
		               			{
		               				c2.setChecked(true);
		               				
		               				
		               			}
		               			else if(currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3()))
		               			{
		               				c3.setChecked(true);
		               				
		               				
		               			}
		               			
		               			else if(currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4()))
		               			{
		               				c4.setChecked(true);
		               				
		               				
		               			}	               				
	               			}
	               			
	               			setQuestions();
	               			if (answermode == 1)
	               			{
	               				
	               				showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
	               			}
	                		
	                	}
	                	
	                	
	                	
	                    break;
	                }

	                case R.id.nextBtn: {
	                	
	                	// Ignored on the last question: with 10 questions, index stops at 9. In a
	                	// one-question set both Next and Prev do nothing.
	                	if(index < questions.size() - 1)
	                	{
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
	              			 
	              			//Click on next
	              			 
	              			index++;
	              			
	              			
	              			
	              			currentQ = questions.get(index);
	              			
	              			
	              			if(currentQ.getSelectedAnswer()!= null)
	              			{
	              				
		              			if(currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1()))
		              			{
		              				
		              				c1.setChecked(true);
		              				
		              				
		              			}
		              			else if(currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2()))
		              			{
		              				c2.setChecked(true);
		              				
		              				
		              			}
		              			else if(currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3()))
		              			{
		              				
		              				c3.setChecked(true);
		              				
		              			}
		              			else if(currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4()))
		              			{
		              				c4.setChecked(true);
		              				
		              			}	               				
	              			}
	              			setQuestions();
	              			if (answermode == 1)
	              			{
	              				showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
	              			}
	              			
	                	}
	               			
	                	break;

	                }

	                case R.id.finish: {
	                	Button finish = (Button)findViewById(R.id.finish);
	                	
	                	
	                		
	                	
	                	// The label doubles as state. While it equals "finish" ignoring case, the
	                	// button scores; the review listener relabels it "Question Panel", after
	                	// which the same button closes the screen.
	                	if(finish.getText().toString().equalsIgnoreCase("finish")){
		                		
		                	
			                		// The last question's choice exists only in the radio group
			                		// until it is stored, so it is saved before scoring.
			                		storeSelectedAnswer();
			                		finishQuiz();
	                	}
	                	else
	                	{
	                		
	                		goHOme();
	                	}
	                	
	                	
	                	break;
	                }

	            default:
	                break;
	            }
	        }

	 
	 /**
	  * Shows the answer and the explanation, and colors the option whose text equals answer
	  * ignoring case. The color is #FF732F if the question has no saved choice, #008000 if the
	  * saved choice matches the answer, and red otherwise. Only the correct option is colored; a
	  * wrongly chosen option keeps the black its caller set, and if no option text equals answer,
	  * none is colored.
	  */
	 private void showSelectedAnswer(String answer, String exp){
		 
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
			 
			 // The first color is set unconditionally and then replaced by one of the three
			 // branches below.
			 if(c1.getText().toString().equalsIgnoreCase(answer))
		    	{
		    		c1.setTextColor(Color.parseColor("#FF732F"));
		    		if(currentQ.getSelectedAnswer() == null)
		    		{
		    			c1.setTextColor(Color.parseColor("#FF732F"));
		    		}
		    		else if(currentQ.getSelectedAnswer().equalsIgnoreCase(answer))
		    		{
		    			
		    			c1.setTextColor(Color.parseColor("#008000"));
		    			
		    		}
		    		else
		    		{
		    			c1.setTextColor( Color.RED);
		    			
		    		}
		    	}
		    	if(c2.getText().toString().equalsIgnoreCase(answer))
		    	{
		    		c2.setTextColor(Color.parseColor("#FF732F"));
		    		if(currentQ.getSelectedAnswer() == null)
		    		{
		    			c2.setTextColor(Color.parseColor("#FF732F"));
		    		}
		    		else if(currentQ.getSelectedAnswer().equalsIgnoreCase(answer))
		    		{
		    			
		    			c2.setTextColor (Color.parseColor("#008000"));
		    			
		    		}
		    		else
		    		{
		    			c2.setTextColor( Color.RED);
		    			
		    		}
		    		
		    	}
		    	if(c3.getText().toString().equalsIgnoreCase(answer))
		    	{
		    		c3.setTextColor(Color.parseColor("#FF732F"));
		    		if(currentQ.getSelectedAnswer() == null)
		    		{
		    			c3.setTextColor(Color.parseColor("#FF732F"));
		    		}
		    		
		    		else if(currentQ.getSelectedAnswer().equalsIgnoreCase(answer))
		    		{
		    			
		    			c3.setTextColor(Color.parseColor("#008000") );
		    			
		    		}
		    		else
		    		{
		    			c3.setTextColor( Color.RED);
		    			
		    		}
		    		
		    	}
		    	if(c4.getText().toString().equalsIgnoreCase(answer))
		    	{
		    		c4.setTextColor(Color.parseColor("#FF732F"));
		    		if(currentQ.getSelectedAnswer() == null)
		    		{
		    			c4.setTextColor(Color.parseColor("#FF732F"));
		    		}
		    		else if(currentQ.getSelectedAnswer().equalsIgnoreCase(answer))
		    		{
		    			
		    			c4.setTextColor(Color.parseColor("#008000"));
		    			
		    		}
		    		else
		    		{
		    			c4.setTextColor( Color.RED);
		    			
		    		}
		    		
		    		
		    	}
		    	
		    	
	 }
	 
	 /**
	  * Copies the checked button's text into currentQ. If no button is checked, the earlier saved
	  * choice is kept rather than cleared.
	  */
	 private void storeSelectedAnswer(){
		 // With no question loaded (an empty list) there is nothing to store into.
		 if (currentQ == null) {
		 	return;
		 }
		 
		 RadioButton c1 = (RadioButton) findViewById(R.id.answer1);
		 RadioButton c2 = (RadioButton) findViewById(R.id.answer2);
		 RadioButton c3 = (RadioButton) findViewById(R.id.answer3);
		 RadioButton c4 = (RadioButton) findViewById(R.id.answer4);
			
    	if(c1.isChecked())
    	{
    		currentQ.setSelectedAnswer(c1.getText().toString());
    	
    	}
    	else if(c2.isChecked())
    	{
    		currentQ.setSelectedAnswer(c2.getText().toString());
    	
    	}
    	else if(c3.isChecked())
    	{
    		currentQ.setSelectedAnswer(c3.getText().toString());
    		
    	}
    	else if(c4.isChecked())
    	{
    		
    		
    		currentQ.setSelectedAnswer(c4.getText().toString());

    	}	
	    
	 }
	 
	 /**
	  * Scores the whole list from saved choices. Unanswered questions count as neither right nor
	  * wrong, so correct plus wrong can be below the total: 10 questions with 6 answered and 4 of
	  * those matching give 4 correct, 2 wrong and a total of 10.
	  */
	 private void finishQuiz(){
		 
		 int correct = 0;
  		 int wrong = 0;
         
	       for(int i=0;i<questions.size();i++)
	       {
	      	 
	      	 
	      	 Question q = questions.get(i);
	      	 
	      	 if(q.getSelectedAnswer() != null){
	      		 
	      		 // Matching ignores case, which lets the capitalised button text equal the stored
	      		 // answer.
	      		 if(q.getSelectedAnswer().equalsIgnoreCase(q.getAnswer()))
	      		 {
	      			 correct+=1;
	      		 }
	      		 else
	      		 {
	      			 wrong+=1;
	      		 }
	      	 
	      	 }	 
	      	 
	       }
	        createFinishDialog(correct,wrong,questions.size()).show();
	 }
	 
	 /**
	  * Builds the score dialog. The neutral button opens the store page, the positive one closes
	  * the screen, and the negative one starts the review from question 1.
	  */
	 private Dialog createFinishDialog(int correct, int wrong,int total){
		 
		 
		 return new AlertDialog.Builder(this)
         .setTitle("Score")
         .setMessage("Total Questions:" + total + "\n" +

                 "Correct Answers:" + correct + "\n" + "Wrong Answers:" + wrong)
         
         .setNeutralButton("Rate Me", createRatemeListener())
         .setPositiveButton("Question Panel", createHomeListListener())
         .setNegativeButton("Show Answers",createshowAnswerListener())
         .create();
		 
	 }
	 /**
	  * Switches to review. It jumps to question 1, redraws it with its answer revealed, sets
	  * answermode so later moves reveal answers too, and relabels the finish button so that it now
	  * closes the screen.
	  */
	 private android.content.DialogInterface.OnClickListener createshowAnswerListener(){
		 
		 return new android.content.DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	
	            	
	            	// The review always restarts at the first question, whatever question was on
	            	// screen.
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
	    				if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption1())) ((RadioButton) findViewById(R.id.answer1)).setChecked(true);
	    				else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption2())) ((RadioButton) findViewById(R.id.answer2)).setChecked(true);
	    				else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption3())) ((RadioButton) findViewById(R.id.answer3)).setChecked(true);
	    				else if (currentQ.getSelectedAnswer().equalsIgnoreCase(currentQ.getOption4())) ((RadioButton) findViewById(R.id.answer4)).setChecked(true);
	    			}
	    			setQuestions();
	    			showSelectedAnswer(currentQ.getAnswer(), currentQ.getExplanation());
	    			Button finish = (Button)findViewById(R.id.finish);
	    			finish.setText("Question Panel");
	    			// Set last, so that Next, Prev and the jump all reveal answers from here on.
	    			answermode = 1;
	    			
	            
	            
	            
	            }
	        };
	 }
	 
	 private android.content.DialogInterface.OnClickListener createRatemeListener(){
		 
		 return new android.content.DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	
	            	rateMe();
	            	
	            
	            }
	        };
		 
	 }
	 
	 
	
	 private android.content.DialogInterface.OnClickListener createHomeListListener(){
		 
		 return new android.content.DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	
	            	goHOme();	 
	            
	            
	            }
	        };
		 
	 }
	 
	 /**
	  * The Question Panel dialog button and the relabelled finish button both end here; it only
	  * closes this activity, which returns to whatever lies beneath it.
	  */
	 public void goHOme(){
		 
		 
		 
		 	finish();
		 
	        		
	 }
	 //Methods for ad server
	 private Dialog createUnityAdDialog(){
			
			
		 // Builds the ad prompt from string resources; its negative answer goes straight to
		 // scoring.
		 return new AlertDialog.Builder(this)
			 .setTitle(getString(R.string.ad_dialog_header))
	         .setMessage(getString(R.string.ad_dialog_text))
	         .setPositiveButton(getString(R.string.ad_positive_ans), createAdPositiveAnswerListener())
	         .setNegativeButton(getString(R.string.ad_negative_ans), createAdNegativeAnswerListener())
	         .create();
			
		
	 
	 }
	 
	 private android.content.DialogInterface.OnClickListener createAdPositiveAnswerListener(){
	 
	 	return new android.content.DialogInterface.OnClickListener() {
		 	public void onClick(DialogInterface dialog, int which) {
		 	
			 
		 		
		 		
		 	}
	 	};
	 
	 }
	 
	 /**
	  * Declining the ad prompt scores the quiz at once and shows the same score dialog as the
	  * finish button.
	  */
	 private android.content.DialogInterface.OnClickListener createAdNegativeAnswerListener(){
	 
	 	return new android.content.DialogInterface.OnClickListener() {
	 		public void onClick(DialogInterface dialog, int which) {
	 		
	 			
	 			
	 			finishQuiz();
	 			
	 		}
	 	};
	 
	 
	 }
	 
	 private Dialog createExitDialog(){
		 
		 return new AlertDialog.Builder(this)
		 .setTitle(getString(R.string.exit_dialog_header))
         .setMessage(getString(R.string.exit_dialog_text))
         .setPositiveButton(getString(R.string.positive_ans), createPositiveAnswerListener())
         .setNegativeButton(getString(R.string.negative_ans), createNegativeAnswerListener())
         .create();
	 
	 }
	 
	 /**
	  * Starts the device home screen through ACTION_MAIN with CATEGORY_HOME; this activity is left
	  * in place rather than finished.
	  */
	 private android.content.DialogInterface.OnClickListener createPositiveAnswerListener(){
		 
		 return new android.content.DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	
	            	Intent homeIntent = new Intent(Intent.ACTION_MAIN);
	            	homeIntent.addCategory( Intent.CATEGORY_HOME );
	            	homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            	startActivity(homeIntent);
	            	
	            
	            
	            }
	        };
		 
	 }
	 
	 
	 /**
	  * The listener takes no action of its own; an AlertDialog button click still dismisses the
	  * dialog.
	  */
	 private android.content.DialogInterface.OnClickListener createNegativeAnswerListener(){
		 
		 return new android.content.DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	
	            	
	            
	            
	            }
	        };
		 
	 }
	 
	 /**
	  * Tries the store app through the market scheme first. If no app handles that,
	  * ActivityNotFoundException falls back to the store's web page for the same package name.
	  */
	 public void rateMe()
		{
			try {
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException anfe) {
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
		}
	 
	 /**
	  * Back closes the screen at once, without storing the on-screen choice or scoring.
	  */
	 @Override
	 public void onBackPressed() {
			
			finish();
	}

}
