package d.c.a;

import com.badlogic.gdx.ScreenAdapter;

/** libGDX's ScreenAdapter under the short name the code uses: a() is render. */
public class p extends ScreenAdapter {

	@Override
	public void render(float delta) {
		a(delta);
	}

	public void a(float delta) {
	}
}
