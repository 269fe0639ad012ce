/*
 * Robolectric tests that walk the app's screen flow, from the launcher activity named in the
 * manifest through the chooser to the primary dashboard and its two screens. Each step goes
 * through open, which clicks a button, takes the intent that click started and builds the target
 * screen from that same intent, so a test fails if a button starts the wrong screen or none.
 */
package com.lorleria.tukurjrii.matokeoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start and the screens that lead from the chooser to the two results screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** Clicks a button and opens the screen that it starts, checking that it is the expected one. */
    static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        // getNextStartedActivity hands back the oldest started intent not yet read and removes it,
        // so each open consumes one launch; if the click started nothing it is null and the next
        // line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the captured intent gives the new screen whatever the app put in it, and
        // setup carries it through create, start and resume.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void launcherShowsTwoChoices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the manifest's MAIN and LAUNCHER filter, not named
        // directly, so the test also proves the manifest points at the chooser.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity chooser = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();

        assertEquals(Sch_Category.class.getName(), launcher);
        assertEquals("Primary", ((Button) chooser.findViewById(R.id.btn_pri)).getText().toString());
        assertEquals("Secondary", ((Button) chooser.findViewById(R.id.btn_sec)).getText().toString());
    }

    @Test
    public void chooserOpensEitherDashboardAndFinishes() {
        Sch_Category chooser = Robolectric.buildActivity(Sch_Category.class).setup().get();
        open(chooser, R.id.btn_pri, DashboardPri.class);
        // isFinishing shows the chooser called finish after starting the dashboard, so it does not
        // stay on the back stack.
        assertTrue(chooser.isFinishing());

        // A fresh chooser is built because the first one is already finishing.
        chooser = Robolectric.buildActivity(Sch_Category.class).setup().get();
        assertEquals("Secondary", open(chooser, R.id.btn_sec, DashboardSec.class).getTitle().toString());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void primaryDashboardOpensBothResultsScreens() {
        DashboardPri dashboard = Robolectric.buildActivity(DashboardPri.class).setup().get();
        open(dashboard, R.id.btn_results, MainActivityPri.class);
        open(dashboard, R.id.btn_modify, ModifyPri.class);
        // Unlike the chooser, the dashboard stays open after starting both screens, which is what
        // lets Back return to it.
        assertFalse(dashboard.isFinishing());
    }
}
