/*
 * Builds, queries, edits and serializes an in-memory tree of DirectoryElement and FileElement
 * objects that JAXB maps to and from XML. Files read from disk are split at the last dot of their
 * name into a name and a FileTypeEnum. Trees are parsed from XML validated against the
 * webservicestree.xsd schema, and are written back through a marshaller. Lookups either walk
 * slash-separated paths or match by name and type. The add and delete methods change the element
 * lists in place, checking read-only flags and name clashes first.
 */
package cmg.stdapp.webservices.frontend.util;

import cmg.stdapp.webservices.common.exceptions.AlreadyExistException;
import cmg.stdapp.webservices.common.exceptions.FilePathException;
import cmg.stdapp.webservices.common.exceptions.ReadOnlyException;
import cmg.stdapp.webservices.common.validation.DirectoryElement;
import cmg.stdapp.webservices.common.validation.FileElement;
import cmg.stdapp.webservices.common.validation.ObjectFactory;
import cmg.stdapp.webservices.common.validation.TreeElement;
import cmg.util.XMLMethods;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * This class contains collected functionality from DirectoryElement, FileElement,
 * TreeElement and their usage in the JAXB objects.
 * 
 */
public final class TreeUtil {

    /**
     * Class-path location of the schema that every unmarshal in createObject validates against; it
     * is resolved through the class loader of XMLMethods.
     */
    private static final String TREE_SCHEMA = "cmg/stdapp/webservices/common/validation/webservicestree.xsd";

    /**
     * Returns null when the path does not exist, is a directory, or has a name with no dot. The
     * enum's valueOf needs the extension to equal a constant name exactly, so an unknown extension
     * throws IllegalArgumentException. Content is read with FileReader, using the platform default
     * charset.
     */
    public static FileElement createFile( File aFile ) throws FileNotFoundException, IOException{
        if ( aFile.exists() && aFile.isFile() ) {
            String fileName = aFile.getName();
            // Splitting at the last dot makes "a.b.java" give the name "a.b" and the extension
            // "java".
            int separator = fileName.lastIndexOf( '.' );
            if ( separator > -1 ) {
                FileElement aFileElement = createFile(fileName.substring( 0, separator ),
                        FileElement.FileTypeEnum.valueOf( fileName.substring( separator+1 ) ) );
                // The reader opened here is closed by setFileContent once it has been read to the
                // end.
                setFileContent( aFileElement, new FileReader(aFile) );
                return aFileElement;
            }
        }
        return null;
    }

    /**
     * Reads one char at a time until read returns -1, replaces the element's content with the
     * result, then closes the reader it was given.
     */
    private static void setFileContent( FileElement aFile, FileReader newFileContent ) throws IOException{
        StringBuilder sb = new StringBuilder();
        for ( int i = newFileContent.read(); i!=-1; i = newFileContent.read() ) {
            sb.append( (char)i );
        }
        aFile.setFilecontent( sb.toString() );
        newFileContent.close();
     }

    /**
     * Null arguments throw at once. An empty name returns null instead of a file; otherwise the
     * new file starts with empty, non-null content.
     */
    public static FileElement createFile( String aFileName, FileElement.FileTypeEnum aFileType ){
        if ( null==aFileName ) {
            throw new NullPointerException("Tried to create a new File with aFileName parameter as null.");
        }
        if ( null==aFileType ) {
            throw new NullPointerException("Tried to create a new File with aFileType parameter as null.");
        }
        if ( "".equals( aFileName ) ) {
            return null;
        }
        FileElement fileResult = new ObjectFactory().createFileElement();
        fileResult.setName( aFileName );
        fileResult.setFilecontent( "" );
        fileResult.setFiletype( aFileType );
        return fileResult;
    }

