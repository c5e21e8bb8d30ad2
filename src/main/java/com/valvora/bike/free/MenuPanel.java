/*
 * Wraps a ResideMenu attached to the Main activity, with five items on its right side whose
 * visibility Main can change. Swiping is disabled in both directions, so the menu opens only
 * through openMenu and closes through closeMenu or after any item click.
 */
package com.valvora.bike.free;

import android.view.View;

import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;

/**
 * Builds the side menu on Main and routes each button's click to the matching Main action.
 */
public class MenuPanel implements View.OnClickListener {

	private Main main;
	private ResideMenu resideMenu;

	private ResideMenuItem exitButton;
	private ResideMenuItem premiumButton;
	private ResideMenuItem privacyButton;
	private ResideMenuItem shareButton;
	private ResideMenuItem revokeButton;

	public MenuPanel(Main main) {
		this.main = main;
		createMenu();
	}

	private void createMenu() {
		resideMenu = new ResideMenu(main);
		resideMenu.setBackground(R.color.black);
		resideMenu.attachToActivity(main);
		resideMenu.setScaleValue(0.8f);
		// With both swipe directions disabled, a gesture can never open or close the menu.
		resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
		resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);

		exitButton = new ResideMenuItem(main, R.drawable.exit, R.string.exit);
		premiumButton = new ResideMenuItem(main, R.drawable.premium, R.string.premium);
		privacyButton = new ResideMenuItem(main, R.drawable.about, R.string.privacy);
		shareButton = new ResideMenuItem(main, R.drawable.share, R.string.share);
		revokeButton = new ResideMenuItem(main, R.drawable.revoke, R.string.consent_revoke);
		// The revoke item stays hidden until showRevoke is called.
		revokeButton.setVisibility(View.GONE);

		exitButton.setOnClickListener(this);
		premiumButton.setOnClickListener(this);
		privacyButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		revokeButton.setOnClickListener(this);

		// Items appear in the order they are added: premium, privacy, share, revoke, exit.
		resideMenu.addMenuItem(premiumButton, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(privacyButton, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(shareButton, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(revokeButton, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(exitButton, ResideMenu.DIRECTION_RIGHT);
	}

    public void showPremium() {
        premiumButton.setVisibility(View.VISIBLE);
    }

    public void showRevoke() {
        revokeButton.setVisibility(View.VISIBLE);
    }

    public void closeMenu() {
        resideMenu.closeMenu();
    }

    public boolean isMenuOpen() {
        return resideMenu.isOpened();
    }

	public void openMenu() {
		resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
	}

	public void hidePremium() {
		premiumButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Matches the clicked view by identity against the stored items; any other view only
		// closes the menu.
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
		// Runs after every branch, including exit, so the menu never stays open after a click.
		resideMenu.closeMenu();
	}
}
