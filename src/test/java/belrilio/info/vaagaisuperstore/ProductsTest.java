/*
 * Exercises the product list opened from the home page's food button. It covers the categories
 * paged by the slider, with the action bar naming the current one, and how prices and stock are
 * shown. It also covers the quantity dialog that writes the saved cart, the cart badge and button,
 * and how the image display style sets each row's layout. Rows are found by the start of their
 * name through Shop.item, and the cart is read back from Const after each dialog.
 */
package belrilio.info.vaagaisuperstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import belrilio.info.vaagaisuperstore.ConfirmItemPages.ConfirmItem;
import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.ProductScreenPages.ProductAdapter;
import belrilio.info.vaagaisuperstore.ProductScreenPages.ProductModel;
import belrilio.info.vaagaisuperstore.ProductScreenPages.Products;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest
{
    @Before
    public void start() throws Exception
    {
        Shop.start();
    }

    @Test
    public void categoriesProductsAndQuantityIntoTheCart() throws Exception
    {
        Products products = Shop.click(Shop.home(), R.id.foodorder);
        assertEquals("Rice", products.getSupportActionBar().getTitle());
        assertEquals(3, ((RecyclerView) products.findViewById(R.id.productrecycler)).getChildCount());
        View ponni = Shop.item(products, R.id.productrecycler, "Ponni Rice");
        TextView price = ponni.findViewById(R.id.productprice);
        assertEquals("Rs. 65", price.getText().toString());
        // Ponni Rice is discounted, so its list price carries the strike-through flag, and its
        // rate shows as Rs.59, which is the 58.5 per unit of the next test rounded.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Rs.59", Shop.text(ponni, R.id.discountrate));
        View red = Shop.item(products, R.id.productrecycler, "Red Rice");
        assertEquals(View.VISIBLE, red.findViewById(R.id.nostocktext).getVisibility());
        red.findViewById(R.id.itemcard).performClick();
        assertEquals("Out of stock!", ShadowToast.getTextOfLatestToast());

        ((ViewPager) products.findViewById(R.id.slider)).setCurrentItem(1);
        // Moving the slider loads the next category's products, so settle waits for that request
        // before the title and rows are read.
        Shop.settle();
        assertEquals("Oils", products.getSupportActionBar().getTitle());
        Shop.quantity(Shop.item(products, R.id.productrecycler, "Groundnut Oil").findViewById(R.id.itemcard), 2);
        List<ProductModel> cart = Const.getcartlist(products);
        assertEquals("201", cart.get(0).getProductID());
        assertEquals("2", cart.get(0).getQuantity());
        // The cart holds one entry per product, with its quantity and its total of 2 × 180 =
        // 360.0. The badge counts entries, so it reads 1 and not 2.
        assertEquals("360.0", cart.get(0).getTotal());
        assertEquals("1", Products.textCartItemCount.getText().toString());
        products.findViewById(R.id.cartbutton).performClick();
        assertEquals(ConfirmItem.class.getName(), shadowOf(products).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Products", Const.getpage(products));

        Products again = Shop.click(Shop.home(), R.id.foodorder);
        ((ViewPager) again.findViewById(R.id.slider)).setCurrentItem(1);
        Shop.settle();
        // A fresh Products page reads the saved cart back, so the row shows the quantity chosen on
        // the first page and the badge stays visible.
        assertEquals("Quantity: 2", Shop.text(Shop.item(again, R.id.productrecycler, "Groundnut Oil"), R.id.quantity));
        assertEquals(View.VISIBLE, Products.textCartItemCount.getVisibility());
    }

    @Test
    public void discountedTotalAndQuantityZeroRemovesTheItem() throws Exception
    {
        Products products = Shop.click(Shop.home(), R.id.foodorder);
        View ponni = Shop.item(products, R.id.productrecycler, "Ponni Rice");
        // Three Ponni Rice at the discounted 58.5 each make 175.5, which is 10% off the 65 list
        // price. The dialog shows that rounded to 176, while the cart stores 175.5.
        assertEquals("Total: 176", Shop.text(Shop.quantity(ponni.findViewById(R.id.itemcard), 3).getWindow().getDecorView(), R.id.totalamount));
        assertEquals("175.5", Const.getcartlist(products).get(0).getTotal());

        // Pressing minus three times takes the quantity back to zero, which removes the entry
        // instead of storing 0, hides the badge and makes the cart button toast.
        Shop.quantity(Shop.item(products, R.id.productrecycler, "Ponni Rice").findViewById(R.id.itemcard), -3);
        assertEquals(0, Const.getcartlist(products).size());
        assertEquals(View.GONE, Products.textCartItemCount.getVisibility());
        products.findViewById(R.id.cartbutton).performClick();
        assertEquals("Please add items...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void displayStylePicksTheLayout() throws Exception
    {
        Products products = Shop.click(Shop.home(), R.id.foodorder);
        assertEquals("S", Const.getimagedisplaystyle(products));
        float density = products.getResources().getDisplayMetrics().density;
        // The adapter gets a null list; only onCreateViewHolder is called, and each call follows
        // the style last saved with putimagedisplaystyle.
        ProductAdapter adapter = new ProductAdapter(products, null);
        FrameLayout parent = new FrameLayout(products);
        // Heights are in pixels: 80 dp for S and 200 dp for L, times the density and rounded, so
        // at density 2 they are 160 and 400.
        assertEquals(Math.round(80 * density), adapter.onCreateViewHolder(parent, 0).itemView.findViewById(R.id.image).getLayoutParams().height);
        Const.putimagedisplaystyle(products, "L");
        assertEquals(Math.round(200 * density), adapter.onCreateViewHolder(parent, 0).itemView.findViewById(R.id.image).getLayoutParams().height);
        Const.putimagedisplaystyle(products, "N");
        assertEquals(View.GONE, adapter.onCreateViewHolder(parent, 0).itemView.findViewById(R.id.image).getVisibility());
    }
}
