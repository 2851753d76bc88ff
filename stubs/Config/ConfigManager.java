// Stand-in for the CertMail config (the vendor library cannot be had here): the settings of a properties file.
package Config;

import java.util.Properties;

public class ConfigManager extends Properties {
}
