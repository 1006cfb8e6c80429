/*
 * Parameterized Robolectric tests that run every quiz test twice, once for the free screens and
 * once for the golden ones, reaching the master through the home drawer and topic list or building
 * it from an intent. The field quiz holds the master under test and every helper acts on it. click
 * idles the main looper after each tap so dialogs and other posted work run before the next
 * assertion. answerAndFinish fixes one answer pattern whose score and review colours later tests
 * check, and the last tests create a favorites table and walk every menu topic against the
 * database rows.
 */
package bratarex.electronicsquestionsmcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Quiz mode from the home screen, on both masters: free users (QuizActivity -> QuizMaster) and
 * golden members (adFreeQuizActivity -> adFreeQuizMaster). basics1 holds 4 questions; the right
 * choices are 3, 2, 3, 2 and are stored lower case ("ohm"), while the masters show them capitalised.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class QuizJobTest {

	/**
	 * Expected option colours in review: GREEN for a right pick, ORANGE for the correct option of
	 * a question left blank.
	 */
	private static final int GREEN = Color.parseColor("#008000"), ORANGE = Color.parseColor("#FF732F");
	/**
	 * Table names in menu order: MENU[i] must open TOPICS[i], paired by index, so both arrays keep
	 * the same length and order.
	 */
	private static final String[] TOPICS = { "basics1", "basics2", "electricity", "hardware", "emt", "digital",
			"network", "analog", "microprocessor", "controlsystems", "instrumentation", "electrical", "communication",
			"physics" };
	private static final int[] MENU = { R.id.basics1, R.id.basics2, R.id.electricity, R.id.hadware, R.id.emt,
			R.id.digital, R.id.network, R.id.analog, R.id.microprocessor, R.id.controlsystem, R.id.instrumentation,
			R.id.electrical, R.id.communication, R.id.physics };

	/**
	 * The name pattern labels each run by its master class.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
	public static List<Object[]> masters() {
		return Arrays.asList(new Object[][] { { false, QuizMaster.class }, { true, adFreeQuizMaster.class } });
	}

	private final boolean golden;
	private final Class<? extends Activity> master;
	/**
	 * Set by open or directly by a test; every helper below reads it.
	 */
	private Activity quiz;

	public QuizJobTest(boolean golden, Class<? extends Activity> master) {
		this.golden = golden;
		this.master = master;
	}

	/** Home -> Quiz Mode -> topic row; returns the topic list and leaves the master in quiz. */
	private ListView open(int row) {
		// buy must come before the home screen is built; the list type asserted below depends on
		// golden.
		if (golden) {
			GoldenMember.buy();
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 2, 2);
		// Drawer row 2 is Quiz Mode.
		Intent toList = shadowOf(home).getNextStartedActivity();
		Class<? extends Activity> listType = golden ? adFreeQuizActivity.class : QuizActivity.class;
		assertEquals(listType.getName(), toList.getComponent().getClassName());
		Activity list = Robolectric.buildActivity(listType, toList).setup().get();
		ListView topics = (ListView) list.findViewById(R.id.lvCustomList);
		topics.performItemClick(null, row, row);
		quiz = follow(shadowOf(list).getNextStartedActivity());
		return topics;
	}

	private Activity follow(Intent started) {
		assertEquals(master.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(master, started).setup().get();
	}

	private void click(int id) {
		quiz.findViewById(id).performClick();
		// Idling lets dialogs and posted work finish before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void jump(String number) {
		((EditText) quiz.findViewById(R.id.qno)).setText(number);
		click(R.id.qn);
	}

	private RadioButton option(int n) {
		// Maps 1..4 to answer1..answer4; any other n throws ArrayIndexOutOfBoundsException.
		return (RadioButton) quiz.findViewById(new int[] { R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4 }[n - 1]);
	}

	private String text(int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	/** Answers 1 right, 2 wrong, 3 blank, 4 right, ends on question 4 and returns the score dialog. */
	private AlertDialog answerAndFinish() {
		// Right choices are 3, 2, 3, 2: option 3 on question 1 is right, option 1 on question 2 is
		// wrong, question 3 is passed blank and option 2 on question 4 is right.
		option(3).setChecked(true);
		click(R.id.nextBtn);
		option(1).setChecked(true);
		click(R.id.nextBtn);
		click(R.id.nextBtn);
		option(2).setChecked(true);
		click(R.id.finish);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void pressDialog(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void quizFromTheTopicListScoresRightWrongAndBlank() {
		ListView topics = open(0);
		assertEquals(TOPICS.length, topics.getAdapter().getCount());
		assertEquals("the list reads the questions table", "4 questions",
				((TextView) topics.getAdapter().getView(0, null, topics).findViewById(R.id.rowDescription)).getText().toString());
		assertEquals("1/4", text(R.id.label));
		assertEquals("The unit of electrical resistance is the", text(R.id.question));
		assertEquals("Ohm", option(3).getText().toString());
		AlertDialog score = answerAndFinish();
		assertEquals("Score", shadowOf(score).getTitle());
		// Blank questions count in the total but in neither tally: 4 total, 2 correct, 1 wrong.
		assertEquals("Total Questions:4\nCorrect Answers:2\nWrong Answers:1", shadowOf(score).getMessage());
		// The neutral button starts an ACTION_VIEW intent to this app's store page.
		pressDialog(score, AlertDialog.BUTTON_NEUTRAL);
		Intent store = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=bratarex.electronicsquestionsmcq", store.getDataString());
	}

	@Test
	public void choiceIsKeptWhenMovingAndRestoredOnReturn() {
		open(0);
		option(3).setChecked(true);
		click(R.id.nextBtn);
		assertEquals("2/4", text(R.id.label));
		assertFalse("a new question starts unchecked", option(3).isChecked());
		option(1).setChecked(true);
		// The jump must keep question 2's pending choice; the test checks it after returning from
		// question 1 with Next.
		jump("4");
		assertEquals("4/4", text(R.id.label));
		assertFalse(option(1).isChecked());
		option(4).setChecked(true);
		// Prev keeps question 4's choice, and question 3, never touched, shows no check.
		click(R.id.prevBtn);
		assertEquals("3/4", text(R.id.label));
		for (int n = 1; n <= 4; n++) {
			assertFalse("question 3 was left blank", option(n).isChecked());
		}
		// Out-of-range and non-numeric jumps leave the quiz where it was.
		jump("0");
		jump("5");
		jump("x");
		assertEquals("numbers outside 1..4 don't move", "3/4", text(R.id.label));
		jump("1");
		assertTrue(option(3).isChecked());
		click(R.id.nextBtn);
		assertTrue(option(1).isChecked());
		jump("4");
		assertTrue("kept from before the Prev", option(4).isChecked());
	}

	@Test
	public void showAnswersReviewsFromQuestionOneAndQuestionPanelCloses() {
		open(0);
		// The negative button starts review at question 1 and relabels finish as Question Panel.
		pressDialog(answerAndFinish(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("1/4", text(R.id.label));
		assertTrue("question 1's own choice is checked as the review opens", option(3).isChecked());
		assertEquals("Question Panel", text(R.id.finish));
		// For each question, the one option expected in colour: question 2's correct option 2
		// turns red because option 1 was picked, question 3's correct option 3 turns orange
		// because it was blank; every other option stays black.
		int[][] colours = { { 3, GREEN }, { 2, Color.RED }, { 3, ORANGE }, { 2, GREEN } };
		for (int q = 0; q < 4; q++) {
			if (q > 0) {
				click(R.id.nextBtn);
			}
			assertEquals(View.VISIBLE, quiz.findViewById(R.id.textViewAnswer).getVisibility());
			assertEquals(View.VISIBLE, quiz.findViewById(R.id.textViewExplanation).getVisibility());
			assertFalse(text(R.id.textViewExplanation).isEmpty());
			for (int n = 1; n <= 4; n++) {
				assertEquals("question " + (q + 1) + " option " + n, n == colours[q][0] ? colours[q][1] : Color.BLACK,
						option(n).getCurrentTextColor());
			}
		}
		// Question 4's answer text as held in the table.
		assertEquals("electric field", text(R.id.textViewAnswer));
		jump("1");
		assertEquals("question 1 keeps its own choice in review", GREEN, option(3).getCurrentTextColor());
		assertTrue(option(3).isChecked());
		// In review, the Question Panel button closes the master.
		click(R.id.finish);
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void showAnswersOnAnEmptyFavoritesTableLeavesTheEmptyScreen() {
		// Creates an empty favorites table in the quiz database so the master opens it with no
		// rows.
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), "emcqquizV5.sqlite3");
		db.openDataBase().execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, question, answer, choice1, "
				+ "choice2, choice3, choice4, explanation)");
		db.close();
		quiz = Robolectric.buildActivity(master, new Intent().putExtra("tablename", "favorites")
				.putExtra("imagename", "favorites")).setup().get();
		option(1).setChecked(true); // a blank option, stored nowhere
		click(R.id.finish);
		// Show Answers with no questions only toasts and keeps the Finish label, so review never
		// starts.
		pressDialog(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("No items present", ShadowToast.getTextOfLatestToast());
		assertEquals("Finish", text(R.id.finish));
	}

	@Test
	public void menuOpensEachTopicGoesHomeAndAsksToExit() {
		open(0);
		// Reads the topic rows from the database; row i gives the image name and page count
		// expected for MENU[i].
		DBHelper db = new DBHelper(quiz, "emcqquizV5.sqlite3");
		db.openDataBase();
		List<TutorialList> rows = db.getQuestionList();
		db.close();
		for (int i = 0; i < MENU.length; i++) {
			shadowOf(quiz).clickMenuItem(MENU[i]);
			Intent started = shadowOf(quiz).getNextStartedActivity();
			assertEquals(TOPICS[i], started.getStringExtra("tablename"));
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			assertEquals(rows.get(i).getImagename(), started.getStringExtra("imagename"));
			// Each followed intent builds a new master whose label starts at 1 of that topic's
			// page count.
			assertEquals("1/" + rows.get(i).getNoofpages(),
					((TextView) follow(started).findViewById(R.id.label)).getText().toString());
		}
		shadowOf(quiz).clickMenuItem(R.id.home);
		Intent home = shadowOf(quiz).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		shadowOf(quiz).clickMenuItem(R.id.exit);
		// Exit only shows the confirmation dialog here; no button is pressed.
		assertEquals(quiz.getString(R.string.exit_dialog_header),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
