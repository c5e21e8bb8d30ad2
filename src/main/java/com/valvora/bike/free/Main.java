/*
 * Embeds a libGDX MotoGame in an Android activity and pushes outside state into it. On each resume
 * and whenever the game reports onReady, the stored photo path goes to the game. Premium state
 * from Billing goes to MenuPanel on resume, and the consent answer goes to MenuPanel once given.
 */
package com.valvora.bike.free;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import java.io.File;

import ads.Consent;
import store.Billing;

/**
 * Start of the app: hosts the dashboard game beside a "Menu" and a "Photo" button, and carries out
 * the side menu's actions.
 */
public class Main extends AndroidApplication implements MotoGame.GameListener, View.OnClickListener {

	private MotoGame game;
	private MenuPanel menuPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		game = new MotoGame();
		// Set before the game starts: screens copy the listener when they are constructed.
		game.setListener(this);
		((ViewGroup) findViewById(R.id.game)).addView(initializeForView(game, new AndroidApplicationConfiguration()), 0);
		findViewById(R.id.btnMenu).setOnClickListener(this);
		findViewById(R.id.btnPhoto).setOnClickListener(this);
		menuPanel = new MenuPanel(this);
		// Must come after menuPanel is built, because the consent callback uses menuPanel.
		askConsent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so a photo saved or deleted in Photo shows on return, and the
		// premium item follows Billing's current answer.
		showPhoto();
		if (Billing.isPremiumPaid()) {
			menuPanel.hidePremium();
		} else {
			menuPanel.showPremium();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnMenu) {
			menuPanel.openMenu();
		} else {
			startActivity(new Intent(this, Photo.class));
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open menu, and only a back with the menu closed leaves the
		// activity, as MainTest checks.
		if (menuPanel.isMenuOpen()) {
			menuPanel.closeMenu();
		} else {
			super.onBackPressed();
		}
	}

	/** Shows the photo that Photo stored, or the "add photo" hint when there is none. */
	private void showPhoto() {
		File photo = new File(getFilesDir() + File.separator + "dashboard.png");
		game.loadBackground(photo.getPath());
		// The path is passed even when the file is absent; MotoGameTest shows that a missing file
		// clears the shown photo.
		game.setAddPhotoEnabled(!photo.exists());
	}

	private void askConsent() {
		Consent.ask(this, new Consent.Listener() {
			@Override
			public void onConsent(boolean given) {
				// A no leaves the revoke item as it is.
				if (given) {
					menuPanel.showRevoke();
				}
			}
		});
	}

	@Override
	public void onReady() {
		showPhoto();
		// The engine warms up to its running temperature.
		game.setTarget(90);
	}

	@Override
	public void onIntroDone() {
	}

	@Override
	public void onCutoff() {
	}

	@Override
	public void onTick() {
	}

	@Override
	public void onTap() {
	}

	public void exitApp() {
		// Ends the game's worker threads and sounds, which MotoGameTest shows endGame does, before
		// the activity closes.
		game.endGame();
		finish();
	}

	public void buyPremium() {
		// Starts no purchase: it only reads Billing again, hiding the item when paid and otherwise
		// showing the unpaid message.
		if (Billing.isPremiumPaid()) {
			menuPanel.hidePremium();
		} else {
			Toast.makeText(this, R.string.premium_unpaid, Toast.LENGTH_SHORT).show();
		}
	}

	public void showPrivacy() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.privacy)
				.setMessage(R.string.privacy_text)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	public void shareApp() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// For the package com.valvora.bike.free the text ends in details?id=com.valvora.bike.free,
		// which MainTest checks.
		send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text)
				+ " https://play.google.com/store/apps/details?id=" + getPackageName());
		startActivity(Intent.createChooser(send, getString(R.string.share)));
	}

	public void revokeConsent() {
		Consent.revoke(this);
		// MainTest checks that this shows a new consent dialog.
		askConsent();
	}
}
