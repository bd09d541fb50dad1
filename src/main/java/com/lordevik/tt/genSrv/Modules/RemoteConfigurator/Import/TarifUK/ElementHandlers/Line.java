/*
 * Gathers the tariff line elements, grouped by their table label, and builds one line-definition
 * config per label. start parses the attributes of each element into a LineTabBuilder and stores
 * it in the set for its label. Alongside, it logs a (label, user type) pair for every element.
 * createLineDefinition reads the grouped map, and createAndResetTableUserAssociation reduces the
 * pair log to one entry per run of lines and then clears it. The map is never cleared, so it keeps
 * growing across tables.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK.TarifUKTypeLineTab;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandler;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.TableUserAssociation;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKUserLineDefinitionPreparedConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Line extends ElementHandler
{
    public static enum TypeTariff
    {
        TARIF_NORMAL,
        TARIF_FIXED_EXIT,
        TARIF_MESSAGE
    }

    /**
     * Kept in the order labels first appear, with each set holding distinct builders; a line whose
     * values equal one already stored for its label adds nothing.
     */
    private Map<String, HashSet<LineTabBuilder>> m_lineTab = new LinkedHashMap<String, HashSet<LineTabBuilder>>();

    /**
     * Holds one entry per parsed line element, including duplicates, until
     * createAndResetTableUserAssociation clears it.
     */
    private List<TableUserAssociation> m_tablesAndUsers = new ArrayList<TableUserAssociation>();

    public Map<String, HashSet<LineTabBuilder>> getLineTab()
    {
        return m_lineTab;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start(Attributes atts) throws SAXException
    {
        super.start(atts);

        String label = getAtt(atts, "label");
        if (label == null)
        {
            throw new SAXException("Missing label for <line> tag");
        }

        // Integer.parseInt throws NumberFormatException if this attribute or the amount or
        // number_days attribute is missing or not a decimal integer.
        int typeUser = Integer.parseInt(getAtt(atts, "type_user"));

        // TypeTariff.valueOf needs the exact constant name, such as TARIF_FIXED_EXIT, and throws
        // IllegalArgumentException for any other text.
        LineTabBuilder p = new LineTabBuilder(
            Integer.parseInt(getAtt(atts, "amount")),
            stringToShortTime(getAtt(atts, "begin_available_period")),
            stringToShortTime(getAtt(atts, "end_available_period")),
            Integer.parseInt(getAtt(atts, "number_days")),
            TypeTariff.valueOf(getAtt(atts, "type_tariff")),
            stringToShortTime(getAtt(atts, "time_or_message")));

        HashSet<LineTabBuilder> lineTabs = m_lineTab.get(label);
        if (lineTabs == null)
        {
            lineTabs = new HashSet<LineTabBuilder>();
            m_lineTab.put(label, lineTabs);
        }
        lineTabs.add(p);

        m_tablesAndUsers.add(new TableUserAssociation(label, typeUser));
    }

    public List<TarifUKUserLineDefinitionPreparedConfig> createLineDefinition()
    {
        Comparator<TarifUKTypeLineTab> comparator = new Comparator<TarifUKTypeLineTab>()
        {
            // need to sort line tab with respect to m_inPeriodBegin
            @Override
            public int compare(TarifUKTypeLineTab x1, TarifUKTypeLineTab x2)
            {
                // Orders the tabs by begin time, ascending; a tab beginning at 3600 sorts before
                // one beginning at 7200.
                return x1.getInPeriodBegin() - x2.getInPeriodBegin();
            }
        };

        List<TarifUKUserLineDefinitionPreparedConfig> lineList =
            new ArrayList<TarifUKUserLineDefinitionPreparedConfig>();
        for (String label : m_lineTab.keySet())
        {
            Set<LineTabBuilder> lines = m_lineTab.get(label);
            List<TarifUKTypeLineTab> lineTabs = new ArrayList<TarifUKTypeLineTab>(lines.size());
            for (LineTabBuilder p : lines)
            {
                lineTabs.add(p.createLineTab());
            }
            Collections.sort(lineTabs, comparator);

            TarifUKUserLineDefinitionPreparedConfig config = new TarifUKUserLineDefinitionPreparedConfig();
            // The label carries the tab count as a prefix: three distinct tabs under label A give
            // "#3#A".
            config.setLabel("#" + lineTabs.size() + "#" + label);
            config.setValues(lineTabs);
            lineList.add(config);
        }
        return lineList;
    }

    /**
     * Keeps the first pair of each run and skips as many following pairs as the label's set has
     * tabs minus one. For example, the log A, A, B, with two tabs stored for A and one for B,
     * gives A, B. This only groups correctly when the lines of a label are consecutive.
     */
    public List<TableUserAssociation> createAndResetTableUserAssociation()
    {
        List<TableUserAssociation> result = new ArrayList<TableUserAssociation>();
        for (int i = 0; i < m_tablesAndUsers.size(); ++i)
        {
            TableUserAssociation tua = m_tablesAndUsers.get(i);
            result.add(tua);
            int tableSize = m_lineTab.get(tua.getTableName()).size();
            for (int j = 1; j < tableSize; ++j)
            {
                assert tua.getTableName().equals(m_tablesAndUsers.get(i).getTableName());
                ++i;
            }
        }
        // Clearing the log lets the next table start fresh, while the map of tabs stays as it is.
        m_tablesAndUsers.clear();
        
        return result;
    }
}
