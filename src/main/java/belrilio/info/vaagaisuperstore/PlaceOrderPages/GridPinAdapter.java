/*
 * Displays a list of GridPinModel entries as text cells, one pincode per cell. PcodeAdapter
 * creates one of these for each city row.
 */
package belrilio.info.vaagaisuperstore.PlaceOrderPages;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belrilio.info.vaagaisuperstore.R;

import java.util.ArrayList;
import java.util.List;

public class GridPinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    List<GridPinModel> list=new ArrayList<>();

    Context context;


    /**
     * Leaves context null and the list empty. Such an instance shows nothing until updateList
     * supplies data.
     */
    public GridPinAdapter()
    {

    }

    public GridPinAdapter(Context context,List<GridPinModel> list)
    {
        this.context=context;
        // Keeps the caller's list reference, so later changes to that list appear only after a
        // notify call.
        this.list=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridpincodelay,viewGroup,false);
        return new GridPinViwHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        GridPinViwHolder gridPinViwHolder=(GridPinViwHolder)viewHolder;
        GridPinModel item=list.get(i);
        // Each cell shows only the pincode; the id stored in the model is not displayed.
        gridPinViwHolder.gridpin.setText(item.getPincode());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class GridPinViwHolder extends RecyclerView.ViewHolder
    {
        TextView gridpin;
        public GridPinViwHolder(@NonNull View itemView)
        {
            super(itemView);
            gridpin=itemView.findViewById(R.id.gridpin);
        }
    }

    /**
     * Swaps in a new list and redraws every cell. notifyDataSetChanged runs no per-item animation.
     */
    public void updateList(List<GridPinModel> prolist)
    {
        list=prolist;
        notifyDataSetChanged();
    }

}
