/*
 * Base for listeners that publish JSON events to a RabbitMQ exchange. All instances share one
 * static connection and channel. The constructors fill the instance settings and then call
 * initRabbitMq, which opens the connection and channel only when the shared channel is null.
 * Subclasses build routing keys with key, which needs parks registered through addParkDef first,
 * and send with pub2RabbitMq. A message that cannot be published is dropped, and the channel is
 * reopened for later ones. An optional management bean tracks channel state and the last message
 * sent.
 */
package com.lordevik.tt.genSrv.Services.gateway;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import net.sf.json.JSONObject;

abstract public class RabbitEventListener extends AbstractDispatchableEventListener {
    /**
     * Shared by every listener and set to null whenever it must be rebuilt, because initRabbitMq
     * acts only on null.
     */
    protected static Channel channel = null;
    private static transient Connection g_connection = null;
    /**
     * Maps a park code to "country.code"; filled by addParkDef and read by key.
     */
    private Map<String, String> m_pcode2countrypcode = null;
    /**
     * Maps a park's unique device id to its park code.
     */
    private Map<Integer, String> m_pid2pcode = null;
    protected ParkFinder m_parkFinder = null;
    private ConnectionFactory m_cf = null;
    /**
     * Parameters read here under "uri", "exchange" and "neoplatform".
     */
    private Map<String, String> m_cfdata = null;
    protected DebugDispatcher m_debug = null;
    private GatewayServiceMgt m_mbean = null;

    protected RabbitEventListener(RabbitEventListener clone) {
        // Fields are copied before initRabbitMq so it sees the clone's factory and parameters. The
        // maps are shared by reference, so parks added to either listener are seen by both.
        clone(clone);
        initRabbitMq();
    }

    protected RabbitEventListener(
    		final ConnectionFactory cf, final Map<String, String> params,
    		final DebugDispatcher debug, final GatewayServiceMgt mbean) {
        m_cf = cf;
        m_cfdata = params;
        m_debug = debug;
        m_pcode2countrypcode = new HashMap<String , String>();
        m_pid2pcode =  new HashMap<Integer , String>();
        m_mbean = mbean;
        initRabbitMq();
    }

    private void initRabbitMq() {
        // A factory passed in is used as it is; otherwise one is built from the "uri" parameter,
        // falling back to localhost if setUri throws.
        if (m_cf == null){
            m_cf = new ConnectionFactory ();
            if ( m_cfdata != null && m_cfdata.get("uri") !=null ){
                try {
                    m_cf.setUri(m_cfdata.get("uri") );
                } catch (final Exception ex) {
                    m_cf.setHost("localhost");
                }
            }
        }

        try {
            // Only a null shared channel triggers any work; a non-null channel is left untouched.
            if (channel == null) {
                if (m_mbean != null){
                    m_mbean.setChannelOpen(false);
                }
                // The shared connection is reused while open and reopened only when missing or
                // closed.
                if (g_connection == null || !g_connection.isOpen() ) g_connection = m_cf.newConnection();
                channel = g_connection.createChannel();
                if (m_mbean != null){
                    m_mbean.setChannelOpen(true);
                }
                m_debug.println(Log.DEBUG.getMask(), "initRabbitMq is successfull");
            }
        } catch (final Exception ex) {
            // Any failure leaves the channel null, so the next initRabbitMq call, such as one from
            // pub2RabbitMq, tries again.
            channel = null;
            if (m_mbean != null) {
                m_mbean.setChannelOpen(false);
            }
            m_debug.println(Log.EXCEPTION.getMask(),
                            "Exception " + ex.getMessage() + " during initRabbitMq");
        }
    }

    /**
     * Copies the settings of the given listener into this one.
     *
     * @param clone listener to copy from
     */
    public void clone(final RabbitEventListener clone) {
        m_cfdata = clone.m_cfdata;
        m_mbean = clone.m_mbean;
        this.m_pcode2countrypcode = clone.m_pcode2countrypcode;
        this.m_debug = clone.m_debug;
        m_pid2pcode = clone.m_pid2pcode;
        m_parkFinder = clone.m_parkFinder;
        m_cf = clone.m_cf;
    }

    public void dispose() {
        try {
            if (g_connection != null) {
                // Closing the shared connection affects every listener; the channel reference
                // stays set, so the next pub2RabbitMq finds it closed and rebuilds it.
                g_connection.close();
            }
        } catch (final IOException ex) {
            m_debug.println(Log.EXCEPTION.getMask(),
                            "IOException " + ex.getMessage() + " during dispose ");
        }

    }

