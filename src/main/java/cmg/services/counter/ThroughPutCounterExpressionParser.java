/*
 * Evaluates an arithmetic expression whose operands are quoted counter definitions and returns a
 * long. evalInfix clears the two static stacks, populateInfixStrArray splits the text into
 * delimited tokens, convert2Postfix runs a shunting-yard pass that replaces each operand with the
 * summed value of its matching counters and queues the postfix sequence in stackOperand, and
 * evaluatePostfix consumes that queue. The stacks are static and shared, so each evaluation relies
 * on evalInfix clearing them first.
 */
package cmg.services.counter;

import cmg.logging.LoggerFactory;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.Configuration;
import cmg.services.config.ConnectionException;
import cmg.services.config.revision.ConfigurationStateException;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Stack;
import java.util.logging.Logger;

/**
 * Expression parser for converting the infix expression to postfix expression and evaluate it returns the result. Use
 * this only numerical expression with throughput variables
 * 
 */

public class ThroughPutCounterExpressionParser
{

	/**
	 * Holds pending operators and open brackets during conversion.
	 */
	private static Stack < String > stackOperator = new Stack < String >();
	/**
	 * Output queue in postfix order, filled by convert2Postfix and read from the front by
	 * evaluatePostfix.
	 */
	private static LinkedList < String > stackOperand = new LinkedList < String >();

	/**
	 * Replaced with the handler's counter list on every getCounterValue call.
	 */
	private static ArrayList < Counter > counters = new ArrayList < Counter >();
	private static Logger myLogger = LoggerFactory.createLogger ("module.Online Module");
	private static final String DELIMITER = ";";

	/**
	 * Gives + and - precedence 1 and * and / precedence 2. Any other string gets 0, but callers
	 * never pass "(" here because they check for it first.
	 */
	private static int getPrecedence (String Operator) {
		int counterPrecedence = 0;
		if (Operator.equalsIgnoreCase ("-") || Operator.equalsIgnoreCase ("+")) {
			counterPrecedence = 1;
		}
		else if (Operator.equalsIgnoreCase ("*") || Operator.equalsIgnoreCase ("/")) {
			counterPrecedence = 2;
		}

		return counterPrecedence;
	}

	/**
	 * Operator Greater Or Equal
	 * 
	 * @param operator1
	 *            The operator1
	 * @param operator2
	 *            The operator2
	 * 
	 * @return true if operator1 has a precedence greater than or equal to operator2
	 */
	private static boolean operatorGreaterOrEqual (String operator1, String operator2) {
		return getPrecedence (operator1) >= getPrecedence (operator2);
	}

	/**
	 * The method returns true if the input in the expression is an operator
	 */
	public static boolean isOperator (String operator) {
		if (operator.equalsIgnoreCase ("+") || operator.equalsIgnoreCase ("-") || operator.equalsIgnoreCase ("*")
				|| operator.equalsIgnoreCase ("/")) {
			return true;
		}
		return false;
	}

