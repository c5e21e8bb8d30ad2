/*
 * Runs the game on libGDX's headless backend, with recording proxies for the GPU, audio and
 * GameListener, plus a 1920x1080 screen and an input that keeps the game's processor. Touches are
 * posted onto the loop thread and the tests poll with await. Needle angles and the photo texture
 * are read from GameScreen by reflection, so those tests hold only while that screen is current.
 * Each test ends the game and waits for a sound stop before exiting the app.
 */
package com.valvora.bike.free;

import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.Sprite;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game on libGDX's headless backend, with stand-ins for the GPU, a 1920x1080 screen, a finger and the speaker. */
public class MotoGameTest {

	/** The listener's calls and the sounds' calls, by method name. */
	private final List<String> events = new CopyOnWriteArrayList<>();
	/**
	 * Copy-on-write lists, because the game's threads append while the test thread reads.
	 */
	private final List<String> soundCalls = new CopyOnWriteArrayList<>();
	private MotoGame game;
	private HeadlessApplication app;

	/** A stand-in that answers 1, true or "", writes 1 into IntBuffers, and records what a Sound is told. */
	private <T> T stub(final Class<T> type) {
		// Audio's newSound answers a fresh recording Sound proxy, so play, loop and stop calls
		// reach soundCalls. Writing 1 into an IntBuffer makes GL queries such as a shader's
		// compile status read as success.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
			// Only Sound proxies record calls; GL and Audio calls are not recorded.
			if (type == Sound.class) {
				soundCalls.add(method.getName());
			}
			// args is null for methods that take no arguments.
			for (Object arg : args == null ? new Object[0] : args) {
				if (arg instanceof IntBuffer) {
					((IntBuffer) arg).put(0, 1);
				}
			}
			Class<?> r = method.getReturnType();
			// Void methods and any other return type get null.
			return r == int.class ? 1 : r == long.class ? 1L : r == boolean.class ? true : r == String.class ? ""
					: r == Sound.class ? stub(Sound.class) : r == float.class ? 0f : null;
		}));
	}

	private void start(boolean intro) {
		game = new MotoGame();
		// Chooses the first screen, so it must be set before create runs.
		game.setUseIntro(intro);
		game.setListener((MotoGame.GameListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{MotoGame.GameListener.class}, (proxy, method, args) -> {
					events.add(method.getName());
					return null;
				}));
		app = new HeadlessApplication(new ApplicationAdapter() {
			@Override
			public void create() {
				// The headless loop calls create once before any render, so the game's create and
				// every frame see these globals instead of the backend's own.
				Gdx.gl = Gdx.gl20 = stub(GL20.class);
				Gdx.audio = stub(Audio.class);
				Gdx.graphics = new MockGraphics() {
					@Override
					public int getWidth() {
						return 1920;
					}

					@Override
					public int getHeight() {
						return 1080;
					}
				};
				// Keeps the processor the game registers so tests can feed it touches; the
				// headless MockInput does not keep it.
				Gdx.input = new MockInput() {
					private InputProcessor processor;

					@Override
					public void setInputProcessor(InputProcessor processor) {
						this.processor = processor;
					}

					@Override
					public InputProcessor getInputProcessor() {
						return processor;
					}
				};
				game.create();
			}

			@Override
			public void render() {
				game.render();
			}

			@Override
			public void dispose() {
				game.dispose();
			}
		});
	}

	@After
	public void stop() throws Exception {
		game.endGame();
		// Waits for the sounds to stop before exiting the app.
		await(() -> soundCalls.contains("stop"));
		app.exit();
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		// Up to 500 tries 20 ms apart, about 10 seconds; the final check makes a timeout fail the
		// test.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	private void drag(int y) {
		// Posted so the touch runs on the loop thread between frames; x 960 is the middle of the
		// 1920-wide screen.
		app.postRunnable(() -> Gdx.input.getInputProcessor().touchDragged(960, y, 0));
	}

	private Object field(String name) throws Exception {
		Field field = GameScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		// This reads the current screen, so it throws while that screen is not a GameScreen.
		return field.get(game.getScreen());
	}

	private float needle(String name) throws Exception {
		// The sprite's rotation, in degrees.
		return ((Sprite) field(name)).getRotation();
	}

	@Test
	public void introDragStartsTheDashboard() throws Exception {
		start(true);
		await(() -> events.contains("onIntroDone"));
		assertTrue(game.getScreen() instanceof IntroScreen);
		drag(500);
		await(() -> events.contains("onReady"));
		// The same drag also reports a tap.
		assertTrue(events.contains("onTap"));
		assertTrue(game.getScreen() instanceof GameScreen);
	}

	@Test
	public void aTwoMoveDragStartsOneEngine() throws Exception {
		start(true);
		await(() -> events.contains("onIntroDone"));
		app.postRunnable(() -> {
			// Two moves in one runnable reach the game within one frame; the test expects only one
			// looping engine sound.
			InputProcessor processor = Gdx.input.getInputProcessor(); // as a backend hands one frame's events
			processor.touchDragged(960, 500, 0);
			processor.touchDragged(960, 510, 0);
		});
		await(() -> events.contains("onReady"));
		assertEquals(1, Collections.frequency(soundCalls, "loop"));
	}

	@Test
	public void withoutIntroTheDashboardComesFirst() throws Exception {
		start(false);
		await(() -> events.contains("onReady"));
		assertFalse(events.contains("onIntroDone"));
	}

	@Test
	public void dragRevsPastTheLimiterAndLiftingLetsTheRevsFall() throws Exception {
		start(false);
		await(() -> events.contains("onReady"));
		// On the 1080-high screen the lowest quarter is y above 810, so y 1000 lies in it.
		drag(1000); // the lowest quarter sets no throttle
		Thread.sleep(300);
		// With no throttle, the revs needle rests at 42 degrees.
		assertEquals(42, needle("needleSprite"), 0.1f);
		// y 800 lies just above that quarter, so throttle is applied until the limiter reports
		// onCutoff.
		drag(800);
		await(() -> events.contains("onCutoff"));
		assertTrue(needle("needleSprite") < -150);
		// Lifting the finger ends the throttle, and the needle swings back above -100.
		app.postRunnable(() -> Gdx.input.getInputProcessor().touchUp(960, 800, 0, 0));
		await(() -> needle("needleSprite") > -100);
	}

	@Test
	public void setTargetMovesTheTemperature() throws Exception {
		start(false);
		await(() -> events.contains("onReady"));
		// The temperature needle starts at 21 degrees and turns to lower angles as the target is
		// raised.
		assertEquals(21, needle("tempNeedleSprite"), 0.1f);
		game.setTarget(90);
		await(() -> needle("tempNeedleSprite") < 19);
	}

	@Test
	public void loadBackgroundShowsThePhotoAndAMissingFileClearsIt() throws Exception {
		start(false);
		await(() -> events.contains("onReady"));
		File photo = File.createTempFile("dashboard", ".png");
		// A 4x4 PNG written with libGDX; loading is not immediate, so the test awaits the texture.
		PixmapIO.writePNG(new FileHandle(photo), new Pixmap(4, 4, Pixmap.Format.RGBA8888));
		game.loadBackground(photo.getPath());
		await(() -> field("photoTexture") != null);
		// A path with no file behind it leaves no texture.
		game.loadBackground(photo.getPath() + ".missing");
		await(() -> field("photoTexture") == null);
	}

	@Test
	public void endGameEndsTheWorkersAndStopsTheSounds() throws Exception {
		start(false);
		await(() -> events.contains("onTick"));
		game.endGame();
		await(() -> soundCalls.contains("stop"));
		// The 100 ms pause lets a tick already in flight land before counting; the count must then
		// stay the same for 200 ms.
		Thread.sleep(100);
		int ticks = Collections.frequency(events, "onTick");
		Thread.sleep(200);
		assertEquals(ticks, Collections.frequency(events, "onTick"));
	}
}
