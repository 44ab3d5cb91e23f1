/*
 * Fills the EdgeEffectImpl contract with the platform EdgeEffect by passing each call straight to
 * the matching static method of EdgeEffectCompatIcs, keeping no state of its own. The Object that
 * newEdgeEffect returns is the handle every other method expects back.
 */
package android.support.v4.h;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Implementation that delegates to the framework EdgeEffect through {@link EdgeEffectCompatIcs}.
 */
class EdgeEffectIcsImpl implements EdgeEffectImpl {
	@Override
	public Object newEdgeEffect(Context context) {
		// The result is a platform EdgeEffect; callers keep it and pass it unchanged to the other
		// calls.
		return EdgeEffectCompatIcs.newEdgeEffect(context);
	}

	@Override
	public void setSize(Object edgeEffect, int width, int height) {
		EdgeEffectCompatIcs.setSize(edgeEffect, width, height);
	}

	@Override
	public boolean isFinished(Object edgeEffect) {
		return EdgeEffectCompatIcs.isFinished(edgeEffect);
	}

	@Override
	public boolean onPull(Object edgeEffect, float deltaDistance) {
		return EdgeEffectCompatIcs.onPull(edgeEffect, deltaDistance);
	}

	@Override
	public boolean onAbsorb(Object edgeEffect, int velocity) {
		return EdgeEffectCompatIcs.onAbsorb(edgeEffect, velocity);
	}

	@Override
	public boolean draw(Object edgeEffect, Canvas canvas) {
		return EdgeEffectCompatIcs.draw(edgeEffect, canvas);
	}

	@Override
	public void finish(Object edgeEffect) {
		EdgeEffectCompatIcs.finish(edgeEffect);
	}

	@Override
	public boolean onRelease(Object edgeEffect) {
		// True here means the released effect has already finished animating.
		return EdgeEffectCompatIcs.onRelease(edgeEffect);
	}
}
