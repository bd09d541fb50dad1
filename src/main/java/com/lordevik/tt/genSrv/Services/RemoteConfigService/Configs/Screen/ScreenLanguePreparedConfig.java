/*
 * Keeps an ordered list of language code ids for a screen configuration and moves it between the
 * PKF_RCS_SCREEN_LANGUE table, copies and a ScreenObject. createConfigFromDb appends the rows
 * stored under this config's unique id to the list. buildInsertQueries writes one row per id with
 * a 1-based position, and buildDeleteQueries clears every row of the config.
 * insertIntoConfigObject resolves each id to its language code through the server and adds it to
 * the screen at the same 1-based positions. CheckValidityForSoap accepts only one to six distinct
 * ids.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Services.MiscService.LangueCode;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueCodeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenObject;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScreenLanguePreparedConfig extends PreparedConfig implements NonQueueable {
   
   //Constants +++++++++++++++++++++
   private static final long serialVersionUID = 3114003845219230089L;
   public static final int PARAM_TYPE_ID = 50;

   //Fields ++++++++++++++++++++++++
   private List<Integer> m_langueCodesId;


   //Constructor +++++++++++++++++++
   public ScreenLanguePreparedConfig() {
      m_langueCodesId = new ArrayList<Integer>();
      // The label is built while the list is still empty, so it is "#0#" here, and nothing in this
      // class updates it when ids are added later.
      this.setLabel("#" + m_langueCodesId.size() + "#");
   }
   
   //Methods ++++++++++++++++++++++++
   public PreparedConfig getCopyImpl() {
      // The copy gets its own list holding the same id values, so adding or removing ids on one
      // object does not affect the other; the copy keeps the constructor's label.
      ScreenLanguePreparedConfig result = new  ScreenLanguePreparedConfig();
      Iterator<Integer> iterator = this.m_langueCodesId.iterator();
      List<Integer> newLangueCodes = new ArrayList<Integer>();
      while (iterator.hasNext()) {
         Integer langueCodeId = iterator.next();
         Integer newLangueCodeId = langueCodeId.intValue();
         newLangueCodes.add(newLangueCodeId);
      }
      result.m_langueCodesId = newLangueCodes;
      return result;
   }
 
   
   public void createConfigFromDb() throws Exception {
      // Selects config id and language code id from rows whose config id equals this config's
      // unique id.
      Object[] fields = { RemoteConfigRepository.PKF_RCS_SCREEN_LANGUE.CONFIG_ID, RemoteConfigRepository.PKF_RCS_SCREEN_LANGUE.LANGUE_CODE_ID };
      Object[] tables = { "PKF_RCS_SCREEN_LANGUE" };
      Object[] testFields = { RemoteConfigRepository.PKF_RCS_SCREEN_LANGUE.CONFIG_ID };
      Object[] testValues = { this.getDbUniqueId() };
      String strInsert = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

      m_dbConnection.executeQuery(strInsert, null,  new ResultIterator() {
         public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
            // Each row's id is appended after whatever the list already holds, in the order the
            // rows are delivered.
            Integer langueCodeId = RemoteConfigRepository.PKF_RCS_SCREEN_LANGUE.LANGUE_CODE_ID.getAsInteger(result);
            m_langueCodesId.add(langueCodeId);
            return true;
         }
      });
   }
   
   
   public String[] buildInsertQueries() {
      // Sizes the array to one insert per id, so an empty list yields an empty array.
      String[] strInsert = new String[m_langueCodesId.size()];
      int i = 0;
      int index = 0;
      Iterator<Integer> iterator = m_langueCodesId.iterator();
      while (iterator.hasNext()) {
         Integer langueCodeId= iterator.next();
         Object[] fields = { RemoteConfigRepository.PKF_RCS_SCREEN_LANGUE.CONFIG_ID,
               RemoteConfigRepository.PKF_RCS_SCREEN_LANGUE.LANGUE_ID, RemoteConfigRepository.PKF_RCS_SCREEN_LANGUE.LANGUE_CODE_ID };
         // The position column counts from 1, so ids [7, 3] produce rows (id, 1, 7) and (id, 2,
         // 3), matching the indexes used in insertIntoConfigObject.
         Object[] values = { this.getDbUniqueId(), i+1, langueCodeId };
         strInsert[index++] = m_qBuild.createInsert("PKF_RCS_SCREEN_LANGUE", fields, values);
         i++;
      }
      return strInsert;
   }

   
   public String[] buildDeleteQueries() {
      String[] strDelete = new String[1];
      // A single delete keyed only on the config id removes every language row of this config,
      // however many there are.
      strDelete[0] = m_qBuild.createDelete("PKF_RCS_SCREEN_LANGUE", new Object[] {  RemoteConfigRepository.PKF_RCS_SCREEN_LANGUE.CONFIG_ID }, new Object[] { this.getDbUniqueId() });
      return strDelete;
   }

   
   public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider) {
      ScreenObject screenObj = configObject.getScreenObj();
      
      // Screen positions start at 1 to line up with the LANGUE_ID values written by
      // buildInsertQueries.
      int indexLangue = 1;
      try {
         Iterator<Integer> iterator = m_langueCodesId.iterator();
         while (iterator.hasNext()) {
            Integer langueCodeId = iterator.next();
            LangueCode langueCodeISO = m_server.getLangueCode(langueCodeId);
            ScreenLangueCodeObject langueCode = new ScreenLangueCodeObject(langueCodeISO.getLangueCode());
            screenObj.addLangueCode(indexLangue++, langueCode);
         }
      } catch (Exception e) {
         m_server.debug("In ScreenLanguePreparedConfig.insertIntoConfigObject(): "+e.getMessage(), Log.EXCEPTION, this);
         m_server.logEvent(e);
         throw new RuntimeException("Unexpected Exception in ScreenLanguePreparedConfig.insertIntoConfigObject()");
      }
   }
   
   
   /**
    * Returns the live list, so changes made by the caller change this config.
    */
   public List<Integer> getLangueCodesId() {
      return m_langueCodesId;
   }


   public void setLangueCodesId(ArrayList<Integer> langueCodesId) {
      // Keeps the caller's list itself, so later changes on either side are shared.
      m_langueCodesId = langueCodesId;
   }

   
   public void addLangueCodeId(Integer langueCodeId) {
      m_langueCodesId.add(langueCodeId);
   }
   
   
   public void removeLangueCodeId(Integer langueCodesId) {
      // Because the argument is an Integer, this calls List.remove(Object) and removes the first
      // equal id, not the element at that index: removing 3 from [5, 3] leaves [5].
      m_langueCodesId.remove(langueCodesId);
   }
   
   
   /**
    * Rejects an empty list or one with more than six ids, then any repeated id: for [4, 9, 4], the
    * third element throws "BAD KEY DUPLICATE 4".
    */
   protected void CheckValidityForSoap() throws Exception{
      ArrayList<Integer> checkForSoap= new ArrayList<Integer>();     
      if(m_langueCodesId.size() == 0 || m_langueCodesId.size() > 6){
         throw new RemoteException("BAD NUMBER OF LANGUAGES " + m_langueCodesId.size());
      }
      for (int i = 0; i<m_langueCodesId.size();i++){
      if( checkForSoap.contains(m_langueCodesId.get(i))){
           throw new RemoteException("BAD KEY DUPLICATE "+m_langueCodesId.get(i));
         }
         checkForSoap.add(m_langueCodesId.get(i));
      }      
   }
}
