package ericsson.services.mms.pips.sdk.paroper.operations.regularexpression;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ConfigException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.DefinitionParser;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*******

The RegularExpresion operation contains several different sub operations that can process the incomming parameter.

The "Contains", "Extract", "Matches" and the "Substitute" sub operations perform some kind of comparison or modification of the information received from the message.
The "Count" on the other hand returns an int value. 

Adittional operations can be performed on the parameter if a regular expresion from a sub operation matches or/and does not match the information [the "Contains" and the "Matches" sub operations]

********/

public class RegularExpression extends AbstractBaseOperation {

    // -----------------------------------------------------------------------------------
    // Regular Expression Options

    /* Runs the yes or no operations depending on whether the whole parameter matches the regexp. */
    public final static short TYPE_MATCH = 0;

    /* Runs the yes or no operations depending on whether the parameter contains a match for the regexp. */
    public final static short TYPE_CONTAINS = 1;

    /* Substitutes part of the parameter string with a new string. */
    public final static short TYPE_SUBSTITUTE = 2;

    /* Extracts the first match of the regexp from the parameter. */
    public final static short TYPE_EXTRACT = 3;

    /* Simply counts the number of occurrences of the regexp. */
    public final static short TYPE_COUNT = 4;

    // -----------------------------------------------------------------------------------
    // Tags

    public static final String TAG_MATCH = "Matches";
    public static final String TAG_CONTAINS = "Contains";
    public static final String TAG_SUBSTITUTE = "Substitute";
    public static final String TAG_EXTRACT = "Extract";
    public static final String TAG_COUNT = "Count";

    public static final String TAG_YES = "Yes";
    public static final String TAG_NO = "No";

    public static final String ATTR_EXPRESSION = "expression";
    public static final String ATTR_TO_EXPRESSION = "to_expression";

    private Pattern pattern;
    private short type = TYPE_COUNT;
    private String substitutionString;
    private List<ParameterOperation> yesOperations;
    private List<ParameterOperation> noOperations;

    @Override
    public void init(Node definition) throws InitException {
        super.init(definition);

        // If none of the tags is present, type keeps its TYPE_COUNT default while pattern stays
        // null.
        boolean expressionFound = false;
        // Every tag is checked in turn; the flag carries over so a second operation tag in the
        // same definition fails init.
        expressionFound = validateAndCompilePattern(definition, TAG_MATCH, expressionFound);
        expressionFound = validateAndCompilePattern(definition, TAG_CONTAINS, expressionFound);
        expressionFound = validateAndCompilePattern(definition, TAG_SUBSTITUTE, expressionFound);
        expressionFound = validateAndCompilePattern(definition, TAG_EXTRACT, expressionFound);
        expressionFound = validateAndCompilePattern(definition, TAG_COUNT, expressionFound);
    }

    private boolean validateAndCompilePattern(Node operationNode, String plugInOperationTag, boolean expressionFound) throws InitException {
        Vector<Node> operationNodeList = XMLMethods.getElementsByTagName(plugInOperationTag, operationNode);
        // Two of the same tag is an error of its own, reported before the cross-tag check.
        if (operationNodeList.size() > 1) {
            throw_ToManyTagsException(plugInOperationTag);
        } else if (operationNodeList.size() == 1) {
            if (expressionFound) {
                // If one regular expression has already been found. We throw an exception.
                throw new InitException(operationName + " : It's not possible to define more than one occurance of Contains, Matches, Substitute, Extract or Count. ");
            }

            if (plugInOperationTag.equalsIgnoreCase(TAG_MATCH)) {
                type = TYPE_MATCH;
            } else if (plugInOperationTag.equalsIgnoreCase(TAG_CONTAINS)) {
                type = TYPE_CONTAINS;
            } else if (plugInOperationTag.equalsIgnoreCase(TAG_SUBSTITUTE)) {
                type = TYPE_SUBSTITUTE;
            } else if (plugInOperationTag.equalsIgnoreCase(TAG_EXTRACT)) {
                type = TYPE_EXTRACT;
            } else if (plugInOperationTag.equalsIgnoreCase(TAG_COUNT)) {
                type = TYPE_COUNT;
            }

            Node currentNode = operationNodeList.get(0);

            // Examine the expression in the element.
            String expressionAttributeValue = getExpression(ATTR_EXPRESSION, currentNode, plugInOperationTag);
            compilePattern(expressionAttributeValue, plugInOperationTag, ATTR_EXPRESSION);

            // Operations that should be performed when the expression match
            if (type == TYPE_MATCH || type == TYPE_CONTAINS) {
                Vector<Node> yesParameterVector = XMLMethods.getElementsByTagName(TAG_YES, currentNode);
                if (yesParameterVector.size() != 1) {
                    throw_ToManyOrNoneTagException(TAG_YES);
                }
                try {
                    yesOperations = DefinitionParser.buildParameterOperationArray(yesParameterVector.get(0));
                } catch (ConfigException configException) {
                    throw new InitException(operationName + " : " + configException.getMessage());
                }

                // Operations that should be performed when the expression does not match
                Vector<Node> noParameterVector = XMLMethods.getElementsByTagName(TAG_NO, currentNode);
                if (noParameterVector.size() != 1) {
                    throw_ToManyOrNoneTagException(TAG_NO);
                }
                try {
                    noOperations = DefinitionParser.buildParameterOperationArray(noParameterVector.get(0));
                } catch (ConfigException configException) {
                    throw new InitException(operationName + " : " + configException.getMessage());
                }
            }

            // Substitute also needs a to_expression attribute; it is used as a replaceAll
            // replacement, so "$1" refers to a group and a lone backslash or dollar fails at run
            // time.
            if (type == TYPE_SUBSTITUTE) {
                substitutionString = getExpression(ATTR_TO_EXPRESSION, currentNode, plugInOperationTag);
            }

            expressionFound = true;
        }

        return expressionFound;
    }

