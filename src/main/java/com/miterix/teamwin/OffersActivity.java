/*
 * Shows the signed-in user's dollar and coin balances and the winners of two offers, and routes
 * the wallet icon by verification state. A live listener keeps isValid in step with
 * Users/<uid>/isValid; the wallet opens RedeemActivity when it is true and VerifyActivity
 * otherwise. The balances and winner texts are read once from Users/<uid> and Offers and shown as
 * stored.
 */
package com.miterix.teamwin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class OffersActivity extends AppCompatActivity {

    TextView tv_coin, tv_dollar;
    EditText et_coin;
    Button btn_transfer;
    TextView o1_winner, o2_winner;
    /**
     * Stays false until the first isValid snapshot arrives, so a wallet tap before then opens
     * VerifyActivity.
     */
    Boolean isValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        tv_coin = findViewById(R.id.tv_coin);
        tv_dollar = findViewById(R.id.tv_dollar);
        o1_winner = findViewById(R.id.o1_winner);
        o2_winner = findViewById(R.id.o2_winner);

        // A live listener, so later changes to isValid are picked up; Boolean.TRUE.equals maps a
        // missing or non-Boolean value to false.
        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("isValid").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                isValid = Boolean.TRUE.equals(snapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        findViewById(R.id.iv_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid) {
                    startActivity(new Intent(OffersActivity.this, RedeemActivity.class));
                } else {
                    startActivity(new Intent(OffersActivity.this, VerifyActivity.class));
                }
            }
        });
        findViewById(R.id.imageView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A one-time read, so the balances shown do not change while the screen is open.
        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // String.valueOf shows a missing field as the text "null"; numbers appear exactly
                // as stored, with no formatting.
                String dollar_str = String.valueOf(snapshot.child("dollar").getValue());
                tv_dollar.setText(dollar_str);

                String coin_str = String.valueOf(snapshot.child("coins").getValue());
                tv_coin.setText(coin_str);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        FirebaseDatabase.getInstance().getReference("Offers").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // offer1w and offer2w under Offers hold each offer's winner text; a missing entry
                // shows as "Winner: null".
                String offer1 = String.valueOf(snapshot.child("offer1w").getValue());
                o1_winner.setText("Winner: " + offer1);
                String offer2 = String.valueOf(snapshot.child("offer2w").getValue());
                o2_winner.setText("Winner: " + offer2);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }
}
