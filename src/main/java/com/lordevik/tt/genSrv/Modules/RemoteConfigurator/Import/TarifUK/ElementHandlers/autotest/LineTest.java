/*
 * Tests for the Line import handler, which turns each set of SAX attributes passed to start into a
 * LineTabBuilder grouped by label. Each test feeds one or more attribute sets through start and
 * end, then checks one of three outputs: the label-to-builder map from getLineTab, the per-label
 * configs from createLineDefinition, or the user/table associations from
 * createAndResetTableUserAssociation. Times are compared in whole seconds, Time.getTime() divided
 * by 1000, and the tariff type by its enum ordinal. Configs from createLineDefinition are also
 * handed to the inherited testInsert helper once their contents are checked.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.autotest;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK.TarifUKTypeLineTab;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.Line;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.Line.TypeTariff;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.LineTabBuilder;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.TableUserAssociation;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.autotest.ImportTestUtils;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKUserLineDefinitionPreparedConfig;

import java.sql.Time;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Extends ImportTestUtils for the addAttribute, createTime and testInsert helpers that every test
 * here relies on.
 */
public class LineTest extends ImportTestUtils {

    /**
     * The handler under test; setUp replaces it with a new Line, so the labels and builders one
     * test collects do not carry into the next.
     */
    private Line m_line;

    protected void setUp() throws Exception {
        super.setUp();

        m_line = new Line();
    }

    
    /**
     * Builds the attribute set a line element would carry, one entry per field Line reads; the
     * names must match the ones the handler looks up, or the values would never reach the builder.
     * addAttribute is the inherited helper, used here with int, Time, String and TypeTariff
     * values.
     */
    private Attributes createAttributes(int amount, Time beginAvailablePeriod,
            Time endAvailablePeriod, String label, int numberDays,
            Time timeOrMessage, TypeTariff typeTariff, int typeUser) {
        AttributesImpl atts = new AttributesImpl();
        addAttribute(atts, "amount", amount);
        addAttribute(atts, "begin_available_period", beginAvailablePeriod);
        addAttribute(atts, "end_available_period", endAvailablePeriod);
        addAttribute(atts, "label", label );
        addAttribute(atts, "number_days",  numberDays); 
        addAttribute(atts, "time_or_message", timeOrMessage);
        addAttribute(atts, "type_tariff", typeTariff);
        addAttribute(atts, "type_user", typeUser);
        return atts;
    }

    /**
     * Checks that a single start call, with no end, already registers one builder under the label,
     * and that the tab it creates gives back each attribute: amount and day count as integers, the
     * three times in whole seconds and the tariff type as its ordinal.
     */
    public void testStart() throws Exception {
        int amount = 400;
        Time beginAvailablePeriod = createTime(9, 10);
        Time endAvailablePeriod = createTime(11, 12);
        String label = "FooBar";
        int numberDays = 2;
        Time timeOrMessage = createTime(13, 14);
        TypeTariff typeTariff = TypeTariff.TARIF_FIXED_EXIT;
        int typeUser = 2;
        Attributes atts = createAttributes(amount, beginAvailablePeriod,
                endAvailablePeriod, label, numberDays, timeOrMessage,
                typeTariff, typeUser);
        
        m_line.start(atts);
        
        Map<String, HashSet<LineTabBuilder>> lineTabs = m_line.getLineTab(); 
        assertTrue(lineTabs.containsKey(label));
        // The map must hold only this label; the user type, 2 here, is not used as a key.
        assertEquals(1, lineTabs.size());
        Set<LineTabBuilder> builders = lineTabs.get(label);
        assertEquals(1, builders.size());
        TarifUKTypeLineTab lineTab = builders.iterator().next().createLineTab();
        assertEquals(amount, lineTab.getAmount().intValue());
        // Time.getTime() is in milliseconds, so a value of 47,640,000 ms, for example, is expected
        // as 47,640 in the tab; the long division drops any leftover milliseconds.
        assertEquals(beginAvailablePeriod.getTime() / 1000, lineTab.getInPeriodBegin());
        assertEquals(endAvailablePeriod.getTime() / 1000, lineTab.getInPeriodEnd());
        assertEquals(numberDays, lineTab.getDays().intValue());
        assertEquals(timeOrMessage.getTime() / 1000, lineTab.getInTimeorPeriod());
        // TARIF_FIXED_EXIT is compared by its position in the TypeTariff enum, so reordering that
        // enum changes the expected number.
        assertEquals(typeTariff.ordinal(), lineTab.getInOptionTarif());
    }
    

