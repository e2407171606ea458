/*
 * Lists cities, and inside each city row a nested four-column grid of that city's pincodes. For
 * each bound row it scans the full pin list, keeps the entries whose city name matches, and hands
 * them to a new GridPinAdapter.
 */
package belrilio.info.vaagaisuperstore.PlaceOrderPages;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belrilio.info.vaagaisuperstore.ConfirmItemPages.PinCodeModel;
import belrilio.info.vaagaisuperstore.R;

import java.util.ArrayList;
import java.util.List;

public class PcodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    List<PinCodeModel> pinlist=new ArrayList<>();
    List<String> cityname=new ArrayList<>();
    Context context;
    /**
     * This field and gridPinAdapter are overwritten on every bind, so they hold only the most
     * recently bound row's pincodes and adapter.
     */
    List<GridPinModel> gridlist;

    GridPinAdapter gridPinAdapter;

    public PcodeAdapter()
    {

    }
    public PcodeAdapter(Context context, List<PinCodeModel> pinlist, List<String> cityname)
    {
        this.context=context;
        this.pinlist=pinlist;
        this.cityname=cityname;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pcodelay,viewGroup,false);
        return new PcodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PcodeViewHolder pcodeViewHolder=(PcodeViewHolder) viewHolder;
        pcodeViewHolder.citylabel.setText(cityname.get(i));

        // A fresh list per bind keeps one city's pincodes from leaking into a recycled row.
        gridlist=new ArrayList<>();

        // collect the pincodes belonging to this city
        for(int j=0;j<pinlist.size();j++)
        {
            // Exact, case-sensitive match. With cityname [A, B] and pins A-1, B-2, A-3, row 0 gets
            // A-1 and A-3. Each bind costs one pass over every pin.
            if(cityname.get(i).equals(pinlist.get(j).getCityName()))
            {
                gridlist.add(new GridPinModel(pinlist.get(j).getPincodesID(),pinlist.get(j).getId()));
            }
        }

        gridPinAdapter=new GridPinAdapter(context,gridlist);
        pcodeViewHolder.pincoderecycler.setAdapter(gridPinAdapter);
    }

    @Override
    public int getItemCount() {
        // The row count comes from cityname, not pinlist, so a city with no matching pin still
        // gets a row with an empty grid.
        return cityname.size();
    }

    public class PcodeViewHolder extends RecyclerView.ViewHolder
    {
        TextView citylabel;
        RecyclerView pincoderecycler;

        public PcodeViewHolder(@NonNull View itemView)
        {
            super(itemView);

            citylabel=itemView.findViewById(R.id.citylabel);

            pincoderecycler=itemView.findViewById(R.id.pincoderecycler);
            pincoderecycler.setItemAnimator(new DefaultItemAnimator());
            // Uses the adapter's context, so the constructor that sets it must be used before
            // holders are created.
            pincoderecycler.setLayoutManager(new GridLayoutManager(context,4));


        }
    }
}
