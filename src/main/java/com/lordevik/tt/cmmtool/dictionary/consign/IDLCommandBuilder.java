/*
 * Turns the commands selected in one intervention into an array of IDL Command_t entries.
 * getIDLCommands creates a fresh builder for each call, copies in the flags, empties the temp
 * binary directory, then calls processMe on each command; each command calls back the process
 * overload for its own type. Most overloads append a local-execution or special-file command to
 * m_cmdList at once. The five collection actions only record themselves, and a later GetSao
 * consumes and clears them, so they take effect only when they come before GetSao in the
 * selection. Command types this builder does not convert throw ProcessException and abort the
 * whole conversion.
 */
package com.lordevik.tt.cmmtool.dictionary.consign;

import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Command_e;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Command_t;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.ExeLocal_t;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.SpeFile_t;
import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.cmmtool.data.intervention.command.CashCollectionAction;
import com.lordevik.tt.cmmtool.data.intervention.command.CollectTicketAction;
import com.lordevik.tt.cmmtool.data.intervention.command.Command;
import com.lordevik.tt.cmmtool.data.intervention.command.DesinitAction;
import com.lordevik.tt.cmmtool.data.intervention.command.ExecuteAction;
import com.lordevik.tt.cmmtool.data.intervention.command.GetAccountingAction;
import com.lordevik.tt.cmmtool.data.intervention.command.GetBackUpSam;
import com.lordevik.tt.cmmtool.data.intervention.command.GetCoinCardCollectionAction;
import com.lordevik.tt.cmmtool.data.intervention.command.GetCumuls;
import com.lordevik.tt.cmmtool.data.intervention.command.GetEventsAction;
import com.lordevik.tt.cmmtool.data.intervention.command.GetFile;
import com.lordevik.tt.cmmtool.data.intervention.command.GetOpBlackList;
import com.lordevik.tt.cmmtool.data.intervention.command.GetParam;
import com.lordevik.tt.cmmtool.data.intervention.command.GetPcBlackList;
import com.lordevik.tt.cmmtool.data.intervention.command.GetSao;
import com.lordevik.tt.cmmtool.data.intervention.command.GetSggcCoin;
import com.lordevik.tt.cmmtool.data.intervention.command.GetSggcMoneo;
import com.lordevik.tt.cmmtool.data.intervention.command.GetSggcPc;
import com.lordevik.tt.cmmtool.data.intervention.command.GetTarif;
import com.lordevik.tt.cmmtool.data.intervention.command.GetTransactionsAction;
import com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor;
import com.lordevik.tt.cmmtool.data.intervention.command.InitAction;
import com.lordevik.tt.cmmtool.data.intervention.command.InitSamPcAction;
import com.lordevik.tt.cmmtool.data.intervention.command.ManagementTicketAction;
import com.lordevik.tt.cmmtool.data.intervention.command.MoneoAction;
import com.lordevik.tt.cmmtool.data.intervention.command.ProcessException;
import com.lordevik.tt.cmmtool.data.intervention.command.SaoAction;
import com.lordevik.tt.cmmtool.data.intervention.command.SaoTicketAction;
import com.lordevik.tt.cmmtool.data.intervention.command.SetFile;
import com.lordevik.tt.cmmtool.data.intervention.command.SetOpBlackList;
import com.lordevik.tt.cmmtool.data.intervention.command.SetParam;
import com.lordevik.tt.cmmtool.data.intervention.command.SetPcBlackList;
import com.lordevik.tt.cmmtool.data.intervention.command.SetTarif;
import com.lordevik.tt.cmmtool.data.intervention.command.SetTimeAction;
import com.lordevik.tt.cmmtool.data.intervention.command.SggcAction;
import com.lordevik.tt.cmmtool.helper.IMoneoToolAccessor;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.DateUtils;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

class IDLCommandBuilder implements ICommandProcessor
{
  /**
   * Used only for FINE-level traces of each command built.
   */
  private static Logger LOG = Logger.getLogger(IDLCommandBuilder.class
      .getName());
  /**
   * Raw list of Command_t; it is created at the start of getIDLCommands and nulled at the end, so
   * the process methods can only append while that dispatch loop runs.
   */
  private LinkedList m_cmdList;
  private boolean  m_commonDbParams = false;
  private boolean m_commonDbTarifs = false;
  private boolean m_isNewVersion = true;
  /**
   * True when the intervention has no circuit type; it suppresses the Moneo and tariff commands
   * and selects the common parameter file name in process(SetParam).
   */
  private boolean m_genericConsigne = true;
  /**
   * Static, so one counter is shared by every builder; it is incremented before use and never
   * reset here, so the first SetParam since class load gets suffix 1, the next 2, across all
   * tours.
   */
  private static int PARAM_FILE_INDEX = 0;
  
