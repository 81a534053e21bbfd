package com.miterix.teamwin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;

/** Steps a user takes through the app, shared by the tests. */
class AppSteps {

    /** Runs what the app has posted to the main thread: Task and database callbacks. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that {@code from} started last, checking that it is {@code screen}. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks a control and opens the screen that it starts. */
    static <T extends Activity> T open(Activity from, int control, Class<T> screen) {
        from.findViewById(control).performClick();
        idle();
        return follow(from, screen);
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    /** From the sign-in screen (the start's, when signed out): registers a new account, lands on home. */
    static MainActivity register(String name, String email, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = open(login, R.id.textView5, RegisterActivity.class);
        type(register, R.id.et_name, name);
        type(register, R.id.et_email, email);
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_pass, "secret1");
        return open(register, R.id.btn_register, MainActivity.class);
    }

    /** The value the database holds at a path, as a screen would read it. */
    static Object read(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    /** What the operator writes straight into the database. */
    static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }
}
