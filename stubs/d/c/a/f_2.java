package d.c.a;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/** libGDX's Game under the short name the code uses; hands on to com.badlogic.gdx.Game. */
public abstract class f_2 extends Game {

	@Override
	public void create() {
		g_2.a = Gdx.app;
		g_2.b = Gdx.graphics;
		g_2.d = Gdx.input;
		g_2.e = Gdx.files;
		g_2.f = Gdx.gl;
		a();
	}

	public abstract void a();

	@Override
	public void render() {
		b();
	}

	public void b() {
		super.render();
	}

	public Screen c() {
		return getScreen();
	}

	public void a(p screen) {
		setScreen(screen);
	}
}
