package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

/** libGDX's TextureAtlas under the short name the code uses; a() is findRegions. */
public class e_2 extends TextureAtlas {

	public e_2(String internalPackFile) {
		super(internalPackFile);
	}

	public Array<AtlasRegion> a(String name) {
		return findRegions(name);
	}
}
