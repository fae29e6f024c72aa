/*
 * Binds each GeneralItem to one item_general row. The title is always set. The arrow switches
 * between visible and invisible, and the subtitle and sub-icon are hidden with GONE whenever their
 * value is null or empty.
 */
package com.evmeza.app.crtlensselector.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.models.GeneralItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GeneralItemAdapter extends BaseQuickAdapter<GeneralItem, BaseViewHolder> {

    public GeneralItemAdapter(List<GeneralItem> data) {
        super(R.layout.item_general, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GeneralItem item) {
        // 设置主标题
        helper.setText(R.id.titleTextView, item.getTitle());
        
        // 处理箭头图片
        if (item.isShowArrowImage()) {
            helper.getView(R.id.arrowImageView).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike the GONE used below, keeps the arrow's space in the layout when it
            // is not shown.
            helper.getView(R.id.arrowImageView).setVisibility(View.INVISIBLE);
        }
        
        // 处理副标题
        if (item.getSubTitle() != null && !item.getSubTitle().isEmpty()) {
            helper.setText(R.id.subTitleTextView, item.getSubTitle());
            helper.getView(R.id.subTitleTextView).setVisibility(View.VISIBLE);
        } else {
            // Rows are reused, so the text is blanked as well as hidden; otherwise a reused holder
            // would still carry the previous item's subtitle.
            helper.setText(R.id.subTitleTextView, "");
            helper.getView(R.id.subTitleTextView).setVisibility(View.GONE);
        }
        
        // 处理副图标（使用SimpleDraweeView加载URL）
        if (item.getSubIconImageUrl() != null && !item.getSubIconImageUrl().isEmpty()) {
            SimpleDraweeView subIconImageView = helper.getView(R.id.subIconImageView);
            subIconImageView.setImageURI(item.getSubIconImageUrl());
            helper.getView(R.id.subIconImageView).setVisibility(View.VISIBLE);
        } else {
            // Only the visibility changes here, so a hidden reused view keeps whatever image it
            // last loaded.
            helper.getView(R.id.subIconImageView).setVisibility(View.GONE);
        }
    }
}
