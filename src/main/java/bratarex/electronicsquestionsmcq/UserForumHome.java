/*
 * Entry screen for the user forum: the login button opens LoginActivity when a network is
 * available, and otherwise shows the connectivity dialog inherited from ParentActivity.
 */
package bratarex.electronicsquestionsmcq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class UserForumHome extends ParentActivity  {

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.activity_user_forum_home);
	
	
}

public void onLoginPressed(View view) {
	if (isNetworkAvailable()) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
	} else {
		createConnectivityDialog().show();
	}
	
}
	
}
