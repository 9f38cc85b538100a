package com.example.administrator.nxpolice.ui.grzx;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.administrator.nxpolice.R;
import com.example.administrator.nxpolice.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.status_bar_bg)
    View statusBarBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initialize() {
        // This call must come first, because getSupportActionBar() on the next line reads the
        // toolbar installed here to show the back arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("关于我们");

    }
}
