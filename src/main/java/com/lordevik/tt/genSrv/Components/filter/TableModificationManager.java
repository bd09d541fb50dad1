package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Tells the filters manager that the profile changed when the user adds, removes, moves or resizes
 * the columns of a table, the table layout being part of the profile.
 */
public class TableModificationManager implements TableColumnModelListener {

    private final IFiltersManagerSaver m_fltManager;

    public TableModificationManager(IFiltersManagerSaver fltManager, final JTableView table) {
        m_fltManager = fltManager;
        // The listener is registered on the column model held at construction time. If the table
        // later gets another column model, that model is not listened to.
        table.getColumnModel().addColumnModelListener(this);
    }

    public void columnAdded(TableColumnModelEvent e) {
        m_fltManager.notifyProfileHasChanged();
    }

    public void columnRemoved(TableColumnModelEvent e) {
        m_fltManager.notifyProfileHasChanged();
    }

    public void columnMoved(TableColumnModelEvent e) {
        // Swing fires columnMoved repeatedly while a column is dragged, often with equal indices.
        // Only a real change of position counts.
        if (e.getFromIndex() != e.getToIndex()) {
            m_fltManager.notifyProfileHasChanged();
        }
    }

    public void columnMarginChanged(ChangeEvent e) {
        // Fired repeatedly while a column is resized, so one drag sends many notifications.
        m_fltManager.notifyProfileHasChanged();
    }

    public void columnSelectionChanged(ListSelectionEvent e) {
        // the selection is not part of the profile
    }
}
