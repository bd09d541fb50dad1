/*
 * Lets the user pick event categories for an EventCategoryFDP from a list. The constructor opens
 * an alarm server connection whose connected callback loads every category, sorts the array and
 * loads the translated names keyed by category id; initUI then builds the list from that array.
 * implSetObject turns the FDP's categories into list indices by binary search on the sorted array,
 * and applyChanges writes the selected values back. The nested renderer shows each category by its
 * translated name rather than its toString.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.EventCategoryFDP;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventCategory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EventCategoryFdpComponent extends AbstractInputComponent<EventCategoryFDP>
{

    private static final String I18N_EVENT_CATEGORY_ID = "EventCategoryID";

    private static final String I18N_ERROR = "Error";

    private static final String I18N_DESCRIPTION = "Description";

    private JList<EventCategory> m_eventCategoriesField;

    /**
     * Bundle bound to this instance; getMessage and the FieldComponentPanel take their labels and
     * messages from it.
     */
    private TranslatableBundle m_bundle = new TranslatableBundle(this);

    /**
     * Kept sorted in the category's natural order; implSetObject binary-searches it, so it must
     * not be re-ordered or replaced by an unsorted array.
     */
    private EventCategory[] m_categories;

    /**
     * Maps category id to the display name for the default locale; the renderer reads it for every
     * cell.
     */
    private Map<Integer, String> m_categoriesTranslations;

    public EventCategoryFdpComponent()
    {
        //get all categories at startup
        new AlarmServerConnection(new ServiceConnectionAdapter()
              {
                  @Override
                  public void connected(ServiceConnectionBase src, String strInstanceId)
                  {
                      AlarmServerConnection asConn = (AlarmServerConnection) src;
                      try
                      {
                          // The callback fills both fields; a failure goes to the application's
                          // exception handler instead of aborting construction, and the fields
                          // keep whatever they held before.
                          m_categories = asConn.getAllEventCategories().toArray(new EventCategory[0]);
                          // Sorting here is what makes the binarySearch in implSetObject valid,
                          // since both rely on EventCategory's own ordering.
                          Arrays.sort(m_categories);
                          m_categoriesTranslations = asConn.getTranslatedEventCategories(Locale.getDefault());
                      }
                      catch (Exception e)
                      {
                          ApplicationContext.handleException(e);
                      }
                  }
              });
        initUI();
    }

    private void initUI()
    {
        getContentPane().setLayout(new BorderLayout());

        // The list is backed directly by m_categories, so list row i is array entry i, which lets
        // binarySearch results serve as selection indices.
        m_eventCategoriesField = new JList<>(m_categories);
        m_eventCategoriesField.addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                // Every selection change, including the ones implSetObject makes, notifies the
                // input component's listeners.
                fireInputChanges();
            }
        });
        m_eventCategoriesField.setCellRenderer(new MyListCellRenderer());

        FieldComponentPanel fcp = new FieldComponentPanel(m_bundle);
        fcp.addField(I18N_EVENT_CATEGORY_ID, m_eventCategoriesField);

        getContentPane().add(fcp, BorderLayout.CENTER);
    }

    private String getMessage(String key)
    {
        return m_bundle.getMessage(key);
    }

    @Override
    protected void implCheckData()
    {
        // An empty selection is the only invalid state; getSelectedIndex returns -1 when nothing
        // is selected.
        if (m_eventCategoriesField.getSelectedIndex() == -1)
        {
            addError(new InputError(getMessage(I18N_ERROR)));
        }
    }

    @Override
    public String getDescription()
    {
        return getMessage(I18N_DESCRIPTION);
    }

    @Override
    protected void implSetObject(EventCategoryFDP fdp)
    {
        // A null FDP leaves the current selection untouched.
        if (fdp == null)
        {
            return;
        }

        // The old selection is cleared first so categories missing from the FDP end up unselected;
        // multiple selection is needed because a filter can hold several categories.
        m_eventCategoriesField.clearSelection();
        m_eventCategoriesField.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // When the FDP has no category collection the list stays with nothing selected, which
        // implCheckData then reports as an error.
        if (fdp.getFilteredEventCategories() != null)
        {
            Collection<EventCategory> selectedEventCategories = fdp.getFilteredEventCategories();
            int[] selectedIndices = new int[selectedEventCategories.size()];
            Arrays.fill(selectedIndices, -1); //fills array with -1;
            int i = 0;
            for (EventCategory evCat : selectedEventCategories)
            {
                // binarySearch returns the category's index in the sorted array, e.g. 2 for the
                // third entry, which the JList uses directly as a row index.
                int index = Arrays.binarySearch(m_categories, evCat);
                selectedIndices[i++] = index;
            }
            m_eventCategoriesField.setSelectedIndices(selectedIndices);
        }
    }

    @Override
    public void applyChanges()
    {
        EventCategoryFDP fdp = getObject();
        if (fdp == null)
        {
            return;
        }

        // Selected values come back in list order, so the FDP receives the categories in the same
        // order as m_categories.
        List<EventCategory> selectedCategories = m_eventCategoriesField.getSelectedValuesList();
        fdp.setFilteredEventCategories(selectedCategories);
    }

    private class MyListCellRenderer extends DefaultListCellRenderer
    {
        private static final long serialVersionUID = -8808848928882686439L;

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            // The superclass call sets colours, border and font for selection and focus; only the
            // text is replaced afterwards.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            EventCategory category = (EventCategory) value;
            // The text is the translation looked up by category id, not the object's toString.
            setText(m_categoriesTranslations.get(category.getCategoryId()));
            return this;
        }

    }

}
