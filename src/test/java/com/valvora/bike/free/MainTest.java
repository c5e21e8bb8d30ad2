/*
 * Runs Main under Robolectric and checks each menu action by its visible effect. Each test builds
 * the activity fresh, and item() first opens the menu through its button and then finds a row by
 * its title text. Billing's paid flag is static, so every test resets it afterwards.
 */
package com.valvora.bike.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import store.Billing;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private ActivityController<Main> controller;
	private Main main;

	@Before
	public void start() {
		// setup() runs create, start and resume, so onResume's photo and premium work has already
		// happened.
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	@After
	public void unpaid() {
		// The flag is static and outlives the test, so without this reset a paid state would leak
		// into later tests.
		Billing.setPaidForTest(false);
	}

	/** Opens the menu from its button and finds the item with that title. */
	private View item(int title) {
		main.findViewById(R.id.btnMenu).performClick();
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText finds views whose text contains the title; the parent of the first
		// match is the clickable item row. If nothing matches, get(0) throws.
		main.getWindow().getDecorView().findViewsWithText(found, main.getString(title), View.FIND_VIEWS_WITH_TEXT);
		return (View) found.get(0).getParent();
	}

	@Test
	public void menuOpensFromItsButtonAndClosesOnBack() {
		View exit = item(R.string.exit);
		assertTrue(exit.isShown());
		// The first back only closes the menu; the second, with the menu closed, finishes the
		// activity.
		main.onBackPressed();
		assertFalse(exit.isShown());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void shareOffersTheStoreLinkInAChooser() {
		View share = item(R.string.share);
		share.performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.valvora.bike.free"));
		// Running an action also closes the menu, so the row is no longer shown.
		assertFalse(share.isShown());
	}

	@Test
	public void privacyShowsItsText() {
		item(R.string.privacy).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.privacy_text), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void premiumStaysUntilPaidAndFollowsTheStoreOnResume() {
		View premium = item(R.string.premium);
		premium.performClick();
		assertEquals(main.getString(R.string.premium_unpaid), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, premium.getVisibility());
		Billing.setPaidForTest(true);
		item(R.string.premium).performClick();
		// Once Billing reports paid, the item is removed from layout rather than only hidden.
		assertEquals(View.GONE, premium.getVisibility());
		Billing.setPaidForTest(false);
		// pause then resume runs onResume, which finds Billing unpaid again and brings the item
		// back.
		controller.pause().resume();
		assertEquals(View.VISIBLE, premium.getVisibility());
	}

	@Test
	public void revokeConsentAsksAgain() {
		// The consent dialog that onCreate raised is the latest one; answering yes stores the
		// answer, and idling the looper runs the callback that reveals the revoke item.
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		item(R.string.consent_revoke).performClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// A different dialog object proves that revoking asked again rather than leaving the first
		// dialog open.
		assertNotSame(asked, again);
		assertTrue(again.isShowing());
	}

	@Test
	public void exitFinishes() {
		item(R.string.exit).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void photoButtonStartsPhoto() {
		main.findViewById(R.id.btnPhoto).performClick();
		assertEquals(Photo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
