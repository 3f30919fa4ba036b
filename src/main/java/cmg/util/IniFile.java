/*
 * Keeps an INI-style text file in memory in two forms: the trimmed raw lines, and per-section
 * lists of names and values whose indexes stay aligned (subjects[i] goes with variables[i] and
 * values[i]). Loading reads a stream, decrypting it through CipherUtil when an encryption key is
 * found at the start, trims every line, and then parseLines fills the lists. setValue and addValue
 * update both the lists and the line text through setLine. saveFile and write serialize only the
 * lines, encrypting again when isEncrypted is set. With autoWrite on, setValue, deleteValue and
 * deleteSubject save after each change and ignore save errors.
 */
package cmg.util;

import cmg.services.Services;
import cmg.services.confidentiality.CipherException;
import cmg.services.confidentiality.CipherUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class IniFile implements Serializable
{
    private static final long                serialVersionUID = 5727494493813913222L;
    /**
     * A value of "." marks an instance with no backing file, and saveFile returns without writing
     * for it.
     */
    public String fileName;
    /**
     * Because the field is transient, a deserialized instance comes back with auto-save off.
     */
    protected transient boolean          saveOnChange = false;
    /**
     * Every line is kept, including comments and blanks, so that saving reproduces the layout;
     * this list, not the name/value lists, is what gets written.
     */
    protected Vector<String>             lines;
    protected List<String>               subjects;
    /**
     * Each inner list holds the names of one section, in file order, and may contain the same name
     * more than once.
     */
    protected List<List<String>>         variables;
    protected List<List<String>>         values;

    /**
     *  Creates an empty initialization file that is not backed by a file on
     *  disk.
     */
    public IniFile()
    {
        // new File(".") exists, so no file is created; opening "." with a FileInputStream throws
        // an IOException that loadFile() swallows, and the instance starts with empty lists.
        this(".", false);
    }

    public IniFile(URL url)
    {
        // fileName stays null here, and any failure, including the IllegalStateException thrown by
        // loadFile, is rethrown as IllegalArgumentException.
        super();

        if (url == null)
        {
            throw new IllegalArgumentException("Null is not a valid URL, IniFile can't be initialized.");
        }
        try
        {
            loadFile(url.openStream());
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("URL target can't be read, IniFile can't be initialized: \n"+e.getMessage(),e);
        }
    }
    
    public IniFile(String aFileName)
    {
        this(aFileName, false);
    }

    public IniFile(String aFileName, boolean autoWrite)
    {
        saveOnChange = autoWrite;
        fileName = aFileName;
        lines = new Vector<String>();
        subjects = new Vector<String>();
        variables = new Vector<List<String>>();
        values = new Vector<List<String>>();

        // For a missing path, createFile writes a three-line comment header first; if that fails
        // the instance keeps its empty lists and nothing is loaded.
        if (!new File(aFileName).exists())
        {
            if (!createFile())
            {
                return;
            }
        }

        // loadFile replaces the four lists it just created, so their earlier setup matters only
        // when the method returns above.
        loadFile();
    }


    /**
     * Field initializers run before every constructor body, whatever their position, so
     * setEncrypted(true) from loading is not reset.
     */
    private boolean isEncrypted   = false;

    /**
     * fileName stays null; read or cipher errors come out as IllegalStateException.
     */
    public IniFile(InputStream is)
    {
        loadFile(is);
    }
    
    /**
     * Replaces all four lists, so a reload drops in-memory changes. Read and cipher errors are
     * thrown as IllegalStateException.
     */
    private void loadFile(InputStream is)
    {
        lines = new Vector<String>();
        subjects = new Vector<String>();
        variables = new Vector<List<String>>();
        values = new Vector<List<String>>();

        BufferedReader br = null;
        
        BufferedInputStream bis = new BufferedInputStream(is);

        try
        {
            String line;
            // When the key is found it is skipped, and the rest of the stream is read through the
            // decrypting stream; setting the flag makes a later write encrypt the output the same
            // way.
            if(CipherUtil.hasEncryptionKey(bis))
            {
                CipherUtil.skipEncryptionKey(bis);    
                br = new BufferedReader(new InputStreamReader(
                        new DataInputStream(CipherUtil.decryptStream(bis)),Services.getDefaultCharsetName()));
                setEncrypted(true);
            }
            else
            {
                br = new BufferedReader(new InputStreamReader(
                        new DataInputStream(bis),Services.getDefaultCharsetName()));
            }            
            
            while ((line = br.readLine()) != null)
            {
                // Trimming drops indentation and trailing spaces for good, so a later save writes
                // the lines flush left; the section and assignment tests depend on the trimmed
                // text.
                lines.add(line.trim());
            }
            // Parsing starts only after every line has been read.
            parseLines();

        }
        catch (IOException e)
        {
            throw new IllegalStateException("IniFile can't be read: " + e.getMessage(), e);
        }
        catch (CipherException e)
        {
            throw new IllegalStateException("IniFile can't be read: " + e.getMessage(), e);
        }
        finally
        {
            try
            {
                if(br!=null)
                {
                    // Closing the reader closes the stream chain below it; errors while closing
                    // are ignored.
                    br.close();
                }
            }
            catch (Exception e)
            {
                
            }
        }

    }

    /**
     *  Loads the file into memory. Notice all excess white space is removed
     *  at this point.
     */
    public void loadFile()
    {
        FileInputStream fis = null;
        try
        {
            // A missing or unreadable file is swallowed below and the previous contents stay. An
            // IllegalStateException from the stream overload is not an IOException, so it
            // propagates.
            fis = new FileInputStream(fileName);
            loadFile(fis);
        }
        catch (IOException e)
        {

        }      
        finally
        {
            try
            {
                if(fis!=null)
                {
                    fis.close();
                }
            }
            catch (Exception e)
            {
                
            }
        }
        
    }

    /**
     *  Used only when the "fileName" file doesn't exist to create an empty file
     *  beforehand.
     */
    private boolean createFile()
    {
        try
        {
            DataOutputStream dos = new DataOutputStream(
                    new FileOutputStream(this.fileName));
            // writeBytes keeps only the low byte of each char. The third line gets no line
            // separator.
            dos.writeBytes("; Acme Exchange Suite"             +
                    System.getProperty("line.separator"));
            dos.writeBytes("; Online Mediation 7.0"                 +
                    System.getProperty("line.separator"));
            dos.writeBytes("; System file created: " + new Date());

            dos.close();

            return true;
        }
        catch (IOException e)
        {
            // Failure is only printed, and the constructor then skips loading.
            System.out.println("IniFile create failed: " + e.getMessage());
            e.printStackTrace();
        }

        return false;
    }

    /**
     *  Parses "lines" getting subject/assignment information.
     */
    private void parseLines()
    {
        // Stays null until the first section header, so assignment lines above any header reach
        // addAssignment with a null subject; addValue rejects them, and they live only in the raw
        // lines.
        String subject = null;

        for (int i = 0; i < this.lines.size(); i++)
        {
            String currLine = this.lines.get(i);

            if (isaSubject(currLine))
            {
                // Strips the brackets, so "[Main]" gives "Main"; "[]" gives an empty name, and
                // addValue rejects the assignments under it.
                subject = currLine.substring(1, currLine.length() - 1);
            }
            else if (isanAssignment(currLine))
            {
                // Any non-blank line that does not start with ';' counts, including a line with no
                // '='.
                addAssignment(subject, currLine);
            }
        }
    }

    /**
     *  Parses an assignment line assigning the appropriate value for <i>
     *  variable </i>.
     */
    protected boolean addAssignment(String subject, String assignment)
    {
        String variable;
        String value;
        // Splits at the first '=' only. "url=a=b" gives name "url" and value "a=b"; "flag" gives
        // name "flag" with a null value; "key=" also stores null; "=x" is rejected.
        int eqIndex = assignment.indexOf("=");

        if (eqIndex == -1)
        {
            variable = assignment;
            value = null;
        }
        else
        {
            variable = assignment.substring(0, eqIndex);

            if (variable.length() == 0)
            {
                return false;
            }

            value = assignment.substring(eqIndex + 1, assignment.length());

            if ("".equals(value))
            {
                value = null;
            }
        }

        // With updateFile false the pair is only appended to the lists, because the text line
        // already exists.
        return addValue(subject, variable, value, false);
    }

    /**
     *  Sets the value for <i>subject </i>/<i>variable </i>to be <i>value </i>
     *  .
     */
    public boolean setValue(String subject, String variable, String value)
    {
        // The result reflects only the in-memory change; a failed auto-save is ignored, so true
        // may come back even though nothing reached the disk.
        boolean res = addValue(subject, variable, value, true);

        try
        {
            if (this.saveOnChange)
            {
                this.saveFile();
            }
        }
        catch (Exception e)
        {
        }

        return res;
    }
    
    /**
     * Saves whether or not auto-save is on, even when addValue rejected the input; returns false
     * when saving throws.
     */
    public boolean setAndSaveValue(String subject, String variable, String value)
    {
        boolean res = addValue(subject, variable, value, true);

        try
        {
                this.saveFile();
        }
        catch (Exception e)
        {
            res = false;
        }

        return res;
    }

    /**
     *  Sets the value for <i>subject </i>/<i>variable </i>to be <i>value </i>
     *  .
     */
    private boolean addValue(String subject, String variable,
                             String value, boolean updateFile)
    {
        // These checks run before trimming, so a name made only of spaces passes and is stored as
        // an empty string.
        if ((subject == null) || (subject.length() == 0))
        {
            return false;
        }

        if ((variable == null) || (variable.length() == 0))
        {
            return false;
        }

        subject = subject.trim();
        variable = variable.trim();

        if (value != null)
        {
            value = value.trim();
        }

        // A new section gets an entry in all three lists at once, so that their indexes stay
        // aligned.
        if (!this.subjects.contains(subject))
        {
            this.subjects.add(subject);
            this.variables.add(new Vector<String>());
            this.values.add(new Vector<String>());
        }

        int index = this.subjects.indexOf(subject);
        List<String> vec = variables.get(index);
        List<String> valVec = values.get(index);

        // Parsing always appends, so a name repeated in a section is stored more than once. getValue,
        // getVariables and deleteValue then see the first copy, while setLine rewrites the first
        // matching text line. A call from setValue updates that first copy instead.
        int varIndex = vec.indexOf(variable);

        if (updateFile && (varIndex != -1))
        {
            valVec.set(varIndex, value);
        }
        else
        {
            vec.add(variable);
            valVec.add(value);
        }

        // Only public setters rewrite the text; parsing must not, or every loaded line would be
        // duplicated.
        if (updateFile)
        {
            setLine(subject, variable, value);
        }

        return true;
    }

    /**
     *  true if the "line" string starts with "[" and ends with "]"
     */
    private boolean isaSubject(String line)
    {
        // Works on trimmed lines, so "[A] ;note" is not a header.
        if (line.startsWith("[") && line.endsWith("]"))
        {
            return true;
        }

        return false;
    }

    /**
     * Appends a missing section at the end of the file, then either rewrites the first matching
     * line in its range or inserts a new assignment right after the section's last assignment. For
     * ["[A]","x=1","","[B]"], setting A/y=2 inserts at index 2, giving
     * ["[A]","x=1","y=2","","[B]"]. A null value is written as "name=", which parses back to null.
     */
    private void setLine(String subject, String variable, String value)
    {
        //see if the subject exists...
        int subjectLine = findSubjectLine(subject);
        //if not, add at end of file...
        if (subjectLine == -1)
        {
            addSubjectLine(subject);
            // addSubjectLine always places the header last, after any blank separator it adds.
            subjectLine = this.lines.size() - 1;
        }
        //find the limit of the subject
        int bsubjectLine = endOfSubject(subjectLine);
        //search for the assignment.
        int assignLine = findAssignmentBetween(
                variable, subjectLine, bsubjectLine);

        String assignment;

        if (value != null)
        {
            assignment = variable + "=" + value;
        }
        else
        {
            assignment = variable + "=";
        }

        if (assignLine == -1)
        {
            this.lines.add(bsubjectLine, assignment);
        }
        else
        {
            this.lines.set(assignLine, assignment);
        }
    }

    /**
     *  Given a line number in memory, returns the line number following the
     *  subject's last assignment.
     */
    private int endOfSubject(int line)
    {
        // If the header is the last line, the range is just past it, so new assignments go right
        // under it.
        int res = line + 1;

        if (line >= this.lines.size())
        {
            return this.lines.size();
        }

        // Comment and blank lines never extend the range. For ["[A]","x=1",";c","y=2","","[B]"],
        // endOfSubject(0) is 4: the comment between the assignments lies inside the range and the
        // blank line after it does not.
        for (int i = line + 1; i < this.lines.size(); i++)
        {
            if (isaSubject(this.lines.get(i)))
            {
                return res;
            }

            if (isanAssignment(this.lines.get(i)))
            {
                res = i + 1;
            }
        }

        return res;
    }

    private int findAssignmentLine(String subject, String variable)
    {
        int subjectLine = findSubjectLine(subject);

        return findAssignmentBetween(
                variable, subjectLine, endOfSubject(subjectLine));
    }

    private int findAssignmentBetween(String variable, int from, int to)
    {
        // The range includes the header line itself, but a header token such as "[A]" never equals
        // a plain name.
        for (int i = from; i < to; i++)
        {
            String line = this.lines.get(i);
            // StringTokenizer skips leading delimiters, so the token is the text before the first
            // '=' that follows other text; a line with no '=' matches as a whole. The comparison
            // is case-sensitive.
            StringTokenizer st = new StringTokenizer(line, "=");

            if (st.hasMoreElements())
            {
                String currVariable = st.nextToken().trim();

                if (currVariable.equals(variable))
                {
                    return i;
                }
            }
        }

        return -1;
    }

    private void addSubjectLine(String subject)
    {        
        // A blank separator goes in before the new header unless the file is empty or already ends
        // with a blank line.
        if ((!this.lines.isEmpty()) && (this.lines.lastElement().trim().length() != 0))
        {
            this.lines.add("");
        }

        this.lines.add("[" + subject + "]"); 
    }

    public int findSubjectLine(String subject)
    {
        // The argument is not trimmed here, unlike in addValue, and the first matching header
        // wins.
        subject = "[" + subject + "]";

        for (int i = 0; i < this.lines.size(); i++)
        {
            if (subject.equals(this.lines.get(i)))
            {
                return i;
            }
        }

        return -1;
    }
    
    public int findVariableLines(String subject, String oldvalue)
    {
    	int res = -1;
        int subjectLine = findSubjectLine(subject);
        int bsubjectLine = endOfSubject(subjectLine);
        // Only lines that begin with the exact name followed by '=' match, so a loaded line "key =
        // v" is not found.
        oldvalue = oldvalue+"=";
        for (int i = subjectLine; i < bsubjectLine; i++)
        {
            if (this.lines.get(i).startsWith(oldvalue))
            {
                res=i;
                break;
            } 
        }
        return res;
    }

    public int findSubjectLine(String subject, boolean ignoreCase)
    {
        subject = "[" + subject + "]";
        String currLine = null;
        for (int i = 0; i < this.lines.size(); i++)
        {
            currLine = this.lines.get(i);
            if(ignoreCase)
            {
                if (subject.equalsIgnoreCase(currLine))
                {
                    return i;
                }
            }
            else
            {
                if (subject.equals(currLine))
                {
                    return i;
                }
            }
        }

        return -1;
    }


    /**
     *  Returns true is the <i>line </i> contains a variable assignment.
     */
    private boolean isanAssignment(String line)
    {
        // Section headers also pass this test, so callers check isaSubject first. Lines starting
        // with '#' count as assignments.
        if (line.startsWith(";") || line.equals(""))
        {
            return false;
        }

        return true;
    }

    /**
     *  Retrieves a 2*N matrix with subject variables being the first row and
     *  assigned values as second row.
     */
    public String[][] getAssignments(String subject)
    {
        // Both rows have the same length, and row 1 may contain nulls; an unknown section gives
        // two empty arrays.
        String[][] res = new String[2][];

        subject = subject.trim();

        int index = this.subjects.indexOf(subject);

        if (index != -1)
        {
            List<String> vec = this.variables.get(index);
            List<String> valueVect = this.values.get(index);
            res[0] = vec.toArray(new String[0]);
            res[1] = valueVect.toArray(new String[0]);
        }
        else
        {
            res[0] = new String[0];
            res[1] = new String[0];
        }

        return res;
    }

    /**
     *  Retrieves an array with all the variable declarations in a [subject].
     */
    public String[] getVariables(String subject)
    {
        subject = subject.trim();

        int index = this.subjects.indexOf(subject);

        if (index != -1)
        {
            List<String> vec = this.variables.get(index);

			// Duplicate names appear as many times as they were parsed.
			return vec.toArray(new String[0]);

        }

        return new String[0];
    }

    /**
     *  Method that returns all the subjects defined in the initialization file.
     *
     * @return    The subjects value
     */
    public String[] getSubjects()
    {
        // Sections are listed in the order in which they first appeared or were added.
        return subjects.toArray(new String[0]);
    }

    /**
     * Returns null for an unknown section, an unknown name, or a name stored without a value, and
     * these cases cannot be told apart. Null arguments throw NullPointerException from trim.
     */
    public String getValue(String subject, String variable)
    {
        subject = subject.trim();
        variable = variable.trim();
        int index = this.subjects.indexOf(subject);

        if (index == -1)
        {
            return null;
        }

        List<String> vals = this.values.get(index);
        int var = variables.get(index).indexOf(variable);

        if (var != -1)
        {
            return vals.get(var);
        }

        return null;
    }


    public String getValue(String subject, String variable, int retMode)
    {
        subject = subject.trim();
        variable = variable.trim();
        int index = this.subjects.indexOf(subject);

        if (index == -1)
        {
            return null;
        }

        List<String> vals = this.values.get(index);
        List<String> vars = variables.get(index);
        int var = vars.indexOf(variable);

        if (var != -1)
        {
            return vals.get(var);
        }

        // retMode 2 asks for an empty string instead of null
        if (retMode == 2)
        {
            return "";
        }

        return null;
    }

    /**
     *  Removes any observation of <i>variable </i>under the [<i>subject</i>]
     *  section.
     */
    public void deleteValue(String subject, String variable)
    {
        subject = subject.trim();
        variable = variable.trim();
        int index = this.subjects.indexOf(subject);

        if (index == -1)
        {
            return;
        }

        List<String> vals = this.values.get(index);
        List<String> vars = variables.get(index);
        int var = vars.indexOf(variable);

        if (var != -1)
        {
            // Only the first copy of a duplicated name is removed from the lists and the text.
            vals.remove(var);
            vars.remove(var);

            int currLine = findAssignmentLine(subject, variable);
            if (currLine != -1)
            {
                this.lines.remove(currLine);
            }

            //if the "subject" has no more variables, it might as well be
            //erased.
            if (vars.size() == 0)
            {
                // Deleting the last name also removes the section header; deleteSubject may then
                // save, and the save below runs a second time.
                deleteSubject(subject);
            }

            try
            {
                if (this.saveOnChange)
                {
                    this.saveFile();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     *  Deletes the "subject" subject, along with all its values.
     */
    public void deleteSubject(String subject)
    {
        subject = subject.trim();
        int index = this.subjects.indexOf(subject);

        if (index == -1)
        {
            return;
        }

        // The three lists are shortened at the same index so that they stay aligned.
        this.values.remove(index);
        this.variables.remove(index);
        this.subjects.remove(index);

        int subjectLine = findSubjectLine(subject);
        int bsubjectLine = endOfSubject(subjectLine);

        //removes all lines
        for (int i = subjectLine; i < bsubjectLine; i++)
        {
            // Each removal shifts the next line into subjectLine, so this removes the header plus
            // the range. For a header at 3 with end 6, three lines are removed at index 3. A blank
            // separator before the header and comments after the last assignment stay.
            this.lines.remove(subjectLine);
        }

        try
        {
            if (this.saveOnChange)
            {
                this.saveFile();
            }
        }
        catch (Exception e)
        {
        }
    }

    public void replaceSubject(String subject, String newSubject)
    {
        int subjectLine = findSubjectLine(subject);
        this.lines.remove(subjectLine);
        this.lines.add(subjectLine, '[' + newSubject + ']');

        int index = this.subjects.indexOf(subject);

        if (index == -1)
        {
            return;
        }

        this.subjects.remove(index);
        // Re-inserting at the same index keeps the section aligned with its variables and values.
        this.subjects.add(index, newSubject);
        
        // Also renames the key named after the old subject in the SYSTEMS section, in the text and
        // in the lists, keeping its value.
        int valueLine = this.findVariableLines("SYSTEMS", subject);
        String sysValue = this.getValue("SYSTEMS", subject);
        if (valueLine == -1)
        {
            return;
        }
        this.lines.remove(valueLine);
        // A null value is written as "name=", the same as setLine writes it. Nothing here saves,
        // even with auto-save on.
        this.lines.add(valueLine, newSubject+"="+(sysValue != null ? sysValue : ""));
        List<String> sysVariables = this.variables.get(this.subjects.indexOf("SYSTEMS"));
        sysVariables.set(sysVariables.indexOf(subject), newSubject);

    }

    /**
     *  Writes the file to disk.
     */
    public void saveFile() throws IOException
    {
        if (this.fileName.equals("."))
        {
            return;
        }
        FileOutputStream dos = null;
        try
        {
            // The whole file is truncated and rewritten from the lines.
            dos =  new FileOutputStream(this.fileName);
            write(dos);    
        }
        finally
        {
          if(dos!=null)
          {
              dos.close();
          }  
        }        
    }


    public String getIniFile()
    {
        // Always plain text, never encrypted, with a line separator after every line, the last one
        // included.
        String lineSeparator = System.getProperty("line.separator");
        StringBuffer result = new StringBuffer(200);

        for (String data : lines)
        {
            result.append(data);
            result.append(lineSeparator);
        }
        return new String(result);
    }

    
    /*
     * Method for writing ini-file.
     */
    public void write(OutputStream os) throws IOException
    {
        String lineSeparator = System.getProperty("line.separator");
        
        DataOutputStream dos = null;
        
        if(isEncrypted())
        {
            try
            {
                //Must come first in stream
                CipherUtil.addEncryptionKey(os);
                dos = new DataOutputStream(new BufferedOutputStream(CipherUtil.encryptStream(os)));                
            }
            catch (CipherException e)
            {
                //TODO, handle encryption errors.
                e.printStackTrace();
            }                                    
        }
        else
        {
             dos = new DataOutputStream(new BufferedOutputStream(os));
        }
        
        OutputStreamWriter bw = new OutputStreamWriter(dos,Services.getDefaultCharsetName());
            
        for (String data : lines)
        {
            bw.write(data);
            bw.write(lineSeparator);
        }
       
        dos.flush();
        // The writer's pending characters reach the byte stream only at bw.flush; dos.close then
        // flushes the buffer and closes the caller's stream.
        bw.flush();
        dos.close();
        bw.close();
        
    }

    public void setEncrypted(boolean isEncrypted)
    {
        // Takes effect at the next write or save; loading sets it only for encrypted input.
        this.isEncrypted = isEncrypted;
    }

    public boolean isEncrypted()
    {
        return isEncrypted;
    }
    
}
