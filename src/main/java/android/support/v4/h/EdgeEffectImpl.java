package android.support.v4.h;

import android.content.Context;
import android.graphics.Canvas;

/**
 * An interface for the feature implementation.
 */
interface EdgeEffectImpl {
	/**
	 * Create a new instance of EdgeEffect
	 */
	public Object newEdgeEffect(Context context);

	/**
	 * Set the size of this edge effect in pixels.
	 *
	 * @param width Effect width in pixels
	 * @param height Effect height in pixels
	 */
	public void setSize(Object edgeEffect, int width, int height);

	/**
	 * Reports if this edge effect's animation is finished.
	 *
	 * @return true if animation is finished, false if drawing should continue on the next frame.
	 */
	public boolean isFinished(Object edgeEffect);

	/**
	 * Called when content is pulled away from an edge by the user.
	 *
	 * @param deltaDistance Change in distance since the last call.
	 */
	public boolean onPull(Object edgeEffect, float deltaDistance);

	/**
	 * Call when the object is released after being pulled.
	 */
	public boolean onRelease(Object edgeEffect);

	/**
	 * Call when the effect absorbs an impact at the given velocity.
	 *
	 * @param velocity Velocity at impact in pixels per second.
	 */
	public boolean onAbsorb(Object edgeEffect, int velocity);

	/**
	 * Draw into the provided canvas.
	 *
	 * @param canvas Canvas to draw into
	 * @return true if drawing should continue beyond this frame to continue the animation
	 */
	public boolean draw(Object edgeEffect, Canvas canvas);

	/**
	 * Immediately finish the current animation.
	 */
	public void finish(Object edgeEffect);
}
