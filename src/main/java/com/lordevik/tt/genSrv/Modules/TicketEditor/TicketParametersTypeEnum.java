package com.lordevik.tt.genSrv.Modules.TicketEditor;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This enumeration store the data parameters list of a command.<br>
 * A parameter is :<br>
 * - constant String<br>
 * - variable data<br>
 * - functional data<br>
 * 
 */
public enum TicketParametersTypeEnum {
    /**
     * Paper feed settings 0-@<br>
     */
    P0("0-1"),

    /**
     * Character printing method change command 1-@<br>
     */
    P1("0-2"),

    /**
     * Setting of optimum line spaceing according to character printing method
     * 2-@<br>
     */
    P2("0-3"),

    /**
     * Setting of half/full-width of character and control of italic character
     * 3-@<br>
     */
    P3("0-5"),

    /**
     * Setting of single character expression magnification ratio 5-@<br>
     */
    P4("0-14"),

    /**
     * Setting of character size 6-@<br>
     */
    P5("0-30"),

    /**
     * No parameter
     */
    P6("0");

    /** Vector of parameters */
    private Vector<Integer> m_params;

    /**
     * Constructor of enumeration.<br>
     * 
     * @param paramList
     *            The list of parameters
     */
    TicketParametersTypeEnum(final String paramList) {

        // Each constant's list is built once, when the enum loads; "0-14", for example, gives the
        // 15 values 0 to 14.
        m_params = buildVectorOfParamsFromString(paramList);
    }

    /**
     * Get The string vector of parameters.<br>
     * 
     * @return The vector of parameters
     */
    public Vector<Integer> getParamTypeList() {
        // The same Vector is returned each time, so changes made by a caller affect every later
        // user of that constant.
        return m_params;
    }

    /**
     * Build a vector of ints from a string defining a set of ints.<br>
     * String is a numeric like a from-to list separated by '-'<br>
     * Example : 0-15
     * 
     * @param paramList
     *            The list of parameters
     * @return The vector of parameters with all ints processed
     */
    public static Vector<Integer> buildVectorOfParamsFromString(final String paramList) {
        Vector<Integer> result;
        Vector<Integer> paramVector = new Vector<Integer>(0);

        try {
            result = new Vector<Integer>();

            /*
             * parsing global list
             */
            StringTokenizer globTok = new StringTokenizer(paramList, "-");
            // Only the first two tokens count; "1-3-9" gives 1 to 3. An empty string or a lone "-"
            // gives no tokens and so yields only 0.
            switch (globTok.countTokens()) {
            /*
             * Le tableau ne contient que le param 0 par défaut
             */
            case 0:
                result.add(Integer.valueOf(0));
                break;
            case 1:
                result.add(Integer.valueOf(globTok.nextToken()));
                break;
            default:
                result.add(Integer.valueOf(globTok.nextToken()));
                result.add(Integer.valueOf(globTok.nextToken()));
                break;
            }

            /*
             * parsing specific intervale
             */
            Integer paramNumber = result.firstElement();
            // The range includes both ends; a reversed range such as "5-2" gives an empty vector.
            while (paramNumber <= result.elementAt(result.size() - 1)) {
                paramVector.add(paramNumber);
                paramNumber++;
            }
        } catch (Exception e) {
            /* Default : one unique parameter */
            paramVector = new Vector<Integer>();
            paramVector.add(Integer.valueOf(0));
        }
        return paramVector;
    }
}
