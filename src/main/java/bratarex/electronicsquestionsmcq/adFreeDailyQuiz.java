/*
 * Shows a list of daily quizzes fetched as JSON from a remote endpoint and opens the chosen quiz
 * in a quiz activity. onCreate checks connectivity, then either starts the LoadAllProducts
 * background task or shows a dialog whose only button closes the activity. The task parses each
 * entry and keeps past and current quizzes (and, for one account, future ones too) in two parallel
 * lists, daily_list and myList. On success it binds myList to the list view. A tap looks up the
 * same index in daily_list and opens the quiz if its date is today or the user is a golden member;
 * otherwise it offers an in-app purchase.
 */
package bratarex.electronicsquestionsmcq;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer-based screen whose layout is inflated into the inherited frameLayout; it also acts as the
 * click listener for its own list rows.
 */
public class adFreeDailyQuiz extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String MyPREFERENCES = "MyPrefs";
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCTS = "list";
    private static final String TAG_DATE = "date";
    private static final String TAG_QNO = "noofquestions";
    private static final String TAG_TITLE = "title";
    /**
     * Endpoint queried with an empty GET parameter list; its JSON must carry success, list, and
     * per-item title, noofquestions and date keys.
     */
    private static String url_dailyquiz_list = "http://www.quizhost.example/android/get_dailyquiz_list.php";
    ListView lvDetail;
    ArrayList<HashMap<String, String>> productsList;
    SharedPreferences sharedpreferences;
    InterstitialAd mInterstitialAd;
    /**
     * Holds one entry per row shown, with title and raw date only; its order must match myList so
     * onItemClick can index it by adapter position.
     */
    private List<ListData> daily_list = new ArrayList<ListData>();

    private List<TutorialList> questions = new ArrayList<TutorialList>();
    private SQLiteDatabase database;
    private ListView listView;
    private ArrayList<String> friends;
    private ProgressDialog pDialog;

    Context context = this;
    /**
     * Rows handed to MyBaseAdapter; loaded entries carry the display title "title: date", the
     * question count and the fixed image name daily.
     */
    ArrayList<ListData> myList = new ArrayList<ListData>();
    String username, useremail;
    JSONParser jParser = new JSONParser();

    JSONArray products = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the inherited position both to check the matching drawer entry and to pick the
        // screen title from listArray.
        getLayoutInflater().inflate(R.layout.adfreehomeactivity, frameLayout);
        mDrawerList.setItemChecked(position, true);
        setTitle(listArray[position]);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Defaults apply when nothing was stored; useremail is later compared against one account
        // to decide whether future quizzes are listed.
        username =  sharedpreferences.getString("username", "Guest");
        useremail =  sharedpreferences.getString("useremail", "Guest Email");

        lvDetail = (ListView) findViewById(R.id.lvCustomList);

        // Hashmap for ListView
        productsList = new ArrayList<HashMap<String, String>>();

        // Loading products in Background Thread
        if(isNetworkAvailable()) {
            // The task fills the lists off the UI thread; without a network it is never started,
            // so the list stays empty behind the dialog.
            new LoadAllProducts().execute();
        } else {
            // Show network connection dialog
            createConnectivityDialog().show();
        }

        lvDetail.setOnItemClickListener(this);

    }

    /*  Method to check the Network connectivity status */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first to avoid a NullPointerException.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private Dialog createConnectivityDialog() {

        // The one button is added as the negative button and uses the listener below, which closes
        // the activity.
        return new AlertDialog.Builder(adFreeDailyQuiz.this)
                .setTitle(getString(R.string.connectivity_dialog_header))
                .setMessage(getString(R.string.connectivity_dialog_text))
                .setNegativeButton(getString(R.string.connectivity_negative_ans),
                        createConnectivityPositiveAnswerListener()
                )
                .create();
    }

    private DialogInterface.OnClickListener createConnectivityPositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        };
    }

    /**
     * Converts questions into list rows: favorites tables get an empty description, while other
     * tables show their page count, e.g. 25 from getNoofpages() becomes "25 questions".
     */
    private void getDataInList() {


        for (int i = 0; i < questions.size(); i++) {

            TutorialList q = questions.get(i);

            ListData ld = new ListData();

            ld.setTitle(q.getTopictitle());
            if(q.getTablename().equalsIgnoreCase("favorites")){
                ld.setDescription("");
            } else {
                ld.setDescription(q.getNoofpages() + " questions");
            }
            ld.setImagename(q.getImagename());
            myList.add(ld);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The target activity is chosen before the date check: golden members go to
        // adFreeDailyQuizMaster, everyone else to DailyQuizMaster.
        Intent i = new Intent(getApplicationContext(), goldenMember ? adFreeDailyQuizMaster.class : DailyQuizMaster.class);

        ListData ls = daily_list.get(position);
        // The quiz's date string, not a table name, is sent under the extra key tablename.
        i.putExtra("tablename", ls.getDate());

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Formatting today the same way as the server dates lets a plain string comparison decide
        // whether the tapped quiz is today's.
        String current = simpleDateFormat.format(date);

        // Only today's quiz opens for everyone; past quizzes, and future ones listed for the one
        // account, open only for golden members, and others get the purchase dialog.
        if (current.equalsIgnoreCase(ls.getDate()) || goldenMember) {
            startActivity(i);
        } else {
            createInAppPurchaseDialog().show();
        }
    }

    @Override
    public Dialog createInAppPurchaseDialog() {

        // The positive button starts the purchase flow through purchaseNow; the negative button's
        // listener does nothing, so it only closes the dialog.
        return new AlertDialog.Builder(adFreeDailyQuiz.this)
                .setTitle(getString(R.string.inApp_dialog_header))
                .setMessage(getString(R.string.inApp_dialog_text))
                .setPositiveButton(getString(R.string.inApp_positive_ans),
                        createInAppPurchasePositiveAnswerListener()
                )
                .setNegativeButton(getString(R.string.inApp_negative_ans),
                        createInAppPurchaseNegativeAnswerListener()
                )
                .create();
    }

    private DialogInterface.OnClickListener createInAppPurchasePositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                purchaseNow();
            }
        };
    }

    private DialogInterface.OnClickListener createInAppPurchaseNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
    }

    /**
     * Opens InAppBillingActivity without waiting for a result; this screen does not reload its
     * list here after a purchase.
     */
    @Override
    public void purchaseNow(){
        Intent i = new Intent(this, InAppBillingActivity.class);
        startActivity(i);
    }

    /**
     * Yes/no confirmation whose positive answer finishes the activity and whose negative answer
     * just closes the dialog.
     */
    private Dialog createExitDialog() {

        return new AlertDialog.Builder(adFreeDailyQuiz.this)
                .setTitle(getString(R.string.exit_dialog_header))
                .setMessage(getString(R.string.exit_dialog_text))
                .setPositiveButton(getString(R.string.positive_ans),
                        createPositiveAnswerListener()
                )
                .setNegativeButton(getString(R.string.negative_ans),
                        createNegativeAnswerListener()
                )
                .create();
    }

    private DialogInterface.OnClickListener createPositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        };
    }

    private DialogInterface.OnClickListener createNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
    }

    /**
     * Background Async Task to Load all product by making HTTP Request
     * */
    class LoadAllProducts extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable progress dialog stays up until onPostExecute dismisses it, so the
            // load cannot be abandoned from the dialog.
            pDialog = new ProgressDialog(adFreeDailyQuiz.this);
            pDialog.setMessage("Loading Daily Quiz. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }


        /**
         * Runs on a worker thread: it fetches the JSON, sets isLoadSuccess from the success flag
         * and appends rows to daily_list and myList; it returns null because onPostExecute ignores
         * the result.
         */
        protected String doInBackground(String... args) {



            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(url_dailyquiz_list, "GET", params);

            // Check your log cat for JSON reponse
            Log.d("All Products: ", json.toString());

            // A JSONException from any missing or mistyped key is printed and ends the parsing;
            // rows added before it stay in both lists.
            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);

                // Any success value other than 1 leaves the lists untouched and, through
                // isLoadSuccess, the adapter unset.
                if (success == 1) {
                    isLoadSuccess = true;
                    // products found
                    // Getting Array of Products
                    products = json.getJSONArray(TAG_PRODUCTS);

                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        String title = c.getString(TAG_TITLE);
                        String noofqns = c.getString(TAG_QNO);
                        String date = c.getString(TAG_DATE);

                        // Today is reformatted for each item; with yyyy-MM-dd, zero-padded
                        // fixed-width fields make string order equal date order, e.g. month 09
                        // sorts before 10 because '0' < '1'.
                        Date today = new Date();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String current = simpleDateFormat.format(today);


                        int result = current.compareTo(date);
                        // result >= 0 means the quiz date is today or earlier, so those quizzes
                        // are listed for every user.
                        if(result >= 0){
                            ListData list = new ListData();

                            list.setTitle(title);
                            list.setDate(date);

                            // daily_list gets the bare title and date for tap handling, and myList
                            // gets the display row; both are appended in the same step to keep
                            // their indexes aligned.
                            daily_list.add(list);

                            ListData ld = new ListData();
                            ld.setTitle(title+": "+date);
                            ld.setDescription(noofqns + " questions");
                            ld.setDate(date);

                            ld.setImagename("daily");

                            myList.add(ld);
                        } else{
                            //also show upcoming daily quizzes for this account
                                if(useremail.equalsIgnoreCase("admin@example.com")){
                                    // Future quizzes are listed only when the stored email matches
                                    // one fixed account, using the same paired appends as above.
                                    ListData list = new ListData();

                                    list.setTitle(title);
                                    list.setDate(date);

                                    daily_list.add(list);

                                    ListData ld = new ListData();
                                    ld.setTitle(title+": "+date);
                                    ld.setDescription(noofqns + " questions");
                                    ld.setDate(date);

                                    ld.setImagename("daily");

                                    myList.add(ld);
                                }

                        }

                    }
                } else {
                    isLoadSuccess = false;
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
                // onPostExecute already runs on the UI thread, where runOnUiThread runs the
                // Runnable immediately; the adapter is attached only if isLoadSuccess is true, so
                // a failed load leaves the list empty.
                public void run() {

                    if(isLoadSuccess)
                        lvDetail.setAdapter(new MyBaseAdapter(context, myList));

                }
            });

        }

    }
}
