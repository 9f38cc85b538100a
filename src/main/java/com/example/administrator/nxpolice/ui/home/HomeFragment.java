/*
 * Builds the home tab: a transparent toolbar titled "宁夏互联网+公安", three icon grids and a "more" link
 * that opens CxzxActivity. onCreateView binds the views with ButterKnife and keeps the Unbinder,
 * and onDestroyView releases it. onActivityCreated sets up the toolbar and the status-bar spacer.
 * initialize, a BaseFragment hook, fills the guide, convenience and query lists and gives each
 * grid its own IconAdapter and layout. The lists are fields that are only appended to, so running
 * initialize twice on one instance would duplicate every icon.
 */
package com.example.administrator.nxpolice.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.administrator.nxpolice.R;
import com.example.administrator.nxpolice.base.BaseFragment;
import com.example.administrator.nxpolice.bean.IconBean;
import com.example.administrator.nxpolice.util.StatusBarUtil;
import com.example.administrator.nxpolice.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_query_more)
    TextView tvQueryMore;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_query_service)
    RecyclerView rvQueryService;
    @BindView(R.id.status_bar_bg)
    View statusBarBg;
    @BindView(R.id.rv_guide_service)
    RecyclerView rvGuideService;
    @BindView(R.id.rv_convenience_service)
    RecyclerView rvConvenienceService;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views, so the two calls
     * must stay paired.
     */
    Unbinder unbinder;
    /**
     * Holds the first eight entries of CxzxActivity's query list as separate literals, so changing
     * an entry in one place does not change the other.
     */
    private List<IconBean> queryList = new ArrayList<>();
    private List<IconBean> guideList = new ArrayList<>();
    private List<IconBean> convenienceList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar and spacer setup runs only while the fragment is attached. The cast assumes
        // the host activity is an AppCompatActivity.
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            // The cast requires statusBarBg's parent in fragment_home to be a LinearLayout. The
            // spacer gets the status bar's height so that the toolbar below starts just under the
            // status bar.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarBg.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
            statusBarBg.setLayoutParams(layoutParams);
            statusBarBg.setBackgroundColor(Color.TRANSPARENT);
        }
        // The title is set even when no activity is attached, because only the toolbar setup above
        // is guarded.
        tvTitle.setText("宁夏互联网+公安");
    }

    @Override
    protected void initialize() {
        initIconEvent();
    }

    // 初始化各区域的图标列表
    private void initIconEvent() {
        // Four guide items in a four-column grid give exactly one full row.
        guideList.add(new IconBean("事项中心", "", "https://service.example/nxwebchat/#/matter", R.drawable.ic_top_sxzx));
        guideList.add(new IconBean("咨询中心", "", "https://service.example/nxwebchat/#/consults", R.drawable.ic_top_zxzx));
        guideList.add(new IconBean("投诉举报", "", "https://service.example/nxwebchat/#/reports/illegal", R.drawable.ic_top_tsjb));
        guideList.add(new IconBean("警务动态", "", "https://service.example/nxwebchat/#/NewsMenu", R.drawable.ic_top_jwzx));
        IconAdapter guideAdapter = new IconAdapter(mContext, guideList, R.layout.home_top_icon);

        rvGuideService.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvGuideService.setAdapter(guideAdapter);
        rvGuideService.setNestedScrollingEnabled(false);

        convenienceList.add(new IconBean("失物招领", "", "https://service.example/nxwebchat/#/losts", R.drawable.ic_fw_swzl));
        convenienceList.add(new IconBean("寻人寻亲", "", "https://service.example/nxwebchat/#/tracing", R.drawable.ic_fw_xrxq));
        convenienceList.add(new IconBean("社区民警", "", "https://service.example/nxwebchat/#/comm", R.drawable.ic_fw_sqmj));
        convenienceList.add(new IconBean("协查通报", "", "https://service.example/nxwebchat/#/bullet/:category", R.drawable.ic_fw_xctb));
        // These two entries have an empty address, so IconAdapter shows the in-development toast
        // for them instead of opening a page.
        convenienceList.add(new IconBean("堵路移车", "", "", R.drawable.ic_fw_dlyc));
        convenienceList.add(new IconBean("开锁求助", "", "", R.drawable.ic_fw_ksqz));
        IconAdapter convAdapter = new IconAdapter(mContext, convenienceList, R.layout.home_bottom_icon);

        // Six convenience items in two columns give three rows of two, each drawn with the
        // home_bottom_icon layout and separated by GridDivider.
        rvConvenienceService.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvConvenienceService.addItemDecoration(new GridDivider(mContext, 1, android.R.color.darker_gray));
        rvConvenienceService.setAdapter(convAdapter);
        rvConvenienceService.setNestedScrollingEnabled(false);

        // Eight query items in four columns give two full rows; tv_query_more leads to the full
        // list of thirteen.
        queryList.add(new IconBean("交通违法", "", "https://service.example/nxwebchat/#/vehicle", R.drawable.ic_cx_jtwf));
        queryList.add(new IconBean("网上办件", "", "https://service.example/nxwebchat/#/matters-deal-query", R.drawable.ic_cx_wsbj));
        queryList.add(new IconBean("护照办理", "", "https://service.example/nxwebchat/#/entry-exit", R.drawable.ic_cx_hzbl));
        queryList.add(new IconBean("EMS查询", "", "https://service.example/nxwebchat/#/ems", R.drawable.ic_cx_emscx));
        queryList.add(new IconBean("开锁企业", "", "https://service.example/nxwebchat/#/lock-list", R.drawable.ic_cx_ksqy));
        queryList.add(new IconBean("居住证办理", "", "https://service.example/nxwebchat/#/residencePermitQuery", R.drawable.ic_cx_jzzbl));
        queryList.add(new IconBean("重名查询", "", "https://service.example/nxwebchat/#/repeat-name-query", R.drawable.ic_cx_cmcx));
        queryList.add(new IconBean("公章刻制", "", "https://service.example/nxwebchat/#/official-seal-list", R.drawable.ic_cx_gzkz));
        IconAdapter queryAdapter = new IconAdapter(mContext, queryList, R.layout.home_middle_icon);

        rvQueryService.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvQueryService.setAdapter(queryAdapter);
        rvQueryService.setNestedScrollingEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding uses the view returned by the superclass, so the @BindView fields are filled
        // only if that view contains their ids.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // 绑定资源文件ID
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields no longer point at this view hierarchy, so nothing
        // may touch them between onDestroyView and the next onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_query_more})
    public void onViewClicked(View v) {
        // Only tv_query_more is bound to this handler, so this single case covers every click it
        // receives.
        switch (v.getId()) {
            case R.id.tv_query_more:
                Intent intent = new Intent(mContext, CxzxActivity.class);
                startActivity(intent);
                break;
        }
    }
}
