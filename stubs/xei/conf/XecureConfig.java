// Stand-in for the XecureExpress config (the vendor library cannot be had here): reads a properties file with the log settings, and carries the body template that Template sets for Enveloper.
package xei.conf;

import java.util.Properties;

import standin.StandIn;

public class XecureConfig {
	private final Properties props;
	/** Set by Template.setBodyTemplate and read by Enveloper; null template means no template. */
	public String bodyTemplate;
	public String keyword;

	public XecureConfig(String path) throws Exception {
		props = StandIn.load(path);
	}

	public String get_logDir() {
		return props.getProperty("logDir");
	}

	public String get_logPrefix() {
		return props.getProperty("logPrefix");
	}

	public String get_logLevel() {
		return props.getProperty("logLevel");
	}
}
