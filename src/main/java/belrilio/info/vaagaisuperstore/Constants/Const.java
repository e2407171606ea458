/*
 * Holds app-wide settings and helpers built on one private SharedPreferences file. The cart is
 * stored there as a JSON string of ProductModel objects, which getcartlist reads back through Gson
 * and showcartcount counts for the badge. The same file keeps the last page name given to putpage
 * and the image display style. opencart ties these together: it saves the page and opens
 * ConfirmItem, or shows a toast when the cart is empty. The static strings are order settings that
 * PlaceOrder sends with every order.
 */
package belrilio.info.vaagaisuperstore.Constants;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import belrilio.info.vaagaisuperstore.ConfirmItemPages.ConfirmItem;
import belrilio.info.vaagaisuperstore.ProductScreenPages.ProductModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Const
{
    public static String companyid="1";
    public static String companyname="Vaagai Superstore";
    public static String sendemailonorder="N";
    public static String sms="N";
    public static String smsurl="";

    private static SharedPreferences getprefs(Context context)
    {
        // Every key used below lives in this one file, opened in private mode.
        return context.getSharedPreferences("vaagaisuperstore",Context.MODE_PRIVATE);
    }

    public static String getcart(Context context)
    {
        // Gives an empty string when no cart has been stored yet; getcartlist turns that into an
        // empty list.
        return getprefs(context).getString("cart","");
    }

    public static void putcart(Context context,String cart)
    {
        // apply updates the in-memory copy at once and writes to disk later, so a getcart right
        // after already sees the new value.
        getprefs(context).edit().putString("cart",cart).apply();
    }

    public static List<ProductModel> getcartlist(Context context)
    {
        List<ProductModel> cartlist=null;
        try
        {
            // Gson returns null for the empty string that getcart gives when no cart is saved. So
            // the null check below, not the catch, covers a first run.
            cartlist=new Gson().fromJson(getcart(context),new TypeToken<List<ProductModel>>(){}.getType());
        }
        catch (Exception e)
        {
            // an unreadable stored cart leaves the cart empty
        }
        return cartlist==null?new ArrayList<ProductModel>():cartlist;
    }

    public static void showcartcount(Context context,TextView textCartItemCount)
    {
        // This is the number of entries in the list, not the sum of their quantities.
        int count=getcartlist(context).size();
        textCartItemCount.setText(String.valueOf(count));
        // GONE hides the badge at zero and frees its space in the layout.
        textCartItemCount.setVisibility(count>0?View.VISIBLE:View.GONE);
    }

    // the cart buttons of Products and Discount: the cart page, which returns to the page named here
    public static void opencart(Context context,String page)
    {
        // An empty or unreadable cart counts as zero items, so only the toast shows and no page is
        // saved.
        if(getcartlist(context).size()>0)
        {
            putpage(context,page);
            context.startActivity(new Intent(context,ConfirmItem.class));
        }
        else
        {
            Toast.makeText(context,"Please add items...",Toast.LENGTH_SHORT).show();
        }
    }

    public static void putpage(Context context,String page)
    {
        getprefs(context).edit().putString("page",page).apply();
    }

    public static String getpage(Context context)
    {
        return getprefs(context).getString("page","");
    }

    public static void putimagedisplaystyle(Context context,String style)
    {
        getprefs(context).edit().putString("imagedisplaystyle",style).apply();
    }

    public static String getimagedisplaystyle(Context context)
    {
        // Returns S until gethome has stored the server's ImageDisplayStyle.
        return getprefs(context).getString("imagedisplaystyle","S");
    }

    public static Typeface gettypeface(Context context)
    {
        // Ignores the context and always returns the system sans-serif face, so every caller's
        // text uses it.
        return Typeface.SANS_SERIF;
    }

    public static boolean isconnected(Context context)
    {
        ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, hence the null check on the
        // next line.
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
        return networkInfo!=null&&networkInfo.isConnected();
    }
}
