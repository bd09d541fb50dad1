package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

/**
This interface describes the interaction between an I/O field and its
host object, e.g. the <CODE>{@link ModuleApplet ModuleApplet}</CODE>.
An I/O field can bind itself to a particular GUI element.

<DT><B>Works with:</B></DT>
<DD><CODE>{@link IEntity IEntity}</CODE>
*/

public interface InputHost
{
    /**
    Positions a control previously added. This method may be called
    multiple times, e.g. if the location of the component has to
    change.
    @param cntrl the control to be positioned, may not be <CODE>null
    </CODE>.
    @param strCtrlId the name assigned to this control, may not be <CODE>
    null</CODE>.
    @exception RuntimeException if the host cannot locate the specified
    control.
    */

    void bind(
        IInputField cntrl,
        String strCtrlId
    );

    /**
    Returns a unique text description of this host.
    @return the String representation of this host, not <CODE>null
    </CODE>.
    */

    String getLabel();

    /** Provides access to the global message bundle of the host. */
    TranslatableBundle getMessageBundle();

    /**
     * Writes some text to the debugging mechanism.
     * @param strText the text to output, may not be <CODE>null</CODE>.
     */

    void debug(
        String strText
    );
}
