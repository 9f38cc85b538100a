/*
 * Shows the "我的业务" screen: a toolbar with the up arrow and four clickable rows, each of which only
 * shows the same in-development toast and opens nothing. getLayout names the layout and initialize
 * sets up the toolbar; both override hooks of BaseActivity.
 */
package com.example.administrator.nxpolice.ui.grzx.MyBusiness;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.nxpolice.R;
import com.example.administrator.nxpolice.base.BaseActivity;
import com.example.administrator.nxpolice.util.ToastUtils;

public class BusinessActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.status_bar_bg)
    View statusBarBg;
    @BindView(R.id.rl_wdts)
    RelativeLayout rlWdts;
    @BindView(R.id.rl_wdbj)
    RelativeLayout rlWdbj;
    @BindView(R.id.rl_wdyy)
    RelativeLayout rlWdyy;
    @BindView(R.id.rl_wdzx)
    RelativeLayout rlWdzx;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_business;
    }

    @Override
    protected void initialize() {
        // The toolbar must be installed as the action bar first, so that getSupportActionBar on
        // the next line returns it for the up-arrow call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("我的业务");
    }

    /**
     * ButterKnife routes clicks from exactly these four row ids to this one method; a view whose
     * id is not listed here never reaches it.
     */
    @OnClick({R.id.rl_wdts, R.id.rl_wdbj, R.id.rl_wdyy, R.id.rl_wdzx})
    public void onViewClicked(View view) {
        // All four cases currently do the same thing, so a row that gets its own screen only needs
        // its case body changed.
        switch (view.getId()) {
            case R.id.rl_wdts:
                ToastUtils.showToast(mContext,"页面开发中，敬请期待");
                break;
            case R.id.rl_wdbj:
                ToastUtils.showToast(mContext,"页面开发中，敬请期待");
                break;
            case R.id.rl_wdyy:
                ToastUtils.showToast(mContext,"页面开发中，敬请期待");
                break;
            case R.id.rl_wdzx:
                ToastUtils.showToast(mContext,"页面开发中，敬请期待");
                break;
            default:
                break;
        }
    }
}
