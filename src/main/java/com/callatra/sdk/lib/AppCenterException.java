/*
 * An unchecked exception for SDK failures that prints as its message alone.
 */
package com.callatra.sdk.lib;

public class AppCenterException extends RuntimeException {
    static final long serialVersionUID = 1;
    
    
    public AppCenterException() {}

    public AppCenterException(String message) {
        super(message);
    }
    
    /**
     * The message is built with String.format, so the args must match the format's placeholders.
     */
    public AppCenterException(String format, Object ... args) {
        this(String.format(format, args));
    }

    public AppCenterException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppCenterException(Throwable cause) {
        super(cause);
    }


    @Override
    public String toString() {
        // Returns only the message, which is null after the no-arg constructor.
        return getMessage();
    }
}
