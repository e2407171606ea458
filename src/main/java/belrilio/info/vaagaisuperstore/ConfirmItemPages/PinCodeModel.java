/*
 * Holds one row of three strings: ID, PincodesID and CityName. PlaceOrder fills a list of these
 * through Gson, which matches JSON keys to these exact field names.
 */
package belrilio.info.vaagaisuperstore.ConfirmItemPages;

public class PinCodeModel {
    String ID, PincodesID, CityName;

    public PinCodeModel(String ID, String pincodesID, String cityName) {
        this.ID = ID;
        PincodesID = pincodesID;
        CityName = cityName;
    }

    public String getId() {
        return ID;
    }

    public String getPincodesID() {
        return PincodesID;
    }

    public String getCityName() {
        return CityName;
    }
}
