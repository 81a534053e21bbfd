/*
 * Shows the verification layout and closes the screen when the user taps its image view.
 */
package com.miterix.teamwin;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class VerifyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);

        findViewById(R.id.imageView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ending the activity pops it off the back stack, so the previous screen returns;
                // no result is set for the caller.
                finish();
            }
        });
    }
}
