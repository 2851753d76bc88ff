// Stand-in for the CertMail config factory (the vendor library cannot be had here): reads a properties file into a ConfigManager.
package Config;

import standin.StandIn;

public class ConfigManagerFactory {
	public static ConfigManager getConfigManager(String path) throws Exception {
		ConfigManager config = new ConfigManager();
		config.putAll(StandIn.load(path));
		return config;
	}
}
