package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidTimeException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JShortTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer.OrganizableListPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.IParkMember;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * ModifyEventsPanel is an object which displays the event list for a park member and allows to change their configuration (priority, color,
 * duration).
 */
public class ModifyEventsPanel
    extends JPanel
{

    /**
     * ID for internationalization (i18n).
     */
    private static final String IDI18N_ACK_IMAGE = "ACK";

    /**
     * ID for internationalization (i18n).
     */
    private static final String IDI18N_EVENT_CONFIG_COLOR = "event.config.color";

    /**
     * ID for internationalization (i18n).
     */
    private static final String IDI18N_EVENT_CONFIG_DURATION = "event.config.duration";

    /**
     * ID for internationalization (i18n).
     */
    private static final String IDI18N_EVENT_CONFIG_INFINITE_DURATION = "event.config.infiniteDuration";

    /**
     * ID for internationalization (i18n).
     */
    private static final String IDI18N_EVENT_CONFIG_NAME = "event.config.name";

    /**
     * ID for internationalization (i18n).
     */
    private static final String IDI18N_EVENT_FRAME_TITLE = "event.title";

    /**
     * ID for internationalization (i18n).
     */
    private static final String IDI18N_ORDER_EXPLAIN = "event.order.explain";

    /**
     * ID for internationalization (i18n).
     */
    private static final String IDI18N_SPOT_IMAGE = "spotImage";

    /**
     * unique ID.
     */
    private static final long serialVersionUID = 871693720327271177L;

    /**
     * This action id.
     */
    private String m_actionId = WaitingActionController.getUniqueActionId();

    /**
     * True if there is a modification on the fields.
     */
    protected boolean m_changed = false;

    /**
     * Configuration panel: infinite duration checkbox.
     */
    protected JCheckBox m_chkInfiniteDuration;

    /**
     * Configuration panel: color configuration.
     */
    protected JLabel m_configColor;

    /**
     * Configuration panel: duration configuration.
     */
    protected JShortTimeEditor m_configDuration;

    /**
     * Configuration panel: name configuration.
     */
    protected JLabel m_configName;

    /**
     * Panel content.
     */
    protected JPanel m_contentsPanel;

    /**
     * SupervisorPanel where this panel is displayed.
     */
    protected SupervisorPanel m_displayHost;

    /**
     * The event categories list sorted by priority.
     */
    protected JList m_list;

    /**
     * The list model.
     */
    private ListModel m_listModel;

    /**
     * The organizable list panel.
     */
    private OrganizableListPane m_orgPane;

    /**
     * The park member.
     */
    private IParkMember m_parkMember;

    /**
     * Bundle to easily access translated strings.
     */
    private TranslatableBundle m_translatableBundle;

    /**
     * Category names translations by category id.
     */
    protected Map<Integer, String> m_translations;

    /**
     * Constructor of the class. It defines the panel content.
     * 
     * @param translatableBundle The bundle to translate this panel
     * @param host The host supervisor panel
     */
    public ModifyEventsPanel(TranslatableBundle translatableBundle, SupervisorPanel host)
    {
        m_displayHost = host;

        m_translatableBundle = translatableBundle;
        // The translations are read once, so categories added to the host later have no label in
        // the renderer or the name field.
        m_translations = m_displayHost.getCategoriesTranslations();
        // get panel content
        m_contentsPanel = getContents();
        m_contentsPanel.setOpaque(false);
        setLayout(new BorderLayout());
        add(m_contentsPanel);
        setOpaque(false);
        setBorder(BorderFactory.createTitledBorder(m_translatableBundle.getMessage(IDI18N_EVENT_FRAME_TITLE)));
    }

    /**
     * Applies changes (done when OK button is pressed on the configuration frame).
     * 
     * @return true if there has been modifications
     */
    public boolean applyChanges()
    {
        boolean result = false;
        List<EventCategory> list = new ArrayList<EventCategory>();

        // saving duration of last clicked event
        EventCategory selected = (EventCategory) m_list.getSelectedValue();
        if (selected != null)
        {
            updateDuration(selected);
        }
        // The waiting action is paused when the entered duration cannot be parsed, so it is
        // resumed here once the selected category has been saved.
        WaitingActionController.resume(m_actionId);

        m_listModel = m_list.getModel();
        for (int i = 0; i < m_listModel.getSize(); i++)
        {
            EventCategory cat = (EventCategory) m_listModel.getElementAt(i);
            // force elementId to be parent id for consistency
            cat.setElementId(Integer.parseInt(m_displayHost.getMember().getId()));
            list.add(cat);
        }

        // Durations copied into the categories by the selection listener do not set this flag, so
        // a duration edit counts as a change only because the editor's date listener already
        // raised it.
        if (m_changed)
        {
            m_displayHost.updateEventPriorityAndDuration(list);
            m_changed = false;
            result = true;
        }
        else
        {
            m_displayHost.getHost().debug("actionPerformed: nothing changed");
        }

        return result;
    }

    /**
     * Cancels the changes made by the user and reinitializes the panel with its original values.
     */
    public void cancelChanges()
    {
        // Reloads the categories of the member already saved (newMember false), dropping the edits
        // held in the list model.
        initFieldValues(false);
        m_changed = false;
    }

    /**
     * Gets the contents panel.
     * 
     * @return the contents of the panel
     */
    private JPanel getContents()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(2, 1));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // list of event categories
        m_list = new JList();
        m_list.setCellRenderer(new PriorityCellRenderer());
        m_list.addListSelectionListener(new PrioritySelectionListener());
        m_listModel = m_list.getModel();
        m_orgPane = new OrganizableListPane(m_translatableBundle.getMessage(IDI18N_ORDER_EXPLAIN), m_list, null,
            0);
        m_orgPane.setOpaque(false);

        // configuration panel for event attributes
        FieldComponentPanel eventConfigPanel = new FieldComponentPanel(m_translatableBundle);
        eventConfigPanel.setOpaque(false);
        eventConfigPanel.setBorder(new TitledBorder(""));
        m_configName = new JLabel("             ");
        // Durations are shown in this editor and read back as seconds through
        // getDuration().getSeconds().
        m_configDuration = new JShortTimeEditor(14);
        m_configDuration.addDateListener(new DateListener()
        {
            public void dateChanged()
            {
                m_changed = true;
            }
        });

        m_chkInfiniteDuration = new JCheckBox();
        m_chkInfiniteDuration.setOpaque(false);
        m_chkInfiniteDuration.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_changed = true;
                if (m_chkInfiniteDuration.isSelected())
                {
                    m_configDuration.setText("");
                    m_configDuration.setEditable(false);
                }
                else
                {
                    EventCategory selectedCategory = (EventCategory) m_list.getSelectedValue();
                    // A duration of -1 stands for an infinite duration. Otherwise the stored value
                    // is in seconds and is passed to the editor wrapped in a Duration.
                    int duration = selectedCategory.getDuration();
                    if (duration == -1)
                    {
                        m_configDuration.setText("");
                    }
                    else
                    {
                        m_configDuration.setValue(new Duration(duration));
                    }
                    m_configDuration.setEditable(true);
                }
            }
        });
        m_configColor = new JLabel("           ");

        eventConfigPanel.addField(IDI18N_EVENT_CONFIG_NAME, m_configName);
        eventConfigPanel.addField(IDI18N_EVENT_CONFIG_INFINITE_DURATION, m_chkInfiniteDuration);
        eventConfigPanel.addField(IDI18N_EVENT_CONFIG_DURATION, m_configDuration);
        eventConfigPanel.addField(IDI18N_EVENT_CONFIG_COLOR, m_configColor);
        // The editing fields are enabled only when the host grants access level 4.
        eventConfigPanel.setEnabled(m_displayHost.getHost().checkAccessFor(4));
        eventConfigPanel.setOpaque(false);

        panel.add(m_orgPane);
        panel.add(eventConfigPanel);

        panel.setOpaque(false);
        return panel;
    }

    /**
     * Informs if the panel has been modified or not.
     * 
     * @return true if it has been modified
     */
    public boolean hasBeenModified()
    {
        return m_changed;
    }

    /**
     * Initializes the panel fields with the event categories of the current member.
     * 
     * @param newMember true if the member is a new one
     */
    public void initFieldValues(boolean newMember)
    {
        m_parkMember = (IParkMember) m_displayHost.getMember();

        DefaultListModel model = new DefaultListModel();
        // A new member is loaded with id 0 and the second flag false; an existing member is loaded
        // with its own id parsed as an integer.
        for (Object obj : m_displayHost.getCategories(newMember ? 0 : Integer.parseInt(m_parkMember.getId()),
            !newMember))
        {
            model.addElement(obj);
        }
        m_list.setModel(model);
        m_listModel = model;
        // Selecting the first row fires the selection listener, which fills the configuration
        // fields. On an empty model no row is selected and the fields keep their previous content.
        m_list.setSelectedIndex(0);
        // Cleared after setSelectedIndex, because the selection listener and editor listeners may
        // set the flag while the fields are refilled.
        m_changed = false;
    }

    /**
     * Stores the duration entered by the user into the given category (-1 for an infinite duration).
     * 
     * @param cat the category to update
     */
    protected void updateDuration(EventCategory cat)
    {
        int duration = cat.getDuration();

        // checking infinite duration management
        if (m_chkInfiniteDuration.isSelected())
        {
            // An infinite duration is stored as -1 and the text in the duration editor is ignored.
            if (duration != -1)
            {
                cat.setDuration(-1);
            }
            return;
        }

        // saving duration of last clicked event
        try
        {
            int newDuration = m_configDuration.getDuration().getSeconds();
            if (cat.getDuration() != newDuration)
            {
                cat.setDuration(newDuration);
            }
        }
        catch (InvalidTimeException ex)
        {
            // An unreadable duration leaves the category unchanged and pauses the waiting action
            // until applyChanges resumes it.
            WaitingActionController.pause(m_actionId);
            ApplicationContext.handleException(ex);
        }
    }

    /**
     * A priority cell renderer.
     */
    public class PriorityCellRenderer
        extends DefaultListCellRenderer
    {

        /**
         * Unique ID.
         */
        private static final long serialVersionUID = 1379213313191355201L;

        /**
         * Gets the list cell renderer component.
         * 
         * @param list the list
         * @param value the value
         * @param index the index
         * @param isSelected true if the cell was selected
         * @param cellHasFocus true if the cell is the focus owner
         * 
         * @return the list cell renderer component
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
        {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            EventCategory cat = (EventCategory) value;
            setText(m_translations.get(cat.getCategoryId()));
            // The icon key is built from "spotImage.", the colour in upper case, and "ACK" for
            // cancel categories.
            String tag = IDI18N_SPOT_IMAGE + '.' + cat.getRGBColor().toUpperCase();

            // check if color category or acknowledge
            if (cat.isCancelCategory())
            {
                tag = tag + IDI18N_ACK_IMAGE;
            }
            setIcon(m_displayHost.getHost().getImage(tag));

            return this;
        }
    }

    /**
     * Action listener associated with the list selection. It defines what to do when the user has selected a new event from the list (switch
     * displayed values on the right).
     */
    public class PrioritySelectionListener
        implements ListSelectionListener
    {

        /** last selected category */
        private EventCategory m_previousCategory;

        /**
         * @see javax.swing.event.ListSelectionListener.valueChanged(ListSelectionEvent)
         */
        public void valueChanged(ListSelectionEvent e)
        {
            // save current flag state (because updating will change it)
            boolean oldChanged = m_changed;

            EventCategory selectedCategory = (EventCategory) m_list.getSelectedValue();

            // saving duration of last clicked event
            if (m_previousCategory != null)
            {
                // Writes the edited duration back into the category that was shown before, before
                // the fields are overwritten with the new selection.
                updateDuration(m_previousCategory);
            }

            if (m_list.getSelectedValue() == null)
            {
                return;
            }

            m_configName.setText(m_translations.get(selectedCategory.getCategoryId()));
            int duration = selectedCategory.getDuration();
            if (duration == -1)
            {
                m_chkInfiniteDuration.setSelected(true);
                m_configDuration.setText("");
                m_configDuration.setEditable(false);
            }
            else
            {
                m_chkInfiniteDuration.setSelected(false);
                m_configDuration.setEditable(true);
                // Only durations other than -1 reach the editor, which receives the raw seconds
                // value wrapped in a Duration.
                m_configDuration.setValue(new Duration(selectedCategory.getDuration()));
            }

            m_configColor.setText(selectedCategory.getRGBColor() + "");
            String tag = IDI18N_SPOT_IMAGE + '.' + selectedCategory.getRGBColor().toUpperCase();
            if (selectedCategory.isCancelCategory())
            {
                tag = tag + IDI18N_ACK_IMAGE;
            }
            m_configColor.setIcon(m_displayHost.getHost().getImage(tag));

            m_contentsPanel.repaint();
            m_previousCategory = selectedCategory;
            // restore flag
            m_changed = oldChanged;
        }
    }
}
