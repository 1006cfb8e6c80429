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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemPoints extends ParentActivity {
	
	private Button loginButton;
	String amount;
	
	public static final String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;
    String username;
    String useremail;
    int points = 0;
    boolean isRequestSuccess = false;
    
    private ProgressDialog pDialog;
	
	// urls to get the points and to request a coupon
    private static String url_getpoints = "https://www.mcqserver.example/android/update_getpoints.php";
    private static String url_requestcoupon = "https://www.mcqserver.example/android/redeem_request.php";
	
	// JSON parser class
	JSONParser jParser = new JSONParser();
	ArrayList<HashMap<String, String>> productsList;

	// products JSONArray
	JSONArray products = null;
	private static final String TAG_SUCCESS = "success";
	
	// Billing
	static final String ITEM_SKU = "bratarex.electronicsquestionsmcq.goldenmember";
	Button redeemButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redeem_points);
		
		// Reading from SharedPreferences
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        username = sharedpreferences.getString("username", "Guest");
        useremail = sharedpreferences.getString("useremail", "Guest Email");
        
        redeemButton = (Button) findViewById(R.id.redeemButton);
        redeemButton.setVisibility(View.INVISIBLE);
        EditText pointEditText = (EditText)findViewById(R.id.amount);
        pointEditText.setText("100");
        
        
        if (isNetworkAvailable()) {
    		new LoadRedeemPoints().execute();
    	} else {
    		createConnectivityDialog().show();
    	}
        
	}
	
	public void redeemClick(View v) {
		EditText questionET = (EditText)findViewById(R.id.amount);
		amount = questionET.getText().toString();
		if (!amount.equalsIgnoreCase("")){
			if (Integer.parseInt(amount.toString()) > points){
				createAmountErroDialog().show();	
			} else new redeemPoints().execute();
		}
		
	}
	
	public Dialog createAmountErroDialog() {
		return new AlertDialog.Builder(this)
                .setTitle("Invalid Coupon Amount")
                .setMessage("Coupon Amount must not be greater than the points")                
                .setPositiveButton("OK", createInAppPurchasePositiveAnswerListener())
                .create();
	}
	
	private DialogInterface.OnClickListener createInAppPurchasePositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {           
            	// Do nothing
            }
        };
    }
	
	/**
	 * Background Async Task to send a coupon request by making HTTP Request
	 * */
	class redeemPoints extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(RedeemPoints.this);
			pDialog.setMessage("Sending Request. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * posting the coupon request to url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", username));
			params.add(new BasicNameValuePair("email", useremail));
			params.add(new BasicNameValuePair("amount", amount));
			
			// getting JSON string from URL
			
			JSONObject json = jParser.makeHttpRequest(url_requestcoupon, "POST", params);
			
			
			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());
			
			try {
				int success = json.getInt(TAG_SUCCESS);
				isRequestSuccess = (success == 1);
			} catch (JSONException e) {
				e.printStackTrace();
				// No answer (e.g. the server is down): the request was not received.
				isRequestSuccess = false;
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after sending the request
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				public void run() {
					TextView balanceText = (TextView)findViewById(R.id.balance);
					if (isRequestSuccess){
						balanceText.setText("Your request has been received. You will get a mail with FREE COUPON in a few days");
					} else balanceText.setText("Your request could not be sent. Please try again later");
					
				}
			});

		}

	}
	
	/**
	 * Background Async Task to load the user's points by making HTTP Request
	 * */
	class LoadRedeemPoints extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(RedeemPoints.this);
			pDialog.setMessage("Loading points. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the points from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("username", username));
			params.add(new BasicNameValuePair("email", useremail));
			
			// getting JSON string from URL
			
			JSONObject json = jParser.makeHttpRequest(url_getpoints, "POST", params);
			
			
			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());
			
			
			
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);
				
				if (success == 1) {
					points = json.getInt("points") * 4;
					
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
			// dismiss the dialog after getting the points
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				public void run() {
					TextView balanceText = (TextView)findViewById(R.id.balance);
					balanceText.setText("Balance Points:" + points);
					TextView statusText = (TextView)findViewById(R.id.status);
					if (points >= 100){
						statusText.setText("Please send a request");
						redeemButton.setVisibility(View.VISIBLE);
					}else statusText.setText("You don't have enough points to request a coupon");
					
				}
			});

		}

	}
	
	public void onHomePressed(View v){
		Intent addIntent = new Intent(this, HomeActivity.class);
		addIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(addIntent);
	}
	

}
