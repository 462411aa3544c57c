/*
 * Shows sub-card names as tappable rows, one row per string in the list. When a row is tapped and
 * read-storage permission is granted, it writes that row's name into static Constant fields and
 * then starts UpdateActivity. Without the permission it shows a toast instead and does not
 * navigate.
 */
package com.example.idcardwallet.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.idcardwallet.Activity.UpdateActivity;
import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.R;

import java.util.ArrayList;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.viewholder> {
    /**
     * Backing list; its size is the item count, and the adapter keeps the same list object the
     * caller passed in.
     */
    ArrayList<String> cardList;
    /**
     * Context for the permission check, the navigation intent and the toast.
     */
    Activity activity;

    public CardListAdapter(Activity a,ArrayList<String> list){
        this.activity=a;
        this.cardList=list;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params, while
        // RecyclerView attaches the view itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_raw,parent,false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {
        holder.TVCardName.setText(cardList.get(position));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is gated on the read permission, so a denied state never opens the
                // update screen.
                if(Constant.isReadStoragePermissionGranted(activity)){
                    Intent intent = new Intent(activity, UpdateActivity.class);
                    // Both shared fields are set before startActivity, so they already hold this
                    // row's values when the new screen starts; isUpdate is cleared for this path.
                    Constant.isUpdate=false;
                    Constant.subCardName=cardList.get(position);
                    activity.startActivity(intent);
                }else {
                    Toast.makeText(activity,"please Give Read from storage permission",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView TVCardName;
        public viewholder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder, so each bind only sets text and a listener.
            TVCardName=itemView.findViewById(R.id.TVCardName);
            layout=itemView.findViewById(R.id.layout);
        }
    }
}
