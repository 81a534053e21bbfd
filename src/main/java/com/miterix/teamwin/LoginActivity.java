/*
 * Signs a user in with email and password through Firebase Authentication, sends password-reset
 * emails and links to registration. onCreate sends every clickable view to the one onClick
 * dispatcher and starts an update check. onUpdateNeeded answers that check with a dialog that
 * cannot be dismissed and whose buttons both close this screen. A sign-in attempt first hides the
 * sign-in icon and shows the progress bar. Every path that ends without success restores the icon
 * and hides the bar, and success opens MainActivity in a fresh task.
 */
package com.miterix.teamwin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ForceUpdateChecker.OnUpdateNeededListener  {

    TextView textView5,tv_forget;
    EditText et_email, et_pass;
    ImageView iv_signin,iv_back;
    ProgressBar pb;
    FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        textView5 = findViewById(R.id.textView5);
        textView5.setOnClickListener(this);

        tv_forget = findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        mAuth = FirebaseAuth.getInstance();

        et_email = findViewById(R.id.et_email);
        et_pass = findViewById(R.id.et_pass);
        iv_signin = findViewById(R.id.iv_signin);
        iv_signin.setOnClickListener(this);

        pb = findViewById(R.id.pb);

        // This activity is registered as the update listener before the check starts, so
        // onUpdateNeeded is in place for any result.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();

    }

    @Override
    public void onClick(View view) {
        // A single handler serves all four views, chosen by view id.
        switch (view.getId()) {
            case R.id.textView5:
                // finish comes before the register screen starts, so back from registration does
                // not return to this screen.
                finish();
                startActivity(new Intent(this, RegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;

            case R.id.iv_signin:
                // The icon is hidden before any validation runs, so each early return in userlogin
                // has to show it again.
                iv_signin.setVisibility(View.INVISIBLE);
                pb.setVisibility(View.VISIBLE);
                userlogin();
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_forget:
                String email = et_email.getText().toString().trim();
                // Unlike sign-in, only emptiness is checked here; a malformed address fails the
                // task and its exception message is shown.
                if(!email.isEmpty()){
                    FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(LoginActivity.this, "Password reset link has been sent!", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(LoginActivity.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }else{
                    et_email.setError("Enter an email");
                    et_email.requestFocus();
                }
                break;
        }
    }

    /**
     * Checks run in order: empty email, email pattern, empty password, then length under 6. Each
     * shows only the first failure on its field and returns without a network call. Both fields
     * are trimmed first, so a password entered as "  abc12  " becomes "abc12", 5 characters, and
     * is rejected.
     */
    private void userlogin() {
        String email = et_email.getText().toString().trim();
        String password = et_pass.getText().toString().trim();

        if (email.isEmpty()) {
            et_email.setError("Email is required");
            et_email.requestFocus();
            pb.setVisibility(View.INVISIBLE);
            iv_signin.setVisibility(View.VISIBLE);
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            et_email.setError("Valid Email is required");
            et_email.requestFocus();
            pb.setVisibility(View.INVISIBLE);
            iv_signin.setVisibility(View.VISIBLE);
            return;
        }

        if (password.isEmpty()) {
            et_pass.setError("Password is required");
            et_pass.requestFocus();
            pb.setVisibility(View.INVISIBLE);
            iv_signin.setVisibility(View.VISIBLE);
            return;
        }

        if (password.length() < 6) {
            et_pass.setError("Enter Good Password");
            et_pass.requestFocus();
            pb.setVisibility(View.INVISIBLE);
            iv_signin.setVisibility(View.VISIBLE);
            return;
        }

        mAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    Toast.makeText(LoginActivity.this, "Signed In", Toast.LENGTH_SHORT).show();
                    finish();
                    // With clear-task and new-task, MainActivity becomes the only screen in its
                    // task, so back from it does not reach login.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));

                } else {
                    pb.setVisibility(View.INVISIBLE);
                    Toast.makeText(LoginActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                    iv_signin.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onUpdateNeeded(final String updateUrl) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue using application.")
                .setCancelable(false)
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                redirectStore(updateUrl);
                            }
                        })
                .setNegativeButton("No, thanks",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
        dialog.show();
    }

    /**
     * Opens updateUrl with ACTION_VIEW in a new task, so whatever app handles the link runs
     * outside this one. It is called right after finish, which does not stop this startActivity
     * call.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
