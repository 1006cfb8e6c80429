/*
 * Base activity that supplies its subclasses with a network check, a connectivity error dialog and
 * a shared success flag for background tasks.
 */
package bratarex.electronicsquestionsmcq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ParentActivity extends Activity {
	/**
	 * Starts false; LoginActivity's background task sets it and its post-execute step reads it.
	 */
	public boolean isLoadSuccess = false;
	
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager = 
	          (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // getActiveNetworkInfo gives null when no network is active, e.g. in airplane mode, so
	    // this returns false rather than reading a null.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	public Dialog createConnectivityDialog() {
		return new AlertDialog.Builder(this)
                .setTitle(getString(R.string.connectivity_dialog_header))
                .setMessage(getString(R.string.connectivity_dialog_text))                
                .setNegativeButton(getString(R.string.connectivity_negative_ans), createConnectivityPositiveAnswerListener())
                .create();
	}
	
	private DialogInterface.OnClickListener createConnectivityPositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {           
            	// Do nothing
            }
        };
    }

}
