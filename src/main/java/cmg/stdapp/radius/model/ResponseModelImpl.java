/*
 * A response model that reuses RequestModelImpl's storage unchanged, behind the ResponseModel
 * interface.
 */
package cmg.stdapp.radius.model;

public class ResponseModelImpl extends RequestModelImpl implements ResponseModel {

}
