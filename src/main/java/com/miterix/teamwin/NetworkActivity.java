/*
 * Shows the signed-in user's referral network and lets a user who has not yet been referred enter
 * a sponsor's ten-digit phone number. onCreate sends signed-out users to the login screen and
 * keeps a live copy of the user's isValid flag for the wallet icon. It builds the seven-level
 * expandable list through prepareListData and shows or hides the sponsor input according to the
 * hasreffered field. Validating a sponsor runs a chain of single-value reads under Users, then
 * adds 0.1 to the dollar balance of both sponsor and user, marks the user referred and raises the
 * sponsor's total_members. prepareListData fills seven shared level lists from chained live
 * queries on the refferal field, each level keyed by the phones found one level above.
 */
package com.miterix.teamwin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NetworkActivity extends AppCompatActivity {

    TextView tv_sponsor;
    FirebaseDatabase database;
    EditText et_sponsor;
    Button btn_validate;
    FirebaseAuth mAuth;
    ProgressBar pb;
    ImageView imageView3;
    ImageView iv_wallet;
    /**
     * This is the app's own adapter class, built over listDataHeader and listDataChild; every
     * level callback calls notifyDataSetChanged on it after changing a level list in place.
     */
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    /**
     * Maps each header text such as "Level 1" to that level's list of phone numbers; the map holds
     * the same list objects the callbacks later clear and refill.
     */
    HashMap<String, List<String>> listDataChild;
    /**
     * One list per referral depth: lvl1list holds phones of users whose refferal equals this
     * user's phone, lvl2list those whose refferal is a lvl1 phone, and so on down to lvl7list.
     */
    List<String> lvl1list, lvl2list, lvl3list,lvl4list,lvl5list,lvl6list,lvl7list;
    /**
     * This user's own phone, read in prepareListData and used as the key of the level 1 query.
     */
    String phone;
    /**
     * Mirrors Users/<uid>/isValid; it stays false until the first snapshot arrives, so an early
     * wallet tap opens VerifyActivity.
     */
    Boolean isValid = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);
        tv_sponsor = findViewById(R.id.tv_sponsor);
        // Every later getCurrentUser().getUid() call would throw a NullPointerException without a
        // user, so the login screen is started on a cleared task and onCreate returns before any
        // of that runs.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            startActivity(new Intent(NetworkActivity.this,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }

        // A live listener, so isValid follows every later change to the flag, not only its first
        // value.
        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("isValid").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Boolean.TRUE.equals turns a missing value or any non-Boolean value into false.
                isValid = Boolean.TRUE.equals(snapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        expListView = findViewById(R.id.expand_lv);
        imageView3 = findViewById(R.id.imageView3);
        // The back icon just closes this screen.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_wallet = findViewById(R.id.iv_wallet);
        // The wallet goes to RedeemActivity only for a verified user and to VerifyActivity
        // otherwise.
        iv_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid) {
                    startActivity(new Intent(NetworkActivity.this,RedeemActivity.class));
                } else {
                    startActivity(new Intent(NetworkActivity.this,VerifyActivity.class));
                }
            }
        });
        // preparing list data
        prepareListData();
        // prepareListData has to run first because it creates listDataHeader and listDataChild.
        // The callbacks it registers are delivered on the main thread after onCreate returns, so
        // listAdapter is already set when they call notifyDataSetChanged.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);
        pb = findViewById(R.id.progressBar4);
        et_sponsor = findViewById(R.id.et_sponsor);
        btn_validate = findViewById(R.id.btn_validate);
        database = FirebaseDatabase.getInstance();
        mAuth = FirebaseAuth.getInstance();
        // One-time read that decides the sponsor input's visibility. hasreffered is compared as
        // text, so only a stored "false" shows the field and button. Only "true" hides them and
        // shows the sponsor's phone. A missing value becomes "null" and leaves the layout's own
        // visibility.
        database.getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String hasReferred = String.valueOf(snapshot.child("hasreffered").getValue());
                if (hasReferred.equals("false")) {
                    btn_validate.setVisibility(View.VISIBLE);
                    et_sponsor.setVisibility(View.VISIBLE);
                }
                if (hasReferred.equals("true")) {
                    btn_validate.setVisibility(View.INVISIBLE);
                    et_sponsor.setVisibility(View.INVISIBLE);
                    // refferal holds the sponsor's phone, as written by the validation chain
                    // below.
                    String sponPh = String.valueOf(snapshot.child("refferal").getValue());
                    tv_sponsor.setText("Sponsor: "+sponPh);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Validation is a chain of nested single-value reads. The button stays hidden and the
        // progress bar stays shown for the whole chain, and each rejecting branch restores both so
        // the user can try again.
        btn_validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_validate.setVisibility(View.INVISIBLE);
                pb.setVisibility(View.VISIBLE);
                database.getReference("Users").child(mAuth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        String hasReferred = String.valueOf(snapshot.child("hasreffered").getValue());
                        // hasreffered is checked again at click time; only a user still stored as
                        // "false" goes on, otherwise the chain ends here.
                        if (hasReferred.equals("false")) {
                            database.getReference("Users").child(mAuth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {//if notreffered

                                    // This local phone shadows the field of the same name; it is
                                    // the typed sponsor number with surrounding spaces trimmed.
                                    String phone = et_sponsor.getText().toString().trim();
                                    // Only the trimmed length is checked. For example " 98765
                                    // 43210 " trims to eleven characters, counting the inner
                                    // space, and is rejected.
                                    if (phone.length()!=10) {
                                        et_sponsor.setError("Enter proper value");
                                        et_sponsor.requestFocus();
                                        pb.setVisibility(View.INVISIBLE);
                                        btn_validate.setVisibility(View.VISIBLE);
                                    }
                                    if (phone.length()==10) {
                                        database.getReference("Users").child(mAuth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {//check phone
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                String myphone = String.valueOf(snapshot.child("phone").getValue());

                                                // A user cannot enter their own stored phone as
                                                // sponsor.
                                                if (myphone.equals(phone)) {
                                                    et_sponsor.setError("Enter Others no.");
                                                    et_sponsor.requestFocus();
                                                    pb.setVisibility(View.INVISIBLE);
                                                    btn_validate.setVisibility(View.VISIBLE);
                                                } else {//if others number
                                                    // df5 keeps at most five decimals and truncates
                                                    // toward zero. With Locale.US symbols and no
                                                    // grouping it always prints a dot decimal that
                                                    // Double.parseDouble can read back. For example a
                                                    // stored 0.30000000000000004 prints as "0.3" before
                                                    // 0.1 is added.
                                                    DecimalFormat df5 = new DecimalFormat("#.#####", DecimalFormatSymbols.getInstance(Locale.US));
                                                    df5.setRoundingMode(RoundingMode.DOWN);
                                                    // Looks up every user whose phone equals the typed
                                                    // number.
                                                    database.getReference("Users").orderByChild("phone").equalTo(phone)
                                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                            // With no match the loop below has no children, so
                                                            // only this error path runs.
                                                            if (!snapshot.exists()) {
                                                                et_sponsor.setError("No user with this no.");
                                                                et_sponsor.requestFocus();
                                                                pb.setVisibility(View.INVISIBLE);
                                                                btn_validate.setVisibility(View.VISIBLE);
                                                            }
                                                            // Every matching record is treated as a sponsor, and
                                                            // the reward steps below run once per match.
                                                            for (DataSnapshot ds : snapshot.getChildren()) {
                                                                // The record key is the sponsor's uid, used for both
                                                                // writes to the sponsor.
                                                                String sponsoruid = ds.getKey();
                                                                database.getReference("Users").child(sponsoruid)
                                                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                                                    @Override
                                                                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                                                                        // The stored value is parsed through its text form,
                                                                        // so a missing dollar field becomes "null" and
                                                                        // Double.parseDouble throws NumberFormatException.
                                                                        double dollar1 = Double.parseDouble(String.valueOf(snapshot.child("dollar").getValue()));
                                                                        dollar1 = Double.parseDouble(df5.format(dollar1));
                                                                        dollar1 = dollar1 + 0.1;
                                                                        // setValue replaces the sponsor's balance with the
                                                                        // value computed from the read above.
                                                                        database.getReference("Users").child(sponsoruid).child("dollar").setValue(dollar1);
                                                                        // A separate read is needed because snapshot here is
                                                                        // the sponsor's record; the user's own bonus and
                                                                        // refferal are written inside it.
                                                                        database.getReference("Users").child(mAuth.getCurrentUser().getUid())
                                                                                .addListenerForSingleValueEvent(new ValueEventListener() {

                                                                                    @Override
                                                                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                                                        // Same truncate-then-add step as for the sponsor,
                                                                                        // applied to the current user's balance.
                                                                                        double dollar1 = Double.parseDouble(String.valueOf(snapshot.child("dollar").getValue()));
                                                                                        dollar1 = Double.parseDouble(df5.format(dollar1));
                                                                                        dollar1 = dollar1 + 0.1;
                                                                                        database.getReference("Users").child(mAuth.getCurrentUser().getUid()).child("dollar").setValue(dollar1);
                                                                                        // Storing the sponsor's phone under refferal puts
                                                                                        // this user into the sponsor's level 1 query and is
                                                                                        // what onCreate later shows as Sponsor.
                                                                                        database.getReference("Users").child(mAuth.getCurrentUser().getUid()).child("refferal").setValue(phone);
                                                                                    }

                                                                                    @Override
                                                                                    public void onCancelled(@NonNull DatabaseError error) {

                                                                                    }
                                                                                });

                                                                        // Written without waiting for the user's read above,
                                                                        // so a later validation attempt stops at the
                                                                        // hasreffered check once this value is stored.
                                                                        database.getReference("Users").child(mAuth.getCurrentUser().getUid()).child("hasreffered").setValue(true);
                                                                        // total_members comes from the sponsor's snapshot,
                                                                        // for example 4 becomes 5; a missing field parses as
                                                                        // "null" and Long.parseLong throws.
                                                                        Long members = Long.parseLong(String.valueOf(snapshot.child("total_members").getValue()));
                                                                        members = members + 1;
                                                                        database.getReference("Users").child(sponsoruid)
                                                                                .child("total_members").setValue(members);
                                                                        // The input and button stay hidden for good, since
                                                                        // the user now counts as referred.
                                                                        pb.setVisibility(View.INVISIBLE);
                                                                        et_sponsor.setVisibility(View.INVISIBLE);
                                                                        btn_validate.setVisibility(View.INVISIBLE);
                                                                        // The message names the 0.1 added to each side
                                                                        // above.
                                                                        Toast.makeText(NetworkActivity.this,
                                                                                "$0.1 added! refferal successful.", Toast.LENGTH_SHORT).show();
                                                                    }

                                                                    @Override
                                                                    public void onCancelled(@NonNull DatabaseError error) {

                                                                    }
                                                                });
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(@NonNull DatabaseError error) {

                                                        }
                                                    });
                                                }

                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError error) {

                                            }
                                        });

                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {

                                }
                            });

                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
            }
        });
    }

    /*
     * Preparing the list data
     */
    public void prepareListData() {
        // Assigned here as well, because onCreate calls this method before it sets database and
        // mAuth itself.
        database = FirebaseDatabase.getInstance();
        mAuth = FirebaseAuth.getInstance();

        // New containers on each call; the adapter created in onCreate holds these instances.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Each level list starts with the "No members" placeholder. lvl1list is cleared only when
        // the level 1 query finds someone. Each deeper list is cleared as soon as the level above
        // it finds someone, before that level's own queries answer.
        lvl1list = new ArrayList<String>();
        lvl1list.add("No members");

        lvl2list = new ArrayList<String>();
        lvl2list.add("No members");

        lvl3list = new ArrayList<String>();
        lvl3list.add("No members");

        lvl4list = new ArrayList<String>();
        lvl4list.add("No members");

        lvl5list = new ArrayList<String>();
        lvl5list.add("No members");

        lvl6list = new ArrayList<String>();
        lvl6list.add("No members");

        lvl7list = new ArrayList<String>();
        lvl7list.add("No members");




        // Reads this user's phone once; it is the key of the level 1 query, because refferal
        // stores a sponsor's phone.
        database.getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("phone").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing phone becomes the text "null", and the level 1 query then looks for
                // that text.
                phone = String.valueOf(snapshot.getValue());
                Log.d(phone, "onDataChange: aaaaaaaaa");
                //level 1 childdata
                database.getReference("Users").orderByChild("refferal").equalTo(phone).addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Level 1 is a live query on refferal equal to this user's phone, so it
                        // runs again whenever a matching record changes, and each run rebuilds
                        // lvl1list from scratch.
                        if (snapshot.exists()) {
                            lvl1list.clear();
                            for (DataSnapshot ds : snapshot.getChildren()) {
                                Log.d(String.valueOf(ds.child("phone").getValue()), "onDataChange:xxxxxxxxxxxxxxxxx");
                                lvl1list.add(String.valueOf(ds.child("phone").getValue()));
                            }
                            // The lists inside listDataChild were changed in place, so the adapter
                            // has to be told to redraw.
                            listAdapter.notifyDataSetChanged();

                            //level2 child data
                            lvl2list.clear();
                            // Each level 1 phone gets its own live query for the users it
                            // referred. All their results go into the single lvl2list, and the
                            // contains check stops a phone from being added again when a query
                            // fires more than once. Levels 3 to 7 repeat this pattern.
                            for (String ph1 : lvl1list) {
                                database.getReference("Users").orderByChild("refferal").equalTo(ph1).addValueEventListener(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        if (snapshot.exists()) {
                                            for (DataSnapshot ds : snapshot.getChildren()) {
                                                Log.d(String.valueOf(ds.child("phone").getValue()), "onDataChange:xxxxxxxxxxxxxxxxx");
                                                if (!lvl2list.contains(String.valueOf(ds.child("phone").getValue()))) {
                                                    lvl2list.add(String.valueOf(ds.child("phone").getValue()));
                                                }
                                            }
                                            listAdapter.notifyDataSetChanged();

                                            // lvl3list is cleared whenever any level 2 query
                                            // returns results, then refilled from queries for
                                            // every phone lvl2list holds at that moment.
                                            lvl3list.clear();
                                            for (String ph2 : lvl2list) {
                                                database.getReference("Users").orderByChild("refferal").equalTo(ph2).addValueEventListener(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                        if (snapshot.exists()) {
                                                            for (DataSnapshot ds : snapshot.getChildren()) {
                                                                Log.d(String.valueOf(ds.child("phone").getValue()), "onDataChange:3aaaaaaaaaaaaa");
                                                                if (!lvl3list.contains(String.valueOf(ds.child("phone").getValue()))) {
                                                                    lvl3list.add(String.valueOf(ds.child("phone").getValue()));
                                                                }
                                                            }
                                                            listAdapter.notifyDataSetChanged();

                                                            // Level 4 is rebuilt the same way from the phones
                                                            // now in lvl3list.
                                                            lvl4list.clear();
                                                            for (String ph3 : lvl3list){
                                                                database.getReference("Users").orderByChild("refferal").equalTo(ph3).addValueEventListener(new ValueEventListener() {
                                                                    @Override
                                                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                                        if (snapshot.exists()){
                                                                            for (DataSnapshot ds:snapshot.getChildren()){
                                                                                Log.d(String.valueOf(ds.child("phone").getValue()), "onDataChange:xaaaaaaaaaaaaa");
                                                                                if (!lvl4list.contains(String.valueOf(ds.child("phone").getValue()))) {
                                                                                    lvl4list.add(String.valueOf(ds.child("phone").getValue()));
                                                                                }
                                                                            }
                                                                            listAdapter.notifyDataSetChanged();

                                                                            // Level 5 is rebuilt from the phones now in
                                                                            // lvl4list.
                                                                            lvl5list.clear();
                                                                            for (String ph4 : lvl4list){
                                                                                database.getReference("Users").orderByChild("refferal").equalTo(ph4).addValueEventListener(new ValueEventListener() {
                                                                                    @Override
                                                                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                                                        if (snapshot.exists()){
                                                                                            for (DataSnapshot ds:snapshot.getChildren()){
                                                                                                Log.d(String.valueOf(ds.child("phone").getValue()), "onDataChange:xaaaaaaaaaaaaa");
                                                                                                if (!lvl5list.contains(String.valueOf(ds.child("phone").getValue()))) {
                                                                                                    lvl5list.add(String.valueOf(ds.child("phone").getValue()));
                                                                                                }
                                                                                            }
                                                                                            listAdapter.notifyDataSetChanged();

                                                                                            // Level 6 is rebuilt from the phones now in
                                                                                            // lvl5list.
                                                                                            lvl6list.clear();
                                                                                            for (String ph5 : lvl5list){
                                                                                                database.getReference("Users").orderByChild("refferal").equalTo(ph5).addValueEventListener(new ValueEventListener() {
                                                                                                    @Override
                                                                                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                                                                        if (snapshot.exists()){
                                                                                                            for (DataSnapshot ds:snapshot.getChildren()){
                                                                                                                Log.d(String.valueOf(ds.child("phone").getValue()), "onDataChange:xaaaaaaaaaaaaa");
                                                                                                                if (!lvl6list.contains(String.valueOf(ds.child("phone").getValue()))) {
                                                                                                                    lvl6list.add(String.valueOf(ds.child("phone").getValue()));
                                                                                                                }
                                                                                                            }
                                                                                                            listAdapter.notifyDataSetChanged();

                                                                                                            // Level 7 is rebuilt from the phones now in
                                                                                                            // lvl6list.
                                                                                                            lvl7list.clear();
                                                                                                            for (String ph6 : lvl6list){
                                                                                                                // Level 7 is the deepest level; its callback only
                                                                                                                // fills lvl7list and starts no further queries.
                                                                                                                database.getReference("Users").orderByChild("refferal").equalTo(ph6).addValueEventListener(new ValueEventListener() {
                                                                                                                    @Override
                                                                                                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                                                                                        if (snapshot.exists()){
                                                                                                                            for (DataSnapshot ds:snapshot.getChildren()){
                                                                                                                                Log.d(String.valueOf(ds.child("phone").getValue()), "onDataChange:xaaaaaaaaaaaaa");
                                                                                                                                if (!lvl7list.contains(String.valueOf(ds.child("phone").getValue()))) {
                                                                                                                                    lvl7list.add(String.valueOf(ds.child("phone").getValue()));
                                                                                                                                }
                                                                                                                            }
                                                                                                                            listAdapter.notifyDataSetChanged();
                                                                                                                        }
                                                                                                                    }

                                                                                                                    @Override
                                                                                                                    public void onCancelled(@NonNull DatabaseError error) {

                                                                                                                    }
                                                                                                                });
                                                                                                            }
                                                                                                        }
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onCancelled(@NonNull DatabaseError error) {

                                                                                                    }
                                                                                                });
                                                                                            }
                                                                                        }
                                                                                    }

                                                                                    @Override
                                                                                    public void onCancelled(@NonNull DatabaseError error) {

                                                                                    }
                                                                                });
                                                                            }
                                                                        }

                                                                    }

                                                                    @Override
                                                                    public void onCancelled(@NonNull DatabaseError error) {

                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancelled(@NonNull DatabaseError error) {

                                                    }
                                                });



                                            }

                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {

                                    }
                                });
                            }


                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        //Header data set
        listDataHeader.add("Level 1");
        // Headers are added in depth order, and the get(0) to get(6) lookups below depend on it to
        // pair "Level 1" with lvl1list and so on.
        listDataHeader.add("Level 2");
        listDataHeader.add("Level 3");
        listDataHeader.add("Level 4");
        listDataHeader.add("Level 5");
        listDataHeader.add("Level 6");
        listDataHeader.add("Level 7");

        // These checks run right after the reads are registered and before any callback, so every
        // list still holds its placeholder and every level is put in the map. Later callback edits
        // reach the adapter through these shared list references.
        if (!lvl1list.isEmpty()) {
            listDataChild.put(listDataHeader.get(0), lvl1list);
        }
        if (!lvl2list.isEmpty()) {
            listDataChild.put(listDataHeader.get(1), lvl2list);
        }
        if (!lvl3list.isEmpty()) {
            listDataChild.put(listDataHeader.get(2), lvl3list);
        }
        if (!lvl4list.isEmpty()){
            listDataChild.put(listDataHeader.get(3),lvl4list);
        }
        if (!lvl5list.isEmpty()){
            listDataChild.put(listDataHeader.get(4),lvl5list);
        }
        if (!lvl6list.isEmpty()){
            listDataChild.put(listDataHeader.get(5),lvl6list);
        }
        if (!lvl7list.isEmpty()){
            listDataChild.put(listDataHeader.get(6),lvl7list);
        }


    }


}
