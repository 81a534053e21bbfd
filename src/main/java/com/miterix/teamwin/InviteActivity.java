/*
 * Shares an invite text built from the user's stored profile and opens the wallet screen. If no
 * user is signed in, the login screen is started in a cleared task. Otherwise each of the two
 * share controls reads the user's node under Users once, builds the same message from the stored
 * name and phone plus the app's store link, and hands it to the system share chooser. Both click
 * handlers hold their own identical copy of the message, so a wording change must be made in both.
 */
package com.miterix.teamwin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class InviteActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        // The back icon only closes this screen.
        findViewById(R.id.imageView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens RedeemActivity on top of this screen, so back returns here.
        findViewById(R.id.iv_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InviteActivity.this, RedeemActivity.class));
            }
        });

        // Execution goes on past this block and the share listeners below are still set. The
        // clear-task and new-task flags are what take this screen off the stack.
        if(FirebaseAuth.getInstance().getCurrentUser()== null){
            Intent intent = new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // The node is read only when the icon is tapped, so the message carries the name and phone
        // stored at that moment.
        findViewById(R.id.imageView7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // String.valueOf turns a missing phone into "null". The name is
                        // concatenated directly, and concatenation also turns a missing name into
                        // "null".
                        String getPhone = String.valueOf(snapshot.child("phone").getValue());
                        // The store link is built from getPackageName, so it follows whatever
                        // package id this build is installed under; it appears twice, near the top
                        // and at the end.
                        String shareBody = "*TeamWin*\n" +
                                "\n" +snapshot.child("name").getValue()+"\n"+ getPhone+"\n" +
                         "*Join new user from below Link*\n"+"http://play.google.com/store/apps/details?id="+getPackageName() +"\n" +
                                "*Register yourself,Verify phone and email,Enter my number in Network section*\n" +
                                "*We Both will get $0.1*\n" +
                                "\n" +
                                "\n" +
                                "*Type of Income*\n" +
                                "*(1) Daily Self Task Income*\n" +
                                "*(2) Team Task Income*\n" +
                                "*(3) Refer Income*\n" +
                                "*(4) Daily Bonus*\n" +


                                "\n" +
                                "*(1) Daily Self Task Income*\n" +
                                "*$0.15 for daily self work.*\n" +
                                "*(2) Team Task Income*\n" +
                                "*LvL        commision*\n" +
                                "*1           $0.01\n" +
                                "*2              $0.005\n" +
                                "*3             $0.001\n" +
                                "*4            $0.0005\n" +
                                "*5             $0.0001\n" +
                                "*6            $0.00005  \n" +
                                "*7             $0.00001\n" +
                                "*Terms & Conditions*\n" +
                                "https://docs.example/teamwin-terms\n" +
                                "\n" +
                                "*Weekly Withdrawal*\n" +
                                "*Payment is done in saturday-sunday*\n" +
                                "*Minimum withdrawal request is $12 and first withdraw request is 20$*\n" +
                                "*Thank You !!*\n" +
                                "http://play.google.com/store/apps/details?id="+InviteActivity.this.getPackageName();

                        // ACTION_SEND with text/plain offers the message to any app that accepts
                        // plain text. createChooser makes the system show its picker each time
                        // instead of using a saved default app.
                        Intent sharingintent = new Intent(Intent.ACTION_SEND);
                        sharingintent.setType("text/plain");
                        sharingintent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                        sharingintent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingintent, "Share"));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });



            }
        });

        // Does exactly what the imageView7 handler does; its read, message and intent are a
        // separate copy and must be kept in step with it.
        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        String getPhone = String.valueOf(snapshot.child("phone").getValue());
                        String shareBody = "*TeamWin*\n" +
                                "\n" +snapshot.child("name").getValue()+"\n"+ getPhone+"\n" +
                                "*Join new user from below Link*\n"+"http://play.google.com/store/apps/details?id="+getPackageName() +"\n" +
                                "*Register yourself,Verify phone and email,Enter my number in Network section*\n" +
                                "*We Both will get $0.1*\n" +
                                "\n" +
                                "\n" +
                                "*Type of Income*\n" +
                                "*(1) Daily Self Task Income*\n" +
                                "*(2) Team Task Income*\n" +
                                "*(3) Refer Income*\n" +
                                "*(4) Daily Bonus*\n" +


                                "\n" +
                                "*(1) Daily Self Task Income*\n" +
                                "*$0.15 for daily self work.*\n" +
                                "*(2) Team Task Income*\n" +
                                "*LvL        commision*\n" +
                                "*1           $0.01\n" +
                                "*2              $0.005\n" +
                                "*3             $0.001\n" +
                                "*4            $0.0005\n" +
                                "*5             $0.0001\n" +
                                "*6            $0.00005  \n" +
                                "*7             $0.00001\n" +
                                "*Terms & Conditions*\n" +
                                "https://docs.example/teamwin-terms\n" +
                                "\n" +
                                "*Weekly Withdrawal*\n" +
                                "*Payment is done in saturday-sunday*\n" +
                                "*Minimum withdrawal request is $12 and first withdraw request is 20$*\n" +
                                "*Thank You !!*\n" +
                                "http://play.google.com/store/apps/details?id="+InviteActivity.this.getPackageName();

                        Intent sharingintent = new Intent(Intent.ACTION_SEND);
                        sharingintent.setType("text/plain");
                        sharingintent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                        sharingintent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingintent, "Share"));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

            }
        });
    }
}
