/*
 * Walks a directory tree depth-first, handling subdirectories before a directory's own files. It
 * appends a setFrontendId override, filled with the run-time id, to every non-empty java file
 * whose text contains the extends pattern.
 */
package cmg.stdapp.webservices.frontend.util;

import cmg.stdapp.webservices.common.validation.DirectoryElement;
import cmg.stdapp.webservices.common.validation.FileElement;

public class CodeInserterImpl extends CodeInserter{
    @Override
    public void performInsertion(DirectoryElement aDir, String aRunTimeId){
        // The template is formatted once, so every matching file in the tree gets the same id.
        injectToFilesInDirWithPattern(String.format(getSetFrontendIdTemplate(), aRunTimeId), aDir, getSetFrontendIdPattern());
    }

    private void injectToFilesInDirWithPattern(String aCodeSnippet, DirectoryElement aDir, String aPattern){
        // Recursion has no depth limit and follows the lists exactly as the tree holds them.
        for(DirectoryElement subDir : aDir.getDirectories()){
            injectToFilesInDirWithPattern(aCodeSnippet, subDir, aPattern);
        }
        for(FileElement file : aDir.getFiles()){
            injectToFileWithPattern(aCodeSnippet, file, aPattern);
        }
    }

    private void injectToFileWithPattern(String aCodeSnippet, FileElement aFile, String aPattern){
        if(aFile.getFiletype()!=FileElement.FileTypeEnum.java){
            return;
        }
        String fileCode = aFile.getFilecontent();
        if(null==fileCode||"".equals(fileCode)){
            return;
        }
        if(fileCode.contains(aPattern)){
            // The last '}' in the file is taken as the end of the outermost class, so the method
            // lands inside that class body; e.g. code ending in "}\n" gets the snippet just before
            // that brace.
            int endOfClass = fileCode.lastIndexOf("}");
            StringBuilder sb = new StringBuilder(fileCode);
            sb.insert(endOfClass, aCodeSnippet);
            aFile.setFilecontent(sb.toString());
        }
    }
}
