/*
 * Tests the daily bonus screen. On day one, a new account collects 50 coins and moves to day two,
 * and a second visit finds the bonus already collected. Day seven pays 500 and wraps the streak
 * back to one. The collect helper checks the toast and the hidden button right after the click,
 * and checks the status label only after advancing the main looper's clock.
 */
package com.miterix.teamwin;

import static com.miterix.teamwin.AppSteps.idle;
import static com.miterix.teamwin.AppSteps.open;
import static com.miterix.teamwin.AppSteps.register;
import static com.miterix.teamwin.AppSteps.text;
import static com.miterix.teamwin.AppSteps.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {

    private static void collect(DailyBonus bonus, String toast) {
        assertEquals("Status: Not collected", text(bonus, R.id.textView16));
        bonus.findViewById(R.id.btn_dailycollect).performClick();
        idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, bonus.findViewById(R.id.btn_dailycollect).getVisibility());
        // Advancing the main looper by 1.5 seconds runs any delayed status change before the label
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Status: Collected", text(bonus, R.id.textView16));
    }

    @Test
    public void newAccountCollectsDayOne() {
        MainActivity home = register("Ann", "ann@example.com", "1111111111");
        DailyBonus bonus = open(home, R.id.btn_dailybonus, DailyBonus.class);
        // The balance starts at the coins value written at registration.
        assertEquals("0", text(bonus, R.id.tv_coin));
        assertEquals("Day Streak: 1", text(bonus, R.id.textView15));
        assertEquals(View.VISIBLE, bonus.findViewById(R.id.btn_dailycollect).getVisibility());
        collect(bonus, "50 coins added");
        assertEquals("50", text(bonus, R.id.tv_coin));
        assertEquals("Day Streak: 2", text(bonus, R.id.textView15));

        // Opening the screen again reads the stored state rather than reusing the old instance.
        bonus = open(home, R.id.btn_dailybonus, DailyBonus.class);
        assertEquals("Status: Collected", text(bonus, R.id.textView16));
        assertEquals(View.INVISIBLE, bonus.findViewById(R.id.btn_dailycollect).getVisibility());
        bonus.findViewById(R.id.imageView3).performClick();
        assertTrue(bonus.isFinishing());
    }

    @Test
    public void daySevenPaysMostAndWrapsToDayOne() {
        MainActivity home = register("Bob", "bob@example.com", "2222222222");
        String user = "Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid();
        write(user + "/coins", 100);
        // Written as a string to match the type of daycount in the registration record.
        write(user + "/daycount", "7");
        DailyBonus bonus = open(home, R.id.btn_dailybonus, DailyBonus.class);
        collect(bonus, "500 coins added");
        // The 100 written above plus 500 for day seven gives 600.
        assertEquals("600", text(bonus, R.id.tv_coin));
        assertEquals("Day Streak: 1", text(bonus, R.id.textView15));
    }
}
