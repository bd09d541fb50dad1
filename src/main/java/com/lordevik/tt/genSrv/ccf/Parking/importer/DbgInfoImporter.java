/*
 * Saves the files held in a debug-info object list under a configured log directory and records a
 * dump and the outcome in a debug sink. It can also send an acknowledgement and, per traces entry,
 * a config object asking the device to delete its log files. implInit must run first: it loads the
 * sink, reads the log path and the delete flag, and registers this importer for each configured
 * class. A save failure raises a TemporaryImportException with a SystemFileFailCause, and then
 * neither the acknowledgement nor any delete request is sent.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.Debug.DebugSink;
import com.lordevik.tt.genSrv.Components.Debug.DebugSinkLoader;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;
import com.lordevik.tt.genSrv.ccf.Parking.object.AckAPDUObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.DbgInfoObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.IDbgInfoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.TracesObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IFailCause;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.ImportException;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;
import com.lordevik.tt.genSrv.ccf.importer.TemporaryImportException;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * This importer saves the debugging files in the configured log directory.
 */
public class DbgInfoImporter extends AbstractPKFImporter
{
    /**
     * Property key for a list of fully qualified class names; this importer is registered for each
     * of them.
     */
    private static final String IDINI_HANDLE_CLASSES = "handleClass";

    private static final String IDINI_LOG_PATH = "logPath";
    /**
     * Property key for a boolean; when true, each saved traces entry produces a file-delete config
     * object for its device.
     */
    private static final String IDINI_SEND_FILE_DELETE = "sendFileDelete";

    private DebugSink m_debugSink;

    private String m_logPath;
    private boolean m_sendFileDelete;

    @Override
    protected void implInit(PropertyReader rdr) throws Exception
    {
        super.implInit(rdr);
        m_debugSink = DebugSinkLoader.load(rdr);
        m_logPath = rdr.getAsString(IDINI_LOG_PATH);
        m_sendFileDelete = rdr.getAsBoolean(IDINI_SEND_FILE_DELETE);
        // Each name is resolved with Class.forName, so an unknown class name throws and stops
        // initialisation.
        List<String> classNames = rdr.getAsList(IDINI_HANDLE_CLASSES);
        Iterator<String> it = classNames.iterator();
        while (it.hasNext())
        {
            String strClassName = it.next();
            registerImporterForObject(Class.forName(strClassName));
        }
    }

    @Override
    public void implImportObject(IImporterSession session, ITDObject obj) throws ImportException
    {
        // Assumes every object routed here is a DbgInfoObjectList; any other type fails with a
        // ClassCastException.
        DbgInfoObjectList dbgInfoObjectList = (DbgInfoObjectList) obj;
        // One timestamp is shared by all sink lines written for this import.
        Date date = new Date();
        String files = dbgInfoObjectList.dump();
        // Drops the dump's last character, so "abc" becomes "ab"; Math.max makes an empty dump
        // stay empty instead of calling substring(0, -1).
        files = files.substring(0, Math.max(0, files.length() - 1));
        m_debugSink.println(0L, date, files);

        try
        {
            // Returns the number of files written, which is logged on success.
            int i = dbgInfoObjectList.saveIntoFile(m_logPath);
            m_debugSink.println(0L, date, i + " file(s) saved with success.\n");
        }
        catch (FileNotFoundException e1)
        {
            // Caught before IOException because it is a subclass of it; it is reported with its
            // own fail-cause text.
            m_debugSink.println(0L, date, m_logPath + files + " : error while saving. " + e1.getMessage() + "\n");
            throw new TemporaryImportException(e1, new SystemFileFailCause(
                    "File not found during file saving in importer DbgInfoImporter"));

        }
        catch (IOException e2)
        {
            m_debugSink.println(0L, date, m_logPath + files + " : error while saving. " + e2.getMessage() + "\n");
            throw new TemporaryImportException(e2, new SystemFileFailCause(
                    "Problems while saving debug into file in importer DbgInfoImporter"));
        }

        // Send an acknowledge if needed
        if (dbgInfoObjectList.isAckToSend())
        {
            // Reached only after a successful save; it echoes the APDU id of the received list.
            AckAPDUObject ackObj = new AckAPDUObject(dbgInfoObjectList.getAPDUId());
            addOutboundObject(ackObj, session, PersistMode.NONE);
        }
        
        if (m_sendFileDelete)
        {
            debug("****** sendfiledelete ******* ");
            Iterator<IDbgInfoObject> ite = dbgInfoObjectList.getDbgInfoObjectList().iterator();
            while (ite.hasNext())
            {
                IDbgInfoObject infoObject = ite.next();
                // TODO handle other type than traces ?
                if (infoObject instanceof TracesObject)
                {
                    // Only TracesObject entries produce a delete request; other entries in the
                    // list are passed over.
                    TracesObject tracesObject = (TracesObject) infoObject;
                    F7ConfigObject configObject = new F7ConfigObject(tracesObject.getDeviceId());
                    configObject.setConfigSubsetId(RemoteConfigService.ID_CONFIG_SUBSET_FILE);
                    configObject.setDateValid(new Timestamp(new Date().getTime()));
                    // Asks the device to delete log files that match this traces object's
                    // file-name prefix; the config is valid from the current time.
                    configObject.putFileDelete(NewArchFileEnum.LOG_FILES.getValue(), tracesObject.getFileNamePrefix());

                    addOutboundObject(configObject, session, PersistMode.NONE);
                }
            }
        }

    }

    @Override
    public boolean requiresDb()
    {
        // Works only with files and outbound objects, so no database is needed.
        return false;
    }

    /**
     * Private class representing an file error during saving of the logs.
     */
    private static class SystemFileFailCause implements IFailCause
    {

        private static final long serialVersionUID = 6225563477349424580L;
        String m_description;

        SystemFileFailCause(String description)
        {
            m_description = description;
        }

        @Override
        public String toString()
        {
            // The fixed prefix marks the cause as a file-system failure in logs.
            return "System File failure : " + m_description;
        }

        @Override
        public boolean equals(Object obj)
        {
            // Equality ignores the description, so any two SystemFileFailCause instances compare
            // equal.
            return obj instanceof SystemFileFailCause;
        }
    }
}
