package d.c.a;

import com.badlogic.gdx.Input;

/** libGDX's Input under the short name the code uses: its peripherals. */
public interface i {
	interface b_2 {
		Input.Peripheral Vibrator = Input.Peripheral.Vibrator;
	}
}
