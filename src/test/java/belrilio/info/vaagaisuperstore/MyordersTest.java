/*
 * Runs the orders page end to end against the test server. Orders placed through the cart show up
 * under their mobile number with the cart's grand totals, an unknown number shows the server's
 * message, and an empty entry is refused.
 */
package belrilio.info.vaagaisuperstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyordersTest
{
    @Before
    public void start() throws Exception
    {
        Shop.start();
    }

    static Activity orders(String mobile) throws InterruptedException
    {
        Activity orders = Shop.click(Shop.home(), R.id.report);
        Shop.type(orders, R.id.mobile, mobile);
        orders.findViewById(R.id.submit).performClick();
        // Waits for the request so the list or message is in place on return.
        Shop.settle();
        return orders;
    }

    /** Places the cart through the app and returns the grand total the cart page showed. */
    static String order(String mobile) throws InterruptedException
    {
        Activity cart = Shop.click(Shop.home(), R.id.cart);
        // Takes the part after the colon: "Grand Total:  355" gives "355".
        String grand = Shop.text(cart, R.id.grandtotal).split(":")[1].trim();
        Shop.order(Shop.click(cart, R.id.placeorder), mobile, "Meena", "641001");
        return grand;
    }

    @Test
    public void listsTheMobilesOrdersWithTheCartsTotals() throws Exception
    {
        Shop.cart(Shop.product("101", 54, 2, "5"), Shop.product("201", 180, 1, "12"));
        String first = order("9555500001");
        Shop.cart(Shop.product("202", 200, 3, "12"));
        String second = order("9555500001");

        ListView list = orders("9555500001").findViewById(R.id.orderlist);
        // Two orders were placed for this number, and they are listed in the order they were
        // placed.
        assertEquals(2, list.getAdapter().getCount());
        // Each row must end with the grand total the cart page showed before ordering.
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("\nDelivery Date: 24-12-2026\nTotal: Rs. " + first));
        assertTrue(list.getAdapter().getItem(1).toString().endsWith("\nDelivery Date: 24-12-2026\nTotal: Rs. " + second));
    }

    @Test
    public void anotherNumberShowsNotFoundAndAnEmptyOneIsRefused() throws Exception
    {
        Activity orders = orders("9555500099");
        assertEquals("No orders found", Shop.text(orders, R.id.norecordtext));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.norecordtext).getVisibility());
        // The entry row is back after the response, ready for another number.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.mobilelay).getVisibility());

        orders("");
        assertEquals("Please enter your mobile number...", ShadowToast.getTextOfLatestToast());
    }
}
