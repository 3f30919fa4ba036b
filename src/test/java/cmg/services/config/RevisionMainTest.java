package cmg.services.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.test.MainProcess;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Revision's main sorts the product revisions it is given, drops duplicates and refuses an invalid
 * one with exit code 1.
 */
class RevisionMainTest {

	@Test
	void sortsTheRevisionsAndRefusesAnInvalidOne(@TempDir File dir) throws Exception {
		// One revision is given twice and printed once, in ascending order.
		MainProcess.Result r = MainProcess.run(dir, Revision.class, "CXC_132_9680_R3A_12", "CXC_132_9680_R2A", "CXC_132_9680_R3A_12");
		assertEquals(0, r.exit, r.toString());
		// Each line starts with the number after the last underscore, 0 when there is none; e.g.
		// R3A_12 gives 12.
		assertEquals("0 CXC_132_9680_R2A\n12 CXC_132_9680_R3A_12\n", r.out);

		// One invalid id fails the whole run with exit code 1.
		r = MainProcess.run(dir, Revision.class, "CXC_132_9680_R2A", "R9-foo");
		assertEquals(1, r.exit, r.toString());
		assertTrue(r.err.contains("R9-foo is not a valid compilation id."), r.toString());
	}

	@Test
	void printsEveryOneOfMoreThanThreeRevisions(@TempDir File dir) throws Exception {
		// Given in reverse order, all four are printed, sorted.
		MainProcess.Result r = MainProcess.run(dir, Revision.class, "CXC_132_9680_R4A", "CXC_132_9680_R3A", "CXC_132_9680_R2A", "CXC_132_9680_R1A");
		assertEquals(0, r.exit, r.toString());
		assertEquals("0 CXC_132_9680_R1A\n0 CXC_132_9680_R2A\n0 CXC_132_9680_R3A\n0 CXC_132_9680_R4A\n", r.out);
	}
}
