package com.qualevel.wordtopdf.pdftoword.pdf.converter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ads.AdsTask;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.dashboard.DashboardFragment;
import com.qualevel.wordtopdf.pdftoword.pdf.converter.ui.home.HomeFragment;

/**
 * Shows the tool grid (HomeFragment) and, from the bottom bar, the recent list
 * (DashboardFragment). Starts the ads configuration.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdsTask.getInstance(this).getAdsServerConfig();

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(item -> {
            // Each switch creates the fragment anew, so the recent list is read again.
            show(item.getItemId() == R.id.navigation_dashboard ? new DashboardFragment() : new HomeFragment());
            return true;
        });
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
