/*
 * Receives progress updates: a maximum, increments, and a dialog.
 */
package sr.rs.tors.tool.loader;

public interface ProgressListener {
    void setMax(int maxProgress);

    void advance(int delta);

    void showDialog(String header, String message, boolean mapDownload);
}
