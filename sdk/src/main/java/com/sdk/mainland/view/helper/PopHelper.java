/*
 * Shows the selected stored account in a header row and offers a dropdown of all stored accounts
 * below it. Tapping view_pop toggles a PopupWindow whose list uses a NameAdapter; picking an entry
 * rebinds the header, and deleting one reloads everything through update(). The new-account button
 * and the other button close the popup and report onNewPhone(true), while update() reports
 * onNewPhone(false) when storage holds no accounts. textName's tag holds the selected entity, and
 * data() reads it back.
 */
package com.sdk.mainland.view.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sdk.mainland.model.db.AccountEntity;
import com.sdk.mainland.model.db.DbHelper;
import com.sdk.mainland.view.adapter.NameAdapter;
import com.sdk.official.base.OpenType;
import com.sdk.official.mainland.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PopHelper {

    public interface PopListener {
        /**
         * show is true when the user asks for a new account and false when no stored account is
         * left.
         */
        void onNewPhone(boolean show);
    }

    private final TextView textName;
    private final TextView textTime;
    private final ImageView icImg;
    private final NameAdapter nameAdapter;
    private final PopListener popListener;

    /**
     * The constructor only wires views and listeners; the header and the list stay empty until
     * update() is called.
     */
    public PopHelper(Context context, View view, PopListener popListener) {
        this.popListener = popListener;

        icImg = view.findViewById(R.id.ic_img);
        textName = view.findViewById(R.id.text_name);
        textTime = view.findViewById(R.id.text_time);

        View popView = LayoutInflater.from(context).inflate(R.layout.official_pop_history, null, false);
        ListView listView = popView.findViewById(R.id.list);
        Button button = popView.findViewById(R.id.btn_new_account);
        View view_pop = view.findViewById(R.id.view_pop);

        final PopupWindow window = new PopupWindow(context);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.setContentView(popView);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAnimationStyle(android.R.style.Widget_DeviceDefault_DropDownItem_Spinner);
        view_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The width is copied at tap time, once view_pop has been laid out, so the popup
                // matches its anchor. A y offset of minus the anchor's height puts the popup's top
                // on the anchor's top, so a 48px row gives -48.
                window.setWidth(view_pop.getWidth());
                if (window.isShowing()) {
                    window.dismiss();
                } else {
                    window.showAsDropDown(view_pop, 0, -view_pop.getHeight());
                }
            }
        });
        nameAdapter = new NameAdapter(new NameAdapter.OnDeleteItemListener() {
            @Override
            public void onDelete(List<AccountEntity> dataList) {
                // Instead of using dataList, update() reloads from storage, which also rebinds the
                // header to the first stored account.
                window.dismiss();
                update();
            }
        });
        listView.setAdapter(nameAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes a fresh DbHelper list rather than the adapter, relying on
                // both having the same order as when update() last ran.
                AccountEntity entity = DbHelper.me().getList().get(position);
                bindItem(entity);
                window.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                PopHelper.this.popListener.onNewPhone(true);
            }
        });
        // Does the same as the popup's new-account button.
        view.findViewById(R.id.other_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                PopHelper.this.popListener.onNewPhone(true);
            }
        });
    }

    private void bindItem(AccountEntity entity) {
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
        // data() returns this tag, so binding an item also selects it.
        textName.setTag(entity);
        textName.setText(entity.getOpenName());
        // Same label as the list rows: login_last, a space, then the year-month-day date.
        String time = textName.getContext().getString(R.string.login_last) + " " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(entity.getLastLoginDate());
        textTime.setText(time);
    }

    public void update() {
        List<AccountEntity> list = DbHelper.me().getList();
        if (null != list && !list.isEmpty()) {
            bindItem(list.get(0));
        } else {
            // Clearing the tag makes data() fall back to storage, which then also yields null.
            textName.setTag(null);
            popListener.onNewPhone(false);
        }
        // A null list becomes an empty one because NameAdapter.update() copies with addAll, which
        // throws on null.
        nameAdapter.update(null == list ? new ArrayList<AccountEntity>() : list);
    }

    public AccountEntity data() {
        // Returns the entity bound by bindItem() first, then the first stored account, else null.
        Object object = textName.getTag();
        if (null != object) {
            return (AccountEntity) object;
        }
        List<AccountEntity> list = DbHelper.me().getList();
        if (null != list && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
}
