/*
 * Base ticket text item holding one string value; its default translation, example and code
 * representation return that value, and its exports escape it through XmlIO. Subclasses override
 * these hooks for references and steps. A helper also reorders right-to-left runs so that they
 * read correctly when the text is laid out left to right.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

public class TckObjText {
    private String m_value;

    public TckObjText(String val) {
        m_value = val;
    }

    public String getTextValue() {
        return m_value;
    }

    public String getTextValueEscaped() {
        // Goes through getTextValue, so a subclass override such as a display suffix is what gets
        // escaped.
        return XmlIO.escapeXmlChars(getTextValue());
    }

    public void setTextValue(String value) {
        m_value = value;
    }

    public String getNameAndTranslation(IEditorContext context) {
        return m_value;
    }

    public boolean isReference() {
        return false;
    }

    public String getTranslation(IEditorContext context) {
        return m_value;
    }

    public String getExample(IEditorContext context) {
        return getTextValue();
    }

    public String getFullTranslation(IEditorContext context) {
        return m_value;
    }

    public String getCodeRepresentation() {
        return m_value;
    }

    public String getExportableString(int ticketEncoding) {
        return getTextValueEscaped();
    }

    public String getExportableStringForXl(int ticketDigit, int widthString) {
        return "<label2 text=\"" + getTextValueEscaped() + "\" width=\""
                + XmlIO.WIDTH_TYPE[widthString] + "\" />";    
    }

    public boolean isParametrizable() {
        return false;
    }
    
    
    public void checkTextContainsLeftToRightCharactersAndReOrder(){
        // Replaces the stored value with the reordered text; a null value makes the static method
        // throw NullPointerException.
        m_value = checkTextContainsLeftToRightCharactersAndReOrder(m_value);
    }
    
    /**
     * This method check if the text contains some Arabic or Hebrew characters. If so, the supplied text is
     * reordered to support LEFT_TO_RIGHT direction
     * 
     * @param textToCheckAndReverse is the text that need to be check for LEFT_TO_RIGHT
     * 
     * @return the original text if it don't contain Arabic or Hebrew characters otherwise an reordered text
     * 
     */
    public static String checkTextContainsLeftToRightCharactersAndReOrder(String textToCheckAndReverse){
        StringBuffer buffer = new StringBuffer();

        // Marks the insertion point just after the last left-to-right character appended; each
        // right-to-left character is inserted here, before the previous one, so the run comes out
        // reversed.
        int lastIndexOfLeftToRightCharacter = 0;
        boolean reverseOrder = false;
        for (int index = 0; index < textToCheckAndReverse.length(); index ++ ){
            
            Character character = textToCheckAndReverse.charAt(index);
            byte dir = Character.getDirectionality(character.charValue());
            if (dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC){
                buffer.insert(lastIndexOfLeftToRightCharacter, character);
                // remember the insertion order
                reverseOrder = true;
            }else if (Character.isSpaceChar(character.charValue())){
                // A trailing space is appended and closes any run.
                if ((index +1) == textToCheckAndReverse.length()){
                    buffer.append(character);
                    lastIndexOfLeftToRightCharacter = buffer.length();
                    reverseOrder = false;
                }else {
                    // check next character
                    Character nextChar = textToCheckAndReverse.charAt(index +1);
                    dir = Character.getDirectionality(nextChar.charValue());
                    // A space between right-to-left characters is inserted at the same point, so
                    // it moves with its run. Example: a, r1, r2, space, r3, x becomes a, r3,
                    // space, r2, r1, x.
                    if ((dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) && reverseOrder)
                        buffer.insert(lastIndexOfLeftToRightCharacter, character);
                    else{
                        buffer.append(character);
                        lastIndexOfLeftToRightCharacter = buffer.length();
                    }
                }
            }else{
                // Anything else, including digits and punctuation, is appended, ends the run and
                // moves the insertion point.
                buffer.append(character);
                lastIndexOfLeftToRightCharacter = buffer.length();
                reverseOrder = false;
            }
        }
        
        return buffer.toString();
    }    
}
