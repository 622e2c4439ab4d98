package cn.fenmenix.gdininfo.listener;

/**
 * 点击back键时的拦截监听
 *
 */
public interface OnBackPressedListener {
    /**
     * 处理返回事件
     *
     * @return true:拦截后续处理，false:不拦截，继续后续处理
     */
    public boolean onHandleBackPressed();
}
