/*
 * Handles a tour whose binary files are ready, offering deletion or loading onto a pocket. Loading
 * requires a pocket reporting EMPTY and a non-empty preparation folder for the tour, then moves
 * the tour to the loading state, hands the folder to the pocket and checks that the pocket ends in
 * DOWNLOADED. Once the pocket is accepted, each load failure sets the tour's error flag with a
 * message, notifies listeners and calls the tour's processError.
 */
package com.lordevik.tt.cmmtool.tour;

import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPcState;
import com.lordevik.tt.cmmtool.utils.Common;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * State Binarisé
 */
public class StBinarysed extends Istate {

    private static final Logger LOG = Logger.getLogger("com.lordevik.tt.cmmtool.tour.StBinarysed");

    /**
	 * Method getName.
	 * @return String
	 * @see Istate#getName()
	 */
	public String getName(){
		return Istate.TS_NAME_BINARYSED;
	}

	/**
	 * Returns all available actions.
	 * @return int
	 * @see Istate#getAvailableActions()
	 */
	public int getAvailableActions() {
		// Bit mask of TA_DELETE_TOUR (2) and TA_LOAD_POCKET (4), giving 6.
		return Istate.TA_DELETE_TOUR | Istate.TA_LOAD_POCKET;
	}

	/**
	 * Method loadPocket.
	 * @param tour
	 * @param pocket
	 * @see Istate#loadPocket(Tour, PocketPC)
	 */
	public void loadPocket(final Tour tour, final PocketPC pocket) {
		final String pocketName = pocket.getName();
		try {
			// Only an EMPTY pocket is loaded; otherwise the user is told it is not blank and the
			// tour is left as it was.
			if (pocket.getState() == PocketPcState.EMPTY) {
				// The pocket name is recorded and any earlier error cleared before the folder
				// check, which is why the missing-files branch has to reset the name to null.
				tour.setPocketName(pocketName);
				tour.setTourOnError(false, (short)0, null);

				final File sourceDir = new File(Common.getAsStringP("pc.path.tourPreparation") + File.separatorChar
										+ tour.getName() + File.separatorChar + PocketPC.ROOT_DIR);
				// isDirectory is tested first, so list(), which returns null for a non-directory,
				// is only reached on a real folder; an empty folder counts as missing files.
				if (!sourceDir.isDirectory() || sourceDir.list().length == 0) {
					final String messFromCmmTool = "Les fichiers binaires de la tournée " + tour.getName()
											   + " sont introuvables";
					UserLogger.LOGGER.userError(messFromCmmTool);
					tour.setTourOnError(true, (short)0, "Problème de chargement de la tournée " + tour.getName()
										+ " sur le portable " + pocket.getName());
					tour.setPocketName(null);
					tour.warnListeners();
					tour.processError();
					// Falls back to the created state, where binarisation is offered again.
					tour.setState(Istate.TS_CREATED, true, "événement problème de chargement");
					return;
				}
				// On passe à l'état en chargement
				tour.setState(Istate.TS_LOADING, false, "action chargement");
				UserLogger.LOGGER.user("Tournée " + tour.getName() + " : " + tour.getStateName() + " : Portable "
									   + pocket.getName());
				// The same preparation folder path is rebuilt and handed to the pocket.
				try {
					pocket.load(new File(Common.getAsStringP("pc.path.tourPreparation") + File.separatorChar
											 + tour.getName() + File.separatorChar + PocketPC.ROOT_DIR));
				}
				catch (final FileNotFoundException anNfe) {
					final String messFromCmmTool =
						"Les fichiers binaires de la tournée " + tour.getName()
											   + " n'ont pas pu être chargés (introuvables ou problème sur le portable)";
					UserLogger.LOGGER.userError(messFromCmmTool);
					tour.setTourOnError(true, (short)0, "Problème de chargement de la tournée " + tour.getName()
										+ " sur le portable " + pocket.getName());
					tour.warnListeners();
					tour.processError();

					LOG.log(Level.SEVERE, "Loading error => ", anNfe);
				}
				catch (final Exception anE) {
					LOG.log(Level.WARNING, "Loading error => ", anE);
					tour.setTourOnError(true, (short)0, "Problème de chargement de la tournée " + tour.getName()
										+ " sur le portable " + pocket.getName());
					tour.warnListeners();
					tour.processError();
				}
				// Runs whether or not load threw, so a pocket not reporting DOWNLOADED is flagged
				// here even after a catch block has already flagged it.
				if (pocket.getState() != PocketPcState.DOWNLOADED) {
					LOG.warning(
						"Tour : " + tour + " , not loaded correctly on ppc : "
										+ pocket);
					tour.setTourOnError(true, (short)0, "Problème de chargement de la tournée " + tour.getName()
										+ " sur le portable " + pocket.getName());
					tour.warnListeners();
					tour.processError();
				}
			}
			else {
				final String mess =
					"Chargement de la tournée " + tour.getName() + " impossible car le portable " + pocket.getName()
									   + " n'est pas vierge";
				UserLogger.LOGGER.userError(new String(mess));
			}
		}
		catch (final InvalidPocketPC anIppc) {
			final String mess =
				"Chargement de la tournée " + tour.getName() + " impossible car le portable " + pocket.getName()
								   + " est déconnecté";
			UserLogger.LOGGER.userError(mess);
		}
	}

	/**
	 * Method deleteTour.
	 * @param tour
	 * @see Istate#deleteTour(Tour)
	 */
	public boolean deleteTour(final Tour tour) {
		// Deleting from this state touches no pocket and always reports success.
		tour.setState(Istate.TS_DELETED, true, "action suppression");
                return true;
	}

}
