/*
 * Checks the home screen in Robolectric. Each of the five section rows starts its screen for a
 * user without membership and records its index in BaseActivity.position, and section 0 also
 * receives the tutorial database name. A second test checks that the rate prompt first appears on
 * the seventh LearningMaster start.
 */
package bratarex.electronicsquestionsmcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void eachSectionStartsItsScreenForAFreeUser() {
		// Built with the launcher intent, the way the system starts the app.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		ListView sections = (ListView) home.findViewById(R.id.left_drawer);
		assertEquals(5, sections.getAdapter().getCount());
		Class<?>[] expected = { TutorialActivity.class, adFreeLearnerActivity.class, QuizActivity.class,
				adFreeDailyQuiz.class, UserForumHome.class };
		for (int i = 0; i < expected.length; i++) {
			sections.performItemClick(null, i, i);
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(expected[i].getName(), started.getComponent().getClassName());
			// position is static, so it keeps the last click across instances; reading it right
			// after each click checks that click alone.
			assertEquals(i, BaseActivity.position);
			if (i == 0) {
				assertEquals("emcqtutorialsV5.sqlite3", started.getStringExtra("dbname"));
			}
		}
	}

	@Test
	public void ratePromptShowsFromTheSeventhLaunch() {
		Intent topic = new Intent().putExtra("tablename", "basics").putExtra("imagename", "introductionicon");
		for (int launch = 1; launch <= 7; launch++) {
			// Checked before each build, so starts 1 to 6 must show no dialog.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			Robolectric.buildActivity(LearningMaster.class, topic).setup();
		}
		assertEquals("If you enjoy using BASIC ELECTRONICS & QUIZ App, please take a moment to rate it. Thanks for your support!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
