/*
 * Checked exception, optionally carrying a message, declared by the controller's setObject
 * methods.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.input;

public class FactoryNotFoundException extends Exception
{
    public FactoryNotFoundException()
    {
    }

    public FactoryNotFoundException(String s)
    {
        super(s);
    }
}
