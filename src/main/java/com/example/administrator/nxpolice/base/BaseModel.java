package com.example.administrator.nxpolice.base;

/**
 * 返回数据实体的基类
 */
public class BaseModel {
}
