/*
 * Lets a user submit a multiple-choice question to a server. submitButtonClick copies the seven
 * form fields into instance strings, requires a non-empty question and answer, checks connectivity
 * and starts LoadAllProducts. That task posts the strings with the stored email on a background
 * thread and records in isSuccess whether the reply's success value was 1. It then clears the form
 * and shows a toast on the UI thread. The fields must be filled before execute, since the task
 * reads them rather than taking arguments.
 */
package bratarex.electronicsquestionsmcq;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserForumContribute  extends ParentActivity  {

	SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    
    String username;
    String useremail;

	JSONParser jParser = new JSONParser();
	ArrayList<HashMap<String, String>> productsList;
	private static String url_userquestions = "https://www.quizsite.example/android/update_emcq_userquestions.php";
	
	private static final String TAG_SUCCESS = "success";

	JSONArray products = null;

	private ProgressDialog pDialog;
	
    private Button loginButton;
    static final String ITEM_SKU = "bratarex.electronicsquestionsmcq.goldenmember";
    
	String question;
	String answer;
	String choice1;
	String choice2;
	String choice3;
	String choice4;
	String explanation;
	
	boolean isSuccess = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_forum_contribute);
		
		// The user identity comes from the MyPrefs preferences file, and the email is sent with
		// every submission.
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        sharedpreferences.getInt("membership", 0);
        username = sharedpreferences.getString("username", "Guest");
        // With no stored email, the literal "Guest Email" is what gets posted.
        useremail = sharedpreferences.getString("useremail", "Guest Email");
       
	
	}



	/**
	 * Opens RedeemPoints with CLEAR_TOP, which removes activities above an existing instance of
	 * it.
	 */
	public void onRedeemPressed(View v) {
		Intent intent = new Intent(this, RedeemPoints.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	
	/**
	 * Reads the form into fields shared with LoadAllProducts; the choices and the explanation may
	 * be left empty.
	 */
	public void submitButtonClick(View view) {

		EditText questionET = (EditText) findViewById(R.id.question);
		question = questionET.getText().toString();

		EditText answerET = (EditText) findViewById(R.id.answer);
		answer = answerET.getText().toString();

		EditText choice1ET = (EditText) findViewById(R.id.choice1);
		choice1 = choice1ET.getText().toString();
		
		EditText choice2ET = (EditText) findViewById(R.id.choice2);
		choice2 = choice2ET.getText().toString();
		
		EditText choice3ET = (EditText) findViewById(R.id.choice3);
		choice3 = choice3ET.getText().toString();

		EditText choice4ET = (EditText) findViewById(R.id.choice4);
		choice4 = choice4ET.getText().toString();
		
		EditText explanationET = (EditText) findViewById(R.id.explanation);
		explanation = explanationET.getText().toString();

		// Only exactly empty strings are rejected, so a question made of a single space is
		// accepted.
		if (answer.equalsIgnoreCase("") || question.equalsIgnoreCase("")) {

			createContributeDialog().show();

		} else {

			// isNetworkAvailable and createConnectivityDialog come from ParentActivity.
			if (isNetworkAvailable()) {
				new LoadAllProducts().execute();

			} else {
				createConnectivityDialog().show();
			}

		}

	}
	
	
	
	/**
	 * Error dialog whose OK listener does nothing, so pressing it only dismisses the dialog.
	 */
	public Dialog createContributeDialog() {
		
		return new AlertDialog.Builder(this)
				.setTitle("Upload Error")
				.setMessage("Required fields missing")

				.setPositiveButton("OK",
						createInAppPurchasePositiveAnswerListener()).create();

	}

	private DialogInterface.OnClickListener createInAppPurchasePositiveAnswerListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		};
	}

	
	
	
	/**
	 * Runs its first and last steps on the UI thread and the POST in between; its String
	 * parameters and result are not used.
	 */
	class LoadAllProducts extends AsyncTask<String, String, String> {
		@Override
				protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(UserForumContribute.this);
			pDialog.setMessage("updating user info. Please wait...");
			pDialog.setIndeterminate(false);
			// Made non-cancelable, so back does not dismiss it while the request runs.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected String doInBackground(String... args) {

			// These names are the POST keys the server reads; the email comes from preferences,
			// and the rest comes from the form.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("email", useremail));
			params.add(new BasicNameValuePair("question", question));
			params.add(new BasicNameValuePair("answer", answer));
			params.add(new BasicNameValuePair("choice1", choice1));
			params.add(new BasicNameValuePair("choice2", choice2));
			params.add(new BasicNameValuePair("choice3", choice3));
			params.add(new BasicNameValuePair("choice4", choice4));
			params.add(new BasicNameValuePair("explanation", explanation));

			JSONObject json = jParser.makeHttpRequest(url_userquestions,
					"POST", params);

			Log.d("All Products: ", json.toString());

			try {
				// getInt throws JSONException when "success" is missing or not numeric, which the
				// catch below handles.
				int success = json.getInt(TAG_SUCCESS);

				// Only 1 counts as success; a reply with success 0 or 2 both set isSuccess to
				// false.
				if (success == 1) {
					
					isSuccess = true;
					
					} else {
					
					isSuccess = false;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// No answer (e.g. the server is down): a failure, even after an earlier success.
				isSuccess = false;
			}

			return null;
		}

		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// onPostExecute already runs on the UI thread, so this Runnable runs immediately.
			runOnUiThread(new Runnable() {
				public void run() {
					
					EditText questionET = (EditText) findViewById(R.id.question);
					EditText answerET = (EditText) findViewById(R.id.answer);
					EditText choice1ET = (EditText) findViewById(R.id.choice1);
					EditText choice2ET = (EditText) findViewById(R.id.choice2);
					EditText choice3ET = (EditText) findViewById(R.id.choice3);
					EditText choice4ET = (EditText) findViewById(R.id.choice4);
					EditText explanationET = (EditText) findViewById(R.id.explanation);
					
					// The form is cleared on success and on failure alike, so a failed submission
					// has to be typed again.
					questionET.setText("");
					answerET.setText("");
					choice1ET.setText("");
					choice2ET.setText("");
					choice3ET.setText("");
					choice4ET.setText("");
					explanationET.setText("");
					
					if (isSuccess) {
					Toast.makeText(
							UserForumContribute.this,
							"Question Updated ",
							Toast.LENGTH_LONG).show();
							
				} else{

					Toast.makeText(
							UserForumContribute.this,
							"Update Failed ",
							Toast.LENGTH_LONG).show();
											}
							}			});
			
			
		}
				
	}
	
	

}
