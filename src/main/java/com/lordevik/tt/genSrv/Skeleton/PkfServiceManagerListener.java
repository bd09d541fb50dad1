/*
 * Keeps the main frame's database connection indicator in step with service manager connect and
 * disconnect events, and on each disconnection writes a localized status bar message stamped with
 * the current date and time. Every call on the frame is skipped while Main.g_mainFrame is null, so
 * these callbacks do nothing visible until a frame exists.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerListener;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * PKF specific service manager listener.
 * 
 * 
 */
public class PkfServiceManagerListener implements ServiceManagerListener {

    /** I18n resources key. */
    private static final String I18N_SERVER_DISCONNECTION_MESSAGE = "serverDisconnection.message";

    /** I18n resources key. */
    private static final String I18N_SERVER_DISCONNECTION_TITLE = "serverDisconnection.title";

    /** Translatable bundle associated to this service manager. */
    private TranslatableBundle m_bundle = new TranslatableBundle();

    /** Default constructor. */
    public PkfServiceManagerListener() {
        // Replaces the bundle built by the field initializer with one bound to this instance, so
        // lookups use the resources for this class.
        m_bundle = new TranslatableBundle(this);
    }

    /**
     * @see com.lordevik.tt.genSrv.ServiceManager.ServiceManagerListener#connected(java.lang.String)
     */
    @Override
    public void connected(String serviceId) {
        if (Main.g_mainFrame != null) {
            Main.g_mainFrame.setDataBaseConnexion(true);
        }
    }

    /**
     * @see com.lordevik.tt.genSrv.ServiceManager.ServiceManagerListener#disconnected(java.lang.String)
     */
    @Override
    public void disconnected(String serviceId) {
        if (Main.g_mainFrame != null) {
            Main.g_mainFrame.setDataBaseConnexion(false);
        }
        // Runs whether or not a frame exists; the message is then built but only shown when
        // Main.g_mainFrame is set.
        updateLastDisconnectionInfo();
    }

    /** Actualizes disconnection information in status bar. */
    private void updateLastDisconnectionInfo() {
        StringBuffer messageBuffer = new StringBuffer();
        Date currentDate = new Date();
        // Date uses the SHORT style and time the MEDIUM style of the default locale at the moment
        // of the disconnection, so the text follows any locale change made after startup.
        String date = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(currentDate);
        String time = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault()).format(currentDate);
        messageBuffer.append(m_bundle.getMessage(I18N_SERVER_DISCONNECTION_TITLE));
        messageBuffer.append(" : ");
        // The date and time fill the pattern's first and second arguments in that order, and the
        // title and " : " go before them.
        messageBuffer.append(m_bundle.messageFormat(I18N_SERVER_DISCONNECTION_MESSAGE, new Object[] { date, time }));
        if (Main.g_mainFrame != null) {
            Main.g_mainFrame.setHelpStatusText(messageBuffer.toString());
        }
    }
}
