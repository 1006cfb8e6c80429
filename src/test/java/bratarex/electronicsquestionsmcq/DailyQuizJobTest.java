/*
 * Drives the daily quiz flow end to end in Robolectric. openList clicks section 3 on a real
 * HomeActivity, builds adFreeDailyQuiz from the intent it started and waits for its request. pick,
 * follow, play and press then click rows, start quiz screens, answer questions and work the
 * dialogs. Membership changes only through GoldenMember.buy, and after a purchase the tests take
 * the list through pause and resume before picking again. The list field holds the controller that
 * openList built, so pick reads started activities from that same screen.
 */
package bratarex.electronicsquestionsmcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Daily quiz (jobs 5 and 6) from the home screen against the server stand-in, whose data file here
 * holds quizzes dated yesterday, today and tomorrow. Today's quiz: right choices 2, 2, 1.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyQuizJobTest {
	/**
	 * Dates come from the current day in ISO yyyy-MM-dd form and match the tablename extras
	 * asserted in follow, so the data stays relative to today.
	 */
	private static final String YESTERDAY = day(-1), TODAY = day(0), TOMORROW = day(1);

	/**
	 * Field initialization runs once per test instance, so each test gets a freshly written temp
	 * file.
	 */
	@Rule
	public ServerRule web = new ServerRule(dataFile());
	/**
	 * Set by openList; pick reads started intents from it, and the purchase tests pause and resume
	 * it.
	 */
	private ActivityController<adFreeDailyQuiz> list;

	private static String day(int offset) {
		return LocalDate.now().plusDays(offset).toString();
	}

	/**
	 * Each quiz line gives a date and a title, and the q lines after it belong to that quiz. Each
	 * q line gives the text, the answer, four choices and an explanation, so today's quiz has
	 * three questions, and play sees option 2 as Farad.
	 */
	private static String dataFile() {
		try {
			Path file = Files.createTempFile("dailyquiz", ".txt");
			file.toFile().deleteOnExit();
			return Files.writeString(file, String.join("\n", "quiz|" + YESTERDAY + "|Ohm's Law",
					"q|A 12 V source drives 2 A through a resistor. What is its resistance?|6 ohm|24 ohm|6 ohm|10 ohm|0.17 ohm|R = V / I = 12 / 2 = 6 ohm.",
					"quiz|" + TODAY + "|Capacitors and Inductors",
					"q|What is the unit of capacitance?|Farad|Henry|Farad|Coulomb|Tesla|Capacitance is measured in farads.",
					"q|What does a capacitor block in steady state?|Direct current|Alternating current|Direct current|Both|Neither|Once charged, a capacitor passes no direct current.",
					"q|What is the unit of inductance?|Henry|Henry|Farad|Weber|Siemens|Inductance is measured in henries.",
					"quiz|" + TOMORROW + "|Semiconductors",
					"q|A diode conducts when it is...|Forward biased|Reverse biased|Forward biased|Unbiased|Open circuited|A forward-biased PN junction conducts.")).toString();
		} catch (IOException e) {
			// Rethrown unchecked because dataFile runs from a field initializer, and the implicit
			// constructor can't throw IOException.
			throw new UncheckedIOException(e);
		}
	}

	/** Home -> Daily Quiz; returns the loaded list. */
	private ListView openList() {
		// Clicks row 3 of the section list, with position and id both 3, which openSection maps to
		// adFreeDailyQuiz for every user.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 3, 3);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(adFreeDailyQuiz.class.getName(), started.getComponent().getClassName());
		// Builds the list from the exact intent Home started, then waits through
		// ServerRule.awaitRequest before the rows are read.
		list = Robolectric.buildActivity(adFreeDailyQuiz.class, started).setup();
		ServerRule.awaitRequest();
		return (ListView) list.get().findViewById(R.id.lvCustomList);
	}

	/** Clicks a row; returns the activity it started, or null. */
	private Intent pick(ListView rows, int row) {
		// Idling the main looper runs whatever the click posted, such as the membership dialog,
		// before the started activity is fetched.
		rows.performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the click showed the membership prompt instead of starting a quiz.
		return shadowOf(list.get()).getNextStartedActivity();
	}

	/**
	 * Checks the started class and that tablename carries the quiz date, then builds that class
	 * from the same intent and waits for its request.
	 */
	private static Activity follow(Intent started, Class<? extends Activity> master, String date) {
		assertEquals(master.getName(), started.getComponent().getClassName());
		assertEquals(date, started.getStringExtra("tablename"));
		Activity quiz = Robolectric.buildActivity(master, started).setup().get();
		ServerRule.awaitRequest();
		return quiz;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void click(Activity quiz, int id) {
		quiz.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static RadioButton option(Activity quiz, int n) {
		// Maps choices 1 to 4 onto the radio ids; an n outside 1 to 4 throws
		// ArrayIndexOutOfBoundsException.
		return (RadioButton) quiz.findViewById(new int[] { R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4 }[n - 1]);
	}

	/**
	 * Types a question number into qno and presses qn; for example, "3" on this three-question
	 * quiz shows the inductance question.
	 */
	private static void jump(Activity quiz, String number) {
		((EditText) quiz.findViewById(R.id.qno)).setText(number);
		click(quiz, R.id.qn);
	}

	/**
	 * Returns the latest dialog built, so a call after press still reaches that dialog until a new
	 * one appears.
	 */
	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE, the mode in which BaseActivity and InAppBillingActivity use
	 * MyPrefs.
	 */
	private static int membership() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).getInt("membership", 0);
	}

	/** Today's quiz: 1 right, 2 wrong, 3 blank; moves, jumps, scores, reviews, closes. */
	private static void play(Activity quiz) {
		View screen = quiz.getWindow().getDecorView();
		assertEquals("1/3", text(screen, R.id.label));
		assertEquals("What is the unit of capacitance?", text(screen, R.id.question));
		assertEquals("Farad", option(quiz, 2).getText().toString());
		// Question 1 gets option 2 (Farad); Next must then show question 2 with that radio
		// unchecked.
		option(quiz, 2).setChecked(true);
		click(quiz, R.id.nextBtn);
		assertEquals("2/3", text(screen, R.id.label));
		assertFalse(option(quiz, 2).isChecked());
		// Question 2 gets option 1, Alternating current, a wrong choice. The jump to 3 must store
		// it, which the Prev check then confirms.
		option(quiz, 1).setChecked(true);
		jump(quiz, "3");
		assertEquals("What is the unit of inductance?", text(screen, R.id.question));
		click(quiz, R.id.prevBtn);
		assertTrue("choice kept on question 2", option(quiz, 1).isChecked());
		// Jumps restore each question's stored choice. Ending on question 2 leaves question 3
		// unanswered.
		jump(quiz, "1");
		assertTrue(option(quiz, 2).isChecked());
		jump(quiz, "2");
		click(quiz, R.id.finish);
		assertEquals("Score", shadowOf(dialog()).getTitle());
		// One right (question 1) and one wrong (question 2); the blank question 3 counts as
		// neither, so 1 + 1 is 2 of 3.
		assertEquals("Total Questions:3\nCorrect Answers:1\nWrong Answers:1", shadowOf(dialog()).getMessage());
		// The negative button opens the review at question 1, showing the correct answer and the
		// explanation.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("1/3", text(screen, R.id.label));
		assertTrue("question 1's own choice is checked as the review opens", option(quiz, 2).isChecked());
		assertEquals("Farad", text(screen, R.id.textViewAnswer));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewExplanation).getVisibility());
		click(quiz, R.id.nextBtn);
		assertEquals("Direct current", text(screen, R.id.textViewAnswer));
		click(quiz, R.id.prevBtn);
		// After moving away and back, question 1's chosen option keeps the colour 0xFF008000 that
		// the review gives it.
		assertEquals("question 1 still right in review", 0xFF008000, option(quiz, 2).getCurrentTextColor());
		// In review the finish button reads Question Panel, and pressing it closes the quiz.
		assertEquals("Question Panel", text(screen, R.id.finish));
		click(quiz, R.id.finish);
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void freeUserListsQuizzesUpToTodayAndTakesTodaysQuiz() {
		ListView rows = openList();
		// Two rows, not three: a free user's list stops at today's quiz and leaves tomorrow's out.
		assertEquals(2, rows.getAdapter().getCount());
		// The title joins name and date with ": ", and the description adds "questions" to the
		// count even for 1.
		String[][] shown = { { "Ohm's Law: " + YESTERDAY, "1 questions" }, { "Capacitors and Inductors: " + TODAY, "3 questions" } };
		for (int i = 0; i < 2; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			assertEquals(shown[i][0], text(row, R.id.rowTitle));
			assertEquals(shown[i][1], text(row, R.id.rowDescription));
			assertEquals(R.drawable.daily,
					shadowOf(((ImageView) row.findViewById(R.id.rowImage)).getDrawable()).getCreatedFromResId());
		}
		// Row 1 is today's quiz, which a free user opens in DailyQuizMaster.
		play(follow(pick(rows, 1), DailyQuizMaster.class, TODAY));
	}

	@Test
	public void goldenMemberTakesTodaysQuizAndUsesTheMenu() {
		// Bought before openList builds the list, so this test needs no pause and resume.
		GoldenMember.buy();
		Activity quiz = follow(pick(openList(), 1), adFreeDailyQuizMaster.class, TODAY);
		// The up item starts the quiz again with CLEAR_TOP and the same tablename, which follow
		// checks.
		shadowOf(quiz).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(quiz).getNextStartedActivity();
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		play(follow(up, adFreeDailyQuizMaster.class, TODAY));
		// R.id.home is the app's own menu item, apart from android.R.id.home, and starts
		// HomeActivity with CLEAR_TOP.
		shadowOf(quiz).clickMenuItem(R.id.home);
		Intent home = shadowOf(quiz).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Exit only opens a confirm dialog here, and the test leaves it unanswered.
		shadowOf(quiz).clickMenuItem(R.id.exit);
		assertEquals(quiz.getString(R.string.exit_dialog_header), shadowOf(dialog()).getTitle());
	}

	@Test
	public void purchaseFromAnEarlierQuizMakesAGoldenMember() {
		ListView rows = openList();
		// Yesterday's quiz is closed to a free user: nothing starts, and the Golden Membership
		// prompt shows.
		assertNull(pick(rows, 0));
		assertEquals("Golden Membership", shadowOf(dialog()).getTitle());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertNull(shadowOf(list.get()).getNextStartedActivity());
		pick(rows, 0);
		// Accepting starts InAppBillingActivity. With the store unpaid it finishes at once, toasts
		// the failure and leaves membership at 0.
		press(AlertDialog.BUTTON_POSITIVE);
		Intent buy = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(InAppBillingActivity.class.getName(), buy.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(InAppBillingActivity.class, buy).setup().get().isFinishing());
		assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, membership());
		// A resume alone unlocks nothing while membership is still 0.
		list.pause().resume();
		assertNull("still free", pick(rows, 0));
		// GoldenMember.buy runs the same purchase screen with the store paid, which writes
		// membership 1.
		GoldenMember.buy();
		assertEquals("Thank you! You are now a golden member.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, membership());
		list.pause().resume();
		// After the resume, yesterday's one-question quiz opens in the ad-free class.
		Activity quiz = follow(pick(rows, 0), adFreeDailyQuizMaster.class, YESTERDAY);
		assertEquals("1/1", text(quiz.getWindow().getDecorView(), R.id.label));
		// A new Home reads the stored membership when it resumes, so sections 0 and 2 now open
		// their ad-free screens.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView sections = (ListView) home.findViewById(R.id.left_drawer);
		sections.performItemClick(null, 0, 0);
		assertEquals(adFreeTutorialActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		sections.performItemClick(null, 2, 2);
		assertEquals(adFreeQuizActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adminAlsoSeesLaterQuizzes() {
		// Mixed case here and lower case in the next test both give the admin view, so the email
		// is matched ignoring case.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit()
				.putString("useremail", "Admin@Example.com").commit();
		ListView rows = openList();
		// The admin's list also holds tomorrow's quiz, as row 2.
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("Semiconductors: " + TOMORROW, text(rows.getAdapter().getView(2, null, rows), R.id.rowTitle));
	}

	@Test
	public void onlyTodaysQuizOpensForFreeUsersAndEveryQuizForGoldenMembers() {
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit()
				.putString("useremail", "admin@example.com").commit();
		ListView rows = openList();
		String[] dates = { YESTERDAY, TODAY, TOMORROW };
		// Even in the admin view, a free user opens only row 1, today's quiz; rows 0 and 2 show
		// the membership prompt.
		for (int i = 0; i < 3; i++) {
			Intent started = pick(rows, i);
			if (i == 1) {
				assertEquals(DailyQuizMaster.class.getName(), started.getComponent().getClassName());
			} else {
				assertNull(dates[i], started);
				assertEquals("Golden Membership", shadowOf(dialog()).getTitle());
				press(AlertDialog.BUTTON_NEGATIVE);
			}
		}
		GoldenMember.buy();
		list.pause().resume();
		// As a golden member, every row opens adFreeDailyQuizMaster with its own date.
		for (int i = 0; i < 3; i++) {
			Intent started = pick(rows, i);
			assertEquals(adFreeDailyQuizMaster.class.getName(), started.getComponent().getClassName());
			assertEquals(dates[i], started.getStringExtra("tablename"));
		}
	}

	@Test
	public void answersWithSuccess0ShowNoRowsAndNoQuestions() throws IOException {
		// Loopback server on a free port that answers every path with {"success":0}, sent with its
		// exact length of 13 bytes.
		HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		refusing.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 13);
			exchange.getResponseBody().write("{\"success\":0}".getBytes());
			exchange.close();
		});
		refusing.start();
		try {
			// Sends the list's request to the refusing server; a success of 0 leaves the list with
			// no adapter.
			System.setProperty("server.url", "http://127.0.0.1:" + refusing.getAddress().getPort());
			assertNull(openList().getAdapter());
		} finally {
			refusing.stop(0);
		}
		// Back to the rule's server, which holds no quiz dated 2001-01-01, so both quiz screens
		// load no questions.
		System.setProperty("server.url", "http://127.0.0.1:" + web.server.port());
		for (Class<? extends Activity> master : Arrays.asList(DailyQuizMaster.class, adFreeDailyQuizMaster.class)) {
			// Started directly with that date rather than through a list row.
			Activity quiz = follow(new Intent(RuntimeEnvironment.getApplication(), master)
					.putExtra("tablename", "2001-01-01"), master, "2001-01-01");
			assertEquals("No items present", ShadowToast.getTextOfLatestToast());
			assertEquals("", text(quiz.getWindow().getDecorView(), R.id.label));
			option(quiz, 1).setChecked(true); // a blank option, stored nowhere
			click(quiz, R.id.finish);
			press(AlertDialog.BUTTON_NEGATIVE); // Show Answers on no questions
			assertEquals("Finish", text(quiz.getWindow().getDecorView(), R.id.finish));
		}
	}
}
