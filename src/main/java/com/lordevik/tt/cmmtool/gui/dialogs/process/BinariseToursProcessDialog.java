package com.lordevik.tt.cmmtool.gui.dialogs.process;

import com.lordevik.tt.cmmtool.process.ProcessMonitorWithGui;

import java.awt.Component;

/**
 * Dialog of the binarisation of all automatic tours. Like the automatic process, which counts
 * the tours to binarise with the tours to load, it shows them on the loading counters.
 */
@SuppressWarnings("serial")
public class BinariseToursProcessDialog extends AutomaticProcessDialog
{
    public BinariseToursProcessDialog(ProcessMonitorWithGui monitor, Component parentComp)
    {
        super(monitor, parentComp);
    }

    public void setNbOfTourToBinarise(int nbTourToBinarise)
    {
        // Binarisation counts reuse the loading counters, so they appear under the loading labels.
        setNbOfTourToLoad(nbTourToBinarise);
    }

    public void incrementTourBinarised()
    {
        incrementTourLoaded();
    }

    public void incrementBinariseErrors()
    {
        incrementLoadErrors();
    }
}
