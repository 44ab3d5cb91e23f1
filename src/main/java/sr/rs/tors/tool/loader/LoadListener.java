/*
 * How a child loader reports to its parent: ready, failed, done.
 */
package sr.rs.tors.tool.loader;

public interface LoadListener {
    void onPartReady(int partNumber);

    void onPartFailed(int partNumber, String message);

    void onPartDone(int partNumber);
}
