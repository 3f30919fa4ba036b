package cmg.services.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.compiler.java.CompilerException;
import cmg.stdapp.routers.valuerouter.DataObject;
import cmg.stdapp.routers.valuerouter.compiler.ValueRouterInterface;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * The run-time compiler for user code: a value router's source is compiled into cmg.path.compiled,
 * loaded, and the router handed out before compiling routes through the loaded class.
 */
class CompilerServiceTest {

	private static final String SOURCE = "public class MyRouter implements "
			+ "cmg.stdapp.routers.valuerouter.compiler.ValueRouterInterface {\n"
			+ "  public void initialize() {}\n"
			+ "  public String getRouteDestination(cmg.stdapp.routers.valuerouter.DataObject d) {\n"
			+ "    return \"to-\" + d.getValue(\"msisdn\");\n"
			+ "  }\n"
			+ "}\n";

	@Test
	void valueRouterSourceIsCompiledLoadedAndCalled() throws Exception {
		// javac finds the interfaces of the user code on the class path given to it
		System.setProperty("cmg.javaws.classpath",
				new File(ValueRouterInterface.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());

		final ValueRouterInterface[] delivered = new ValueRouterInterface[1];
		CompilerReporter<ValueRouterInterface> reporter = new CompilerReporter<ValueRouterInterface>() {
			public void deliverError(CompilerException ce) {
				System.err.println(ce.getCompilationMessage(0));
			}

			public void deliverInstance(ValueRouterInterface vri) {
				delivered[0] = vri;
			}

			public void loadingInstanceError() {
			}

			public String getName() {
				return "router";
			}
		};

		CompilerService service = new CompilerService();
		ValueRouterInterface router = service.getValueRouterCompiler().compile(SOURCE, reporter);
		service.compileAll();

		assertNotNull(delivered[0]);
		assertTrue(delivered[0].getClass().getName().startsWith("MMGenerated"));
		File classFile = new File(System.getProperty("cmg.path.compiled"), delivered[0].getClass().getName() + ".class");
		assertTrue(classFile.isFile(), classFile + " missing");

		DataObject data = (DataObject) Proxy.newProxyInstance(DataObject.class.getClassLoader(),
				new Class<?>[] { DataObject.class }, (p, m, a) -> "46701234567");
		assertEquals("to-46701234567", router.getRouteDestination(data));
	}

	@Test
	void finalRouterClassIsCompiled() throws Exception {
		System.setProperty("cmg.javaws.classpath",
				new File(ValueRouterInterface.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
		CompilerService service = new CompilerService();
		String source = SOURCE.replace("public class", "public final class").replace("to-", "final-");
		ValueRouterInterface router = service.getValueRouterCompiler().compile(source,
				new DefaultCompileReporter<ValueRouterInterface>(Logger.getLogger("router")));
		service.compileAll();

		DataObject data = (DataObject) Proxy.newProxyInstance(DataObject.class.getClassLoader(),
				new Class<?>[] { DataObject.class }, (p, m, a) -> "4670");
		assertEquals("final-4670", router.getRouteDestination(data));
	}

	@Test
	void twoRoutersOfTheSameSourceAreBothLoaded() throws Exception {
		System.setProperty("cmg.javaws.classpath",
				new File(ValueRouterInterface.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
		CompilerService service = new CompilerService();
		String source = SOURCE.replace("to-", "via-");
		CompilerReporter<ValueRouterInterface> reporter = new DefaultCompileReporter<ValueRouterInterface>(Logger.getLogger("router"));
		ValueRouterInterface first = service.getValueRouterCompiler().compile(source, reporter);
		ValueRouterInterface second = service.getValueRouterCompiler().compile(source, reporter);
		service.compileAll();

		DataObject data = (DataObject) Proxy.newProxyInstance(DataObject.class.getClassLoader(),
				new Class<?>[] { DataObject.class }, (p, m, a) -> "4670");
		assertEquals("via-4670", first.getRouteDestination(data));
		assertEquals("via-4670", second.getRouteDestination(data));
	}
}
