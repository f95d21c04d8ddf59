/*
 * Loads the face model file fd_2_00.dat from the external storage root on a new background thread.
 * init returns at once, and INIT_SUCCESS later records whether FaceApi.loadFaceModel returned a
 * positive value.
 */
package com.prividor.schoolrunning.engine;

import android.os.Environment;
import android.util.Log;

import com.prividor.facesdk.FaceApi;

import java.io.File;

public class FaceEngine {

    /**
     * Volatile so that other threads see the loader thread's write; it stays false until a load
     * succeeds.
     */
    public static volatile boolean INIT_SUCCESS = false;

    public static void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String filepath = Environment.getExternalStorageDirectory() + File.separator + "fd_2_00.dat";
                if(FaceApi.loadFaceModel(filepath)>0){
                    Log.i("加载模型:","成功");
                    INIT_SUCCESS = true;
                }else{
                    Log.e("加载模型:","失败");
                    INIT_SUCCESS = false;
                }
            }
        }).start();
    }
}
