package cmg.test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a command-line main of the project in a JVM of its own, as its usage says (most mains end
 * with System.exit), with the test's class path and the JVM options the program needs.
 *
 * <pre>
 * MainProcess.Result r = MainProcess.run(dir, Revision.class, "CXC_132_9680_R2A");
 * assertEquals(0, r.exit); r.out ...
 * </pre>
 * cmg.path.etc / cmg.path.var point at dir/etc and dir/var unless the options set them; the
 * working directory is dir.
 */
public final class MainProcess {

	/** Exit code and output of a run. */
	public static final class Result {
		public final int exit;
		public final String out;
		public final String err;

		Result(int exit, String out, String err) {
			this.exit = exit;
			this.out = out;
			this.err = err;
		}

		@Override
		public String toString() {
			return "exit " + exit + "\n--- out\n" + out + "--- err\n" + err;
		}
	}

	private MainProcess() {
	}

	public static Result run(File dir, Class<?> main, String... args) throws Exception {
		return run(dir, new String[0], main, args);
	}

	/** Runs main with the JVM options (e.g. -Dcmg.path.etc=...) and the arguments, in dir. */
	public static Result run(File dir, String[] jvmOptions, Class<?> main, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		// Opens JDK-internal packages to the class path, which the program uses; without these
		// exports, access to them fails at run time.
		for (String export : new String[] { "java.base/sun.net.util", "java.base/sun.security.provider",
				"java.rmi/sun.rmi.server", "java.rmi/sun.rmi.transport" })
			cmd.add("--add-exports=" + export + "=ALL-UNNAMED");
		cmd.add("--add-opens=java.logging/java.util.logging=ALL-UNNAMED");
		// Joined only to search for the two path properties; the options are still added one by
		// one.
		String options = String.join(" ", jvmOptions);
		if (!options.contains("-Dcmg.path.etc="))
			cmd.add("-Dcmg.path.etc=" + new File(dir, "etc").getAbsolutePath());
		if (!options.contains("-Dcmg.path.var="))
			cmd.add("-Dcmg.path.var=" + new File(dir, "var").getAbsolutePath());
		cmd.addAll(Arrays.asList(jvmOptions));
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add(main.getName());
		cmd.addAll(Arrays.asList(args));
		// Output goes to files rather than pipes, so a child that writes a lot never blocks on a
		// full pipe while this thread is only waiting.
		File out = File.createTempFile("main", ".out");
		File err = File.createTempFile("main", ".err");
		try {
			Process p = new ProcessBuilder(cmd).directory(dir).redirectOutput(out).redirectError(err).start();
			// A main that never exits is killed after 90 s and fails the test.
			if (!p.waitFor(90, TimeUnit.SECONDS)) {
				p.destroyForcibly();
				throw new AssertionError(main.getName() + " did not end");
			}
			// exitValue is valid here because the process has ended.
			return new Result(p.exitValue(), new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8),
					new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8));
		} finally {
			// The temp files are deleted even when the run times out.
			out.delete();
			err.delete();
		}
	}
}
