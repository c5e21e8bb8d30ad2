package d.c.a;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

/** libGDX's Gdx under the short name the code uses: the backend's modules, copied in by f_2. */
public class g_2 {
	public static Application a;
	public static Graphics b;
	public static final Audio c = new Audio();
	public static Input d;
	public static Files e;
	public static GL20 f;

	/** libGDX's Audio, handing out sounds under their short name. */
	public static class Audio {
		public d.c.a.r.d_2 newSound(FileHandle file) {
			return new d.c.a.r.d_2(Gdx.audio.newSound(file));
		}
	}
}
