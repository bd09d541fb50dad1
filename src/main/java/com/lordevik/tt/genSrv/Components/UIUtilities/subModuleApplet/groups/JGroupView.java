/*
 * Shows a table model as a grouped tree view and can print that view across several pages. The
 * constructors store the title and model, substitute an empty DefaultTableModel when none is
 * given, and register the panel as the model's listener. setViewer then hands that model to the
 * viewer, builds its tree and places the viewer's view in the centre of a BorderLayout. After
 * that, row-level model changes rebuild the tree, user profiles pass straight through to the
 * viewer, and print renders the viewer's tree table page by page. Every method that reads m_viewer
 * relies on setViewer having been called first.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.StandardGroupingViewer.StandardGroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.IUserProfileAccessible;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class JGroupView
    extends JPanel
    implements TableModelListener, IUserProfileAccessible<Serializable>, Printable
{

    private static final long serialVersionUID = 1998200664805699646L;
    /**
     * Only stored and returned here; nothing in this class draws it.
     */
    private String            m_title          = null;
    // The generic table model used for data
    private TableModel        m_dataModel      = null;
    /**
     * Null until setViewer is called.
     */
    private GroupingViewer<?>        m_viewer         = null;
    /**
     * Used here only to report exceptions caught in tableChanged, so it must be set before model
     * events arrive.
     */
    private PkfModuleApplet   m_host           = null;

    /**
     * Constructs a default <code>JGroupView</code> with a default model and an empty title.
     */
    public JGroupView()
    {
        this(null, "");
    }

    /**
     * Constructs a default <code>JGroupView</code> with the specified title.
     */
    public JGroupView(final String title)
    {
        this(null, title);
    }

    /**
     * Constructs a default <code>JGroupView</code> with the specified model.
     */
    public JGroupView(final TableModel dataModel)
    {
        this(dataModel, "");
    }

    /**
     * Constructs a default <code>JGroupView</code> with the specified model and title.
     */
    public JGroupView(final TableModel dataModel, final String title)
    {
        m_title = title;
        m_dataModel = dataModel;
        init();
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
     */
    @Override
    public void tableChanged(final TableModelEvent event)
    {
        try
        {
            // An event whose first or last row is HEADER_ROW signals a structure change rather
            // than a row change. Such events skip the tree rebuild but still revalidate and
            // repaint.
            if ((event.getFirstRow() != TableModelEvent.HEADER_ROW)
                && (event.getLastRow() != TableModelEvent.HEADER_ROW))
            {
                m_viewer.updateTreeExt(true);
            }

            validate();
            repaint();
        }
        catch (final Exception ex)
        {
            // Exceptions from the rebuild are logged through the host instead of propagating back
            // into the model's listener loop.
            m_host.debug(ex, Log.EXCEPTION, this);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.Financial.IUserProfileAccessible#setUserProfile(java.io.Serializable)
     */
    @Override
    public void setUserProfile(final Serializable userProfile)
    {
    	// Any Serializable other than a GroupViewUserProfile makes this cast throw
    	// ClassCastException.
    	final GroupViewUserProfile groupViewUserProfile = (GroupViewUserProfile) userProfile;
        m_viewer.setGroupUserProfile(groupViewUserProfile);
    }

    /*
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.Financial.IUserProfileAccessible#getUserProfile()
     */
    @Override
    public Serializable getUserProfile()
    {
        return m_viewer.getGroupUserProfile();
    }

    /*
     * (non-Javadoc)
     * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
     */
    @Override
    public int print(Graphics g, final PageFormat pageFormat, final int pageIndex)
    {
        // Works on a copy, so the translations, clip and scale below do not leak into the caller's
        // Graphics.
        Graphics2D g2 = (Graphics2D)g.create();
        g2.setColor(Color.black);
        int fontHeight = g2.getFontMetrics().getHeight();
        int fontDesent = g2.getFontMetrics().getDescent();
        // leave room for page number
        double pageHeight = pageFormat.getImageableHeight() - fontHeight;
        double pageWidth = pageFormat.getImageableWidth();
        double tableWidth = (double) m_viewer.getTreeTable().getColumnModel().getTotalColumnWidth();
        // The scale only ever shrinks. A table narrower than the page prints at scale 1, and a
        // 936-wide table on a 468-wide page prints at 0.5.
        double scale = 1;
        if (tableWidth >= pageWidth)
        {
            scale = pageWidth / tableWidth;
        }

        double headerHeightOnPage = m_viewer.getTreeTable().getTableHeader().getHeight() * scale;
        double tableWidthOnPage = tableWidth * scale;
        double oneRowHeight = m_viewer.getTreeTable().getRowHeight() * scale;
        // Example: page height 708, scaled header 10 and scaled row 8 give (708 - 10) / 8 = 87.25,
        // truncated to 87 rows. pageHeightForTable is then 696.
        int numRowsOnAPage = (int) ((pageHeight - headerHeightOnPage - 0) / oneRowHeight);
        double pageHeightForTable = oneRowHeight * numRowsOnAPage;
        // With 200 rows and 87 rows per page, ceil(200 / 87) gives 3 pages, indices 0 to 2.
        int totalNumPages = (int) Math.ceil(((double) m_viewer.getTreeTable().getRowCount())
            / numRowsOnAPage);

        // Returning NO_SUCH_PAGE for index 3 in that example tells the print job there are no more
        // pages.
        if (pageIndex >= totalNumPages)
        {
            return NO_SUCH_PAGE;
        }

        // Double buffering is switched off so the table paints straight into the printer graphics.
        // The previous setting is restored just before returning.
        RepaintManager currentManager = RepaintManager.currentManager(this);
        boolean dblBuff = currentManager.isDoubleBufferingEnabled();
        currentManager.setDoubleBufferingEnabled(false);
        // Moves the origin to the printable area; the page number is then drawn in the strip
        // reserved below the table.
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        // bottom center
        g2.drawString("Page: " + (pageIndex + 1) + "/" + totalNumPages, (int) pageWidth / 2 - 35,
            (int) (pageHeight + fontHeight - fontDesent));
        // Leaves room for the header, then shifts the table up by one table-page per page index.
        // The clip, given in these shifted coordinates, keeps only this page's rows.
        g2.translate(0f, headerHeightOnPage);
        g2.translate(0f, -pageIndex * pageHeightForTable);
        g2.setClip(0, (int) (pageHeightForTable * pageIndex), (int) Math.ceil(tableWidthOnPage),
            (int) Math.ceil(pageHeightForTable));
        // Scaling after the clip makes the whole panel paint at the reduced size, and only the
        // clipped slice reaches the page.
        g2.scale(scale, scale);
        paint(g2);
        // Undoes the scale and both translations in reverse order, so the header can be drawn at
        // the top of the page.
        g2.scale(1 / scale, 1 / scale);
        g2.translate(0f, pageIndex * pageHeightForTable);
        g2.translate(0f, -headerHeightOnPage);
        g2.setClip(0, 0, (int) Math.ceil(tableWidthOnPage), (int) Math.ceil(headerHeightOnPage));
        g2.scale(scale, scale);
        // The header is painted last, into its own clip, so it sits above the rows on every page.
        m_viewer.getTreeTable().getTableHeader().paint(g2); // paint header at top
        currentManager.setDoubleBufferingEnabled(dblBuff);
        return Printable.PAGE_EXISTS;
    }

    /**
     * @return the title
     */
    public String getTitle()
    {
        return m_title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(final String title)
    {
        m_title = title;
    }

    /**
     * @return the model
     */
    public TableModel getModel()
    {
        return m_dataModel;
    }

    /**
     * @param model the model to set
     */
    public void setModel(final TableModel model)
    {
        m_dataModel = model;
        // initModel attaches this panel as listener, or creates a DefaultTableModel when model is
        // null.
        this.initModel();
    }

    /**
     * Passes the current model to the viewer, builds its tree, then lays out its view. grouping
     * must be non-null.
     */
    public void setViewer(final GroupingViewer<?> grouping)
    {
    	m_viewer = grouping;
    	m_viewer.setTableModel(m_dataModel);
        initData();
        this.initGui();
    }

    /**
     * @return the m_viewer
     */
    public GroupingViewer<?> getViewer()
    {
        return m_viewer;
    }

    /**
     * @param host the m_host to set
     */
    public void setHost(final PkfModuleApplet host)
    {
        m_host = host;
    }

    /**
     * @return the m_host
     */
    public PkfModuleApplet getHost()
    {
        return m_host;
    }

    /**
     * Creates the default data model.
     * 
     * @see javax.swing.table.DefaultTableModel
     */
    protected TableModel createDefaultDataModel()
    {
        return new DefaultTableModel();
    }

    protected GroupingViewer<?> createDefaultViewer()
    {
        return new StandardGroupingViewer<>();
    }

    private void init()
    {
        initModel();
    }

    private void initModel()
    {
        // This keeps m_dataModel non-null after any constructor or setModel call, which setViewer
        // depends on.
        if (null == m_dataModel)
        {
            m_dataModel = createDefaultDataModel();
        }

        // After registration, every change to the model reaches tableChanged.
        m_dataModel.addTableModelListener(this);
    }

    private void initData()
    {
        m_viewer.updateTreeExt(true);
    }

    private void initGui()
    {
        setLayout(new BorderLayout());
        setBackground(SubModuleApplet.getBackground());
        setBorder(null);
        setBounds(5, 5, 5, 5);
        setOpaque(true);
        // The viewer's view fills the whole panel.
        this.add(m_viewer.getView(), BorderLayout.CENTER);

        validate();
        repaint();
    }
}
