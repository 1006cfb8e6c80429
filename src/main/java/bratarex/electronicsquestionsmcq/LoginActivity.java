/*
 * Lets the user enter a name and email, prefilled from the "MyPrefs" shared preferences, and
 * registers them with the server. On a button tap the email is checked against Android's
 * EMAIL_ADDRESS pattern and then for a network. Only after both checks pass does LoadAllProducts
 * post both values in the background. The values are saved back to preferences and
 * UserForumContribute is opened only when the JSON reply has success equal to 1. The inherited
 * isLoadSuccess flag carries that outcome from the background step to the UI step.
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
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ParentActivity {
	
	private Button loginButton;
	
	/**
	 * Preferences file name; RedeemPoints reads the same file and the same "username" and
	 * "useremail" keys, so values saved here are what it later sends.
	 */
	public static final String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;
    /**
     * Written by onButtonClick before the task starts and read by doInBackground on the worker
     * thread, so they must be set before execute is called.
     */
    String username;
    String useremail;
    
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the same task run.
     */
    private ProgressDialog pDialog;
	
	// url to update the user details
    private static String url_userdetails = "https://www.mcqserver.example/android/update_emcq_userdetails.php";
	
	// JSON parser class
	JSONParser jParser = new JSONParser();
	ArrayList<HashMap<String, String>> productsList;

	// products JSONArray
	JSONArray products = null;
	/**
	 * Key of the integer status in the server's JSON reply; only the value 1 counts as success.
	 */
	private static final String TAG_SUCCESS = "success";
	
	// Billing
	static final String ITEM_SKU = "bratarex.electronicsquestionsmcq.goldenmember";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		// Reading from SharedPreferences
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // On first run nothing is stored yet, so the fields show "Guest" and "Guest Email".
        username = sharedpreferences.getString("username", "Guest");
        useremail = sharedpreferences.getString("useremail", "Guest Email");
        EditText nameEditText = (EditText)findViewById(R.id.username);
        EditText emailEditText = (EditText)findViewById(R.id.useremail);
        nameEditText.setText(username);
        emailEditText.setText(useremail);
	}
	
	/**
	 * With FLAG_ACTIVITY_CLEAR_TOP, if UserForumContribute is already in the task, the activities
	 * above it are closed instead of a second copy being stacked.
	 */
	public void  goContributionActivity(){
		Intent addIntent = new Intent(this, UserForumContribute.class);
		addIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(addIntent);
		
	}
	
	public void onButtonClick(View v){
		
		EditText nameEditText = (EditText)findViewById(R.id.username);
		username = nameEditText.getText().toString();
		EditText emailEditText = (EditText)findViewById(R.id.useremail);
		useremail = emailEditText.getText().toString();
        // Email is validated before network state, e.g. the prefilled "Guest Email" fails the
        // pattern and shows the email dialog without any network check.
        if (isEmailValid(useremail)){
        	if (isNetworkAvailable()) {
        		new LoadAllProducts().execute();
        	} else {
        		createConnectivityDialog().show();
        	}
        }else createEmailErroDialog().show();
        
        
	}
	
	public Dialog createEmailErroDialog() {
		return new AlertDialog.Builder(this)
                .setTitle("Email Error")
                .setMessage("Please enter a valid email ID")                
                .setPositiveButton("OK", createInAppPurchasePositiveAnswerListener())
                .create();
	}
	
	/**
	 * The OK button needs no action because AlertDialog closes itself when a button is pressed.
	 */
	private DialogInterface.OnClickListener createInAppPurchasePositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {           
            	// Do nothing
            }
        };
    }
	
	//check if the email is valid
    boolean isEmailValid(CharSequence email) {
           // matches() requires the whole string to fit the pattern, so an empty field or one with
           // spaces fails.
           return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

	
	/**
	 * Background Async Task to send the user details by making HTTP Request
	 * */
	class LoadAllProducts extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LoginActivity.this);
			pDialog.setMessage("updating user info. Please wait...");
			pDialog.setIndeterminate(false);
			// Not cancelable, so the user cannot leave the dialog and tap again while a request is
			// in flight.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * posting the user details to url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Sends the values captured from the fields in onButtonClick.
			params.add(new BasicNameValuePair("name", username));
			params.add(new BasicNameValuePair("email", useremail));
			
			// getting JSON string from URL
			
			JSONObject json = jParser.makeHttpRequest(url_userdetails, "POST", params);
			
			
			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());
			
			
			
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);
				
				// Any other status, such as 0, is treated as a failure.
				if (success == 1) {
					isLoadSuccess = true;
					
				} else {
					isLoadSuccess = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// No answer (e.g. the server is down): a failure, even after an earlier success.
				isLoadSuccess = false;
			}

			// The return value is unused; the outcome reaches onPostExecute only through
			// isLoadSuccess.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after the update
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				public void run() {
					// On failure nothing is shown and the user stays on the form once the progress
					// dialog closes.
					if (isLoadSuccess){
						EditText nameEditText = (EditText)findViewById(R.id.username);
						username = nameEditText.getText().toString();
						EditText emailEditText = (EditText)findViewById(R.id.useremail);
						useremail = emailEditText.getText().toString();
						// update sp
						SharedPreferences.Editor editor = sharedpreferences.edit();
				        editor.putString("username", username);
				        editor.putString("useremail", useremail);
				        // commit() writes synchronously, so the values are stored before the next
				        // activity starts and can read them.
				        editor.commit();
				        goContributionActivity();
					}
					
					
					
				}
			});

		}

	}
	

}
