/*
 * Snapshot of one download progress step: byte totals, file name and owning manager.
 */
package sr.rs.tors.tool.service;

class ProgressInfo {
	public int totalBytes;
	public int downloadedBytes;
	public String fileName;

	final DownloadManager manager;

	ProgressInfo(DownloadManager manager) {
		this.manager = manager;
	}
}
