/*
 * Shows a ProtocolBuffer frame in a hex editor, colours its bytes from an analysis result and
 * reports how valid the frame and its inner messages are. setObject loads a buffer and
 * setAnalyseResult stores a DatagramAnalyseResult, builds a colour mask from its type fragments
 * and fills the global descriptions. Caret and mouse moves then look up the type id at a position
 * (4, 5 and 6 mark message bytes) to find the enclosing message and show its local validity, help,
 * decoded objects or a tooltip. The APDU-id search writes each candidate id into the current
 * message and asks the host to reanalyse until one validates. The message-locating helpers read
 * m_currentAnalyseResult without a null check, so they expect an analysis to be set first.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalyseResult;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalysisException;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.DirChooserDialog;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IEditorHost;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.PreferenceManager;

import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class FrameEditorGUI extends DatagramEditorGUI implements ILegendHost {

   private static final long serialVersionUID = 1515993661665837618L;

   /**
    * Analysis on display; replaced by setAnalyseResult and read by every position lookup.
    */
   private DatagramAnalyseResult m_currentAnalyseResult; 
   
   private ColorLegendDialog legend = new ColorLegendDialog(this);
   
   /**
    * Caret position last reported by notifyPositionChanged; getAPDUFirstByte and getAPDULength
    * measure from it.
    */
   private int m_currentPos;

   /**
    * Taken from the buffer in setObject and inverted by notifyFlipFribReq; selects APDU toolbox
    * context 1 (Frib5) or 2.
    */
   private boolean m_isFrib5;
   
   /**
    * Index of the next candidate to try in the APDU-id search; it stays between calls so a later
    * notifyContinueTestAPDUIdReq resumes the search.
    */
   private int m_apduIdIndex;

   private PkgAPDUId[] m_testedAPDUIds;

   /**
    * First byte of the message whose id byte the search rewrites, fixed when the search starts.
    */
   private int m_apduIdOffset;
   
   /**
    * First byte of the message whose id was last pushed to the APDU toolbox, 0 when none, so the
    * id is pushed only on entering a different message.
    */
   private int m_lastApduOffset;

   /**
    * Tooltip owner: a message's first byte, 0 for header bytes, -1 for the end flag, -2 otherwise;
    * message tooltips are rebuilt only when this changes.
    */
   private int m_currentTooltipOffset;

   private String m_exportFolderKey;

   private PreferenceManager prefManager;

   private DirChooserDialog dirChooser;

   private AbstractAction hideAPDUAction;

   /**
    * Kept so notifyChangeAPDUIdReq can reapply it after replacing the editor data.
    */
   private ColorMask m_currentColorMask;
   
   public FrameEditorGUI(PropertyReader pr, IEditorHost host, String iniFileName) {
      super(pr, host, iniFileName);
      frameToolBox.setContext(0);
      apduToolBox.setContext(0);
      hexEdit.startToolTipTextManaging();
      
      prefManager = new PreferenceManager(iniFileName);
      PropertyReader tmpPr = prefManager.getPropertyReader();
      PropertyReader.PropertyGroup[] prGroups = tmpPr.getAsGroups("exporter");
      int i = 0;
      // Finds the exporter group whose master value names FrameExporter; a group key K then gives
      // the preference key "K.exportFolderRoot".
      while (prGroups[i].getMasterValue().compareTo("com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.FrameExporter") != 0)
         i++;
      m_exportFolderKey = prGroups[i].getKey()+".exportFolderRoot";
      dirChooser = new DirChooserDialog(null, "Choose exportation folder for Frames :", "User name : "+prefManager.getUserName());
      
      hideAPDUAction = new AbstractAction("Hide APDU") {

         private static final long serialVersionUID = 5106002504615136762L;

         public void actionPerformed(ActionEvent e) {
            // Hides from the byte after the message's first byte, over the three header bytes plus
            // the body fragment length given by getAPDULength.
            hexEdit.hide(getAPDUFirstByte()+1, getAPDULength());
         }
      };
      AbstractAction[] actArray = {hideAPDUAction};
      hexEdit.addActionsToPopupMenu(actArray);
   }
   
   public void setObject(Serializable obj) {
      // Shows everything first so bytes hidden by "Hide APDU" on the previous object reappear.
      hexEdit.showAll();
      hexEdit.setData((ProtocolBuffer)obj);
      frameToolBox.initCurrentVersion((ProtocolBuffer)obj);
      m_isFrib5 = FrameToolBoxGUI.isFrib5Frame((ProtocolBuffer)obj);
      // The old analysis no longer matches the new buffer, so its texts are cleared;
      // m_currentAnalyseResult itself is kept until setAnalyseResult replaces it.
      objDescription.setText("");
      analyseDescription.setText("");
      contextHelpDscription.setText("");
   }

   public void setAnalyseResult(AnalyseResult analyseRes) {
      // The host must supply a DatagramAnalyseResult, otherwise the cast fails.
      m_currentAnalyseResult = (DatagramAnalyseResult)analyseRes;
      m_currentColorMask = ColorMaskProvider.getColorMask(m_currentAnalyseResult.getTypeFragList());
      hexEdit.setColorMask(m_currentColorMask);
      String cth = m_currentAnalyseResult.getGlobalContextHelp();
      if ((cth == null) || (cth.length() == 0))
         cth = "No contextual help available";
      contextHelpDscription.setText(cth);
      setGlobalAnalyseDescription();
   }

   /**
    * Global validity 0 means valid, 1 means exportable with the state of each inner message
    * listed, and any other value means invalid with the parse exception and the inner-message
    * exceptions listed.
    */
   private void setGlobalAnalyseDescription() {
      String anDes;
      if (m_currentAnalyseResult.getGlobalValidity() == 0) {
         anDes = "Frame valid : can be exported!\n";
         anDes = addWarningMessage(anDes);
      }
      else { 
         if (m_currentAnalyseResult.getGlobalValidity() == 1) {
            anDes = "Frame validating : can be exported but all inner messages are not valid\n\n";
            Iterator it = m_currentAnalyseResult.getValidityFragList().iterator();
            anDes = addWarningMessage(anDes);
            int i = 1;
            while (it.hasNext()) {
               anDes += "Message "+i+": ";
               ValidityFrag vFrag = (ValidityFrag)it.next();
               if (vFrag.getValidity() == 0)
                  anDes += "valid\n";
               else
                  anDes += "notValid "+m_currentAnalyseResult.getExceptionAt(vFrag.getOffset()).getMessage()+"\n";
               i++;
            }
         }
         else {
            anDes = "Frame invalid, can't be exported!\n\n";
            AnalysisException e = m_currentAnalyseResult.getGlobalException();
            if (e != null)
               anDes += "Parse exception message : \n"+e.getMessage()+"\n";
            anDes = addWarningMessage(anDes);
            // Inner messages are numbered from 0 in this list, while the validating case above
            // numbers them from 1.
            Collection apduExceptions = m_currentAnalyseResult.getExceptionFragList();
            if ((apduExceptions != null) && (apduExceptions.size() > 0)) {
               anDes += "Exceptions that occured during inner messages decoding :\n";
               Iterator it = apduExceptions.iterator();
               int i = 0;
               while (it.hasNext()) {
                  ExceptionFrag eFrag = (ExceptionFrag)it.next();
                  anDes += "Message "+i+": ";
                  // Each exception fragment is expected to hold an APDUAnalysisException for its
                  // short message.
                  APDUAnalysisException exc = (APDUAnalysisException)eFrag.getException();
                  anDes += exc.getShortMessage()+"\n";
                  i++;
               }
               
            }
         }
      }
      analyseDescription.setText(anDes);
   }

   private String addWarningMessage(String anDes) {
      // Appends the warning only when it is non-empty; getWarningMessage must return a string, not
      // null.
      if (m_currentAnalyseResult.getWarningMessage().length() > 0)
         anDes +=  "\nWarning! "+m_currentAnalyseResult.getWarningMessage()+" \n";
      return anDes;
   }

   public Collection getHandledClassNames() {
      LinkedList res = new LinkedList();
      res.add("com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer");
      return res;
   }

   public Serializable getObject() {
      return hexEdit.getData();
   }

   /**
    * Rewrites the id only when the byte at the message's first byte differs from the requested id;
    * the buffer position is set to that byte because the rewrite works from it, then the mask and
    * caret are restored on the new data.
    */
   public void notifyChangeAPDUIdReq(PkgAPDUId apduId) {
      int msgFirstByte = getAPDUFirstByte();
      int id = hexEdit.getByteAt(msgFirstByte);
      if (id != apduId.getValue()) {
         ProtocolBuffer tmpFrame = hexEdit.getData();
         tmpFrame.setPos(msgFirstByte);
         hexEdit.setData(APDUToolBoxGUI.changeAPDUIdFromFrame(tmpFrame, apduId));
         hexEdit.setColorMask(m_currentColorMask);
         hexEdit.setPos(msgFirstByte);
      }
   }

   private int getAPDUFirstByte() {
      return getAPDUFirstByteAt(m_currentPos);
   }

   /**
    * Maps any message byte to the message's first byte: type 4 is that byte, a type-5 fragment
    * starts one byte after it and a type-6 fragment three after, so a type-6 fragment at offset 20
    * gives 17; other types give 0.
    */
   private int getAPDUFirstByteAt(int pos) {
      int msgFirstByte = 0;
      int typeId = m_currentAnalyseResult.getTypeAt(pos);
      if (typeId == 4) {
         msgFirstByte = pos;
      } else {
         Fragment frag = m_currentAnalyseResult.getFragmentAt(pos, m_currentAnalyseResult
               .getTypeFragList());
         if (typeId == 5) {
            msgFirstByte = frag.getOffset()-1;
         } else {
            if (typeId == 6) {
               msgFirstByte = frag.getOffset()-3;
            }
         }
      }
      return msgFirstByte;
   }

   private int getAPDULength() {
      return getAPDULengthAt(m_currentPos);
   }

   /**
    * Length is the 3 header bytes plus the length of the fragment reached from pos: +3 from a
    * type-4 byte, +2 from type 5, none from type 6. A type-4 byte at 17 looks up offset 20; a
    * 12-byte fragment there gives 15.
    */
   private int getAPDULengthAt(int pos)  {
      int res = 3; // 3 Bytes of APDU Frib6 header 
      int offset = 0;
      int typeId = m_currentAnalyseResult.getTypeAt(pos);
      switch (typeId) {
      case 4:
         offset = 3;
         break;
      case 5:
         offset = 2;
         break;
      case 6:
         offset = 0;
         break;
      }
      Fragment frag = m_currentAnalyseResult.getFragmentAt(pos + offset, m_currentAnalyseResult.getTypeFragList());
      res += frag.getLength();
      return res;
   }

   public void notifyChangeProductVersionReq(int prodVers) {
   }

   /**
    * Starts a fresh search at the message under the caret.
    */
   public void notifyTestAllAPDUIdReq(PkgAPDUId[] apduIds) {
      m_apduIdIndex = 0;
      m_testedAPDUIds = apduIds;
      m_apduIdOffset = getAPDUFirstByte();
      notifyContinueTestAPDUIdReq();

   }

   public void notifyTestAllProductVersionReq(int[] prodVersions) {}
 
   public void notifyContinueTestAPDUIdReq() {
      // test frames until we find a valid ApduId...
      ProtocolBuffer data = (ProtocolBuffer)getObject();
      DatagramAnalyseResult res;
      // Each pass writes the next candidate into the shown buffer in place and reanalyses it; the
      // loop stops at the first validity other than -1 or when the list runs out.
      do {
         data.setPos(m_apduIdOffset);
         APDUToolBoxGUI.changeAPDUIdFromFrame(data, m_testedAPDUIds[m_apduIdIndex]);
         res = (DatagramAnalyseResult)getHost().notifyAnalyseReq(data);
         ApplicationContext.debug(Log.DEBUG.getMask(), 
                                 "Test APDU Id list : Id "+m_testedAPDUIds[m_apduIdIndex]+" tested. Validity : "+res.getValidityAt(m_apduIdOffset));
         m_apduIdIndex++;
      } while (  (res.getValidityAt(m_apduIdOffset) == -1) && (m_apduIdIndex < m_testedAPDUIds.length));
      
      // show the frame if we found a valid one...
      if (res.getValidityAt(m_apduIdOffset) == 0) {
         setObject(data);
         setAnalyseResult(res);
         hexEdit.setPos(m_apduIdOffset);
      } 
      // Once every candidate has been tried the toolbox is told to stop; before that, the index is
      // kept for the next continue request.
      if (m_apduIdIndex == m_testedAPDUIds.length) {
         apduToolBox.stopTestAllAPDUId();
      }
      
   }

   public void notifyContinueTestProductVersionsReq() {}

   public void notifyDataChanged() {
      // Reset so the next caret move into a message pushes its id to the toolbox again.
      m_lastApduOffset = 0;
      if (isDynamicAnalysisEnabled())
         setAnalyseResult(getHost().notifyAnalyseReq(getObject()));
      getHost().notifyObjectChange();
   }

   public void notifyPositionChanged(int pos) {
      m_currentPos = pos;
      if (m_currentAnalyseResult != null)  {
         int typeId = m_currentAnalyseResult.getTypeAt(m_currentPos);
         
         // Types 4, 5 and 6 are message bytes; anything else falls back to the global view and
         // context 0.
         if ((typeId == 5) ||
             (typeId == 4) ||
             (typeId == 6)) {
            
            hideAPDUAction.setEnabled(true);
            if (m_isFrib5)
               apduToolBox.setContext(1);
            else
               apduToolBox.setContext(2);
            
            // getAPDUFirstByte uses m_currentPos, which was just set, so this compares the current
            // message with the last one pushed.
            if (getAPDUFirstByte() != m_lastApduOffset) {
               m_lastApduOffset = getAPDUFirstByte();
               int id = hexEdit.getByteAt(m_lastApduOffset);
               apduToolBox.setAPDUId(id);
            }
            contextHelpDscription.setText(m_currentAnalyseResult.getContextHelpAt(pos));
            
            String anDes = "local message : offset 0x"+Integer.toHexString(m_lastApduOffset)+"\n";
            if (m_currentAnalyseResult.getValidityAt(pos) == 0) {
               anDes += "APDU valid";
            }
            else {
               AnalysisException e = (m_currentAnalyseResult).getExceptionAt(pos);
               // Assumes the analysis holds an exception at every position whose validity is not
               // 0.
               anDes += "APDU not valid :\nException message : "+e.getMessage();
            }
            analyseDescription.setText(anDes);
            objDescription.setText(m_currentAnalyseResult.getObjectsDescritpionAt(pos));
         }
         else {
            hideAPDUAction.setEnabled(false);
            
            // empty APDU tollbox
            apduToolBox.setContext(0);
            m_lastApduOffset = 0;

            String cth = m_currentAnalyseResult.getGlobalContextHelp();
            if ((cth == null) || (cth.length() == 0))
               cth = "No contextual help available";
            contextHelpDscription.setText(cth);
            setGlobalAnalyseDescription();
            objDescription.setText("");
         }
      }
   }
   
   public void notifyLegendReq() {
      legend.show();
   }

   public void notifyFlipFribReq() {
      ProtocolBuffer dat = hexEdit.getData();
      hexEdit.setData(frameToolBox.flipFribVersion(dat));
      m_isFrib5 = !m_isFrib5;
   }
   

   public void notifyMousePointerPositionChanged(int pos) {
      if (m_currentAnalyseResult == null)
         return;
      int type = m_currentAnalyseResult.getTypeAt(pos);
   	if ( (type == 6) ||
			  (type == 4) ||
			  (type == 5) ) {
		 int apduOffset = getAPDUFirstByteAt(pos);
		 if (apduOffset != m_currentTooltipOffset) {
			m_currentTooltipOffset = apduOffset;
			if (m_currentAnalyseResult.getObjectsAt(apduOffset) != null) {
			   Iterator it = m_currentAnalyseResult.getObjectsAt(apduOffset).iterator();
			   String text = "";
			   while (it.hasNext()) {
				  String className = it.next().getClass().getName();
				  // Keeps only the simple class name after the last dot.
				  className = className.substring(className.lastIndexOf('.')+1, className.length());
				  text += className;
				  if (it.hasNext())
					 text += ", ";
			   }
			   hexEdit.setToolTipText(text);
			} else 
				hexEdit.setToolTipText("No object decoded");   		   
		 }
   	} else {
   	   // Types 1, 2 and 3 are shown as frame header and type 7 as the end flag.
   	   if ((type == 2) || 
   	   	  (type == 3) ||
   	   	  (type == 1)) {
   	   	hexEdit.setToolTipText("Frame header");
   	   	m_currentTooltipOffset = 0;
   	   } else {
   	   	
   	   	if (type == 7) {
   	   		hexEdit.setToolTipText("End Of Frame flag");
   	   		m_currentTooltipOffset = -1;
   	   	} else {
   	   		m_currentTooltipOffset = -2;
   	   		hexEdit.setToolTipText("");
   	   	}
   	   }
      }
   	
   }

   /**
    * override DatagramEditorGUI showExportDialog 
    *
    */
   protected void showExportDialog() {
      String s = prefManager.getProperty(m_exportFolderKey);
      int res = dirChooser.show(s);
      // The folder is saved only when the chooser returns 0; the confirmation says it takes effect
      // on the next start-up.
      if (res == 0) {
         prefManager.setProperty(m_exportFolderKey, dirChooser.getDir());
         prefManager.store();
         JOptionPane.showMessageDialog(this, "Frames exportation folder modification saved. Will take effect on next application start up");
      }
   }

   public void notifyLegendChanged() {
      // Reapplying the same result rebuilds the colour mask from the changed legend.
      setAnalyseResult(m_currentAnalyseResult);
   }

}
