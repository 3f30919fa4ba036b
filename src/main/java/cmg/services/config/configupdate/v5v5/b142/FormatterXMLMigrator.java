package cmg.services.config.configupdate.v5v5.b142;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * SAX handler that echoes the parsed document while renaming Operation elements to their name
 * attribute and forcing Definitions to version 2.0.
 */
public class FormatterXMLMigrator extends DefaultHandler2 {

  private enum Events { Document, Comment, ElementStart, ElementEnd, CDataStart, CDataEnd, Character};

  private Events previousEvent = Events.Document;

  private boolean inCData = false;

  /**
   * Static, so concurrent migrations would share one writer; the handler methods write to whatever
   * was set last.
   */
  private static Writer out;

  /**
   * Holds the emitted tag name of each open element, so the end tag matches a renamed Operation
   * start tag rather than the parsed name.
   */
  private Stack<String> operations = new Stack<String>();


  /**
   * Migrate the named file in place
   */
  public static void main (String argv[]) {
    if (argv.length != 1) {
      System.err.println ("Usage: cmd filename");
      System.exit (1);
    }
    try {
      FormatterXMLMigrator.migrate (argv[0]);
    } catch (SAXException e) {
      e.printStackTrace();
    }
    System.exit(0);
  }


  public static StringBuffer migrate(InputStream in) throws SAXException{
    FormatterXMLMigrator handler = new FormatterXMLMigrator ();
    // Must be set before parsing, because every callback writes through this static writer.
    out = new StringWriter();

    try {

      SAXParserFactory fac = SAXParserFactory.newInstance ();
      // external entities are not resolved
      fac.setFeature ("http://xml.org/sax/features/external-general-entities", false);
      fac.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser parser = fac.newSAXParser ();
      // Registering the lexical handler is what makes comment and CDATA callbacks fire; without it
      // comments and CDATA markers are dropped from the output.
      parser.getXMLReader().setProperty ("http://xml.org/sax/properties/lexical-handler", handler);
      parser.parse(in, handler);

    } catch (ParserConfigurationException e) {
      throw new SAXException ("SAX parser error", e);
    } catch (IOException e) {
      throw new SAXException ("I/O error", e);
    }

    return ((StringWriter)out).getBuffer();
  }

  /**
   * Back up the named file and write the migrated content to the original file name
   */
  public static void migrate(String fileName) throws SAXException{
    FormatterXMLMigrator handler = new FormatterXMLMigrator ();
    File file = null;
    boolean migrated = false;
    try {
      SAXParserFactory fac = SAXParserFactory.newInstance ();
      // external entities are not resolved
      fac.setFeature ("http://xml.org/sax/features/external-general-entities", false);
      fac.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
      // The backup must come first: it renames the original away and opens the writer on a new
      // empty file with the same name, and the parser then reads the backup.
      file = handler.backupFile(fileName);
      SAXParser parser = fac.newSAXParser ();
      parser.getXMLReader().setProperty ("http://xml.org/sax/properties/lexical-handler", handler);
      parser.parse(file, handler);
      migrated = true;
    } catch (ParserConfigurationException e) {
      throw new SAXException ("SAX parser error", e);
    } catch (IOException e) {
      throw new SAXException ("I/O error", e);
    } finally {
      if (!migrated && file != null) {
        restoreBackup(file, fileName);
      }
    }
  }

  /**
   * Close the writer and put the backup file back under the original name
   */
  private static void restoreBackup(File backup, String fileName) {
    try {
      out.close();
    } catch (IOException e) {
      // the writer is abandoned either way
    }
    File original = new File(fileName);
    if (!original.exists() || original.delete()) {
      backup.renameTo(original);
    }
  }


  /**
   * Rename the named file to a backup file, open a writer on a new file with the
   * original name and return the backup file
   */
  private File backupFile(String fileName) throws IOException{
    File file = new File(fileName);
    if (!file.exists()){
      throw new IOException("File " + fileName + " does not exists or is not accessible." );
    }
    //In case the backup file already exists, keep the old one by appending current time in milliseconds to the file name
    File backupedFile = new File(fileName+".bak");
    if (backupedFile.exists()){
      // The millisecond suffix keeps an earlier backup, e.g. "a.xml.bak" already present gives
      // "a.xml.bak.1700000000000".
      backupedFile = new File(fileName+".bak."+System.currentTimeMillis());
    }
    if (!file.renameTo(backupedFile)){
      throw new IOException("Unable to rename "+ fileName + " to " + backupedFile.getPath() + "." );
    }
    // If the file cannot be created, out keeps its previous value and output goes to the last
    // writer used.
    if (file.createNewFile()){
      out = new FileWriter(file);
    }
    return backupedFile;
  }

  // === DocumentHandler implementation

  /**
   * Handle document start by writing the XML declaration
   *
   * @throws SAXException when writing fails
   */
  public void startDocument () throws SAXException {
    emit ("<?xml version='1.0' encoding='UTF-8'?>");
    nl ();
  }

  /**
   * Handle document end by flushing the Writer
   *
   * @throws SAXException when writing fails
   */
  public void endDocument () throws SAXException {
    try{
      nl ();
      // The writer is flushed but never closed here.
      out.flush();
    } catch (IOException e) {
      throw new SAXException ("I/O error", e);
    }
  }




