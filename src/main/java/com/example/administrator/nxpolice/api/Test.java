/*
 * Retrofit interface that inherits every MainApi endpoint and adds none.
 */
package com.example.administrator.nxpolice.api;

public interface Test extends MainApi {


}