    /**
     * The root element is named after the concrete type ("file", "directory", or else
     * "treeElement"), always in no namespace, because the marshal call is given an explicit
     * JAXBElement wrapper.
     */
    public static String createDocument( TreeElement aFileOrDir ) throws JAXBException{
        // A fresh JAXBContext over the validation package is built on every call.
        JAXBContext context = JAXBContext.newInstance( "cmg.stdapp.webservices.common.validation" );
        Marshaller marshaller = context.createMarshaller();
        //Specify output
        StringWriter result = new StringWriter();
        if ( aFileOrDir instanceof FileElement ) {
            marshaller.marshal(new JAXBElement<FileElement>(new QName("", "file"), FileElement.class, (FileElement)aFileOrDir), result);
        }
        else if(aFileOrDir instanceof DirectoryElement){
            marshaller.marshal(new JAXBElement<DirectoryElement>(new QName("", "directory"), DirectoryElement.class, (DirectoryElement)aFileOrDir), result);
        }
        else{
            marshaller.marshal(new JAXBElement<TreeElement>(new QName("", "treeElement"), TreeElement.class, aFileOrDir), result);
        }
        if ( null!=result ) {
            return result.toString();
        }
        return null;

    }

    /**
     * Builds a W3C XML Schema from a class-path resource. A missing resource throws
     * NullPointerException carrying the location, instead of returning null.
     */
    private static Schema getSchema( String aSchemaLocation ) throws SAXException {
        SchemaFactory sf = SchemaFactory.newInstance( XMLConstants.W3C_XML_SCHEMA_NS_URI );
        URL schemaFileUrl = XMLMethods.class.getClassLoader().getResource( aSchemaLocation );
        if ( schemaFileUrl==null ) {
            throw new NullPointerException( aSchemaLocation + " not found." );
        }
        return sf.newSchema( schemaFileUrl );
    }

    /**
     * Decodes the string as UTF-8 and validates it against the tree schema while unmarshalling, so
     * XML that breaks the schema ends in an exception rather than a partial object.
     */
    private static Object createObject( String aXmlTree, Class<?> aClassType ) throws JAXBException, SAXException, UnsupportedEncodingException{

        JAXBContext context = JAXBContext.newInstance( "cmg.stdapp.webservices.common.validation" );
        Unmarshaller unmarshaller = context.createUnmarshaller();
        unmarshaller.setSchema( getSchema( TREE_SCHEMA ) );
        // Unmarshalling by declared type binds the root element to aClassType whatever its element
        // name, and wraps the result in a JAXBElement whose value is returned.
        JAXBElement willNotBeRoot = ( (JAXBElement)unmarshaller.unmarshal( new StreamSource( new ByteArrayInputStream( aXmlTree.getBytes( "UTF-8" ) ) ), aClassType ) );
        return willNotBeRoot.getValue();
    }

    /**
     * Returns null instead of throwing when the parsed value is not a FileElement.
     */
    public static FileElement createFileFromXml( String aXmlTree ) throws JAXBException, SAXException, UnsupportedEncodingException{
        Object aFileElement = createObject(aXmlTree, FileElement.class);
        if ( null != aFileElement && aFileElement instanceof FileElement ) {
            return (FileElement)aFileElement;
        }
        return null;

    }

    /**
     * A tree's root is itself a directory, so this simply forwards to createDirectoryFromXml.
     */
    public static DirectoryElement createTreeFromXml( String aXmlTree ) throws JAXBException, SAXException, UnsupportedEncodingException {
        return createDirectoryFromXml(aXmlTree);
    }

    public static DirectoryElement createDirectoryFromXml( String aXmlTree ) throws JAXBException, SAXException, UnsupportedEncodingException {
        Object aDirectoryElement = createObject(aXmlTree, DirectoryElement.class);
        if ( null != aDirectoryElement && aDirectoryElement instanceof DirectoryElement ) {
            return (DirectoryElement)aDirectoryElement;
        }
        return null;
    }

