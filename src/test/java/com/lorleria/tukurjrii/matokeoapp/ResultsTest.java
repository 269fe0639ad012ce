/*
 * Robolectric tests of the primary results screens, driving MainActivityPri and ModifyPri through
 * their fields, menu items and buttons and reading each reply from the latest dialog. Each test
 * starts from DashboardPri so the screens receive the intents the app sends, and the shared
 * dashboard lets a test open ModifyPri alongside the results screen. Stored data is checked both
 * in the SQLite file itself and through getIds, which the tests expect to follow the row count.
 */
package com.lorleria.tukurjrii.matokeoapp;

import static com.lorleria.tukurjrii.matokeoapp.NavigationTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the two primary results screens do, each opened from DashboardPri as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    /**
     * Field ids in the order fill takes its values: roll number, name, class, then the five
     * subject marks.
     */
    private static final int[] FIELDS = {R.id.roll_no, R.id.name, R.id.class1, R.id.maths, R.id.english, R.id.kisw, R.id.sci, R.id.sst};
    private DashboardPri dashboard;
    private MainActivityPri results;

    @Before
    public void openResults() {
        dashboard = Robolectric.buildActivity(DashboardPri.class).setup().get();
        results = open(dashboard, R.id.btn_results, MainActivityPri.class);
    }

    /**
     * Every field is written, and those past the given values are cleared, so an earlier fill
     * never hides a missing value; fill(screen, "12") leaves only the roll number set.
     */
    private static void fill(Activity screen, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) screen.findViewById(FIELDS[i])).setText(i < values.length ? values[i] : "");
        }
    }

    /** The message of the dialog that the screen shows last. */
    private static String message() {
        // Idling the main looper runs work the screen has posted, so a dialog shown that way
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog is the most recently shown dialog, so each helper returns the reply to
        // the last action only.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String menu(Activity screen, int item) {
        shadowOf(screen).clickMenuItem(item);
        return message();
    }

    private String click(int button) {
        results.findViewById(button).performClick();
        return message();
    }

    /** Answers the delete confirmation with one of its buttons. */
    private static String confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        return message();
    }

    private void addAmina() {
        // Marks 80+75+60+90+70 give the 375 total checked below.
        fill(results, "12", "Amina", "5", "80", "75", "60", "90", "70");
        assertEquals("Record added Successfully", menu(results, R.id.add));
    }

    @Test
    public void addStoresTotalAndRefusesBlankOrDuplicate() {
        addAmina();
        // The database is opened by its file name so the stored row is checked directly, not only
        // what the screen reports.
        Cursor row = results.openOrCreateDatabase("Students_Results.db", Context.MODE_PRIVATE, null).rawQuery("SELECT name, total FROM students WHERE rollno=?", new String[]{"12"});
        assertTrue(row.moveToFirst());
        assertEquals("Amina", row.getString(0));
        assertEquals(375, row.getInt(1));

        // Only seven values, so Social Studies is blank and the add is refused.
        fill(results, "13", "Baraka", "5", "80", "75", "60", "90");
        assertEquals("Please Enter all Values", menu(results, R.id.add));
        // Roll number 12 again with different data: refused, and the count stays 1.
        fill(results, "12", "Baraka", "6", "1", "2", "3", "4", "5");
        assertEquals("Record already exists", menu(results, R.id.add));
        assertEquals(1, results.getIds());
    }

    @Test
    public void viewShowsRecordOrError() {
        addAmina();
        fill(results, "12");
        String shown = click(R.id.viewbtn);
        assertTrue(shown, shown.contains("Name:Amina\nClass:5\nMathematics:80\n"));
        assertTrue(shown, shown.contains("Total Marks Scored:375"));

        // A lone space must get the same reply as an empty roll number.
        fill(results, " ");
        assertEquals("Please Enter Admission Number", click(R.id.viewbtn));
        fill(results, "99");
        assertTrue(click(R.id.viewbtn).startsWith("Invalid Admission No"));
    }

    @Test
    public void deleteAsksFirstThenRemovesRow() {
        addAmina();
        fill(results, "12");
        // Delete asks first; answering No leaves the row, as the unchanged count shows.
        assertEquals("Are you sure you want to delete?", click(R.id.deletebtn));
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, results.getIds());

        click(R.id.deletebtn);
        assertEquals("Record Deleted", confirm(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, results.getIds());

        // With the row gone, the confirmation still appears and the missing row is reported only
        // after Yes.
        fill(results, "12");
        click(R.id.deletebtn);
        assertEquals("Invalid Admission No", confirm(DialogInterface.BUTTON_POSITIVE));
        // An empty roll number is refused before any confirmation.
        fill(results, "");
        assertEquals("Please Enter Admission Number", click(R.id.deletebtn));
    }

    @Test
    public void modifyRewritesRecordAndTotal() {
        addAmina();
        ModifyPri modify = open(dashboard, R.id.btn_modify, ModifyPri.class);
        // New marks 50+60+70+80+90 must replace the old total with 350.
        fill(modify, "12", "Amina Juma", "6", "50", "60", "70", "80", "90");
        assertEquals("Record Modified", menu(modify, R.id.modify));
        assertEquals(1, modify.getIds());
        fill(results, "12");
        // Viewing on the results screen shows ModifyPri wrote to the same table.
        String shown = click(R.id.viewbtn);
        assertTrue(shown, shown.contains("Name:Amina Juma\nClass:6\nMathematics:50\nEnglish:60\nKiswahili:70\nScience:80\nSocial Studies:90\n"));
        assertTrue(shown, shown.contains("Total Marks Scored:350"));

        // Roll 99 has no row, so a full set of values is still refused.
        fill(modify, "99", "Amina", "6", "50", "60", "70", "80", "90");
        assertEquals("Invalid Admission No", menu(modify, R.id.modify));
        // Only four values for an existing row: modify needs every field.
        fill(modify, "12", "Amina", "6", "50");
        assertEquals("To Modify Enter all Values", menu(modify, R.id.modify));
        fill(modify, "");
        assertEquals("Please Enter Admission Number", menu(modify, R.id.modify));
    }

    @Test
    public void upGoesBackAndModifyAsksForStorage() {
        ModifyPri modify = open(dashboard, R.id.btn_modify, ModifyPri.class);
        // Opening ModifyPri without the storage grant requests exactly WRITE_EXTERNAL_STORAGE.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(modify).getLastRequestedPermission().requestedPermissions);
        // android.R.id.home is the Up item; each screen finishes on it, uncovering the dashboard
        // below.
        shadowOf(modify).clickMenuItem(android.R.id.home);
        assertTrue(modify.isFinishing());
        shadowOf(results).clickMenuItem(android.R.id.home);
        assertTrue(results.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once granted, a newly opened ModifyPri makes no request, so the request depends on the
        // current grant.
        assertNull(shadowOf(open(dashboard, R.id.btn_modify, ModifyPri.class)).getLastRequestedPermission());
    }
}
