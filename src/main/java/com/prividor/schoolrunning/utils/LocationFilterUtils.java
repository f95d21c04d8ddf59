package com.prividor.schoolrunning.utils;

/**
 * 定位点过滤器。调用方（RunningSeatWorkActivity）目前只创建它，不调用任何方法
 */
public class LocationFilterUtils {
}
