package com.lordevik.tt.genSrv.Modules.Report;

import com.enterprisesoft.erw.datasrcmgrs.jdbcdatasrc.JDBCHandler;
import com.enterprisesoft.erw.engine.ERW;
import com.enterprisesoft.erw.engine.TemplateManager;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Design tab of the design dialog: shows the data sections of the template loaded in the report
 * engine, with the WHERE clause of each.
 */
class TabDesign extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final ERW m_erw;

    private final ModuleApplet m_parent;

    private final DefaultListModel m_sections = new DefaultListModel();

    public TabDesign(ERW erw, JDBCHandler ds, ModuleApplet parent)
    {
        super(new BorderLayout());
        m_erw = erw;
        m_parent = parent;
        add(new JScrollPane(new JList(m_sections)), BorderLayout.CENTER);
    }

    public Component getComponent()
    {
        return this;
    }

    /**
     * Shows again the sections of the template, after one was loaded.
     */
    public void updateDesigner()
    {
        m_parent.debug("TabDesign.updateDesigner()");
        // The list is cleared first so that sections from a previously loaded template do not stay
        // on screen.
        m_sections.clear();
        TemplateManager tm = m_erw.getTemplateManager();
        Vector sections = tm.collapseTemplate(false, false, true, false, false, false, false, false, false);
        for (Object section : sections)
        {
            String where = tm.getWHEREClause(section);
            // A section with an empty WHERE clause shows its name alone. Otherwise it shows, for
            // example, "Detail : WHERE x > 1". A null clause throws here.
            m_sections.addElement(where.length() == 0 ? section : section + " : WHERE " + where);
        }
    }
}
