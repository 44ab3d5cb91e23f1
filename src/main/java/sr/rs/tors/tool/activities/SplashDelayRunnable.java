/*
 * Sleeps for whatever is left of a two-second minimum splash time, then posts
 * HomeNavigationRunnable to the UI thread.
 */
package sr.rs.tors.tool.activities;

class SplashDelayRunnable implements Runnable {
    final SplashScreenActivity activity;
    final long spent;

    SplashDelayRunnable(SplashScreenActivity activity, long spent) {
        this.activity = activity;
        this.spent = spent;
    }

    @Override
    public void run() {
        // Keep the splash screen visible for at least two seconds
        if (spent < 2000) {
            try {
                // For example, spent = 1500 sleeps for 500 ms. An interrupt ends the wait early,
                // and navigation still happens.
                Thread.sleep(2000 - spent);
            } catch (final InterruptedException ie) {
            }
        }
        activity.runOnUiThread(new HomeNavigationRunnable(this));
    }

}
