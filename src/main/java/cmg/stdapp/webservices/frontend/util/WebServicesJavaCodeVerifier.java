/*
 * Checks java sources in a directory tree against the restrictions of JavaCodeVerifier and
 * collects one error message per offending file name. The constructor sets the blocked package
 * names. performValidation then recurses depth-first, skipping subdirectories named generated or
 * war, and runs the class, method and package inspections on each java file in that order. Only
 * the first failure for a file is recorded.
 */
package cmg.stdapp.webservices.frontend.util;

import cmg.stdapp.javaformatter.exceptions.UnsupportedClassException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedMethodException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedPackageException;
import cmg.stdapp.webservices.common.validation.DirectoryElement;
import cmg.stdapp.webservices.common.validation.FileElement;
import cmg.util.codevalidation.JavaCodeVerifier;

import java.util.HashMap;

public class WebServicesJavaCodeVerifier extends JavaCodeVerifier {

    /**
     * Replaced at the start of each performValidation call. Keys are bare file names, so a later
     * file with the same name in another directory overwrites the earlier message.
     */
    HashMap<String, String> resultMap;

    public WebServicesJavaCodeVerifier(){
        // Replaces the inherited blockedPackages array with these package names.
        this.blockedPackages = new String[]{
            "java.io",
            "java.lang.reflect",
            "java.net",
            "java.rmi",
            "java.util.concurrent",
            "javax.accessibility",
            "javax.crypto",
            "javax.imageio",
            "javax.naming",
            "javax.net",
            "javax.print",
            "javax.rmi",
            "javax.security",
            "javax.sound",
            "javax.sql",
            "javax.swing",
            "javax.transaction",
        };
    }

    /**
     * Returns the map this instance keeps; it is empty when no java file fails an inspection.
     */
    public HashMap<String,String> performValidation(DirectoryElement aDirectory){
        this.resultMap = new HashMap<String, String>();
        validateFilesInDir(aDirectory);
        return resultMap;
    }

    private void validateFilesInDir( DirectoryElement aDirectory ) {
        for(DirectoryElement subDir : aDirectory.getDirectories()){
            // Only subdirectory names are tested, so a directory named generated or war is skipped
            // at any depth, while the root's own files are always checked.
            if (!subDir.getName().equals("generated") && !subDir.getName().equals("war")){
                validateFilesInDir(subDir);
            }
        }
        for(FileElement file : aDirectory.getFiles()){
            validateCode(file);
        }
    }

    /**
     * Non-java files and null content are skipped. The first inspection that throws decides the
     * message and stops the others, so a file failing both the class and the package check is
     * reported for its class.
     */
    private void validateCode( FileElement aFile ) {
        if(aFile.getFiletype()!=FileElement.FileTypeEnum.java){
            return;
        }
        String fileCode = aFile.getFilecontent();
        if(null==fileCode){
            return;
        }
       
        try{
            blockedClassInspection(fileCode);
            blockedMethodsInspection(fileCode);
            blockedPackagesInspection(fileCode);
        }
        catch(UnsupportedClassException e){
            resultMap.put(aFile.getName(), e.getMessage());
            return;
        }
        catch(UnsupportedPackageException e){
            resultMap.put(aFile.getName(), e.getMessage());
            return;
        }
        catch(UnsupportedMethodException e){
            resultMap.put(aFile.getName(), e.getMessage());
            return;
        }
    }

}
