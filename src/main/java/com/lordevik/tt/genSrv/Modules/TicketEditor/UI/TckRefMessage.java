/*
 * Text item that refers to a message by code. Its example comes from the context's message
 * translation, its full translation and code representation wrap the code in braces, and its
 * exports write ref_msg or ref_msg2 elements, the latter with a width from XmlIO.WIDTH_TYPE.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

public class TckRefMessage extends TckObjText {

    public TckRefMessage(String val) {
        super(val);
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public String getExample(IEditorContext context) {
        return context.getRefMessageTranslation(getTextValue());
    }

    @Override
    public String getFullTranslation(IEditorContext context) {
        return "{"+getTextValue().concat("}");
    }

    @Override
    public String getCodeRepresentation() {
        return "{"+getTextValue().concat("}");
    }

    @Override
    public String getExportableString(int ticketEncoding) {
        return "<ref_msg message=\"" + getTextValueEscaped() + "\" />";
    }

    @Override
    public String getExportableStringForXl(int ticketDigit, int widthString) {
        return "<ref_msg2 message=\"" + getTextValueEscaped() + "\" width=\"" + XmlIO.WIDTH_TYPE[widthString]+ "\" />";
    }
}
