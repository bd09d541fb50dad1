/*
 * Collects the settings of one daily-table element after another and turns each into prepared
 * configs. start records the six open and close times and the label of the element. end then takes
 * the user labels and table-user links that the shared User and Line handlers gathered since the
 * previous end, and resets both handlers. It also builds one open-period config from the six
 * times. Each element handled this way adds one entry to every result list, so all the lists share
 * the same index.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers;

import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandler;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.TableUserAssociation;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayOpenPreparedConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DailyTable extends ElementHandler
{
    private ShortTime m_closeBanknoteEntry;

    private ShortTime m_closeCardEntry;

    private ShortTime m_closeCoinsEntry;

    private ShortTime m_openBanknoteEntry;

    private ShortTime m_openCardEntry;

    private ShortTime m_openCoinsEntry;

    /**
     * Handlers shared with the nested elements; end relies on them holding only what was gathered
     * for the current table.
     */
    private User m_user;
    
    private Line m_line;
    
    /**
     * Appended in start, while the other three lists grow in end, so index i refers to the same
     * table only once that table's end has run.
     */
    private List<String> m_labels = new ArrayList<String>();

    private List<List<String>> m_userListsInFile = new ArrayList<List<String>>();

    private List<List<TableUserAssociation>> m_tableUserAssociations = new ArrayList<List<TableUserAssociation>>();

    private List<TarifUKTimeDayOpenPreparedConfig> m_openPeriodConfigs = new ArrayList<TarifUKTimeDayOpenPreparedConfig>();

    public DailyTable(User user, Line line)
    {
        m_user = user;
        m_line = line;
    }
    
    public ShortTime getCloseBanknoteEntry()
    {
        return m_closeBanknoteEntry;
    }

    public ShortTime getCloseCardEntry()
    {
        return m_closeCardEntry;
    }

    public ShortTime getCloseCoinsEntry()
    {
        return m_closeCoinsEntry;
    }

    /**
     * Index runs from 0 to the number of tables started minus one; any other value throws
     * IndexOutOfBoundsException.
     */
    public String getLabel(int index)
    {
        return m_labels.get(index);
    }

    public ShortTime getOpenBanknoteEntry()
    {
        return m_openBanknoteEntry;
    }

    public ShortTime getOpenCardEntry()
    {
        return m_openCardEntry;
    }

    public ShortTime getOpenCoinsEntry()
    {
        return m_openCoinsEntry;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start(Attributes atts) throws SAXException
    {
        // Every start overwrites all six times, so the getters only show the latest table, and end
        // must run before the next start or those times are lost.
        super.start(atts);
        m_closeBanknoteEntry = stringToShortTime(getAtt(atts, "close_banknote_entry"));
        m_closeCardEntry = stringToShortTime(getAtt(atts, "close_card_entry"));
        m_closeCoinsEntry = stringToShortTime(getAtt(atts, "close_coins_entry"));
        m_labels.add(getAtt(atts, "label"));
        m_openBanknoteEntry = stringToShortTime(getAtt(atts, "open_banknote_entry"));
        m_openCardEntry = stringToShortTime(getAtt(atts, "open_card_entry"));
        m_openCoinsEntry = stringToShortTime(getAtt(atts, "open_coins_entry"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void end() throws SAXException
    {
        super.end();

        // Both calls copy and clear the shared state, so the next table starts from an empty list
        // of users and links.
        m_userListsInFile.add(m_user.createAndResetUserListInFile());
        m_tableUserAssociations.add(m_line.createAndResetTableUserAssociation());
        TarifUKTimeDayOpenPreparedConfig dayOpen = new TarifUKTimeDayOpenPreparedConfig();
        // The order is fixed: coins open and close, card open and close, banknote open and close,
        // each written as whole seconds in decimal text.
        List<String> list = Arrays.asList(
            Integer.toString(m_openCoinsEntry.getSeconds()),
            Integer.toString(m_closeCoinsEntry.getSeconds()),
            Integer.toString(m_openCardEntry.getSeconds()),
            Integer.toString(m_closeCardEntry.getSeconds()),
            Integer.toString(m_openBanknoteEntry.getSeconds()),
            Integer.toString(m_closeBanknoteEntry.getSeconds()));
        dayOpen.setTimeOpen(list);
        m_openPeriodConfigs.add(dayOpen);
    }

    public List<List<String>> getUserListsInFile()
    {
        return m_userListsInFile;
    }

    public List<TarifUKTimeDayOpenPreparedConfig> getOpenPeriodConfigs()
    {
        return m_openPeriodConfigs;
    }

    public List<List<TableUserAssociation>> getTableUserAssociations()
    {
        return m_tableUserAssociations;
    }


}
