package com.telvavex.mkyd.callback;

/**
 * Result of a model request: the response and whether it succeeded.
 */
public interface LoadDataCallback<T> {
    /**
     * The outcome arrives in a single call, with no separate failure method.
     */
    void loadDataResult(T data, boolean isSuccess);
}
