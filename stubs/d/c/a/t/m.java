package d.c.a.t;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/** libGDX's Texture under the short name the code uses; a holds its filters. */
public class m extends Texture {

	public interface a {
		TextureFilter MipMap = TextureFilter.MipMap;
		TextureFilter Nearest = TextureFilter.Nearest;
	}

	public m(FileHandle file, boolean useMipMaps) {
		super(file, useMipMaps);
	}

	public void a(TextureFilter min, TextureFilter mag) {
		setFilter(min, mag);
	}
}
