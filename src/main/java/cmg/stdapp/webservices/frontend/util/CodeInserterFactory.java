/*
 * Hands out a new CodeInserterImpl as the CodeInserter on each call.
 */
package cmg.stdapp.webservices.frontend.util;

public class CodeInserterFactory {
    public static CodeInserter createCodeInserter(){
        return new CodeInserterImpl();
    }
}
