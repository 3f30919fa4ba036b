package cmg.stdapp.webservicesfe.external;

/**
 * Class turned into inheriting the AbstractWebService in Cello2.
 */
public abstract class AbstractWebService extends cmg.stdapp.webservices.frontend.external.AbstractWebService {


}
