package com.lordevik.tt.Cgs.Utilities.gui.buttons;

import javax.swing.JList;

/**
 * Button activable/Habilitable por SelecciЄn
 * 
 * La implementaciЄn especifica define el criterio
 * 
 */
public abstract class ListSelectionSensitiveButton extends SelectionSensitiveButton
{
    static final long       serialVersionUID  = 1L;

    protected JList        mJList;

    /**
     * Create a Button that is sensitive to the JList selection
     * 
     * @param name button name
     * @param list list to watch
     */
    public ListSelectionSensitiveButton(String name,
                                        JList list)
    {
        // The name must be set before the list is wired up, because updateAspect below changes the
        // button's own state.
        super(name);
        mJList = list;
        // The button listens to the JList itself, so later selection changes reach valueChanged.
        mJList.addListSelectionListener(this);
        // This sets the initial state. A list that already has a selection enables the button at
        // once.
        updateAspect();
    }
    public int getSelectedRowCount()
    {
        // This counts selected indices, not a range. For example, items 1 and 4 selected give 2.
        return mJList.getSelectedIndices().length;
    }
}
