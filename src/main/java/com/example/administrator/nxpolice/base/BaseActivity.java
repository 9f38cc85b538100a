package com.example.administrator.nxpolice.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基础Activity：加载布局、绑定控件、管理订阅和根Fragment
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private Fragment[] mRootFragments = new Fragment[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
        mContext = this;
        initialize();
    }

    protected abstract int getLayout();

    protected abstract void initialize();

    /**
     * 保存订阅，界面销毁时统一取消
     */
    protected void addSubscribe(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * 工具栏返回箭头关闭界面
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 把所有Fragment加入容器，只显示showPosition位置的那个
     */
    protected void loadMultipleRootFragment(int containerId, int showPosition, Fragment... fragments) {
        mRootFragments = fragments;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i]);
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    /**
     * 显示指定Fragment，隐藏其它根Fragment
     */
    protected void showHideFragment(Fragment showFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mRootFragments) {
            if (fragment != showFragment) {
                transaction.hide(fragment);
            }
        }
        transaction.show(showFragment).commit();
    }
}
