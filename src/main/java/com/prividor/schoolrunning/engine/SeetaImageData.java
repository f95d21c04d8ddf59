/*
 * A plain image holder whose constructor allocates data as width × height × channels bytes;
 * changing the public fields later does not resize data.
 */
package com.prividor.schoolrunning.engine;

/**
 * 人脸检测的输入图像：按行排列的像素字节（BGR，每像素 channels 个字节）
 */
public class SeetaImageData {
    public byte[] data;
    public int width;
    public int height;
    public int channels;

    public SeetaImageData(int width, int height, int channels) {
        this.width = width;
        this.height = height;
        this.channels = channels;
        this.data = new byte[width * height * channels];
    }
}
