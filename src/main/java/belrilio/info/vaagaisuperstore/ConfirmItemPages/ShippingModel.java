/*
 * Holds three strings, From, To and Cost. All are kept as text, so any numeric parsing is left to
 * the caller.
 */
package belrilio.info.vaagaisuperstore.ConfirmItemPages;

public class ShippingModel {
    String From, To, Cost;

    public ShippingModel(String from, String to, String cost) {
        From = from;
        To = to;
        Cost = cost;
    }

    public String getFrom() {
        return From;
    }

    public String getTo() {
        return To;
    }

    public String getCost() {
        return Cost;
    }
}
