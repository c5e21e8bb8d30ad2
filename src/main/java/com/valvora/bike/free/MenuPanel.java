package com.valvora.bike.free;

import android.view.View;

import d.g.a.e_2;

/**
 * Builds the radial menu on Main and routes each button's click to the matching Main action.
 */
public class MenuPanel implements View.OnClickListener {

	private Main main;
	private d.g.a.d_2 radialMenu;

	private e_2 exitButton;
	private e_2 premiumButton;
	private e_2 privacyButton;
	private e_2 shareButton;
	private e_2 revokeButton;

	public MenuPanel(Main main) {
		this.main = main;
		createMenu();
	}

	private void createMenu() {
		radialMenu = new d.g.a.d_2(main);
		radialMenu.setBackground(R.color.black);
		radialMenu.a(main);
		radialMenu.setScaleValue(0.8f);
		radialMenu.setSwipeDirectionDisable(0);
		radialMenu.setSwipeDirectionDisable(1);

		exitButton = new e_2(main, R.drawable.exit, R.string.exit);
		premiumButton = new e_2(main, R.drawable.premium, R.string.premium);
		privacyButton = new e_2(main, R.drawable.about, R.string.privacy);
		shareButton = new e_2(main, R.drawable.share, R.string.share);
		revokeButton = new e_2(main, R.drawable.revoke, R.string.consent_revoke);
		// Revoke starts hidden until showRevoke is called. Premium starts visible until
		// hidePremium is called.
		revokeButton.setVisibility(View.GONE);

		exitButton.setOnClickListener(this);
		premiumButton.setOnClickListener(this);
		privacyButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		revokeButton.setOnClickListener(this);

		radialMenu.a(premiumButton, 1);
		radialMenu.a(privacyButton, 1);
		radialMenu.a(shareButton, 1);
		radialMenu.a(revokeButton, 1);
		radialMenu.a(exitButton, 1);
	}

    public void showPremium() {
        premiumButton.setVisibility(View.VISIBLE);
    }

    public void showRevoke() {
        revokeButton.setVisibility(View.VISIBLE);
    }

    public void closeMenu() {
        radialMenu.a();
    }

    public boolean isMenuOpen() {
        return radialMenu.b();
    }

	public void openMenu() {
		radialMenu.a(1);
	}

	public void hidePremium() {
		premiumButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// One listener serves all five buttons, so they are told apart by identity.
		if (v == exitButton) {
			main.exitApp();
		} else if (v == premiumButton) {
			main.buyPremium();
		} else if (v == privacyButton) {
			main.showPrivacy();
        } else if (v == shareButton) {
			main.shareApp();
		} else if (v == revokeButton) {
			main.revokeConsent();
		}
		// The menu closes after every click, including one from an unmatched view.
		radialMenu.a();
	}
}
