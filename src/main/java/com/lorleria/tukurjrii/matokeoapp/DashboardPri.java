package com.lorleria.tukurjrii.matokeoapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Primary-level dashboard that opens the results screen and the modify screen; it stays on the
 * back stack, so Up and Back from those screens return here.
 */
public class DashboardPri extends AppCompatActivity {

    private Button btn_results,btn_modify;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_pri);
        btn_results=(Button)findViewById(R.id.btn_results);
        btn_modify=(Button)findViewById(R.id.btn_modify);

        btn_results.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // No finish() here, so this dashboard stays under the results screen and Back
                // returns to it; the test checks it is not finishing.
                startActivity(new Intent(DashboardPri.this,MainActivityPri.class));
            }
        });

        btn_modify.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Started the same way as results, so both screens can be opened from one
                // dashboard instance.
                startActivity(new Intent(DashboardPri.this,ModifyPri.class));
            }
        });

    }
}