    private String getExpression(String expressionTag, Node regExNode, String plugInOperationTag) throws InitException {
        String expressionAttributeValue = XMLMethods.getAttributeValue(expressionTag, regExNode);
        if (expressionAttributeValue == null) {
            throw_MissingAttributeException(plugInOperationTag, expressionTag, expressionAttributeValue);
        }

        return expressionAttributeValue;
    }

    private void compilePattern(String expression, String plugInOperationTag, String expresionTag) throws InitException {
        try {
            pattern = Pattern.compile(expression);
        } catch (PatternSyntaxException regExpException) {
            // A pattern that does not compile is reported through the same path as a missing
            // attribute, with the bad expression as value.
            throw_MissingAttributeException(plugInOperationTag, expresionTag, expression);
        }
    }

    @Override
    public Object execute(Object sourceItem, Map<String, Object> resultMap) throws ExecutionException {
        // A null parameter gives null for every type, and no yes or no operations run.
        if (sourceItem == null) {
            return null;
        }

        String sourceItemString = sourceItem.toString();
        boolean matchFound = false;
        // FindGroup is an element of the source String.
        String foundGroup = "";

        // Now create a matcher so we can look at the string.
        Matcher matcher = pattern.matcher(sourceItemString);

        // Check for a matches.
        if (type == TYPE_MATCH) {
            // Check whether all elements of the sourceItem matches the regular expression.
            if (matcher.matches()) {
                // matches() needs the whole string to match; "abc" against "b" goes to the no
                // branch, while Contains would take yes.
                return executeOperations(yesOperations, sourceItem, resultMap);
            } else {
                return executeOperations(noOperations, sourceItem, resultMap);
            }
        }

        // Check for contains or Extract
        if (type == TYPE_CONTAINS || type == TYPE_EXTRACT) {
            matchFound = matcher.find();
            if (type == TYPE_EXTRACT) {
                if (matchFound) {
                    foundGroup = matcher.toMatchResult().group();
                    return foundGroup;
                } else {
                    // Extract with no match returns the input unchanged rather than null or an
                    // empty string.
                    return sourceItem;
                }
            } else if (matchFound) {
                return executeOperations(yesOperations, sourceItem, resultMap);
            } else {
                return executeOperations(noOperations, sourceItem, resultMap);
            }
        }

        // Substitute
        if (type == TYPE_SUBSTITUTE) {
            // Replace every match with the substitution string.
            return matcher.replaceAll(substitutionString);
        }

        // Count
        if (type == TYPE_COUNT) {
            int matches = 0;
            // Counts non-overlapping matches: "aaaa" with "aa" gives 2.
            while (matcher.find()) {
                matches++;
            }
            return matches;
        }

        throw new ExecutionException(operationName + " : Unknown type = " + type + ". Following types are supported : " + TAG_CONTAINS + "," + TAG_MATCH + "," + TAG_EXTRACT + "," + TAG_SUBSTITUTE
                + "," + TAG_CONTAINS);
    }

