package com.lordevik.tt.genSrv.Services.RemoteConfigService.orf;

/**
 * The ORF back element, read from the '<b>return_val</b>' element of the catalog.
 */
public class ORFBackElement extends ORFElement
{
	/**
	 * Carries only the argument metadata inherited from ORFElement.
	 */
	private static final long serialVersionUID = -4470645156340803329L;
	
}
