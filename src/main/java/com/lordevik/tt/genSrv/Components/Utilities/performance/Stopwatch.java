package com.lordevik.tt.genSrv.Components.Utilities.performance;

/**
 * 
 * Standard implementation of a basic stowatch.
 *
 */
public class Stopwatch
{
	protected long m_lStart = 0; // start date of the performance estimation in ms
	protected long m_lEnd = 0;   // end date in ms
	protected long m_lDuration = 0; // duration of begin / end in ms

	/**
	 * This method starts the performance estimation (sets the first point of the estimation)
	 * it must be followed by a perfEnd method, taking the current time as the second point
	 * of the estimation.
	 * 
	 */
	public void perfStart(){
		// Wall-clock milliseconds, so a system clock change can skew the duration or make it
		// negative.
		m_lStart = System.currentTimeMillis();
	}

	/**
	 * This method ends the performance estimation (sets the second point of the estimation)
	 * it must be preceded by a perfStart method wich takes the current time as the first point
	 * of the estimation.
	 * @return long the duration in ms between perfStart and perfEnd
	 */
	public long perfEnd(){
		m_lEnd = System.currentTimeMillis();
		// Without a prior perfStart, m_lStart is 0 and the duration becomes the time since the
		// epoch.
		m_lDuration = m_lEnd - m_lStart;
		return m_lDuration;
	}

	/**
	 * Get the last duration estimation.
	 * 
	 * @return long the duration of the perfStart perfEnd pair of methods
	 */
	public  long getDurationMs(){
		return m_lDuration;
	}

	/**
	 * Gets the last duration estimation.
	 * 
	 * @return double the duration in seconds of the perfStart perfEnd pair of methods
	 */
	public double getDurationS(){
		// Divides as a double, so 1500 ms gives 1.5 rather than 1.
		return (double) m_lDuration/1000;
	}

	/**
	 * Gets the string representation of the last performance estimation
	 * @return String
	 */
	public String getStringDuration() {
		String d = new String("duration = " + this.getDurationS() +
				" s (" +
				this.getDurationMs() +
		" ms).");
		return d;
	}

}
