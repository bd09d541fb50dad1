/*
 * Plugs the UK tariff format into the generic choose-and-parse import by supplying
 * ImportUKTarifHandler as the SAX handler.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifImportManager;

import org.xml.sax.helpers.DefaultHandler;

public class TarifUKImportManager extends TarifImportManager
{
  @Override
  protected DefaultHandler createImportTarifHandler( String xmlFileName, Integer parkId) throws Exception
  {
    return new ImportUKTarifHandler( xmlFileName, parkId);
  }
}
