/*
 * Backs a dropdown list of stored accounts: update() copies a list in and refreshes, and getView()
 * recycles rows through a ViewHolder kept in each row's tag. Each row shows a login-type icon, the
 * account name, its last login day and a delete button. Pressing delete removes the account from
 * the database and from the adapter's own list, then hands that list to the OnDeleteItemListener
 * given at construction.
 */
package com.sdk.mainland.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.mainland.model.db.AccountEntity;
import com.sdk.mainland.model.db.DbHelper;
import com.sdk.official.base.OpenType;
import com.sdk.official.mainland.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NameAdapter extends BaseAdapter {

    /**
     * Called after a row has been deleted; dataList is the adapter's internal list with that entry
     * already removed.
     */
    public interface OnDeleteItemListener {
        void onDelete(List<AccountEntity> dataList);
    }

    /**
     * The adapter's own list of rows: removing a row changes this list but not the list that was
     * passed to update().
     */
    private final List<AccountEntity> data = new ArrayList<>();
    private final OnDeleteItemListener deleteItemListener;

    public NameAdapter(OnDeleteItemListener deleteItemListener) {
        this.deleteItemListener = deleteItemListener;
    }

    /**
     * Clears and then refills from list, so the rows mirror the argument; list must not be null,
     * since ArrayList.addAll throws on null.
     */
    public void update(List<AccountEntity> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is nothing to recycle; the ViewHolder constructor
        // stores itself in the row's tag, which the else branch reads back.
        if (convertView == null) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.official_pop_item, parent, false);
            holder = new ViewHolder(itemView);
            convertView = itemView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(data.get(position));
        return convertView;
    }

    /**
     * Caches one row's child views and also serves as its delete button's click listener, so a
     * recycled row keeps a single listener.
     */
    private class ViewHolder implements View.OnClickListener {
        private final ImageView icImg;
        private final TextView textName;
        private final TextView textTime;
        private final ImageView imgButton;

        private ViewHolder(View view) {
            textName = view.findViewById(R.id.text_name);
            textTime = view.findViewById(R.id.text_time);
            icImg = view.findViewById(R.id.ic_img);
            imgButton = view.findViewById(R.id.btn_img);
            imgButton.setOnClickListener(this);
            view.setTag(this);
        }

        private void bind(AccountEntity entity) {
            // A stored type that names no OpenType constant counts as MOBILE. Any constant other
            // than WX, QQ and TAP gets the phone icon.
            OpenType loginType = OpenType.MOBILE;
            for (OpenType type : OpenType.values()) {
                if (type.name().equals(entity.getOpenType())) {
                    loginType = type;
                }
            }
            switch (loginType) {
                case WX:
                    icImg.setImageResource(R.drawable.ic_history_wx);
                    break;

                case QQ:
                    icImg.setImageResource(R.drawable.ic_history_qq);
                    break;

                case TAP:
                    icImg.setImageResource(R.drawable.ic_history_tap);
                    break;

                default:
                    icImg.setImageResource(R.drawable.ic_history_phone);
                    break;
            }
            textName.setText(entity.getOpenName());
            // The label is the login_last string, a space, then the date as year, month and day
            // joined by hyphens.
            String time = textName.getContext().getString(R.string.login_last) + " " + new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(entity.getLastLoginDate());
            textTime.setText(time);
            // The entity is kept in the button's tag, so a click deletes the account the row shows
            // now, even after the row was recycled for another position.
            imgButton.setTag(entity);
        }

        @Override
        public void onClick(View v) {
            AccountEntity item = (AccountEntity) v.getTag();

            // Storage is deleted first, then this same entity is removed from the list.
            // The listener gets the adapter's live list, not a copy.
            DbHelper.me().delete(item.getOpenId());

            data.remove(item);
            notifyDataSetChanged();
            deleteItemListener.onDelete(data);
        }
    }
}
