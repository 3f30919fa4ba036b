package cmg.logging.handlers;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.logging.LoggerFactory;
import cmg.logging.records.TransactionRecord;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.services.Services;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * Transaction trace handlers: a logger named "trace.*" from the LoggerFactory gets a TraceHandler
 * with the transaction formatter, which writes the record as XML to $VAR/log/&lt;component&gt;.Trace.log.
 */
class TraceHandlerTest {

	/** Answers every call of a transaction interface with a plain value or a further proxy. */
	private static final InvocationHandler ANSWER = (proxy, method, args) -> {
		// The return type decides the answer, so any method the formatter calls gets a value of a
		// fitting kind.
		Class<?> t = method.getReturnType();
		if (method.getName().equals("toString"))
			return "stub";
		if (t == String.class)
			return method.getName().substring(3) + "-1";
		// The boxed type has to match the primitive return type. Primitives not listed here fall
		// through to null, and the proxy call then throws a NullPointerException.
		if (t == int.class || t == long.class)
			return t == int.class ? (Object) 42 : (Object) 42L;
		if (t == boolean.class)
			return false;
		if (Collection.class.isAssignableFrom(t))
			return Collections.emptyList();
		// A method returning an interface gets a further proxy, so chained getters never hit null.
		if (t.isInterface())
			return Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[] { t }, TraceHandlerTest.ANSWER);
		return null;
	};

	@Test
	void traceLoggerWritesTheFormattedTransaction() throws Exception {
		Logger trace = LoggerFactory.createLogger("trace.handlertest");
		assertTrue(hasTraceHandler(trace), "no TraceHandler on " + trace.getName());

		MasterTransaction transaction = (MasterTransaction) Proxy.newProxyInstance(MasterTransaction.class.getClassLoader(),
				new Class<?>[] { MasterTransaction.class }, ANSWER);
		trace.log(new TransactionRecord(transaction, Level.INFO));

		File file = new File(System.getProperty("cmg.path.var"), "log/" + Services.getComponentName() + ".Trace.log");
		String text = "";
		// Polls up to 50 times at 100 ms, about 5 seconds, until the closing tag appears, because
		// the record may be written after log returns.
		for (int i = 0; i < 50 && !text.contains("</TransactionLog>"); i++) {
			Thread.sleep(100);
			text = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
		}
		assertTrue(text.startsWith("<?xml"), text);
		assertTrue(text.contains("<TransactionLog>") && text.contains("<transaction_id>"), text);
	}

	/** The buffer in front of a handler returns from close even when the handler fails to close. */
	@Test
	void closeReturnsWhenTheWrappedHandlerFailsToClose() {
		Handler failing = new Handler() {
			@Override
			public void publish(LogRecord record) {
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
				throw new IllegalStateException("cannot close");
			}
		};
		BufferHandler buffer = new BufferHandler(failing, 10, "close");
		// The preemptive timeout turns a hang inside close into a test failure after 10 seconds
		// instead of blocking the run.
		assertTimeoutPreemptively(Duration.ofSeconds(10), buffer::close);
	}

	private static boolean hasTraceHandler(Logger logger) {
		for (Handler h : logger.getHandlers()) {
			// The trace handler may sit behind a BufferHandler, so both forms count.
			if (h instanceof TraceHandler || (h instanceof BufferHandler && ((BufferHandler) h).getHandler() instanceof TraceHandler))
				return true;
		}
		return false;
	}
}
