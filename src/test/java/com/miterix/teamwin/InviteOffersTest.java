/*
 * Tests the invite, offers and wallet screens of a fresh account. Invite shares a plain-text
 * message with the user's name and phone through a chooser, from either of two controls. Offers
 * shows zero balances and the winner names written under Offers. From both offers and network, the
 * wallet icon opens verification until isValid is set to true, and redeem after that.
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

import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteOffersTest {

    @Test
    public void inviteSharesNameAndPhone() {
        InviteActivity invite = open(register("Ann", "ann@example.com", "1111111111"), R.id.btn_invite, InviteActivity.class);
        // Both controls must build the same share intent.
        for (int control : new int[] {R.id.imageView7, R.id.button3}) {
            invite.findViewById(control).performClick();
            idle();
            Intent chooser = shadowOf(invite).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the actual send intent as its EXTRA_INTENT extra.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            String body = send.getStringExtra(Intent.EXTRA_TEXT);
            // Name and phone must each sit on a line of their own.
            assertTrue(body, body.contains("\nAnn\n1111111111\n"));
            // The body must also carry the app's package id.
            assertTrue(body, body.contains("details?id=com.miterix.teamwin\n"));
        }
        // Registration sets isValid false, so reaching redeem here shows that the invite wallet
        // does not check it.
        open(invite, R.id.iv_wallet, RedeemActivity.class);
    }

    @Test
    public void offersShowBalancesAndWinners() {
        // Written before the screen opens, so its first read already sees them.
        write("Offers/offer1w", "Zed");
        write("Offers/offer2w", "Yan");
        OffersActivity offers = open(register("Bob", "bob@example.com", "2222222222"), R.id.btn_offers, OffersActivity.class);
        assertEquals("0", text(offers, R.id.tv_dollar));
        assertEquals("0", text(offers, R.id.tv_coin));
        assertEquals("Winner: Zed", text(offers, R.id.o1_winner));
        assertEquals("Winner: Yan", text(offers, R.id.o2_winner));
    }

    @Test
    public void walletVerifiesUntilTheOperatorValidates() {
        MainActivity home = register("Cy", "cy@example.com", "3333333333");
        OffersActivity offers = open(home, R.id.btn_offers, OffersActivity.class);
        NetworkActivity network = open(home, R.id.btn_network, NetworkActivity.class);
        open(offers, R.id.iv_wallet, VerifyActivity.class);
        open(network, R.id.iv_wallet, VerifyActivity.class);
        // Removing the value must be treated the same as false.
        write("Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/isValid", null);
        open(offers, R.id.iv_wallet, VerifyActivity.class);
        open(network, R.id.iv_wallet, VerifyActivity.class);

        write("Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/isValid", true);
        open(offers, R.id.iv_wallet, RedeemActivity.class);
        RedeemActivity redeem = open(network, R.id.iv_wallet, RedeemActivity.class);
        redeem.findViewById(R.id.imageView3).performClick();
        assertTrue(redeem.isFinishing());
    }
}
