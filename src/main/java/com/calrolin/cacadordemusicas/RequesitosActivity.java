package com.calrolin.cacadordemusicas;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * Tells the user that the app needs the Google app and YouTube, and returns to the previous screen
 * from the toolbar's up arrow.
 */
public class RequesitosActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Returning true tells the framework that up navigation was handled.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requesitos);
        // Fails at once with NullPointerException if the theme supplies no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }
}