	/**
	 * Converts the infix expression into postfix notation
	 * 
	 * @param infixExpression
	 *            to be converted into postfix notation
	 */
	private static void convert2Postfix (String infixExpression, String countertype,
			Map < String, String > counterDefinitionMap) throws Exception {
		// Tokens come back separated by DELIMITER with empty pieces between them, and those empty
		// pieces are skipped below.
		String s = populateInfixStrArray (infixExpression.trim ()); // split the expression into delimited tokens
		String tokens[] = s.split (DELIMITER);

		// this is to keep counts of open and closed brackets to verify the validity of the input expression
		int openBracket = 0;
		int closeBracket = 0;
		int operatorCount = 0;
		int operandCount = 0;
		boolean istokenOperator = false;

		for (String token : tokens) {
			if (token.trim ().length () != 0) {
				if (isOperator (token)) {

					// A second operator straight after another one, as in "A"+*"B", is rejected.
					if (istokenOperator) {

						throw new Exception ("Invalid Expression");

					}
					// Pops operators of equal or higher precedence before pushing, which makes
					// operators left-associative: A-B-C becomes A B - C -.
					while (!stackOperator.isEmpty () && !stackOperator.peek ().equalsIgnoreCase ("(")
							&& operatorGreaterOrEqual (stackOperator.peek (), token)) {
						stackOperand.add (stackOperator.pop ());
					}
					stackOperator.push (token);
					istokenOperator = true;
					operatorCount++;
				}
				else if (token.equals ("(")) {
					openBracket++;
					stackOperator.push (token);
					istokenOperator = false;
					if (closeBracket >= openBracket) {
						throw new Exception ("Invalid Expression");
					}
				}
				else if (token.equals (")")) {
					closeBracket++;
					istokenOperator = false;
					// Moves operators to the output until the matching "(" is reached, and the "("
					// itself is then discarded.
					while (!stackOperator.isEmpty () && !stackOperator.peek ().equalsIgnoreCase ("(")) {
						stackOperand.add (stackOperator.pop ());
					}
					if (!stackOperator.isEmpty ()) {
						stackOperator.pop ();
					}
					if (closeBracket > openBracket) {

						throw new Exception ("Invalid Expression");
					}

				}
				else {
					// The quoted counter definition is replaced by the decimal string of its
					// summed value, so stackOperand holds only numbers and operators.
					String value = getCounterValue (token.trim (), countertype, counterDefinitionMap);
					stackOperand.add (value);
					istokenOperator = false;
					operandCount++;

				}
			}
		}
		// More opening than closing brackets is rejected here. Too many closing brackets has
		// already been rejected by the check in the ")" branch.
		if (openBracket != closeBracket) {
			throw new Exception ("Invalid Expression");
		}
		while (!stackOperator.empty ()) {
			if (openBracket == closeBracket) {
				stackOperand.add (stackOperator.pop ());
			}
			else {
				throw new Exception ("Invalid Expression");
			}
		}
	}

	/**
	 * Method which returns the value for the given counter name
	 */

	private static String getCounterValue (String counterdefinition, String countertype, Map < String, String > counterDefinitionMap)
			throws Exception {
		long Counterval = 0;

		// Sums getValue over every counter whose counterDefinition equals the token, and counters
		// that don't match add nothing. Example: matching counters of 5 (DEC configuration) and 7
		// (non-DEC) give 5 for either throughput type named below. For any other type they give 7
		// when the definition map holds one of those type names as a value, and 12 otherwise.
		counters = (ArrayList < Counter >) CounterHandler.getInstance ().getCounters ();
		int sizeOfCounters = counters.size ();
		for (int i = 0; i < sizeOfCounters; i++) {
			Counter countr = counters.get (i);
			if (countr.getcounterDefinition ().equals (counterdefinition)) {
				if ((!countertype.equals ("Event Collection Throughput"))
						&& (!countertype.equals ("DCF-kSEBH Throughput"))) {

					if (counterDefinitionMap.containsValue ("Event Collection Throughput")
							|| counterDefinitionMap.containsValue ("DCF-kSEBH Throughput")) {
						// A configuration that can't be fetched comes back null, so that counter
						// is left out of the sum.
						Configuration configuration = getConfigurationbyName (countr.getActivityId ());
						if (configuration != null && configuration.isDECConfiguration () == false) {
							Counterval = Counterval + countr.getValue ();
						}
					}
					else {
						Counterval = Counterval + countr.getValue ();
					}

				}
				if (countertype.equals ("Event Collection Throughput")
						|| countertype.equals ("DCF-kSEBH Throughput")) {
					Configuration configuration = getConfigurationbyName (countr.getActivityId ());
					if (configuration != null && configuration.isDECConfiguration () == true) {
						Counterval = Counterval + countr.getValue ();
					}
				}

			}

		}

		return (Counterval + "");
	}

	/**
	 * Logs any of the listed lookup failures and returns null instead of throwing.
	 */
	private static Configuration getConfigurationbyName (String configname) {

		try {
			return (Services.getConfigManager ().getConfiguration (configname));
		} catch (RemoteException e) {
			myLogger.severe ("Failed to get the configuration " + configname
					+ " for calculating the Event Collection Throughput " + e);
		} catch (ServiceNotAvailableException e) {
			myLogger.severe ("Failed to get the configuration " + configname
					+ " for calculating the Event Collection Throughput " + e);
		} catch (ConnectionException e) {
			myLogger.severe ("Failed to get the configuration " + configname
					+ " for calculating the Event Collection Throughput " + e);
		} catch (IOException e) {
			myLogger.severe ("Failed to get the configuration " + configname
					+ " for calculating the Event Collection Throughput " + e);
		} catch (ConfigurationStateException e) {
			myLogger.severe ("Failed to get the configuration " + configname
					+ " for calculating the Event Collection Throughput " + e);
		}
		return null;
	}

