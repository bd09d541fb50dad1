/*
 * Starts a process every day at a start time and cancels it at an end time if it has not begun by
 * then. Times are "HH:mm" strings, validated when the trigger is built and whenever they change.
 * runTrigger schedules two daily TimerTasks on a new Timer. The start task puts a fresh process at
 * the front of the ProcessManager queue and remembers it. The end task cancels that remembered
 * process if its monitor has not started, and stopTrigger cancels the timer and forgets the
 * process.
 */
package com.lordevik.tt.cmmtool.process;

import com.lordevik.tt.cmmtool.utils.Common;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Process trigger management
 *
 *
 */

public abstract class ProcessTrigger {

    static Logger LOG = Logger.getLogger(ProcessTrigger.class.getName());

    private String m_startTriggerTime = "";
    private String m_endTriggerTime = "";
    private Timer m_timer;

    /**
     * Milliseconds in a day, 86,400,000; this fits in int arithmetic before it is widened to long.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;

    public abstract CMMToolProcess getNewProcessInstance();

    public abstract String getProcessName();

    protected CMMToolProcess m_triggeredProcess;

    /**
     * Both times are parsed only to validate them, so a bad format throws ParseException here.
     */
    public ProcessTrigger(String startTriggerTime, String endTriggerTime) throws ParseException  {
        m_startTriggerTime = startTriggerTime.trim();
        m_endTriggerTime = endTriggerTime.trim();
        getDate(m_startTriggerTime);
        getDate(m_endTriggerTime);
        LOG.info("new " + getClass().getName() + " scheduled between " + startTriggerTime + " and " + endTriggerTime);
    }

    /**
     * Null or unchanged values, compared after trimming, do nothing. New values are saved
     * untrimmed to the property file. A running trigger is restarted with the new times, while a
     * stopped one only keeps them.
     */
    public void setTriggerTimes(String startTriggerTime, String endTriggerTime) throws ParseException  {
        if ((startTriggerTime != null) && (endTriggerTime != null)) {
            if (!(startTriggerTime.trim().equals(m_startTriggerTime) && endTriggerTime.trim().equals(m_endTriggerTime))) {
                getDate(startTriggerTime);
                getDate(endTriggerTime);
                m_startTriggerTime = startTriggerTime.trim();
                m_endTriggerTime = endTriggerTime.trim();
                Common.saveInPropertyFile("cmmtool.process.autoprocess.timeStart", startTriggerTime,"ini/cmmtool.ini");
                Common.saveInPropertyFile("cmmtool.process.autoprocess.timeEnd", endTriggerTime,"ini/cmmtool.ini");
                if (m_timer != null) {
                    stopTrigger();
                    runTrigger();
                } else {
                  LOG.info("ProcessTigger rescheduled between " + startTriggerTime + " and " + endTriggerTime);
              }

            }
        }
    }

    public void runTrigger() {
        Date st = null ,ed = null;
        try {
        st = getDate(m_startTriggerTime);
        ed = getDate(m_endTriggerTime);
        } catch (ParseException e1) {
           LOG.log(Level.SEVERE, "Bad code modification",e1);
        }
        // Handles a window that crosses midnight: with start 22:00 and end 02:00, the end moves to
        // 02:00 tomorrow; equal times give a 24-hour window.
        if (ed.getTime() <= st.getTime()) {
            ed.setTime(ed.getTime() + ONE_DAY);
        }

        long current = System.currentTimeMillis();
        // If the whole window has passed, both times move a day ahead. If only the start has
        // passed, Timer runs the start task at once, e.g. at 23:00 for 22:00 to 02:00.
        if (st.getTime() < current && ed.getTime() < current) {
            st.setTime(st.getTime() + ONE_DAY);
            ed.setTime(ed.getTime() + ONE_DAY);
        }
        // Each call makes a new Timer, and the field keeps only the latest one.
        m_timer = new Timer();
        m_timer.schedule(new ProcessTriggerStart(), st, ONE_DAY);
        m_timer.schedule(new ProcessTriggerEnd(), ed, ONE_DAY);
        LOG.info("ProcessTrigger Running and scheduled between " + st + " and " + ed + " for "+ getProcessName());
    }

    public void stopTrigger() {
        if (m_timer != null) {
            LOG.info("ProcessTigger stopped for " + getProcessName());
            m_timer.cancel();
            m_timer = null;
            m_triggeredProcess = null;
        }
    }
    public boolean isRunning() {
        if (m_timer != null) return true;
        return false;
    }

    //returns today's date at the given "HH:mm" time
    private Date getDate(String time) throws ParseException {
        // The input must contain a colon. The default Calendar is lenient, so out-of-range values
        // roll over, e.g. 24:30 becomes 00:30 the next day.
        int index = time.indexOf(':');
        if (index != -1) {
            String hours = time.substring(0,index).trim();
            String minutes = time.substring(index+1).trim();

            int h = Integer.parseInt(hours);
            int m = Integer.parseInt(minutes);

            Calendar cal = Calendar.getInstance();
            try {
              cal.set(Calendar.HOUR_OF_DAY, h);
              cal.set(Calendar.MINUTE, m);
              cal.set(Calendar.SECOND, 0);
              return cal.getTime();

            } catch (Exception e) {
                LOG.log(Level.WARNING, "Wrong time format : "+ time, e);
                throw new ParseException("Wrong time format : "+ time,0);
            }
        }
        throw new ParseException("Wrong time format : "+ time , 0);
    }

    private class ProcessTriggerStart extends TimerTask {

        /* (non-Javadoc)
         * @see java.util.TimerTask#run()
         */
        public void run() {
            // A new process is made each time; queueing it first puts it ahead of waiting
            // processes, and queue returns false when it started at once.
            CMMToolProcess process = getNewProcessInstance();
            boolean queued = ProcessManager.getInstance().queue(process, true);
            if (queued) {
                LOG.info("queued process by trigger : "  + process);
            } else {
                LOG.info("started process by trigger : "  + process);
            }
            m_triggeredProcess = process;
        }

    }

    private class ProcessTriggerEnd extends TimerTask {
        /* (non-Javadoc)
         * @see java.util.TimerTask#run()
         */
        public void run() {
            // Reads the process remembered by the start task. Cancelling one that is still queued
            // makes ProcessManager drop it when it reaches the front.
            CMMToolProcess p = m_triggeredProcess;
            if (!p.getMonitor().isStarted()) {
                LOG.info("Not started process by trigger cancelled: "  + p);
                p.getMonitor().cancelProcess();
            } else {
                LOG.info("already started process by trigger : "  + p);
            }
            m_triggeredProcess = null;
        }

    }


    /**
     * @return Returns the endTriggerTime.
     */
    public String getEndTriggerTime() {
        return m_endTriggerTime;
    }


    /**
     * @return Returns the startTriggerTime.
     */
    public String getStartTriggerTime() {
        return m_startTriggerTime;
    }
}
