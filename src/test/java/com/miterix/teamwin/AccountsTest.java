/*
 * Robolectric tests of the account flows against the Firebase services the app uses. Registration
 * must store the full user record, and each bad field must be refused with its own message. A
 * taken email must be reported by toast. Sign-in must handle a wrong password, a reset request and
 * success. The shared steps type into fields, click, and run queued main-thread callbacks before
 * each check.
 */
package com.miterix.teamwin;

import static com.miterix.teamwin.AppSteps.idle;
import static com.miterix.teamwin.AppSteps.open;
import static com.miterix.teamwin.AppSteps.read;
import static com.miterix.teamwin.AppSteps.register;
import static com.miterix.teamwin.AppSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Test
    public void registerWritesTheWholeUserRecord() {
        MainActivity home = register("Ann", "ann@example.com", "1111111111");
        // A laid-out home with a visible button shows that the signed-in branch ran, not the
        // redirect.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_network).getVisibility());
        Map<?, ?> user = (Map<?, ?>) read("Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid());
        // The expected string lists the keys alphabetically and must hold all nine fields written
        // at registration, with the values given.
        assertEquals("{coins=0, dailybonus=false, daycount=1, dollar=0, hasreffered=false, isValid=false, "
                + "name=Ann, phone=1111111111, total_members=0}", user.toString());
        // Coins must come back as a Long, matching the 0L written at registration.
        assertEquals(Long.class, user.get("coins").getClass());
    }

    @Test
    public void registerRefusesBadFieldsAndTakenEmail() {
        register("Bob", "bob@example.com", "2222222222");
        // textView5 on the sign-in screen leads to registration.
        RegisterActivity screen = open(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                R.id.textView5, RegisterActivity.class);
        // Each row is name, email, phone, password and the one error expected; each row breaks a
        // single check, in validation order.
        String[][] cases = {
                {"", "new@example.com", "3333333333", "secret1", "Name is required"},
                {"Cy", "", "3333333333", "secret1", "Email is required"},
                {"Cy", "new@", "3333333333", "secret1", "Valid Email is required"},
                {"Cy", "new@example.com", "33333", "secret1", "Enter 10 digit phone number"},
                {"Cy", "new@example.com", "333333333x", "secret1", "Enter 10 digit phone number"},
                {"Cy", "new@example.com", "3333333333", "", "Password is required"},
                {"Cy", "new@example.com", "3333333333", "12345", "Enter Good Password"},
        };
        int[] fields = {R.id.et_name, R.id.et_email, R.id.et_phone, R.id.et_pass};
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) {
                // Errors left from the previous case are cleared, so only this click's marks are
                // counted.
                type(screen, fields[i], c[i]);
                ((EditText) screen.findViewById(fields[i])).setError(null);
            }
            screen.findViewById(R.id.btn_register).performClick();
            idle();
            String errors = "";
            for (int field : fields) {
                CharSequence error = ((EditText) screen.findViewById(field)).getError();
                errors += error == null ? "" : error;
            }
            // Joining every field's error and expecting exactly one message proves that validation
            // stops at the first bad field.
            assertEquals(c[4], errors);
            // No screen may start while any field is refused.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        // The other fields still hold the last case's valid name and phone, so only the account
        // service can refuse this.
        type(screen, R.id.et_email, "bob@example.com");
        type(screen, R.id.et_pass, "secret1");
        screen.findViewById(R.id.btn_register).performClick();
        idle();
        assertEquals("The email address is already in use by another account.", ShadowToast.getTextOfLatestToast());
        // A failed account call must bring the register button back.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_register).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void signInLandsOnHomeWrongPasswordIsToastedAndResetIsSent() {
        register("Dee", "dee@example.com", "4444444444");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_email, "dee@example.com");
        type(login, R.id.et_pass, "wrong12");
        login.findViewById(R.id.iv_signin).performClick();
        idle();
        // The toast carries the service's own message for a wrong password.
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_signin).getVisibility());
        login.findViewById(R.id.tv_forget).performClick();
        idle();
        assertEquals("Password reset link has been sent!", ShadowToast.getTextOfLatestToast());

        // The email is still typed, so only the password changes before the successful sign-in.
        type(login, R.id.et_pass, "secret1");
        MainActivity home = open(login, R.id.iv_signin, MainActivity.class);
        assertEquals("Signed In", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_dailybonus).getVisibility());
    }
}
