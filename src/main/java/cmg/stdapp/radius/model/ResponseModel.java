/*
 * Marks a response model; it adds nothing to RequestModel's name and attribute maps.
 */
package cmg.stdapp.radius.model;

public interface ResponseModel extends RequestModel {


}
