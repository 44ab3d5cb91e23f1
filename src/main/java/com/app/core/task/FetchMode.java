/*
 * Selects whether ModelFetchTask fetches and delivers one model or a list.
 */
package com.app.core.task;

public enum FetchMode {
    SingleModel(1),
    ArrayModel(2);

    public int value;

    FetchMode(int val) {
        this.value = val;
    }
}