  /**
   * Instances are only created inside getIDLCommands, one per intervention.
   */
  private IDLCommandBuilder()
  {
  }
  
  public static Command_t[] getIDLCommands(Intervention intervention,
                                           boolean commonDbParams,
                                           boolean commonDbTarifs,
                                           boolean isNewVersion) throws ProcessException
  {
    Command[] cmds = intervention.getCmdSelection();
    IDLCommandBuilder myBuilder = new IDLCommandBuilder();
    myBuilder.m_cmdList = new LinkedList();
    myBuilder.m_commonDbParams = commonDbParams;
    myBuilder.m_commonDbTarifs = commonDbTarifs;
    myBuilder.m_isNewVersion = isNewVersion;
    myBuilder.m_genericConsigne = (intervention.getCircuitType() == Circuit_type_e.NO_CIRCUIT);
    // clean temp dir containing all file stuff
    FileUtilities.emptyDirectory(Common.TEMP_BIN_DIR, true);
    Command_t[] res = null;
    // The array is built in finally, but when a command throws, the ProcessException still
    // propagates after it and res is never returned, so callers get either the full array or the
    // exception.
    try
    {
      for (int i = 0; i < cmds.length; i++)
      {
        // Double dispatch: the command chooses which process overload of myBuilder runs.
        cmds[i].processMe(myBuilder);
      }
    }
    finally
    {
      res = (Command_t[]) myBuilder.m_cmdList
          .toArray(new Command_t[myBuilder.m_cmdList.size()]);
    }

    // Drops the list so the builder keeps no reference to the commands returned.
    myBuilder.m_cmdList = null;
    return res;
  }
  
  /**
   * Pending collection actions, set by their process overloads and read and cleared by
   * process(GetSao); if the same type appears twice before GetSao, the last one wins.
   */
  private GetCumuls m_getCumuls = null;
  private GetAccountingAction m_getAccountingAction = null;
  private GetCoinCardCollectionAction m_getCoinCardCollectionAction = null;
  private GetEventsAction m_getEventsAction = null;
  private GetTransactionsAction m_getTransactionsAction = null;
  /**
   * Parameter strings passed to ExeLocal_t: the HORO values are used by process(GetSao) and its
   * helpers, the SGGC values by process(SggcAction).
   */
  public static final String NO_PARAM = "";
  public static final String HORO_NO_COLLECT = "0";
  public static final String HORO_COLLECT = "1";
  public static final String HORO_ALWAYS_COLLECT3 = "3";
  public static final String HORO_ALWAYS_COLLECT12 = "12";
  public static final String HORO_COLLECT_LAST = "-1";
  public static final String HORO_PERIOD_COLLECT = "2";
  public static final String SGGC_NO_COLLECT = "0";
  public static final String SGGC_NORMAL = "1";
  public static final String SGGC_INIT = "2";
  public static final String SGGC_DESINIT = "3";
  /**
   * Emits nothing itself; if no GetSao follows in the selection, the recorded action is silently
   * dropped.
   */
  public void process(GetCoinCardCollectionAction cmd)
  {
    m_getCoinCardCollectionAction = cmd;
  }
  public void process(GetAccountingAction cmd)
  {
    m_getAccountingAction = cmd;  
  }
  public void process(GetCumuls cmd)
  {
    m_getCumuls = cmd;    
  }
  public void process(GetEventsAction cmd)
  {
    m_getEventsAction = cmd;    
  }
  public void process(GetTransactionsAction cmd)
  {
    m_getTransactionsAction = cmd;    
  }
  
