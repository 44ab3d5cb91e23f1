package android.support.v4.h;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Default/no-op implementation
 */
class w implements y {
    @Override
    public Object a(Context context) {
        return null;
    }

    @Override
    public void a(Object edgeEffect, int width, int height) {
    }

    @Override
    public boolean a(Object edgeEffect) {
        return true;
    }

    @Override
    public boolean a(Object edgeEffect, float deltaDistance) {
        return false;
    }

    @Override
    public boolean a(Object edgeEffect, int velocity) {
        return false;
    }

    @Override
    public boolean a(Object edgeEffect, Canvas canvas) {
        return false;
    }

    @Override
    public void b(Object edgeEffect) {}

    @Override
    public boolean c(Object edgeEffect) {
        return false;
    }
}
