/*
 * Robolectric tests that drive the learning screens of both masters, LearningMaster and
 * adFreeLearningMaster, with clicks, menu items and the jump box, then check labels, texts,
 * colours and visibility. Each screen reached by a tap is built by follow from the intent the
 * previous screen started, so the extras the app put there reach the new master. Favorites marked
 * in one master are read back by a later master on the favorites table, so the order of clicks
 * inside a test matters. The label reads position/count, such as 1/4, and an empty table shows
 * 0/0.
 */
package bratarex.electronicsquestionsmcq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LearningJobTest {
	/**
	 * Both masters; each loop below runs the same steps on one and then the other.
	 */
	private static final Class<?>[] MASTERS = { LearningMaster.class, adFreeLearningMaster.class };
	private static final String Q1 = "The unit of electrical resistance is the";
	private static final String Q2 = "Two 10 ohm resistors in series give a total of";
	/**
	 * ARGB text colours compared with getCurrentTextColor: ORANGE marks the correct option when
	 * nothing was picked, GREEN a right pick.
	 */
	private static final int ORANGE = 0xFFFF732F, GREEN = 0xFF008000;

	@Test
	public void freeUserAndGoldenMemberStudyAndKeepFavorites() {
		// The free pass runs first; GoldenMember.buy is called only before the second pass, which
		// then expects adFreeLearningMaster from the same list row.
		for (boolean golden : new boolean[] { false, true }) {
			Class<?> master = golden ? adFreeLearningMaster.class : LearningMaster.class;
			if (golden) {
				GoldenMember.buy();
			}
			Activity m = fromList(0, master);
			assertEquals("1/4", text(m, R.id.label));
			assertEquals(Q1, text(m, R.id.question));
			click(m, R.id.answer1);
			assertEquals("ohm", text(m, R.id.textViewAnswer));
			assertEquals(View.VISIBLE, m.findViewById(R.id.textViewExplanation).getVisibility());
			// A second tap on the same question still leaves it a favorite: after Q2 is added
			// below, the favorites view counts 2, not 1.
			click(m, R.id.favorite);
			click(m, R.id.favorite);
			click(m, R.id.nextBtn);
			assertEquals(Q2, text(m, R.id.question));
			// Moving on hides the answer revealed on the previous question.
			assertEquals(View.INVISIBLE, m.findViewById(R.id.textViewAnswer).getVisibility());
			click(m, R.id.favorite);

			// Menu items restart the master on another table; physics holds 3 questions, so its
			// label starts at 1/3.
			shadowOf(m).clickMenuItem(R.id.physics);
			assertEquals("1/3", text(follow(m, master), R.id.label));
			shadowOf(m).clickMenuItem(R.id.favorites);
			assertEquals("1/2", text(follow(m, master), R.id.label));

			// Reopened from the list, the favorites are still there; removing both empties it.
			Activity f = fromList(13, master);
			assertEquals(Q1, text(f, R.id.question));
			// Removing the current favorite closes up the list: Q2 moves to 1 of 1, and removing
			// it too leaves 0/0 with the empty message in the question view.
			click(f, R.id.favorite);
			assertEquals("1/1", text(f, R.id.label));
			assertEquals(Q2, text(f, R.id.question));
			click(f, R.id.favorite);
			assertEquals("0/0", text(f, R.id.label));
			assertEquals("No favorite Questions", text(f, R.id.question));

			shadowOf(f).clickMenuItem(R.id.home);
			Intent home = shadowOf(f).getNextStartedActivity();
			assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
			// Exit asks first; only after the positive button and an idle main looper is an
			// activity in the home category started.
			shadowOf(f).clickMenuItem(R.id.exit);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(true, shadowOf(f).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		}
	}

	@Test
	public void coloursMarkTheCorrectOptionByThePick() {
		for (Class<?> c : MASTERS) {
			Activity m = open(c, "basics");
			// On the first question answer1 is the correct option, so it alone changes colour.
			click(m, R.id.showanswer); // no pick: the correct option (1) turns orange
			assertEquals(ORANGE, colour(m, R.id.answer1));
			click(m, R.id.nextBtn);
			click(m, R.id.answer3); // right pick
			assertEquals(GREEN, colour(m, R.id.answer3));
			// The option that was correct on question 1 is back to black on question 2; only the
			// marked option changes colour.
			assertEquals(Color.BLACK, colour(m, R.id.answer1));
			click(m, R.id.nextBtn);
			click(m, R.id.answer2); // wrong pick: the correct option (1) turns red
			assertEquals(Color.RED, colour(m, R.id.answer1));
			assertEquals(Color.BLACK, colour(m, R.id.answer2));
		}
	}

	@Test
	public void jumpTakesOnlyNumbersFromOneToTheCount() {
		for (Class<?> c : MASTERS) {
			Activity m = open(c, "basics");
			click(m, R.id.nextBtn);
			click(m, R.id.showanswer);
			// Zero, one past the count of 4, a non-number and an empty box are each refused:
			// label, question and the revealed answer all stay as they were.
			for (String bad : new String[] { "0", "5", "two", "" }) {
				jump(m, bad);
				assertEquals("2/4", text(m, R.id.label));
				assertEquals(Q2, text(m, R.id.question));
				assertEquals(View.VISIBLE, m.findViewById(R.id.textViewAnswer).getVisibility());
			}
			// A valid jump hides the answer; Next on the last question and Prev on the first keep
			// the position.
			jump(m, "4");
			assertEquals("4/4", text(m, R.id.label));
			assertEquals(View.INVISIBLE, m.findViewById(R.id.textViewAnswer).getVisibility());
			click(m, R.id.nextBtn);
			assertEquals("4/4", text(m, R.id.label));
			jump(m, "1");
			click(m, R.id.prevBtn);
			assertEquals(Q1, text(m, R.id.question));
		}
	}

	@Test
	public void removingAFavoriteStepsBackInTheClosedUpList() {
		for (Class<?> c : MASTERS) {
			Activity e = open(c, "favorites"); // empty: a pick reveals nothing
			click(e, R.id.answer1);
			assertEquals("", text(e, R.id.textViewAnswer));
			Activity m = open(c, "basics");
			// Marks all four basics questions as favorites, stepping with Next after each.
			for (int i = 0; i < 4; i++) {
				click(m, R.id.favorite);
				click(m, R.id.nextBtn);
			}
			Activity f = open(c, "favorites");
			assertEquals("1/4", text(f, R.id.label));
			// Removal steps back one place when possible: from [Q1,Q2,Q3,Q4], removing 3 of 4
			// shows 2/3 (Q2); removing 3 of 3 (Q4) shows 2/2 (Q2); removing 1 of 2 (Q1) stays at
			// 1/1, now Q2.
			jump(f, "3"); // middle
			click(f, R.id.favorite);
			assertEquals("2/3", text(f, R.id.label));
			assertEquals(Q2, text(f, R.id.question));
			jump(f, "3"); // last
			click(f, R.id.favorite);
			assertEquals("2/2", text(f, R.id.label));
			assertEquals(Q2, text(f, R.id.question));
			jump(f, "1"); // first
			click(f, R.id.favorite);
			assertEquals("1/1", text(f, R.id.label));
			assertEquals(Q2, text(f, R.id.question));
			click(f, R.id.favorite); // only one
			assertEquals("0/0", text(f, R.id.label));
			// With nothing left, the option views are blank.
			assertEquals("", text(f, R.id.answer1));
		}
	}

	/** Opens the topic list, taps the row and builds the master it starts. */
	private static Activity fromList(int row, Class<?> expected) {
		// Builds the topic list directly; it must hold 14 rows, and every row but 13, the
		// favorites row with an empty description, reads 4 questions.
		adFreeLearnerActivity list = Robolectric.buildActivity(adFreeLearnerActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lvCustomList);
		assertEquals(14, rows.getAdapter().getCount());
		assertEquals(row == 13 ? "" : "4 questions", ((ListData) rows.getAdapter().getItem(row)).getDescription());
		rows.performItemClick(null, row, row);
		return follow(list, expected);
	}

	@SuppressWarnings("unchecked")
	private static Activity follow(Activity from, Class<?> expected) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		// Asserts the started intent names the expected class, then builds that class with the
		// intent so its extras reach the master.
		return Robolectric.buildActivity((Class<Activity>) expected, started).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Class<?> master, String table) {
		// Skips the list and builds the master straight from an intent, with the table name passed
		// as both extras.
		Intent intent = new Intent().putExtra("tablename", table).putExtra("imagename", table);
		return Robolectric.buildActivity((Class<Activity>) master, intent).setup().get();
	}

	private static void jump(Activity m, String number) {
		((TextView) m.findViewById(R.id.qno)).setText(number);
		// Writes the number into the qno box and taps qn, the same path a user takes to jump.
		click(m, R.id.qn);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int colour(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}
}
