/*
 * Pages through a list of bitmaps, one inflated page per bitmap. instantiateItem builds a page,
 * adds it to the container and returns the page view as its key. isViewFromObject then matches
 * pages by identity, and destroyItem removes the same view. Tapping an image shows a toast with
 * its page number.
 */
package com.example.idcardwallet.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.example.idcardwallet.R;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<Bitmap> imageList;
    private LayoutInflater layoutInflater;
    private Activity activity;

    public ViewPagerAdapter(Activity a,ArrayList<Bitmap> list){
        this.activity=a;
        this.imageList=list;
        // The inflater is fetched once from the activity and reused for every page.
        layoutInflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the inflated view itself, so identity
        // comparison is enough.
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The page is inflated with a null root, so it is not attached until the explicit addView
        // below.
        View view=layoutInflater.inflate(R.layout.viewpager_raw,null);
        ImageView imageView=view.findViewById(R.id.IVImage);
        container.addView(view);
        imageView.setImageBitmap(imageList.get(position));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is 1-based, so position 0 shows "you clicked image 1".
                Toast.makeText(activity,"you clicked image "+(position+1),Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so removing it detaches that page
        // from the pager.
        container.removeView((LinearLayout)object);
    }
}
