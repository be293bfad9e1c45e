/*
 * Shows purse log entries from a PurseLogsBean as a vertical timeline. Each row shows the note,
 * the creation time and a signed amount, and its position decides which connector lines, dot
 * colour and divider are visible. Every read goes through
 * purseLogsBean.getResult().getPurses_logs(), so the bean and its result must be non-null.
 * setRechargeDataBean swaps the bean, and notifyDataSetChanged then redraws.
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
import com.jalvino.thailandtong.model.bean.response.PurseLogsBean;
import com.jalvino.thailandtong.view.adapter.holder.ConsumeItemHolder;

/**
 * 消费记录
 */
public class ConsumeAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private PurseLogsBean purseLogsBean;

    public ConsumeAdapter(Context context, PurseLogsBean purseLogsBean) {
        mContext = context;//上下文
        inflater = LayoutInflater.from(context);
        this.purseLogsBean = purseLogsBean;
    }

    public PurseLogsBean getRechargeDataBean() {
        return this.purseLogsBean;
    }

    public void setRechargeDataBean(PurseLogsBean rechargeDataBean) {
        this.purseLogsBean = rechargeDataBean;
    }

    @Override
    public int getCount() {//集合数量
        return purseLogsBean.getResult().getPurses_logs().size();
    }

    @Override
    public Object getItem(int position) {
        return purseLogsBean.getResult().getPurses_logs().get(position);
    }

    @Override
    public long getItemId(int position) {//集合获取id
        // The id is the log object's hashCode, not its index.
        return purseLogsBean.getResult().getPurses_logs().get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new ConsumeItemHolder looks up all nine views once per inflated row; recycled rows get
        // it back from the tag.
        ConsumeItemHolder myViewHolder = null;
        //优化布局，有缓存布局的话直接使用
        if(convertView == null){
            myViewHolder = new ConsumeItemHolder();
            convertView = inflater.inflate(R.layout.item_consume,null);
            myViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            myViewHolder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
            myViewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            myViewHolder.lineTop = convertView.findViewById(R.id.lineTop);
            myViewHolder.lineBottom = convertView.findViewById(R.id.lineBottom);
            myViewHolder.circleGreen = (ImageView) convertView.findViewById(R.id.circleGreen);
            myViewHolder.circleGray = (ImageView) convertView.findViewById(R.id.circleGray);
            myViewHolder.viewDivider = convertView.findViewById(R.id.viewDivider);
            myViewHolder.viewDividerBottom = convertView.findViewById(R.id.viewDividerBottom);
            convertView.setTag(myViewHolder);
        }else{
            myViewHolder = (ConsumeItemHolder) convertView.getTag();
        }

        final PurseLogsBean.PurseLogs purseLog = purseLogsBean.getResult().getPurses_logs().get(position);
        myViewHolder.tv_title.setText(purseLog.getNote());
        myViewHolder.tv_datetime.setText(purseLog.getCreate_time());
        String pre="";
        // Action "1" means money added and gets a plus sign, and any other action gets a minus;
        // for example, action "1" with money 50 shows +50.
        if(purseLog.getAction().equals("1")){//增加
            pre="+";
        }else{
            pre="-";
        }
        myViewHolder.tv_price.setText(pre+purseLog.getMoney());

        // Every branch sets every visibility because rows are recycled; a row that was first and
        // is now in the middle must have its green dot hidden again.
        int size=purseLogsBean.getResult().getPurses_logs().size();
        // The first row has no line above and shows a green dot and the divider. When it is also
        // the only row (size 1), the line below is hidden too, and the last-row branch never runs
        // because this check comes first.
        if(position==0){
            myViewHolder.lineTop.setVisibility(View.GONE);
            if(size==1){
                myViewHolder.lineBottom.setVisibility(View.GONE);
            }else {
                myViewHolder.lineBottom.setVisibility(View.VISIBLE);
            }
            myViewHolder.circleGreen.setVisibility(View.VISIBLE);
            myViewHolder.circleGray.setVisibility(View.GONE);
            myViewHolder.viewDivider.setVisibility(View.VISIBLE);
            myViewHolder.viewDividerBottom.setVisibility(View.GONE);
        }else if(position==size-1){
            myViewHolder.lineTop.setVisibility(View.VISIBLE);
            myViewHolder.lineBottom.setVisibility(View.GONE);
            myViewHolder.circleGreen.setVisibility(View.GONE);
            myViewHolder.circleGray.setVisibility(View.VISIBLE);
            myViewHolder.viewDivider.setVisibility(View.GONE);
            myViewHolder.viewDividerBottom.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.lineTop.setVisibility(View.VISIBLE);
            myViewHolder.lineBottom.setVisibility(View.VISIBLE);
            myViewHolder.circleGreen.setVisibility(View.GONE);
            myViewHolder.circleGray.setVisibility(View.VISIBLE);
            myViewHolder.viewDivider.setVisibility(View.GONE);
            myViewHolder.viewDividerBottom.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();//提示更新
    }
}