    /**
     * Finds the file by a path such as "/src/pkg/Main.java", or returns null. A leading '/' is
     * expected: each segment is read from index 1, so "src/Main.java" would look for a directory
     * named "rc". A path with no dot anywhere throws FilePathException.
     */
    public static FileElement getFile(DirectoryElement aRootDir, String aPathToFile) throws FilePathException{
        if(-1==aPathToFile.lastIndexOf('.')){
            throw new FilePathException(String.format("The given file path does not contain a file type part: %s", aPathToFile));
        }
        //find next dir
        int nextFileSeparator = aPathToFile.indexOf('/', 1);
        // With no further '/', as in "/Main.java", the segment stays null and the file is looked
        // up in aRootDir itself.
        String nextDirInPath = -1==nextFileSeparator ? null : aPathToFile.substring(1,nextFileSeparator);
        DirectoryElement tempDirElem=aRootDir;
        // For "/src/pkg/Main.java" the first segment is "src" and the remaining path is
        // "/pkg/Main.java".
        String tempPathToFile=-1==nextFileSeparator ? aPathToFile : aPathToFile.substring(nextFileSeparator);
        boolean breakLoop=false;
        while(!breakLoop){
            // Only the first pass can see a null segment; it means no subdirectory has to match,
            // so the current directory is kept.
            boolean found = null==nextDirInPath;
            for(DirectoryElement dirElem : tempDirElem.getDirectories()){
                if(dirElem.getName().equals(nextDirInPath)){
                    tempDirElem=dirElem;
                    found = true;
                    break;
                }
            }
            if(!found){
                return null;
            }
            // Each pass strips one "/segment" from the front; e.g. "/pkg/Main.java" moves to "pkg"
            // with "/Main.java" left over.
            nextFileSeparator = tempPathToFile.indexOf('/', 1);
            if(-1!=nextFileSeparator){
                nextDirInPath = tempPathToFile.substring(1,nextFileSeparator);
                tempPathToFile = tempPathToFile.substring(nextFileSeparator);
            }
            else{
                // When no '/' remains, the rest is "/name.type", split at its last dot into name
                // "Main" and type value "java".
                String fileName = tempPathToFile.substring(1,tempPathToFile.lastIndexOf('.'));
                FileElement.FileTypeEnum fileType = FileElement.FileTypeEnum.fromValue(tempPathToFile.substring(tempPathToFile.lastIndexOf('.')+1));
                for(FileElement elem : tempDirElem.getFiles()){
                    if(elem.getName().equals(fileName)&&elem.getFiletype().equals(fileType)){
                        return elem;
                    }
                }
                // Only this branch stops the loop; a missing directory returns from inside the
                // loop instead.
                breakLoop = true;
            }
        }
        return null;
    }

    /**
     * Walks the path exactly as getFile does, but returns the directory that holds the matching
     * file. It returns null when a directory on the path or the file itself is missing.
     */
    public static DirectoryElement getParentDirectory( DirectoryElement aRootDir, String aPathToFile ) throws FilePathException {
        if(-1==aPathToFile.lastIndexOf('.')){
            throw new FilePathException(String.format("The given file path does not contain a file type part: %s", aPathToFile));
        }
        //find next dir
        int nextFileSeparator = aPathToFile.indexOf('/', 1);
        String nextDirInPath = -1==nextFileSeparator ? null : aPathToFile.substring(1,nextFileSeparator);
        DirectoryElement tempDirElem=aRootDir;
        String tempPathToFile=-1==nextFileSeparator ? aPathToFile : aPathToFile.substring(nextFileSeparator);
        boolean breakLoop=false;
        while(!breakLoop){
            boolean found = null==nextDirInPath;
            for(DirectoryElement dirElem : tempDirElem.getDirectories()){
                if(dirElem.getName().equals(nextDirInPath)){
                    tempDirElem=dirElem;
                    found = true;
                    break;
                }
            }
            if(!found){
                return null;
            }
            nextFileSeparator = tempPathToFile.indexOf('/', 1);
            if(-1!=nextFileSeparator){
                nextDirInPath = tempPathToFile.substring(1,nextFileSeparator);
                tempPathToFile = tempPathToFile.substring(nextFileSeparator);
            }
            else{
                String fileName = tempPathToFile.substring(1,tempPathToFile.lastIndexOf('.'));
                FileElement.FileTypeEnum fileType = FileElement.FileTypeEnum.fromValue(tempPathToFile.substring(tempPathToFile.lastIndexOf('.')+1));
                for(FileElement elem : tempDirElem.getFiles()){
                    if(elem.getName().equals(fileName)&&elem.getFiletype().equals(fileType)){
                        return tempDirElem;
                    }
                }
                breakLoop = true;
            }
        }
        return null;
    }

