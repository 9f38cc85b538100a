/*
 * Binds a list of IconBean to rows of a caller-chosen layout. Each row shows the title in tv_icon
 * and the drawable, loaded by Glide, in iv_icon. A click on ll_icon opens WebActivity with the
 * item's title and address, or shows a toast when the address is empty. The layout is a
 * constructor argument so the home and query center grids can share this adapter, but every such
 * layout must contain tv_icon, ll_icon and iv_icon.
 */
package com.example.administrator.nxpolice.ui.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.nxpolice.R;
import com.example.administrator.nxpolice.bean.IconBean;
import com.example.administrator.nxpolice.ui.WebActivity;
import com.example.administrator.nxpolice.util.ToastUtils;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {
    /**
     * Kept for Glide, the toast and the WebActivity builder, all of which run inside convert.
     */
    private Context mContext;
    public IconAdapter(Context mContext, @Nullable List<IconBean> data, int layoutResId) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IconBean item) {
        helper.setText(R.id.tv_icon, item.getTitle());
        helper.getView(R.id.ll_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WebActivity opens for items with a URL. Those with an empty URL get the toast only.
                if (!TextUtils.isEmpty(item.getUrl())) {
                    // The builder is given the item's own title and address.
                    WebActivity.open(new WebActivity.Builder()
                            .setTitle(item.getTitle())
                            .setUrl(item.getUrl())
                            .setAutoTitle(false)
                            .setContext(mContext));
                } else {
                    ToastUtils.showToast(mContext,"页面开发中，敬请期待");
                }
            }
        });
        // Loads the drawable resource id rather than a network image, so each row's icon comes
        // from the app's own resources.
        Glide.with(mContext).load(item.getDrawableResId()).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
