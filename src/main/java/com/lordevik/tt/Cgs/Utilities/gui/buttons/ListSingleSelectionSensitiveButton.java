/*
 * Enables the button only when exactly one item of the watched list is selected; the base class
 * runs updateAspect once at construction and again after each settled selection change.
 */
package com.lordevik.tt.Cgs.Utilities.gui.buttons;

import javax.swing.JList;

/**
 * ListSingleSelectionSensitiveButton
 * 
 */
public class ListSingleSelectionSensitiveButton extends ListSelectionSensitiveButton
{
    private static final long serialVersionUID = 3258131349444376371L;
    public ListSingleSelectionSensitiveButton(String name,
                                              JList list)
    {
        super(name,
              list);
    }

    public void updateAspect()
    {
        if (1 == getSelectedRowCount())
        {
            setEnabled(true);
        } else
        {
            setEnabled(false);
        }
    }
}
