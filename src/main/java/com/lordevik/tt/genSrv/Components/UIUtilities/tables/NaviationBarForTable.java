/*
 * Binds a NavigationBar to a PagingTableModel: the bar's 1-based page choices move the model to
 * its 0-based page, and the model's page count drives the bar's clamping and buttons. Row inserts
 * and deletes, and any change of page size, make the bar re-apply its current page.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class NaviationBarForTable extends NavigationBar
{
    /** The model managed by the handler */
    private PagingTableModel m_model;
    /**
     * Last seen page size, compared on each model event to detect a change.
     */
    private int m_pageSize;
    
    public NaviationBarForTable(PagingTableModel model)
    {
        super();
        m_model = model;
        m_pageSize = model.getPageSize();
        addListener(new NavigationListener()
        {
            public void goTo(int numPage)
            {
                // Page 1 on the bar is page 0 of the model.
                m_model.gotoPage(numPage - 1);
            }
        });
        model.addTableModelListener(new TableModelListener()
        {
            public void tableChanged(TableModelEvent e)
            {
                switch (e.getType())
                {
                    // Inserts and deletes can change the page count, so the current page is
                    // clamped again; with 3 pages left, page 5 becomes page 3.
                    case TableModelEvent.INSERT:
                    case TableModelEvent.DELETE:
                        reset();
                        break;
                    default:
                        // check if page ize has been modified.
                        if (m_model.getPageSize() != m_pageSize)
                        {
                            //save value
                            m_pageSize = m_model.getPageSize();
                            // notfiy change: try to stay on the current page by default
                            gotoPage(getCurrentPage());
                        }
                        break;
                }
            }
        });
        // Sends the current page to the model and fills the label.
        reset();
    }

    /**
     * Refresh on current page
     */
    protected void reset()
    {
        gotoPage(getCurrentPage());
    }

    /**
     * Override getNumberOfPages
     */
    public int getNumberOfPages()
    {
        // The superclass constructor already calls this through resetLabelText before m_model is
        // set, hence the null case.
        return m_model == null ? 1 : m_model.getPageCount();
    }
}
