/*
 * Binds two parallel lists, card names and card bitmaps, to cells so that index i in one pairs
 * with index i in the other. A tap stores the name in Constant.cardName and opens
 * CardListActivity. A long press asks for confirmation; on Yes it deletes the card's rows from the
 * database's card table, removes the entry from both lists and refreshes. The item count comes
 * from the name list, so the image list must be at least as long.
 */
package com.example.idcardwallet.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.idcardwallet.Activity.CardListActivity;
import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.R;
import com.example.idcardwallet.database.Database;

import java.util.ArrayList;

public class cardAdapter extends RecyclerView.Adapter<cardAdapter.viewholder> {
    /**
     * Names shown per cell; this list also drives the item count and the delete key.
     */
    private ArrayList<String> cardText;
    /**
     * Bitmaps aligned by index with cardText.
     */
    private ArrayList<Bitmap> cardImage;
    private Activity activity;
    /**
     * One database helper is created per adapter and used for deletes.
     */
    private Database database;

    public cardAdapter(Activity a,ArrayList<String> text,ArrayList<Bitmap> images){
        this.activity=a;
        this.cardText=text;
        this.cardImage=images;
        database=new Database(activity);
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.card_raw,parent,false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, final int position) {
        holder.TVCardName.setText(cardText.get(position));
        // The image is read at the same index as the name; a shorter image list would throw
        // IndexOutOfBoundsException here.
        holder.IVCardUImage.setImageBitmap(cardImage.get(position));

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, CardListActivity.class);
                // The static field is set before startActivity so the next screen's start sees
                // this card's name.
                Constant.cardName=cardText.get(position);
                activity.startActivity(intent);
            }
        });

        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                builder.setMessage("Are you sure Want to delete?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes every row in the card table with this name; rows in the sub-card
                        // table are not touched by this call.
                        database.deleteCardData(cardText.get(position));
                        // Both lists are trimmed together, at the same index, to keep them
                        // parallel.
                        cardText.remove(position);
                        cardImage.remove(position);
                        // A full refresh rebinds every cell, so the remaining cells get listeners
                        // with their shifted positions; for example, after deleting index 1, the
                        // old index 2 is bound as 1.
                        notifyDataSetChanged();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                // Consuming the long press keeps the cell's click from opening the card list too.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return cardText.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {
        TextView TVCardName;
        RelativeLayout layout;
        ImageView IVCardUImage;
        public viewholder(@NonNull View itemView) {
            super(itemView);
            TVCardName=itemView.findViewById(R.id.TVCardName);
            IVCardUImage=itemView.findViewById(R.id.IVCardUImage);
            layout=itemView.findViewById(R.id.layout);
        }
    }
}
