/*
 * A JPanel subclass with no content of its own; updateValues has an empty body.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import javax.swing.JPanel;

public class StatusCounters extends JPanel
{
    private static final long serialVersionUID = -8170919170181565447L;

    public void updateValues()
    {
    }
}
