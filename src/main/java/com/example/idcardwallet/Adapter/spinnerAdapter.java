package com.example.idcardwallet.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.example.idcardwallet.R;

/**
 * Adapter that shows images by drawable id rather than by string items.
 */
public class spinnerAdapter extends ArrayAdapter<String> {
    Activity activity;
    int[] cardImage;

    public spinnerAdapter(Activity a,int[] imageId) {
        super(a, R.layout.spinner_raw);
        this.activity=a;
        this.cardImage=imageId;
    }

    @Override
    public View getDropDownView(int position, View convetView, ViewGroup parent) {
        return getCustomView(position,convetView,parent);
    }

    @Override
    public int getCount() {
        // The count follows the id array, not the ArrayAdapter's own item list.
        return cardImage.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position,convertView,parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent){
        // A recycled view is reused when offered; inflation only happens when none is given.
        if(convertView==null){
            convertView= LayoutInflater.from(activity).inflate(R.layout.spinner_raw,parent,false);
        }
        ImageView imageView = convertView.findViewById(R.id.IVcard);
            // Selects the drawable for this position, and is used for both the closed spinner and
            // its dropdown rows.
            imageView.setImageResource(cardImage[position]);
        return convertView;
    }
}
