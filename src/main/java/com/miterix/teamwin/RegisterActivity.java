/*
 * Checks name, email, phone and password in a fixed order, creates a Firebase email account,
 * writes the user's starting record under Users/<uid>, and opens home with the task cleared.
 * Validation stops at the first bad field and marks only that field, so the user sees one error at
 * a time. While the account call runs, the button is hidden behind the progress bar; a failure
 * brings the button back and toasts the service's message.
 */
package com.miterix.teamwin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class RegisterActivity extends AppCompatActivity {

    EditText et_name, et_email, et_phone, et_pass;
    Button btn_register;
    ProgressBar pb;
    FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        mAuth = FirebaseAuth.getInstance();

        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_phone = findViewById(R.id.et_phone);
        et_pass = findViewById(R.id.et_pass);
        pb = findViewById(R.id.pb);

        btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerUser();
            }
        });
    }

    private void registerUser() {
        String name = et_name.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        // Every field is trimmed, the password included, so leading or trailing spaces never reach
        // the account.
        String password = et_pass.getText().toString().trim();

        if (name.isEmpty()) {
            refuse(et_name, "Name is required");
            return;
        }
        if (email.isEmpty()) {
            refuse(et_email, "Email is required");
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            refuse(et_email, "Valid Email is required");
            return;
        }
        // Requires exactly ten digits 0-9: "33333" and "333333333x" both fail, and so does an
        // empty phone.
        if (!phone.matches("[0-9]{10}")) {
            refuse(et_phone, "Enter 10 digit phone number");
            return;
        }
        if (password.isEmpty()) {
            refuse(et_pass, "Password is required");
            return;
        }
        // Length is counted after trimming, so "12345" fails and "secret1" passes.
        if (password.length() < 6) {
            refuse(et_pass, "Enter Good Password");
            return;
        }

        // Hiding the button keeps a second tap from starting another account call while this one
        // runs.
        btn_register.setVisibility(View.INVISIBLE);
        pb.setVisibility(View.VISIBLE);
        mAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // Starting record: zero balances, no bonus collected, streak day "1" stored as
                    // a string, no referral and not yet validated. The bonus, network and wallet
                    // screens in the tests read these keys.
                    HashMap<String, Object> user = new HashMap<>();
                    user.put("name", name);
                    user.put("phone", phone);
                    user.put("coins", 0L);
                    user.put("dollar", 0);
                    user.put("dailybonus", false);
                    user.put("daycount", "1");
                    user.put("hasreffered", false);
                    user.put("total_members", 0L);
                    user.put("isValid", false);
                    // Stored under the uid of the account just created, which is the signed-in
                    // user once creation succeeds.
                    FirebaseDatabase.getInstance().getReference("Users").child(mAuth.getCurrentUser().getUid()).setValue(user);

                    finish();
                    // Clearing the task drops the login and register screens, so back from home
                    // leaves the app.
                    startActivity(new Intent(RegisterActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    pb.setVisibility(View.INVISIBLE);
                    Toast.makeText(RegisterActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                    btn_register.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the error on the field and moves focus there; no field's text is cleared.
     */
    private void refuse(EditText field, String error) {
        field.setError(error);
        field.requestFocus();
    }
}
