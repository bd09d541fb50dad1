/*
 * Extends the by-park export so that after each SAO object is exported, a descriptor of the
 * written file is also sent to the SAO data injector server. buildFile keeps the file it just
 * built in m_szfile. exportObjectToFile then puts that file into the descriptor, together with the
 * device's unique id, the current time and the SAO version and type, and sends it.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.ByParkSortedDispatcher;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.saoDataInjector.SerializableFile;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6SaoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;

public class SaoFileInjectorDispatcher extends ByParkSortedDispatcher{

    /**
     * Created in implInit and null before that.
     */
    SaoDataInjectorServerConnection m_injectorServerConnection ;
    /**
     * Holds the file from the latest buildFile call and is read by the next exportObjectToFile. It
     * stays null until buildFile has run.
     */
    SerializableFile m_szfile;
    protected void implInit(PropertyReader rdr)
    throws Exception {
        super.implInit(rdr) ;
        m_injectorServerConnection = new SaoDataInjectorServerConnection(new ServiceConnectionAdapter());
    }


    public void exportObjectToFile(
            IReceivedAndExportable iReceivedAndExportableObject)
    {
        super.exportObjectToFile(iReceivedAndExportableObject) ;

            SAOFileDescriptor saoDesc = new SAOFileDescriptor();
            try {
                // The tree entry is cast to F6Device and the object to F6SaoObject. A mismatched
                // type throws ClassCastException, which the catch turns into a debug message like
                // any other failure.
                Object device = m_treeManagerConnection.getMember(getTreeId(), iReceivedAndExportableObject.getDeviceId());
                saoDesc.setDeviceId(((F6Device)device).getUniqueDeviceId());
                saoDesc.setFile(m_szfile);

                //////// set the reception date and time    ////////
                GregorianCalendar gc = (GregorianCalendar)GregorianCalendar.getInstance();
                // get actual calender
                gc.setTime(new Date());
                // The reception date is the time this method runs.
                saoDesc.setReceptionDate(gc);
                //set the sao version
                saoDesc.setVersion(((F6SaoObject)iReceivedAndExportableObject).getSaoVersion());
                //set the sao type
                saoDesc.setType(((F6SaoObject)iReceivedAndExportableObject).getSaoType());
                m_injectorServerConnection.saveFileDescriptor(saoDesc);
            } catch (Exception e) {
                // A failure is only logged. The export done by super.exportObjectToFile stays in
                // place, and no descriptor reaches the server.
                debug("ParkObjectExporter " +e.getMessage());
            }
    }


	protected void buildFile(PkgAPDU pkgApdu, String fullFileName) {
		File srcFile = new File(fullFileName);
		super.buildFile(pkgApdu, fullFileName);
		// Wrapped only after super.buildFile has run, and kept for the next exportObjectToFile.
		m_szfile = new SerializableFile(srcFile);
	}



}
