/*
 * Holds three on/off flags for accepted payment means (coins, parisCarte and pme), all false until
 * set.
 */
package com.lordevik.tt.cmmtool.data.sao;

public class MoyensPaimentsActifs {

    public static final String TRUE = "true";
    public static final String FALSE = "false";

    private boolean _coins = false;
    private boolean _parisCarte = false;
    private boolean _pme = false;


    public boolean coinsAccepted() {
        return _coins;
    }

    public boolean parisCarteAccepted() {
        return _parisCarte;
    }

    public boolean pmeAccepted() {
        return _pme;
    }

    public void setCoinsAcceptance(boolean bool) {
        _coins = bool;
    }

    public void setParisCarteAcceptance(boolean bool) {
        _parisCarte = bool;
    }

    public void setPMEAcceptance(boolean bool) {
        _pme = bool;
    }

    /**
     * Turns any boolean into the TRUE or FALSE constant. It reads no field, so callers pass the
     * flag themselves, as in getString(coinsAccepted()).
     */
    public String getString(boolean value) {
        return (value) ? TRUE : FALSE;
    }
}
