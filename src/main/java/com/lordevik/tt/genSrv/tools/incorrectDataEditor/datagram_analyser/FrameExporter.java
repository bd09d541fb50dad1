/*
 * Exports ProtocolBuffer objects to a folder read from configuration. init reads exportFolderRoot
 * and registers that folder as excluded with ObjectImporterGUI; exportObject then writes the
 * current object into it.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IObjectHandler;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.ObjectExporterGUI;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.ObjectImporterGUI;

import java.awt.Frame;
import java.io.File;

public class FrameExporter extends ObjectExporterGUI implements IObjectHandler {

   private static final long serialVersionUID = 2638579209858198052L;

   private String m_exportDir;

   
   public FrameExporter(Frame owner) {
      super(owner);
   }


   public int showDialog() {
      // The caption names the runtime class of the object to export; pack resizes the dialog to
      // fit it.
      setText("export object "+getObject().getClass().getName()+" and delete all related archives");
      pack();
      return super.showDialog();
   }

   
   public String[] getKeys() {
      String[] res = new String[1];
      res[0] = "com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer";
      return res;
   }

   
   /**
    * @param pr
    *           property reader
    */
   public void init(PropertyReader pr) {
      try {
         // If the property is missing the exception is handled and m_exportDir stays null.
         m_exportDir = pr.getAsString("exportFolderRoot");
         File f = new File(m_exportDir);
         ObjectImporterGUI.addExcludedFolder(f);
         ApplicationContext.debug(Log.DEBUG.getMask(), "FrameExporter successfully initialised");
      } catch (MissingPropertyException e) {
         ApplicationContext.handleException(e, "Error while initialising FrameExporter", 2);
      }
   }
   
   protected void exportObject() {
      ImportExportTool.writeItemToFile(new File(m_exportDir), getObject());
   }
}
