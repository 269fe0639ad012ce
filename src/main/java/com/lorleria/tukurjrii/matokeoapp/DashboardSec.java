package com.lorleria.tukurjrii.matokeoapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Secondary-level dashboard: a plain screen with its title, since there are no secondary-level
 * screens yet.
 */
public class DashboardSec extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set; there are no buttons to wire on this screen.
        setContentView(R.layout.activity_dashboard_sec);
    }
}