    /**
     * Feeds two lines under the same label that differ only in user type, 1 then 2. A single
     * builder is expected afterwards, so Line treats them as one entry: the user type does not
     * make a second builder, and the remaining values match the first line.
     */
    public void testStartDoubleLine() throws Exception {
        int amount = 400;
        Time beginAvailablePeriod = createTime(9, 10);
        Time endAvailablePeriod = createTime(11, 12);
        String label = "FooBar";
        int numberDays = 2;
        Time timeOrMessage = createTime(13, 14);
        TypeTariff typeTariff = TypeTariff.TARIF_FIXED_EXIT;

        Attributes atts = createAttributes(amount, beginAvailablePeriod,
                endAvailablePeriod, label, numberDays, timeOrMessage,
                typeTariff, 1);
        
        m_line.start(atts);
        // end closes each element before the next start, the order a SAX parser delivers for
        // sibling elements.
        m_line.end();

        atts = createAttributes(amount, beginAvailablePeriod,
                endAvailablePeriod, label, numberDays, timeOrMessage,
                typeTariff, 2);
        
        m_line.start(atts);
        m_line.end();

        Map<String, HashSet<LineTabBuilder>> lineTabs = m_line.getLineTab(); 
        assertTrue(lineTabs.containsKey(label));
        assertEquals(1, lineTabs.size());
        Set<LineTabBuilder> builders = lineTabs.get(label);
        // One builder, not two, even though start was called twice.
        assertEquals(1, builders.size());
        TarifUKTypeLineTab lineTab = builders.iterator().next().createLineTab();
        assertEquals(amount, lineTab.getAmount().intValue());
        assertEquals(beginAvailablePeriod.getTime() / 1000, lineTab.getInPeriodBegin());
        assertEquals(endAvailablePeriod.getTime() / 1000, lineTab.getInPeriodEnd());
        assertEquals(numberDays, lineTab.getDays().intValue());
        assertEquals(timeOrMessage.getTime() / 1000, lineTab.getInTimeorPeriod());
        assertEquals(typeTariff.ordinal(), lineTab.getInOptionTarif());
    }
    

