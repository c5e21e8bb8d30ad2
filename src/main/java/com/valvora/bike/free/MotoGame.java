package com.valvora.bike.free;

import d.c.a.f_2;
import d.c.a.p;

/**
 * Game root that starts on IntroScreen or GameScreen. Both screens draw with the shared batch.
 */
public class MotoGame extends f_2 {

	private boolean useIntro = true;
	private IntroScreen introScreen;
	protected com.badlogic.gdx.graphics.g2d.d_2 batch;
	private GameScreen gameScreen;
	/**
	 * Screens copy the listener when they are constructed. It must be set before a() or startGame,
	 * because later changes do not reach an existing screen.
	 */
	private GameListener listener;

	public interface GameListener {
		public void onReady();
		public void onIntroDone();
		public void onCutoff();
		public void onTick();
        public void onTap();
	}

	private void disposeScreen() {
		if (c()!=null) {
			c().dispose();
		}
	}

	@Override
	public void a() {
		batch = new com.badlogic.gdx.graphics.g2d.d_2();

		p screen;

		// useIntro defaults to true. setUseIntro(false) must be called before a() to go straight
		// to the game.
		if (useIntro) {
			introScreen = new IntroScreen(this, listener);
			screen = introScreen;
		} else {
			gameScreen = new GameScreen(this, listener);
			screen = gameScreen;
		}
		
		a(screen);
	}

	/**
	 * This and the other forwarding methods drop calls made while no GameScreen exists. Nothing is
	 * queued.
	 */
	public void setTarget(float t) {
		if (gameScreen!=null) {
			gameScreen.setTemperatureTarget(t);
		}
	}

	public void setListener (GameListener el) {
		listener = el;
	}

	public void loadBackground (String path) {
		if (gameScreen!=null)
			gameScreen.loadPhoto(path);
	}

	public void setAddPhotoEnabled (boolean enabled) {
		if (gameScreen!=null)
			gameScreen.setAddPhotoEnabled(enabled);
	}
	
	@Override
	public void b() {
		super.b();
	}

	public void setUseIntro(boolean newuse) {
		this.useIntro = newuse;
	}

	public void clearBackground() {
		if (gameScreen!=null)
			gameScreen.disposePhoto();
	}

	@Override
	public void dispose() {
		disposeScreen();

		if (batch != null)
			batch.b();
	}

	public void startGame() {
		gameScreen = new GameScreen(this, listener);
		a(gameScreen);

		// The intro is disposed only after the game screen has been set.
		if (introScreen != null) {
			introScreen.dispose();
			introScreen = null;
		}
	}

	public void endGame() {
		if (gameScreen != null) {
			gameScreen.requestFinish();
		}
	}

	public void stopSounds() {
		if (gameScreen != null) {
			gameScreen.stopSounds();
		}
	}
}
