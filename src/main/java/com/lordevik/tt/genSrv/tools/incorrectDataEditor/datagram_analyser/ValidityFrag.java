package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

/**
 * This Validity Fragment Class is reserved for Data Fragments,
 * that are the generic Fragments by default of a frame. The validity
 * of a Fragment describes to what communication part is addressed
 * an Operator or a System.
 */

public class ValidityFrag extends Fragment {

    /**
     * Its meaning is set by callers; every constructor leaves it at 0 unless a value is given.
     */
    private int validity;

    /**
     * @param len Length of the Fragment
     */
    public ValidityFrag(int len){
        super(len);
        validity = 0;
    }
    
    /**
     * @param offset_ Offset of the Fragment
     * @param len Length of the Fragment
     */
    public ValidityFrag(int offset_, int len){
        super(offset_, len);
        validity = 0;
    }
    
    /**
     * Validity keeps the Java default of 0, the same as in the length-only constructors.
     */
    public ValidityFrag(){}
   
    /**
     * @param val validity of the Fragment (defined by Class)
     * @param offset Offset of the Fragment
     * @param length Length of the Fragment
     */
    public ValidityFrag(int val, int offset, int length){
        super(offset, length);
        validity = val;
    }

    /**
     * Set Validity of this Fragment
     * @param val Validity of the Fragment (defined by Class)
     */
    public void setValidity(int val){
        validity = val;
    }

    /**
     * @return Validity of the Fragment (defined by class)
     */
    public int getValidity(){
        return validity;
    }
}
