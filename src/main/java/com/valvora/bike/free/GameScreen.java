/*
 * Simulates and draws a bike dashboard in a fixed 1920 by 1080 space: a rev needle driven by
 * engine pitch, a temperature needle, red lights while revving and an optional photo, over a
 * looping engine sound. Drags, or the accelerometer when no finger is down, set targetSpeed. A
 * physics thread moves speed and temperature toward their targets about every 2 ms, and a tick
 * thread toggles the rev state and plays random cutoffs every 50 ms. All three threads share the
 * same fields, and requestFinish takes effect in render, which sets finished to end both loops.
 */
package com.valvora.bike.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.HashMap;
import java.util.Random;

public class GameScreen extends ScreenAdapter {

	private Texture backgroundTexture;
	private Texture addPhotoTexture;

	private Texture redLightTexture;

	private Texture needleTexture;
	private Texture tempNeedleTexture;
	private Sprite needleSprite;
	private Sprite tempNeedleSprite;

	private boolean revving = false;
	private float enginePitch = 0.5f;
	private Sound sound;
	private HashMap<String, Sound> cutoffSounds;

	private MotoGame game;
	private OrthographicCamera camera;
	private float targetSpeed;
	private Texture photoTexture;
	/**
	 * Set false when updateRevState silences the loop for a revving tick, and back to true when a
	 * later tick restores volume 1, so the restoring setVolume call runs once per change.
	 */
	private boolean engineMuted = true;
	private float tempTarget = 0;
	private float temperature = 0;

	private Sprite photoSprite;
	private MotoGame.GameListener listener;
    private boolean readySent = false;
	private boolean addPhotoEnabled = false;

    private boolean blinkOn;
	private float speed = 0;
	private float revThreshold = 9.2f;

	private boolean finishRequested = false;
	private long nextTickTime = 0L;
	private long nextCutoffTime = 0L;
	private long blinkTime = 0L;
	private int blinkCount = 0;
	private volatile boolean finished = false;
	private volatile boolean paused = false;
	private boolean touching = false;

	private boolean vibrationAvailable = false;

	public GameScreen(MotoGame game, MotoGame.GameListener listener) {
		this.game = game;
		this.listener = listener;
		this.camera = new OrthographicCamera();
        this.camera.setToOrtho(false, 1920, 1080);
		this.addPhotoTexture = new Texture(Gdx.files.internal("add_photo.png"), true);
		this.addPhotoTexture.setFilter(TextureFilter.MipMap, TextureFilter.Nearest);
		this.redLightTexture = new Texture(Gdx.files.internal("redlight.png"), true);
		this.redLightTexture.setFilter(TextureFilter.MipMap, TextureFilter.Nearest);
		this.needleTexture = new Texture(Gdx.files.internal("needle.png"), true);
		this.needleTexture.setFilter(TextureFilter.MipMap, TextureFilter.Nearest);
		this.tempNeedleTexture = new Texture(Gdx.files.internal("temp_needle.png"), true);
		this.tempNeedleTexture.setFilter(TextureFilter.MipMap, TextureFilter.Nearest);
		this.backgroundTexture = new Texture(Gdx.files.internal("background.png"), true);
		this.backgroundTexture.setFilter(TextureFilter.MipMap, TextureFilter.Nearest);

		this.backgroundTexture.dispose();
		this.backgroundTexture = new Texture(Gdx.files.internal("background.png"), true);
        this.backgroundTexture.setFilter(TextureFilter.MipMap, TextureFilter.Nearest);

		needleSprite = new Sprite(needleTexture, 0, 0, 720, 194);
		needleSprite.setPosition(600, 463);
		tempNeedleSprite = new Sprite(tempNeedleTexture, 0, 0, 310, 153);
		tempNeedleSprite.setPosition(122, 389);
		photoSprite = new Sprite();
        photoSprite.setSize(345, 345);
        photoSprite.setPosition(1819, 300);
		photoSprite.setRotation(90);

		vibrationAvailable = Gdx.input.isPeripheralAvailable(Input.Peripheral.Vibrator);

		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				touching = false;
				return true;
			}

