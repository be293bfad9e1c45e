/*
 * ListView adapter for GoodPeople entries. Each getView call inflates a new item_good_person row
 * and ignores the convertView passed in. It then fills the row: the head picture goes through the
 * image loader, the name into tv_name, the info into tv_address and the intro into tv_talk. A null
 * list gives a count of 0.
 */
package com.jalvino.thailandtong.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.ImageLoader.core.MainImageLoader;
import com.jalvino.thailandtong.model.bean.response.GoodPeople;

import java.util.List;

public class GoodPeopleAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodPeople> mGoodPeopleList;
    private MainImageLoader imageLoader;

    public GoodPeopleAdapter(Context context, List<GoodPeople> goodPeoples) {
        this.mContext=context;
        this.mGoodPeopleList=goodPeoples;
        // Unlike the other adapters, the loader is tagged with this adapter's class name, and it
        // comes from the app's own imageloader package.
        imageLoader=new MainImageLoader(context, getClass().getName());
    }

    @Override
    public int getCount() {
        return mGoodPeopleList==null?0:mGoodPeopleList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself rather than the GoodPeople at that index, so callers of getItem
        // get an Integer.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodPeople bean=mGoodPeopleList.get(i);
        // A fresh view is built on every call, so no state survives between binds of the same row.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_good_person, null);
        ImageView headIv=(ImageView)view1.findViewById(R.id.iv_head);
        TextView nameTv=(TextView)view1.findViewById(R.id.tv_name);
        TextView addressTv=(TextView)view1.findViewById(R.id.tv_address);
        TextView talkTv=(TextView)view1.findViewById(R.id.tv_talk);

        imageLoader.displayImage(bean.getHead_pic(),headIv);
        nameTv.setText(bean.getName());
        addressTv.setText(bean.getInfo());
        talkTv.setText(bean.getIntro());
        return view1;
    }
}
