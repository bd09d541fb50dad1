package com.lordevik.tt.Cgs.Utilities.gui.buttons;

import javax.swing.JList;

/**
 * ListMultiSelectionSensitiveButton
 * 
 */
public class ListMultiSelectionSensitiveButton extends ListSelectionSensitiveButton
{
    private static final long serialVersionUID  = 3546080263487436855L;

    /**
     * Create a Button that is sensitive to the list selection
     * 
     * @param name button name
     * @param list list to watch
     */
    public ListMultiSelectionSensitiveButton(String name,
                                             JList list)
    {
        // The constructor registers the listener and runs updateAspect once, so the button starts
        // enabled or disabled to match the current selection.
        super(name,
              list);
    }

    /**
     * Button state update
     */
    protected void updateAspect()
    {
        // Enabled for one or more selected items. A selection with nothing chosen (count 0)
        // disables it.
        if (getSelectedRowCount() > 0)
        {
            setEnabled(true);
        } else
        {
            setEnabled(false);
        }
    }
}
