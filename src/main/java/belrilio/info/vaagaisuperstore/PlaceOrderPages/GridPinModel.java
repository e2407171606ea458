/*
 * Holds a pincode with its id; only the pincode can be read back.
 */
package belrilio.info.vaagaisuperstore.PlaceOrderPages;

public class GridPinModel
{
    String pincode,id;

    public GridPinModel(String pincode,String id)
    {
        this.pincode=pincode;
        this.id=id;
    }

    public String getPincode()
    {
        return pincode;
    }
}
