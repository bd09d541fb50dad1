/*
 * Holds a maintenance record: a list of at most MAX_EVENTS_NB events, one Mesures object and an
 * array of NB_PANNES Panne slots that the constructor fills, so no slot starts null. The
 * single-item accessors take 1-based indexes, and toString walks the events, the measures and then
 * the panne slots in that order.
 */
package com.lordevik.tt.cmmtool.data.sao;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;

public class Maintenance {

    public static final int MAX_EVENTS_NB = 500;

    private LinkedList _evenements = new LinkedList();
    private Mesures _mesures = new Mesures();
    public static final int NB_PANNES = 15;
    private Panne[] _pannes = new Panne[NB_PANNES];


    public Maintenance() {
        init();
    }

    /**
     * Fills the Panne array with new instances
     */
    private void init() {
        for (int i = 0; i < NB_PANNES; i++) {
            _pannes[i] = new Panne();
        }
    }

    public Evenement[] getEvenements() {
        return (Evenement[])_evenements.toArray(new Evenement[_evenements.size()]);
    }

    public Evenement getEvenement(int index) {
        // The index is 1-based: getEvenement(1) returns the first event, and 0 or size()+1 throw
        // from LinkedList.get.
        return (Evenement)_evenements.get(index-1);
    }

    public Mesures getMesures() {
        return _mesures;
    }

    public Panne[] getPannes() {
        return _pannes;
    }

    public Panne getPanne(int index) {
        return _pannes[index-1];
    }

    public void setEvenements(Evenement[] evenements) {
        // The array is copied into a fresh LinkedList, so replacing array slots later does not
        // touch the stored list. With more than 500 entries the old list is kept and an exception
        // is thrown.
        if (evenements.length <= MAX_EVENTS_NB)
            _evenements = new LinkedList((Collection) Arrays.asList(evenements));
        else
            throw new IndexOutOfBoundsException(evenements+" Array too Big");
    }

    public void setMesures(Mesures mesures) {
        _mesures = mesures;
    }

    public void setPannes(Panne[] pannes) {
        _pannes = pannes;
    }

    public void setPanne(int index, Panne panne) {
        _pannes[index-1] = panne;
    }

    public String toString() {
        StringBuffer sbf = new StringBuffer(50);
        sbf.append(" --> ModuleMaintenace :");
        Evenement[] events = getEvenements();
        for (int i = 0, len = events.length; i < len; i++) {
            sbf.append("\n -- ").append(events[i]);
        }
        sbf.append("\n -- ").append(_mesures);
        // The loop runs over NB_PANNES, not the array length, so an array given to setPannes needs
        // at least 15 entries for this to print.
        for (int i = 0; i < NB_PANNES; i++)
            sbf.append("\n -- ").append(_pannes[i]);
        return sbf.toString();
    }
}
