/*
 * Any thread may call the post methods: each one queues the event with its kind under this
 * object's monitor and wakes run. run takes items one by one and calls the matching method on a
 * copy of the matching observer list. Activity events go to the activity observers, connection and
 * state events to the pocket observers. Nothing is delivered until the thread is started.
 */
package com.lordevik.tt.cmmtool.pocketpc;

import com.lordevik.tt.cmmtool.pocketpc.activity.IPPcActivityObserver;
import com.lordevik.tt.cmmtool.pocketpc.activity.PPcActivityEvent;

import java.util.LinkedList;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands the pocket PC events to their observers, one at a time and in the order they were
 * posted, on its own daemon thread.
 */
class PPCEventDispactThread extends Thread
{
    private static final Logger LOG = Logger.getLogger(PPCEventDispactThread.class.getName());

    private static final int CNX = 0;
    private static final int STATE = 1;
    private static final int ACTIVITY = 2;

    /**
     * Vector locks each add, remove and toArray, so observers can change while run is copying the
     * list.
     */
    private final Vector m_ppcObservers = new Vector();

    private final Vector m_activityObservers = new Vector();

    /** pending events: Object[]{Integer kind, event} */
    private final LinkedList m_queue = new LinkedList();

    PPCEventDispactThread()
    {
        super("PPCEventDispactThread");
        setDaemon(true);
    }

    /** first puts the observer ahead of those already added */
    void addPPCObserver(IPocketPcObserver ppcObs, boolean first)
    {
        if (first) {
            m_ppcObservers.add(0, ppcObs);
        } else {
            m_ppcObservers.add(ppcObs);
        }
    }

    void removePPCObserver(IPocketPcObserver ppcObs)
    {
        m_ppcObservers.remove(ppcObs);
    }

    void addActivityObs(IPPcActivityObserver activityObs)
    {
        m_activityObservers.add(activityObs);
    }

    void removeActivityObs(IPPcActivityObserver activityObs)
    {
        m_activityObservers.remove(activityObs);
    }

    void postCnxEvent(PPCEvent evt)
    {
        post(CNX, evt);
    }

    void postStateEvent(PPCEvent evt)
    {
        post(STATE, evt);
    }

    void postActivityEvent(PPcActivityEvent evt)
    {
        post(ACTIVITY, evt);
    }

    private synchronized void post(int kind, Object evt)
    {
        // The kind is stored beside the event because run needs it to choose both the observer
        // list and the method to call.
        m_queue.addLast(new Object[] { Integer.valueOf(kind), evt });
        notifyAll();
    }

    private synchronized Object[] next() throws InterruptedException
    {
        // The loop checks the queue again after each wakeup, so a spurious wakeup waits again
        // instead of removing from an empty list.
        while (m_queue.isEmpty()) {
            wait();
        }
        return (Object[]) m_queue.removeFirst();
    }

    public void run()
    {
        while (true) {
            Object[] item;
            try {
                item = next();
            } catch (InterruptedException e) {
                // An interrupt while waiting ends the thread, and events still in the queue are
                // never delivered.
                return;
            }
            int kind = ((Integer) item[0]).intValue();
            // The copy means observers added or removed during this round, even from inside a
            // callback, only count from the next event.
            Object[] observers = (kind == ACTIVITY ? m_activityObservers : m_ppcObservers).toArray();
            for (int i = 0; i < observers.length; i++) {
                try {
                    if (kind == ACTIVITY) {
                        ((IPPcActivityObserver) observers[i]).pocketActivity((PPcActivityEvent) item[1]);
                    } else if (kind == CNX) {
                        ((IPocketPcObserver) observers[i]).connectionStateChanged((PPCEvent) item[1]);
                    } else {
                        ((IPocketPcObserver) observers[i]).ppcStateChanged((PPCEvent) item[1]);
                    }
                } catch (RuntimeException e) {
                    // A failing observer is logged and skipped; the others still get the event and
                    // the loop goes on.
                    LOG.log(Level.SEVERE, "observer failed on " + item[1], e);
                }
            }
        }
    }
}