    public void addParkDef(final Park p,final String country){
        // A park with code "P12" added for country "FR" maps to "FR.P12"; a later park with the
        // same code or device id overwrites the entry.
        m_pcode2countrypcode.put(p.getCode(), country + "."+p.getCode());
        m_pid2pcode.put(p.getUniqueDeviceId(), p.getCode());
    }



    /**
     * Joins the action, the country-qualified park code, the optional "neoplatform" value and each
     * data part with dots. For example, action "status", park "P12" registered for "FR", no
     * neoplatform and data "ac" give "status.FR.P12.ac". A null park yields "status.??..." and an
     * unregistered park yields null.
     */
    protected String key(final String action,final Park p, final String... data){
        String key = null;
        StringBuilder sb = new StringBuilder(action);
        String pkey = "??";
        if (p !=null) pkey = m_pcode2countrypcode.get(p.getCode());
        if (pkey !=null ){
            sb.append(".");
            sb.append( pkey );
            if (m_cfdata!=null &&  m_cfdata.get("neoplatform") !=null && !"".equals(m_cfdata.get("neoplatform"))){
                sb.append(".");
                sb.append( m_cfdata.get("neoplatform")  );
            }
            for (final String d:data){
                sb.append(".");
                sb.append( d  );
            }
            key= sb.toString();
        }
        return key;
    }

    protected void pub2RabbitMq(final RabbitMessage message) {
        // A null or unsendable message is dropped without any log.
        if ( null != message && message.isSendable()){
            final String routingKey = message.getRoutingKey();
            final JSONObject m =message.getData();
            // The trace is built before sending so the same text serves the error log and the
            // bean.
            final StringBuilder trace = new StringBuilder(routingKey);
            trace.append(" -> ");
            trace.append(m.toString());
            if ( channel != null && channel.isOpen() ) {
                try {
                    // Publishes to the "exchange" parameter with no message properties; the body
                    // is the JSON text in the platform default charset.
                    channel.basicPublish(m_cfdata.get("exchange"), routingKey, null, m.toString().getBytes());
                    if (m_mbean != null) {
                        m_mbean.setLastMessagePublished(trace.toString());
                        m_mbean.setChannelOpen(true);
                    }
                } catch (final IOException ex) {
                    // The failed message is logged and dropped, not resent.
                    logErrorDuringSending("IOException", ex.getMessage(), trace.toString());
                    initRabbitMq();
                }
            } else {
                try {
                    logErrorDuringSending("Channel detected", channel == null ? "null" : "closed", trace.toString());
                    // Nulling the channel makes initRabbitMq open a new one; this message is still
                    // dropped.
                    channel = null;
                    initRabbitMq();
                } catch (final Exception ex) {
                    m_debug.println(Log.EXCEPTION.getMask(), "[EXCEPTION] " + ex.getMessage());
                }
            }
        }
    }


    protected void logExceptionDuringFormating(final Exception ex){
        // Logs the message together with the whole stack trace on a single line.
        m_debug.println(Log.EXCEPTION.getMask(), "[EXCEPTION] " + ex.getMessage()
                                                 +" during message creation : "+ Arrays.toString(ex.getStackTrace()));

    }



    protected void logException(final String mess){
        m_debug.println(Log.EXCEPTION.getMask(), "[EXCEPTION] " + mess);
    }

    protected void logMessage(final String mess){
        m_debug.println(Log.DEBUG_METHOD.getMask(), "[DEBUG_METHOD] " + mess);
    }


    private void logErrorDuringSending(final String part1,final String part2,final String message ){
        final StringBuilder sb = new StringBuilder(part1);
        sb.append(" ");
        sb.append(part2);
        sb.append(" during sending of ");
        sb.append(message);

        m_debug.println(Log.EXCEPTION.getMask(), sb.toString());

    }

    protected String iso8601(final Date d){
        final TimeZone tz = TimeZone.getTimeZone("UTC");
        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        df.setTimeZone(tz);
        // A null date gives an empty string.
        if (d == null) {
            return "";
        }
        final String res = df.format(d);
        // The Z pattern writes the offset as "+0000"; splitting off the last two characters
        // inserts a colon, giving "+00:00" for the UTC zone set above.
        return res.substring(0, res.length() - 2) + ":"
               + res.substring(res.length() - 2, res.length());
    }

    /**
     * @param parkFinder the parkFinder to set
     */
    public void setParkFinder(final ParkFinder parkFinder) {
        this.m_parkFinder = parkFinder;
    }



}
