package sr.rs.tors.tool.activities;

class SplashDelayRunnable implements Runnable {
    final SplashScreenActivity activity;
    final long startTime;

    SplashDelayRunnable(SplashScreenActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        long spent = startTime;
        // Keep the splash screen visible for at least two seconds
        if (spent < 2000) {
            try {
                Thread.sleep(2000 - spent);
            } catch (final InterruptedException ie) {
            }
        }
        activity.runOnUiThread(new HomeNavigationRunnable(this));
    }

}
