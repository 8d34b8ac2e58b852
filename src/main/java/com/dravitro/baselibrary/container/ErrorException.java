/*
 * Throwable that carries an error category and an optional text. showErrorToast picks its toast by
 * category, and only CUSTOM shows the text.
 */
package com.dravitro.baselibrary.container;

/**
 * @Description: 异常类
 */

public class ErrorException extends Throwable {
    public Error error;
    /**
     * Held in its own field and not passed to Throwable, so getMessage() returns null.
     */
    public String message;

    public enum Error {
        NETWORK, SYSTEM, CUSTOM;
    }

    public ErrorException(Error error) {
        this.error = error;
    }

    public ErrorException(String message) {
        // A bare message always means a CUSTOM error.
        this.error = Error.CUSTOM;
        this.message = message;
    }

    public ErrorException(Error error, String message) {
        this.error = error;
        this.message = message;
    }

    public static ErrorException builder(Error error) {
        return new ErrorException(error);
    }
}
