/*
 * Checked exception that tree handler operations throw, with or without a detail message.
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

/**
 * Exception thrown by a TreeHandler
 */
public class TreeHandlerException extends Exception {

    public TreeHandlerException () {
        super();
    }

    public TreeHandlerException (String detail) {
        super(detail);
    }
}
