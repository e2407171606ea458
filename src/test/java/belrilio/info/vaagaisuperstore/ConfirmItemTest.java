/*
 * Robolectric tests of the cart page: totals against the shipping ranges the test server returns,
 * quantity edits, removal at zero, and the back button's target. Each test puts items into the
 * stored cart through Shop, opens the cart from the home tile and reads the shown text.
 */
package belrilio.info.vaagaisuperstore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import belrilio.info.vaagaisuperstore.ConfirmItemPages.ConfirmItem;
import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.DiscountPages.Discount;
import belrilio.info.vaagaisuperstore.ProductScreenPages.ProductModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmItemTest
{
    @Before
    public void start() throws Exception
    {
        Shop.start();
    }

    /**
     * The labels carry exact spacing; the shipping view shows the bare amount.
     */
    static void assertTotals(Activity cart, String total, String tax, String shipping, String grand)
    {
        assertEquals("Total Amount:     " + total, Shop.text(cart, R.id.totalamount));
        assertEquals("Tax Amount:       " + tax, Shop.text(cart, R.id.taxamount));
        assertEquals(shipping, Shop.text(cart, R.id.shippingcost));
        assertEquals("Grand Total:  " + grand, Shop.text(cart, R.id.grandtotal));
    }

    @Test
    public void cartShowsItsTotalsAndAnEditUpdatesThem() throws Exception
    {
        Shop.cart(Shop.product("101", 54, 2, "5"), Shop.product("201", 180, 1, "12"));
        Activity cart = Shop.click(Shop.home(), R.id.cart);
        assertEquals(2, ((RecyclerView) cart.findViewById(R.id.confirmproductsrecycler)).getChildCount());
        // 288 = 54×2 + 180×1; 27 matches 5% of 108 plus 12% of 180 (5.4 + 21.6); 40 is the
        // shipping the server's ranges give; 355 = 288 + 27 + 40.
        assertTotals(cart, "288", "27", "40", "355");

        Shop.quantity(Shop.item(cart, R.id.confirmproductsrecycler, "Item 201").findViewById(R.id.edit), 1);
        // One more of item 201: 468 = 54×2 + 180×2, tax 5.4 + 43.2 = 48.6 shown as 49, no
        // shipping, and 517 = 468 + 49.
        assertTotals(cart, "468", "49", "0", "517");
        // The edit is saved: the stored cart now holds quantity 2 for the second item.
        assertEquals("2", Const.getcartlist(cart).get(1).getQuantity());

        // Sets the return label directly to check that back follows it.
        Const.putpage(cart, "Discount");
        cart.onBackPressed();
        assertEquals(Discount.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void discountedItemKeepsItsExactTotal() throws Exception
    {
        Shop.cart(new ProductModel("101", "Item 101", "65", "10", "58.5", "1", "5", "N", "", "1", "1", "Kg", "false"));
        Activity cart = Shop.click(Shop.home(), R.id.cart);
        Shop.quantity(Shop.item(cart, R.id.confirmproductsrecycler, "Item 101").findViewById(R.id.edit), 1);
        // 117.0 is 58.5 × 2: the line total uses the 58.5 per-unit value rather than 65, with no
        // rounding.
        assertEquals("117.0", Const.getcartlist(cart).get(0).getTotal());
    }

    @Test
    public void shippingRangeBoundary() throws Exception
    {
        // 499 is charged 40 shipping and 500 is charged nothing, which pins the edge of a shipping
        // range at 500.
        Shop.cart(Shop.product("101", 499, 1, "0"));
        assertTotals(Shop.click(Shop.home(), R.id.cart), "499", "0", "40", "539");
        Shop.cart(Shop.product("101", 500, 1, "0"));
        assertTotals(Shop.click(Shop.home(), R.id.cart), "500", "0", "0", "500");
    }

    @Test
    public void quantityZeroRemovesTheItemAndTheLastLeavesTheEmptyMessage() throws Exception
    {
        Shop.cart(Shop.product("101", 54, 2, "5"), Shop.product("201", 180, 1, "12"));
        Activity cart = Shop.click(Shop.home(), R.id.cart);
        // A change of -2 takes item 101 from 2 to 0, which drops it, and item 201 moves to index
        // 0.
        Shop.quantity(Shop.item(cart, R.id.confirmproductsrecycler, "Item 101").findViewById(R.id.edit), -2);
        assertEquals("201", Const.getcartlist(cart).get(0).getProductID());
        assertEquals(1, Const.getcartlist(cart).size());

        // Removing an item starts the cart page again, and the test opens that intent to carry on.
        Activity reopened = Shop.open(shadowOf(cart).getNextStartedActivity());
        assertEquals(ConfirmItem.class, reopened.getClass());
        Shop.quantity(Shop.item(reopened, R.id.confirmproductsrecycler, "Item 201").findViewById(R.id.edit), -1);
        assertEquals(0, Const.getcartlist(reopened).size());
        // With the last item gone, the empty-cart message shows and the order section is hidden.
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.alertmsg).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.orderlay).getVisibility());
    }
}
