package com.lordevik.tt.cmmtool.pocketpc;

/**
 * Thrown when a pocket pc being registered is deemed to be invalid.
 * 
 * 
 */
public class InvalidPocketPC extends Exception
{
    public InvalidPocketPC(String reason)
    {
        // The reason becomes the exception message returned by getMessage().
        super(reason);
    }
}
