/*
 * Waits 500 ms off the UI thread, then posts a MapAnimateTask to the UI thread; an interrupt only
 * ends the wait early.
 */
package sr.rs.tors.tool.activities;

class ZoomDelayTask implements Runnable {

	final MapSetupTask parent;

	ZoomDelayTask(MapSetupTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		parent.screen.activity.runOnUiThread(new MapAnimateTask(this));
	}
}
