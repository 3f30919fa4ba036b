package cmg.services.performance.logfileparsing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The hardware statistics of a node (HardwareImpl) read its vmstat log into one value per interval
 * of the asked period.
 */
class PerformanceLogFileParserTest {

	@Test
	void aPeriodThatEndsWhereItStartsGivesNoValues() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
		// The period starts and ends at the time of the only log line. A zero-length period has no
		// intervals, so no values come out although the line is in range.
		Date at = format.parse("2026/12/01-10:00:00");
		String log = "1, 'host', '2026/12/01-10:00:00', 5, 6, 7, 8, 9, 10, 11, 12\n";
		PerformanceLogFileParser parser = new PerformanceLogFileParser(
				new ByteArrayInputStream(log.getBytes(StandardCharsets.US_ASCII)),
				new VmstatLogLineParser(at, at, new SimpleDateFormat(format.toPattern()), 1), false, at, at, "hours");
		long[][] stats = parser.getHwStats();
		assertEquals(0, stats[1].length);
	}
}
