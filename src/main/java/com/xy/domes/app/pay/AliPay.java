/*
 * Starts an Alipay payment off the main thread and reports the outcome with a toast. pay2 runs the
 * SDK's blocking PayTask on a new thread, then posts the raw result string to mHandler, which
 * parses it with PayResult and maps the status code to a message. getInstance keeps one shared
 * instance, so the activity and handler captured on its first call serve every later payment made
 * through it.
 */
package com.xy.domes.app.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

public class AliPay {
    private static AliPay instance;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Uses the no-argument Handler constructor, so messages arrive on the looper of the thread
     * that creates this AliPay. Create the instance on the main thread so the toasts can be shown.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.e("-------->", (String) msg.obj);
                    payResult.getResult();

                    String resultStatuss = payResult.getResultStatus();
                    // Status 9000 shows a success toast, 8000 shows a result-being-confirmed toast
                    // and 6001 shows a cancelled toast. Any other status shows nothing.
                    if (TextUtils.equals(resultStatuss, "9000")) {

                        Toast.makeText(AliPay.this.mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.equals(resultStatuss, "8000")) {

                            Toast.makeText(AliPay.this.mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.equals(resultStatuss, "6001")) {

                                Toast.makeText(AliPay.this.mContext, "取消支付", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private Activity mContext;
    public AliPay(Activity context) {
        mContext = context;
    }

    /**
     * Later calls return the first instance and ignore their argument.
     */
    public static AliPay getInstance(Activity context) {
        if (instance == null) {
            instance = new AliPay(context);
        }
        return instance;
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo
     */
    public void buildAilPay(String orderInfo) {
        pay2(orderInfo);
    }


    public void pay2(String orderInfo) {
        // PayTask.pay blocks until the Alipay flow returns, hence the separate thread and the
        // hand-off of its result through mHandler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(mContext);                 //获取返回值
            String result = alipay.pay(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
