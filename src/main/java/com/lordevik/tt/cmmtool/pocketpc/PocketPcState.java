package com.lordevik.tt.cmmtool.pocketpc;

/**
 * this class represents the current state of a <code>PocketPc</code>
 * 
 */
public class PocketPcState
{
    private String stateName;

    /** pocket pc has not been loaded yet */
    public static final PocketPcState EMPTY = new PocketPcState("Vide");
    /** pocket pc currently contains is ready for application loading all the files has been transfered */
    public static final PocketPcState DOWNLOADED =
        new PocketPcState("Chargé");
    /** the pocket pc is ready to upload new data (tour done) */
    public static final PocketPcState UPLOADED =
        new PocketPcState("A décharger");
    /** the pocket pc currently have corrupted datas */
    public static final PocketPcState CORRUPTED =
        new PocketPcState("Corrompu");
    /** the pocket pc does not have the expected content by lack of tour */
    public static final PocketPcState NO_TOUR =
        new PocketPcState("Non exploitable (pas de fichier consigne.cdr)");
    
    /**
     * private constructor, for public constants
     * 
     * @param name
     */
    private PocketPcState(String name)
    {
        stateName = name;
    }
    /**
     * @return the name of this state, better to use <code>toString</code>
     */
    public String getName()
    {
        return stateName;
    }
    /**
     * gert the state corresponding to that name, 
     *      <code>null</code> if not found
     *      
     * @param name a name as obtained with PocketPcState.getName
     * @return the state 
     */
    public static PocketPcState getState(String name)
    {
        PocketPcState res = null;
        // The match ignores case and expects the French display names; an unknown name gives null,
        // and a null name throws NullPointerException.
        if (name.equalsIgnoreCase(EMPTY.getName())) res = EMPTY;
        else if (name.equalsIgnoreCase(DOWNLOADED.getName())) res = DOWNLOADED;
        else if (name.equalsIgnoreCase(UPLOADED.getName())) res = UPLOADED;
        else if (name.equalsIgnoreCase(CORRUPTED.getName())) res = CORRUPTED;
        else if (name.equalsIgnoreCase(NO_TOUR.getName())) res = NO_TOUR;
        return res;
    }
    /**
     * @return the current sate as a String
     */
    public String toString()
    {
        // Adds an "Etat " prefix to the name; to look a state up again, use getName, because
        // getState does not accept this text.
        return "Etat "+stateName;
    }
}
