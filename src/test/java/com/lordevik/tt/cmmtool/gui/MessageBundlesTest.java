package com.lordevik.tt.cmmtool.gui;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.cmmtool.gui.dialogs.tourCreation.TourCreationDialog;
import com.lordevik.tt.cmmtool.gui.dialogs.tourReport.TourReportDialog;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import org.junit.Test;

/**
 * The tour dialogs of CmmTool find their texts in their message files, read as each dialog reads them (the
 * TranslatableBundle of its class): the titles of the tour creation and tour report dialogs.
 */
public class MessageBundlesTest {

    @Test
    public void tourDialogsReadTheirTitles() {
        // The unicode escapes keep the expected French titles independent of the encoding this
        // source file is compiled with.
        assertEquals("Cr\u00e9ation d'une tourn\u00e9e",
            new TranslatableBundle(TourCreationDialog.class).getMessage("tour_creation_title"));
        assertEquals("Compte-rendu de la tourn\u00e9e",
            new TranslatableBundle(TourReportDialog.class).getMessage("title_dialog"));
    }
}
