/*
 * Owns the SpriteBatch shared by both screens and switches from IntroScreen to GameScreen. It
 * passes the host's calls (temperature target, photo, finish, sounds) to the current GameScreen,
 * and these calls do nothing while no game screen exists.
 */
package com.valvora.bike.free;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MotoGame extends Game {

	private boolean useIntro = true;
	private IntroScreen introScreen;
	/**
	 * Created in create and disposed in dispose; both screens draw through game.batch between
	 * begin and end.
	 */
	protected SpriteBatch batch;
	private GameScreen gameScreen;
	/**
	 * Screens copy the listener when they are constructed. It must be set before create() or startGame,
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
		if (getScreen()!=null) {
			getScreen().dispose();
		}
	}

	@Override
	public void create() {
		batch = new SpriteBatch();

		ScreenAdapter screen;

		// useIntro defaults to true. setUseIntro(false) must be called before create() to go straight
		// to the game.
		if (useIntro) {
			introScreen = new IntroScreen(this, listener);
			screen = introScreen;
		} else {
			gameScreen = new GameScreen(this, listener);
			screen = gameScreen;
		}
		
		setScreen(screen);
	}

	/**
	 * During the intro gameScreen is null, so the target is dropped rather than kept for later.
	 */
	public void setTarget(float t) {
		if (gameScreen!=null) {
			gameScreen.setTemperatureTarget(t);
		}
	}

	public void setListener (GameListener listener) {
		this.listener = listener;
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
	public void render() {
		super.render();
	}

	public void setUseIntro(boolean useIntro) {
		this.useIntro = useIntro;
	}

	public void clearBackground() {
		if (gameScreen!=null)
			gameScreen.disposePhoto();
	}

	@Override
	public void dispose() {
		disposeScreen();

		if (batch != null)
			batch.dispose();
	}

	/**
	 * Builds and shows the game screen before disposing the intro. The new GameScreen installs its
	 * own input processor, so later intro drags stop arriving.
	 */
	public void startGame() {
		gameScreen = new GameScreen(this, listener);
		setScreen(gameScreen);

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
