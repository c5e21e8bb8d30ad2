package d.c.a.r;

import com.badlogic.gdx.audio.Sound;

/** libGDX's Sound under the short name the code uses; hands on to the backend's sound. */
public class d_2 {
	private final Sound sound;

	public d_2(Sound sound) {
		this.sound = sound;
	}

	public long play() {
		return sound.play();
	}

	public long loop(float volume, float pitch, float pan) {
		return sound.loop(volume, pitch, pan);
	}

	public void setVolume(long id, float volume) {
		sound.setVolume(id, volume);
	}

	public void setPitch(long id, float pitch) {
		sound.setPitch(id, pitch);
	}

	public void stop() {
		sound.stop();
	}

	public void dispose() {
		sound.dispose();
	}
}