  /**
   * Handle element start by writing the start tag. Operation elements are
   * written with the value of their name attribute as tag name.
   *
   * @param uri Uri
   * @param localName Args the name of the current Element.
   * @param qName Raw XML 1.0 name, used when namespace processing is not
   *      active
   * @param attributes List of all Attributes associated with the current
   *      Element.
   * @throws SAXException when writing fails
   */
  public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException {
    // Puts a start tag after a comment on its own line; no other whitespace is added, so layout
    // otherwise comes from the parsed text.
    if (this.previousEvent == Events.Comment){
      nl();
    }
    String name = localName;
    if ("".equals (name)) {
      // Without namespace processing the local name is empty and the qualified name carries the
      // tag.
      name = qName; // namespaceAware = false
    }
    // The name attribute is written first as the tag name and then left out of the attribute list;
    // with no name attribute the output starts with "<" followed directly by the other attributes.
    if ("Operation".equals(name)){
      emit ("<");
      if (attributes != null) {
        for (int i = 0; i < attributes.getLength (); i++) {
          String attName = attributes.getLocalName (i);
          if ("".equals (attName)) {
            attName = attributes.getQName (i);
          }
          if ("name".equals(attName)){
            name = attributes.getValue (i);
            emit (name);
          }
        }
        for (int i = 0; i < attributes.getLength (); i++) {
          String attName = attributes.getLocalName (i);
          if ("".equals (attName)) {
            attName = attributes.getQName (i);
          }
          if (!"name".equals(attName)){
            emit (" ");
            // Attribute values are reported by the parser already unescaped, so quotes, "&" and
            // "<" in them are escaped again.
            emit (attName + "=\"" + escape(attributes.getValue (i)) + "\"");
          }
        }
      } else {
        emit("OperationNameMissing");
      }
    }else if ("Definitions".equals(name)){
      nl();
      emit ("<"+name);
      // Any version attribute in the input is dropped below, so exactly one version="2.0" is
      // written.
      emit (" version=\"2.0\"");
      if (attributes != null) {
        for (int i = 0; i < attributes.getLength (); i++) {
          String attName = attributes.getLocalName (i);
          if ("".equals (attName)) {
            attName = attributes.getQName (i);
          }
          if (!"version".equals(attName)){
            emit (" ");
            emit (attName + "=\"" + escape(attributes.getValue (i)) + "\"");
          }
        }
      }

    }else{
      emit ("<"+name);
      if (attributes != null) {
        for (int i = 0; i < attributes.getLength (); i++) {
          String attName = attributes.getLocalName (i);
          if ("".equals (attName)) {
            attName = attributes.getQName (i);
          }
          emit (" ");
          emit (attName + "=\"" + escape(attributes.getValue (i)) + "\"");
        }
      }

    }
    emit(">");
    // Pushed after the Operation rename, so endElement closes with the same tag name.
    operations.push(name);
    this.previousEvent = Events.ElementStart;
  }

  /**
   * ends an element
   *
   * @exception SAXException an error occurred
   */
  public void endElement (String uri, String localName, String qName) throws SAXException {
    String name = this.operations.pop();
    emit("</"+ name +">");
    this.previousEvent = Events.ElementEnd;
  }

  /**
   * Receive notification of character data inside an element.
   *
   * @param chars The characters.
   * @param start The start position in the character array.
   * @param length The number of characters to use from the character array.
   * @exception SAXException when writing fails
   */
  public void characters(char[] chars, int start, int length)
  throws SAXException
  {
    // A single control or non-ASCII character directly after a start tag is written as a numeric
    // reference, e.g. a tab becomes "&#9;"; other text is escaped again, except inside CDATA.
    if (length == 1 && this.previousEvent == Events.ElementStart && (chars[start] < 32 || chars[start] > 126) ){
      emit("&#"+ ((int)chars[start]) + ";");
    } else {
      String text = new String(chars,start,length);
      emit(inCData ? text : escape(text));
    }
    this.previousEvent = Events.Character;
  }



  /**
   * Handle lexical notification - comment
   *
   * @param chars Chars
   * @param start The start position in the character array.
   * @param length Length
   * @throws SAXException when writing fails
   */
  public void comment (char[] chars, int start, int length) throws SAXException {
    emit(new StringBuffer("<!--").append(new String(chars, start, length)).append("-->").toString());
    this.previousEvent = Events.Comment;
  }

  @Override
  public void endCDATA() throws SAXException {
    emit("]]>");
    inCData = false;
    this.previousEvent = Events.CDataEnd;

  }

  @Override
  public void startCDATA() throws SAXException {
    emit("<![CDATA[");
    inCData = true;
    this.previousEvent = Events.CDataStart;
  }

  private static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }

  /**
   * handle emit of characters
   *
   * @param emiteredString characters
   * @throws SAXException if writing fails
   */
  private void emit (String emiteredString) throws SAXException {
    try {
      out.write(emiteredString);
      out.flush();
    } catch (IOException e) {
      throw new SAXException ("I/O error", e);
    }
  }

  /**
   * emit new line
   *
   * @throws SAXException when error
   */
  private void nl () throws SAXException {
    // Uses the platform line separator, so output line endings vary by system.
    String lineEnd =  System.getProperty("line.separator");
    try {
      out.write(lineEnd);
    } catch (IOException e) {
      throw new SAXException ("I/O error", e);
    }
  }

}
