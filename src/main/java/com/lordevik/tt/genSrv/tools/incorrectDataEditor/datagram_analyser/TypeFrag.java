package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

/**
 * This Fragment Class is reserved for TD Forces Fragments,
 * Park Status Fragments, APDU ID Fragments, APDU Data Fragments.
 */

public class TypeFrag extends Fragment {

    /**
     * Type codes 0 to 7; setTypeOfFragment and the constructors accept any int without checking
     * this range.
     */
    public static final int UNIDENTIFIED_FRAG_TYPE = 0;
    public static final int TD_CODE_FRAG_TYPE = 1;
    public static final int FRIB_CODE_FRAG_TYPE = 2;
    public static final int PARK_CODE_FRAG_TYPE = 3;
    public static final int APDU_ID_FRAG_TYPE = 4;
    public static final int APDU_SIZE_FRAG_TYPE = 5;
    public static final int APDU_DATA_FRAG_TYPE = 6;
    public static final int END_OF_FRAME_FRAG_TYPE = 7;
 
    private int typeOfFragment;

    /**
     * @param len Length of the Fragment
     */
    public TypeFrag(int len){
        super(len);
        typeOfFragment = UNIDENTIFIED_FRAG_TYPE;
    }
    
    /**
     * @param code Type of the Frag (defined by class)
     * @param offset_ Offset of the Fragment
     * @param len Length of the Fragment
     */
    public TypeFrag(int code, int offset_, int len){
        super(offset_, len);
        typeOfFragment = code;
    }
    
    /**
     * The type keeps the Java default of 0, which equals UNIDENTIFIED_FRAG_TYPE, so this matches
     * TypeFrag(int len).
     */
    public TypeFrag(){}
   
    /**
     * @param code Type of the Fragment (defined by class)
     * @param len Length of the Fragment
     */
    public TypeFrag(int code, int len){
        super(len);
        typeOfFragment = code;
    }

    /**
     * Set Type of this Fragment
     * @param code Type of the Fragment (defined by class)
     */
    public void setTypeOfFragment(int code){
        typeOfFragment = code;
    }

    /**
     * @return Type of the Fragment (defined by class)
     */
    public int getType(){
        return typeOfFragment;
    }
}
