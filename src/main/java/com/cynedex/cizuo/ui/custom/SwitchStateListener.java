package com.cynedex.cizuo.ui.custom;

/**
 * 类名: SwitchStateListener<br> 功能: 开关状态改变监听类<br>
 */
public interface SwitchStateListener {
    /**
     * 当开关状态正在打开, 动画结束回调函数
     */
    void onOpen();

    /**
     * 当开关状态正在关闭, 动画结束回调函数
     */
    void onClose();
}