			@Override
			public boolean touchDragged(int x, int y, int pointer) {
				// touches in the upper three quarters of the screen set the throttle
				if ((float)(y*100)/Gdx.graphics.getHeight()<75) {
					// Touch y counts down from the top, so the top edge gives 0 and the 75% line
					// about 9.81: at height 1080 the divisor is 810 / 9.81 ≈ 82.6, so y = 405
					// gives about 4.9.
					targetSpeed = (float) y/(Gdx.graphics.getHeight()*0.75f/9.81f);
                    touching = true;
                }
                return true;
			}
		});
		// Runs before the threads start, because both threads use sound and the tick thread also
		// plays from cutoffSounds.
		loadSounds();

		// Create thread for physics simulation to decouple it from framerate
		new Thread(new Runnable(){
			@Override
			public void run() {
				while (!finished) {
					if (!paused) {
						updateSpeed();  // simulate engine speed
						updateTemperature(); // simulate temperature needle movement
					}
					try {
						Thread.sleep(2); // prevent taking too much CPU
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
            	}
			}
		}).start();

		// Create another thread for 20 fps logic such as changing engine sound or cutoffs
		new Thread(new Runnable(){
			@Override
			public void run() {
				while (!finished) {
					if (!paused) {
						// Runs updateRevState and then tickLogic at most once per 50 ms, so
						// revving is current when tickLogic reads it.
						if (nextTickTime < System.currentTimeMillis()) {
							nextTickTime = System.currentTimeMillis() + 50;
							updateRevState();
                            tickLogic();
						}
					} else {
						try {
							Thread.sleep(2); // prevent taking too much CPU
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Picks cutoff5 or cutoff4 with equal chance, since nextInt(2) + 1 is 1 or 2, then vibrates
	 * for 100 ms if a vibrator exists and reports onCutoff.
	 */
	private void playFastCutoff(Random r) {
		int id = r.nextInt(2) + 1;
		switch (id) {
			case 1:
				cutoffSounds.get("cutoff5").play();
				break;
			case 2:
				cutoffSounds.get("cutoff4").play();
				break;
			default:
				cutoffSounds.get("cutoff3").play();
				break;
		}
		if (vibrationAvailable) {
			Gdx.input.vibrate(100);
		}
		if (listener != null) {
			listener.onCutoff();
		}
	}

	private void playSlowCutoff(Random r) {
		int id = r.nextInt(2) + 1;
		switch (id) {
			case 1:
				cutoffSounds.get("cutoff1").play();
				break;
			case 2:
				cutoffSounds.get("cutoff2").play();
				break;
		}
		if (vibrationAvailable) {
			Gdx.input.vibrate(100);
		}
		if (listener != null) {
			listener.onCutoff();
		}
	}

	/**
	 * Waits one second, then starts the engine loop at volume 1 and pitch 0.506, the same floor
	 * that updateSpeed clamps to, and loads the five cutoff sounds keyed by name.
	 */
	private void loadSounds() {
		sound = Gdx.audio.newSound(Gdx.files.internal("audio/esound1.wav"));
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}
		sound.loop(1, 0.506f, 0);
        cutoffSounds = new HashMap<String, Sound>();
		cutoffSounds.put("cutoff1", Gdx.audio.newSound(Gdx.files.internal("audio/cutoff1.wav")));
		cutoffSounds.put("cutoff2", Gdx.audio.newSound(Gdx.files.internal("audio/cutoff2.wav")));
		cutoffSounds.put("cutoff3", Gdx.audio.newSound(Gdx.files.internal("audio/cutoff3.wav")));
		cutoffSounds.put("cutoff4", Gdx.audio.newSound(Gdx.files.internal("audio/cutoff4.wav")));
		cutoffSounds.put("cutoff5", Gdx.audio.newSound(Gdx.files.internal("audio/cutoff5.wav")));
	}

	/**
	 * Above revThreshold, revving flips on every tick, so the engine loop goes silent and returns
	 * on alternate 50 ms ticks with a 20 ms buzz each time; at or below it, revving clears and
	 * volume returns.
	 */
	private void updateRevState() {
		if (speed>revThreshold) {
			revving = !revving;
			if (vibrationAvailable) {
				Gdx.input.vibrate(20);
			}
		} else {
			revving = false;
		}
		if (revving) {
			sound.setVolume(1, 0.0f);
			engineMuted = false;
		} else if (!engineMuted) {
			sound.setVolume(1, 1.0f);
			engineMuted = true;
		}
	}

	/**
	 * Each frame pulls targetSpeed 10% of the way toward the negated Z reading and clamps it to
	 * 0..10: from 0 with Z = -9.8 it becomes 0.98, then 1.862 on the next frame.
	 */
	private void readAccelerometer() {
		if (touching)
			return;
		float accelerometerZ = Gdx.input.getAccelerometerZ();
		targetSpeed = targetSpeed*0.9f+accelerometerZ*0.1f*-1;
		if (targetSpeed<0) targetSpeed = 0;
		if (targetSpeed>10) targetSpeed = 10;
	}

	private void updateSpeed() {
        boolean updatePitch = false;
		// Accelerating steps grow with speed, 0.06 + speed/1000, which is 0.065 at speed 5;
		// slowing steps shrink at low speed, 0.025 - (10 - speed)/500, which is 0.015 at 5 and
		// 0.005 at 0. Both tests run, so an overshoot is stepped back in the same pass.
		if (speed < targetSpeed) {
            speed = speed + (0.06f + speed / 1000f);
            updatePitch = true;
		}
		if (speed > targetSpeed) {
            speed = speed - (0.025f - (10 - speed) / 500f);
			updatePitch = true;
		}
        if (updatePitch) {
            // Speed 9.81, the top touch value, gives exactly 2.0; speed 0 gives 0.5, which is
            // raised to the 0.506 floor.
            enginePitch = 0.5f + speed / 6.54f;
            if (enginePitch > 2.0f)
                enginePitch = 2.0f;
            if (enginePitch < 0.506f)
                enginePitch = 0.506f;
            sound.setPitch(1, enginePitch);
        }
    }

	/**
	 * Steps by 0.01 per pass toward tempTarget, then clamps to 0..100. The second test uses >=, so
	 * a value that reaches or passes the target is stepped back at once and hovers within 0.01 of
	 * it.
	 */
	private void updateTemperature() {
		if (temperature<tempTarget)
			temperature+=0.01f;
		if (temperature>=tempTarget)
			temperature-=0.01f;
		if (temperature>100)
			temperature = 100;
		if (temperature<0)
			temperature = 0;
	}

	private void tickLogic() {
        if (listener != null) {
            listener.onTick();
        }
		if (nextCutoffTime < System.currentTimeMillis()) {
			// Logic for playing cutoff sounds randomly based on speed
			Random r = new Random();
			// Slow cutoffs need speed between 5 and revThreshold and more than 1 above
			// targetSpeed, for example speed 8 with target 6.5, and the next one waits 10 to 2999
			// ms. Fast cutoffs while revving wait 100 to 4999 ms. If neither case holds, the check
			// repeats on the next tick.
			if (speed > 5.0f && (speed < revThreshold) && speed>targetSpeed+1) {
				nextCutoffTime = System.currentTimeMillis() + r.nextInt(2990) + 10;
				playSlowCutoff(r);
			} else if (revving) {
				nextCutoffTime = System.currentTimeMillis() + r.nextInt(4900) + 100;
				playFastCutoff(r);
			}
		}
	}

	/**
	 * Must run between batch begin and end. The prompt flips every second and stops after eleven
	 * flips, so it shows on counts 1, 3, 5, 7 and 9, which is five one-second flashes.
	 */
	private void blinkPhoto() {
		if (blinkCount > 10 || !addPhotoEnabled)
			return;
		if (blinkTime > System.currentTimeMillis()) {
			if (blinkOn) {
				game.batch.draw(addPhotoTexture, 1470, 430);
			}
		} else {
			blinkCount++;
			blinkOn = !blinkOn;
			blinkTime = System.currentTimeMillis() + 1000;
		}
	}

	@Override
	public void render(float delta) {
        if (!readySent && listener != null) {
            readySent = true;
            listener.onReady();
        }
		// Both worker loops exit after their current pass, and the game stops the sounds by
		// calling back into the current game screen.
		if (finishRequested) {
			finished = true;
			game.stopSounds();
			finishRequested = false;
		}
        camera.update();
        // clear color and depth buffers
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();
        game.batch.draw(backgroundTexture, 0, 0);
		if (photoTexture!=null && photoSprite!=null)
            photoSprite.draw(game.batch);

        blinkPhoto();

		// Minimum pitch 0.506 gives about 41 degrees and maximum pitch 2.0 gives -210 degrees.
		needleSprite.setRotation(-((enginePitch-0.75f)*168));
		needleSprite.draw(game.batch);

		tempNeedleSprite.setRotation(-((temperature-10)*2.1f));
		tempNeedleSprite.draw(game.batch);

		if (revving) {
			game.batch.draw(redLightTexture, 388, 189);
			game.batch.draw(redLightTexture, 1354, 189);
		}
		game.batch.end();

		readAccelerometer();
	}

	/**
	 * Texture creation is posted to the render thread, which owns the GL context. An existing file
	 * replaces any earlier photo texture, and a missing path clears the photo.
	 */
	public void loadPhoto(final String path) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				FileHandle file = new FileHandle(path);
				if (file.exists()) {
					if (photoTexture != null) {
						photoTexture.dispose();
					}
					photoTexture = new Texture(file, true);
					photoTexture.setFilter(TextureFilter.MipMap, TextureFilter.Nearest);
					photoSprite.setRegion(photoTexture);
				} else {
					disposePhoto();
				}
			}
		});
	}

	public void setAddPhotoEnabled(boolean enabled) {
		this.addPhotoEnabled = enabled;
	}

	public void setTemperatureTarget(float target) {
		this.tempTarget = target;
	}

	public void disposePhoto() {
		if (photoTexture!=null) {
			photoTexture.dispose();
			photoTexture = null;
		}
	}

	public void requestFinish() {
		finishRequested = true;
	}

	@Override
	public void dispose() {
		addPhotoTexture.dispose();
		redLightTexture.dispose();
		needleTexture.dispose();
		tempNeedleTexture.dispose();
		backgroundTexture.dispose();
		sound.dispose();
		for (Sound s: cutoffSounds.values()) {
			s.dispose();
		}
		super.dispose();
	}

	public void stopSounds() {
		sound.stop();
		for (Sound sound: cutoffSounds.values()) {
			sound.stop();
		}
	}

	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public void resume() {
		paused = false;
	}
}
