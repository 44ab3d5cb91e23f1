/*
 * Fetches one JSON model or a list of them through HttpJsonClient in the background, then hands
 * the outcome to a listener on the UI thread. Callers build the task and start it with
 * executeWithSingleListener or executeWithArrayListener. These set the listener and the FetchMode
 * that both the worker step and the delivery step branch on. Errors come back as the returned
 * object. An OfflineException falls back to a FavoriteChannelStore keyed by the query, and
 * successful results are saved into that store when caching is enabled.
 */
package com.app.core.task;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import com.a.a.b.FavoriteChannelStore;
import com.a.a.c.ApiException;
import com.a.a.c.HttpStatusException;
import com.a.a.c.OfflineException;
import com.a.a.c.PermissionException;
import com.a.a.e.HttpJsonClient;
import com.a.a.e.JsonModel;
import com.a.a.f.SessionHolder;

import sr.rs.tors.samac.R;

public class ModelFetchTask extends AsyncTask {

    /**
     * Set only by executeWithArrayListener; no constructor assigns it.
     */
    ListResultListener arrayListener;
    ModelResultListener singleListener;
    FragmentActivity owner;
    Class modelClass = null;
    String query;
    Context context;
    /**
     * When non-null, fetchModel uses the POST variants and sends this model.
     */
    JsonModel params = null;
    /**
     * Whether successful results are written to the store; deliverResultWithCache overwrites it.
     */
    boolean cacheResult = false;
    /**
     * Null until an execute method runs; a null mode takes the list branches.
     */
    FetchMode mode;

    public ModelFetchTask(FragmentActivity owner, Class cls, String query) {
        this.modelClass = cls;
        this.query = query;
        this.owner = owner;
        this.context = owner;
        try {
            // The cast throws ClassCastException when the activity does not implement
            // ModelResultListener, so singleListener stays null.
            singleListener = (ModelResultListener) owner;
        } catch (Exception ex) {
        }
    }

    public ModelFetchTask(FragmentActivity owner, Class cls, String query, boolean isCacheEnabled) {
        this.modelClass = cls;
        this.query = query;
        this.owner = owner;
        this.context = owner;
        this.cacheResult = isCacheEnabled;
        try {
            singleListener = (ModelResultListener) owner;
        } catch (Exception ex) {
        }
    }

    public ModelFetchTask(Context context, Class cls, String query) {
        this.modelClass = cls;
        this.query = query;
        this.context = context;
        try {
            // owner is still null here, so singleListener stays null until
            // executeWithSingleListener sets it.
            singleListener = (ModelResultListener) owner;
        } catch (Exception ex) {
        }
    }

    public ModelFetchTask(Context context, Class cls, String query, boolean isCacheEnabled) {
        this.modelClass = cls;
        this.query = query;
        this.context = context;
        this.cacheResult = isCacheEnabled;
        try {
            singleListener = (ModelResultListener) owner;
        } catch (Exception ex) {
        }
    }

    @Override
    protected Object doInBackground(Object... args) {
        return fetchModel(modelClass, query);
    }

    // Returns the fetched model or list, or the exception that stopped the fetch
    private Object fetchModel(Class modelClass, String query) {
        Object result;
        try {
            // Example: SingleModel with params null calls fetchModel, and ArrayModel with params
            // set calls fetchListPost.
            result = mode == FetchMode.SingleModel ?
                    (params == null ? HttpJsonClient.fetchModel(modelClass, context, query) :
                            HttpJsonClient.postModel(modelClass, context, query, params))
                    :
                    (params == null ? HttpJsonClient.fetchList(modelClass, context, query) :
                            HttpJsonClient.fetchListPost(modelClass, context, query, params));
        } catch (Exception e) {
            // Exceptions are returned rather than thrown so onPostExecute can sort them on the UI
            // thread.
            result = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        FavoriteChannelStore offlineStore = new FavoriteChannelStore(context, query);
        // This check must come before the general Exception branch, because an OfflineException is
        // itself an Exception and would otherwise get the generic error.
        if (result instanceof OfflineException) {
            try {
                // Stored data is delivered with caching turned off, so it is not saved back. If
                // the store has nothing or fails, the catch reports no connection.
                deliverResultWithCache(offlineStore, mode == FetchMode.SingleModel ? offlineStore.loadModel(modelClass) : offlineStore.loadList(modelClass), false);
            } catch (Exception e) {
                if (owner != null) {
                    SessionHolder.showMessage(owner, "", owner.getString(R.string.no_connection), 6854168);
                } else
                    reportError(context.getString(R.string.no_connection));
            }
        } else if (result instanceof Exception) {
            // With an owning activity, the message is shown there and the listener gets no onError
            // call.
            if (owner != null) {
                SessionHolder.showMessage(owner, "", context.getString(R.string.errorOccuredOnDataFetching), 6854168);
            } else
                reportError(result.getClass().getName());
        } else {
            deliverResult(offlineStore, result);
        }
    }

    private void deliverResult(FavoriteChannelStore inst, Object result) {
        if (mode == FetchMode.SingleModel) {
            // A null result ends delivery silently, and no listener is told.
            if (result == null)
                return;
            JsonModel m = (JsonModel) result;
            if (singleListener != null) {
                try {
                    // A failed save is only logged, so the listener still receives the model.
                    if (cacheResult)
                        inst.saveModel(m);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                singleListener.onSingleSuccess(m);
            }
        } else {
            if (result == null)
                return;
            ArrayList<JsonModel> array = (ArrayList<JsonModel>) result;
            if (arrayListener != null) {
                try {
                    if (cacheResult)
                        inst.saveList(array);
                } catch (Exception e) {
                }
                arrayListener.onSuccess(array);
            }
        }
    }

    private void deliverResultWithCache(FavoriteChannelStore inst, Object result, boolean enabled) {
        // The flag stays changed on the task after this delivery.
        this.cacheResult = enabled;
        deliverResult(inst, result);
    }

    private void reportError(String errorMessage) {
        if (mode == FetchMode.SingleModel) {
            // With no listener for the current mode, the error is dropped.
            if (singleListener != null)
                singleListener.onError(errorMessage);
        } else {
            if (arrayListener != null)
                arrayListener.onError(errorMessage);
        }
    }

    public final ModelFetchTask executeWithArrayListener(ListResultListener arrayListener) {
        this.arrayListener = arrayListener;
        this.mode = FetchMode.ArrayModel;
        // Listener and mode are set before the task starts because doInBackground reads mode on a
        // pool thread. An AsyncTask runs only once, so a second execute call throws.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        return this;
    }

    public final ModelFetchTask executeWithSingleListener(ModelResultListener singleListener) {
        this.singleListener = singleListener;
        this.mode = FetchMode.SingleModel;
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        return this;
    }
}
