/*
 * Binds product rows into a RecyclerView and lets the user edit a product's quantity in a dialog
 * that also keeps a saved cart. The constructor loads the stored cart JSON through Const into
 * cartlist. onBindViewHolder fills each row from the shared list and wires a dialog for that row,
 * whose plus and minus buttons recompute a preview total. Confirming the dialog writes the
 * quantity and total back into the list item and replaces that product's cart entry. It then
 * refreshes the badge on Products and saves the cart through Const. Prices arrive as strings
 * parsed to doubles, and discountrate is applied as a percentage of Rate.
 */
package belrilio.info.vaagaisuperstore.ProductScreenPages;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.Toast;

import belrilio.info.vaagaisuperstore.Constants.Const;
import belrilio.info.vaagaisuperstore.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Rows shown by the adapter. The constructor and updateList replace it with the caller's list,
     * and the dialog mutates its items in place.
     */
    List<ProductModel> list = new ArrayList<>();
    /**
     * Raw cart JSON as read from Const.getcart at construction.
     */
    String conlist;
    /**
     * Cart entries matched by ProductID plus TUOMID. The whole list is written back with
     * Const.putcart after every dialog confirmation.
     */
    List<ProductModel> cartlist = new ArrayList<>();
    Gson gson;

    public ProductAdapter(Context context, List<ProductModel> list) {
        this.context = context;
        this.list = list;
        gson = new Gson();
        try {
            conlist = Const.getcart(context);
            // TypeToken captures the generic element type so Gson builds ProductModel objects
            // rather than generic maps.
            Type collectionType = new TypeToken<Collection<ProductModel>>(){}.getType();
            Collection<ProductModel> savedcart = gson.fromJson(conlist, collectionType);
            // The cast relies on the parsed collection being a List; any exception here falls to
            // the catch below.
            cartlist =(List<ProductModel>)savedcart;

            Log.e("getlist",gson.toJson(cartlist));
            // Gson can return null, for example for null or empty JSON, so an empty list keeps the
            // later iterator and add calls working.
            if (cartlist == null) {
                cartlist =new ArrayList<>();
            }
        }catch (Exception e){
            // an unreadable stored cart leaves the cart empty
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The display style is reread from Const for each holder: S picks newproductlay, L picks
        // productlargelay and N picks noimagelay.
        if (Const.getimagedisplaystyle(context).equals("S")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newproductlay, parent, false);
        } else if (Const.getimagedisplaystyle(context).equals("L")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.productlargelay, parent, false);

        } else if (Const.getimagedisplaystyle(context).equals("N")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noimagelay, parent, false);

        }
        return new ProuctViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProuctViewHolder prouctViewHolder = (ProuctViewHolder) holder;
        // item is final so the listeners below can capture it, and they later update this same
        // list element.
        final ProductModel item = list.get(position);
        prouctViewHolder.productname.setText(item.getProductName() + " - " + item.getWeight()+" - "+item.getUOMName());
        // Rate is a decimal string rounded to a whole number for display, e.g. "49.5" shows as Rs.
        // 50.
        prouctViewHolder.productprice.setText("Rs. " + Math.round(Double.parseDouble(item.getRate())));
        prouctViewHolder.quantity.setText("Quantity: " + item.getQuantity());
        prouctViewHolder.total.setText("Total: " + Math.round(Double.parseDouble(item.getTotal())));

        // ImageUrl may hold several comma-separated URLs, and only the first is loaded. It is
        // resized to fit 1080x720 but never enlarged, with the placeholder shown while loading and
        // on error.
        if (!item.getImageUrl().isEmpty()) {
            if (item.getImageUrl().contains(",")) {
                String[] imgs = item.getImageUrl().split(",");
                Picasso.with(context).load(imgs[0]).placeholder(R.drawable.placeholderfood).error(R.drawable.placeholderfood).resize(1080, 720).onlyScaleDown().into(prouctViewHolder.image);

            } else {
                Picasso.with(context).load(item.getImageUrl()).placeholder(R.drawable.placeholderfood).error(R.drawable.placeholderfood).resize(1080, 720).onlyScaleDown().into(prouctViewHolder.image);

            }

        } else {
            Picasso.with(context).load(R.drawable.noproductimage).into(prouctViewHolder.image);
        }
        // Both branches set every affected view because a holder is rebound after
        // notifyDataSetChanged and must reflect the item's current stock state.
        if(item.getOutofstock().equals("true")){
            prouctViewHolder.productname.setTextColor(Color.GRAY);
            prouctViewHolder.nostocktext.setVisibility(View.VISIBLE);
            prouctViewHolder.totalqtylay.setVisibility(View.GONE);
            prouctViewHolder.cardlay.setAlpha(0.5f);

        }else{
            prouctViewHolder.productname.setTextColor(Color.BLACK);
            prouctViewHolder.nostocktext.setVisibility(View.GONE);
            prouctViewHolder.totalqtylay.setVisibility(View.VISIBLE);
            prouctViewHolder.cardlay.setAlpha(1f);

        }
        // Only the exact string "0" means no discount. Otherwise the base price is struck through
        // and the discounted price is shown: Rate 200 with discountrate 10 gives 200*10/100 = 20
        // off and displays Rs.180.
        if (!item.getDiscountrate().equals("0")) {
            prouctViewHolder.productprice.setPaintFlags(prouctViewHolder.productprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            double prodamount = Double.parseDouble(item.getRate());
            double discountpercent = Double.parseDouble(item.getDiscountrate());
            double dscamt = (prodamount * discountpercent) / 100;
            double discountamount = Double.parseDouble(item.getRate()) - dscamt;
            prouctViewHolder.discountrate.setVisibility(View.VISIBLE);
            Log.e("Discount", String.valueOf(discountamount));
            prouctViewHolder.discountrate.setText("Rs." + Math.round(discountamount));
        } else {
            prouctViewHolder.discountrate.setVisibility(View.GONE);
            // Clearing the flag matters when a row that showed a discount is rebound with an
            // undiscounted item.
            prouctViewHolder.productprice.setPaintFlags(prouctViewHolder.productprice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
        // A new dialog is built on every bind, and each listener below closes over this instance
        // and its views.
        final Dialog dialog = new Dialog(context, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        dialog.setContentView(R.layout.dialoglay);
        Typeface typeface = Const.gettypeface(context);
        final TextView dialogdiscount = dialog.findViewById(R.id.dialogdiscount);
        final TextView dialogproductname = dialog.findViewById(R.id.dialogproductname);
        TextView qtylabel = dialog.findViewById(R.id.qtylabel);
        final TextView dialogprice = dialog.findViewById(R.id.dialogprice);
        ImageView minus = dialog.findViewById(R.id.minus);
        ImageView plus = dialog.findViewById(R.id.plus);
        final TextView dialogqty = dialog.findViewById(R.id.dialogqty);
        Button dialok = dialog.findViewById(R.id.dialok);
        final TextView totalamount = dialog.findViewById(R.id.totalamount);
        // The custom typeface is applied only from API 21 upward; older devices keep the layout's
        // fonts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogproductname.setTypeface(typeface, Typeface.BOLD);
            qtylabel.setTypeface(typeface);
            dialogqty.setTypeface(typeface, Typeface.BOLD);
            dialok.setTypeface(typeface, Typeface.BOLD);
            dialogprice.setTypeface(typeface, Typeface.BOLD);


        }
        prouctViewHolder.itemcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any outofstock value other than "true" or "false" makes the tap do nothing.
                if(item.getOutofstock().equals("false")) {
                    dialogproductname.setText(item.getProductName());
                    // The dialog starts from the item's current quantity and total, so earlier
                    // confirmed edits carry over.
                    dialogqty.setText(item.getQuantity());
                    totalamount.setText("Total: " + Math.round(Double.parseDouble(item.getTotal())));
                    dialogprice.setText("Rs. " + Math.round(Double.parseDouble(item.getRate())));
                    if (!item.getDiscountrate().equals("0")) {
                        dialogprice.setPaintFlags(dialogprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        double prodamount = Double.parseDouble(item.getRate());
                        double discountpercent = Double.parseDouble(item.getDiscountrate());
                        double dscamt = (prodamount * discountpercent) / 100;
                        double discountamount = Double.parseDouble(item.getRate()) - dscamt;
                        dialogdiscount.setVisibility(View.VISIBLE);
                        dialogdiscount.setText("Rs." + Math.round(discountamount));
                    } else {
                        dialogdiscount.setVisibility(View.GONE);
                        dialogprice.setPaintFlags(dialogprice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    }
                    dialog.show();
                }else if(item.getOutofstock().equals("true")){
                    Toast.makeText(context,"Out of stock!",Toast.LENGTH_SHORT).show();
                }

            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity lives only in the dialog text until OK is pressed. Each tap reparses it
                // as an integer, adds one and recomputes the preview total.
                int quan = Integer.parseInt(dialogqty.getText().toString());
                quan++;
                dialogqty.setText(String.valueOf(quan));
                double quantity = Double.parseDouble(dialogqty.getText().toString());
                if (!item.getDiscountrate().equals("0")) {
                    double prodamount = Double.parseDouble(item.getRate());
                    double discountpercent = Double.parseDouble(item.getDiscountrate());
                    double dscamt = (prodamount * discountpercent) / 100;
                    double discountamount = Double.parseDouble(item.getRate()) - dscamt;
                    // The preview uses the discounted unit price: Rate 200, 10% off and quantity 3
                    // give 180 * 3 = 540.
                    double totalprice = discountamount * quantity;
                    totalamount.setText("Total: " + Math.round(totalprice));
                } else {
                    double prodamount = Double.parseDouble(item.getRate());
                    double totalprice = prodamount * quantity;
                    totalamount.setText("Total: " + Math.round(totalprice));
                }
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quan = Integer.parseInt(dialogqty.getText().toString());
                // The count stops at zero, and confirming zero with OK removes the product from
                // the cart.
                if (quan > 0) {
                    quan--;
                    dialogqty.setText(String.valueOf(quan));
                    double quantity = Double.parseDouble(dialogqty.getText().toString());
                    if (!item.getDiscountrate().equals("0")) {
                        double prodamount = Double.parseDouble(item.getRate());
                        double discountpercent = Double.parseDouble(item.getDiscountrate());
                        double dscamt = (prodamount * discountpercent) / 100;
                        double discountamount = Double.parseDouble(item.getRate()) - dscamt;
                        double totalprice = discountamount * quantity;
                        totalamount.setText("Total: " + Math.round(totalprice));
                    } else {
                        double prodamount = Double.parseDouble(item.getRate());
                        double totalprice = prodamount * quantity;
                        totalamount.setText("Total: " + Math.round(totalprice));
                    }
                }
            }
        });
        dialok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK commits the dialog quantity to the list item itself, not only to the cart.
                item.setQuantity(dialogqty.getText().toString());
                double quan = Double.parseDouble(dialogqty.getText().toString());
                double price;
                if (item.getDiscountrate().equals("0")) {
                    price = quan * Double.parseDouble(item.getRate());
                } else {
                    // Uses the same discount formula as the preview, e.g. 3 * (200 - 200*10/100) =
                    // 540. The total is stored unrounded, as "540.0".
                    price = quan * (Double.parseDouble(item.getRate()) - (Double.parseDouble(item.getRate()) * Double.parseDouble(item.getDiscountrate())) / 100);
                }
                item.setTotal(String.valueOf(price));
                Log.e("quan",String.valueOf(quan));
                // Zero removes every cart entry with the same ProductID and TUOMID.
                if (quan == 0) {
                    for (Iterator<ProductModel> iterator = cartlist.iterator(); iterator.hasNext(); ) {
                        ProductModel value = iterator.next();
                        if (value.getProductID().equals(item.getProductID())&&value.getTUOMID().equals(item.getTUOMID())) {
                            iterator.remove();
                        }
                    }
                } else {
                    // Removing matches before adding leaves exactly one entry for this ProductID
                    // and TUOMID pair, replacing any earlier quantity.
                    for (Iterator<ProductModel> iterator = cartlist.iterator(); iterator.hasNext(); ) {
                        ProductModel value = iterator.next();
                        if (value.getProductID().equals(item.getProductID())&&value.getTUOMID().equals(item.getTUOMID())) {
                            iterator.remove();
                        }
                    }
                    // The cart gets a new ProductModel copy with discount set to "N", so later
                    // edits to the list item do not reach the cart until the next OK.
                    cartlist.add(new ProductModel(item.getProductID(), item.getProductName(), item.getRate(),
                            item.getDiscountrate(), String.valueOf(price), dialogqty.getText().toString(), item.getTax(), "N", item.getImageUrl(), item.getTUOMID(), item.getWeight(), item.getUOMName(),item.getOutofstock()));
                    Log.e("cartist",new Gson().toJson(cartlist));

                }
                // These texts lack the Quantity: and Total: prefixes. notifyDataSetChanged right
                // after rebinds every row with the formatted values.
                prouctViewHolder.quantity.setText(item.getQuantity());
                prouctViewHolder.total.setText(item.getTotal());
                notifyDataSetChanged();
                // The badge counts cart entries, not the sum of their quantities, and is hidden
                // when the cart is empty.
                if (cartlist.size() > 0) {
                    Products.textCartItemCount.setVisibility(View.VISIBLE);
                    Products.textCartItemCount.setText(String.valueOf(cartlist.size()));
                } else {
                    Products.textCartItemCount.setVisibility(View.GONE);
                }
                // Saving here keeps storage in step with cartlist, so a newly constructed adapter
                // reloads the same cart.
                Const.putcart(context,new Gson().toJson(cartlist));
                dialog.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder created for one
        // position is never reused at another. onCreateViewHolder ignores the value.
        return position;
    }

    /**
     * Inner class so it can reach the adapter's context for the typeface. It looks up each row
     * view once per holder.
     */
    public class ProuctViewHolder extends RecyclerView.ViewHolder {
        TextView productname, productprice, total, quantity,discountrate,nostocktext;
        CardView itemcard;
        Typeface typeface;
        ImageView image;
        LinearLayout cardlay,totalqtylay;

        public ProuctViewHolder(View itemView) {
            super(itemView);
            productname = itemView.findViewById(R.id.productname);
            productprice = itemView.findViewById(R.id.productprice);
            total = itemView.findViewById(R.id.total);
            quantity = itemView.findViewById(R.id.quantity);
            itemcard = itemView.findViewById(R.id.itemcard);
            discountrate = itemView.findViewById(R.id.discountrate);
            image = itemView.findViewById(R.id.image);
            cardlay=itemView.findViewById(R.id.cardlay);
            totalqtylay=itemView.findViewById(R.id.totalqtylay);
            nostocktext = itemView.findViewById(R.id.nostocktext);
            typeface = Const.gettypeface(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                productname.setTypeface(typeface, Typeface.BOLD);
                productprice.setTypeface(typeface);
                total.setTypeface(typeface, Typeface.BOLD);
                quantity.setTypeface(typeface, Typeface.BOLD);
                discountrate.setTypeface(typeface, Typeface.BOLD);
                nostocktext.setTypeface(typeface, Typeface.BOLD);
            }

        }
    }

    /**
     * Swaps in a new row list and rebinds all rows; cartlist is left unchanged.
     */
    public void updateList(List<ProductModel> prolist) {
        this.list = prolist;
        notifyDataSetChanged();
    }
}
