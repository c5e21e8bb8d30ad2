/*
 * Shadows libGDX's AndroidGraphics so its OpenGL ES 2.0 check passes under Robolectric; libGDX
 * stops with an error when that check fails.
 */
package com.valvora.bike.free;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The GPU's stand-in: Robolectric has no EGL, so it answers that OpenGL ES 2.0 is there. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
