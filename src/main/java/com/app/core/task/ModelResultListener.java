package com.app.core.task;

import com.a.a.e.JsonModel;

/**
 * An interface to be called asynchronously when single model fetch task succeed or fails
 */
public interface ModelResultListener {
    public void onSingleSuccess(JsonModel m);
    public void onError(String error);
}
