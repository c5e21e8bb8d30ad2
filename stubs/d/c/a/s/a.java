package d.c.a.s;

import com.badlogic.gdx.files.FileHandle;

/** libGDX's FileHandle under the short name the code uses: a file by its absolute path. */
public class a extends FileHandle {
	public a(String path) {
		super(path);
	}
}
