package com.app.core.task;

import java.util.ArrayList;

/**
 * An interface to be called asynchronously when array model fetch task succeed or fails
 */
public interface ListResultListener {
    public void onSuccess(ArrayList models);
    public void onError(String error);
}
