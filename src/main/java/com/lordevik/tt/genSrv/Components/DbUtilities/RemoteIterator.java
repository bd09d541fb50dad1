/*
 * Buffers values from producer threads in a queue and hands them to a consumer in packets of at
 * most 500 through next(), after passing itself to RmiSupport.export. Producers call add or
 * addValues, then end the stream with setHasNoMoreData or setMaxDataReach(true); both put a
 * private marker object into the queue. When next() takes that marker, it stops filling the packet
 * and sets the end flag that hasMoreData reports. release makes later add calls do nothing and
 * empties the queue.
 */
package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.RmiUtilities.RmiSupport;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RemoteIterator<T> implements IRemoteIterator<T>, Serializable {
	private static final long serialVersionUID = -8171382233512164188L;

	public final static int PACKET_SIZE = 500;

	private boolean m_bIsMaxDataReached = false;
	private boolean m_bEndOfQueueReached = false;
	private boolean m_isReleased = false;
	/**
	 * Counts every add call made before release; nothing resets it.
	 */
	private AtomicInteger m_numberOfElementLoadedInQueue = new AtomicInteger(0);
	private BlockingQueue<T> m_FIFO_queue = new LinkedBlockingQueue<T>();
	/**
	 * A fresh Object made in the constructor, so next() can test for it by reference without any
	 * real value matching it.
	 */
	private T EOF_DATA_MARKER = null;

	public RemoteIterator() throws RemoteException {
		EOF_DATA_MARKER = (T) factory(Object.class);
		RmiSupport.export(this);
	}

	@Override
	public ValuesSet<T> next() {
		ValuesSet<T> valuesSet = new ValuesSet<T>();
		int c = 0;
		T value;
		// With 1200 values and then the marker, three calls return 500, 500 and 200 values; only
		// the third sets the end flag.
		while (c < PACKET_SIZE) {
			try {
				// Blocks until a value or the marker arrives, so next() before any add or end call
				// waits.
				value = this.m_FIFO_queue.take();
				if (value != this.EOF_DATA_MARKER) {
					valuesSet.add(value);
					c++;
				} else {
					this.m_bEndOfQueueReached = true;
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		valuesSet.setMaxNumberExceed(this.m_bIsMaxDataReached);
		// Counts the marker if it is still queued; in the 1200 case the first call reports 701.
		valuesSet.setValuesRemaining(this.m_FIFO_queue.size());
		return valuesSet;
	}

	@Override
	public void release() {
		this.m_isReleased = true;
		// Also drops any queued marker.
		this.m_FIFO_queue.clear();
	}

	public boolean isReleased() {
		return this.m_isReleased;
	}

	public ArrayList<T> getListOfValue() {
		// Copies the queued values without removing them; the marker is included if it is queued.
		List<T> list = Arrays.asList((T[]) this.m_FIFO_queue.toArray());
		return new ArrayList<T>(list);
	}

	public final void addValues(Collection<T> values) {
		for (T value : values) {
			this.add(value);
		}
	}

	public final void add(T value){
		if (m_isReleased) {
			return;
		}
		try {
			this.m_FIFO_queue.put(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.m_numberOfElementLoadedInQueue.incrementAndGet();
	}

	public final int getNumberOfElementLoaded() {
		return this.m_numberOfElementLoadedInQueue.get();
	}

	public void setMaxDataReach(boolean isMaxDataReached) {
		this.m_bIsMaxDataReached = isMaxDataReached;
		// A true value also ends the stream, so the consumer stops after the values already
		// queued.
		if (isMaxDataReached) {
			this.setHasNoMoreData();
		}
	}

	@Override
	public boolean hasMoreData() {
		return !this.m_bEndOfQueueReached;
	}

	public final void setHasNoMoreData() {
		try {
			// The queue has no capacity bound, so this put does not wait; the marker is queued
			// even after release.
			this.m_FIFO_queue.put(this.EOF_DATA_MARKER);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static <T> T factory(Class<T> type) {
	    try {
	      return type.newInstance();
	    } catch (Exception e) {
			e.printStackTrace();
		}
	    return null;
	  }

}
