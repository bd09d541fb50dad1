package com.lordevik.tt.genSrv.Components.filters;

/**
 * Generic exception to hold some error while resolving an Fdp tree
 */
public class FdpResolutionException extends Exception
{
    public FdpResolutionException(Exception root)
    {
        // Only the root's text is kept; the original exception is not attached as a cause.
        super(root.toString());
    }
}
