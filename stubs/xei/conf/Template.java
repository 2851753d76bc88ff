// Stand-in for the XecureExpress body template (the vendor library cannot be had here): reads the template file and keeps it with its keyword in the config for Enveloper.
package xei.conf;

import standin.StandIn;
import xei.smime.jni.XecureLib;

public class Template {
	private final XecureConfig config;

	public Template(XecureLib lib) {
		config = lib.config;
	}

	/** An empty path means no template: Enveloper then gives its own wrapper. */
	public void setBodyTemplate(String path, String keyword) throws Exception {
		config.bodyTemplate = path.isEmpty() ? null : StandIn.read(path);
		config.keyword = keyword;
	}
}
