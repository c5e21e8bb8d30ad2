/*
 * Runs MotoGame on libGDX's LWJGL3 desktop backend in a 960x540 window with no GameListener set;
 * that is half the 1920x1080 screen MotoGameTest gives it.
 */
package com.valvora.bike.free;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** Opens the game in a desktop window, where a mouse drag is a finger. */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Bike dashboard");
		config.setWindowedMode(960, 540);
		new Lwjgl3Application(new MotoGame(), config);
	}
}
