package bratarex.electronicsquestionsmcq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.android.vending.billing.BillingService;

/**
 * Asks the store for the golden membership. A paid purchase is stored as "membership" = 1 in
 * MyPrefs, which switches the app to its ad-free screens.
 */
public class InAppBillingActivity extends Activity {
	public static final String MyPREFERENCES = "MyPrefs";
	static final String ITEM_SKU = "bratarex.electronicsquestionsmcq.goldenmember";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (BillingService.purchase(ITEM_SKU)) {
			getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().putInt("membership", 1).commit();
			Toast.makeText(this, getString(R.string.purchase_thanks), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, getString(R.string.purchase_failed), Toast.LENGTH_LONG).show();
		}
		finish();
	}

}
