package com.example.administrator.nxpolice.base;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.nxpolice.util.LogUtil;
import com.example.administrator.nxpolice.util.ToastUtils;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 网络请求订阅者：请求期间显示进度框，失败时记录日志并提示
 */
public abstract class BaseSubscriber<T> extends DisposableSubscriber<T> {

    private final Context mContext;
    private final MaterialDialog mProgressDialog;

    public BaseSubscriber(Context context, MaterialDialog progressDialog) {
        mContext = context;
        mProgressDialog = progressDialog;
    }

    @Override
    protected void onStart() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        super.onStart();
    }

    @Override
    public void onError(Throwable t) {
        dismissProgress();
        LogUtil.e("请求失败: " + t);
        ToastUtils.showToast(mContext, "请求失败");
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    private void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
