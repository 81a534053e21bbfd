/*
 * Shows the signed-in user's coin balance, day streak and daily-bonus status from that user's node
 * under Users in the Firebase Realtime Database, and lets the user collect the bonus when the
 * stored flag reads false. onCreate starts two separate one-shot reads. The first decides whether
 * the collect button appears and wires its click. The second fills the coin and streak labels. A
 * click re-reads the node, adds an amount chosen by the stored day count, and writes coins, the
 * flag and the next day count. It then calls updateui, which may show an interstitial ad and,
 * after a delay, re-reads the node to refresh all three labels. No code in this activity sets the
 * flag back to false.
 */
package com.miterix.teamwin;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class DailyBonus extends AppCompatActivity {

    ImageView imageView3;
    /**
     * tv_coin holds the coin balance, textView15 the streak line and textView16 the collected
     * status; both onCreate's reads and updateui write them.
     */
    TextView tv_coin, textView15, textView16;
    Button btn_dailycollect;
    ProgressBar progressBar;
    FirebaseAuth mAuth;

    /**
     * Loaded once in onCreate; updateui shows it only if that single load has finished, and
     * nothing requests another ad after it is shown.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_bonus);
        tv_coin = findViewById(R.id.tv_coin);
        textView15 = findViewById(R.id.textView15);
        textView16 = findViewById(R.id.textView16);
        mAuth = FirebaseAuth.getInstance();
        // The Mobile Ads SDK is initialized with the app id resource before the interstitial is
        // created and its only ad request is sent.
        MobileAds.initialize(this, getString(R.string.appid));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.testinter));
        // The request starts when the screen opens, so an ad has the time until the user collects
        // to finish loading.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        imageView3 = findViewById(R.id.imageView3);
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_dailycollect = findViewById(R.id.btn_dailycollect);
        progressBar = findViewById(R.id.progressBar);


        // Both reads below and the collect flow use this reference, each time keyed by the current
        // user's uid.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Users");
        reference.child(mAuth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // String.valueOf turns a stored boolean into "true" or "false" and a missing child
                // into "null"; "null" matches neither check, so the status text and button stay as
                // the layout sets them.
                String getDailyBonus = String.valueOf(snapshot.child("dailybonus").getValue());
                if(getDailyBonus.equals("true")){
                    textView16.setText("Status: Collected");
                }
                if(getDailyBonus.equals("false")){
                    textView16.setText("Status: Not collected");
                    // The only place that makes the collect button visible, so the flag must read
                    // false when the screen opens for the user to collect here.
                    btn_dailycollect.setVisibility(View.VISIBLE);
                    btn_dailycollect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            progressBar.setVisibility(View.VISIBLE);
                            // An invisible view receives no clicks, so hiding the button at once
                            // stops a second tap from starting another read and write.
                            btn_dailycollect.setVisibility(View.INVISIBLE);

                            // Reads the node again at click time, so the amount is based on the
                            // day count and coin total current at the click, not those seen when
                            // the screen opened.
                            reference.child(mAuth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    String getdaycount = String.valueOf(snapshot.child("daycount").getValue());
                                    // The database returns whole numbers as Long, so this cast and
                                    // the additions below need coins stored as an integer.
                                    Long getcoins = (Long) snapshot.child("coins").getValue();

                                    // The bonus grows with the streak day; day 7 wraps back to day 1
                                    switch (getdaycount) {
                                        // daycount is matched as a string, so a value outside "1"
                                        // to "7", or a missing one read as "null", matches no case
                                        // and nothing is written.
                                        case "1":
                                            // Example: with coins 1200 and daycount "1", coins
                                            // becomes 1250, dailybonus true and daycount "2"; each
                                            // later day adds 50 more, up to 300 on day 6.
                                            Long newcoin1 = getcoins +  50;
                                            // The three fields go out as separate setValue calls,
                                            // and daycount is written as a string so that the next
                                            // read matches a case label.
                                            reference.child(mAuth.getCurrentUser().getUid()).child("coins").setValue(newcoin1);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("dailybonus").setValue(true);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("daycount").setValue("2");
                                            Toast.makeText(DailyBonus.this, "50 coins added", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                            btn_dailycollect.setVisibility(View.INVISIBLE);
                                            // The labels are refreshed from the database rather
                                            // than from newcoin1, so they show what was stored
                                            // once updateui's delayed read returns.
                                            updateui();
                                            break;
                                        case "2":
                                            Long newcoin2 = getcoins +  100;
                                            reference.child(mAuth.getCurrentUser().getUid()).child("coins").setValue(newcoin2);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("dailybonus").setValue(true);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("daycount").setValue("3");
                                            Toast.makeText(DailyBonus.this, "100 coins added", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                            updateui();
                                            btn_dailycollect.setVisibility(View.INVISIBLE);
                                            break;
                                        case "3":
                                            Long newcoin3 = getcoins +  150;
                                            reference.child(mAuth.getCurrentUser().getUid()).child("coins").setValue(newcoin3);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("dailybonus").setValue(true);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("daycount").setValue("4");
                                            Toast.makeText(DailyBonus.this, "150 coins added", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                            btn_dailycollect.setVisibility(View.INVISIBLE);
                                            updateui();
                                            break;
                                        case "4":
                                            Long newcoin4 = getcoins +  200;
                                            reference.child(mAuth.getCurrentUser().getUid()).child("coins").setValue(newcoin4);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("dailybonus").setValue(true);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("daycount").setValue("5");
                                            Toast.makeText(DailyBonus.this, "200 coins added", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                            btn_dailycollect.setVisibility(View.INVISIBLE);
                                            updateui();
                                            break;
                                        case "5":
                                            Long newcoin5 = getcoins +  250;
                                            reference.child(mAuth.getCurrentUser().getUid()).child("coins").setValue(newcoin5);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("dailybonus").setValue(true);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("daycount").setValue("6");
                                            Toast.makeText(DailyBonus.this, "250 coins added", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                            btn_dailycollect.setVisibility(View.INVISIBLE);
                                            updateui();
                                            break;
                                        case "6":
                                            Long newcoin6 = getcoins +  300;
                                            reference.child(mAuth.getCurrentUser().getUid()).child("coins").setValue(newcoin6);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("dailybonus").setValue(true);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("daycount").setValue("7");
                                            Toast.makeText(DailyBonus.this, "300 coins added", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                            btn_dailycollect.setVisibility(View.INVISIBLE);
                                            updateui();
                                            break;
                                        case "7":
                                            // Day 7 pays 500, a bigger step than the 50 added
                                            // between earlier days; with coins 2000 the result is
                                            // 2500.
                                            Long newcoin7 = getcoins +  500;
                                            reference.child(mAuth.getCurrentUser().getUid()).child("coins").setValue(newcoin7);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("dailybonus").setValue(true);
                                            reference.child(mAuth.getCurrentUser().getUid()).child("daycount").setValue("1");
                                            Toast.makeText(DailyBonus.this, "500 coins added", Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                            btn_dailycollect.setVisibility(View.INVISIBLE);
                                            updateui();
                                            break;

                                    }

                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                    // If the read fails, the button returns so the user can try
                                    // again; no value has been written at this point.
                                    progressBar.setVisibility(View.INVISIBLE);
                                    btn_dailycollect.setVisibility(View.VISIBLE);
                                    Toast.makeText(DailyBonus.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });


                        }
                    });
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Independent of the read above; this one writes only tv_coin and textView15, and the
        // other only textView16 and the button, so the order in which they return does not matter.
        reference.child(mAuth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing coins value is shown as the text "null".
                String currentcoins = String.valueOf(snapshot.child("coins").getValue());

                tv_coin.setText(currentcoins);

                String currentDayCount = String.valueOf(snapshot.child("daycount").getValue());
                textView15.setText("Day Streak: " + currentDayCount);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * Shows the interstitial if it is loaded, then after 1500 ms re-reads the user's node and
     * rewrites the coin, streak and status labels. new Handler() uses the calling thread's looper,
     * here the main thread, which is where the database callback that calls this method runs. The
     * collect button's visibility is left as the caller set it.
     */
    private void updateui(){
        // If the ad is not loaded yet, no ad is shown and nothing tries again later.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
        // Give the database writes time to land before reloading the values
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Looks the reference up again because onCreate's local reference is not in scope
                // in this method.
                FirebaseDatabase.getInstance().getReference("Users").child(mAuth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        String currentcoins = String.valueOf(snapshot.child("coins").getValue());

                        tv_coin.setText(currentcoins);

                        String currentDayCount = String.valueOf(snapshot.child("daycount").getValue());
                        textView15.setText("Day Streak: " + currentDayCount);

                        String getDailyBonus = String.valueOf(snapshot.child("dailybonus").getValue());
                        if(getDailyBonus.equals("true")){
                            textView16.setText("Status: Collected");
                        }
                        if(getDailyBonus.equals("false")){
                            textView16.setText("Status: Not collected");
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

            }
        },1500);

    }

}
