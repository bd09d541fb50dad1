/*
 * Rethrows a caught exception as an unchecked one, or as SQLException where the caller allows it.
 * Both methods always throw and never return normally.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.sql.SQLException;

/**
 * These methods filter and wrap exceptions in RuntimeExceptions.
 */
public class ExceptionFilters {
    public static void acceptRuntime(Exception ex) throws RuntimeException {
        ApplicationContext.printStackTrace(1L, ex);
        if (ex instanceof RuntimeException)
            throw (RuntimeException) ex;
        throw new IllegalStateException("Unexpected exception " + ex);
    }

    /**
     * An SQLException is rethrown as is, without the stack-trace print; anything else goes through
     * acceptRuntime.
     */
    public static void acceptSQL(Exception ex) throws SQLException {
        if (ex instanceof SQLException)
            throw (SQLException) ex;
        acceptRuntime(ex);
    }
}
