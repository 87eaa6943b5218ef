package cn.com.milevia.rfBleService;

/**
 * 开门结果
 */
public interface OnCompletedListener
{
    /**
     * @param mac    门锁编号 (openDoor 的 mac)
     * @param result 0：开门成功 1：密码错误 2：蓝牙断开 3：超时
     */
    void OnCompleted(byte[] mac, int result);
}
