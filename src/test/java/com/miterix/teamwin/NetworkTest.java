/*
 * Tests the network screen. Entering a sponsor's phone must credit both users and record the link,
 * and bad input must be refused with nothing credited. The team list must show seven levels of
 * members below the signed-in user. Each register call leaves the newest account signed in, and
 * signIn switches back to an earlier account by email and the shared password.
 */
package com.miterix.teamwin;

import static com.miterix.teamwin.AppSteps.idle;
import static com.miterix.teamwin.AppSteps.open;
import static com.miterix.teamwin.AppSteps.read;
import static com.miterix.teamwin.AppSteps.register;
import static com.miterix.teamwin.AppSteps.text;
import static com.miterix.teamwin.AppSteps.type;
import static com.miterix.teamwin.AppSteps.write;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * Opens network from home, checks that the sponsor field is offered, types the phone, presses
     * validate, and runs the queued callbacks.
     */
    private static NetworkActivity validate(MainActivity home, String sponsorPhone) {
        NetworkActivity network = open(home, R.id.btn_network, NetworkActivity.class);
        assertEquals(View.VISIBLE, network.findViewById(R.id.et_sponsor).getVisibility());
        type(network, R.id.et_sponsor, sponsorPhone);
        network.findViewById(R.id.btn_validate).performClick();
        idle();
        return network;
    }

    /**
     * Path of the currently signed-in user's record, so it changes after each register or signIn.
     */
    private static String uid() {
        return "Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static MainActivity signIn(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_email, email);
        type(login, R.id.et_pass, "secret1");
        return open(login, R.id.iv_signin, MainActivity.class);
    }

    @Test
    public void referralPaysBothAndShowsTheSponsor() {
        register("Ann", "ann@example.com", "1111111111");
        String ann = uid();
        write(ann + "/dollar", 0.5);
        MainActivity home = register("Bob", "bob@example.com", "2222222222");
        // With a German default locale the toast must still read "$0.1", so the amount must not be
        // written with a decimal comma.
        Locale.setDefault(Locale.GERMANY);
        NetworkActivity network = validate(home, "1111111111");
        assertEquals("$0.1 added! refferal successful.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, network.findViewById(R.id.et_sponsor).getVisibility());
        assertEquals(View.INVISIBLE, network.findViewById(R.id.btn_validate).getVisibility());
        // The sponsor's 0.5 plus the 0.1 reward gives 0.6, and their member count goes from 0 to
        // 1.
        assertEquals(0.6, read(ann + "/dollar"));
        assertEquals(1L, read(ann + "/total_members"));
        // The new member also gets 0.1, keeps the sponsor's phone under refferal, and is marked as
        // referred.
        assertEquals(0.1, read(uid() + "/dollar"));
        assertEquals("1111111111", read(uid() + "/refferal"));
        assertEquals(true, read(uid() + "/hasreffered"));

        network = open(home, R.id.btn_network, NetworkActivity.class);
        assertEquals("Sponsor: 1111111111", text(network, R.id.tv_sponsor));
        assertEquals(View.INVISIBLE, network.findViewById(R.id.et_sponsor).getVisibility());
    }

    @Test
    public void badOrOwnPhoneIsRefused() {
        MainActivity home = register("Cy", "cy@example.com", "3333333333");
        // Too short, the user's own phone, and a phone nobody registered, each paired with the
        // error it must show.
        for (String[] c : new String[][] {{"12345", "Enter proper value"}, {"3333333333", "Enter Others no."},
                {"1212121212", "No user with this no."}}) {
            NetworkActivity network = validate(home, c[0]);
            assertEquals(c[1], String.valueOf(((EditText) network.findViewById(R.id.et_sponsor)).getError()));
            assertEquals(View.VISIBLE, network.findViewById(R.id.btn_validate).getVisibility());
            // Each refusal must also restore the button and hide the progress bar.
            assertEquals(View.INVISIBLE, network.findViewById(R.id.progressBar4).getVisibility());
        }
        assertEquals(false, read(uid() + "/hasreffered"));
        // Dollar must read back as the Long 0 written at registration, so no credit was made.
        assertEquals(0L, read(uid() + "/dollar"));
    }

    @Test
    public void teamListsEachLevel() {
        // Builds a chain: Eve joins under Dee, then Fay under Eve, so Eve is Dee's level 1 and Fay
        // is level 2.
        register("Dee", "dee@example.com", "4444444444");
        validate(register("Eve", "eve@example.com", "5555555555"), "4444444444");
        MainActivity fay = register("Fay", "fay@example.com", "6666666666");
        validate(fay, "5555555555");
        ExpandableListView newcomer = open(fay, R.id.btn_network, NetworkActivity.class).findViewById(R.id.expand_lv);
        // With no members, the first group holds a single "No members" row.
        assertEquals("No members", newcomer.getExpandableListAdapter().getChild(0, 0));

        ExpandableListView team = open(signIn("dee@example.com"), R.id.btn_network, NetworkActivity.class).findViewById(R.id.expand_lv);
        assertEquals(7, team.getExpandableListAdapter().getGroupCount());
        assertEquals("Level 2", team.getExpandableListAdapter().getGroup(1));
        team.expandGroup(0);
        team.expandGroup(1);
        // Only expanded groups add child rows, so five rows cover levels 1 to 3 here.
        assertEquals("Level 1, 5555555555, Level 2, 6666666666, Level 3", rows(team, 5));
        team.collapseGroup(0);
        assertEquals("Level 1, Level 2, 6666666666", rows(team, 3));

        // a second level-1 member with a team of their own lists Fay's member once
        validate(register("Gus", "gus@example.com", "7777777777"), "4444444444");
        // Ian joins under Gus as a second level-2 member below Dee, and Hal joins under Fay,
        // making him level 3.
        validate(register("Ian", "ian@example.com", "8888888888"), "7777777777");
        validate(register("Hal", "hal@example.com", "9999999999"), "6666666666");
        team = open(signIn("dee@example.com"), R.id.btn_network, NetworkActivity.class).findViewById(R.id.expand_lv);
        team.expandGroup(2);
        assertEquals("Level 1, Level 2, Level 3, 9999999999, Level 4", rows(team, 5));
    }

    private static String rows(ExpandableListView list, int count) {
        // Measuring and laying out at a fixed 480 by 800 makes the list create its visible rows,
        // which are then read as TextViews in screen order.
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        String rows = "";
        for (int i = 0; i < count; i++) {
            rows += (i == 0 ? "" : ", ") + ((TextView) list.getChildAt(i)).getText();
        }
        return rows;
    }
}
