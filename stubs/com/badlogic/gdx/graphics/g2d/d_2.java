package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

/** libGDX's SpriteBatch under the short name the code uses; hands on to com.badlogic.gdx.graphics.g2d.SpriteBatch. */
public class d_2 extends SpriteBatch {

	public void a(Matrix4 projection) {
		setProjectionMatrix(projection);
	}

	public void a() {
		begin();
	}

	public void a(Texture texture, float x, float y) {
		draw(texture, x, y);
	}

	public void b() {
		dispose();
	}

	public void c() {
		end();
	}
}
