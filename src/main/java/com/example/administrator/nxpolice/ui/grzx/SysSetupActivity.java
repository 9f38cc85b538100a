/*
 * Shows the "系统设置" screen, where the user sees the app's cache size and can clear it after
 * confirming. initialize writes the size from SystemUtil.getTotalCacheSize into the clear-cache
 * label. A click on the clear-cache row opens a MaterialDialog. Its positive callback calls
 * SystemUtil.clearAllCache and then reads the size again to refresh that label.
 */
package com.example.administrator.nxpolice.ui.grzx;

import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.nxpolice.R;
import com.example.administrator.nxpolice.base.BaseActivity;
import com.example.administrator.nxpolice.util.SystemUtil;
import com.example.administrator.nxpolice.util.ToastUtils;

public class SysSetupActivity extends BaseActivity{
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
    @BindView(R.id.ll_setup_2)
    LinearLayout llSetup2;
    @BindView(R.id.ll_setup_3)
    LinearLayout llSetup3;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;

    @Override
    protected int getLayout() {
        return R.layout.activity_sys_setup;
    }

    @Override
    protected void initialize() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("系统设置");
        // The label is built as the fixed prefix plus whatever string getTotalCacheSize returns,
        // inside parentheses, so the size is read once each time initialize runs.
        tvCacheSize.setText("清除缓存("+ SystemUtil.getTotalCacheSize(SysSetupActivity.this)+")");
    }

    /**
     * Four ids are bound to this handler, but only rl_clear_cache has a case; clicks on
     * ll_setup_2, ll_setup_3 and tv_right fall through to default and do nothing.
     */
    @OnClick({R.id.rl_clear_cache, R.id.ll_setup_2, R.id.ll_setup_3, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_clear_cache:
                // The negative button has no callback attached, so choosing cancel only closes the
                // dialog and leaves the cache and label untouched.
                new MaterialDialog.Builder(mContext)
                        .title("清除缓存")
                        .content("确定要清除缓存吗")
                        .positiveText("确定")
                        .negativeText("取消")
                        .negativeColorRes(R.color.black)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            // The order matters: the cache is cleared first and only then measured
                            // again, so the label shows the size after clearing; reading it before
                            // clearAllCache would redisplay the old size.
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                //点击清空缓存的时候，即删除App所有的缓存目录
                                     SystemUtil.clearAllCache(mContext);
                                //清理完毕后，提示用户清理完毕
                                ToastUtils.showToast(mContext,"清理成功");
                                //重新设置text的值
                                tvCacheSize.setText("清理缓存("+SystemUtil.getTotalCacheSize(mContext)+")");
                            }

                        })
                        .show();
                break;
            default:
                break;
        }
    }

}
