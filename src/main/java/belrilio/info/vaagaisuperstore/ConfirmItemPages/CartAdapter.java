/*
 * Shows the cart's products as RecyclerView rows with price, discount and line total, and lets the
 * user change a product's quantity in a dialog. The constructor decodes the saved cart JSON from
 * Const.getcart into cartlist, which is kept apart from the displayed list. Confirming the dialog
 * updates the shown item, replaces or removes the matching cartlist entry by product ID and
 * TUOMID, and writes cartlist back through Const.putcart. It then calls settotals, which writes
 * total, tax, shipping and grand total into static views on ConfirmItem, or hides the order views
 * once cartlist is empty.
 */
package belrilio.info.vaagaisuperstore.ConfirmItemPages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.ProductScreenPages.ProductModel;
import belrilio.info.vaagaisuperstore.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Rows that are displayed and counted; the constructor replaces this with the caller's list
     * object itself, so removals here change the caller's list too.
     */
    List<ProductModel> list = new ArrayList<>();
    /**
     * Cart decoded from stored JSON; totals are summed from it and it is what gets written back,
     * not the displayed list.
     */
    List<ProductModel> cartlist = new ArrayList<>();
    /**
     * Shipping bands whose from, to and cost strings may contain commas; settotals reads them to
     * pick a charge.
     */
    List<ShippingModel> shiplist = new ArrayList<>();
    Gson gson;
    /**
     * Raw cart JSON as returned by Const.getcart.
     */
    String conlist;

    public CartAdapter(Context context, List<ProductModel> list,List<ShippingModel> shplist) {
        this.context = context;
        this.list = list;
        this.shiplist = shplist;
        gson = new Gson();
        try {
            // Gson decodes the saved JSON as a Collection and it is then cast to List; any
            // exception thrown here leaves cartlist as the empty list it was created with.
            conlist = Const.getcart(context);
            Type collectionType = new TypeToken<Collection<ProductModel>>() {
            }.getType();
            Collection<ProductModel> savedcart = gson.fromJson(conlist, collectionType);
            cartlist = (List<ProductModel>) savedcart;
            Log.e("getlist", gson.toJson(cartlist));
            // A null decode result becomes an empty list, so the iterator loops and add calls on
            // OK always have a list to work on.
            if (cartlist == null) {
                cartlist = new ArrayList<>();
            }
        }catch (Exception e){

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever view type getItemViewType reports.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newcartlay, parent, false);
        return new ProuctViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProuctViewHolder prouctViewHolder = (ProuctViewHolder) holder;
        // The dialog listeners below capture this same object and mutate its quantity and total
        // directly.
        final ProductModel item = list.get(position);
        prouctViewHolder.productname.setText(item.getProductName() + " - " + item.getWeight() + " - " + item.getUOMName());
        // Rate is a numeric string rounded to whole rupees, so "49.6" shows as "Rs. 50".
        prouctViewHolder.productprice.setText("Rs. " + Math.round(Double.parseDouble(item.getRate())));
        prouctViewHolder.quantity.setText("Quantity: " + item.getQuantity());
        prouctViewHolder.total.setText("Total: " + Math.round(Double.parseDouble(item.getTotal())));
        // ImageUrl may hold several comma-separated URLs, and only the first is loaded;
        // onlyScaleDown keeps images smaller than 1080x720 at their own size.
        if (!item.getImageUrl().isEmpty()) {
            if (item.getImageUrl().contains(",")) {
                String imgs[] = item.getImageUrl().split(",");
                Picasso.with(context).load(imgs[0]).placeholder(R.drawable.placeholderfood).error(R.drawable.placeholderfood).resize(1080, 720).onlyScaleDown().into(prouctViewHolder.image);
            } else {
                Picasso.with(context).load(item.getImageUrl()).placeholder(R.drawable.placeholderfood).error(R.drawable.placeholderfood).resize(1080, 720).onlyScaleDown().into(prouctViewHolder.image);
            }
        } else {
            Picasso.with(context).load(R.drawable.noproductimage).into(prouctViewHolder.image);
        }
        // The Y and N branches differ only in the label prefix; both strike out the price whenever
        // Discountrate is not exactly "0".
        if (item.getDiscount().equals("Y")) {
            if (!item.getDiscountrate().equals("0")) {  //Discount present
                // The flag is OR'd in here and cleared with AND NOT in the else branch, so a row
                // never keeps a strike from an earlier bind.
                prouctViewHolder.productprice.setPaintFlags(prouctViewHolder.productprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                double prodamount = Double.parseDouble(item.getRate());
                double discountpercent = Double.parseDouble(item.getDiscountrate());
                // Discountrate is a percentage of Rate, e.g. rate 200 and discount 10 give dscamt
                // 20 and a shown price of Rs.180.
                double dscamt = ((prodamount * discountpercent) / 100);
                double discountamount = Double.parseDouble(item.getRate()) - dscamt;
                prouctViewHolder.discountrate.setText("Rs." + Math.round(discountamount));
                prouctViewHolder.discountrate.setVisibility(View.VISIBLE);
            } else { //No Discount
                prouctViewHolder.discountrate.setVisibility(View.GONE);
                prouctViewHolder.productprice.setPaintFlags(prouctViewHolder.productprice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
        } else if (item.getDiscount().equals("N")) {
            if (!item.getDiscountrate().equals("0")) { //Discount Present
                prouctViewHolder.productprice.setPaintFlags(prouctViewHolder.productprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                double prodamount = Double.parseDouble(item.getRate());
                double discountpercent = Double.parseDouble(item.getDiscountrate());
                double dscamt = ((prodamount * discountpercent) / 100);
                double discountamount = Double.parseDouble(item.getRate()) - dscamt;
                prouctViewHolder.discountrate.setText("Discount Rate: Rs." + Math.round(discountamount));
                prouctViewHolder.discountrate.setVisibility(View.VISIBLE);
            } else { //No Discount
                prouctViewHolder.discountrate.setVisibility(View.GONE);
                prouctViewHolder.productprice.setPaintFlags(prouctViewHolder.productprice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
        }
        // A new dialog is built on every bind, and the listeners below capture its views, so each
        // row edits its own dialog.
        final Dialog dialog = new Dialog(context, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        dialog.setContentView(R.layout.dialoglay);

        Typeface typeface = Const.gettypeface(context);
        final TextView dialogdiscount = dialog.findViewById(R.id.dialogdiscount);
        final TextView dialogproductname = dialog.findViewById(R.id.dialogproductname);
        TextView qtylabel = dialog.findViewById(R.id.qtylabel);
        ImageView minus = dialog.findViewById(R.id.minus);
        ImageView plus = dialog.findViewById(R.id.plus);
        final TextView dialogqty = dialog.findViewById(R.id.dialogqty);
        Button dialok = dialog.findViewById(R.id.dialok);
        final TextView dialogprice = dialog.findViewById(R.id.dialogprice);
        final TextView totalamount = dialog.findViewById(R.id.totalamount);

        dialogproductname.setTypeface(typeface, Typeface.BOLD);
        qtylabel.setTypeface(typeface);
        dialogqty.setTypeface(typeface, Typeface.BOLD);
        dialok.setTypeface(typeface, Typeface.BOLD);

        // Each time it opens, the dialog is refilled from the item's stored quantity and total,
        // dropping any unconfirmed plus or minus changes.
        prouctViewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogproductname.setText(item.getProductName());
                dialogqty.setText(item.getQuantity());
                totalamount.setText("Total: " + Math.round(Double.parseDouble(item.getTotal())));

                dialogprice.setText("Rs." + Math.round(Double.parseDouble(item.getRate())));
                // Same rule as the row: any Discountrate other than "0" strikes the price and
                // shows the reduced unit price.
                if (!item.getDiscountrate().equals("0")) {
                    dialogprice.setPaintFlags(dialogprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    double prodamount = Double.parseDouble(item.getRate());
                    double discountpercent = Double.parseDouble(item.getDiscountrate());
                    double dscamt = ((prodamount * discountpercent) / 100);
                    double discountamount = Double.parseDouble(item.getRate()) - dscamt;
                    dialogdiscount.setVisibility(View.VISIBLE);
                    dialogdiscount.setText("Rs." + Math.round(discountamount));
                } else {
                    dialogdiscount.setVisibility(View.GONE);
                    dialogprice.setPaintFlags(dialogprice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }

                dialog.show();

            }
        });
        // Plus and minus change only the dialog's quantity and total; the item and cart are
        // untouched until OK is pressed.
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is read back from the dialog text and has no upper limit.
                int quan = Integer.parseInt(dialogqty.getText().toString());
                quan += 1;
                dialogqty.setText(quan + "");
                double quantity = Double.parseDouble(dialogqty.getText().toString());
                //To check discounted & non-discounted products
                if (!item.getDiscountrate().equals("0")) {

                    //Discount
                    double prodamount = Double.parseDouble(item.getRate());
                    // The total uses the discounted unit price times quantity, e.g. rate 200,
                    // discount 10, quantity 3 gives 180 × 3 = 540.
                    double discountpercent = Double.parseDouble(item.getDiscountrate());
                    double dscamt = ((prodamount * discountpercent) / 100);
                    double discountamount = Double.parseDouble(item.getRate()) - dscamt;

                    //totalprice
                    double totalprice = discountamount * quantity;

                    //Total Amount
                    totalamount.setText("Total:" + Math.round(totalprice));
                } else {
                    //No Discount
                    double prodamount = Double.parseDouble(item.getRate());
                    // Without a discount the total is rate times quantity, e.g. 200 × 3 = 600.
                    double totalprice = prodamount * quantity;
                    totalamount.setText("Total:" + Math.round(totalprice));
                }

            }
        });

        // Minus stops at zero; a quantity of zero confirmed with OK removes the product.
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quan = Integer.parseInt(dialogqty.getText().toString());

                // At 0 nothing happens, so the quantity cannot go negative.
                if (quan > 0) {
                    quan -= 1;
                    dialogqty.setText(quan + "");
                    double quantity = Double.parseDouble(dialogqty.getText().toString());

                    if (!(item.getDiscountrate().equals("0"))) {
                        //Discount Present
                        double prodamount = Double.parseDouble(item.getRate());
                        double discountpercent = Double.parseDouble(item.getDiscountrate());
                        double dscamt = ((prodamount * discountpercent) / 100);
                        double discountamount = Double.parseDouble(item.getRate()) - dscamt;
                        double totalprice = discountamount * quantity;
                        totalamount.setText("Total:" + Math.round(totalprice));
                    } else {
                        double prodamount = Double.parseDouble(item.getRate());
                        double totalprice = prodamount * quantity;
                        totalamount.setText("Total:" + Math.round(totalprice));
                    }

                }

            }
        });
        dialok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmed quantity and total are stored on the shared item before the cart
                // is updated.
                item.setQuantity(dialogqty.getText().toString());
                double quan = Double.parseDouble(dialogqty.getText().toString());
                double price;
                // Same unit price formula as plus and minus, so the saved total matches the one
                // the dialog showed.
                if (item.getDiscountrate().equals("0"))
                    price = quan * Double.parseDouble(item.getRate());
                else
                    price = quan * (Double.parseDouble(item.getRate()) - (Double.parseDouble(item.getRate()) * Double.parseDouble(item.getDiscountrate())) / 100);
                item.setTotal(String.valueOf(price));
                Log.e("quan", String.valueOf(quan));
                // Zero removes the row through removeAt and drops every cartlist entry with the
                // same product ID and TUOMID.
                if (quan == 0) {
                    removeAt(position);
                    for (Iterator<ProductModel> iterator = cartlist.iterator(); iterator.hasNext(); ) {
                        ProductModel value = iterator.next();
                        if (value.getProductID().equals(item.getProductID()) && value.getTUOMID().equals(item.getTUOMID())) {
                            iterator.remove();
                        }
                    }
                } else {
                    // Every matching entry is removed before one fresh copy with the new quantity
                    // and total is added, so this product and unit appear once in cartlist, now at
                    // its end.
                    for (Iterator<ProductModel> iterator = cartlist.iterator(); iterator.hasNext(); ) {
                        ProductModel value = iterator.next();
                        if (value.getProductID().equals(item.getProductID()) && value.getTUOMID().equals(item.getTUOMID())) {
                            iterator.remove();
                        }
                    }
                    cartlist.add(new ProductModel(item.getProductID(), item.getProductName(), item.getRate(), item.getDiscountrate()
                            , String.valueOf(price), dialogqty.getText().toString(), item.getTax(), item.getDiscount(), item.getImageUrl(), item.getTUOMID(), item.getWeight(), item.getUOMName(),item.getOutofstock()));
                    Log.e("cartist", new Gson().toJson(cartlist));
                }

                // These writes drop the "Quantity:" and "Total:" labels, and notifyDataSetChanged
                // then rebinds the rows from list.
                prouctViewHolder.quantity.setText(item.getQuantity());
                prouctViewHolder.total.setText(Math.round(Float.parseFloat(item.getTotal())) + "");

                notifyDataSetChanged();
                // The cart is saved before settotals runs, so the stored JSON and the shown totals
                // both come from the same cartlist.
                Const.putcart(context, new Gson().toJson(cartlist));
                settotals();

                dialog.dismiss();
            }
        });
    }

    // total, tax, the shipping charge of the range the grand total falls in, and the grand total
    public void settotals() {
        // Totals are summed from cartlist, not from the displayed list.
        if (cartlist.size() > 0) {
            double total = 0, tax = 0, gtotal = 0;
            for (ProductModel po : cartlist) {
                // Tax is a percentage of each line total, e.g. total 540 at tax 5 adds 27; gtotal
                // ends as total plus tax after the last item.
                double taxvalue = ((Double.parseDouble(po.getTotal()) * Double.parseDouble(po.getTax())) / 100);
                tax += taxvalue;
                total += Double.parseDouble(po.getTotal());
                gtotal = total + tax;
            }
            ConfirmItem.totalamount.setText("Total Amount:     " + Math.round(total));
            ConfirmItem.taxamount.setText("Tax Amount:       " + Math.round(tax));
            ConfirmItem.grandtotal.setText("Grand Total:       " + Math.round(gtotal));

            Log.e("gamount", ConfirmItem.grandtotal.getText().toString());
            // The grand total is parsed back from the label after the colon; parseDouble ignores
            // the surrounding spaces, so "Grand Total:       567" gives 567.
            Double grandamount = Double.parseDouble(ConfirmItem.grandtotal.getText().toString().split(":")[1]);


            double fromamt, toamt;
            double shipcostamt = 0;
            // Every band is checked with inclusive bounds on the total before shipping, the last
            // matching band sets the cost, and no match leaves it 0.
            for (int i = 0; i < shiplist.size(); i++) {
                // Commas are stripped before parsing, so "1,000" reads as 1000.
                fromamt = Double.parseDouble(shiplist.get(i).getFrom().replaceAll(",", ""));
                toamt = Double.parseDouble(shiplist.get(i).getTo().replaceAll(",", ""));
                Log.e("fromamt", String.valueOf(fromamt));
                Log.e("toamt", String.valueOf(toamt));
                if (grandamount >= fromamt && grandamount <= toamt) {
                    shipcostamt = Double.parseDouble(shiplist.get(i).getCost().replaceAll(",", ""));
                }
            }

            // Shipping is added only after the band has been picked, so it never changes which
            // band applies.
            gtotal += shipcostamt;

            ConfirmItem.shippingcost.setText(Math.round(shipcostamt) + "");
            ConfirmItem.grandtotal.setText("Grand Total:  " + Math.round(gtotal));

        } else {

            // An empty cart hides the order summary and the product list and shows the alert
            // message instead.
            ConfirmItem.orderlay.setVisibility(View.GONE);
            ConfirmItem.confirmproductsrecycler.setVisibility(View.GONE);
            ConfirmItem.alertmsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, which can differ from cartlist.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type, so a holder is
        // only recycled for the same position.
        return position;
    }

    /**
     * Removes the row, notifies the adapter, then starts the hosting activity's own intent again;
     * context must be an Activity or the cast throws ClassCastException.
     */
    public void removeAt(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size());
        Intent intent = ((Activity) context).getIntent();
        context.startActivity(intent);
    }


    /**
     * Caches a row's views and applies the app typeface to them once, when the holder is created.
     */
    public class ProuctViewHolder extends RecyclerView.ViewHolder {

        TextView productname, productprice, total, quantity, discountrate;
        CardView itemcard;
        ImageView image;
        Button edit;
        LinearLayout cardlay, totalqtylay;
        Typeface typeface;

        public ProuctViewHolder(View itemView) {
            super(itemView);
            productname = itemView.findViewById(R.id.productname);
            productprice = itemView.findViewById(R.id.productprice);
            total = itemView.findViewById(R.id.total);
            quantity = itemView.findViewById(R.id.quantity);
            itemcard = itemView.findViewById(R.id.itemcard);
            discountrate = itemView.findViewById(R.id.discountrate);
            image = itemView.findViewById(R.id.image);
            edit = itemView.findViewById(R.id.edit);
            cardlay = itemView.findViewById(R.id.cardlay);
            totalqtylay = itemView.findViewById(R.id.totalqtylay);
            typeface = Const.gettypeface(context);
            // The typeface is applied only on Lollipop and newer; older devices keep the layout's
            // default fonts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                productname.setTypeface(typeface, Typeface.BOLD);
                productprice.setTypeface(typeface);
                total.setTypeface(typeface, Typeface.BOLD);
                quantity.setTypeface(typeface, Typeface.BOLD);
                discountrate.setTypeface(typeface, Typeface.BOLD);
                edit.setTypeface(typeface);
            }
        }
    }
}