  /**
   * Always appends local commands 1, 2, 4, 5, 3, 6 in that order, then an upload of UPLOAD/sao.cdr
   * with id 100; each parameter is "0" when its action was not recorded. Example: with only
   * GetCumuls recorded, the parameters are "1", "0", "1", "0", "0", "0".
   */
  public void process(GetSao cmd) throws ProcessException
  {
    // one local command per SAO block, then the SAO file transfer
    int exeValue = 1;
    String param = HORO_COLLECT;
    m_cmdList.add(getExeLocal(exeValue, param));
    
    exeValue = 2;
    param = HORO_NO_COLLECT;
    if(m_getCoinCardCollectionAction != null)
    {
      param = getSaoParam(m_getCoinCardCollectionAction.getParam(), HORO_ALWAYS_COLLECT3);
    }
    m_cmdList.add(getExeLocal(exeValue, param));
    
    exeValue = 4;
    // GetCumuls carries no parameter; whether it was recorded is all that is checked.
    param = (m_getCumuls == null) ? HORO_NO_COLLECT : HORO_COLLECT;
    m_cmdList.add(getExeLocal(exeValue, param));

    exeValue = 5;
    param = HORO_NO_COLLECT;
    if(m_getAccountingAction != null)
    {
      param = getSaoParam(m_getAccountingAction.getParam(), HORO_ALWAYS_COLLECT12);
    }
    m_cmdList.add(getExeLocal(exeValue, param));

    exeValue = 3;
    param = HORO_NO_COLLECT;
    if(m_getEventsAction != null)
    {
      param = getSaoParam(m_getEventsAction.getParam(), HORO_COLLECT);
    }
    m_cmdList.add(getExeLocal(exeValue, param));

    exeValue = 6;
    param = HORO_NO_COLLECT;
    if(m_getTransactionsAction != null)
    {
      param = getSaoParam(m_getTransactionsAction);
    }
    m_cmdList.add(getExeLocal(exeValue, param));
    
    param = getUploadFileName("sao");
    m_cmdList.add(getSpeFileCommand(100, param, false));
    
    // Clearing means a second GetSao in the same selection only sees actions recorded after the
    // first.
    m_getCumuls = null;
    m_getAccountingAction = null;
    m_getCoinCardCollectionAction = null;
    m_getEventsAction = null;
    m_getTransactionsAction = null;
  }
  
  
  /**
   * COLLECT_ALWAYS becomes the caller's alwaysParam, which differs per block, and COLLECT_LAST
   * becomes "-1"; any other value, including COLLECT_PERIOD or null, throws.
   */
  private String getSaoParam(SaoAction.Param param, String alwaysParam) throws ProcessException
  {
    String paramS = null;
    if (param == SaoAction.COLLECT_ALWAYS)
    {
      paramS = alwaysParam;
    }
    else if(param == SaoAction.COLLECT_LAST)
    {
      paramS = HORO_COLLECT_LAST;
    }
    else
    {
      throw new ProcessException("Unknown sao param : " +param);
    }
    return paramS;
  }

  /**
   * Only transactions accept COLLECT_PERIOD. Both dates are parsed with DateUtils and converted to
   * CANSI seconds, giving "2,begin,end"; for example, begin 100 and end 200 yield "2,100,200".
   * Other values go through the common mapping with "1" as the always value.
   */
  private String getSaoParam(GetTransactionsAction cmd) throws ProcessException
  {
    SaoAction.Param param = cmd.getParam();
    String paramS = null;
    if(param == SaoAction.COLLECT_PERIOD)
    {
      StringBuffer sbf = new StringBuffer(30);
      sbf.append(HORO_PERIOD_COLLECT); // param
      String date = cmd.getBeginDate();
      Date dateO = DateUtils.getDateyyyy_MM_ddTHHmm(date);
      date = String.valueOf(DateUtils.toCANSISecondes(dateO));
      sbf.append(',').append(date);
      
      date = cmd.getEndDate();
      // expects param as (2,startDate,endDate) (in CANSI sec.)
      dateO = DateUtils.getDateyyyy_MM_ddTHHmm(date);
      date = String.valueOf(DateUtils.toCANSISecondes(dateO));
      sbf.append(',').append(date);
      paramS = sbf.toString();
    }
    else
    {
      paramS = getSaoParam(param, HORO_COLLECT);
    }
    return paramS;
    
  }
  public void process(MoneoAction cmd)
  {
    // For a generic consigne no Moneo command is added. Otherwise 1018 and 1019 are added only
    // when the action has CAD or Moneo files, and 1020 is added every time; each carries a path
    // constant as its parameter.
    if(! m_genericConsigne)
    {
      if(cmd.hasCadFiles())
      {
        m_cmdList.add(getExeLocal(
                      1018,
                       IMoneoToolAccessor.CAD_DOWNLOAD_PATH));
      }
      if(cmd.hasMoneoFiles())
      {
        m_cmdList.add(getExeLocal(
                      1019,
                      IMoneoToolAccessor.MONEO_DOWNLOAD_PATH));
      }
      m_cmdList.add(getExeLocal(
                    1020,
                    IMoneoToolAccessor.MONEO_UPLOAD_PATH));
    }
  }
  
