/*
 * Splits a value into tokens, runs a configured list of operations on each token and joins the
 * results with the delimiter. init reads the Delimiter text and the operations nested in the first
 * ForEachToken element. execute(Object, Map) applies them at run time, while toJava emits
 * equivalent Java source that works on the resultMap entry named by paramName.
 */
package ericsson.services.mms.pips.sdk.paroper.operations.tokenizer;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ConfigException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.interfaces.ParameterOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.DefinitionParser;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Node;

public class Tokenizer extends AbstractBaseOperation 
{
    private final static String TAG_DELIMITER      ="Delimiter";
    private final static String TAG_FOREACHTOKEN   ="ForEachToken";
    
    private List<ParameterOperation> operations ;
    private String delimiter;
    
    /**
     * Default values for instances assembled with addOperation and setdelimiter instead of init.
     */
    public Tokenizer()
    {
        operations = new ArrayList<ParameterOperation>();
        delimiter = ";";
    }
    
    public void init (Node node) throws InitException {
        
        super.init(node);
        
        // Delimiter
        delimiter = XMLMethods.getElementValue(TAG_DELIMITER,node);
        if(delimiter == null)
        {
            // delimiter not specified
            throw_ToManyOrNoneTagException(TAG_DELIMITER);
        }
        
        // get the ForEachToken tag
        List<Node> list = XMLMethods.getElementsByTagName(TAG_FOREACHTOKEN, node);
        // Only a missing ForEachToken is rejected; when several are present, only the first is
        // used.
        if( list.size() == 0)
        {
            throw_ToManyOrNoneTagException(TAG_FOREACHTOKEN);
        }
        
        // get the operations
        Node forEachNode = list.get(0);
        try {
            // Replaces the constructor's list, so operations added with addOperation before init
            // are lost.
            this.operations = DefinitionParser.buildParameterOperationArray(forEachNode);
        }
        catch(ConfigException ce){
            throw new InitException(operationName+" : " + ce.getMessage());
        }
    }
    
    public Object execute(Object param, Map<String,Object> parameterGroup)
            throws ExecutionException{
        
        if(param == null)
            return null;
        
        StringBuilder sb = new StringBuilder();
        String token;
        
        // StringTokenizer treats each character of the delimiter as a separator and skips empty
        // tokens, so with ';' the input 'a;;b' yields only 'a' and 'b'.
        StringTokenizer st = new StringTokenizer(String.valueOf(param),delimiter);
        while(st.hasMoreElements())
        {
            token = st.nextToken();
            
            // execute operations here
            sb.append(this.executeOperations(operations,token,parameterGroup));
            
            
            // A delimiter follows every token, including the last one, which is stripped below:
            // 'a;b' builds 'a;b;' and returns 'a;b', and an empty input returns an empty string.
            sb.append(delimiter);
        }
        param = sb.toString();
        // The tokens are rejoined with the whole delimiter string, so with ',;' the input 'a,b'
        // becomes 'a,;b'.
        if(((String)param).endsWith(delimiter))
        {
            int len = ((String)param).length() - delimiter.length();
            param= ((String)param).substring(0,len);
        }
        return param;
    }
    
    public void addOperation(ParameterOperation operation){
        operations.add(operation);
    }
    
    public void setdelimiter(String delimiter){
        this.delimiter = delimiter;
    }
    
    /**
     * Always fails, because the tokenizer needs the parameter group map.
     */
    public Object execute(Object param)
            throws ExecutionException{
        throw new ExecutionException("Method not supported. A map " +
                "collection is requried.");
    }

    @Override
    public void toJava(JavaFormatterRenderer buffer) {
        // Distinct suffixes keep these variable names apart from those of other generated blocks,
        // including nested tokenizers.
        String resultVariable = "result_"+buffer.nextSuffix();
        String tokenizerVariable = "tokenizer_"+buffer.nextSuffix();
        
        buffer.println("if (resultMap.get(\""+this.paramName+"\") != null)");
        buffer.println("{");
        buffer.indent();
        buffer.println("StringBuilder "+resultVariable+" = new StringBuilder();");
        buffer.println("StringTokenizer "+tokenizerVariable+" = new StringTokenizer(String.valueOf(resultMap.get(\""+this.paramName+"\")), \""+escape(delimiter)+"\");");
        buffer.println("while ("+tokenizerVariable+ ".hasMoreElements())");
        buffer.println("{");
        buffer.indent();
            // Each token is stored under paramName, so the generated code of the nested operations
            // transforms it in place.
            buffer.println("resultMap.put(\""+this.paramName+"\", "+tokenizerVariable+".nextToken());");
            buffer.println("");
            
            //execute operations
            for (ParameterOperation op:operations)
            {
                op.toJava(buffer);
            }
            
            buffer.println("");
            buffer.println(resultVariable+".append(resultMap.get(\""+this.paramName+"\"));");
            // The delimiter is added only when more tokens follow, so the generated code needs no
            // trailing trim.
            buffer.println("if("+tokenizerVariable+".hasMoreElements())");
            buffer.println("{");
            buffer.indent();
                buffer.println(resultVariable+".append(\""+escape(delimiter)+"\");");
            buffer.outdent();
            buffer.println("}");
        buffer.outdent();
        buffer.println("}");
        // Writes the joined string back under paramName. The whole block is skipped when that
        // entry is null, as execute does for a null value.
        buffer.println("resultMap.put(\""+this.paramName+"\", "+resultVariable+".toString());");
        buffer.outdent();
        buffer.println("}");

    }
}
