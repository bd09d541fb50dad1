package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;

import java.util.List;

/**
 * <p>
 * Interface pour l'emsemble des elements de la configuration pouvant etre testee et validee..
 * </p>
 * 
 */
public interface IValidableTariffElement {

    /**
     * Valeur maximale autorisee pour un prix.
     */
    public static final long PRIX_MAX = 99999;

    /**
     * Borne inferieure autorisee pour un horaire.
     */
    public static final TimeInDay BORNE_MIN = new TimeInDay(0, 0, 0);

    /**
     * Borne superieure autorisee pour un horaire.
     */
    public static final TimeInDay BORNE_MAX = new TimeInDay(24, 0, 0);

    /**
     * Borne inferieure autorisee pour une duree.
     */
    public static final Duration DURATION_MIN = new Duration(0, 0, 0);

    /**
     * Borne superieure autorisee pour une duree.
     */
    public static final Duration DURATION_MAX = new Duration(24, 0, 0);

    /**
     * No minimum d'un tarif gratuit.
     */
    public static final int FREE_MIN_INDEX = 1;

    /**
     * No maximum d'un tarif gratuit.
     */
    public static final int FREE_MAX_INDEX = 1;

    /**
     * No minimum d'un tarif forfaitaire.
     */
    public static final int FLAT_MIN_INDEX = 2;

    /**
     * No maximum d'un tarif forfaitaire.
     */
    public static final int FLAT_MAX_INDEX = 5;

    /**
     * No minimum d'un tarif proportionnel.
     */
    public static final int PROPORTIONAL_MIN_INDEX = 6;

    /**
     * No maximum d'un tarif proportionnel.
     */
    public static final int PROPORTIONAL_MAX_INDEX = 29;

    /**
     * <p>
     * Verifie si l'objet est "coherent" ou non.
     * </p>
     * 
     * @param problems resultat : problemes lors de la validation (pas de socket, pas de protocole...).
     * 
     * @return true si l'objet est coherent.
     */
    boolean isValid(final List<String> problems);
}
