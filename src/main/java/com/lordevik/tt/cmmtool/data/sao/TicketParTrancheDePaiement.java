/*
 * Keeps ten string slots, each set to "0" by the constructor, addressed from outside by 1-based
 * numbers and stored 0-based inside.
 */
package com.lordevik.tt.cmmtool.data.sao;

/**
 * les Tickets par tranche de paiement
 */
public class TicketParTrancheDePaiement
    {
    /**
     * NB_TRANCHES is declared below, but as a compile-time constant it is already 10 when this
     * initializer runs.
     */
    private String[] tranches = new String[NB_TRANCHES];
    public static final int NB_TRANCHES = 10;
    
    public TicketParTrancheDePaiement()
        {
        init();
        }
    private void init()
        {
        for( int i=0; i<NB_TRANCHES; i++)
            tranches[i] = "0";
        }
    /** ici index est numero model sao (normalisation dans le programme) */
    public String getTranche( int index)
        {
        // Indexing is 1-based: getTranche(1) reads tranches[0] and getTranche(10) reads
        // tranches[9]; 0 or 11 throws ArrayIndexOutOfBoundsException.
        return tranches[ index-1 ];
        }
    public String[] getTranches()
        {
        return tranches;
        }
    public void setTranche( int index, String tranche)
        {
        tranches[ index-1 ] = tranche;
        }
    public void setTranches( String[] tranches)
        {
        // This replaces the array reference, but toString still reads ten slots, so an array
        // shorter than ten makes toString throw.
        this.tranches = tranches;
        }
    public String toString()
        {
        StringBuffer sbf = new StringBuffer(50);
        sbf.append(" --> TicketParTrancheDePaiement : ");
        for( int i=0; i<NB_TRANCHES; i++)
            sbf.append("tranche").append(i+1).append("=").append(tranches[i]).append(", ");
        return sbf.toString();
        }
    }