    @Override
    public Object execute(Object sourceItem) throws ExecutionException {
        // This operation needs the result map to run its yes and no operations, so the
        // single-argument form is refused.
        throw new ExecutionException("Method not supported. A map collection is requried.");
    }

    @Override
    public void toJava(JavaFormatterRenderer renderer) {
        // The expression is read again from the XML, so the stored definition node must still hold
        // the tag chosen by init.
        Element node = getElementForType(type);
        // The suffix keeps each Pattern member name unique when several expressions render into
        // one class.
        String objectName = "pattern" + renderer.nextSuffix();
        // The expression goes into a Java string literal, so quotes and backslashes must be
        // escaped to compile to the same pattern.
        String expression = escape(node.getAttribute("expression"));
        renderer.getMembers().put(objectName, "Pattern " + objectName + " = Pattern.compile(\"" + expression + "\");");
        // The outer block runs only for a non-null value, as execute returns null for it, and scopes
        // the matcher variable so later operations can declare their own.
        renderer.println("if( resultMap.get(\"" + paramName + "\") != null )").println("{").indent();
        renderer.println("Matcher matcher = " + objectName + ".matcher(String.valueOf(resultMap.get(\"" + paramName + "\")));");

        if (type == TYPE_MATCH) {
            renderer.println("if(matcher.matches())").println("{").indent();
            for (ParameterOperation yesOperation : yesOperations) yesOperation.toJava(renderer);
            renderer.outdent().println("}");
            // An empty No block gives no else branch, which acts the same as running zero
            // operations.
            if (!noOperations.isEmpty()) {
                renderer.println("else").println("{").indent();
                for (ParameterOperation yesOperation : noOperations) yesOperation.toJava(renderer);
                renderer.outdent().println("}");
            }
        } else if (type == TYPE_EXTRACT) {
            // Unlike execute, the generated code leaves the value in the map unchanged on no
            // match, which matches returning the input.
            renderer.println("if(matcher.find())").println("{").indent();
            renderer.println("resultMap.put(\"" + paramName + "\", matcher.group());");
            renderer.outdent().println("}");
        }
        else if (type == TYPE_CONTAINS) {
            renderer.println("if(matcher.find())").println("{").indent();
            for (ParameterOperation yesOperation : yesOperations) yesOperation.toJava(renderer);
            renderer.outdent().println("}");
            if (!noOperations.isEmpty()) {
                renderer.println("else").println("{").indent();
                for (ParameterOperation yesOperation : noOperations) yesOperation.toJava(renderer);
                renderer.outdent().println("}");
            }
        }
        else if (type == TYPE_SUBSTITUTE) {
            // to_expression is escaped only for the Java literal; in the generated code it is
            // still a replaceAll replacement.
            renderer.println("resultMap.put(\"" + paramName + "\", matcher.replaceAll(\"" + escape(node.getAttribute("to_expression")) + "\"));");
        }
        else if (type == TYPE_COUNT) {
            // The extra block scopes count so more than one Count can render into the same method.
            renderer.println("{").indent();
            renderer.println("int count = 0; while(matcher.find()) { count++; }");
            renderer.println("resultMap.put(\"" + paramName + "\", count);");
            renderer.outdent().println("}");
        }
        renderer.outdent().println("}").println("");
    }

    private Element getElementForType(short type) {
        String name = "";
        // Each short type is mapped back to its tag name; an unknown type leaves the name empty
        // and the search below fails.
        switch (type) {
            case TYPE_MATCH:
                name = TAG_MATCH;
                break;
            case TYPE_CONTAINS:
                name = TAG_CONTAINS;
                break;
            case TYPE_EXTRACT:
                name = TAG_EXTRACT;
                break;
            case TYPE_SUBSTITUTE:
                name = TAG_SUBSTITUTE;
                break;
            case TYPE_COUNT:
                name = TAG_COUNT;
                break;
        }
        NodeList list = node.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node child = list.item(i);
            // Only direct child elements are searched, with a case-sensitive name match, whereas
            // init matched types ignoring case.
            if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
                return (Element)child;
            }
        }
        // Reached when the definition node has no child of the expected name.
        throw new RuntimeException("XML is incorrect and cannot be converted to Java, please validate XML");
    }
}
