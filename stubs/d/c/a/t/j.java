package d.c.a.t;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;

/** libGDX's OrthographicCamera under the short name the code uses; f is its combined matrix. */
public class j extends OrthographicCamera {
	public final Matrix4 f = combined;

	public void a(boolean yDown, float width, float height) {
		setToOrtho(yDown, width, height);
	}

	public void a() {
		update();
	}
}
