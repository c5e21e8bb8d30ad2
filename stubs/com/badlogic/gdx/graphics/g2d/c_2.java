package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** libGDX's Sprite under the short name the code uses; hands on to com.badlogic.gdx.graphics.g2d.Sprite. */
public class c_2 extends Sprite {

	public c_2() {
	}

	public c_2(Texture texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
	}

	public void a(float degrees) {
		setRotation(degrees);
	}

	public void a(Batch batch) {
		draw(batch);
	}

	public void a(Texture texture) {
		setRegion(texture);
	}

	public void b(float x, float y) {
		setPosition(x, y);
	}

	public void c(float width, float height) {
		setSize(width, height);
	}
}
