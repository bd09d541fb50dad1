/*
 * Listener with an empty inputChanged, so subclasses override only what they need.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.input;

public class InputComponentAdapter implements InputComponentListener
{
    @Override
    public void inputChanged()
    {
        // do nothing by default.
    }
}
