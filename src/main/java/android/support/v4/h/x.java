package android.support.v4.h;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Implementation that delegates to the framework EdgeEffect through {@link z}.
 */
class x implements y {
	@Override
	public Object a(Context context) {
		return z.a(context);
	}

	@Override
	public void a(Object edgeEffect, int width, int height) {
		z.a(edgeEffect, width, height);
	}

	@Override
	public boolean a(Object edgeEffect) {
		return z.a(edgeEffect);
	}

	@Override
	public boolean a(Object edgeEffect, float deltaDistance) {
		return z.a(edgeEffect, deltaDistance);
	}

	@Override
	public boolean a(Object edgeEffect, int velocity) {
		return z.a(edgeEffect, velocity);
	}

	@Override
	public boolean a(Object edgeEffect, Canvas canvas) {
		return z.a(edgeEffect, canvas);
	}

	@Override
	public void b(Object edgeEffect) {
		z.b(edgeEffect);
	}

	@Override
	public boolean c(Object edgeEffect) {
		return z.c(edgeEffect);
	}
}
