package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * Vraie mesure de temps en ms
 */
public class ProfileTimer {

	private long m_lStartTime;

	public ProfileTimer() {
		restart();
	}

	public void restart() {
		// Wall-clock time, so clock changes can skew the measure.
		m_lStartTime = System.currentTimeMillis();
	}

	/**
	 * Retourne le temps écoulé depuis le dernier restart (ou la construction)
	 */
	public long getElapsedTime() {
		return System.currentTimeMillis() - m_lStartTime;
	}

	/** Retourne le temps écoulé depuis le dernier restart et fait un restart */
	public long getElapsedTimeAndRestart() {
		// Elapsed time is read before restarting, so no interval is lost between the two.
		long elapsed = getElapsedTime();
		restart();
		return elapsed;
	}

	/** Affiche le temps écoulé depuis le dernier restart */
	public void printElapsedTime(String title) {
		long elapsed = getElapsedTime();
		System.out.println(title + " : " + elapsed + "ms");
	}

	/** Affiche le temps écoulé depuis le dernier restart et fait un restart */
	public void printElapsedTimeAndRestart(String title) {
		printElapsedTime(title);
		restart();
	}
}