    /**
     * The read-only check is on the file, not on the parent. List.remove matches by equals and
     * returns false when no equal element was present.
     */
    public static boolean deleteFileInDirectory(FileElement aFile, DirectoryElement aParentDir) throws ReadOnlyException{
        if(null==aFile){
            throw new NullPointerException("Tried to delete a file that is null");
        }
        if(aFile.isReadonly()){
            throw new ReadOnlyException("Tried to delete a read only file.");
        }
        return aParentDir.getFiles().remove(aFile);
    }

    /**
     * The read-only check is on the directory being removed, not on its parent; whether anything
     * was removed is not reported.
     */
    public static void deleteDirectoryInDirectory(DirectoryElement aDirToDelete, DirectoryElement aParentDir) throws ReadOnlyException{
        if(null==aDirToDelete){
            throw new NullPointerException("Tried to delete a directory that is null");
        }
        if(aDirToDelete.isReadonly()){
            throw new ReadOnlyException("Tried to delete a read only directory.");
        }
        aParentDir.getDirectories().remove(aDirToDelete);
    }

    /**
     * Refuses to add to a read-only container; the check for a duplicate name is done in
     * addDirToDir.
     */
    public static boolean addDirectoryToDirectory( DirectoryElement aTargetDir, DirectoryElement aTargetContainer ) throws ReadOnlyException, AlreadyExistException {
        if(null==aTargetDir){
            throw new NullPointerException("Tried to add a directory that is null");
        }
        if(null==aTargetContainer){
            throw new NullPointerException("Tried to add a directory to a directory that is null");
        }
        if(aTargetContainer.isReadonly()){
            throw new ReadOnlyException("Tried to add a directory to a directory that is read only");
        }
        return addDirToDir( aTargetDir, aTargetContainer );
    }

    /**
     * Same as addDirectoryToDirectory except that the container's read-only flag is ignored; a
     * duplicate name is still rejected.
     */
    public static boolean addDirectoryToDirectoryOverrideReadOnly( DirectoryElement aTargetDir, DirectoryElement aTargetContainer ) throws AlreadyExistException{
        if(null==aTargetDir){
            throw new NullPointerException("Tried to add a directory that is null");
        }
        if(null==aTargetContainer){
            throw new NullPointerException("Tried to add a directory to a directory that is null");
        }
        return addDirToDir( aTargetDir, aTargetContainer );
    }

    /**
     * Directories clash by name alone. The container's own list is changed in place, so the new
     * child is visible through it at once.
     */
    private static boolean addDirToDir( DirectoryElement aTargetDir, DirectoryElement aTargetContainer ) throws AlreadyExistException{
        List<DirectoryElement> list = aTargetContainer.getDirectories();
        if(containsDirectory( aTargetDir, list )){
            throw new AlreadyExistException(String.format("A directory with the name: %s already exist in the directory: %s", aTargetDir.getName(), aTargetContainer.getName()));
        }
        return list.add( aTargetDir );
    }

