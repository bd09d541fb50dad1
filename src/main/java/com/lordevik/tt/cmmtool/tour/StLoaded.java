/*
 * Handles a tour whose data sits on an assigned pocket, which each method looks up by the tour's
 * pocket name through TourMgr's pocket manager. Connection events compare the pocket's state and
 * contents with the tour and flag errors or incoherence. Unloading runs CollectProcessor on the
 * tour and moves it to unloaded when the backup succeeds. Unassigning purges the pocket and
 * returns the tour to binarised so it can be loaded again, while deleting purges the pocket and
 * marks the tour deleted.
 */
package com.lordevik.tt.cmmtool.tour;

import com.lordevik.tt.cmmtool.helper.CollectProcessor;
import com.lordevik.tt.cmmtool.log.LogLevel;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPcState;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * State Chargée
 */
public class StLoaded extends Istate {

	private static final Logger _log = Logger.getLogger("com.lordevik.tt.cmmtool.tour.StLoaded");

	/**
	 * Method getName.
	 * @return String
	 * @see Istate#getName()
	 */
	public String getName(){
		return Istate.TS_NAME_LOADED;
	}

	/**
	 * Returns all available actions.
	 * @return int
	 * @see Istate#getAvailableActions()
	 */
	public int getAvailableActions() {
		// Mask 2 | 16 | 1 = 19: delete, unload and unassign.
		return Istate.TA_DELETE_TOUR | Istate.TA_UNLOAD_POCKET | Istate.TA_UNASSIGN_POCKET;
	}

	/**
	 * Method pocketDeConnexion.
	 * @param tour
	 * @see Istate#pocketDeConnexion(Tour)
	 */
	public void pocketDeConnexion(Tour tour) {
			// Only collector tours (type 3) are deleted on disconnection
			if (tour.getType() == Tour.TT_UNKNOWN) {
				// A disconnection deletes the tour only when its type equals Tour.TT_UNKNOWN,
				// clearing the error first; tours of any other type stay loaded.
				tour.setTourOnError(false, (short)0, null);
				tour.setState(Istate.TS_DELETED, true, "événement portable déconnecté");
			}
	}

	/**
	 * Method deleteTour.
	 * @param tour
	 * @see Istate#deleteTour(Tour)
	 */
	public boolean deleteTour(final Tour tour) {
		// Vu que la tournée est supprimée il faut purger le pocket
		final String pocketName = tour.getPocketName();
		// If no pocket is found under the tour's pocket name, no purge is tried, but the tour is
		// still deleted.
		final PocketPC ppc = TourMgr.getInstance().getPPCManager().getPocketPC(pocketName);
		if (ppc != null) {
			PocketPcState pocketState = null;
			try {
				pocketState = ppc.getState();
			}
			catch (final InvalidPocketPC anIppc) {
			}
			// A getState failure leaves pocketState null, so a pocket whose state cannot be read,
			// or one already EMPTY, is not purged.
			if (pocketState != null && pocketState != PocketPcState.EMPTY) {
				try {
					ppc.purge();
				}
				catch (final Exception anE) {
					// A failed purge is logged and reported to the user, yet deletion goes on and
					// true is returned.
					_log.log(Level.SEVERE, "Pocket purge failed", anE);
					UserLogger.LOGGER.userError("La purge du portable a échouée.");
				}
			}
		}
		tour.setState(Istate.TS_DELETED, true, "action suppression");
                return true;
	}

