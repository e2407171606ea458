/*
 * Declares the order form's two actions: placing an order from form fields and company values, and
 * checking whether a user exists for a company and mobile number.
 */
package belrilio.info.vaagaisuperstore.PlaceOrderPages;

public interface PlacePresenter
{
    void placeorder(String companyid, String name, String mobile, String email, String adderss,String pincode, String deliverydate, String transtable, String orderedby, String comments, String SendEmailOnOrder, String SMS, String SMS_URL, String CompanyName);
    void checkuserexist(String companyid,String mobileno);
}
