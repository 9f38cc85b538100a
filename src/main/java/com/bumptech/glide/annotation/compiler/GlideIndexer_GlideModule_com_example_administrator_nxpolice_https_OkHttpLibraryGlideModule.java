package com.bumptech.glide.annotation.compiler;

/**
 * 生成的索引类
 *
 */
@Index(modules = "com.example.administrator.nxpolice.https.OkHttpLibraryGlideModule")
public class GlideIndexer_GlideModule_com_example_administrator_nxpolice_https_OkHttpLibraryGlideModule {



}
