/*
 * Collects the user tariff configs keyed by label, plus the order in which user labels appear in
 * the current table. start builds a config only for a label it has not seen before, but logs the
 * label each time it appears. DailyTable.end takes and clears that log through
 * createAndResetUserListInFile.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandler;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayUserPaymentPreparedConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class User extends ElementHandler
{
    public static enum TariffOption
    {
        OPTION_FIXED_EXIT,
        OPTION_FLOATING_EXIT,
        OPTION_FREE_OVERNIGHT,
        OPTION_CARRY_FORWARD
    }

    /**
     * Labels in the order they appeared since the last reset, repeats included.
     */
    private List<String> m_userListInFile = new ArrayList<String>();

    private Map<String, TarifUKTimeDayUserPaymentPreparedConfig> m_users =
        new HashMap<String, TarifUKTimeDayUserPaymentPreparedConfig>();

    /**
     * {@inheritDoc}
     */
    @Override
    public void start(Attributes atts) throws SAXException
    {
        super.start(atts);
        String label = getAtt(atts, "label");

        // Only the first element with a given label defines the config; later elements with that
        // label leave it unchanged and are only logged.
        TarifUKTimeDayUserPaymentPreparedConfig user = m_users.get(label);
        if (user == null)
        {
            user = new TarifUKTimeDayUserPaymentPreparedConfig();
            user.setPeriodFromValue(stringToShortTime(getAtt(atts, "begin_charging_period")).getSeconds());
            // Boolean.parseBoolean gives true only for "true" in any case, so any other value, or
            // a missing one, stores 0.
            user.setOptionPrintValue(Boolean.parseBoolean(getAtt(atts, "double_issue")) ? 1 : 0);
            user.setPeriodToValue(stringToShortTime(getAtt(atts, "end_charging_period")).getSeconds());
            user.setExitTimeValue(stringToShortTime(getAtt(atts, "exit_time")).getSeconds());
            user.setLabel(label);
            user.setOptionOverPaymentValue(Boolean.parseBoolean(getAtt(atts, "overpayment")) ? 1 : 0);
            // The ordinal is stored, so OPTION_FIXED_EXIT gives 0 and OPTION_CARRY_FORWARD gives
            // 3; a name that does not match throws IllegalArgumentException.
            user.setOptionTariffValue(TariffOption.valueOf(getAtt(atts, "tariff_option")).ordinal());

            m_users.put(label, user);
        }

        m_userListInFile.add(label);
    }

    /**
     * Backed by a HashMap, so the order of the values is not defined.
     */
    public Collection<TarifUKTimeDayUserPaymentPreparedConfig> getUsers()
    {
        return m_users.values();
    }

    public List<String> createAndResetUserListInFile()
    {
        // Returning a copy before clearing keeps the result intact while the next table fills the
        // log again.
        List<String> result = new ArrayList<String>(m_userListInFile);
        m_userListInFile.clear();
        return result;
    }
}
