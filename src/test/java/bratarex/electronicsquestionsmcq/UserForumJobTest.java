/*
 * Robolectric tests for the user forum screens, login, contribute and redeem, run against the
 * local server that ServerRule starts before each test and stops after. Screens are reached by
 * clicking views found by their text and building the activity named in the started intent;
 * awaitRequest waits for each background request before the next step. seed posts contributions
 * for EMAIL straight to the server, and points come at four per question, so tests pick counts
 * around the 100 needed for a coupon. The server's users, questions and redeems collections show
 * what was or was not posted.
 */
package bratarex.electronicsquestionsmcq;

import static bratarex.electronicsquestionsmcq.ServerRule.awaitRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserForumJobTest {
	private static final String EMAIL = "ravi@example.com";
	/**
	 * Contribute form fields in order: question, answer, four choices, explanation; tests fill and
	 * check them by index.
	 */
	private static final int[] FORM = { R.id.question, R.id.answer, R.id.choice1, R.id.choice2, R.id.choice3,
			R.id.choice4, R.id.explanation };

	/**
	 * Starts the server before each test and stops it after.
	 */
	@Rule
	public ServerRule rule = new ServerRule();
	/**
	 * Kept so the no-network test can tap Login on the forum screen again.
	 */
	private UserForumHome forum;

	/** Home -> User Forum -> Login. */
	private LoginActivity openLogin() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 4, 4);
		// Drawer row 4 opens UserForumHome.
		forum = follow(home, UserForumHome.class);
		click(forum, "Login");
		return follow(forum, LoginActivity.class);
	}

	private UserForumContribute login(String name, String email) {
		LoginActivity login = openLogin();
		fill(login, R.id.username, name, R.id.useremail, email);
		click(login, "Login");
		// Fails the test unless the login request ends by starting UserForumContribute.
		awaitRequest();
		return follow(login, UserForumContribute.class);
	}

	private RedeemPoints openRedeem(UserForumContribute contribute) {
		click(contribute, "Redeem Points");
		RedeemPoints redeem = follow(contribute, RedeemPoints.class);
		awaitRequest();
		return redeem;
	}

	/** Contributions made earlier, posted straight to the server. */
	private static void seed(int count) {
		// Each call posts one question with distinct text for EMAIL, worth four points in the
		// redeem tests.
		for (int i = 0; i < count; i++) {
			new JSONParser().makeHttpRequest("http://host.example/android/update_emcq_userquestions.php", "POST",
					Arrays.<NameValuePair>asList(new BasicNameValuePair("email", EMAIL),
							new BasicNameValuePair("question", "Unit of charge? " + i),
							new BasicNameValuePair("answer", "Coulomb")));
		}
	}

	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// Asserts the started screen before building it with the started intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void click(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Clicks the first view under the content view whose text matches; a missing label makes
		// get(0) throw IndexOutOfBoundsException.
		screen.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private static void fill(Activity screen, Object... idsAndTexts) {
		// Arguments alternate id and text; an odd count throws on i + 1.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((TextView) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The title of the dialog just shown, which is then dismissed. */
	private static String shownDialog() {
		// Asserts the dialog is showing, then dismisses it so the next step starts with none open.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void loginPostsTheUserSavesItAndOpensContribute() {
		LoginActivity login = openLogin();
		// Login starts with the Guest defaults.
		assertEquals("Guest", text(login, R.id.username));
		assertEquals("Guest Email", text(login, R.id.useremail));
		fill(login, R.id.username, "Ravi", R.id.useremail, EMAIL);
		click(login, "Login");
		awaitRequest();
		follow(login, UserForumContribute.class);
		// The server keys its users by email.
		assertEquals("{ravi@example.com=Ravi}", rule.server.users.toString());
		SharedPreferences prefs = login.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		assertEquals("Ravi", prefs.getString("username", null));
		assertEquals(EMAIL, prefs.getString("useremail", null));
		// Opening Login again fills the email from the saved preferences.
		assertEquals(EMAIL, text(openLogin(), R.id.useremail));
	}

	@Test
	public void contributePostsTheQuestionWithTheStoredEmailAndClearsTheForm() {
		UserForumContribute contribute = login("Ravi", EMAIL);
		fill(contribute, FORM[0], "Unit of current?", FORM[1], "Ampere", FORM[2], "Volt", FORM[3], "Ampere",
				FORM[4], "Ohm", FORM[5], "Watt", FORM[6], "Current is measured in amperes.");
		click(contribute, "Submit");
		awaitRequest();
		// The toast text ends with a space.
		assertEquals("Question Updated ", ShadowToast.getTextOfLatestToast());
		// The server gets all seven fields plus the stored email, which is not on the form.
		assertEquals("[{email=ravi@example.com, question=Unit of current?, answer=Ampere, choice1=Volt, "
				+ "choice2=Ampere, choice3=Ohm, choice4=Watt, explanation=Current is measured in amperes.}]",
				rule.server.questions.toString());
		// A successful upload clears every form field.
		for (int id : FORM) {
			assertEquals("", text(contribute, id));
		}
	}

	@Test
	public void redeemShowsThePointsAndRequestsACoupon() {
		// 25 seeded questions at 4 points each give 100 points, enough to show the Redeem button.
		seed(25);
		RedeemPoints redeem = openRedeem(login("Ravi", EMAIL));
		assertEquals("Balance Points:100", text(redeem, R.id.balance));
		assertEquals("Please send a request", text(redeem, R.id.status));
		assertEquals(View.VISIBLE, redeem.findViewById(R.id.redeemButton).getVisibility());
		fill(redeem, R.id.amount, "60");
		click(redeem, "Redeem");
		awaitRequest();
		assertEquals("[{name=Ravi, email=ravi@example.com, amount=60}]", rule.server.redeems.toString());
		// The confirmation is written into the balance view.
		assertEquals("Your request has been received. You will get a mail with FREE COUPON in a few days",
				text(redeem, R.id.balance));
		click(redeem, "Home");
		// Home starts HomeActivity with CLEAR_TOP.
		assertTrue((follow(redeem, HomeActivity.class).getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void anInvalidEmailShowsEmailErrorAndPostsNothing() {
		LoginActivity login = openLogin();
		// The default text, a missing domain, a missing @, a domain without a dot and an empty box
		// are each refused.
		for (String email : new String[] { "Guest Email", "ravi@", "ravi.example.com", "ravi@example", "" }) {
			fill(login, R.id.useremail, email);
			click(login, "Login");
			assertEquals(email, "Email Error", shownDialog());
		}
		assertTrue(rule.server.users.isEmpty());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aQuestionWithoutQuestionOrAnswerShowsUploadErrorAndPostsNothing() {
		UserForumContribute contribute = login("Ravi", EMAIL);
		// A missing question, a missing answer or both each stop the upload before any request.
		for (String[] form : new String[][] { { "Unit of current?", "" }, { "", "Ampere" }, { "", "" } }) {
			fill(contribute, FORM[0], form[0], FORM[1], form[1], FORM[2], "Volt");
			click(contribute, "Submit");
			assertEquals("Upload Error", shownDialog());
		}
		assertTrue(rule.server.questions.isEmpty());
	}

	@Test
	public void pointsAreFourPerQuestionAndAtLeastAHundredAllowACouponUpToThem() {
		// 24 questions give 96 points, under 100, so the status refuses and Redeem is hidden.
		seed(24);
		UserForumContribute contribute = login("Ravi", EMAIL);
		RedeemPoints redeem = openRedeem(contribute);
		assertEquals("Balance Points:96", text(redeem, R.id.balance));
		assertEquals("You don't have enough points to request a coupon", text(redeem, R.id.status));
		assertEquals(View.INVISIBLE, redeem.findViewById(R.id.redeemButton).getVisibility());
		seed(1);
		// Reopening fetches the balance again, now 100; amounts above it, 101 and 150, are
		// refused.
		redeem = openRedeem(contribute);
		assertEquals("Balance Points:100", text(redeem, R.id.balance));
		for (String amount : new String[] { "101", "150" }) {
			fill(redeem, R.id.amount, amount);
			click(redeem, "Redeem");
			assertEquals("Invalid Coupon Amount", shownDialog());
		}
		assertTrue(rule.server.redeems.isEmpty());
	}

	@Test
	public void aServerAnsweringSuccessZeroFailsTheUploadAndGivesNoPoints() {
		UserForumContribute contribute = login("Ravi", EMAIL);
		// An answer of only spaces passes the upload check; the server then answers with success
		// 0, so the app toasts failure, still clears the form and nothing is stored.
		fill(contribute, FORM[0], "Unit of current?", FORM[1], "  ");
		click(contribute, "Submit");
		awaitRequest();
		assertEquals("Update Failed ", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(contribute, FORM[0]));
		assertTrue(rule.server.questions.isEmpty());
		rule.server.users.clear(); // the server no longer knows the email
		RedeemPoints redeem = openRedeem(contribute);
		// With the email unknown to the server the balance reads 0 and Redeem is hidden.
		assertEquals("Balance Points:0", text(redeem, R.id.balance));
		assertEquals(View.INVISIBLE, redeem.findViewById(R.id.redeemButton).getVisibility());
	}

	@Test
	public void aServerThatIsDownChangesNothingAndReportsFailure() {
		LoginActivity login = openLogin();
		fill(login, R.id.username, "Ravi", R.id.useremail, EMAIL);
		click(login, "Login");
		awaitRequest();
		UserForumContribute contribute = follow(login, UserForumContribute.class);
		fill(contribute, FORM[0], "Unit of current?", FORM[1], "Ampere");
		click(contribute, "Submit");
		awaitRequest();
		seed(24);
		RedeemPoints redeem = openRedeem(contribute);
		// With the server stopped, every request below fails.
		rule.server.stop();

		fill(redeem, R.id.amount, "60");
		click(redeem, "Redeem");
		awaitRequest();
		assertEquals("Your request could not be sent. Please try again later", text(redeem, R.id.balance));

		fill(login, R.id.useremail, "other@example.com");
		click(login, "Login");
		awaitRequest();
		// A failed login starts nothing and keeps the saved email.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(EMAIL, login.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("useremail", null));
		fill(contribute, FORM[0], "Unit of voltage?", FORM[1], "Volt");
		click(contribute, "Submit");
		awaitRequest();
		assertEquals("Update Failed ", ShadowToast.getTextOfLatestToast());
		// A balance that cannot be fetched reads 0.
		assertEquals("Balance Points:0", text(openRedeem(contribute), R.id.balance));
	}

	@Test
	public void withoutNetworkEachStepShowsTheConnectivityDialog() {
		UserForumContribute contribute = login("Ravi", EMAIL);
		LoginActivity login = openLogin();
		// Clearing the active network makes each step check connectivity and stop at the No
		// Network dialog.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(forum, "Login");
		assertEquals("No Network", shownDialog());
		assertNull(shadowOf(forum).getNextStartedActivity());
		fill(login, R.id.useremail, "other@example.com");
		click(login, "Login");
		assertEquals("No Network", shownDialog());
		fill(contribute, FORM[0], "Unit of current?", FORM[1], "Ampere");
		click(contribute, "Submit");
		assertEquals("No Network", shownDialog());
		click(contribute, "Redeem Points");
		// The redeem screen still opens, then shows the dialog instead of a balance.
		follow(contribute, RedeemPoints.class);
		assertEquals("No Network", shownDialog());
		// Only the first login, made while the network was up, reached the server.
		assertEquals("{ravi@example.com=Ravi}", rule.server.users.toString());
		assertTrue(rule.server.questions.isEmpty());
	}
}
