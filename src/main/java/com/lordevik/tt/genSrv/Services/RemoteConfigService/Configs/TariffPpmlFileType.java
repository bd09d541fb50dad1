/*
 * Declares the tariff PPML file kind by passing its subdirectory name and type label to the
 * file-type base class constructor.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

public class TariffPpmlFileType extends AbstractFileType {

	private static final long serialVersionUID = -5739435680983669383L;

	private static final String FILE_TYPE_TARIFF_PPML = new String("Ppml"); //$NON-NLS-1$
	private static final String FILE_SUBDIRECTORY_TARIFF_PPML = new String("TariffPpml");

	public TariffPpmlFileType() {
	    super(FILE_SUBDIRECTORY_TARIFF_PPML, FILE_TYPE_TARIFF_PPML);
  }

}
