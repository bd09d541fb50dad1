package com.lordevik.tt.cmmtool.tour;

import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPcState;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * State En chargement. The pocketLoaded event changes the state into "Chargée".
 * A disconnection or a loading error changes it back into "Binarisée".
 */
public class StLoading extends Istate {

    private static final Logger LOG = Logger.getLogger("com.lordevik.tt.cmmtool.tour.StLoading");

	/**
	 * Method getName.
	 * @return String
	 * @see Istate#getName()
	 */
	public String getName(){
		return Istate.TS_NAME_LOADING;
	}

	/**
	 * Returns all available actions.
	 * @return int
	 * @see Istate#getAvailableActions()
	 */
	public int getAvailableActions() {
		// While loading, deletion is the only action offered; the other changes come from pocket
		// events.
		return Istate.TA_DELETE_TOUR;
	}

	/**
	 * Method pocketDeConnexion.
	 * @param tour
	 * @see Istate#pocketDeConnexion(Tour tour)
	 */
	public void pocketDeConnexion(Tour tour) {
		tour.setTourOnError(true, (short)0, "Déconnexion du pocket en cours de chargement");
		tour.setPocketName(null);
		// The load cannot finish without the pocket, so the tour goes back to Binarisée with no
		// pocket.
		tour.setState(Istate.TS_BINARYSED, true, "événement portable déconnecté");
	}

	/**
	 * Method pocketLoaded.
	 * @param tour
	 * @see Istate#pocketLoaded(Tour tour)
	 */
	public void pocketLoaded(Tour tour) {
		// The loading date is set on the loaded event, before the state change.
		tour.setLoadingDate(new Date());
		tour.setState(Istate.TS_LOADED, false, "événement portable chargé");
	}

	/**
	 * Method processError.
	 * @param tour
	 * @see Istate#processError(Tour tour)
	 */
	public void processError(final Tour tour) {		
		tour.setTourOnError(true, (short)0, "Problème survenu en cours de chargement, veuillez réessayer SVP");
		tour.setPocketName(null);
		// A loading error drops the pocket link so the tour can be loaded again from Binarisée.
		tour.setState(Istate.TS_BINARYSED, true, "événement problème de chargement");
	}

	/**
	 * Method deleteTour
	 * @param tour
	 * @see Istate#deleteTour(Tour tour)
	 */
	public boolean deleteTour(Tour tour) {
		// Vu que la tournée est supprimée il faut purger le pocket
		String pocketName = tour.getPocketName();
		// A pocket already disconnected is skipped and the tour is still deleted.
		PocketPC ppc = TourMgr.getInstance().getPPCManager().getPocketPC(pocketName);
		if (ppc != null) {
			PocketPcState pocketState = null;
			try {
				pocketState = ppc.getState();
			}
			catch (InvalidPocketPC anIppc) {
			}
			if (pocketState != null && pocketState != PocketPcState.EMPTY) {
				try {
					ppc.purge();
				}
				catch (Exception anE) {
					LOG.log(Level.SEVERE, "Pocket purge failed", anE);
					UserLogger.LOGGER.userError("La purge du portable a échouée.");
				}
			}
		}		tour.setState(Istate.TS_DELETED, true, "action suppression");
                return true;
	}

}
