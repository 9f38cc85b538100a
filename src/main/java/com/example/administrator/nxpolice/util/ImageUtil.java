/*
 * Converts between Bitmap and Base64 text. Each direction is wrapped in a one-item RxJava Flowable
 * whose map does the work when subscribed, on whatever scheduler the caller chooses.
 */
package com.example.administrator.nxpolice.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片转换工具类，包括bitmap<=>base64
 */

public class ImageUtil {

    /**
     * bitmap转base64
     */
    public static Flowable<String> bitmapToBase64(Bitmap bmp){
        return Flowable.just(bmp).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) throws Exception {
                String reslut = null;
                ByteArrayOutputStream baos = null;
                if (bitmap != null) {
                    try {
                        baos = new ByteArrayOutputStream();
                        // JPEG at quality 40 of 100 trades image detail for a shorter Base64
                        // string.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);

                        // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray
                        // still returns the compressed bytes after close.
                        baos.flush();
                        baos.close();

                        byte[] bitmapBytes = baos.toByteArray();
                        // Base64.DEFAULT inserts line breaks into long output; the DEFAULT decode
                        // in base64ToBitmap accepts them.
                        reslut = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (baos != null) {
                                baos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return reslut;
            }
        });

    }

    /**
     * base64转bitmap
     */
    public static Flowable<Bitmap> base64ToBitmap(String base64String){
        return Flowable.just(base64String).map(new Function<String, Bitmap>() {
            @Override
            public Bitmap apply(String base64String) throws Exception {
                Bitmap resultBpm=null;
                try {
                    // Malformed Base64 throws IllegalArgumentException, which the catch prints.
                    // Bytes that are not an image make decodeByteArray return null. Both cases
                    // leave the result null.
                    byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
                    resultBpm = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return resultBpm;
            }
        });
    }


}
