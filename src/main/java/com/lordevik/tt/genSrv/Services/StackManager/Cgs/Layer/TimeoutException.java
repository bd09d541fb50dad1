/*
 * Checked exception with no message or cause; only its type carries the condition.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

public class TimeoutException extends Exception
{
    private static final long serialVersionUID = -7917990993505053309L;

    /** ctor */
    public TimeoutException()
    {
    }
}
