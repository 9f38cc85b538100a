/*
 * Shows the query center, a grid of thirteen query services. Each service is an IconBean holding a
 * title, an empty second field, a web address and a drawable. initialize sets up the toolbar and
 * title, then initIconEvent fills queryList and attaches an IconAdapter to a four-column grid. The
 * adapter draws each icon and handles its click.
 */
package com.example.administrator.nxpolice.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.nxpolice.R;
import com.example.administrator.nxpolice.base.BaseActivity;
import com.example.administrator.nxpolice.bean.IconBean;

import java.util.ArrayList;
import java.util.List;

public class CxzxActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_query_service)
    RecyclerView rvQueryService;
    /**
     * This list is filled only by initIconEvent, which appends, so running that method twice on
     * one activity would show every service twice.
     */
    private List<IconBean> queryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks up each @BindView id in the activity's current view hierarchy, so the
        // fields are filled only if the content view already exists when this runs after
        // super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_cxzx_center;
    }

    @Override
    protected void initialize() {
        // Below API 19 the toolbar is never installed as the action bar, so the two calls below
        // then act on whatever action bar the theme provides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("查询中心");
        initIconEvent();
    }

    /**
     * Items appear in the grid in the order they are added here. With 13 items and 4 columns the
     * grid has 4 rows: three full rows of 4 and a last row holding only 保安员查询.
     */
    private void initIconEvent() {
        queryList.add(new IconBean("交通违法", "", "https://service.example/nxwebchat/#/vehicle", R.drawable.ic_cx_jtwf));
        queryList.add(new IconBean("网上办件", "", "https://service.example/nxwebchat/#/matters-deal-query", R.drawable.ic_cx_wsbj));
        queryList.add(new IconBean("护照办理", "", "https://service.example/nxwebchat/#/entry-exit", R.drawable.ic_cx_hzbl));
        queryList.add(new IconBean("EMS查询", "", "https://service.example/nxwebchat/#/ems", R.drawable.ic_cx_emscx));
        queryList.add(new IconBean("开锁企业", "", "https://service.example/nxwebchat/#/lock-list", R.drawable.ic_cx_ksqy));
        queryList.add(new IconBean("居住证办理", "", "https://service.example/nxwebchat/#/residencePermitQuery", R.drawable.ic_cx_jzzbl));
        queryList.add(new IconBean("重名查询", "", "https://service.example/nxwebchat/#/repeat-name-query", R.drawable.ic_cx_cmcx));
        queryList.add(new IconBean("公章刻制", "", "https://service.example/nxwebchat/#/official-seal-list", R.drawable.ic_cx_gzkz));
        queryList.add(new IconBean("案件查询", "", "https://service.example/nxwebchat/#/caseQuery", R.drawable.ic_cx_ajcx));
        queryList.add(new IconBean("印章信息", "", "https://service.example/nxwebchat/#/seal-query", R.drawable.ic_cx_yzxx));
        queryList.add(new IconBean("出入境名录","","https://service.example/nxwebchat/#/entry-exit-directory",R.drawable.ic_cx_crjml ));
        queryList.add(new IconBean("爆破作业","","https://service.example/nxwebchat/#/blasting-list",R.drawable.ic_cx_bpzy ));
        queryList.add(new IconBean("保安员查询","","https://service.example/nxwebchat/#/securityOfficerQuery",R.drawable.ic_cx_baycx ));
        // Uses the same home_middle_icon row layout as the query grid on the home screen, so both
        // grids look alike.
        IconAdapter queryAdapter = new IconAdapter(mContext, queryList, R.layout.home_middle_icon);
        rvQueryService.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvQueryService.setAdapter(queryAdapter);
        // With nested scrolling off, the RecyclerView does not handle nested scroll events itself,
        // so any enclosing scroll container moves the grid as one block.
        rvQueryService.setNestedScrollingEnabled(false);
    }
}
