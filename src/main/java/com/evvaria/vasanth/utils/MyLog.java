package com.evvaria.vasanth.utils;

/*
 * Debug logging helper. Logging is disabled, so all messages are discarded.
 */
public class MyLog {
	/**
	 * Callers still evaluate their message arguments before this empty body discards them.
	 */
	public static void d(String tag, String message) {
	}

}
