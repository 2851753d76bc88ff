// Stand-in for the XecureExpress logger (the vendor library cannot be had here): opens <dir>/<prefix>.log and writes one line that the log was opened.
package xei.log;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class XecureLogger {
	public XecureLogger(String dir, String prefix, String level) throws Exception {
		Path log = Files.createDirectories(Path.of(dir)).resolve(prefix + ".log");
		Files.writeString(log, "log opened, level " + level + System.lineSeparator(), StandardOpenOption.CREATE,
				StandardOpenOption.APPEND);
	}
}
