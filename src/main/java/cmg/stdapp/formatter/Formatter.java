package cmg.stdapp.formatter;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.engine.activity.AbstractProcessingActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.compiler.CompilerReporter;
import cmg.services.compiler.java.CompilerException;
import cmg.services.compiler.java.InvalidInstanceException;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.stdapp.formatter.profiles.FormatterEditorProfile;
import cmg.stdapp.formatter.profiles.FormatterProfile;
import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;
import cmg.stdapp.javaformatter.JavaFormatterDataObjectImpl;
import cmg.stdapp.javaformatter.definition.JavaFormatterBase;
import cmg.stdapp.javaformatter.definition.JavaFormatterInterface;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ConfigException;
import ericsson.services.mms.pips.sdk.paroper.holders.ParameterModel;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterGroup;
import ericsson.services.mms.pips.sdk.paroper.parser.DefinitionParser;

import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The PIPS Formatter: reads the parameter-operation definition of its editor profile with
 * the definition parser, renders the parameter group its profile names to Java, compiles it
 * with the formatter compiler and applies it to each event. The group's parameters are
 * computed from the event's values and written back into the event.
 */
public class Formatter extends AbstractProcessingActivity implements MapInput, MapOutput,
		CompilerReporter<JavaFormatterInterface> {

	/** the class-path location of the schema of the definitions */
	public static final String DEFINITION_SCHEMA = "cmg/stdapp/formatter/definition.xsd";

	/**
	 * Every generated class gets this fixed name; createSource uses it for both the class header
	 * and the constructor, which must match.
	 */
	private static final String TEMP_CLASS = "PipsFormatterTempClass";

	private Logger myLogger;

	private JavaFormatterInterface myFormatter;

	@Override
	protected void localInitialize() throws ActivitySetupException {
		myLogger = getLogger();

		// Both profiles are read before parsing; an empty group name or definition is passed on as
		// it stands.
		String groupName = getSystem().getProfile(FormatterProfile.class).group.getValueAsString();
		String definition = getSystem().getProfile(FormatterEditorProfile.class).textEditorString
				.getValueAsString();

		ParameterGroup group;
		try {
			// The text is parsed as UTF-8 bytes and checked against the schema at
			// DEFINITION_SCHEMA on the class path.
			ParameterModel model = new DefinitionParser().getParameterDefinitionModel(
					definition.getBytes(StandardCharsets.UTF_8), myLogger, DEFINITION_SCHEMA);
			group = model.getGroup(groupName);
		} catch (ConfigException e) {
			throw new ActivitySetupException("Invalid definition: " + e.getMessage(), e);
		}
		// Without a matching group nothing is compiled, and setup fails with the group name in the
		// message.
		if (group == null) {
			throw new ActivitySetupException("The definition has no ParameterGroup named '" + groupName + "'.");
		}

		String source = createSource(group);
		// The guard keeps the whole source out of the log, and skips the string concatenation,
		// unless FINER is enabled.
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Generated formatter:\n" + source);
		}
		try {
			myFormatter = getCompilerService().getFormatterCompiler().compile(source, this);
		} catch (CompilerException e) {
			// A CompilerException is wrapped directly; any other exception is wrapped with its own
			// message.
			throw new ActivitySetupException(e);
		} catch (Exception e) {
			throw new ActivitySetupException(e.getMessage(), e);
		}
		// Tracing is turned on only for a configuration that is not protected.
		super.setTraceEnabled(!getSystem().getConfig().isProtected());
	}

	/**
	 * Renders the group into a formatter class: the values of the event are the input map,
	 * the group's parameters are computed into the result map, which is written back into
	 * the event.
	 */
	static String createSource(ParameterGroup group) {
		JavaFormatterRenderer renderer = new JavaFormatterRenderer();
		// Two indents place the rendered lines inside format(), matching the two tabs of the lines
		// written around them.
		renderer.indent().indent();
		// The group is rendered first, since the members and methods it collects are written
		// before and after format().
		group.toJava(renderer);

		StringBuilder sb = new StringBuilder(4096);
		sb.append("import cmg.stdapp.javaformatter.DataObject;\n");
		sb.append("import cmg.stdapp.javaformatter.JavaFormatterDataObjectImpl;\n");
		sb.append("import cmg.stdapp.javaformatter.definition.JavaFormatterBase;\n");
		sb.append("import cmg.stdapp.javaformatter.operations.merge.*;\n");
		sb.append("import cmg.stdapp.javaformatter.operations.stringgenerator.*;\n");
		sb.append("import cmg.stdapp.javaformatter.operations.stringpad.*;\n");
		sb.append("import cmg.stdapp.javaformatter.operations.timeformatter.*;\n");
		sb.append("import ericsson.services.mms.pips.sdk.paroper.holders.DataTypeHelper;\n");
		sb.append("import java.text.*;\n");
		sb.append("import java.util.*;\n");
		sb.append("import java.util.regex.*;\n\n");
		sb.append("public class ").append(TEMP_CLASS).append(" extends JavaFormatterBase {\n\n");
		for (String member : renderer.getMembers().values()) {
			sb.append('\t').append(member).append('\n');
		}
		sb.append("\n\tpublic ").append(TEMP_CLASS).append("() {\n").append(renderer.getInitialize()).append("\t}\n\n");
		sb.append("\tpublic void initialize() {\n\t}\n\n");
		sb.append("\tpublic void format(DataObject data) throws Exception {\n");
		sb.append("\t\tMap<String, Object> inputMap = ((JavaFormatterDataObjectImpl) data).getParameterContainer();\n");
		sb.append("\t\tMap<String, Object> resultMap = new HashMap<String, Object>();\n\n");
		sb.append(renderer.getBody());
		// Only non-null results are written back; a parameter computed as null leaves the event
		// unchanged for that key.
		sb.append("\n\t\tfor (Map.Entry<String, Object> entry : resultMap.entrySet()) {\n");
		sb.append("\t\t\tif (entry.getValue() != null) {\n");
		sb.append("\t\t\t\tdata.setParameter(entry.getKey(), entry.getValue());\n");
		sb.append("\t\t\t}\n\t\t}\n\t}\n");
		for (String method : renderer.getMethods().values()) {
			sb.append('\n').append(method).append('\n');
		}
		sb.append("}\n");
		return sb.toString();
	}

	@Override
	protected void localCleanup() {
	}

	@Override
	protected ProcessingResults localProcess(Transaction transaction) {
		// Without a compiled formatter every event fails as CRITICAL instead of passing through
		// unformatted.
		if (myFormatter == null) {
			myLogger.severe("The formatter of " + getName() + " is not compiled.");
			return ProcessingResults.CRITICAL;
		}
		try {
			myFormatter.format(new JavaFormatterDataObjectImpl(transaction.getEvent()));
		} catch (Exception e) {
			myLogger.severe(getName() + ": " + e);
			transaction.setDescriptionText(e.toString());
			return ProcessingResults.CRITICAL;
		}
		return ProcessingResults.SUCCESS;
	}

	public void deliverError(CompilerException e) {
		myLogger.severe("Failed to compile the formatter of " + getName() + ": " + e.getMessage());
	}

	public void deliverInstance(JavaFormatterInterface formatter) throws InvalidInstanceException {
		// Only JavaFormatterBase instances get the logger and namespace broker; initialize runs on
		// every delivered instance.
		if (formatter instanceof JavaFormatterBase) {
			((JavaFormatterBase) formatter).initInternals(myLogger, getSystem().getConfig().getNameSpaceBroker(), null);
		}
		formatter.initialize();
	}

	public void loadingInstanceError() {
		myLogger.severe("Failed to load the formatter of " + getName() + ".");
	}

	@ActivityInfo(name = "Formatter", category = "PROCESSING", activity = "cmg.stdapp.formatter.Formatter",
			settings = "cmg.stdapp.formatter.FormatterConnection",
			profiles = { "cmg.stdapp.formatter.profiles.FormatterProfile", "cmg.stdapp.formatter.profiles.FormatterEditorProfile",
					"cmg.util.editor.NoteBookProfile" },
			displaytype = "", licInfo = @LicenseInfo(lkeyser = "CXC4010200/60", name = ""))
	public void getInfo() {
	}
}
