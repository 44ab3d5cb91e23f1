/*
 * Stands in for an edge effect where none exists: newEdgeEffect hands back null, and each other
 * call ignores the object it gets and does nothing.
 */
package android.support.v4.h;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Default/no-op implementation
 */
class BaseEdgeEffectImpl implements EdgeEffectImpl {
    @Override
    public Object newEdgeEffect(Context context) {
        return null;
    }

    @Override
    public void setSize(Object edgeEffect, int width, int height) {
    }

    @Override
    public boolean isFinished(Object edgeEffect) {
        // Reporting the effect as finished, with draw returning false, tells a caller there is no
        // animation to keep drawing.
        return true;
    }

    @Override
    public boolean onPull(Object edgeEffect, float deltaDistance) {
        return false;
    }

    @Override
    public boolean onAbsorb(Object edgeEffect, int velocity) {
        return false;
    }

    @Override
    public boolean draw(Object edgeEffect, Canvas canvas) {
        return false;
    }

    @Override
    public void finish(Object edgeEffect) {}

    @Override
    public boolean onRelease(Object edgeEffect) {
        return false;
    }
}
