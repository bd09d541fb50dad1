package com.lordevik.tt.cmmtool.gui;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Every key that the tour dialogs, tables and managers of CmmTool ask of their message file is in
 * it.
 */
public class MessageBundlesTest {

    private static final String SRC = "005_cmmtool/src/main/java/com/lordevik/tt/cmmtool/";

    private static final Pattern KEY = Pattern.compile(
            "(?:getBundleMsg|getMsg|getMessage|translate\\(new JButton)\\(\\s*\"([^\"]+)\"");

    private static void assertKeys(String bundle, String... sources) throws Exception {
        ResourceBundle messages = ResourceBundle.getBundle("com.lordevik.tt.cmmtool." + bundle + "Messages");
        for (String source : sources) {
            Matcher m = KEY.matcher(new String(Files.readAllBytes(Paths.get(SRC + source + ".java")),
                    StandardCharsets.UTF_8));
            while (m.find()) {
                assertTrue(bundle + " lacks " + m.group(1), messages.containsKey(m.group(1)));
            }
        }
    }

    @Test
    public void bundlesHoldTheKeysAsked() throws Exception {
        String creation = "gui/dialogs/tourCreation/";
        assertKeys("gui.dialogs.tourCreation.TourCreationDialog", creation + "TourCreationDialog",
                creation + "AbstractTourHorosPanel", creation + "NormalTourHorosPanel",
                creation + "RepairTourHorosPanel", creation + "GenericTourHorosPanel");
        assertKeys("gui.common.dateAndTime.JDateAndTimeEditor", "gui/common/dateAndTime/JDateAndTimeEditor");
        assertKeys("gui.dialogs.tourReport.TourReportDialog", "gui/dialogs/tourReport/TourReportDialog");
        assertKeys("gui.tables.ReportTable", "gui/tables/ReportTable");
        assertKeys("gui.tables.StatisticsReportTable", "gui/tables/StatisticsReportTable");
        assertKeys("tour.TourMgr", "tour/TourMgr");
        assertKeys("helper.PPCCollectContentBuilder", "helper/PPCCollectContentBuilder");
    }
}
