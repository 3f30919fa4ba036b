/*
 * Ant BuildListener that relays build progress to one activity's console as WSConsoleOutput
 * events. Target starts are recorded, so the first message logged inside a target is preceded by
 * that target's name. Messages at info priority or more important pass unless filterOut drops
 * them. When a target finishes with an exception, the whole log.txt in the working directory is
 * read and raised through the WSConsoleOutput constructor that takes 2 as an extra argument.
 */
package cmg.stdapp.webservices.common.generate;

import cmg.services.Services;
import cmg.services.events.WSConsoleOutput;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Target;

public class WSGeneratorListener implements BuildListener {
	
	/**
	 * Maps each running target to whether its name line has been printed. The value is FALSE from
	 * targetStarted until the first message, then TRUE, and the entry is removed on
	 * targetFinished.
	 */
	private final Map<Target, Boolean> myActiveTargets = new HashMap<Target, Boolean>();
	
	private final String myActivityId;
	
	/**
	 * Used only to locate log.txt after a target fails.
	 */
	private String myWorkingDirectory;
	
	public WSGeneratorListener(final String aActivityId, final String aWorkingDirectory) {
		myActivityId = aActivityId;
		myWorkingDirectory = aWorkingDirectory;
	}

	@Override
	public void buildFinished(BuildEvent event) {
		Services.raise(new WSConsoleOutput("Build finished.", myActivityId));
	}

	@Override
	public void buildStarted(BuildEvent event) {
		Services.raise(new WSConsoleOutput("Build started.", myActivityId));
	}

	@Override
	public void messageLogged(BuildEvent event) {
		Target lTarget = event.getTarget();
		
		if (null != lTarget) {
			// Targets that targetStarted never registered, such as the implicit target,
			// get no name line.
			Boolean lStarted = myActiveTargets.get(lTarget);
			// Boolean.FALSE.equals returns false for a null lookup, which is how unregistered
			// targets are skipped.
			if (Boolean.FALSE.equals(lStarted)) {
				Services.raise(new WSConsoleOutput(lTarget.getName(), myActivityId));
				myActiveTargets.put(lTarget, true);
			}
			// Ant priorities get less important as the number rises, with MSG_ERR as 0. The test
			// <= MSG_INFO keeps errors, warnings and info messages and drops verbose and debug
			// output.
			if (event.getPriority() <= Project.MSG_INFO && !filterOut(event)) {
				Services.raise(new WSConsoleOutput(event.getMessage(), myActivityId));
			}
		} else if (event.getPriority() <= Project.MSG_INFO && !filterOut(event)){
			Services.raise(new WSConsoleOutput(event.getMessage(), myActivityId));
		}
	}

	@Override
	public void targetFinished(BuildEvent event) {
		removeTarget(event.getTarget());
		// The target is removed before the log is read, so finished targets never stay in the map.
		if (null != event.getException()) {
			String lErrLog = readCompileLog();
			if (null != lErrLog) {
				Services.raise(new WSConsoleOutput(lErrLog, 2, myActivityId));
			}
		}
	}
	
	private String readCompileLog() {
		FileReader lFileReader = null;
		try {
			// For working directory /w on a / system the path is /w/log.txt. A missing file yields
			// null, so no extra console output appears.
			File lLogFile = new File(myWorkingDirectory + File.separator + "log.txt");
			if (!lLogFile.exists()) {
				return null;
			}
			lFileReader = new FileReader(lLogFile);
			// Reads one char at a time until read returns -1, using FileReader's platform default
			// charset. Any IOException makes the method return null.
			int i = lFileReader.read();
			StringBuilder lResultBuilder = new StringBuilder();
			while (i != -1) {
				lResultBuilder.append((char)i);
				i = lFileReader.read();
			}
			return lResultBuilder.toString();
		} catch (IOException e) {
			return null;
		} finally {
			if (null != lFileReader) {
				try {
					lFileReader.close();
				} catch (IOException e) {
					;
				}
			}
		}
	}

	@Override
	public void targetStarted(BuildEvent event) {
		// Registers the target as FALSE so that messageLogged prints its name once.
		addTarget(event.getTarget());
	}

	@Override
	public void taskFinished(BuildEvent event) {
	}

	@Override
	public void taskStarted(BuildEvent event) {
	}

	private void addTarget(Target aTarget) {
		myActiveTargets.put(aTarget, Boolean.FALSE);
	}
	
	private void removeTarget(Target aTarget) {
		myActiveTargets.remove(aTarget);
	}
	
	private boolean filterOut(BuildEvent event) {		
		String lMessage = event.getMessage();
		if (null == lMessage || lMessage.isEmpty()) {
			return true;
		}
		if (lMessage.contains("[WARNING] src-resolve: Cannot resolve the name")) {
			return true;
		}
		if (lMessage.trim().startsWith("line")) {
			return true;
		}
		return false;
	}
}
