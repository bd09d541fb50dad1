package com.lordevik.tt.genSrv.Modules.PurgePref;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor;
import com.lordevik.tt.genSrv.Services.Purge.IPurger;
import com.lordevik.tt.genSrv.Services.Purge.PurgeRepository;
import com.lordevik.tt.genSrv.Services.Purge.PurgeServiceDescriptor;
import com.lordevik.tt.genSrv.Services.Purge.PurgerList;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * PurgerUISet: Visual set for PurgerUI elements.
 */
public class PurgerUISet
    extends JPanel
{

    /**
     * A list of UI panels
     */
    private ComponentList m_componentList = null;

    /**
     * The radiobutton for unselecting properties. It is <kbd>null</kbd>
     * before initialization.
     */
    private JRadioButton m_invisibleRadioButton = null;

    /**
     * The radiobuttons for each of the purger panels, each represented by
     * its own button. It is <kbd>null</kbd> before initialization.
     */
    private JRadioButton m_radioButtonList[] = null;

    /**
     * The number of the selected purger.
     */
    private int m_selectedPurger = -1;

    /**
     * <kbd>true</kbd> if this configuration set has been enabled.
     */
    private boolean m_isEnable; 

    /**
     * Configuration value, default false, that when set true makes the ui go invisible
     * when it is not allowed.
     */
    private boolean m_makeInvisible = false;

    /**
     * Constructor, making the UI accept connected elements.
     */
    public PurgerUISet()
    {
        // Panels are stacked top to bottom, one row per purger UI, each row left aligned by
        // graphicalInit.
        setLayout (new BoxLayout (this, BoxLayout.Y_AXIS));
    }

    /**
     * Loads the purger UI components from the database and builds the panels.
     * @param parent The owning module applet.
     */
    public void init (final ModuleApplet parent)
    {
        // During initialization, create an array of components, and determine
        // which ones are to be used.
        m_componentList = new ComponentList();
        // Selects the UI class column of the purger table ordered by sequence number, so the panel
        // order and the radio button indices follow that sequence.
        QueryBuilder qb = new QueryBuilder (parent);
        DbField selectFields = PurgeRepository.Purger.UICLASS;
        String querySelect =
            qb.createEquals (selectFields,
                             "PURGER_TABLE",
                             null,
                             null,
                             PurgeRepository.Purger.SEQ_NO,
                             2);
        try
        {
            parent.getDb().executeQuery (querySelect,
                                    null,
                                    new ResultIterator()
                                    {
                                        // Called once per row. Returning true keeps iterating, so
                                        // a row whose UI class cannot be loaded is logged and
                                        // skipped rather than ending the load.
                                        public boolean process (int iIndex,
                                                                ResultSet result,
                                                                Object workArea)
                                            throws SQLException
                                        {
                                            try
                                            {
                                                // Determine the name of the UI for this
                                                // purger and instantiate it.
                                                String        uiClassName = PurgeRepository.Purger.UICLASS.getAsString (result);
                                                // The class must exist, have a public no-argument
                                                // constructor and implement IPurgerComponent;
                                                // otherwise the exception is logged below and the
                                                // row adds no panel.
                                                Class         uiClass     = Class.forName (uiClassName);
                                                IPurgerComponent instance    = (IPurgerComponent)uiClass.newInstance();
                                                instance.init (parent);
                                                // Only successfully initialised components are
                                                // added, so list indices may skip failed rows and
                                                // are not row numbers.
                                                m_componentList.add (instance);
                                            } catch (SQLException sqle)
                                            {
                                                // Database errors are rethrown so the query itself
                                                // fails and reaches the outer handler; only per-row
                                                // instantiation errors are swallowed.
                                                throw sqle;
                                            } catch (Exception e)
                                            {
                                                parent.logEvent (e);
                                            } // end of try/catch
                                            return true;
                                        }
                                    });
        } catch (Exception e)
        {
            // On a database failure the list keeps whatever components were added before the
            // error, and the graphical setup still runs on that partial list.
            ApplicationContext.handleException (e, parent.getMessage ("prmptUncorrectDBInit"));
        } // end of try/catch

        // Must run after the query because it sizes the radio button array from the component
        // list.
        graphicalInit();
    } // end of init

    /**
     * Returns null when no purger is selected (index -1), because getUI returns null for negative
     * indices.
     */
    public IPurgeDescriptor getSelectedPurger()
    {
        IPurgerComponent comp = m_componentList.getUI (m_selectedPurger);
        if (comp != null)
            return comp.getValue();
        return null;
    } // end of getSelectedPurger
    
    /**
     * Yields -1 when no purger is selected, otherwise an index into the component list.
     */
    public int getSelectedIndex(){
    	return m_selectedPurger;
    }

    /**
     * A null descriptor clears the screen: no purger is accepted, and the hidden radio button is
     * selected so that none of the visible buttons is.
     */
    public void setUItoDescriptor (final PurgeServiceDescriptor descr)
    {
        // Separate the configuration from the data
        PurgerList    purgersList = null;
        IPurgeDescriptor pd = null;
        if (descr != null)
        {
            purgersList = descr.getPurgerList();
            pd = descr.getDescr();
        } // end of if

        // Update the screen layout according to the available purgers.
        showAvailablePurgers (purgersList);
        // Must follow showAvailablePurgers, since selectPurger reads m_isEnable and relies on the
        // availability settings already being applied.
        setRadioButtonPosition (pd);

        // Update the underlying selected entries.
        for (int i=0; i<m_componentList.size(); i++)
        {
            IPurgerComponent ui = m_componentList.getUI (i);
            // Every component receives the same descriptor, not only the selected one; each
            // component decides for itself what to do with a descriptor of another type.
            ui.setValue (pd);
        } // end of for each remaining entry
        validate();
        repaint();
    } // end of setUItoDescriptor

    /**
     * Overriding: Handle enabling of everything.
     */
    public void setEnabled (final boolean enabled)
    {
        // Only records the flag and does not call the JPanel implementation. The flag takes effect
        // the next time the availability or the selection is applied.
        m_isEnable = enabled;
    } // end of setEnabled

    /**
     * Determine which panels are shown/hidden, based on availability.
     * @param  purgersList List of purgers to show.
     * @post   All purgers that are currently available, are shown.
     */
    private void showAvailablePurgers (final PurgerList purgersList)
    {
    	// For each component
        for (int i=0; i<m_componentList.size(); i++)
        {
            // Determine if it is accepted
            boolean           isAccepted = false;
            IPurgerComponent  ui = m_componentList.getUI (i);
            // With a null purger list nothing is accepted, so every row is disabled or hidden.
            if (purgersList != null)
            {
                // A component is accepted if at least one purger accepts its descriptor type.
                for (Iterator pi = purgersList.iterator(); pi.hasNext(); )
                    isAccepted |= ((IPurger)pi.next()).accepts (ui.yieldsDescriptorType());
            } // end of if current descriptor known

            // Set the visibility or enabled state in accordance with that
            if (!m_makeInvisible)
            {
                // Requires graphicalInit to have run; the radio button array is null before that.
                m_radioButtonList[i].setEnabled (isAccepted);
                if (m_isEnable)
                {
                    ui.setEnabled (isAccepted);
                }
                else
                {
                    // While the set is disabled, even accepted components stay disabled.
                    ui.setEnabled (false);
                } // end of if/else
            } else
            {
                // In invisible mode only visibility changes; the enabled states are left as they
                // are.
                ui.setVisible (isAccepted);
                m_radioButtonList[i].setVisible (isAccepted);
            } // end of if/else
        } // end of for each entry
    } // end of showAvailablePurgers

    /**
     * A purger must be selected; helper procedure.
     * @param index Index to select. -1 means: no purger selected.
     * @post  Proper selections are made.
     */
    private void selectPurger (final int index)
    {
        // Every component except the selected one is made read-only. With -1, all of them are.
        m_selectedPurger = index;
        for (int i=0; i<m_componentList.size(); i++)
        {
        	if (i != m_selectedPurger)
            {
                m_componentList.getUI (i).setEditable (false);
            } // end of if
        } // end of for each entry

        // Make the selected component editable
        if (m_isEnable && m_selectedPurger != -1)
        	m_componentList.getUI(m_selectedPurger).setEditable (true);
    } // end of selectPurger

    /**
     * Implementation of the initialization.
     * @post  The initialization for the other components is done.
     */
    private void graphicalInit()
    {
        // Add panels with buttons. The components should be available after
        // the init() call.
        ButtonGroup      bg            = new ButtonGroup();
        // A single listener is shared by all buttons; it finds the index from the button's name.
        ActionListener   actOnRadio    = new RadioButtonListener();
        int              index         = 0;

        // Remember all the components, add them, and reset its value.
        m_radioButtonList = new JRadioButton [m_componentList.size()];
        for (Iterator i = m_componentList.iterator(); i.hasNext(); )
        {
            // Create the panel and the component.
            JPanel          panel = new JPanel (new FlowLayout (FlowLayout.LEFT));
            IPurgerComponent     prefComponent = (IPurgerComponent)i.next();
            // Components start disabled; showAvailablePurgers and the listener enable them later.
            prefComponent.setEnabled (false);

            // Add the component and the panel to the group, and the panel to
            // this visual component.
            JRadioButton btn = new JRadioButton();
            m_radioButtonList [index] = btn;
            // The button name holds its index so the listener can parse it back; it must stay in
            // step with m_radioButtonList.
            btn.setName (String.valueOf (index));
            btn.addActionListener (actOnRadio);
            bg.add (btn);
            panel.add (btn);
            panel.add (prefComponent);
            panel.setAlignmentX (0.0f);
            add (panel);
            index++;
        } // end of for each component

        // We also want an 'invisible' radiobutton that is unseen and, once
        // added to a button group, allows all other radiobuttons to be
        // unselected.
        m_invisibleRadioButton = new JRadioButton();
        // A Swing ButtonGroup cannot be fully deselected, so this hidden member is selected to
        // show "no purger".
        m_invisibleRadioButton.setVisible (false);
        bg.add (m_invisibleRadioButton);

        // Now, we can set this to an 'empty all' state.
        setUItoDescriptor (null);
    } // end of graphicalInit

    /**
     * When a descriptor is set, we want to show where the selections are,
     * that is: from the descriptor we derive the correct radiobutton. The
     * first component whose descriptor type equals the descriptor's class
     * is selected.
     * @param  descr The current value of the descriptor. Determine what's on.
     * @post   The gui elements are reset, and the correct settings are made. 
     */
    private void setRadioButtonPosition (final IPurgeDescriptor descr)
    {
        // Determine the index of the radiobutton by exact type match. Note
        // that none is a valid choice.
        m_selectedPurger = -1;
        if (descr != null)
        {
            // The match is on the exact class: a subclass of a component's descriptor type does
            // not match it.
            Class descrType = descr.getClass();
            for (int i=0; i<m_componentList.size(); i++)
            {
                // Determine the class of the descriptor that we choose this by
                Class ident = m_componentList.getUI(i).yieldsDescriptorType();
                // When several components share a descriptor type, the first one in sequence order
                // wins.
                if (ident.equals (descrType))
                {
                    m_selectedPurger = i;
                    break;
                } // end of if
            } // end of for each component
        } // end of if one is defined

        // Select the correct option
        selectPurger (m_selectedPurger);
        if (m_selectedPurger == -1)
            m_invisibleRadioButton.setSelected (true);
        else
            m_radioButtonList [m_selectedPurger].setSelected (true);
    } // end of setRadioButtonPosition

    /**
     * Handling of selection and de-selection of actual radio buttons.
     */
    private class RadioButtonListener
        implements ActionListener
    {
        /** @inheritDoc */
        public void actionPerformed (ActionEvent e)
        {
            // If not enabled, restore the previous selection.
            if (!m_isEnable)
            {
                // Reselecting the stored button undoes the user's click, because the group
                // switched the selection before this listener ran.
                if (m_selectedPurger == -1)
                    m_invisibleRadioButton.setSelected (true);
                else
                    m_radioButtonList[m_selectedPurger].setSelected (true);
            } else
            {
                JRadioButton btn   = (JRadioButton)e.getSource();
                // The name was set to the index in graphicalInit, so parsing it cannot fail for
                // buttons created there.
                int          index = Integer.parseInt (btn.getName());
                if (!btn.isSelected())
                    throw new IllegalArgumentException ("Unselected button sent action");
                // The clicked component is enabled even if it was disabled for not being accepted;
                // only the button's enabled state keeps such a click from happening.
                m_componentList.getUI (index).setEnabled (true);
                selectPurger (index);
            } // end of if/else
        } // end of actionPerformed
    } // end of class RadioButtonListener


    /**
     * A list of components that is to be used here. The list gives methods for accessing
     * the elements directly.
     */
    private static class ComponentList
        extends Vector
    {
        /**
         * Add a component
         * @param uiComponent COmponent to add
         */
        void add (final IPurgerComponent uiComponent)
        {
            super.add (uiComponent);
        } // end of add

        /**
         * @param  index Index into the vector
         * @return The indexed component, or <kbd>null</kbd> for a negative index.
         */
        public IPurgerComponent getUI (final int index)
        {
            // A negative index such as -1 returns null; an index at or past the size still throws
            // from Vector.get.
            if (index < 0)
                return null;
            return (IPurgerComponent)get (index);
        } // end of getUI
    } // end of class ComponentList

} // end of class PurgerUISet
