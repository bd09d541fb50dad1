/*
 * Keeps the statement and result set of one query open for a limited time. All instances share a
 * static list of open contexts and one Timer. setClose(false) schedules a task that closes the
 * context after its longevity, appends it to the list, and first evicts contexts when the list is
 * over the limit. Closing closes the statement, cancels the task, clears references, calls the
 * releaseChild hook and leaves the list. setInUsed, setNotInUsed and tryLock guard one in-use flag
 * per context with its monitor.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class RequestContext {
    /**
     * Limit on the open list; with 101 contexts listed, opening another first evicts contexts.
     */
    private static int m_maxNumberOfOpenStatement = 100;
    private static LinkedList<RequestContext> m_listOfOpenContext;
    private static Timer m_timer = null;
    private TimerTask m_task = null;
    /**
     * In milliseconds: 600000 ms is 10 minutes.
     */
    public static long DEFAULT_LONGEVITY = 600000;//10min
    private long m_longevity = DEFAULT_LONGEVITY;
    private IDebug m_debug = null;
    private ResultSet m_resultSet = null;
    private Statement m_currentStatement = null;
    /**
     * Starts closed, so the first setClose(false) is a real opening.
     */
    private boolean m_isClose = true;
    private String m_request = null;
    private IFdp m_ifdp = null;

    public RequestContext(IDebug debug) {
	
	this.m_debug = debug;
	// Made by the first constructor call, then shared by every instance.
	if (m_listOfOpenContext == null) {
	    m_listOfOpenContext = new LinkedList<RequestContext>();
	}
	if (m_timer == null) {
	    m_timer = new Timer();
	}
    }

    public Statement getCurrentStatement() {
	return this.m_currentStatement;
    }

    public void setCurrentStatement(Statement currentStatement) {
	this.m_currentStatement = currentStatement;
    }

    public boolean isClose() {
	return this.m_isClose;
    }

    public void setClose(boolean isClose) {
	this.setClose(isClose, true);
    }

    public void setClose(boolean isClose, boolean removeContext) {
	// Repeating the current state does nothing, so one opening never schedules two timer tasks.
	if (this.m_isClose == isClose) {
	    return;
	}

	this.m_isClose = isClose;
	if (isClose) {
	    try {
		if (this.m_currentStatement != null) {
		    // The statement must be closed here, because release() then drops the reference.
		    this.m_currentStatement.close();
		}
		if (this.m_task != null) {
		    this.m_task.cancel();
		}
		this.release();
		this.releaseChild();
		// removeFirstContextFree passes false because it removes entries through its iterator; a
		// direct list removal there would break the iteration.
		if (removeContext) {
		    this.removeContext(this);
		}
	    } catch (SQLException e) {
		this.m_debug.debug(e, Log.EXCEPTION, this);
	    }
	} else {
	    this.m_task = new TimerTask() {
		@Override
		public void run() {
		    RequestContext.this.setClose(true);
		}
	    };

	    if (m_listOfOpenContext.size() > m_maxNumberOfOpenStatement) {
		this.removeFirstContextFree();

	    }
	    this.addNewInUsedContext();
	    // The delay is m_longevity, read when the context opens.
	    m_timer.schedule(this.m_task, this.m_longevity);
	}
    }

    private void addNewInUsedContext() {
	synchronized (m_listOfOpenContext) {
	    m_listOfOpenContext.addLast(this);
	}
    }

    private void removeContext(RequestContext rc) {
	synchronized (m_listOfOpenContext) {
	    m_listOfOpenContext.remove(rc);
	}
    }

    private void removeFirstContextFree() {
	synchronized (m_listOfOpenContext) {
	    boolean oneRemove = false;
	    for (Iterator<RequestContext> it = m_listOfOpenContext.iterator(); it.hasNext();) {
		RequestContext rc = it.next();
		// Contexts in use are skipped. Every context whose flag can be taken is closed and
		// removed, not only the first.
		if (rc.tryLock()) {
		    rc.setClose(true, false);
		    rc.setNotInUsed();
		    it.remove();
		    oneRemove = true;
		}
	    }
	    // When all contexts are in use, the oldest is closed anyway, after setInUsed waits for its
	    // holder to release it.
	    if (!oneRemove) {
		RequestContext rc = m_listOfOpenContext.getFirst();
		rc.setInUsed();
		rc.setClose(true);
		rc.setNotInUsed();
	    }
	}
    }

    private boolean m_isInUSed = false;

    public synchronized void setInUsed() {
	// Waits for a single notify, then takes the flag.
	if (this.m_isInUSed) {
	    try {
		this.wait();
	    } catch (InterruptedException e) {
	    }
	}
	this.m_isInUSed = true;
    }

    public synchronized void setNotInUsed() {
	this.m_isInUSed = false;
	this.notify();
    }

    /**
     * Non-blocking: true only if this call took the flag.
     */
    public synchronized boolean tryLock() {
	if (!this.m_isInUSed) {
	    this.m_isInUSed = true;
	    return true;
	} else {
	    return false;
	}
    }

    public ResultSet getResultSet() {
	return this.m_resultSet;
    }

    public void setResultSet(ResultSet resultSet) {
	this.m_resultSet = resultSet;
    }

    public IFdp getIfdp() {
	return this.m_ifdp;
    }

    public void setIfdp(IFdp ifdp) {
	this.m_ifdp = ifdp;
	// A new filter clears any stored request text.
	this.m_request = null;
    }

    public String getRequest() {
	return this.m_request;
    }

    public void setRequest(String request) {
	this.m_request = request;
    }

    protected IDebug getDebug() {
	return this.m_debug;
    }

    public void setLongevity(long longevity) {
	// never less than 5 minutes
	if (longevity < 300000L) {
	    // Example: 60000 ms becomes 300000 ms; the value applies from the next opening.
	    this.m_longevity = 300000L;
	} else {
	    this.m_longevity = longevity;
	}
    }

    private void release() {
	this.m_resultSet = null;
	this.m_currentStatement = null;
	this.m_task = null;
    }

    /**
     * Hook run on every close, after the base references are cleared.
     */
    protected void releaseChild() {}
}
