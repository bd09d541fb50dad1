/*
 * Copies a TckString but always reports "A" as its explicit text, whatever the context.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

public class TckStringQrcode extends TckString
{
	public TckStringQrcode(final TckString tckString)
	{
		super(tckString);
	}
	
	@Override
    protected String toExplicitString(IEditorContext context)
	{
		return "A";
	}
	
	
}
