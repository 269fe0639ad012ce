/*
 * Screen for adding, viewing and deleting one primary student's marks record in a local SQLite
 * table, keyed by the admission number typed into the roll-number field. onCreate binds the form,
 * opens or creates the database file and table, and wires the View and Delete buttons; the Add
 * action comes from the options menu instead. Every action reads the admission number from the
 * same field, looks up that rollno, and reports the outcome through showMessage, with clearText
 * resetting the form after most outcomes. The database handle opened in onCreate is shared by all
 * handlers and closed in onDestroy.
 */
package com.lorleria.tukurjrii.matokeoapp;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class MainActivityPri extends AppCompatActivity {
    private EditText ename, sst, maths, english, kisw, sci, classone, eroll_no;
    private Button view, delete;
    private SQLiteDatabase db;
    private TextInputLayout inputLayoutsci, inputLayoutkisw, inputLayoutenglish, inputLayoutmaths, inputLayoutsst, inputLayoutclass, inputLayoutname, inputLayoutrollno;
    /**
     * Sum of the five subject marks, set just before an insert and written into the total column;
     * it keeps the last computed value between adds.
     */
    public int Total = 0;
    final String TAG = getClass().getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pri);

        inputLayoutsci = (TextInputLayout) findViewById(R.id.input_layout_sci);
        inputLayoutkisw = (TextInputLayout) findViewById(R.id.input_layout_kis);
        inputLayoutenglish = (TextInputLayout) findViewById(R.id.input_layout_english);
        inputLayoutmaths = (TextInputLayout) findViewById(R.id.input_layout_maths);
        inputLayoutsst = (TextInputLayout) findViewById(R.id.input_layout_sst);
        inputLayoutclass = (TextInputLayout) findViewById(R.id.input_layout_class1);
        inputLayoutname = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputLayoutrollno = (TextInputLayout) findViewById(R.id.input_layout_rollno);
        ename = (EditText) findViewById(R.id.name);
        maths = (EditText) findViewById(R.id.maths);
        english = (EditText) findViewById(R.id.english);
        kisw = (EditText) findViewById(R.id.kisw);
        sci = (EditText) findViewById(R.id.sci);
        classone = (EditText) findViewById(R.id.class1);
        eroll_no = (EditText) findViewById(R.id.roll_no);
        sst = (EditText) findViewById(R.id.sst);
        view = (Button) findViewById(R.id.viewbtn);
        delete = (Button) findViewById(R.id.deletebtn);

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // MODE_PRIVATE keeps the file private to this app; the modify screen opens the same file
        // name, so both screens work on one table.
        db = openOrCreateDatabase("Students_Results.db", Context.MODE_PRIVATE, null);

        // IF NOT EXISTS lets this run on every onCreate without error once the table exists.
        // rollno is the INTEGER PRIMARY KEY, so each admission number holds at most one row, and
        // total is stored when the row is written rather than summed on read.
        db.execSQL("CREATE TABLE IF NOT EXISTS students(rollno INTEGER PRIMARY KEY, name VARCHAR, class VARCHAR,  maths INTEGER, english INTEGER, kiswahili INTEGER, science INTEGER, social INTEGER, total INTEGER);");


        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A blank or whitespace-only admission number is rejected before any confirmation
                // dialog is shown.
                if (eroll_no.getText().toString().trim().length() == 0) {
                    showMessage("Error", "Please Enter Admission Number");

                } else {
                    // Deletion waits for confirmation; pressing CANCEL or dismissing the dialog
                    // leaves both the record and the form unchanged.
                    AlertDialog.Builder alertDialogue = new AlertDialog.Builder(MainActivityPri.this).setMessage("Are you sure you want to delete?").setCancelable(true)
                            .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The number is read again when DELETE is pressed, so it uses
                                    // whatever the field holds at that moment; the existence check
                                    // reports a missing row instead of running a delete that
                                    // matches nothing.
                                    Cursor c = db.rawQuery("SELECT * FROM students WHERE rollno=?", new String[]{eroll_no.getText().toString()});
                                    if (c.moveToFirst()) {

                                        db.execSQL("DELETE FROM students WHERE rollno=?", new Object[]{eroll_no.getText().toString()});
                                        showMessage("Success", "Record Deleted");
                                    } else {
                                        showMessage("Error", "Invalid Admission No");
                                    }
                                    c.close();
                                    // The form is cleared after either outcome.
                                    clearText();
                                }
                            }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alertDialog = alertDialogue.create();
                    alertDialog.show();
                }
            }

        });
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (eroll_no.getText().toString().trim().length() == 0) {
                    showMessage("Error", "Please Enter Admission Number");
                } else {
                    // Columns are read by position, so indexes 0 to 8 must follow the CREATE TABLE
                    // order: rollno, name, class, maths, english, kiswahili, science, social,
                    // total.
                    Cursor c = db.rawQuery("SELECT * FROM students WHERE rollno=?", new String[]{eroll_no.getText().toString()});
                    StringBuffer buffer = new StringBuffer();
                    if (c.moveToFirst()) {
                        buffer.append("Admission No:" + c.getString(0) + "\n");
                        buffer.append("Name:" + c.getString(1) + "\n");
                        buffer.append("Class:" + c.getString(2) + "\n");
                        buffer.append("Mathematics:" + c.getString(3) + "\n");
                        buffer.append("English:" + c.getString(4) + "\n");
                        buffer.append("Kiswahili:" + c.getString(5) + "\n");
                        buffer.append("Science:" + c.getString(6) + "\n");
                        buffer.append("Social Studies:" + c.getString(7) + "\n\n");
                        // This shows the stored total, not a fresh sum of the marks listed above.
                        buffer.append("Total Marks Scored:" + c.getString(8) + "\n\n");
                        showMessage("STUDENT RESULT", buffer.toString());
                        clearText();
                    } else {
                        showMessage("Error", "Invalid Admission No ");
                        clearText();
                    }
                    c.close();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
    /**
     * Returns the number of rows in students; neither the ORDER BY nor moveToFirst changes
     * getCount, and an empty table gives 0.
     */
    public int getIds() {
        String selectQuery = "SELECT * FROM  students  ORDER BY rollno DESC";
        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        int count= c.getCount();
        c.close();
        return(count);

    }

    /**
     * Empties all eight input fields and moves focus back to the admission number, ready for the
     * next entry or lookup.
     */
    private void clearText() {
        eroll_no.setText("");
        ename.setText("");
        sst.setText("");
        maths.setText("");
        english.setText("");
        kisw.setText("");
        sci.setText("");
        classone.setText("");
        eroll_no.requestFocus();
    }

    /**
     * Shows a dismissible dialog whose OK button only closes it; every success and error message
     * on this screen goes through here.
     */
    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.addresults, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves like the system Back button.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            case R.id.add:
                // All eight fields must be non-blank after trimming; otherwise nothing is queried
                // or written.
                if (eroll_no.getText().toString().trim().length() == 0 ||
                        ename.getText().toString().trim().length() == 0 ||
                        classone.getText().toString().trim().length() == 0 ||
                        maths.getText().toString().trim().length() == 0 ||
                        english.getText().toString().trim().length() == 0 ||
                        kisw.getText().toString().trim().length() == 0 ||
                        sci.getText().toString().trim().length() == 0 ||
                        sst.getText().toString().trim().length() == 0) {
                    showMessage("Error", "Please Enter all Values");

                    return true;
                }
                // Checking for the number first turns a duplicate primary key into a message
                // rather than an SQLException from the insert.
                Cursor c1 = db.rawQuery("SELECT * FROM students  WHERE rollno=?", new String[]{eroll_no.getText().toString()});
                if (c1.moveToFirst()) {
                    showMessage("Error", "Record already exists");
                } else {

                    if (eroll_no == eroll_no) {
                        String mat = maths.getText().toString();
                        String eng = english.getText().toString();
                        String kis = kisw.getText().toString();
                        String social = sst.getText().toString();
                        String scie = sci.getText().toString();

                        // Example: marks 80, 70, 60, 75 and 90 give Total 375, which is bound as
                        // text and stored as an integer through the column's INTEGER affinity.
                        Total = Integer.parseInt(mat)
                                + Integer.parseInt(eng)
                                + Integer.parseInt(kis)
                                + Integer.parseInt(social)
                                + Integer.parseInt(scie);

                    }
                          // Values are bound in the order of the column list, so science takes sci
                          // and social takes sst, with the computed Total last.
                          db.execSQL("INSERT INTO students (rollno, name, class, maths, english, kiswahili, science, social, total) Values (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                  new Object[]{eroll_no.getText().toString(), ename.getText().toString(), classone.getText().toString(), maths.getText().toString(), english.getText().toString(), kisw.getText().toString(), sci.getText().toString(), sst.getText().toString(), String.valueOf(Total)});
                           showMessage("Success", "Record added Successfully");
                         clearText();
                }
                // The lookup cursor is closed on both the duplicate path and the insert path.
                c1.close();

                return true;
            default:
                // Any other item is left to the default handling.
                return super.onOptionsItemSelected(item);

        }
    }
}
