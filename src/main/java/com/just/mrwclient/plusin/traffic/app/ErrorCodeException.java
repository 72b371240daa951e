/*
 * Unchecked exception that carries a numeric error code. The one-argument constructor looks up its
 * message in ErrorMessages; the two-argument constructor uses the given text instead.
 */
package com.just.mrwclient.plusin.traffic.app;

import com.just.mrwclient.plusin.net.ErrorMessages;

public class ErrorCodeException extends RuntimeException {
    private int errorCode;

    public ErrorCodeException(int errorCode) {
        super(ErrorMessages.getMessage(errorCode));
        this.errorCode = errorCode;
    }
    
    public ErrorCodeException(int errorCode, String additional) {
        super(additional);
        this.errorCode = errorCode;
    }
    
}
