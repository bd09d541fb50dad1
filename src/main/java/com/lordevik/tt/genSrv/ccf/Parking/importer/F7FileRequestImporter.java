/*
 * Answers a device's file request. It finds the device's park through the tree manager, reads the
 * named file from the file store under that park's unique device id, and queues an F7File holding
 * the content and a destination descriptor. The requested name may take the form
 * "source:destination". The source must be a relative path with no ".." steps, or the request is
 * dropped after a debug line. connectToService opens the file-store connection and obtains the
 * tree manager, and both fields are used by implImportObject.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.FileStore.FileStoreConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;
import com.lordevik.tt.genSrv.ccf.importer.PersistMode;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7File;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7FileRequestObject;

import java.io.File;
import java.nio.file.Path;

/**
 * Import a F7FileRequestObject from the APEX, the importer send a F7File object.
 * 
 * The name attribute is the corresponding file to be sent to the APEX.
 *  
 */
public class F7FileRequestImporter extends AbstractPKFServiceImporter
{
    /**
     * Separator used in the requested file name; the part after it, if any, is used as the destination path.
     */
    public static final String FILE_SRC_DEST_SEPARATOR = ":";

    private ITreeManager m_treeManager;

    private FileStoreConnection m_fileStoreConnection;

    /*
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ServiceManager.ServiceImporterBase#connectToService()
     */
    @Override
    protected ServiceConnectionBase connectToService() throws Exception
    {
        m_fileStoreConnection = new FileStoreConnection(getServiceInstance(), getServiceListener());
        // Set here along with the file-store connection, so both fields are ready before any
        // import uses them.
        m_treeManager = ProxyServiceConnection.waitForConnection(ITreeManager.class);

        return m_fileStoreConnection;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.importer.AbstractImporter#implImportObject(com.lordevik.tt.genSrv.ccf.importer.IImporterSession,
     *      com.lordevik.tt.genSrv.ccf.codec.ITDObject)
     */
    @Override
    protected void implImportObject(IImporterSession session, ITDObject object) throws Exception
    {
        if (object instanceof F7FileRequestObject)
        {
            F7FileRequestObject file = (F7FileRequestObject) object;

            // The device is found in the "PARK" tree by the session's device id, and its Park
            // ancestor gives the id that scopes the file-store lookup.
            Member member = m_treeManager.getMember("PARK", session.getDeviceId());

            Park park = (Park) m_treeManager.getAncestor("PARK", member, Park.class);

            // "conf/a.txt:out/b.txt" gives source "conf/a.txt" and destination "out/b.txt". A name
            // with no separator, or a trailing one such as "a.txt:", splits into one part, so the
            // source path is used as destination.
            String[] filePathNameSplited = file.getName().split(FILE_SRC_DEST_SEPARATOR);
            // Slashes become the platform separator. A bare name such as "a.txt" has no parent, so
            // the fetch uses "." as its directory.
            File remoteFile = new File(filePathNameSplited[0].replace("/", File.separator));
            // Rejects absolute paths such as "/etc/x" and paths such as "../x"; no response is
            // queued for them.
            if (!isRelativeWithoutParentSteps(remoteFile.toPath()))
            {
                debug("F7FileRequestImporter received a file name outside of the FileStore : " + file.getName());
                return;
            }

            // Fetch the requested file from the FileStore for the park
            FileCapsule fc = m_fileStoreConnection.getFile(
                    new File(remoteFile.getParent() != null ? remoteFile.getParent() : "."), remoteFile.getName(),
                    park.getUniqueDeviceId());

            // By default the destination is the source path in its platform-separator form.
            String filePathDest = remoteFile.getPath();
            if (filePathNameSplited.length > 1)
            {
                filePathDest = filePathNameSplited[1];
            }
            // The destination is described with the ROOT file type.
            FileDesc_t fileDesc = new FileDesc_t(FileType_e.ROOT, filePathDest);

            // The capsule's content is read back by the same file name used for the fetch.
            byte[] fileContent = fc.getFileContent(remoteFile.getName());

            addOutboundObject(new F7File(fileContent, fileDesc), session, PersistMode.NONE);
        }
        else
        {
            debug("F7FileRequestImporter received an object that is not a F7FileRequestObject : " + object);
        }
    }

    /**
     * Tells whether the path is relative and contains no parent directory reference.
     */
    private static boolean isRelativeWithoutParentSteps(Path path)
    {
        // Rejects any path with a root as well as any absolute path, so rooted forms are refused
        // on every platform.
        if (path.isAbsolute() || path.getRoot() != null)
        {
            return false;
        }
        // Checks each name element; only an element exactly equal to ".." fails, so "a/../b" is
        // rejected while "..a" is allowed.
        for (Path part : path)
        {
            if ("..".equals(part.toString()))
            {
                return false;
            }
        }
        return true;
    }
}