  /**
   * This overload and the fixed-id ones below each add one local command with an empty parameter,
   * regardless of flags.
   */
  public void process(CashCollectionAction cmd) 
  {
    m_cmdList.add(getExeLocal(
        1013,
         NO_PARAM));
  }
  public void process(CollectTicketAction cmd) 
  {
    m_cmdList.add(getExeLocal(
        1014,
         NO_PARAM));
  }
  public void process(DesinitAction cmd) 
  {
    m_cmdList.add(getExeLocal(
        1012,
         NO_PARAM));
  }
  public void process(InitAction cmd) 
  {
    m_cmdList.add(getExeLocal(
        1011,
         NO_PARAM));
  }
  public void process(InitSamPcAction cmd) 
  {
    // Skipped for the old version, with no error.
    if(m_isNewVersion)
    {
      m_cmdList.add(getExeLocal(
          1016,
           NO_PARAM));
    }
  }
  public void process(ManagementTicketAction cmd) 
  {
    m_cmdList.add(getExeLocal(
        201,
         NO_PARAM));
  }
  public void process(SaoTicketAction cmd) 
  {
    if(m_isNewVersion)
    {
      m_cmdList.add(getExeLocal(
        1017,
         NO_PARAM));
    }
  }
  public void process(SetTimeAction cmd) 
  {
    // Not an ExeLocal: a bare GET_DATE_TIME command with a zero byte argument.
    Command_t command = new Command_t();
    command.dummy(
        Command_e.GET_DATE_TIME,
        (byte)0);
    m_cmdList.add(command);
  }
  
  /**
   * Maps the collect type to "1", "2" or "3" for command 1015; an unknown or null type throws
   * before anything is appended.
   */
  public void process(SggcAction cmd) throws ProcessException
  {
    SggcAction.CollectType type = cmd.getCollectType();
    String sggcParam = null;
    if(type == SggcAction.SIMPLE_COLLECT)
    {
      sggcParam = SGGC_NORMAL;
    }
    else if( type == SggcAction.INIT_COLLECT)
    {
      sggcParam = SGGC_INIT;
    }
    else if( type == SggcAction.DESINIT_COLLECT)
    {
      sggcParam = SGGC_DESINIT;
    }
    else
    {
      throw new ProcessException("Unknown SGGC param : "+type);
    }
    m_cmdList.add(getExeLocal(1015,sggcParam));
  }
  
  public void process(GetSggcCoin cmd)
  {
    // The SGGC coin and Moneo uploads and the SAM backup upload exist only for the new version,
    // while the Paris card SGGC upload below is always added.
    if(m_isNewVersion)
    {
      m_cmdList.add(getSpeFileCommand(
          1003,
          getUploadFileName("sggc_pieces"), 
          false));
    }
  }
  public void process(GetSggcMoneo cmd)
  {
    if(m_isNewVersion)
    {
      m_cmdList.add(getSpeFileCommand(
          1004,
          getUploadFileName("sggc_moneo"), 
          false));
    }
  }
  public void process(GetSggcPc cmd)
  {
    m_cmdList.add(getSpeFileCommand(
        1005,
        getUploadFileName("sggc_paris"), 
        false));
  }

  public void process(GetBackUpSam cmd)
  {
    if(m_isNewVersion)
    {
      m_cmdList.add(getSpeFileCommand(
          1002,
          getUploadFileName("backupSam"), 
          false));
    }
  }
  
  public void process(GetPcBlackList cmd)
  {
    m_cmdList.add(getSpeFileCommand(
        1009,
        getUploadFileName("ln_paris"), 
        false));
  }
  public void process(GetOpBlackList cmd)
  {
    m_cmdList.add(getSpeFileCommand(
        1008,
        getUploadFileName("ln_gest"), 
        false));
  }

  public void process(GetParam cmd)
  {
    m_cmdList.add(getSpeFileCommand(
        1006,
        getUploadFileName("param"), 
        false));
  }
  public void process(GetTarif cmd)
  {
    m_cmdList.add(getSpeFileCommand(
        1007,
        getUploadFileName("tarif"), 
        false));
  }
  
  
  /**
   * Uses the same id as GetOpBlackList, but in the other direction: the DOWNLOAD path is stored on
   * the command and sent with isGet true.
   */
  public void process(SetOpBlackList cmd)
  {
    String path = "DOWNLOAD" + File.separator + "LNGestionnaire"
        + ".cdr";
    cmd.setBinFilePath(path);
    m_cmdList.add(getSpeFileCommand(
        1008,
        path, 
        true));
  }
  
