// Stand-in for Fast Android Networking's ANError (the library is not served here); lives in stubs/.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