	private static long evaluatePostfix () {
		Stack stackResult = new Stack ();
		try {
			while (!stackOperand.isEmpty ()) {
				long operandValue1 = 0;
				long operandValue2 = 0;
				long result = 0;
				// pop takes from the front of the LinkedList, so the queue is read in the order
				// convert2Postfix wrote it.
				String temp = stackOperand.pop ();
				if (isOperator (temp)) {
					// The first value popped is the right operand. For 10 and 3 followed by "-",
					// operandValue1 is 3 and operandValue2 is 10, giving 10 - 3 = 7.
					operandValue1 = (Long) stackResult.pop ();
					operandValue2 = (Long) stackResult.pop ();

					if (temp.equals ("*")) {
						result = (operandValue1) * (operandValue2);
					}
					else if (temp.equals ("/")) {
						// This is integer division, which truncates, so 7 / 2 gives 3.
						result = operandValue2 / operandValue1;
					}
					else if (temp.equals ("+")) {
						result = operandValue2 + operandValue1;
					}
					else if (temp.equals ("-")) {
						result = operandValue2 - operandValue1;
					}
					stackResult.push (result);
				}
				else {
					stackResult.push (Long.parseLong (temp));
				}

			}
			// Returns the top of the result stack. Any failure, such as an operator with fewer
			// than two operands, division by zero or a non-numeric token, is swallowed and yields
			// 0.
			return ((Long) stackResult.pop ()).longValue ();
		} catch (Exception e) {

		}

		return 0;
	}

	/**
	 * Wraps each quoted name, operator and bracket in DELIMITER and drops every other character
	 * outside quotes. Example: "A"+"B" becomes ;A;;+;;B;. After a quoted name the index jumps past
	 * the closing quote, and the character there is checked in the same pass. An unterminated
	 * quote runs past the array end and throws ArrayIndexOutOfBoundsException.
	 */
	public static String populateInfixStrArray (String exp) {

		StringBuffer s1 = new StringBuffer ();
		char ary[] = exp.toCharArray ();

		for (int i = 0; i < ary.length; i++) {
			if (ary[i] == '"') {
				int j = 1;
				s1.append (DELIMITER);
				while (ary[i + j] != '"') {
					s1.append (String.valueOf (ary[i + j]));
					j++;
				}
				i = i + j + 1;
				s1.append (DELIMITER);
			}
			if (i < ary.length) {
				if (ary[i] == '+' || ary[i] == '-' || ary[i] == '*' || ary[i] == '/') {
					s1.append (DELIMITER + String.valueOf (ary[i]) + DELIMITER);
				}
				else if (ary[i] == '(') {
					s1.append (DELIMITER + String.valueOf (ary[i]) + DELIMITER);

				}
				else if (ary[i] == ')') {
					s1.append (DELIMITER + String.valueOf (ary[i]) + DELIMITER);
				}
				else if (ary[i] == ' ') {

				}
			}
		}
		return s1.toString ();
	}

	/**
	 * Method which converts from infix to postfix and evaluate the value. The method takes in as an input as the
	 * infixExpression.
	 */
	public static long evalInfix (String infixExpression, String countertype, Map < String, String > counterDefinitionMap)
			throws Exception {
		long counterValue = 0;
		stackOperator.clear ();
		stackOperand.clear ();

		// Blank input is rejected before any parsing is done.
		if (infixExpression.trim ().equalsIgnoreCase ("")) {
			throw new Exception ("Invalid expression...");
		}
		// Only the final character is checked, so "A"+ is rejected here, while a leading operator
		// reaches evaluatePostfix and gives 0.
		if (isOperator (infixExpression.substring (infixExpression.length () - 1, infixExpression.length ()))) {
			throw new Exception ("Invalid expression...");
		}
		try {
			convert2Postfix (infixExpression, countertype, counterDefinitionMap);
			counterValue = evaluatePostfix ();
			return counterValue;
		} catch (Exception e) {
			// Every parsing or lookup failure is reported as the same generic message, and the
			// cause is not kept.
			throw new Exception ("Invalid expression...");

		}
	}
}
