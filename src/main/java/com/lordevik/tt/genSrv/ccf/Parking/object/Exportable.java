package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

/**
 * interface for obect implementing export function
 */
public interface Exportable extends ITDObject
{
	/**
	 * Sets export 
	 * @param codecClass Classe à utiliser pour encoder la trame
	 */
	public void setCodec(Class codecClass);
	
	/**
	 * Conserve la référence vers la classe codec pour un export éventuel
	 * @return Class to be used to export this object
	 */
	public Class getCodec();
	
}
