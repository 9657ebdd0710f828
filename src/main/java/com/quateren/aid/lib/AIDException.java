package com.quateren.aid.lib;

import unnamed.CodedException;

/**
 *  
 * This is the central class for all QuaterenID errors. Each error can be obtained
 * by a message and a unique code. 
 */

public class AIDException extends CodedException {

    public AIDException(int code, String message, Throwable cause) {
        // The code is passed through unchanged, so callers can compare it with the Err constants.
        super(code, message, cause);
    }

    /**
     * Gets the code associated with this error. It is a unique identifier
     * associated with this error.
     *  
     */
    public int getCode() {
        // Returns one of the Err codes, such as 35 for a bad password.
        return super.getCode();
    }
}
