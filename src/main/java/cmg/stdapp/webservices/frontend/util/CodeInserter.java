/*
 * Holds the two strings every code inserter shares. One is an override of setFrontendId with a %s
 * slot for the id. The other is the text "extends " plus AbstractWebService's simple name, which
 * marks the files that receive that override.
 */
package cmg.stdapp.webservices.frontend.util;

import cmg.stdapp.webservices.common.validation.DirectoryElement;
import cmg.stdapp.webservices.frontend.external.AbstractWebService;

public abstract class CodeInserter {

    private static final String SET_FRONTEND_ID_TEMPLATE = 
        " @Override\n" +
        " protected void setFrontendId(){ serviceId=\"%s\"; }\n";
    
    private static final String SET_FRONTEND_ID_PATTERN = "extends "+AbstractWebService.class.getSimpleName();
    
    /**
     * Implementations receive the root of the tree to change and the id to put into each matching
     * file.
     */
    public abstract void performInsertion(DirectoryElement aDir, String aRunTimeId);

    protected static String getSetFrontendIdTemplate(){
        return SET_FRONTEND_ID_TEMPLATE;
    }

    protected static String getSetFrontendIdPattern() {
        return SET_FRONTEND_ID_PATTERN;
    }
}
