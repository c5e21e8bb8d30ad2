package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

/** libGDX's Animation under the short name the code uses; b_2 holds its play modes. */
public class a<T> extends Animation<T> {

	public interface b_2 {
		PlayMode LOOP_PINGPONG = PlayMode.LOOP_PINGPONG;
	}

	public a(float frameDuration, Array<? extends T> keyFrames) {
		super(frameDuration, keyFrames);
	}

	public void a(PlayMode mode) {
		setPlayMode(mode);
	}
}
