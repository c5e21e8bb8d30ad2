package d.d.a.b;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.dermetfan.gdx.graphics.g2d.AnimatedSprite;

/** dermetfan's AnimatedSprite under the short name the code uses; hands on to it. */
public class a extends AnimatedSprite {

	public a(Animation<TextureRegion> animation) {
		super(animation);
	}

	public void b(float x, float y) {
		setPosition(x, y);
	}

	public void j() {
		play();
	}

	public void a(Batch batch) {
		draw(batch);
	}
}