  public void process(SetPcBlackList cmd)
  {
    String path = "DOWNLOAD" + File.separator + "LNParisCarte"
        + ".cdr";
    cmd.setBinFilePath(path);
    m_cmdList.add(getSpeFileCommand(
        1009,
        path, 
        true));
  }
  /**
   * When neither common database parameters nor a generic consigne apply, the name keeps the
   * literal "<IDCP>" marker and a per-file index; otherwise it is "Parametres-N". Example: first
   * call, not common and not generic: DOWNLOAD/<IDCP>-param-1.cdr.
   */
  public void process(SetParam cmd)
  {
    StringBuffer path = new StringBuffer(100);
    path.append("DOWNLOAD").append(File.separatorChar);
    if(!m_commonDbParams && !m_genericConsigne)
    {
	    path.append("<IDCP>").
	    append('-').append("param").append('-').append(++PARAM_FILE_INDEX).
	    append(".cdr");
    }
    else
    {
      // common params 
      path.append("Parametres").append("-").append(++PARAM_FILE_INDEX).
	    append(".cdr");
    }
    cmd.setBinFilePath(path.toString());
    m_cmdList.add(getSpeFileCommand(
        1006,
        path.toString(), 
        true));
  }
  public void process(SetTarif cmd)
  {
    // Generic consignes skip tariffs entirely and only log it; otherwise the file is the common
    // Tarifs file or the per-machine "<IDCP>" file, with no index.
    if(! m_genericConsigne)
    {
      StringBuffer path = new StringBuffer(100);
      path.append("DOWNLOAD").append(File.separatorChar);
      if(m_commonDbTarifs)
      {
        // common tarifs
        path.append("Tarifs").append("-").
          append(".cdr");
      }
      else
      {
        path.append("<IDCP>").
        append('-').append("tarif").
        append(".cdr");
      }
      cmd.setBinFilePath(path.toString());
      m_cmdList.add(getSpeFileCommand(
          1007,
             path.toString(), 
             true));
    }
    else
    {
      if(LOG.isLoggable(Level.FINE)) LOG.fine("SetTarif cmd ignored because of generic consigne");
    }
  }

  /**
   * Wraps the id and parameter string in an ExeLocal_t inside a new Command_t union.
   */
  private Command_t getExeLocal(int cmdId, String param)
  {
    Command_t command = new Command_t();
    command.exe_local(new ExeLocal_t(cmdId, param));

    if(LOG.isLoggable(Level.FINE))
      LOG.fine("New ExeLocalCommand (cmdId,param)=(" + cmdId+ ","+param + ")");
    return command;
  }

  /**
   * isGet selects GET_SPE_FILE, used by the Set commands with DOWNLOAD paths, and otherwise
   * PUT_SPE_FILE, used by the Get commands with UPLOAD paths.
   */
  private Command_t getSpeFileCommand(int id, String path, boolean isGet)
  {
    Command_t command = new Command_t();
    command.spe_file((isGet) ? Command_e.GET_SPE_FILE : Command_e.PUT_SPE_FILE,
                     new SpeFile_t(id, path));
    if(LOG.isLoggable(Level.FINE))
      LOG.fine("New " +((isGet) ? "Get" : "Set") + "FileCommand (id,path)=(" + id+ ","+path + ")");
    return command;
  }

  /**
   * return filename of a file which has to be sent to PC.
   * @param fileType e('param', 'tarif'...) the prefix of filename.
   * @return name
   */
  private String getUploadFileName(String fileType)
  {
    // For example, "sao" gives UPLOAD/sao.cdr when the separator is '/'.
    return "UPLOAD" + File.separator + fileType
        + ".cdr";
  }
  
  /**
   * Fallback for the base type and for command types this builder does not convert; each throws,
   * and the whole getIDLCommands call fails.
   */
  public void process(Command cmd) throws ProcessException
  {
    wrongCommand(cmd);
  }
  
  public void process(ExecuteAction cmd) throws ProcessException
  {
    wrongCommand(cmd);
  }
  public void process(GetFile cmd) throws ProcessException
  {
    wrongCommand(cmd);
  }
  public void process(SaoAction cmd) throws ProcessException
  {
    wrongCommand(cmd);    
  }
  public void process(SetFile cmd) throws ProcessException
  {
    wrongCommand(cmd);    
  }
  private void wrongCommand(Command cmd) throws ProcessException
  {
    throw new ProcessException("unexpected Command instance : "+cmd);    
  }

}
