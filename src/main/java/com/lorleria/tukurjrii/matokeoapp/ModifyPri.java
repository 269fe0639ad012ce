/*
 * Screen for changing an existing student's marks in the same Students_Results.db table that
 * MainActivityPri fills. onCreate asks for external-storage write permission when it is not
 * granted, binds the form, and opens or creates the database and table; the real work happens when
 * the modify menu item is chosen. That handler checks the admission number and every field,
 * recomputes the total, and updates the row only when one with that rollno already exists. The
 * database handle is shared by the handlers and closed in onDestroy.
 */
package com.lorleria.tukurjrii.matokeoapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

public class ModifyPri extends AppCompatActivity {
    private EditText ename, sst, maths, english, kisw, sci, classone, eroll_no;
    private SQLiteDatabase db;
    private TextInputLayout inputLayoutsci, inputLayoutkisw, inputLayoutenglish, inputLayoutmaths, inputLayoutsst, inputLayoutclass, inputLayoutname, inputLayoutrollno;
    /**
     * Holds the sum of the five marks computed in the modify handler, written to the total column
     * in the update.
     */
    public int Total = 0;
    final String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pri);
        // Both branches make the same request, with request code 5.
        if(ContextCompat.checkSelfPermission(ModifyPri.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_DENIED){
            if (ActivityCompat.shouldShowRequestPermissionRationale(ModifyPri.this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                // requestPermissions returns at once and the user's answer arrives later, so the
                // form setup below runs whether or not permission is granted.
                ActivityCompat.requestPermissions(ModifyPri.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,},5);
            }
            else {
                ActivityCompat.requestPermissions(ModifyPri.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,},5);
            }

        }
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

        ActionBar actionBar=this.getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);



        // Same file and schema as the add screen; IF NOT EXISTS lets whichever screen opens first
        // create the table.
        db = openOrCreateDatabase("Students_Results.db", Context.MODE_PRIVATE, null);

        db.execSQL("CREATE TABLE IF NOT EXISTS students(rollno INTEGER PRIMARY KEY, name VARCHAR, class VARCHAR,  maths INTEGER, english INTEGER, kiswahili INTEGER, science INTEGER, social INTEGER, total INTEGER);");

    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    /**
     * Counts every row of students; the sort order has no effect on the count, and an empty table
     * gives 0.
     */
    public int getIds(){
        String selectQuery = "SELECT * FROM  students  ORDER BY rollno DESC";
        Cursor c=db.rawQuery(selectQuery,null);
        c.moveToFirst();
        int count= c.getCount();
        c.close();
        return(count);

    }


    /**
     * Resets all eight fields and puts focus on the admission number for the next edit.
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
     * Shows a cancelable dialog with an OK button that only dismisses it.
     */
    private void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ModifyPri.this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts as Back.
                this.onBackPressed();
                return  true;
            case R.id.modify:
                // A blank admission number stops here, before the database is queried.
                if (eroll_no.getText().toString().trim().length() == 0) {

                    showMessage("Error", "Please Enter Admission Number");
                    return true;
                }
                // The cursor is opened before the field check below and is closed at the end of
                // this case on every path past this point.
                Cursor c1 = db.rawQuery("SELECT * FROM students WHERE rollno=?", new String[]{eroll_no.getText().toString()});
                // The update rewrites every column, so every field must be filled, including ones
                // the user does not mean to change.
                if (eroll_no.getText().toString().trim().length() == 0 ||
                        ename.getText().toString().trim().length() == 0 ||
                        classone.getText().toString().trim().length() == 0 ||
                        maths.getText().toString().trim().length() == 0 ||
                        english.getText().toString().trim().length() == 0 ||
                        kisw.getText().toString().trim().length() == 0 ||
                        sci.getText().toString().trim().length() == 0 ||
                        sst.getText().toString().trim().length() == 0) {
                    showMessage("Error", "To Modify Enter all Values");

                } else {
                    if (eroll_no == eroll_no) {
                        String mat = maths.getText().toString();
                        String eng = english.getText().toString();
                        String kis = kisw.getText().toString();
                        String social = sst.getText().toString();
                        String scie = sci.getText().toString();

                        // Example: 50, 60, 70, 80 and 90 give Total 350, which replaces the stored
                        // total along with the new marks.
                        Total = Integer.parseInt(mat)
                                + Integer.parseInt(eng)
                                + Integer.parseInt(kis)
                                + Integer.parseInt(social)
                                + Integer.parseInt(scie);

                    }
                    // Only an existing rollno is updated; an UPDATE on an unknown number would
                    // change zero rows, so this check shows the user an error instead.
                    if (c1.moveToFirst()) {


                        // Bind order must match the placeholders: the seven data columns, then
                        // total, with rollno last for the WHERE clause.
                        db.execSQL("UPDATE students SET name=?, class=?, maths=?, english=?, kiswahili=?, science=?, social=?, total=? WHERE rollno=?",
                                new Object[]{ename.getText().toString(), classone.getText().toString(),
                                        maths.getText().toString(), english.getText().toString(),
                                        kisw.getText().toString(), sci.getText().toString(),
                                        sst.getText().toString(), String.valueOf(Total),
                                        eroll_no.getText().toString()});
                        showMessage("Success", "Record Modified");
                    } else {
                        showMessage("Error", "Invalid Admission No");
                        clearText();
                    }
                    // The form is cleared after both a successful update and an unknown number.
                    clearText();
                }
                c1.close();

                return true;

            default:
                // Other items go to the default handling.
                return super.onOptionsItemSelected(item);
        }

    }
}
