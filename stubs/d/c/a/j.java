package d.c.a;

import com.badlogic.gdx.InputAdapter;

/** libGDX's InputAdapter under the short name the code uses: a() is touchDragged, b() touchUp. */
public class j extends InputAdapter {

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return a(x, y, pointer);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return b(x, y, pointer, button);
	}

	public boolean a(int x, int y, int pointer) {
		return false;
	}

	public boolean b(int x, int y, int pointer, int button) {
		return false;
	}
}
