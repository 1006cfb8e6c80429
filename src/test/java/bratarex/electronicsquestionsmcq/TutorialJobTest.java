/*
 * Robolectric tests for tutorial mode on the free and golden masters, reached from the home drawer
 * and topic list or built from an intent made by tutorial. assertPage reduces a page to the child
 * counts of the left and right columns plus the first right item's text, and checks which of Prev
 * and Next are visible. One test inserts an extra row into the diodes table before building both
 * masters, so that row is present on both passes.
 */
package bratarex.electronicsquestionsmcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialJobTest {
	/**
	 * Indexed by the golden pass, 0 then 1.
	 */
	private static final Class<?>[] MASTERS = { TutorialMaster.class, adFreeTutorialMaster.class };

	@Test
	public void userPagesThroughATutorialFromTheList() throws Exception {
		// buy is called only before the second pass, which must then reach the adFree screens.
		for (int golden = 0; golden < 2; golden++) {
			if (golden == 1) {
				GoldenMember.buy();
			}
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 0, 0);
			Activity list = start(shadowOf(home).getNextStartedActivity());
			assertEquals(golden == 0 ? TutorialActivity.class : adFreeTutorialActivity.class, list.getClass());
			ListView rows = (ListView) list.findViewById(R.id.lvCustomList);
			// Three rows, the last being Go Golden, which leads to DonateActivity below.
			assertEquals(3, rows.getAdapter().getCount());
			assertEquals("Go Golden", ((ListData) rows.getAdapter().getItem(2)).getTitle());

			rows.performItemClick(null, 0, 0);
			Activity master = start(shadowOf(list).getNextStartedActivity());
			assertEquals(MASTERS[golden], master.getClass());
			assertEquals("Voltage, Current and Resistance",
					((TextView) master.findViewById(R.id.label)).getText().toString());
			// First basics page: 2 items per column, Prev hidden, Next shown; the third page is
			// the last and hides Next.
			assertPage(master, "2|2|Voltage", false, true);
			click(master, R.id.nextBtn);
			assertPage(master, "2|3|I = Q / t", true, true);
			click(master, R.id.nextBtn);
			assertPage(master, "3|3|Ohm's law", true, false);
			click(master, R.id.prevBtn);
			assertPage(master, "2|3|I = Q / t", true, true);
			// mainhome starts HomeActivity with CLEAR_TOP; mainlist finishes the master.
			click(master, R.id.mainhome);
			Intent homeIntent = shadowOf(master).getNextStartedActivity();
			assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
			assertTrue((homeIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			click(master, R.id.mainlist);
			assertTrue(master.isFinishing());

			rows.performItemClick(null, 1, 1);
			// Row 1 opens a one-page tutorial, so neither button shows.
			assertPage(start(shadowOf(list).getNextStartedActivity()), "3|3|Forward bias", false, false);

			rows.performItemClick(null, 2, 2);
			Activity donate = start(shadowOf(list).getNextStartedActivity());
			assertEquals(DonateActivity.class, donate.getClass());
			ViewGroup content = (ViewGroup) ((ViewGroup) donate.findViewById(android.R.id.content)).getChildAt(0);
			// The second child of the donate content view starts InAppBillingActivity.
			content.getChildAt(1).performClick();
			assertEquals(InAppBillingActivity.class.getName(),
					shadowOf(donate).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void pagingStopsAtTheFirstAndLastPage() throws Exception {
		for (Class<?> type : MASTERS) {
			// Prev on page 1 and a third Next past page 3 leave the page unchanged.
			Activity master = start(tutorial(type, "basics", 3));
			click(master, R.id.prevBtn);
			assertPage(master, "2|2|Voltage", false, true);
			click(master, R.id.nextBtn);
			click(master, R.id.nextBtn);
			click(master, R.id.nextBtn);
			assertPage(master, "3|3|Ohm's law", true, false);
		}
	}

	@Test
	public void oddPageGivesTheRightColumnTheExtraItemAndUnknownTypesShowAsPlainText() throws Exception {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), BaseActivity.TUTORIAL_DB_NAME);
		// Adds a seventh item to diodes page 1 whose type is unknown to the page; 3 + 3 becomes 3
		// + 4, the extra going right at index 3.
		db.openDataBase().execSQL("INSERT INTO diodes (pageno, type, content) VALUES (1, ?, ?)",
				new Object[] { "note", "The band on a diode marks its cathode." });
		db.close();
		for (Class<?> type : MASTERS) {
			Activity master = start(tutorial(type, "diodes", 1));
			assertPage(master, "3|4|Forward bias", false, false);
			TextView note = (TextView) ((LinearLayout) master.findViewById(R.id.linearScroll2)).getChildAt(3);
			assertEquals("The band on a diode marks its cathode.", note.getText().toString());
			// Text size compared in pixels: 18 sp converted with the display metrics, within 0.01.
			assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
					master.getResources().getDisplayMetrics()), note.getTextSize(), 0.01f);
		}
	}

	private static Intent tutorial(Class<?> type, String table, int pages) {
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("dbname", BaseActivity.TUTORIAL_DB_NAME)
				.putExtra("tablename", table).putExtra("noofpages", pages);
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws Exception {
		// Builds whatever class the intent names, so callers get the actual screen type.
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup().get();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Checks "left count|right count|first right item" and which of Prev and Next show. */
	private static void assertPage(Activity a, String columns, boolean prev, boolean next) {
		// Both columns are read together into one string so a mismatch shows all three values at
		// once.
		LinearLayout left = (LinearLayout) a.findViewById(R.id.linearScroll1);
		LinearLayout right = (LinearLayout) a.findViewById(R.id.linearScroll2);
		assertEquals(columns, left.getChildCount() + "|" + right.getChildCount() + "|"
				+ ((TextView) right.getChildAt(0)).getText());
		assertEquals(prev, a.findViewById(R.id.prevBtn).getVisibility() == View.VISIBLE);
		assertEquals(next, a.findViewById(R.id.nextBtn).getVisibility() == View.VISIBLE);
	}
}
