package cmg.services.performancemonitor;

import cmg.logging.LoggerFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class deals with all custom counter calculation logic.
 *
 * @see cmg.services.performancemonitor.CustomExpressionParser
 */
public class CustomCounterPM extends PerformanceMonitor {

    //Delimiter used while parsing custom expression.
    //For example: "External.Requests" + 2 would be converted into
    // "External.Requests" ;+; 2
    //This will be used while splitting the expression in an array.
    private static final String DELIMITER = ";";

    //Logger instance for logging purpose
    private Logger myLogger;
    /**
     * Stays null if getInstance throws, and then getValue fails for any counter in the expression.
     */
    private PerformanceMonitorControllerImpl controller = null;
    private LinkedHashMap<String, String[]> availablePerformanceMonitors = null;

    //A hashtable to maintain pm classes already created.
    private Hashtable<String, PerformanceMonitor> htCounterToClassInstanceMap = null;

    //This array is used to maintain all names of counter used in custom
    //expression.
    //For example: for custom expression "External.Requests" + 2 * 30 / "External.Requests"
    //array would contain External.Requests once for each occurrence
    private ArrayList<String> counterNamesInExpr = null;

    //Constructor which creates all the instances required
    public CustomCounterPM() {
        myLogger = getLogger();
        try {
            controller = PerformanceMonitorControllerImpl.getInstance();
        } catch (RemoteException e) {
            myLogger.log(Level.SEVERE, "Error while creating performance " +
                    "monitor controller instance : " + e.toString(), e);
        }

        htCounterToClassInstanceMap = new Hashtable<String, PerformanceMonitor>();

        // Names are collected afresh on each evaluation.
        counterNamesInExpr = new ArrayList<String>();
    }

    private Logger getLogger() {
        return (LoggerFactory.createLogger("business.".concat(
                getClassName().replace('/', '.'))));
    }

    private String getClassName() {
        return (this.getClass().getName());
    }

    @Override
    public double getData() throws Exception {
        double dData = 0.0d;
        try {
            if (argument.isEmpty()) {
                dData = Double.parseDouble(method.invoke(this).toString());
            } else {
                dData = Double.parseDouble(method.invoke(this, argument).toString());
            }
        } catch (Exception ex) {
            // Code 3 is recorded before the exception is rethrown to the caller.
            errorCode = 3;
            throw ex;
        }
        return dData;
    }

    /**
     * This method evaluates given custom expression
     *
     * @param customExpression Custom expression
     * @return Result
     * @throws Exception in case of any evaluation error
     */
    public String evaluateExpression(String customExpression) throws Exception {
        String output = null;
        double result = 0.0;
        try {
            Hashtable<String, String> htDynVar = getSchedularTask().getMonitorAVP();
            //replace variables in expression
            populateCounterNames(customExpression);
            customExpression = replaceVariablesInExpression(customExpression, htDynVar);
            output = CustomExpressionParser.evalInfix(customExpression);
            result = Double.parseDouble(output);

        } catch (Exception ex) {
            // A null message from the cause would throw NullPointerException here instead of a
            // wrapped exception.
            if (ex.getMessage().equalsIgnoreCase("Unknown element found")) {
                throw new Exception(ex.getMessage() + " while evaluating mathematical expression.");
            } else {
                throw new Exception("Failed while evaluating mathematical expression.");
            }
        }
        myLogger.log(Level.INFO, "custom expression : "
                + customExpression + ", Result : " + (result));

        // The result is returned as a double in string form, for example "2.0" rather than "2".
        output = result + "";
        return (output);
    }

    //Parses custom expression and picks up counter names included
    private void populateCounterNames(String expression) {
        counterNamesInExpr.clear();
        char[] chars = expression.toCharArray();
        int pos = 0;
        StringBuffer sb = new StringBuffer();
        //repeat while there are some characters to be read
        while (pos < chars.length) {
            if (chars[pos] == '"') {
                pos++;
                // An opening quote with no closing quote runs past the array end and throws
                // ArrayIndexOutOfBoundsException.
                while ((chars[pos]) != '"') {
                    sb.append(chars[pos++]);
                }
                pos++;
                counterNamesInExpr.add(sb.toString());
                sb = new StringBuffer();
            } else {
                pos++;
            }
        }
        removeAllBlanks();
    }

