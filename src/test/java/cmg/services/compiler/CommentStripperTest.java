package cmg.services.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cmg.services.compiler.java.CompilerException;

import org.junit.jupiter.api.Test;

/**
 * The comment stripper used before user code is checked: comments become blanks, literals stay,
 * lines do not move.
 */
class CommentStripperTest {

	@Test
	void commentsBecomeBlanksStringsAndLinesStay() throws Exception {
		String src = "int a = 1; // note\n"
				+ "/* two\n lines */ String s = \"// not a comment /* */\";\n"
				+ "char c = '\\''; int b = a / 2;/**/";
		String out = CompilableContext.comments2whitespace(src);

		// Each comment character becomes a space, and the newline inside the block comment stays,
		// so later code keeps its line and column.
		assertEquals("int a = 1;        \n"
				+ "      \n" + " ".repeat(" lines */".length()) + " String s = \"// not a comment /* */\";\n"
				+ "char c = '\\''; int b = a / 2;    ", out);
		assertEquals(src.length(), out.length());
	}

	@Test
	void unclosedCommentReportsItsLine() {
		CompilerException e = assertThrows(CompilerException.class,
				() -> CompilableContext.comments2whitespace("int a;\nint b; /* open\n"));
		// Lines count from 1; the error names the line where the comment opens.
		assertEquals(2, e.getLineNumber());
	}
}
