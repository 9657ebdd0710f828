/*
 * Forwards messages as strings to one static, replaceable log sink, unless logging is switched
 * off.
 */
package unnamed;

/**
 * API for some diagnostic purposes
 */
public final class Diagnostics {

	/**
	 * diagnostics on/off switch
	 */
	private static boolean enabled = true;
	private static LogSink logger = new DefaultLogger();	

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	public static void setLogger(LogSink impl) {
		logger = impl;
	}

	public static void log(Object message) {
		if(enabled) {
			// Null messages are dropped rather than logged.
			if(message!=null) {
				logger.log(message.toString());				
			}
		}
	}
}
