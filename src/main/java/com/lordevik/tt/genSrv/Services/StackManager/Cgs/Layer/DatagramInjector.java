/*
 * Hands received buffers to a thread pool so that a layer's passUpData runs on pool threads
 * instead of on the caller's thread. A layer creates it, calls start, then add for each buffer,
 * and stop shuts the pool down. Failures during pooled delivery are logged through the layer and
 * never reach the caller of add.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.ThreadPool;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

class DatagramInjector {

    private static final int DEFAULT_THREAD_POOL_SIZE = 2;

    final CgsAbstractProtocolLayer mLayer;
    private ThreadPool mThreadPool;
    private boolean mStop = true;

    public DatagramInjector(CgsAbstractProtocolLayer layer) {
        this(layer, DatagramInjector.DEFAULT_THREAD_POOL_SIZE);
    }

    public DatagramInjector(final CgsAbstractProtocolLayer layer, int threadPoolSize) {
        super();
        if (null == layer) {
            throw new IllegalArgumentException("null CgsAbstractProtocolLayer");
        }
        // A pool needs at least one thread; the one-argument constructor uses two.
        if (threadPoolSize < 1) {
            throw new IllegalArgumentException("invalid thread pool size");
        }

        mLayer = layer;
        mThreadPool = new ThreadPool(threadPoolSize, "DatagramInjector", true);
        mThreadPool.bindDebug(mLayer.getManager().getDebugDispatcher());
    }

    public void start() {
        // A second start while already running throws IllegalStateException.
        if (true != mStop) {
            throw new IllegalStateException("DatagramInjector already started");
        }
        mStop = false;

        mThreadPool.start();
    }

    public void stop(long timeout) {
        // Repeated stop calls are ignored once the injector is stopped.
        if (false == mStop) {
            mStop = true;

            mThreadPool.shutdown();
        }
    }

    public synchronized void add(final ProtocolSession session, final ProtocolBuffer buf) {
        // we will enqueue the message
        final String functionName = "DatagramInjector.add";

        mLayer.enterFunction(functionName, session);
        try {
            // add returns once the job is submitted; the actual passUpData happens later on a pool
            // thread.
            mThreadPool.submitAsync(new ThreadPool.Job() {

                public int getWeight() {
                    // Every job has the same weight, 0.
                    return 0;
                }

                public void run(int iThreadIndex) {
                    final String functionName = "DatagramInjector.Job.run";
                    mLayer.enterFunction(functionName, session);
                    try {
                        mLayer.passUpData(session, buf);
                    } catch (StackTopologyException ex) {
                        mLayer.log(16, functionName, session, ex);
                    } catch (Throwable thr) {

                        mLayer.logEvent(thr);
                        mLayer.log(32, functionName, session, thr);
                    } finally {
                        mLayer.exitFunction(functionName, session);
                    }
                }
            });
        } catch (Exception ex) {
            mLayer.log(32, functionName, session, ex);
        } finally {
            mLayer.exitFunction(functionName, session);
        }
    }
}
