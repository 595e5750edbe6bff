package com.miriria.lib.helper;

public class UIHelper {

	/**
	 * Ends the app's process: through System.exit when killSafely, else by killing it at once.
	 */
	public static void killApp(boolean killSafely) {
		if (killSafely) {
			System.exit(0);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
