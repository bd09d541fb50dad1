/*
 * Specializes the ticket config editor for graphical tickets by overriding only the configuration
 * kind and the zone-menu filtering map; loading, checking and saving stay inherited.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import java.util.HashMap;

/**
 * Editor for graphical tickets.
 *
 */
public class TicketGraphConfigEditor extends TicketConfigEditor
{
    /**
     * {@inheritDoc}
     */
    @Override
    public int getKindOfConfiguration()
    {
        // Not LAYOUTS_FOR_TICKETS, so the inherited applyChanges still prefixes the label with
        // ticket type 0.
        return GRAPHICAL_TICKETS;
    }
    
    
    /**
     * Build the map of items of zone menu and their visibility.
     */
    @Override
    protected void buildMenuFilteringMap()
    {
        m_menuFilteringMap = new HashMap<String, Boolean>();
        m_menuFilteringMap.put("mnuNewCollGr", false);
        m_menuFilteringMap.put("mnuClose", false);
        m_menuFilteringMap.put("mnuImport", false);
        // Mapped to true, so isMenuItemHandled accepts it even when disabled; false entries count
        // only while enabled.
        m_menuFilteringMap.put("mnuExport", true);
        m_menuFilteringMap.put("mnuCutType", false);
        m_menuFilteringMap.put("mnuTicketEncoding", false);
        m_menuFilteringMap.put("mnuFocus", false);
        m_menuFilteringMap.put("mnuShow", false);
    }
}
