package com.lordevik.tt.cmmtool.utils;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a named worker thread once start() is called, then finished() on the event
 * thread.
 */
public abstract class SwingWorker
{
	private Object _value;

	private final Thread _thread;

	public SwingWorker(String name)
	{
		_thread = new Thread(new Runnable() {
			public void run()
			{
				try {
					// finished() is queued in finally, so it runs on the event thread even when
					// construct() throws. _value then stays null.
					_value = construct();
				} finally {
					SwingUtilities.invokeLater(new Runnable() {
						public void run()
						{
							finished();
						}
					});
				}
			}
		}, name);
	}

	public void start()
	{
		_thread.start();
	}

	public abstract Object construct();

	/** Called on the event thread once construct() has returned; does nothing by default. */
	public void finished()
	{
	}

	public Object getValue()
	{
		// From another thread this holds the result only once construct() has returned, for
		// example inside finished().
		return _value;
	}
}