    /**
     * Two lines under one label with different values give one config holding two tabs. The first
     * line, amount 400 from 9:10, is expected at index 0 and the second, amount 850 from 13:02, at
     * index 1, which is also the order they were fed in.
     */
    public void testCreateLineDefinitionTwoLines() throws Exception {
        int amount = 400;
        Time beginAvailablePeriod = createTime(9, 10);
        Time endAvailablePeriod = createTime(11, 12);
        String label = "FooBar";
        int numberDays = 2;
        Time timeOrMessage = createTime(13, 14);
        TypeTariff typeTariff = TypeTariff.TARIF_FIXED_EXIT;

        Attributes atts = createAttributes(amount, beginAvailablePeriod,
                endAvailablePeriod, label, numberDays, timeOrMessage,
                typeTariff, 1);
        
        m_line.start(atts);
        m_line.end();

        
        int amount2 = 850;
        Time beginAvailablePeriod2 = createTime(13, 2);
        Time endAvailablePeriod2 = createTime(14, 1);
        int numberDays2 = 4;
        Time timeOrMessage2 = createTime(0, 5);
        TypeTariff typeTariff2 = TypeTariff.TARIF_NORMAL;

        atts = createAttributes(amount2, beginAvailablePeriod2,
                endAvailablePeriod2, label, numberDays2, timeOrMessage2,
                typeTariff2, 2);
        
        m_line.start(atts);
        m_line.end();

        // createLineDefinition yields one config per label, with that label's tabs as its values.
        List<TarifUKUserLineDefinitionPreparedConfig> configs = m_line.createLineDefinition();
        assertEquals(1, configs.size());
        TarifUKUserLineDefinitionPreparedConfig config = configs.get(0);
        assertEquals(label, config.getLabel());
        List<TarifUKTypeLineTab> lineTabs = config.getValues();
        assertEquals(2, lineTabs.size());

        TarifUKTypeLineTab lineTab = lineTabs.get(0);
        assertEquals(amount, lineTab.getAmount().intValue());
        assertEquals(beginAvailablePeriod.getTime() / 1000, lineTab.getInPeriodBegin());
        assertEquals(endAvailablePeriod.getTime() / 1000, lineTab.getInPeriodEnd());
        assertEquals(numberDays, lineTab.getDays().intValue());
        assertEquals(timeOrMessage.getTime() / 1000, lineTab.getInTimeorPeriod());
        assertEquals(typeTariff.ordinal(), lineTab.getInOptionTarif());
        
        lineTab = lineTabs.get(1);
        assertEquals(amount2, lineTab.getAmount().intValue());
        assertEquals(beginAvailablePeriod2.getTime() / 1000, lineTab.getInPeriodBegin());
        assertEquals(endAvailablePeriod2.getTime() / 1000, lineTab.getInPeriodEnd());
        assertEquals(numberDays2, lineTab.getDays().intValue());
        assertEquals(timeOrMessage2.getTime() / 1000, lineTab.getInTimeorPeriod());
        assertEquals(typeTariff2.ordinal(), lineTab.getInOptionTarif());
        
        // The checked config is passed to the inherited testInsert helper.
        testInsert(config);
    }
    
    
    /**
     * The same two lines as the previous test, fed in the opposite order, amount 850 first and 400
     * second; the expected indexes are swapped, so the output order is unchanged.
     */
    public void testCreateLineDefinitionTwoLinesReverse() throws Exception {
        int amount = 850;
        Time beginAvailablePeriod = createTime(13, 2);
        Time endAvailablePeriod = createTime(14, 1);
        String label = "FooBar";
        int numberDays = 4;
        Time timeOrMessage = createTime(0, 5);
        TypeTariff typeTariff = TypeTariff.TARIF_NORMAL;

        
        Attributes atts = createAttributes(amount, beginAvailablePeriod,
                endAvailablePeriod, label, numberDays, timeOrMessage,
                typeTariff, 1);
        
        m_line.start(atts);
        m_line.end();

        int amount2 = 400;
        Time beginAvailablePeriod2 = createTime(9, 10);
        Time endAvailablePeriod2 = createTime(11, 12);
        int numberDays2 = 2;
        Time timeOrMessage2 = createTime(13, 14);
        TypeTariff typeTariff2 = TypeTariff.TARIF_FIXED_EXIT;
        
        atts = createAttributes(amount2, beginAvailablePeriod2,
                endAvailablePeriod2, label, numberDays2, timeOrMessage2,
                typeTariff2, 2);
        
        m_line.start(atts);
        m_line.end();

        List<TarifUKUserLineDefinitionPreparedConfig> configs = m_line.createLineDefinition();
        assertEquals(1, configs.size());
        TarifUKUserLineDefinitionPreparedConfig config = configs.get(0);
        assertEquals(label, config.getLabel());
        List<TarifUKTypeLineTab> lineTabs = config.getValues();
        assertEquals(2, lineTabs.size());

        // same as testCreateLineDefinitionTwoLines() because the method sorts
        TarifUKTypeLineTab lineTab = lineTabs.get(1);
        // Index 1 holds the line fed first, amount 850 from 13:02.
        assertEquals(amount, lineTab.getAmount().intValue());
        assertEquals(beginAvailablePeriod.getTime() / 1000, lineTab.getInPeriodBegin());
        assertEquals(endAvailablePeriod.getTime() / 1000, lineTab.getInPeriodEnd());
        assertEquals(numberDays, lineTab.getDays().intValue());
        assertEquals(timeOrMessage.getTime() / 1000, lineTab.getInTimeorPeriod());
        assertEquals(typeTariff.ordinal(), lineTab.getInOptionTarif());
        
        lineTab = lineTabs.get(0);
        assertEquals(amount2, lineTab.getAmount().intValue());
        assertEquals(beginAvailablePeriod2.getTime() / 1000, lineTab.getInPeriodBegin());
        assertEquals(endAvailablePeriod2.getTime() / 1000, lineTab.getInPeriodEnd());
        assertEquals(numberDays2, lineTab.getDays().intValue());
        assertEquals(timeOrMessage2.getTime() / 1000, lineTab.getInTimeorPeriod());
        assertEquals(typeTariff2.ordinal(), lineTab.getInOptionTarif());

        testInsert(config);
    }

    
    /**
     * Three lines under two labels: FooBar gets one line and Blah gets two. Two configs are
     * expected with FooBar first, one tab for FooBar and two for Blah, and within Blah the line
     * fed last, 300 from 7:10, ahead of the one fed first, 400 from 9:10, the same ordering the
     * reverse test relies on.
     */
    public void testCreateLineDefinitionTwoConfigs() throws Exception {
        String label = "FooBar";
        int amount = 850;
        Time beginAvailablePeriod = createTime(13, 2);
        Time endAvailablePeriod = createTime(14, 1);
        int numberDays = 4;
        Time timeOrMessage = createTime(0, 5);
        TypeTariff typeTariff = TypeTariff.TARIF_NORMAL;

        
        Attributes atts = createAttributes(amount, beginAvailablePeriod,
                endAvailablePeriod, label, numberDays, timeOrMessage,
                typeTariff, 1);
        
        m_line.start(atts);
        m_line.end();

        String label2 = "Blah";
        int amount2 = 400;
        Time beginAvailablePeriod2 = createTime(9, 10);
        Time endAvailablePeriod2 = createTime(11, 12);
        int numberDays2 = 2;
        Time timeOrMessage2 = createTime(13, 14);
        TypeTariff typeTariff2 = TypeTariff.TARIF_FIXED_EXIT;
        
        atts = createAttributes(amount2, beginAvailablePeriod2,
                endAvailablePeriod2, label2, numberDays2, timeOrMessage2,
                typeTariff2, 2);
        
        m_line.start(atts);
        m_line.end();

        
        int amount22 = 300;
        Time beginAvailablePeriod22 = createTime(7, 10);
        Time endAvailablePeriod22 = createTime(8, 12);
        int numberDays22 = 5;
        Time timeOrMessage22 = createTime(13, 14);
        TypeTariff typeTariff22 = TypeTariff.TARIF_MESSAGE;
        
        atts = createAttributes(amount22, beginAvailablePeriod22,
                endAvailablePeriod22, label2, numberDays22, timeOrMessage22,
                typeTariff22, 2);
        
        m_line.start(atts);
        m_line.end();

        List<TarifUKUserLineDefinitionPreparedConfig> configs = m_line.createLineDefinition();
        // One config per distinct label, not per line: three lines give two configs.
        assertEquals(2, configs.size());
        TarifUKUserLineDefinitionPreparedConfig config = configs.get(0);
        assertEquals(label, config.getLabel());
        List<TarifUKTypeLineTab> lineTabs = config.getValues();
        assertEquals(1, lineTabs.size());
        
        TarifUKTypeLineTab lineTab = lineTabs.get(0);
        assertEquals(amount, lineTab.getAmount().intValue());
        assertEquals(beginAvailablePeriod.getTime() / 1000, lineTab.getInPeriodBegin());
        assertEquals(endAvailablePeriod.getTime() / 1000, lineTab.getInPeriodEnd());
        assertEquals(numberDays, lineTab.getDays().intValue());
        assertEquals(timeOrMessage.getTime() / 1000, lineTab.getInTimeorPeriod());
        assertEquals(typeTariff.ordinal(), lineTab.getInOptionTarif());
        
        testInsert(config);
        // second config
        config = configs.get(1);
        assertEquals(label2, config.getLabel());
        lineTabs = config.getValues();
        assertEquals(2, lineTabs.size());

        // The TARIF_MESSAGE line, fed third, is expected at index 0 of Blah's tabs.
        lineTab = lineTabs.get(0);
        assertEquals(amount22, lineTab.getAmount().intValue());
        assertEquals(beginAvailablePeriod22.getTime() / 1000, lineTab.getInPeriodBegin());
        assertEquals(endAvailablePeriod22.getTime() / 1000, lineTab.getInPeriodEnd());
        assertEquals(numberDays22, lineTab.getDays().intValue());
        // For this TARIF_MESSAGE line the tab's time value is multiplied by 60 before comparing,
        // so the tab holds minutes rather than seconds; a time of 47,640 seconds, for example, is
        // expected as 794. The other lines, including the second Blah line, are compared in
        // seconds with no factor.
        assertEquals(timeOrMessage22.getTime() / 1000, lineTab.getInTimeorPeriod() * 60);
        assertEquals(typeTariff22.ordinal(), lineTab.getInOptionTarif());
        
        lineTab = lineTabs.get(1);
        assertEquals(amount2, lineTab.getAmount().intValue());
        assertEquals(beginAvailablePeriod2.getTime() / 1000, lineTab.getInPeriodBegin());
        assertEquals(endAvailablePeriod2.getTime() / 1000, lineTab.getInPeriodEnd());
        assertEquals(numberDays2, lineTab.getDays().intValue());
        assertEquals(timeOrMessage2.getTime() / 1000, lineTab.getInTimeorPeriod());
        assertEquals(typeTariff2.ordinal(), lineTab.getInOptionTarif());

        testInsert(config);
    }

