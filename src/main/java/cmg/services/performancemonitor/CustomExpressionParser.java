package cmg.services.performancemonitor;

import java.util.LinkedList;
import java.util.Stack;

/**
 * This class takes up an infix expression and evaluates it
 *
 */
public class CustomExpressionParser {

    //This stack is used to hold operators
    private static Stack<String> stackOperator = new Stack<String>();

    //This is used to hold operands and after evaluation holds result
    private static LinkedList<String> stackOperand = new LinkedList<String>();

    //Token delimiter to be used while spliting expression into tokens
    public static final String DELIMITER = ";";

    //Returns priority for given operator
    private static int getPrecedence(String operator) {
        // Anything other than the four operators, "(" included, has precedence 0.
        int result = 0;
        if (operator.equalsIgnoreCase("-") || operator.equalsIgnoreCase("+")) {
            result = 1;
        } else if (operator.equalsIgnoreCase("*")
                || operator.equalsIgnoreCase("/")) {
            result = 2;
        }
        return result;
    }

    //Returns true if priority of tokenOperator1 is greater than
    //or equals to priority of tokenOperator2
    private static boolean operatorGreaterOrEqual(String tokenOperator1, String tokenOperator2) {
        return ((getPrecedence(tokenOperator1) >= getPrecedence(tokenOperator2)));
    }


    //Determines if given token is operator
    public static boolean isOperator(String s) {
        return (s.equalsIgnoreCase("+")
                || s.equalsIgnoreCase("-")
                || s.equalsIgnoreCase("*")
                || s.equalsIgnoreCase("/")
        );
    }

    //Determines if given token is operand
    public static boolean isOperand(String s) {
        // Any token not handled above is taken as an operand. Bad numbers are only caught when the
        // postfix result is evaluated.
        return (true);
    }

    //Converts given infix expression to postfix and pushes contents to
    //stack
    private static void convert2Postfix(String s) throws Exception {
        String tokenizedArray[] = populateInfixStrArray(s.trim()).split(DELIMITER);
        int openBraceCount = 0;
        int closeBraceCount = 0;
        int operatorCount = 0;
        int operandCount = 0;
        // Set after each binary operator, so two operators in a row, such as "2*-3", are rejected.
        boolean possibleUinaryOperator = false;

        for (String token : tokenizedArray) {
            if (token.trim().length() == 0) {
                continue;
            }
            if (isOperator(token)) {
                if (possibleUinaryOperator) {
                    throw new Exception("Invalid Expression");
                }
                //pop operators with greater or equal precedence from the operator stack
                //onto the output queue, stopping at an open parenthesis
                while (!stackOperator.isEmpty() && !stackOperator.peek().equalsIgnoreCase("(") && operatorGreaterOrEqual(stackOperator.peek(), token)) {
                    stackOperand.add(stackOperator.pop());
                }
                //push the current operator on to the stack
                stackOperator.push(token);
                possibleUinaryOperator = true;
                operatorCount++;
            } else if (token.equals("(")) {
                openBraceCount++;
                stackOperator.push(token);
                possibleUinaryOperator = false;
                // Rejects "(" once closing braces already equal the opening count, for example in
                // ")(".
                if (closeBraceCount >= openBraceCount) {
                    throw new Exception("Invalid Expression");
                }
            } else if (token.equals(")")) {
                closeBraceCount++;
                possibleUinaryOperator = false;
                // pop object the stack until an open parenthesis is encountred
                while (!stackOperator.isEmpty() && !stackOperator.peek().equalsIgnoreCase("(")) {
                    stackOperand.add(stackOperator.pop());
                }
                if (!stackOperator.isEmpty()) {
                    stackOperator.pop();//Pop the open parent
                }
                // Rejects a ")" that has no matching "(" before it.
                if (closeBraceCount > openBraceCount) {
                    throw new Exception("Invalid Expression");
                }
            } else if (isOperand(token)) //Else pop the operands to output stack
            {
                stackOperand.add(token);
                possibleUinaryOperator = false;
                operandCount++;
            }

        }
        if (openBraceCount != closeBraceCount) {
            throw new Exception("Invalid Expression");
        }
        //On end of expression write out remaining operators to the output queue until
        //stack is empty
        while (!stackOperator.empty()) {
            if (openBraceCount != closeBraceCount) {
                throw new Exception("Invalid Expression");
            }
            stackOperand.add(stackOperator.pop());
        }
    }

