package android.support.v4.h;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * Holds the framework specific code for EdgeEffect.
 */
class z {
	public static Object a(Context context) {
		return new EdgeEffect(context);
	}

	public static void a(Object edgeEffect, int width, int height) {
		((EdgeEffect) edgeEffect).setSize(width, height);
	}

	public static boolean a(Object edgeEffect) {
		return ((EdgeEffect) edgeEffect).isFinished();
	}

	public static boolean a(Object edgeEffect, float deltaDistance) {
		((EdgeEffect) edgeEffect).onPull(deltaDistance);
		return true;
	}

	public static boolean a(Object edgeEffect, int velocity) {
		((EdgeEffect) edgeEffect).onAbsorb(velocity);
		return true;
	}

	public static boolean a(Object edgeEffect, Canvas canvas) {
		return ((EdgeEffect) edgeEffect).draw(canvas);
	}

	public static void b(Object edgeEffect) {
		((EdgeEffect) edgeEffect).finish();
	}

	public static boolean c(Object edgeEffect) {
		final EdgeEffect e = (EdgeEffect) edgeEffect;
		e.onRelease();
		return e.isFinished();
	}
}
