package com.lordevik.tt.cmmtool.tour;

import com.lordevik.tt.cmmtool.helper.TourBinariser;

/**
 * State Created(en français = "Créée").
 */
public class StCreated extends Istate {

	/**
	 * Method getName.
	 * @return String
	 * @see Istate#getName()
	 */
	public String getName(){
		return Istate.TS_NAME_CREATED;
	}

	/**
	 * Returns all available actions.
	 * @return int
	 * @see Istate#getAvailableActions()
	 */
	public int getAvailableActions() {
		// A new tour can only be deleted or binarised.
		return Istate.TA_DELETE_TOUR | Istate.TA_BINARISE_TOUR;
	}

	/**
	 * Method binarise.
	 * @param tour
	 */
	public void binarise(final Tour tour) {
            // Error cleared first so a successful binarisation leaves the tour without a stale
            // error.
            tour.setTourOnError(false, (short)0, null);
            try {
                TourBinariser.getInstance().binariseTour(tour);
                // Reached only if binariseTour did not throw; on failure the tour stays Créée with
                // the error set.
                tour.setState(Istate.TS_BINARYSED, true, "binarisation tournée");
            } catch (TourBinariser.BinariseError e) {
                final String msg = "Tournée " + tour.getName() + " : La binarisation a échouée.";
                tour.setTourOnError(true, (short) 0, msg);
                tour.warnListeners();
            }
	}

	/**
	 * Method deleteTour.
	 * @param tour
	 * @see Istate#deleteTour(Tour)
	 */
	public boolean deleteTour(final Tour tour) {
		tour.setState(Istate.TS_DELETED, true, "action suppression");
                return true;
	}
}
