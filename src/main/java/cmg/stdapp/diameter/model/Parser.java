package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;

/**
 * Class Parser performs parse of the messages based on the model defined 
 *  by the diameter application XML definitions. Keeps a pool of 
 *  ParserImpl workers shared between threads.
 */
public class Parser implements ParserInterface
 {
  /**
   * Shared by both constructors so that the short constructor passes empty AVP sets instead of
   * null.
   */
  private static final Avp [] EMPTY_AVP_ARRAY = new Avp [0];

  /**
   * Fixed pool size: at most 40 callers can parse at the same time, and the 41st blocks in
   * reserve() until a worker is released.
   */
  private int m_maxParserCount = 40; 
  private BlockingQueue <ParserImpl> m_freeParserQueue = new LinkedBlockingQueue <ParserImpl>(); 
  /**
   * Kept outside the pool so the read-only getters never have to wait for a free worker.
   */
  private ParserImpl m_referenceParser = null;

  /**
   * Constructor.
   * @param doc - The Document will be used to derive the model out of it
   * @param headerRequired - skip the Head AVP when build the object ?
   * @param log - logger 
   * @throws ModelException
   */
  public Parser (Document doc, boolean headerRequired, Logger log) throws ModelException
   {
    this (doc, headerRequired, EMPTY_AVP_ARRAY, EMPTY_AVP_ARRAY, log);
   }

  /**
   * Constructor.
   * @param doc - The Document will be used to derive the model out of it
   * @param headerRequired - skip the Head AVP when build the object ?
   * @param commonBase - a set of AVPs which are predefined for the protocol
   * @param mandatoryAvpSet - a set of AVPs which must be presented in every 
   *   message.
   * @param log - logger 
   * @throws ModelException
   */
  public Parser (Document doc, boolean headerRequired, Avp [] commonBase, 
                 Avp [] mandatoryAvpSet, Logger log) throws ModelException
   {
    try
     {

      // Built before the pool so that a DOMException from the model fails construction before any
      // worker is allocated.
      m_referenceParser = new ParserImpl (doc, headerRequired, commonBase, mandatoryAvpSet, log);

      // Allocate m_maxParserCount worker objects
      for (int i = 0; i < m_maxParserCount; ++i)
       {
        // Initialize a parser worker
        ParserImpl p = new ParserImpl (doc, headerRequired, commonBase, mandatoryAvpSet, log);

       // Insert the worker in the Free Object Processors queue
        m_freeParserQueue.add (p);
       }

     } 
    catch (DOMException e) 
     {
      // CompileException is thrown where ModelException is declared, so it presumably extends it;
      // the DOMException stays attached as the cause.
      throw new CompileException ("Compile failure: " + e.getMessage(), e);
     }
   }

  /**
   * Reserve a parser object in a thread-safe way. There is always a 
   * reserve() followed by a release() after the parseMapToAvps() or 
   * parseAvpsToMap() call. The multy-threaded environment will share the  
   * BlockingQueue of the parser objects.
   * @see ParserInterface#parseMapToAvps
   * @see ParserInterface#parseAvpsToMap
   */
  private ParserImpl reserve () throws ModelException
   {
    // No check is made that m_freeParserQueue wasn't destroyed from 
    // another thread at this moment

    try 
     {
      // Blocks with no timeout while all workers are busy, so every take() must be paired with an
      // add() in release().
      return m_freeParserQueue.take(); 
     }
    catch (InterruptedException e)
     {
      // Only an interrupt ends the wait; the caller then gets a ModelException and holds no
      // worker.
      throw new ModelException ("Interrupted while waiting for ParserImpl", e);
     }
   }

  /**
   *  See reserve() 
   * @see #reserve()
   * @param p - the parser object to be freed after reserve()
   */
  private void release (ParserImpl p) 
   {
    // Lets the finally blocks call release() safely, and keeps null out of the queue, because
    // LinkedBlockingQueue rejects null elements.
    if (p == null)
      return;

    m_freeParserQueue.add (p);
   }


  /**
   * parses the map to AVPs after reserving a thread-safe object for the 
   * parsing action. Implements the ParserInterface method. 
   * @see ParserInterface#parseMapToAvps
   * @return List of AVPs
   */
  @Override
  public List <Avp> parseMapToAvps (Map <String, Object> map) throws ModelException
   {
    // Reserved outside the try: if reserve() throws, there is no worker, so there is nothing to
    // release.
    ParserImpl parser = reserve();

    try 
     {
      return parser.parseMapToAvps (map);
     }
    finally
     {
      // Runs on both success and exception so the pool never shrinks; a leaked worker would
      // eventually make every caller block.
      release (parser);
     }

  }  // End of parseMapToAvps() 

  
  /**
   * Parses the AVPs to the map after reserving a thread-safe object for 
   * the parsing action. Implements the ParserInterface method. 
   * @see ParserInterface#parseAvpsToMap
   * @return the map
   */
  public Map <String, Object> parseAvpsToMap (List <Avp> avpList, Map <String, Object> map) throws ModelException
   {
    ParserImpl parser = reserve();

    try
     {
      return parser.parseAvpsToMap (avpList, map);
     }
    finally
     {
      release (parser);
     }
   }

  /**
   * Tells whether the parser needs a Head AVP. The question is answered 
   * by a worker reserved in a thread-safe way.
   * @return is the head required ? 
   * @throws ModelException
   */
  public boolean isHeaderRequired() throws ModelException
   {    
    // Even this simple query takes a worker, so it can block while all workers are busy.
    ParserImpl parser = reserve();

    try
     {
      return parser.isHeaderRequired();
     }
    finally
     {
      release (parser);
     }
  
   }

  /**
   * Return the supported vendor ids of the reference parser
   * @return array of vendor ids 
   */
  public long [] getSupportedVendorId ()
   {
    // Reads from the reference parser without locking; this assumes the vendor ids do not change
    // after construction.
    return m_referenceParser.getSupportedVendorId();
   }

  /**
   * Returns the Command Code AVP code of the reference parser.
   */
  public Integer getCommandCodeAvpCode() 
   {
    return m_referenceParser.getCommandCodeAvpCode(); 
   }

  public String toString()
    {
    StringBuilder sb = new StringBuilder();

    sb.append ("<Parser count=")
      .append (m_maxParserCount)
      .append (" freeQueueSize=")
      .append (m_freeParserQueue.size())
      .append (">\n");

    sb.append (ModelNode.indent (m_referenceParser.toString()));

    // Lists only the idle workers; workers reserved by other threads at this moment are not shown.
    for (Iterator <ParserImpl> iter = m_freeParserQueue.iterator(); iter.hasNext();)
     {
      ParserImpl pi = iter.next();
      sb.append (ModelNode.indent (pi.toString()));
     }

    sb.append ("</Parser>");

    return sb.toString();
    }


  public int getWorkerCount ()
   {
    return m_maxParserCount;
   }


  /**
   * After this call both fields are null, so any later reserve(), getter or toString() throws
   * NullPointerException.
   */
  public void destroy()
   {
    if (m_referenceParser != null)
     {
      m_referenceParser.delete();
      m_referenceParser = null;
     }
    if (m_freeParserQueue != null)
     {
      // Deletes only the workers that are idle now; a worker released later goes back into a queue
      // that has already been discarded.
      for (ParserImpl pi : m_freeParserQueue)
        pi.delete();

      m_freeParserQueue.clear();
      m_freeParserQueue = null;
     }
   }

 }  // End of class Parser

/* END OF FILE */
