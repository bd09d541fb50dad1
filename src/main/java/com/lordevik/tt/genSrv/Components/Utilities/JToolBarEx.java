package com.lordevik.tt.genSrv.Components.Utilities;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * JToolBarEx extends the JToolBar to add specific feture
 * corresponding on to the Model-ViewController design
 * with the instance of <code>Action</code>
 * 
 */
public class JToolBarEx extends JToolBar
{
    /**
     * constructor
     */
    public JToolBarEx()
    {
        super();
    }

    /**
     * constructor
     * @param orientation - int - horizontal or vertical
     */
    public JToolBarEx(int orientation)
    {
        super(orientation);
    }

    /**
     * see super
     * 
     * Uses the following Action values:
     * Name: the string displayed on the button access component
     * ShortDescription: is the tooltip Text displayed when the mouse is on the button (without any help string).
     */
    public JButton add(Action act)
    {
        JButton btn = super.add(act);
        
        // show the action name as the button text
        btn.setText((String)act.getValue(Action.NAME));
        // the tooltip is the action short description
        String strTipText = (String)act.getValue(Action.SHORT_DESCRIPTION);
        btn.setToolTipText(strTipText);
        btn.setHorizontalTextPosition(JButton.RIGHT);
        btn.setVerticalTextPosition(JButton.CENTER);
        return btn;
    }

    /**
     *  method for disposition
     */
    public void removeAll()
    {
        // Each child is removed one at a time through remove() before the superclass clears the
        // rest.
        Component [] cpts = getComponents();
        for(int i = 0; i < cpts.length; i++)
            remove(cpts[i]);
        super.removeAll();
    }
}
