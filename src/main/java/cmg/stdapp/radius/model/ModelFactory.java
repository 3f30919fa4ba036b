/*
 * Static factory that returns the model implementations behind their interfaces, so callers depend
 * only on VendorAttribute, RequestModel and ResponseModel.
 */
package cmg.stdapp.radius.model;

public class ModelFactory {

    /**
     * The private constructor keeps the factory from being instantiated.
     */
    private ModelFactory() {

    }

    public static VendorAttribute createVendorAttribute(int type, int dataType, String name) {
        return new VendorAttributeImpl(type, dataType, name);
    }

    public static VendorAttribute createVendorAttribute() {
        return new VendorAttributeImpl();
    }

    public static RequestModel createRequestModel() {
        return new RequestModelImpl();
    }

    public static ResponseModel createResponseModel() {
        return new ResponseModelImpl();
    }

}