    /**
     * Rejects a null file or directory and a read-only directory. A file clashes only on both name
     * and type, so two files named Main with different types can sit side by side.
     */
    public static boolean addFiletoDirectory( FileElement aFile, DirectoryElement aTargetDir ) throws ReadOnlyException, AlreadyExistException {
        if ( null == aFile ) {
            throw new NullPointerException( "The given file is null." );
        }
        if ( null == aTargetDir ) {
            throw new NullPointerException( "The given directory is null." );
        }
        if ( aTargetDir.isReadonly() ) {
            throw new ReadOnlyException( "The given directory is read only and can not be added to" );
        }
        List<FileElement> list = aTargetDir.getFiles();
        if ( containsFile( aFile, list ) ) {
            throw new AlreadyExistException( String.format( "A file: %s of the file type %s already exist in the directory: %s", aFile.getName(), aFile.getFiletype(), aTargetDir.getName() ) );
        }
        return list.add( aFile );
    }

    /**
     * A file is identified by name and type together, the same test that getFile and
     * getFileInDirectory use.
     */
    private static boolean containsFile( FileElement aFile, List<FileElement> aList ){
        for ( FileElement existsFile : aList ) {
            if ( existsFile.getName().equals( aFile.getName() ) &&
                    existsFile.getFiletype().equals( aFile.getFiletype() ) ) {
                return true;
            }
        }
        return false;
    }
    /**
     * A directory is identified by name alone, the same test that addDirToDir and
     * replaceMatchingDirectory use.
     */
    private static boolean containsDirectory( DirectoryElement aDir, List<DirectoryElement> aList ){
        for ( DirectoryElement existsDir : aList ) {
            if ( existsDir.getName().equals( aDir.getName() )) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches only the files directly in aRootDir, not its subdirectories. It returns true only
     * when a file with that name and type exists and its content differs. Equal content returns
     * false without any read-only check, and a null aFileType matches nothing.
     */
    public static boolean setFileContent( DirectoryElement aRootDir, String aFileName, FileElement.FileTypeEnum aFileType, String aFileContent ) throws ReadOnlyException{
        if ( null==aFileContent ) {
            throw new NullPointerException( "Severe: can not set file content to null." );
        }
        if ( null==aRootDir ) {
            throw new NullPointerException( "Severe: can not set file content to a file in a null directory." );
        }
        if ( null==aFileName ) {
            throw new NullPointerException( "Severe: fileName can not be null." );
        }
        for ( FileElement aFile : aRootDir.getFiles() ) {
            if ( aFile.getName().equals( aFileName ) && aFile.getFiletype().equals( aFileType ) && !aFileContent.equals( aFile.getFilecontent() ) ) {
                if ( aFile.isReadonly() ) {
                    throw new ReadOnlyException( "Cannot set file content to read only file." );
                }
                aFile.setFilecontent( aFileContent );
                // A successful change here clears the file's edited flag.
                aFile.setIsEdited( false );
                return true;
            }
        }
       return false;
    }

    /**
     * Unlike the lookup overload, this writes even unchanged content, leaves the edited flag as it
     * is, and returns true unless the file is read-only.
     */
    public static boolean setFileContent( FileElement aFile, String aFileContent) throws ReadOnlyException {
        if ( aFile.isReadonly() ) {
            throw new ReadOnlyException( "Cannot set file content to read only file." );
        }
        aFile.setFilecontent( aFileContent );
        return true;
    }

    /**
     * As with createFile, a null name throws and an empty name yields null instead of a directory.
     */
    public static DirectoryElement createDirectory(String aDirectoryName){
        if(null==aDirectoryName){
            throw new NullPointerException("The given aDirectoryName is null.");
        }
        if("".equals(aDirectoryName)){
            return null;
        }
        DirectoryElement dirElem = new ObjectFactory().createDirectoryElement();
        dirElem.setName(aDirectoryName);
        return dirElem;
    }

    /**
     * Returns the first file in list order that has the type and a matching name. A name of "*"
     * matches any name, so the first file of that type wins.
     */
    public static FileElement getFileInDirectory( String aName, FileElement.FileTypeEnum aType, DirectoryElement aDirectory ){
        if ( null==aName ) {
            throw new NullPointerException( "Parameter aName is null." );
        }
        if ( null==aType ) {
            throw new NullPointerException( "Parameter aType is null." );
        }
        for ( FileElement aFile : aDirectory.getFiles() ) {
            if ( aFile.getName().equals( aName ) && aFile.getFiletype().equals( aType ) ) {
                return aFile;
            }
            if ( "*".equals( aName )
                    && aFile.getFiletype().equals( aType ) ) {
                return aFile;
            }
        }
        return null;
    }

    /**
     * Results are joined in the order of aTypes, so a type listed twice adds its files twice.
     */
    public static LinkedList<FileElement> getFilesInDirectory( FileElement.FileTypeEnum[] aTypes, DirectoryElement directory ){
        LinkedList<FileElement> result = new LinkedList<FileElement>();
        for ( FileElement.FileTypeEnum type : aTypes ) {
            LinkedList<FileElement> list = getFilesInDirectory( type, directory );
            if ( null!=list ) {
                result.addAll( list );
            }
        }
        return result;
    }

    /**
     * Looks only at files directly in the directory, kept in list order. The result is never null;
     * it is an empty list when nothing matches.
     */
    public static LinkedList<FileElement> getFilesInDirectory( FileElement.FileTypeEnum aType, DirectoryElement directory ){
        LinkedList<FileElement> result = new LinkedList<FileElement>();
        if ( null==aType ) {
            throw new NullPointerException( "Parameter aType is null." );
        }
        for ( FileElement aFile : directory.getFiles() ) {
            if ( aFile.getFiletype().equals( aType ) ) {
                result.add( aFile );
            }
        }
        return result;
    }

    /**
     * Returns the first direct child with the name, or null; a null aName matches no child.
     */
    public static DirectoryElement getNamedDirectoryInDirectory(String aName, DirectoryElement aDirectory) {
        for(DirectoryElement dirElem : aDirectory.getDirectories()){
            if(dirElem.getName().equals(aName)){
                return dirElem;
            }
        }
        return null;
    }

    /**
     * Puts aNewDirectory at the index of the first child with the same name, so the order is kept.
     * No read-only check is made, and the list is left as it was when no name matches.
     */
    public static boolean replaceMatchingDirectory(DirectoryElement aNewDirectory, DirectoryElement aContainer){
        List<DirectoryElement> list = aContainer.getDirectories();
        DirectoryElement dirElem;
        for(int i = 0; i < list.size(); i++){
            dirElem = list.get(i);
            if(dirElem.getName().equals(aNewDirectory.getName())){
                list.set(i, aNewDirectory);
                return true;
            }
        }
        return false;
    }

    /**
     * A null child list counts as empty, so the method returns true only when neither list holds
     * an element.
     */
    public static boolean isDirEmpty(DirectoryElement dir){
        if(null!=dir.getDirectories()&&dir.getDirectories().size()>0){
            return false;
        }
        if(null!=dir.getFiles()&&dir.getFiles().size()>0){
            return false;
        }
        return true;
    }

    /**
     * Reads the whole file with the platform default charset and parses it as a directory tree.
     * The reader is closed in finally, even when reading or parsing throws.
     */
    public static DirectoryElement createTreeFromXmlFile( File aFile ) throws IOException, JAXBException, SAXException {
        FileReader fr = null;
        try {
            fr = new FileReader(aFile);
            String treeAsXml = "";
            for (int i = fr.read(); i != -1; i = fr.read()) {
                treeAsXml += (char) i;
            }
            return TreeUtil.createTreeFromXml(treeAsXml);
        } finally {
            if (null != fr) {
                fr.close();
            }
        }

    }

    /**
     * Marshals before opening the file, so a JAXB failure leaves aNewFile untouched. FileWriter
     * replaces any existing content and writes with the platform default charset.
     */
    public static void exportToFile(DirectoryElement aRootDirectory, File aNewFile) throws IOException, JAXBException {
        String content = TreeUtil.createDocument( aRootDirectory );
        FileWriter fw = null;
        try {
            fw = new FileWriter( aNewFile );
            fw.write( content );
        } finally {
            if (fw!=null){
                fw.close();
            }
        }
    }


}