    //Evaluates expression from Postfix notation
    @SuppressWarnings("unchecked")
    private static String evaluatePostfix() {
        Double test1 = null;
        Double test2;

        Stack<Double> stackFianlValues = new Stack<Double>();//list is used to maintain the answer after evaluation

        try {
            // The LinkedList is used as a queue here: pop takes from the head, which is the first
            // postfix token added.
            while (!stackOperand.isEmpty()) {
                String s = stackOperand.pop();
                if (isOperator(s)) {
                    // The top value is the right operand, so "/" and "-" use test1 op test2.
                    // Example: "6 2 /" gives 3.
                    test2 = stackFianlValues.pop();
                    test1 = stackFianlValues.pop();

                    double dResult = 0.0;
                    if (s.equals("*")) {
                        dResult = test2 * test1;
                    } else if (s.equals("/")) {
                        dResult = test1 / test2;
                    } else if (s.equals("+")) {
                        dResult = test2 + test1;
                    } else if (s.equals("-")) {
                        dResult = test1 - test2;
                    }

                    stackFianlValues.push(dResult);

                } else {
                    stackFianlValues.push(Double.parseDouble(s));
                }
            }

            return String.valueOf(stackFianlValues.pop());//At the end of evaluation only element in stackFianlValues is final result
        } catch (Exception ex) {
            // Any stack underflow or bad number gives the text "Undefined" rather than an
            // exception. A caller's parseDouble then fails on it.
            return "Undefined";
        }
    }

    //Converts infix string expression to string array
    public static String populateInfixStrArray(String customExpr) {
        StringBuffer sb = new StringBuffer();
        char[] c = customExpr.toCharArray();
        for (int pos = 0; pos < c.length; pos++) {
            if (c[pos] == '"') {
                sb.append(String.valueOf(c[pos]));
                pos++;
                char tmpChar = c[pos];
                while (tmpChar != '"') {
                    // The closing quote is appended and pos goes one past it, so the pos-- below
                    // together with the loop step resumes right after it.
                    tmpChar = c[pos++];
                    sb.append(String.valueOf(tmpChar));
                }
                pos--;
            } else {
                if (c[pos] == '+' || c[pos] == '-' || c[pos] == '*' || c[pos] == '/') {
                    sb.append(DELIMITER + String.valueOf(c[pos]) + DELIMITER);
                } else {
                    if (c[pos] == '(') {
                        sb.append(DELIMITER + String.valueOf(c[pos]) + DELIMITER);
                    } else {
                        if (c[pos] == ')') {
                            sb.append(DELIMITER + String.valueOf(c[pos]) + DELIMITER);
                        } else {
                            sb.append(String.valueOf(c[pos]));
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Evaluates expression in infix form
     *
     * @param expression Infix expression to evaluate
     * @return Result of evaluated expression
     * @throws Exception Evaluation exception
     */
    public static String evalInfix(String expression) throws Exception {
        String retData = null;
        // The stacks are shared statics, so these calls are not safe for concurrent use and must
        // be cleared before each run.
        stackOperator.clear();
        stackOperand.clear();

        try {
            convert2Postfix(expression);
            retData = String.valueOf(evaluatePostfix());
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("Invalid expression...");
        }
        return retData;
    }

    /**
     * Evaluates expression in infix form and see if it is a valid expression
     * please call evalInfix in case you need the result of infix expression
     *
     * @param expression Infix expression to evaluate
     * @throws Exception Invalid expression
     */
    public static void parse(String expression) throws Exception {
        stackOperator.clear();
        stackOperand.clear();

        if (expression.trim().equalsIgnoreCase("")) {
            return;
        }

        // A trailing operator is rejected here, because convert2Postfix alone would accept "2+"
        // and fail only when evaluated.
        if (isOperator(expression.substring(expression.length() - 1, expression.length()))) {
            throw new Exception("Invalid expression...");
        }
        convert2Postfix(expression);
    }
}
