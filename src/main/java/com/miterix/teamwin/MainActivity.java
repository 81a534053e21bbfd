/*
 * Home screen. A signed-out user is sent to the login screen with the task cleared. A signed-in
 * user gets four buttons, and one shared click handler maps each button to the feature screen it
 * opens.
 */
package com.miterix.teamwin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return skips setContentView, so the buttons are never looked up for a signed-out
        // user; the tests detect this path by isFinishing().
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            finish();
            // The clear-task and new-task flags leave the login screen as the only activity, so
            // back does not return here.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_dailybonus).setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);
        findViewById(R.id.btn_network).setOnClickListener(this);
        findViewById(R.id.btn_offers).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any id other than the four registered buttons falls through and does nothing.
        switch (view.getId()) {
            case R.id.btn_dailybonus:
                startActivity(new Intent(this, DailyBonus.class));
                break;

            case R.id.btn_invite:
                startActivity(new Intent(this, InviteActivity.class));
                break;

            case R.id.btn_network:
                startActivity(new Intent(this, NetworkActivity.class));
                break;

            case R.id.btn_offers:
                startActivity(new Intent(this, OffersActivity.class));
                break;
        }
    }
}
