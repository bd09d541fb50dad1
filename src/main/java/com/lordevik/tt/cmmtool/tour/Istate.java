package com.lordevik.tt.cmmtool.tour;

import com.lordevik.tt.cmmtool.pocketpc.PocketPC;

/**
 * Informations concerning the tour. (Hierarchic)
 */

public abstract class Istate  {

	public static final int TS_DELETED = 1;

	public static final int TS_CREATED = 2;

	public static final int TS_BINARYSED = 3;

	public static final int TS_LOADING = 16;

	public static final int TS_LOADED = 32;

	public static final int TS_UNLOADED = 512;

	public static final String TS_NAME_BINARYSED = "Binarisée";
	
	public static final String TS_NAME_DELETED = "Supprimée";
	
	public static final String TS_NAME_CREATED = "Créée";

	public static final String TS_NAME_LOADING = "En chargement";

	public static final String TS_NAME_LOADED = "Chargée";

	public static final String TS_NAME_UNLOADING = "En déchargement";

	public static final String TS_NAME_UNLOADED = "Déchargée";

	public static final String TS_NAME_INCOHERENT = "Incohérent";

	public static final int TA_NONE = 0;

	public static final int TA_UNASSIGN_POCKET = 1;

	public static final int TA_DELETE_TOUR = 2;

	public static final int TA_LOAD_POCKET = 4;

	public static final int TA_TERMINATE = 8;

	public static final int TA_UNLOAD_POCKET = 16;

	public static final int TA_BINARISE_TOUR = 32;

	/**
	 * Etats pendant la sauvegarde de la tournée.
	 */
	public static final int TS_MASK_SAVING_STATES = 0x226;

	/**
	 * Method getName.
	 * @return String
	 */
	abstract String getName();

	/**
	 * Returns all available actions.
	 * @return int
	 */
	abstract int getAvailableActions();

	/**
	 * Method binarise.
	 */
	protected void binarise(final Tour tour) {
		traceUnauthorizedCall(tour, "binarise");
	}

	/**
	 * Method loadPocket.
	 * @param tour
	 * @param pocket
	 */
	protected void loadPocket(final Tour tour, final PocketPC pocket) {
		// Dereferences the pocket, so a null pocket throws here even in states that refuse the
		// action.
		pocket.getName();
		traceUnauthorizedCall(tour, "loadPocket");
	}

	/**
	 * Method unloadPocket.
	 * @param tour
	 */
	void unloadPocket(final Tour tour) {
		traceUnauthorizedCall(tour, "unloadPocket");
	}

	/**
	 * Method terminate.
	 * @param tour
	 */
	void terminate(final Tour tour) {
		traceUnauthorizedCall(tour, "terminate");
	}

	/**
	 * @param tour the tour to which apply the command
	 * @param pocketName can be null
	 */
	boolean assignPocket(final Tour tour, final String pocketName) {
		traceUnauthorizedCall(tour, "assignPocket");
		return false;
	}

	/**
	 * Method pocketConnexion.
	 * @param tour
	 */
	void pocketConnexion(final Tour tour) {
		traceUnauthorizedCall(tour, "pocketConnexion");
	}

	/**
	 * Method pocketDeConnexion.
	 * @param tour
	 */
	void pocketDeConnexion(final Tour tour) {
		traceUnauthorizedCall(tour, "pocketDeConnexion");
	}

	/**
	 * Method deleteTour.
	 * @param tour
	 */
	boolean deleteTour(Tour tour) {
		traceUnauthorizedCall(tour, "deleteTour");
                return false;
	}

	/**
	 * Method pocketLoaded.
	 * @param tour
	 */
	void pocketLoaded(final Tour tour) {
		tour.getName();
	}

	/**
	 * Method pocketUnLoaded.
	 * @param tour
	 */
	void pocketUnLoaded(final Tour tour) {
		tour.getName();
	}

	/**
	 * Method pocketPurged.
	 * @param tour
	 */
	void pocketPurged(final Tour tour) {
		tour.getName();
	}

	/**
	 * Method processError.
	 * @param tour
	 */
	void processError(final Tour tour) {
		tour.getName();
	}

	private void traceUnauthorizedCall(final Tour tour, final String callName) {
		// Uses the tour's shared logger and current state name, so the message shows which state
		// refused the call.
		Tour._log.severe(
			"Tournées : Appel de la méthode " + callName + " non autorisé dans" + " l'état : " + tour.getStateName());
	}
}
