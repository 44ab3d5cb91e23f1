/*
 * Describes an osmdroid tile source named "MapQuest" with JPEG tiles, zoom levels 0 to 17 and a
 * tile size chosen by the caller. osmdroid asks it for the relative cache path of a tile and for a
 * Drawable decoded from a stream or a file. Decoding returns null instead of throwing when the
 * bitmap cannot be decoded or memory runs out. Each instance gets its own ordinal from a shared
 * counter.
 */
package sr.rs.tors.tool.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.InputStream;
import java.util.Random;

import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.ITileSource;

public class MapQuestTileSource implements ITileSource {

    protected final String name;

    protected final String extension;

    protected final Random random = new Random();

    private final ResourceProxy.string localizedNameId;

    private final int ordinalValue;

    /**
     * Shared by all instances and read and incremented without synchronization; each constructor
     * call takes the current value.
     */
    private static int instanceCounter = 0;

    private final int minZoomLevel, maxZoomLevel;
    private final int tileSizePixels;

    public MapQuestTileSource(final int aTileSizePixels) {
        name = "MapQuest";
        localizedNameId = null;
        // The first instance gets ordinal 0, the second gets 1, and so on, so two sources built in
        // one process never share an ordinal.
        ordinalValue = instanceCounter++;
        minZoomLevel = 0;
        maxZoomLevel = 17;
        tileSizePixels = aTileSizePixels;
        extension = ".jpg";
    }

    @Override
    public String localizedName(final ResourceProxy proxy) {
        return proxy.getString(localizedNameId);
    }

    @Override
    public String name() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * A null return tells the caller that no tile image is available from this stream.
     */
    @Override
    public Drawable getDrawable(final InputStream aFileInputStream) {
        try {
            final Bitmap bitmap = BitmapFactory.decodeStream(aFileInputStream);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            } else {
                return null;
            }
        } catch (final OutOfMemoryError e) {

            // After an OutOfMemoryError the method asks for a garbage collection and returns null,
            // leaving the caller to retry or skip the tile.
            System.gc();
            return null;
        }
    }

    @Override
    public Drawable getDrawable(final String aFilePath) {
        try {
            // default implementation will load the file as a bitmap and create
            // a BitmapDrawable from it
            final Bitmap bitmap = BitmapFactory.decodeFile(aFilePath);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            } else {

                // if we couldn't load it then it's invalid - delete it
                try {
                    // Removing a file that cannot be decoded lets the tile be fetched again later;
                    // any failure to delete is ignored and null is still returned.
                    new File(aFilePath).delete();
                } catch (final Throwable e) {

                }
                return null;
            }
        } catch (final OutOfMemoryError e) {

            System.gc();
            return null;
        }
    }

    @Override
    public int getMaximumZoomLevel() {
        return maxZoomLevel;
    }

    @Override
    public int getMinimumZoomLevel() {
        return minZoomLevel;
    }

    /**
     * The path is name/zoom/x/y plus the extension, so zoom 12, x 2280 and y 1470 give
     * "MapQuest/12/2280/1470.jpg".
     */
    @Override
    public String getTileRelativeFilenameString(final MapTile tile) {
        final StringBuilder sb = new StringBuilder();
        sb.append(getName());
        sb.append('/');
        sb.append(tile.getZoomLevel());
        sb.append('/');
        sb.append(tile.getX());
        sb.append('/');
        sb.append(tile.getY());
        sb.append(getExtension());
        return sb.toString();
    }

    @Override
    public int getTileSizePixels() {
        return tileSizePixels;
    }

    @Override
    public int ordinal() {
        return ordinalValue;
    }

}