	/**
	 * Method pocketConnexion.
	 * @param tour
	 * @see Istate#pocketConnexion(Tour)
	 */
	public void pocketConnexion(final Tour tour) {
		final String pocketName = tour.getPocketName();
		final PocketPC ppc = TourMgr.getInstance().getPPCManager().getPocketPC(pocketName);
		if (ppc != null) {
			try {
				// A blank pocket means the loaded data is gone, so the tour is flagged in error,
				// put back to binarised and its pocket name released.
				if (ppc.getState() == PocketPcState.EMPTY) {
					final String mess = new String(
						"Le portable " + ppc.getName() + " lié à la "
										   + "tournée " + tour.getName() + " revient purgé alors qu'il devrait avoir été"
										   + " collecté");
					tour.setTourOnError(true, (short)0, mess);
					tour.setState(Istate.TS_BINARYSED, true, "connexion portable vierge");
					tour.setPocketName(null);
				}
				else if (ppc.getState() == PocketPcState.NO_TOUR) {
					final String mess = new String(
						"Le portable " + ppc.getName() + " lié à la "
										   + "tournée " + tour.getName() + " est incorrect.");
					UserLogger.LOGGER.userError(mess);
				}
				else if (ppc.getState() == PocketPcState.DOWNLOADED
										 || ppc.getState() == PocketPcState.UPLOADED
										 || ppc.getState() == PocketPcState.CORRUPTED) {
					// For pocket states that carry a tour, the tour name read from the pocket's
					// content is compared with this tour's name; a null name counts as a mismatch.
					final String tourNameInPocket = ppc.getContentOverview().getTourName();
					if (tourNameInPocket != null && tourNameInPocket.equals(tour.getName())) {
						// On vérifie que le tour n'est pas incohérent
						if (tour.isIncoherent()) {
							// Incoherence is cleared, and listeners notified, only when it was
							// already set, so a normal reconnection raises no event.
							tour.setTourNameInPocket(null);
							tour.setTourIncoherent(false);
							tour.warnListeners();
						}
					}
					else {
						final String mess = new String(
							"La tournée présente dans le portable "
												   + ppc.getName() + " ne correspond pas avec la tournée " + tour.getName());
						UserLogger.LOGGER.userError(mess);
						// The name the pocket actually holds is stored along with the incoherent
						// flag before listeners are notified.
						tour.setTourNameInPocket(tourNameInPocket);
						tour.setTourIncoherent(true);
						tour.warnListeners();
					}
				}
				else {
					final String mess = new String(
						"Problème lors de la connexion du pocket lié à"
											   + " la tournée " + tour.getName());
					UserLogger.LOGGER.userError(mess);
					_log.severe("Etat Pocket inconnu dans la méthode pocketConnexion de StLoaded");
				}
			}
			catch (final InvalidPocketPC anIppc) {
			}
		}
	}

	/**
	 * Method unloadPocket.
	 * @param tour
	 * @see Istate#unloadPocket(Tour)
	 */
	public void unloadPocket(final Tour tour) {
		String mess;
		final String pocketName = tour.getPocketName();
		final PocketPC ppc = TourMgr.getInstance().getPPCManager().getPocketPC(pocketName);
		// With no connected pocket under the tour's pocket name, unloading is refused with a user
		// error.
		if (ppc == null) {
			mess = new String(
				"Déchargement de la tournée " + tour.getName()
								   + " impossible car le portable " + tour.getPocketName()
								   + " est déconnecté");
			UserLogger.LOGGER.userError(mess);
		}
		else {
			try {
				if (ppc.getState() == PocketPcState.EMPTY) {
					mess = new String(
						"Déchargement de la tournée " + tour.getName()
										   + " impossible car le portable " + ppc.getName()
										   + " est vierge");
					UserLogger.LOGGER.userError(mess);
				}
				else if (ppc.getState() == PocketPcState.DOWNLOADED) {
					mess = new String(
						"Déchargement de la tournée " + tour.getName()
										   + " impossible car le portable " + ppc.getName()
										   + " est dans l'état "
										   + "chargé (aucun fichier horodateur)");
					UserLogger.LOGGER.userError(mess);
				}
				else if (ppc.getState() == PocketPcState.UPLOADED) {
					tour.setTourOnError(false, (short)0, null);
					UserLogger.LOGGER.user("Tournée " + tour.getName() + " : " + Istate.TS_NAME_UNLOADING
											   + " : Portable " + ppc.getName());
					// Only an UPLOADED pocket is collected, and the error flag is cleared first so
					// that this outcome alone decides it.
					CollectProcessor.CollectResult result = new CollectProcessor().collectTour(tour);
					String messResultError = result.getTheError();
					// The tour leaves the loaded state only if the backup succeeded; a failed
					// backup keeps it loaded with its pocket, and unloading stays available.
					if (result.getIsBackUpOk()) {
                        tour.setUnLoadingDate(result.getDate());
						tour.setPocketName(null);
						tour.setCollectResult(tour.getCollectResult());
                        tour.setState(TS_UNLOADED, false, "action déchargement");
					}

					// Collect and backup are checked separately. With the backup OK but the
					// collect failed, the tour is already unloaded yet still flagged in error. Any
					// earlier unloading message is appended after the new one.
					if ((!result.getIsCollectOk()) || (!result.getIsBackUpOk())) {
						final String messError =
							"Problème de déchargement de la tournée " + tour.getName() + " sur le portable "
											   + ppc.getName() + "\t" + result.getTheError();
						if (tour.getMessErrorUnloading() != null) {
							messResultError = messError + tour.getMessErrorUnloading();
						}
						else {
							messResultError = messError;
						}
						tour.setTourOnError(true, (short)0, messResultError);
						tour.warnListeners();
					}
					// The stored unloading message is overwritten in every UPLOADED case; when
					// both steps succeed it holds the collector's own error text.
					tour.setMessErrorUnloading(messResultError);
				}
				else if (ppc.getState() == PocketPcState.NO_TOUR
										 || ppc.getState() == PocketPcState.CORRUPTED) {
					mess = new String(
						"Le contenu du portable " + ppc.getName()
										   + " lié à la " + "tournée " + tour.getName() + " ne permet pas de "
										   + "déterminer son état, déchargement non autorisée dans l'état chargée");
					// Logged at USER level rather than as a user error; the tour is untouched.
					UserLogger.LOGGER.log(LogLevel.USER, mess);
				}
				else {
					mess = new String(
						"Problème lors du déchargement de la tournée "
											   + tour.getName());
					UserLogger.LOGGER.userError(mess);
					_log.severe("Etat Pocket inconnu dans la méthode unload de StLoaded");
				}
			}
			catch (final InvalidPocketPC anIppc) {
				// Any of the getState calls above may throw, which ends the branch with a
				// disconnected message.
				final String messNoPocket =
					"Déchargement de la tournée " + tour.getName() + " impossible car le portable "
									   + ppc.getName() + " est déconnecté";
				UserLogger.LOGGER.userError(messNoPocket);
			}
		}
	}

