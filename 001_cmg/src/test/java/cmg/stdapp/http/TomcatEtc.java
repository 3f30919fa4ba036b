package cmg.stdapp.http;

import cmg.test.NodeHarness;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Puts the repository's etc/tomcat (ROOT web application) under the node's cmg.path.etc, where the
 * embedded Tomcat reads it and writes beside it.
 */
public final class TomcatEtc {

	public static synchronized void install() throws Exception {
		NodeHarness.node();
		Path etc = Paths.get(System.getProperty("cmg.path.etc"));
		Path source = Paths.get("etc/tomcat");
		try (Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = etc.resolve("tomcat").resolve(source.relativize(file).toString());
				if (Files.isDirectory(file))
					Files.createDirectories(target);
				else
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private TomcatEtc() {
	}
}
