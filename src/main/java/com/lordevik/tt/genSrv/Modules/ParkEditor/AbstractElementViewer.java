package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.MaxLenTextField;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
* Abstract Viewer implementation for all the elements of the tree data model.
*/
public abstract class AbstractElementViewer implements IElementViewer
{
    /**
     * Holds every registered node change listener chained by AWTEventMulticaster; it is null when
     * none is registered.
     */
    private ActionListener m_actionHandler = null;

    /** {@inheritDoc} */
    @Override
    public void initI18N(ModuleApplet parent)
    {
        // The subclass builds its view first, so the component returned below exists before the
        // orientation is applied.
        init(parent);
        I18NUtils.applyOrientationToComponent(getComponentView());
    }

    /**
    * Initializes the viewer.
    * @param parent the parent module applet.
    */
    protected abstract void init(ModuleApplet parent);

    /**
   * @return a new text field configured for node name editing
   */
   protected JTextField getElementDescTextField() {
     // Each call returns a new field, so every viewer gets its own instance and none is shared.
     return new MaxLenTextField(50, 20);
   }


    @Override
    public void addNodeChangeListener(ActionListener l)
    {
        // Registering the same listener twice makes it notified twice per change.
        m_actionHandler = AWTEventMulticaster
                .add(m_actionHandler, l);
    }

    @Override
    public void removeNodeChangeListener(ActionListener l)
    {
        m_actionHandler = AWTEventMulticaster.remove(m_actionHandler, l);
    }

    /**
    * Sends an ActionEvent event to the registered node change listeners.
    * @param e the triggering event (not forwarded)
    */
    protected void propagateChange(ActionEvent e)
    {
        // Without this check the first change with no listener registered would throw a
        // NullPointerException.
        if (m_actionHandler != null) {
            m_actionHandler.actionPerformed(new ActionEvent(this, 0, null));
        }
    }

    /**
    * Sends an ActionEvent event to the registered node change listeners.
    */
    protected void propagateChange()
    {
        if (m_actionHandler != null) {
            m_actionHandler.actionPerformed(new ActionEvent(this, 0, null));
        }
    }
}
