/*
 * Shows a vertical list inside a pull-to-refresh container, under a custom toolbar and a view
 * sized to the status bar. ButterKnife binds the views in onCreateView and releases them in
 * onDestroyView. onActivityCreated installs the toolbar as the action bar and sets the title.
 * initialize attaches the layout manager, the adapter and the refresh and load-more callbacks.
 * Each callback waits 1000 ms on the refresh layout's message queue, may call updateIntegerList(1)
 * on the adapter, and then ends its own animation.
 */
package com.example.administrator.nxpolice.ui.zxzx;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.administrator.nxpolice.R;
import com.example.administrator.nxpolice.base.BaseFragment;
import com.example.administrator.nxpolice.util.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ZxzxFragment extends BaseFragment {

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    @BindView(R.id.status_bar_bg)
    View statusBarBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set in onCreateView and used in onDestroyView, so onCreateView must run first or unbind
     * meets a null.
     */
    Unbinder unbinder;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zxzx;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActivity returns null once the fragment is detached, so the toolbar and status bar
        // setup is skipped then; the cast needs the host to be an AppCompatActivity.
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

            // The cast needs the status bar view's parent to be a LinearLayout; any other parent
            // makes it throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarBg.getLayoutParams();
            params.height = StatusBarUtil.getStatusBarHeight(getActivity());
            statusBarBg.setLayoutParams(params);
            statusBarBg.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
        }
        tvTitle.setText("咨询中心");
    }

    @Override
    protected void initialize() {
        // mContext comes from BaseFragment; the adapter is a local, so the listener below reaches
        // it only through this captured reference.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(manager);
        ZxzxAdapter adapter = new ZxzxAdapter(mContext);
        rvList.setAdapter(adapter);

        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            // Per-listener flags. fresh stays false, so every refresh calls updateIntegerList(1).
            // loadMore turns true after the first load-more, so only that first one updates the
            // adapter.
            boolean fresh = false;
            boolean loadMore = false;

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // postDelayed runs the runnable on the UI thread after 1000 ms; finishRefresh must
                // follow, or the header stays in its refreshing state.
                refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!fresh) {
                            adapter.updateIntegerList(1);
                        }
                        refresh.finishRefresh();
                    }
                }, 1000);
            }


            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // finishLoadMore runs on every pass, even after loadMore is true, so the footer
                // closes each time although the list is changed only once.
                refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!loadMore) {
                            adapter.updateIntegerList(1);
                            loadMore = true;
                        }
                        refresh.finishLoadMore();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding afterwards fills the @BindView fields that
        // onActivityCreated reads.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view hierarchy is gone releases the bound view references held by
        // this fragment.
        unbinder.unbind();
    }
}
