/*
 * Runs the logcat tool as a child process, with -d to read the log's current contents and with -c
 * to empty it. Failures are printed and turned into an empty string or false rather than thrown.
 */
package com.obmelor.boozter.system;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads and clears the device log through the logcat tool.
 */
public class LogFileInfo {

	/** The text of the log, or an empty string when logcat can't be run. */
	public static String getLogCatDetails() {
		StringBuilder log = new StringBuilder();
		try {
			// -d makes logcat dump what is buffered and exit, so the read loop below ends instead
			// of waiting for new lines.
			Process process = Runtime.getRuntime().exec(new String[] { "logcat", "-d" });
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				log.append(line).append('\n');
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return log.toString();
	}

	public static boolean clearLog() {
		try {
			// waitFor blocks until logcat exits; only exit status 0 counts as cleared.
			return Runtime.getRuntime().exec(new String[] { "logcat", "-c" }).waitFor() == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
