/*
 * Shows the donate layout, and onDonatePressed starts InAppBillingActivity, the same purchase
 * screen that BaseActivity.purchaseNow opens.
 */
package bratarex.electronicsquestionsmcq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class DonateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_donate);
	}

	public void onDonatePressed(View view) {
		startActivity(new Intent(this, InAppBillingActivity.class));
	}

}
