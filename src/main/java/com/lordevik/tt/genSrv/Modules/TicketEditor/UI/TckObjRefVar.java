/*
 * Represents a variable reference in ticket text, stored as a code whose last letter may pick a
 * display kind. setTextValue strips a trailing DESC_OF_REF_VAR or VAL_OF_REF_VAR letter into
 * m_kindOfDisplay, and getTextValue appends it again, so the text round-trips while getOnlyCode
 * gives the bare code. The translation and example methods consult an IEditorContext, and the
 * export methods write ref_var or ref_var2 elements with the optional context and index.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

public class TckObjRefVar extends TckObjText {
    /**
     * Optional; exported as a context attribute only when it is non-null and non-empty, and
     * m_index follows the same rule.
     */
    private String m_context = null;
    private String m_index = null;

    /**
     * The constructors call setTextValue after this initializer has run, so the kind chosen from
     * the suffix is kept.
     */
    private int m_kindOfDisplay = FULL_DISPLAY;
    
    /**
     * These suffix letters are tested at the end of a code; each maps to one kind constant below,
     * and FULL_DISPLAY means no suffix.
     */
    public static final String DESC_OF_REF_VAR="A";
    public static final String VAL_OF_REF_VAR="B";
    public static final int DESC_KIND_DISPLAY=2;
    public static final int VALUE_KIND_DISPLAY=1;
    public static final int FULL_DISPLAY=0;

    public TckObjRefVar(String comp) {
        // The overridden setTextValue parses comp, so comp must be non-empty: an empty string
        // makes substring throw StringIndexOutOfBoundsException, and null throws
        // NullPointerException.
        super(null);
        setTextValue(comp);
    }

    public TckObjRefVar(String comp, String index) {
        super(null);
        setTextValue(comp);
        m_index = index;
    }

    public TckObjRefVar(String comp, String context, String index) {
        super(null);
        setTextValue(comp);
        m_context = context;
        m_index = index;
    }

    public String getContext() {
        return m_context;
    }

    public void setContext(String context) {
        m_context = context;
    }

    public String getIndex() {
        return m_index;
    }

    public void setIndex(String index) {
        m_index = index;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public String getTranslation(IEditorContext context) {
        // Looks up at most the first four characters of getTextValue, suffix included: "ABCDEF" is
        // cut to "ABCD", and a stored "XYZ" of value kind is passed whole as "XYZB".
        return context.getRefVarTranslationOf((getTextValue().length() > 4 ? getTextValue().substring(0, 4) : getTextValue()));
    }

    @Override
    public String getTextValue() {
        String retour = null;
        // Example: a stored "X1" gives "X1A" with DESC_KIND_DISPLAY and "X1" with FULL_DISPLAY.
        switch (getKindOfDisplay()) {
            case VALUE_KIND_DISPLAY:
                retour = super.getTextValue().concat(VAL_OF_REF_VAR);
                break;
            case DESC_KIND_DISPLAY:
                retour = super.getTextValue().concat(DESC_OF_REF_VAR);
                break;
            case FULL_DISPLAY:
            default:    
                retour = super.getTextValue();
            break;    
        }    
        return retour;    
    }
    
     @Override
     public void setTextValue(String value) {
         // Only the last character is tested, so "X1B" stores "X1" with VALUE_KIND_DISPLAY, and a
         // code without either suffix resets the kind to FULL_DISPLAY.
         if( value.substring(value.length()-1, value.length()).equals(DESC_OF_REF_VAR) ) {
             setKindOfDisplay(DESC_KIND_DISPLAY);
             super.setTextValue(value.substring(0,value.length()-1));
         } else if( value.substring(value.length()-1, value.length()).equals(VAL_OF_REF_VAR) ) {
             setKindOfDisplay(VALUE_KIND_DISPLAY);    
             super.setTextValue(value.substring(0,value.length()-1));
         } else {
             setKindOfDisplay(FULL_DISPLAY);
             super.setTextValue(value);    
         }    
    }
    

    @Override
    public String getExample(IEditorContext context) {
        String retour = null;
        switch (getKindOfDisplay()) {
            // Suffixed references use their own code with its suffix as the example; only full
            // ones ask the context.
            case VALUE_KIND_DISPLAY:
            case DESC_KIND_DISPLAY:
               retour = getTextValue();
                break;
            case FULL_DISPLAY:
            default:    
                retour = context.getExampleForRefVar(getTextValue());
            break;    
        }    
        return retour;    
    }

    public int getKindOfDisplay() {
        return m_kindOfDisplay;
    }

    public void setKindOfDisplay(int kindOfDisplay) {
        m_kindOfDisplay = kindOfDisplay;
    }

    @Override
    public String getFullTranslation(IEditorContext context) {
        String trad = getTranslation(context);
        // Example: code "X1" with translation "Total" gives "{X1:Total}", and a null translation
        // gives "{X1}".
        return "{"+ (trad==null?getTextValue():getTextValue().concat(":").concat(trad)).concat("}");
    }

    @Override
    public String getCodeRepresentation() {
        return "{"+ getTextValue().concat("}");
    }

    @Override
    public String getNameAndTranslation(IEditorContext context) {
        String trad = getTranslation(context);
        // Unlike getFullTranslation there are no braces and the separator is ": ", giving "X1:
        // Total".
        return trad == null ? getTextValue() : getTextValue().concat(": ").concat(trad);
    }

    @Override
    public String getExportableString(int ticketEncoding) {
        // ticketEncoding indexes XmlIO.DIGIT_TYPE and must be in range; the digit attribute is
        // left out when the entry is null, empty, or equal to entry 0 ignoring case.
        String digit = XmlIO.DIGIT_TYPE[ticketEncoding];
        // Example: code "X1", context "c", no index and no digit gives <ref_var variable="X1"
        // context="c" />.
        return "<ref_var variable=\""
                + getTextValueEscaped()
                + "\" "
                + (m_context == null || !(m_context.length() > 0) ? "" : "context=\""
                        + m_context + "\" ")
                + (m_index == null || !(m_index.length() > 0) ? "" : "index=\""
                        + m_index + "\" ")
                + (digit == null
                        || !(digit.length() > 0)
                        || digit.equalsIgnoreCase(XmlIO.DIGIT_TYPE[0]) ? ""
                        : "digit=\"" + digit + "\"") + "/>";
    }

    @Override
    public String getExportableStringForXl(int ticketDigit, int widthString) {
        // Context and index follow the same rule as in getExportableString, with a width from
        // XmlIO.WIDTH_TYPE and no digit attribute.
        return "<ref_var2 variable=\""
                + getTextValueEscaped()
                + "\" width=\""
                + XmlIO.WIDTH_TYPE[widthString]
                + "\" "
                + (m_context == null ? "" : (m_context.length() > 0 ? "context=\""
                        + m_context + "\" " : ""))
                + (m_index == null ? "" : (m_index.length() > 0 ? "index=\""
                        + m_index + "\" " : "")) + "/>";
    }

    @Override
    public boolean isParametrizable() {
        return true;
    }

    public String getOnlyCode(){
        // Calls the base getter, which skips the override, so the code comes back without the
        // display suffix.
        return super.getTextValue();
    }
    
}