    /**
     * Five lines all labelled Blah with user type 2, built from only two distinct attribute sets:
     * the 400 from 9:10 set twice and the 300 from 7:10 set three times.
     * createAndResetTableUserAssociation is expected to return three associations, each naming
     * Blah and user type 2, so the count is neither one per line nor one per distinct set.
     */
    public void testCreateUserTableAssociation() throws Exception {
        String label1 = "Blah";
        int userType = 2;
        int amount1 = 400;
        Time beginAvailablePeriod1 = createTime(9, 10);
        Time endAvailablePeriod1 = createTime(11, 12);
        int numberDays1 = 2;
        Time timeOrMessage1 = createTime(13, 14);
        TypeTariff typeTariff1 = TypeTariff.TARIF_FIXED_EXIT;
        
        Attributes atts = createAttributes(amount1, beginAvailablePeriod1,
                endAvailablePeriod1, label1, numberDays1, timeOrMessage1,
                typeTariff1, userType);
        
        m_line.start(atts);
        m_line.end();

        int amount2 = 300;
        Time beginAvailablePeriod2 = createTime(7, 10);
        Time endAvailablePeriod2 = createTime(8, 12);
        int numberDays2 = 5;
        Time timeOrMessage2 = createTime(13, 14);
        TypeTariff typeTariff2 = TypeTariff.TARIF_MESSAGE;
        
        atts = createAttributes(amount2, beginAvailablePeriod2,
                endAvailablePeriod2, label1, numberDays2, timeOrMessage2,
                typeTariff2, userType);
        
        m_line.start(atts);
        m_line.end();

        atts = createAttributes(amount1, beginAvailablePeriod1,
                endAvailablePeriod1, label1, numberDays1, timeOrMessage1,
                typeTariff1, userType);
        
        m_line.start(atts);
        m_line.end();

        atts = createAttributes(amount2, beginAvailablePeriod2,
                endAvailablePeriod2, label1, numberDays2, timeOrMessage2,
                typeTariff2, userType);
        
        m_line.start(atts);
        m_line.end();

        
        // label3 is the same string as label1, so this fifth line falls under the same table name.
        String label3= "Blah";
        int amount3 = 300;
        Time beginAvailablePeriod3 = createTime(7, 10);
        Time endAvailablePeriod3 = createTime(8, 12);
        int numberDays3 = 5;
        Time timeOrMessage3 = createTime(13, 14);
        TypeTariff typeTariff3 = TypeTariff.TARIF_MESSAGE;
        
        atts = createAttributes(amount3, beginAvailablePeriod3,
                endAvailablePeriod3, label3, numberDays3, timeOrMessage3,
                typeTariff3, userType);
        
        m_line.start(atts);
        m_line.end();

        // Only the table name and user type of each association are checked, not which lines it
        // came from.
        List<TableUserAssociation> tableUserAssociations = m_line.createAndResetTableUserAssociation();
        assertNotNull(tableUserAssociations);
        assertEquals(3, tableUserAssociations.size());
        TableUserAssociation tableUserAssociation = tableUserAssociations.get(0);
        assertEquals(tableUserAssociation.getTableName(), label1);
        assertEquals(tableUserAssociation.getUserType(), userType);

        tableUserAssociation = tableUserAssociations.get(1);
        assertEquals(tableUserAssociation.getTableName(), label1);
        assertEquals(tableUserAssociation.getUserType(), userType);

        tableUserAssociation = tableUserAssociations.get(2);
        assertEquals(tableUserAssociation.getTableName(), label3);
        assertEquals(tableUserAssociation.getUserType(), userType);
    }
}
