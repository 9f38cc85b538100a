package com.example.administrator.nxpolice.api;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口管理：按地址创建Retrofit接口
 */
public class ApiManage {

    /**
     * 应用后台地址
     */
    private static final String MAIN_URL = "https://service.example/";
    /**
     * 系统属性：设置后替换所有接口地址，例如 http://127.0.0.1:8900/
     */
    public static final String SERVER_PROPERTY = "nxpolice.server";

    private static ApiManage instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized ApiManage getInstance() {
        if (instance == null) {
            instance = new ApiManage();
        }
        return instance;
    }

    public MainApi getMainApi() {
        return getApi(MAIN_URL);
    }

    public MainApi getApi(String baseUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        return new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(server) ? baseUrl : server)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MainApi.class);
    }

    /**
     * 参数转为JSON请求体
     */
    public static RequestBody toJsonBody(Map<String, String> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }
}
