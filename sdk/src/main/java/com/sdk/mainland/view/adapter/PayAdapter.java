/*
 * Supplies PayMethod rows to a list widget: update replaces the whole list and redraws, and
 * getView inflates official_pay_item or reuses a recycled row, binding it through the ViewHolder
 * kept as the row's tag.
 */
package com.sdk.mainland.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.mainland.model.entity.PayMethod;
import com.sdk.official.mainland.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the pay methods. Each row shows the method's icon, name and description.
 */
public class PayAdapter extends BaseAdapter {

    private final List<PayMethod> data = new ArrayList<>();

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * show only after another update; a null list throws.
     */
    public void update(List<PayMethod> list) {
        data.clear();
        data.addAll(list);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.official_pay_item, parent, false);
            holder = new ViewHolder(itemView);
            convertView = itemView;
        } else {
            // A recycled row already carries the ViewHolder its constructor set as tag.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(data.get(position));
        return convertView;
    }

    private static class ViewHolder {
        private final ImageView imageIcon;
        private final TextView textName;
        private final TextView textDesc;

        private ViewHolder(View view) {
            imageIcon = view.findViewById(R.id.image_icon);
            textName = view.findViewById(R.id.text_name);
            textDesc = view.findViewById(R.id.text_desc);
            view.setTag(this);
        }

        /**
         * Sets all three views every time, so no value from the row's previous method stays
         * visible; getIcon is used as a drawable resource id.
         */
        private void bind(PayMethod method) {
            imageIcon.setImageResource(method.getIcon());
            textName.setText(method.getName());
            textDesc.setText(method.getDesc());
        }
    }
}
