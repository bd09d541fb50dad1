/*
 * Holds a step count parsed from text; examples show it as blanks, and it is exported only in the
 * XL format, as a step element.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import java.util.Arrays;

public class TckObjStep extends TckObjText {
    private int m_stepsNumber = 0;
    
    public TckObjStep(String val) {
        super(null);
        // Non-numeric text makes parseInt throw NumberFormatException.
        m_stepsNumber = Integer.parseInt(val);
    }

    /**
     * Do not export this object into XML output
     */
    @Override
    public String getExportableString(int ticketEncoding) {
        return null;
    }
    
    @Override
    public String getExportableStringForXl(int ticketDigit, int widthString) {
        return "<step nb=\"" + m_stepsNumber + "\" />";
    }
    
    
    @Override
    public String getExample(IEditorContext context) {
        // one blank per three steps
        char[] tmp = new char[m_stepsNumber * 1 / 3];
        // Integer division gives steps/3 blanks: 7 steps give 2, and 2 steps give none.
        Arrays.fill(tmp, ' ');
        return new String(tmp);
    }
    
    public void setSteps(String val) {
        m_stepsNumber = Integer.parseInt(val);
    }
    
    public int getSteps() {
        return m_stepsNumber;
    }
}
