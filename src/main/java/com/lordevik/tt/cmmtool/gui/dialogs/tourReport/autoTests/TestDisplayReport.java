/*
 * Test case that builds a binarised normal tour, attaches five collect results and opens a
 * TourReportDialog on it. setTourIncoherent can first load the tour into a test pocket PC and swap
 * the pocket contents so that the tour becomes incoherent. testReportDialog passes false, so the
 * dialog shows a coherent tour.
 */
package com.lordevik.tt.cmmtool.gui.dialogs.tourReport.autoTests;

import com.lordevik.tt.cmmtool.autotests.TestCaseCmmtool;
import com.lordevik.tt.cmmtool.data.intervention.InterventionManager;
import com.lordevik.tt.cmmtool.gui.dialogs.tourReport.TourReportDialog;
import com.lordevik.tt.cmmtool.helper.ReportResult;
import com.lordevik.tt.cmmtool.pocketpc.PocketPcState;
import com.lordevik.tt.cmmtool.pocketpc.autotests.TestPocketPC;
import com.lordevik.tt.cmmtool.tour.InterventionGroup;
import com.lordevik.tt.cmmtool.tour.Istate;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.tour.TourMgr;
import com.lordevik.tt.cmmtool.tour.TourNormal;
import com.lordevik.tt.cmmtool.tour.autotests.TourMgrTest;

import java.io.File;

public class TestDisplayReport extends TestCaseCmmtool {

    public TestDisplayReport(String arg0) {
        super(arg0);
    }

    /**
     * Builds the same group as the normal tour in the tour-creation tests, here named "CLC_32". It
     * returns null unless binaryseTour leaves the tour in TS_BINARYSED.
     */
    private Tour createTour() {

        InterventionGroup group = new InterventionGroup(InterventionManager
                .getIntervention(TestCaseCmmtool.LISTE_INTERVENTIONS[7]));
        Long[] arr = new Long[2];
        arr[0] = new Long(4568722);
        arr[1] = new Long(9861064);
        group.setHorosArray(arr);
        Tour tour = new TourNormal("CLC_32", "32", group, "STRADA", null, null);
        tour.binaryseTour();
        if (tour.getState() != Istate.TS_BINARYSED)
            tour = null;
        return (tour);
    }

    /**
     * Stores five ReportResult entries on the tour through setCollectResult. Each has an
     * identifier string, an int and a null third argument. The dialog's tables are built from the
     * tour afterwards, so these results must be set before the dialog is created.
     */
    private void setReportResult(Tour tour) {
        ReportResult[] reports = new ReportResult[5];
        ReportResult r1 = new ReportResult("01100103", 0, null);
        ReportResult r2 = new ReportResult("17120102", 2, null);
        ReportResult r3 = new ReportResult("21280101", 1, null);

        ReportResult r4 = new ReportResult("25470102", 0, null);

        ReportResult r5 = new ReportResult("25470201", 0, null);

        reports[0] = r1;
        reports[1] = r2;
        reports[2] = r3;
        reports[3] = r4;
        reports[4] = r5;
        tour.setCollectResult(reports);
    }

    public void testReportDialog() {
        Tour tour = createTour();

        setReportResult(tour);

        // Must run before the dialog is constructed, because TourReportDialog reads isIncoherent
        // in initUI to choose its layout.
        setTourIncoherent(false, tour);
        TourReportDialog dialog = new TourReportDialog(null, tour);
        dialog.show();
    }

    private void setTourIncoherent(boolean indIncoherent, Tour tour) {
        
        // With true, the tour is registered in TourMgrTest's manager and loaded into a new
        // TestPocketPC. The pocket is then disconnected, reloaded from the file IncoherentTour and
        // reconnected. The assertions check that the tour now reports itself incoherent with the
        // pocket name "IncoherentTour". A TourMgrException fails the test.
        if (indIncoherent) {
            TestPocketPC pocketPC = null;
            try {
                pocketPC = new TestPocketPC("VP1", "0.0.0.1", PocketPcState.EMPTY, false);

                final TourMgr tourMgr = TourMgrTest.getInstance();
                tourMgr.addTour(tour);
                pocketPC.connect();
                tour.loadPocket(pocketPC);

                pocketPC.disconnect();
                pocketPC.load(new File("IncoherentTour"));
                pocketPC.connect();
                assertTrue(tour.isIncoherent());
                assertTrue(tour.getTourNameInPocket().equals("IncoherentTour"));
            } catch (TourMgr.TourMgrException e) {
                fail();
            }
        }
    }
}
