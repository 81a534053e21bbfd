/*
 * Robolectric tests of the signed-out path: MainActivity finishes itself at launch and hands over
 * to LoginActivity, and start() returns that screen for each test. Each test drives the sign-in
 * screen by typing into fields and clicking views, then checks field errors, toasts, dialogs and
 * the next started activity, calling idle() before checking results that come back after a click.
 * The "Update" entry written before start() decides whether an update prompt appears, and tests
 * that set it write null to it again at the end.
 */
package com.miterix.teamwin;

import static com.miterix.teamwin.AppSteps.follow;
import static com.miterix.teamwin.AppSteps.idle;
import static com.miterix.teamwin.AppSteps.type;
import static com.miterix.teamwin.AppSteps.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Nobody signs in here: the start, the guards, and what the sign-in screen does on its own. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * MainActivity must already be finishing once setup returns; follow then takes the activity it
     * launched, expected to be LoginActivity, and returns it.
     */
    private LoginActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        return follow(main, LoginActivity.class);
    }

    @Test
    public void startShowsSignInAndBackClosesIt() {
        // A stored version of "1.0" is expected to raise no update prompt, unlike the "2.0" in
        // requiredVersionPromptsForUpdate.
        write("Update/version", "1.0");
        LoginActivity login = start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        write("Update", null);
        login.findViewById(R.id.iv_back).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void signedOutNetworkAndInviteSendToSignIn() {
        // With nobody signed in, each of these screens must hand over to LoginActivity.
        follow(Robolectric.buildActivity(NetworkActivity.class).setup().get(), LoginActivity.class);
        follow(Robolectric.buildActivity(InviteActivity.class).setup().get(), LoginActivity.class);
    }

    @Test
    public void signInFieldChecksAndUnknownAccount() {
        LoginActivity login = start();
        String[][] cases = {
                {"", "secret1", "Email is required"},
                {"not-an-email", "secret1", "Valid Email is required"},
                {"a@b.com", "", "Password is required"},
                {"a@b.com", "12345", "Enter Good Password"},
        };
        for (String[] c : cases) {
            type(login, R.id.et_email, c[0]);
            type(login, R.id.et_pass, c[1]);
            login.findViewById(R.id.iv_signin).performClick();
            EditText field = login.findViewById(c[0].equals("a@b.com") ? R.id.et_pass : R.id.et_email);
            assertEquals(c[2], String.valueOf(field.getError()));
            // A rejected field check keeps the sign-in button visible.
            assertEquals(View.VISIBLE, login.findViewById(R.id.iv_signin).getVisibility());
        }
        type(login, R.id.et_pass, "secret1");
        login.findViewById(R.id.iv_signin).performClick();
        idle();
        assertEquals("There is no user record corresponding to this identifier.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_signin).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordResetNeedsAKnownEmail() {
        LoginActivity login = start();
        login.findViewById(R.id.tv_forget).performClick();
        // An empty email is rejected before any reset request is made.
        assertEquals("Enter an email", String.valueOf(((EditText) login.findViewById(R.id.et_email)).getError()));
        // This email passes the field check but has no account, so the reset fails with the same
        // "no user record" text.
        type(login, R.id.et_email, "someone@example.com");
        login.findViewById(R.id.tv_forget).performClick();
        idle();
        assertEquals("There is no user record corresponding to this identifier.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requiredVersionPromptsForUpdate() {
        // Version "2.0" together with a store url makes the start show the update prompt.
        HashMap<String, Object> update = new HashMap<>();
        update.put("version", "2.0");
        update.put("url", "https://store.example/teamwin");
        write("Update", update);

        LoginActivity login = start();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version available", shadowOf(dialog).getTitle().toString());
        // The positive button opens the url with ACTION_VIEW and finishes the login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/teamwin", store.getDataString());
        assertTrue(login.isFinishing());

        // The "Update" entry is still set here, so the prompt appears again; the negative button
        // only finishes the screen and starts nothing.
        login = start();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        write("Update", null);
    }
}
