/*
 * Static helpers that cast the untyped handle to the platform EdgeEffect and forward each call to
 * it. The handle must be one made by newEdgeEffect here, or the cast throws ClassCastException.
 */
package android.support.v4.h;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

/**
 * Holds the framework specific code for EdgeEffect.
 */
class EdgeEffectCompatIcs {
	public static Object newEdgeEffect(Context context) {
		return new EdgeEffect(context);
	}

	public static void setSize(Object edgeEffect, int width, int height) {
		((EdgeEffect) edgeEffect).setSize(width, height);
	}

	public static boolean isFinished(Object edgeEffect) {
		return ((EdgeEffect) edgeEffect).isFinished();
	}

	public static boolean onPull(Object edgeEffect, float deltaDistance) {
		((EdgeEffect) edgeEffect).onPull(deltaDistance);
		// The platform onPull returns nothing, so a constant true is reported.
		return true;
	}

	public static boolean onAbsorb(Object edgeEffect, int velocity) {
		((EdgeEffect) edgeEffect).onAbsorb(velocity);
		return true;
	}

	public static boolean draw(Object edgeEffect, Canvas canvas) {
		return ((EdgeEffect) edgeEffect).draw(canvas);
	}

	public static void finish(Object edgeEffect) {
		((EdgeEffect) edgeEffect).finish();
	}

	/**
	 * After release the effect may still be fading out, so its finished state is returned to tell
	 * the caller whether frames remain to draw.
	 */
	public static boolean onRelease(Object edgeEffect) {
		final EdgeEffect e = (EdgeEffect) edgeEffect;
		e.onRelease();
		return e.isFinished();
	}
}
