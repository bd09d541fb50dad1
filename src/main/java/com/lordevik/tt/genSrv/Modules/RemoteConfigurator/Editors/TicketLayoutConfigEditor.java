/*
 * Specializes the ticket config editor for ticket layouts, overriding only the configuration kind
 * and which zone-menu items are handled.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import java.util.HashMap;

/**
 * Editor for ticket layouts.
 *
 */
public class TicketLayoutConfigEditor extends TicketConfigEditor
{
    /**
     * {@inheritDoc}
     */
    @Override
    public int getKindOfConfiguration()
    {
        // Makes the inherited applyChanges prefix the label with "#1#", the type getLayoutConfigs
        // selects as a layout.
        return LAYOUTS_FOR_TICKETS;
    }
    
    /**
     * Build the map of items of zone menu and their visibility.
     */
    @Override
    protected void buildMenuFilteringMap()
    {
        m_menuFilteringMap = new HashMap<String, Boolean>();
        m_menuFilteringMap.put("mnuNewLayout", false);
        m_menuFilteringMap.put("mnuClose", false);
        // The only entry mapped to true; unlisted items are never handled.
        m_menuFilteringMap.put("mnuExportJPG", true);
        m_menuFilteringMap.put("mnuCutType", false);
        m_menuFilteringMap.put("mnuTicketEncoding", false);
        m_menuFilteringMap.put("mnuFocus", false);
        m_menuFilteringMap.put("mnuShow", false);
    }
}
