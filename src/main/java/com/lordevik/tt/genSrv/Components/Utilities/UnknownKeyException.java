/*
 * Unchecked exception that carries only a message string.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

public class UnknownKeyException extends RuntimeException {

    public UnknownKeyException(final String s) {
        super(s);
    }
}
