/*
 * Binds a list of saved account records, each a JSONObject, to list rows and lets the user remove
 * one. getView inflates the row layout by name through JJUtils, keeps its three views in a
 * ViewHolder, fills in the name and last-login text, and tags the row icon with its position.
 * onClick reads that tag back and opens a MsgDialog asking for confirmation. On confirmation it
 * passes the record's uid to BaseCache.CACHE.deletePRElogin, removes the entry from the list and
 * refreshes the view.
 */
package com.zalbetix.sdk.api.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetix.sdk.api.ui.view.MsgDialog;
import com.zalbetix.sdk.api.ui.view.MsgDialogModel;
import com.zalbetix.sdk.api.utils.JJUtils;
import com.xy.sdk.data.BaseCache;

import java.util.ArrayList;

import org.json.JSONObject;

public class AccountAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater mInflater;
    /**
     * The adapter holds the caller's list by reference, so removals in onClick also change that
     * list. The list may be null, which getCount reports as zero rows.
     */
    private ArrayList<JSONObject> mData;

    public AccountAdapter(ArrayList<JSONObject> data, Context context) {
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A new view is inflated and its holder stored as the view's tag; a
        // recycled view reuses the stored holder so findViewById is not repeated.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(JJUtils.getLayoutResId(mInflater.getContext(),"xy_item_account"), parent, false);
            holder.xy_item_account_iv = convertView.findViewById(JJUtils.getIDResId(mInflater.getContext(),"xy_item_account_iv"));
            holder.xy_item_account_tv = convertView.findViewById(JJUtils.getIDResId(mInflater.getContext(),"xy_item_account_tv"));
            holder.xy_item_account_tv_date = convertView.findViewById(JJUtils.getIDResId(mInflater.getContext(),"xy_item_account_tv_date"));
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject item = mData.get(position);
        String nickname = "";
        // optString returns an empty string for a missing key. Source "KD" shows user_name. Any
        // other source, or none, shows nickname, falling back to a label plus uid. For example,
        // nickname "" with uid 42 shows the label followed by 42.
        String source = item.optString("source");
        if(!JJUtils.isEmpty(source)) {
            if(source.equals("KD")) {
                nickname = item.optString("user_name");
                holder.xy_item_account_tv.setText(nickname);
            }else {
                nickname = item.optString("nickname");
                if(TextUtils.isEmpty(nickname)){
                    nickname = "用户:"+item.optString("uid");
                }
                holder.xy_item_account_tv.setText(nickname);
            }
        }else {
            nickname = item.optString("nickname");
            if(TextUtils.isEmpty(nickname)){
                nickname = "用户:"+item.optString("uid");
            }
            holder.xy_item_account_tv.setText(nickname);
        }
        holder.xy_item_account_tv_date.setText("上次登录时间:"+JJUtils.getDateHHMM(item.optString("time")));
        // onClick reads this position tag to find the record. It is set on every bind because a
        // recycled view still carries an earlier row's tag.
        holder.xy_item_account_iv.setTag(position);
        holder.xy_item_account_iv.setOnClickListener(this);
        // Row 0 shows a select icon and the other rows a delete icon. Every icon gets the same
        // listener, so tapping any of them opens the delete dialog.
        if(position == 0) {
            holder.xy_item_account_iv.setImageResource(JJUtils.getDrawableResId(mInflater.getContext(),"xy_ic_select"));
        }else {
            holder.xy_item_account_iv.setImageResource(JJUtils.getDrawableResId(mInflater.getContext(),"xy_ic_delete_img"));
        }
        return convertView;
    }


    private class ViewHolder {
        ImageView xy_item_account_iv;
        TextView xy_item_account_tv;
        TextView xy_item_account_tv_date;
    }
    private String getString(String pName) {
        return mInflater.getContext().getString(JJUtils.getStringResId(mInflater.getContext(), pName));
    }

    @Override
    public void onClick(final View v) {
        // The index is taken when the icon is tapped and is used again inside the dialog callback.
        final int index = (int)v.getTag();
        final JSONObject item = mData.get(index);
        MsgDialog dialog = new MsgDialog(mInflater.getContext(), new MsgDialogModel(
                getString("xy_dialog_msg_title_wxts"),
                getString("xy_fragment_account_delete_msg"),
                mInflater.getContext().getString(android.R.string.ok),
                mInflater.getContext().getString(android.R.string.cancel)), new MsgDialog.OnClickButton() {
            @Override
            public void leftClick(View view) {
                BaseCache.CACHE.deletePRElogin(item.optString("uid"));
                mData.remove(index);
                notifyDataSetChanged();
            }

            @Override
            public void rightClick(View view) {

            }
        });
        dialog.show();
    }
}