	/**
	 * @param tour
	 * @param pocketName can be empty
	 * @see Istate#assignPocket(Tour tour, String pocketName)
	 */
	public boolean assignPocket(final Tour tour, final String pocketName) {
		boolean unAssigneOK = false;
		// A non-empty name asks to assign a pocket, which this state refuses; it only logs and
		// returns false.
		if (pocketName != null && !pocketName.equals("")) { //Affecte un pocket à la tournée.
			Tour._log.severe("Appel à la fonction assign interdit");
		}
		else { // Unassigne le pocket de la tournée, cela le purgera et repassera la tournée dans l'état binarisée.
			final PocketPC ppc = TourMgr.getInstance().getPPCManager().getPocketPC(tour.getPocketName());
			if (ppc == null) {
				UserLogger.LOGGER.userError("Désaffectation d'un pocket non connecté interdit => Pocket : "
											+ tour.getPocketName() + " Etat : " + tour.getStateName());
			}
			else {
				try {
					final PocketPcState pocketState = ppc.getState();
					// A blank pocket cannot be unassigned here, and the method returns false.
					if (pocketState == PocketPcState.EMPTY) {
						final String mess = new String(
							"Le portable " + ppc.getName() + " lié à la tournée " + tour.getName()
											   + " est vierge, désaffectation non autorisée dans l'état chargée");
						UserLogger.LOGGER.userError(mess);
					}
					else {
						// The pocket name is cleared and success recorded before the purge, so a
						// failed purge still returns true and the tour still goes back to
						// binarised.
						tour.setPocketName(null);
						unAssigneOK = true;
						try {
							ppc.purge();
						}
						catch (final Exception anE) {
							UserLogger.LOGGER.userError("Problème lors de la purge du portable " + ppc.getName()
														+ " lié à la tournée " + tour.getName() + " Etat : "
														+ tour.getStateName());
						}
						tour.setState(Istate.TS_BINARYSED, true, "action purge portable");
						// Loading date and incoherence are reset after the state change, leaving
						// no trace of the previous load.
						tour.setLoadingDate(null);
						tour.setTourIncoherent(false);
					}
				}
				catch (final InvalidPocketPC anIppc) {
					UserLogger.LOGGER.userError("Désaffectation d'un pocket non connecté interdit => Pocket : "
												+ ppc.getName() + " Etat : " + tour.getStateName());
				}
			}
		}

		// True only when the unassign branch reached the purge step.
		return unAssigneOK;
	}

}
