package com.just.mrwclient.plusin.callback;

/**
 * 标记接口
 */
public interface Marker {
}
