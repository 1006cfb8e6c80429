package bratarex.electronicsquestionsmcq;

import com.android.vending.billing.BillingService;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/** Test code alone: buys the golden membership through InAppBillingActivity with the store paid. */
final class GoldenMember {

	static void buy() {
		try {
			Field paid = BillingService.class.getDeclaredField("paid");
			paid.setAccessible(true);
			paid.set(null, true);
			try {
				Robolectric.buildActivity(InAppBillingActivity.class).setup();
			} finally {
				paid.set(null, false);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
