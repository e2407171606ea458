/*
 * Shows pincode records as a flat list, one row per PinCodeModel with its city name and pincode,
 * without PcodeAdapter's per-city grouping.
 */
package belrilio.info.vaagaisuperstore.PlaceOrderPages;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belrilio.info.vaagaisuperstore.ConfirmItemPages.PinCodeModel;
import belrilio.info.vaagaisuperstore.R;

import java.util.ArrayList;
import java.util.List;

public class PincodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    List<PinCodeModel> pincodelist=new ArrayList<>();
    Context context;

    public PincodeAdapter(Context context,List<PinCodeModel>pincodelist)
    {
        this.context=context;
        // Holds the caller's list by reference. The row count and content follow that list, but
        // the view refreshes only when notified.
        this.pincodelist=pincodelist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pincodeitemslay,viewGroup,false);
        return new PincodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PincodeViewHolder pincodeViewHolder=(PincodeViewHolder) viewHolder;
        // Position i maps straight to pincodelist element i; no filtering or grouping happens
        // here.
        PinCodeModel item=pincodelist.get(i);

        pincodeViewHolder.citylabel.setText(item.getCityName());
        pincodeViewHolder.pincode.setText(item.getPincodesID());
    }

    @Override
    public int getItemCount() {
        return pincodelist.size();
    }

    public class PincodeViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Both views are looked up once per holder and reused across rebinds.
         */
        TextView citylabel,pincode;
        public PincodeViewHolder(@NonNull View itemView) {
            super(itemView);

            citylabel=itemView.findViewById(R.id.citylabel);
            pincode=itemView.findViewById(R.id.pincode);
        }
    }
}