    private void removeAllBlanks() {
        for (int i = 0; i < counterNamesInExpr.size(); i++) {
            // Removing while moving forward skips the entry right after each removed one, so two
            // blanks in a row leave one behind.
            if (counterNamesInExpr.get(i).equalsIgnoreCase("")) {
                counterNamesInExpr.remove(i);
            }
        }
    }

    private String removeAllDoubleQuotesFromString(String infix) {
        char[] chars = infix.toCharArray();
        StringBuffer sb = new StringBuffer();
        //repeat while there are some characters to be read
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] != '"') {
                sb.append(chars[i]);
            }
        }
        return sb.toString();
    }

    //Replaces all of the variables in expression and returns fully formed infix expression
    private String replaceVariablesInExpression(String customExpr, Hashtable<String, String> htDynVar) throws Exception {
        myLogger.log(Level.INFO, "Custom expression to evaluate : " + customExpr);
        StringBuffer replacedExpr = new StringBuffer();
        customExpr = populateInfixStrArray(customExpr);
        // Quotes are removed only after tokenizing, so an operator sign inside a quoted counter
        // name is not split.
        customExpr = removeAllDoubleQuotesFromString(customExpr);
        String[] expressionArray = customExpr.split(DELIMITER);
        for (String element : expressionArray) {
            element = element.trim();
            if (!element.equalsIgnoreCase("")) {
                // Dynamic variables win over counters, except for names the scheduler task marks
                // as custom counters.
                if (htDynVar.containsKey(element) && !getSchedularTask().isCustomCounter(element)) {
                    replacedExpr.append(htDynVar.get(element));
                } else if (!element.equalsIgnoreCase(DELIMITER)) {
                    if (isOperator(element)) {
                        replacedExpr.append(element);
                    } else if (!element.equalsIgnoreCase(DELIMITER)) {
                        try {
                            if (counterNamesInExpr.contains(element)) {
                                try {
                                    replacedExpr.append(getValue(element));
                                } catch (Exception ex) {
                                    throw new Exception("Unknown element found");
                                }
                            } else {
                                // Whole numbers and decimals such as 2.5 pass this check.
                                Double.parseDouble(element);
                                replacedExpr.append(element);
                            }
                        } catch (Exception ex) {
                            try {
                                // Tokens that are neither listed counters nor numbers still get
                                // one lookup as a counter before being rejected.
                                replacedExpr.append(getValue(element));
                            } catch (Exception ex1) {
                                throw new Exception("Unknown element found");
                            }
                        }
                    }
                }
            }
        }
        return replacedExpr.toString();
    }

    private double getValue(String counterName) throws Exception {
        // Settings are reloaded on every lookup, so newly configured counters are seen without a
        // restart.
        this.availablePerformanceMonitors = controller.getAvailableSettings();
        return getCounterData(counterName);
    }

    //Returns data of each of the counter in expression
    private double getCounterData(String cname) throws Exception {
        int pos = 0;
        boolean isCustomCounter = false;

        String pmConfigDetails[] = availablePerformanceMonitors.get(cname);
        String customExpression = null;
        // An unknown name gives a null array, so this throws NullPointerException before the
        // containsKey checks below. The caller reports that as "Unknown element found".
        if (pmConfigDetails[1].equalsIgnoreCase("Custom Counters")) {
            customExpression = pmConfigDetails[4];
        }

        // For a known name, neither branch applies and it is treated as an ordinary counter.
        if (!availablePerformanceMonitors.containsKey(cname) && customExpression.equalsIgnoreCase("")) {
            return 0;
        } else if (!availablePerformanceMonitors.containsKey(cname)
                && !customExpression.equalsIgnoreCase("")) {
            isCustomCounter = true;
        }
        PerformanceMonitor perfMon = getPMClass(cname, pmConfigDetails, isCustomCounter);

        return (perfMon.getData());
    }

    private PerformanceMonitor getPMClass(String cname, String pmConfigDetails[],
                                          boolean isCustomCounter) throws Exception {
        PerformanceMonitor perfMon = null;
        perfMon = htCounterToClassInstanceMap.get(cname);
        if (perfMon == null) {
            Object orderedArgument = null;
            if (!isCustomCounter) {
                // Array layout used here: [1] category, [2] full class name, [3]
                // method, [4] argument or custom expression.
                perfMon = (PerformanceMonitor) Class.forName(pmConfigDetails[2]).newInstance();
                perfMon.setInformation(cname, pmConfigDetails[3], pmConfigDetails[4]);
            } else {
                perfMon = (PerformanceMonitor) Class.forName("cmg.services.performancemonitor.CustomCounterPM").newInstance();
                // The nested custom counter evaluates its own expression through
                // evaluateExpression.
                perfMon.setInformation(cname, "evaluateExpression", pmConfigDetails[4], null);
            }
            // The instance is cached only after setInformation succeeds, so a failed creation is
            // tried again next time.
            htCounterToClassInstanceMap.put(cname, perfMon);
        }
        return perfMon;
    }

    //Converts give expression in infix string array where every element in array is opertaor or
    //operand.
    //For example: 2 * 30 / "External.Requests"
    //after conversion looks like
    //2 ;*; 30 ;/; "External.Requests"
    private static String populateInfixStrArray(String customExpr) {
        char[] chars = customExpr.toCharArray();
        StringBuffer quotedString = new StringBuffer();
        StringBuffer operandsAndOperators = new StringBuffer();

        for (int pos = 0; pos < chars.length; pos++) {
            if (chars[pos] == '"') {
                quotedString.append(chars[pos]);
                //Pick up the counter name only
                pos++;
                // An unclosed quote throws ArrayIndexOutOfBoundsException.
                while ((chars[pos]) != '"') {
                    quotedString.append(chars[pos++]);
                }
                //Read closing quote
                quotedString.append(chars[pos]);
                operandsAndOperators.append(quotedString);
                quotedString = new StringBuffer();
            } else if (chars[pos] == '+' || chars[pos] == '-' || chars[pos] == '*' || chars[pos] == '/') {
                // Minus is always split out as a binary operator, so a negative literal like -5
                // becomes an operator followed by an operand.
                operandsAndOperators.append(DELIMITER + chars[pos] + DELIMITER);
            } else if (chars[pos] == '(') {
                operandsAndOperators.append(DELIMITER + chars[pos] + DELIMITER);
            } else if (chars[pos] == ')') {
                operandsAndOperators.append(DELIMITER + chars[pos] + DELIMITER);
            } else if (chars[pos] != '"') {
                operandsAndOperators.append(chars[pos]);
            }
        }
        return operandsAndOperators.toString();
    }

    //Verifies if token is operator or not
    private boolean isOperator(String token) {
        return (token.equalsIgnoreCase("+")
                || token.equalsIgnoreCase("-")
                || token.equalsIgnoreCase("/")
                || token.equalsIgnoreCase("*")
                || token.equalsIgnoreCase("(")
                || token.equalsIgnoreCase(")")
        );
    }

    /**
     * This method is used in place of normal cfg file entry
     *
     * @param name   Counter name
     * @param method Method name
     * @param arg    Argument
     */
    @Override
    public void setInformation(String name, String method, String arg) {
        this.name = name;
        this.argument = arg;
        this.errorCode = 0;
        try {
            if (arg.isEmpty()) {
                this.method = ((Object) this).getClass().getMethod(method);
            } else {
                this.method = ((Object) this).getClass().getMethod(method, new Class[]{String.class});
            }
        } catch (NoSuchMethodException nsme) {
            // A method that cannot be found leaves this.method null and sets code 3, so getData
            // fails later.
            errorCode = 3;
        } catch (Exception ex) {
            errorCode = 3;
        }
    }

    /**
     * This method is used to identify a custom counter
     */
    @Override
    public boolean isCustomCounter() {
        return true;
    }
}
