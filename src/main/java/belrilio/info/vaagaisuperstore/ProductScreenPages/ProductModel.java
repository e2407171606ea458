/*
 * Holds one product row or cart entry as thirteen string fields, copied as given by the
 * constructor and exposed through plain getters and setters. Numbers such as Rate, discountrate,
 * Quantity and Total stay strings, and the adapter parses them when needed. Gson writes and reads
 * these objects by field name for the saved cart, so renaming a field changes the stored JSON keys
 * and carts saved earlier would no longer fill it.
 */
package belrilio.info.vaagaisuperstore.ProductScreenPages;

public class ProductModel {
    /**
     * outofstock is compared against the strings "true" and "false". discountrate is a percentage,
     * while discount is set to "N" on cart copies.
     */
    String ProductID, ProductName, Rate, discountrate, Total, Quantity, Tax, discount,ImageUrl,TUOMID, Weight, UOMName,outofstock;

    /**
     * Argument order matters: the adapter builds cart entries positionally, so swapping two string
     * parameters still compiles but stores values in the wrong fields.
     */
    public ProductModel(String productID, String productName, String rate, String discountrate, String total, String quantity, String tax, String discount, String ImageUrl,String TUOMID, String Weight, String UOMName,String outofstock) {
        ProductID = productID;
        ProductName = productName;
        Rate = rate;
        this.discountrate = discountrate;
        Total = total;
        Quantity = quantity;
        Tax = tax;
        this.discount = discount;
        this.ImageUrl = ImageUrl;
        this.TUOMID = TUOMID;
        this.Weight = Weight;
        this.UOMName = UOMName;
        this.outofstock=outofstock;
    }

    public String getTUOMID() {
        return TUOMID;
    }

    public void setTUOMID(String TUOMID) {
        this.TUOMID = TUOMID;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getUOMName() {
        return UOMName;
    }

    public void setUOMName(String UOMName) {
        this.UOMName = UOMName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getDiscountrate() {
        return discountrate;
    }

    public void setDiscountrate(String discountrate) {
        this.discountrate = discountrate;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getOutofstock() {
        return outofstock;
    }

    public void setOutofstock(String outofstock) {
        this.outofstock = outofstock;
    }
}
