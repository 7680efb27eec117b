package com.cynedex.cizuo.ui.custom;

/**
 * 类名: SwitchChangeListener<br>
 * 功能: 开关状态监听类<br>
 * 用法:与{@link MaskedSwitchButton}结合使用,在这类里面做监听事件<br>
 */
public interface SwitchChangeListener {

    /**得到开关点击状态状态:
     * switchButton:开关对象
     * checkState:打开或者关闭部分的返回值
     * */
    void onChanged(MaskedSwitchButton switchButton, boolean checkState);

}
