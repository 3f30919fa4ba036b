/*
 * Extracts the text between each configured tag pair of a response string and stores it in a
 * MapEvent under keys prefixed "RESPONSE_". The constructor builds the "<tag>" and "</tag>" forms
 * once. xmlToMapEvent then walks the tags in order and handles each body in one of three ways: EP
 * and OUT_PARAMS bodies are split into semicolon-separated name=value parameters, DISC_DESC is
 * split into CC and CP parts, and any other tag is stored whole.
 */
package cmg.stdapp.abm;

import cmg.services.mapevent.MapEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Parser for ABM responses.
 * Generically used to parse XML or other tag based strings into a map event.
 */
public class AbmXmlParser {

    /**
     * Prepended to every key written into the event, so the body of tag X is stored under
     * RESPONSE_X.
     */
    private static final String RESPONSE_PREFIX = "RESPONSE_";
    
    private final String[] allTags;
    private final String[] startTags;
    private final String[] endTags;
    
    /**
     * The three arrays are index-aligned: startTags[i] and endTags[i] delimit allTags[i]. For
     * example, tag EP gives "<EP>" and "</EP>".
     */
    public AbmXmlParser (String[] theTags) {
        allTags = theTags;
        startTags = new String[allTags.length];
        endTags = new String[allTags.length];
        for (int i = 0; i < allTags.length; i++) {
            startTags[i] = '<'+allTags[i]+'>';
            endTags[i] = "</"+allTags[i]+'>';
        }
    }
    
    /**
     * Parses a string input consisting of XML or another tag based format
     * into the MapEvent.
     * @param theString Input string consisting of the tags.
     * @param theEvent OutPut MapEvent, the XML will be parsed and put into this map event object.
     */
    public void xmlToMapEvent(String theString, MapEvent theEvent) {
        // One builder is reused for every key, and each branch empties it after use so keys do not
        // run together.
        StringBuilder tempKey = new StringBuilder();
        for (int i = 0; i < allTags.length; i++) {
            // indexOf finds only the first occurrence of each tag, so a repeated tag contributes
            // just its first body.
            int aStartIndex = theString.indexOf(this.startTags[i]);
            int anEndIndex = theString.indexOf(this.endTags[i]);
            // A tag whose end tag is absent (index -1) or sits at position 0 is skipped and adds
            // nothing to the event.
            if (anEndIndex>0) {
                String value = theString.substring(aStartIndex+this.startTags[i].length(), anEndIndex);
                if ("EP".equals(allTags[i]) || "OUT_PARAMS".equals(allTags[i])) {
                    // The trailing ';' gives the last pair a separator like the others, so the
                    // loop below emits it too.
                    value += ';';
                    int beginIndex = 0;
                    // After the appended ';', a length above 2 requires a body of at least two
                    // characters, so an empty body is ignored. Example: body "a=1;b=;c" becomes
                    // "a=1;b=;c;" and yields RESPONSE_a="1" and RESPONSE_b="". Split drops the
                    // trailing empty string, so par has length 1 for "b=". The token "c" is
                    // dropped because it has no '='.
                    if (value.length() > 2) {
                        for (int n = 0; n < value.length(); n++) {
                            if (value.charAt(n) == ';') {
                                String param = value.substring(beginIndex,n);
                                String[] par = param.split("=");
                                if (param.indexOf("=") != -1) {
                                    tempKey.append(RESPONSE_PREFIX);
                                    tempKey.append(par[0]);
                                    // For "x=y=z", only y, the text between the first and second
                                    // '=', becomes the value.
                                    if (par.length == 1) {
                                        theEvent.addParameter(tempKey.toString(), "");
                                    } else {
                                        theEvent.addParameter(tempKey.toString(), par[1]);
                                    }
                                    tempKey.delete(0, tempKey.length());
                                }
                                beginIndex = n+1;
                            }
                        }
                    }
                } else if ("DISC_DESC".equals(allTags[i])) {
                    // Example: body "A;CP=1,h1;B;CP=1,h2;CP=2" yields RESPONSE_CC "A,B" and
                    // RESPONSE_CP with the entries "CP=1,h1,h2" and "CP=2,". The CP keys keep
                    // their "CP=" prefix.
                    StringBuilder ccInfo = new StringBuilder();
                    String sep = "";
                    HashMap<String,StringBuilder> cpMap = new HashMap<String,StringBuilder>();
                    final StringTokenizer tokenizer = new StringTokenizer(value, ";");
                    while (tokenizer.hasMoreTokens()) {
                        final String token = tokenizer.nextToken();
                        if(token.startsWith("CP=")) {
                            // A limit of 2 splits only at the first comma, so an address
                            // containing commas stays whole.
                            final String[] cpinfo = token.split(",", 2);
                            final String cpNo = cpinfo[0];
                            final String cpAddr = cpinfo.length > 1 ? cpinfo[1] : "";
                            // Tokens with the same CP key are merged, with their addresses joined
                            // by commas.
                            if(cpMap.containsKey(cpNo)) {
                                cpMap.get(cpNo).append(",").append(cpAddr);
                            } else {
                                cpMap.put(cpNo, new StringBuilder(cpAddr));
                            }
                        } else {
                            ccInfo.append(sep);
                            ccInfo.append(token);
                            sep = ",";
                        }
                    }
                    tempKey.append(RESPONSE_PREFIX).append("CC");
                    // Both CC and CP are written for every DISC_DESC body, as empty text when no
                    // token of that kind appears.
                    theEvent.addParameter(tempKey.toString(), ccInfo);
                    tempKey.delete(0, tempKey.length());
                    StringBuilder cpInfo = new StringBuilder();
                    sep="";
                    // HashMap iteration order is unspecified, so the ';'-joined CP groups may come
                    // out in any order.
                    final Set<Map.Entry<String, StringBuilder>> entrySet = cpMap.entrySet();
                    for (Map.Entry<String, StringBuilder> entry : entrySet) {
                        cpInfo.append(sep);
                        cpInfo.append(entry.getKey()).append(",").append(entry.getValue());
                        sep=";";
                    }
                    tempKey.append(RESPONSE_PREFIX).append("CP");
                    theEvent.addParameter(tempKey.toString(), cpInfo);
                    tempKey.delete(0, tempKey.length());
                } else if (allTags[i] != null) {
                    tempKey.append(RESPONSE_PREFIX).append(allTags[i]);
                    theEvent.addParameter(tempKey.toString(), value);
                    tempKey.delete(0, tempKey.length());
                }
            }
        }

    }
}
