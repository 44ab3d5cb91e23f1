/*
 * Receives the map fetch result for CityLoader and discards both results and errors.
 */
package sr.rs.tors.tool.loader;

import com.app.core.task.ListResultListener;

import java.util.ArrayList;

class CityMapCallback implements ListResultListener {
    final CityLoader owner;

    CityMapCallback(CityLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onSuccess(ArrayList data) {
    }
}
