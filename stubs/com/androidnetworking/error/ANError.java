// Stand-in for Fast Android Networking's ANError (the library is not served here); lives in stubs/.
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;

    public ANError(String message, Throwable cause) {
        this(message, cause, 0);
    }

    public ANError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /** The HTTP status of a failed response, or 0 when there was none. */
    public int getErrorCode() {
        return errorCode;
    }
}
