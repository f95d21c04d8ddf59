/*
 * Mutable holder of four public ints: a rectangle's x, y, width and height.
 */
package com.prividor.schoolrunning.engine;

/**
 * 人脸在图片中的位置
 */
public class SeetaRect {
    public int x;
    public int y;
    public int width;
    public int height;
}
