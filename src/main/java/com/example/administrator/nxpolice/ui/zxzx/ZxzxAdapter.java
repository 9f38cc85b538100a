package com.example.administrator.nxpolice.ui.zxzx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.nxpolice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询列表适配器：每行显示一个序号
 */
public class ZxzxAdapter extends RecyclerView.Adapter<ZxzxAdapter.ViewHolder> {

    private final Context mContext;
    private final List<Integer> integerList = new ArrayList<>();

    public ZxzxAdapter(Context context) {
        mContext = context;
    }

    /**
     * 接着已有的序号追加count行并刷新
     */
    public void updateIntegerList(int count) {
        int start = integerList.size();
        for (int i = 1; i <= count; i++) {
            integerList.add(start + i);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_zxzx, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvNumber.setText(String.valueOf(integerList.get(position)));
    }

    @Override
    public int getItemCount() {
        return integerList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvNumber;

        ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
        }
    }
}
