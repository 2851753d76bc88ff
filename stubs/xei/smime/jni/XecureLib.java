// Stand-in for the XecureExpress native library handle (the vendor library cannot be had here): holds the config.
package xei.smime.jni;

import xei.conf.XecureConfig;

public class XecureLib {
	public final XecureConfig config;

	public XecureLib(XecureConfig config) {
		this.config = config;
	}
}
