/*
 * Builds a repair tour and a normal tour from fixed intervention data, binarises each, adds them
 * to the shared TourMgr singleton and then opens a TourCreationDialog for the tour named "tour1".
 * The two factory methods are static so that testAddTours can call them directly. Each returns
 * null unless binarisation leaves the tour in the TS_BINARYSED state, so callers must be ready for
 * null.
 */
package com.lordevik.tt.cmmtool.gui.dialogs.tourCreation.autoTests;

import com.lordevik.tt.cmmtool.autotests.TestCaseCmmtool;
import com.lordevik.tt.cmmtool.data.intervention.InterventionManager;
import com.lordevik.tt.cmmtool.gui.dialogs.tourCreation.TourCreationDialog;
import com.lordevik.tt.cmmtool.tour.InterventionGroup;
import com.lordevik.tt.cmmtool.tour.Istate;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.tour.TourMgr;
import com.lordevik.tt.cmmtool.tour.TourNormal;
import com.lordevik.tt.cmmtool.tour.TourRepair;

public class TestModifyTour extends TestCaseCmmtool {

    public TestModifyTour(String arg0) {
        super(arg0);
    }

    /**
     * Both intervention groups come from the same LISTE_INTERVENTIONS entry at index 7 and differ
     * only in the two values passed to setHorosArray. Both go into one TourRepair named "tour1"
     * with "DG4".
     */
    public static Tour testCreateTourRepair() {
        InterventionGroup interv1 = new InterventionGroup(InterventionManager
                .getIntervention(TestCaseCmmtool.LISTE_INTERVENTIONS[7]));
        Long[] arr = new Long[2];
        arr[0] = new Long(11170101);
        arr[1] = new Long(11110101);
        interv1.setHorosArray(arr);
        InterventionGroup interv2 = new InterventionGroup(InterventionManager
                .getIntervention(TestCaseCmmtool.LISTE_INTERVENTIONS[7]));
        Long[] arr2 = new Long[2];
        arr2[0] = new Long(4568722);
        arr2[1] = new Long(9861064);
        interv2.setHorosArray(arr2);
        InterventionGroup[] intervAr = new InterventionGroup[2];
        intervAr[0] = interv1;
        intervAr[1] = interv2;
        Tour tour = new TourRepair("tour1", intervAr, "DG4", null, null);
        System.out.println(tour);
        // binaryseTour should move the tour to TS_BINARYSED; any other state after the call makes
        // the method return null instead of the tour.
        tour.binaryseTour();
        if (tour.getState() != Istate.TS_BINARYSED)
            tour = null;
        return (tour);
    }

    /**
     * Single-group counterpart of testCreateTourRepair, building a TourNormal named "tour2" and
     * applying the same state check to choose between the tour and null.
     */
    public static Tour testCreateTourNormal() {
        InterventionGroup group = new InterventionGroup(InterventionManager
                .getIntervention(TestCaseCmmtool.LISTE_INTERVENTIONS[7]));
        Long[] arr = new Long[2];
        arr[0] = new Long(4568722);
        arr[1] = new Long(9861064);
        group.setHorosArray(arr);
        Tour tour = new TourNormal("tour2", "1", group, "STRADA", null, null);
        System.out.println(tour);
        tour.binaryseTour();
        if (tour.getState() != Istate.TS_BINARYSED)
            tour = null;
        return (tour);
    }

    public static void testAddTours() {
        final TourMgr tourMgr = TourMgr.getInstance();
        // Each addTour has its own try block, so a TourMgrException on the first tour does not
        // stop the second from being added. The printed list below shows what the manager actually
        // holds.
        try {
            tourMgr.addTour(testCreateTourRepair());
        } catch (TourMgr.TourMgrException e) {
        }
        try {
            tourMgr.addTour(testCreateTourNormal());
        } catch (TourMgr.TourMgrException e) {
        }
        System.out.println(tourMgr.getToursList());

        // The dialog is built after both adds, so "tour1" is already registered in TourMgr when it
        // is created.
        final TourCreationDialog dialog =
                new TourCreationDialog(null, "tour1", true);
        dialog.show();
    }

}
