/*
 * Lets the user choose a school level: the primary button opens DashboardPri and the secondary
 * button opens DashboardSec. Each handler calls finish() right after startActivity, so this
 * chooser leaves the back stack and Back from either dashboard does not return here.
 */
package com.lorleria.tukurjrii.matokeoapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class Sch_Category extends AppCompatActivity {

    private Button btn_pri,btn_sec;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sch__category);
        btn_pri=(Button)findViewById(R.id.btn_pri);
        btn_sec=(Button)findViewById(R.id.btn_sec);

        btn_pri.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Sch_Category.this,DashboardPri.class);
                startActivity(i);
                // Finishing after the launch means a new choice needs a fresh start of this
                // screen.
                finish();
            }
        });

        btn_sec.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i=new Intent(Sch_Category.this,DashboardSec.class);
                startActivity(i);
                finish();
            }
        });

    }
}
